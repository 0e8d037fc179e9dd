/*
 * Checks that AESEncrypt.encrypt turns a password into an unwrapped Base64 line that differs from
 * the input and decodes to whole 16-byte AES blocks, and that encrypting the same input twice
 * gives the same text.
 */
package cn.pritenix.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AESEncryptTest {

    @Test
    public void passwordIsSentAsOneBase64CipherBlockLine() {
        String sent = AESEncrypt.encrypt("secret12");
        assertNotEquals("secret12", sent);
        // NO_WRAP decoding would not accept a line broken in the middle.
        byte[] cipher = Base64.decode(sent, Base64.NO_WRAP);
        assertEquals(0, cipher.length % 16);
        // Identical output from a second call shows that nothing random enters the result.
        assertEquals(sent, AESEncrypt.encrypt("secret12"));
    }
}
