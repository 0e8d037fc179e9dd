/*
 * Checks buildUserInfoPacket against one user whose expected bytes show a height of 250 brought
 * down to 220, and an age of just over three years raised to 6.
 */
package scale.measure;

import static org.junit.Assert.assertArrayEquals;

import com.qingniu.scale.model.BleUser;

import org.junit.Test;

import java.util.Calendar;

public class PacketEncoderTest {

    @Test
    public void userInfoClampsHeightAndAge() {
        BleUser user = new BleUser();
        user.R(250);
        user.Q(1);
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -3);
        birthday.add(Calendar.DAY_OF_YEAR, -1);
        user.L(birthday.getTime());

        // The last byte is the sum check: 0x14 + 8 + 2 + 220 + 6 + 1 + 1 = 258, whose low byte is
        // 0x02.
        byte[] packet = PacketEncoder.buildUserInfoPacket(0x14, 2, user);

        // cmd, length, seq, height 220, age 6, sex, 1, byte sum.
        assertArrayEquals(new byte[]{0x14, 8, 2, (byte) 220, 6, 1, 1, 0x02}, packet);
    }
}
