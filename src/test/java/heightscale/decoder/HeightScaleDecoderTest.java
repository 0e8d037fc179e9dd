/*
 * Drives HeightScaleDecoder with raw notification frames and records, through a BleWriter, what it
 * writes back and reports. Three flows are covered. The first is a stable measurement, with its
 * acknowledgement and no repeat report for a duplicate frame. The second is a device-info frame
 * that announces stored readings, followed by those readings. The third is a device string
 * delivered in two acknowledged chunks. Each expected acknowledgement ends in a checksum equal to
 * the sum of the bytes before it, and BMI is checked for device types 139 and 138.
 */
package heightscale.decoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qingniu.heightscale.model.HeightModeStatus;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HeightScaleDecoderTest {

    /** Records what the decoder writes and reports. */
    private static class RecordingWriter implements BleWriter {
        /**
         * Each write is kept in call order, so acknowledgements are checked by index.
         */
        final List<byte[]> written = new ArrayList<>();
        /**
         * Every state passed to onStateChanged, in order.
         */
        final List<Integer> states = new ArrayList<>();
        ScaleMeasuredBean measured;
        List<ScaleMeasuredBean> history;
        double stableWeight;
        String deviceString;

        @Override public void writeData(UUID serviceId, byte[] data) { written.add(data); }
        @Override public void setHeartRateMode(boolean enabled) { }
        @Override public void startMeasure(UUID serviceId) { }
        @Override public void notifyMode(int mode) { }
        @Override public void onHeightMeasuring(double weight, HeightModeStatus status) { }
        @Override public void onHistoryCount(int count, HeightModeStatus status) { }
        @Override public void onHeightDone(HeightModeStatus status) { }
        @Override public void onNoMeasure() { }
        @Override public void onDeviceString(String hex) { deviceString = hex; }
        @Override public void onMeasured(ScaleMeasuredBean measuredBean, BleScale scale) { measured = measuredBean; }
        @Override public void onStableWeight(double weight, int state) { stableWeight = weight; }
        @Override public void onImpedanceUpdate(double serialNumber, double resistance) { }
        @Override public void onStateChanged(int state) { states.add(state); }
        @Override public void onMeasureFinished(ScaleMeasuredBean measuredBean, BleScale scale) { }
        @Override public void onRawData(byte[] data) { }
        @Override public void onHistoryReceived(List<ScaleMeasuredBean> dataList) { history = dataList; }
    }

    /**
     * Builds a decoder for the given device type; the MAC and the user are the same in every test.
     */
    private static HeightScaleDecoder decoder(int deviceType, RecordingWriter writer) {
        BleScale scale = new BleScale();
        scale.setMac("C4:00:00:00:00:01");
        scale.setDeviceType(deviceType);
        BleUser user = new BleUser();
        user.R(175);
        return new HeightScaleDecoder(scale, user, writer);
    }

    @Test
    public void stableFrameReportsWeightHeightAndBmiAndAcknowledges() {
        RecordingWriter writer = new RecordingWriter();
        HeightScaleDecoder decoder = decoder(139, writer);
        // 0x10 frame, mode 1, weight 0x1B58 = 7000 (70.00 kg), status 1 (stable), height 0x06D6 = 1750.
        byte[] frame = {0x10, 16, 1, 0x1B, 0x58, 1, 0, 0, 0, 0, 0, 0x06, (byte) 0xD6, 0, 0, 0};
        decoder.onCharacteristicChanged(null, frame);

        BleScaleData data = writer.measured.h();
        assertEquals(70.0, data.getWeight(), 1e-9);
        // Height is taken from the frame, 1750 tenths giving 175.0, so BMI is 70 / 1.75² = 22.857.
        assertEquals(175.0, data.getHeight(), 1e-9);
        // Model 139 of an old firmware truncates: 22.8, not 22.9.
        assertEquals(22.8, data.getBmi(), 1e-9);
        assertEquals(70.0, writer.stableWeight, 1e-9);
        // The stable frame produces exactly one state change, 9.
        assertEquals(List.of(9), writer.states);
        // The acknowledgement is 0x1F, length 5, 1, the frame type 0x10, then the checksum 0x1F +
        // 5 + 1 + 0x10 = 0x35.
        assertArrayEquals(new byte[]{0x1F, 5, 1, 0x10, 0x35}, writer.written.get(0));

        // A second stable frame of the same reading is not reported again.
        writer.measured = null;
        // The frame is fed again unchanged; measured was cleared first, so a second report would
        // show.
        decoder.onCharacteristicChanged(null, frame);
        assertNull(writer.measured);
    }

    @Test
    public void storedReadingsAreHandedOverWhenTheAnnouncedCountArrives() {
        RecordingWriter writer = new RecordingWriter();
        HeightScaleDecoder decoder = decoder(138, writer);
        // Device info: mode 1, byte 10 bit 0 (resolution 100), two stored readings in byte 13.
        byte[] info = new byte[15];
        info[0] = 0x12;
        info[2] = 1;
        info[10] = 1;
        info[13] = 2;
        decoder.onCharacteristicChanged(null, info);
        // The info frame reports state 5, and the decoder then waits for the two readings it
        // announced.
        assertEquals(List.of(5), writer.states);

        for (int n = 1; n <= 2; n++) {
            // Stored reading n: seconds 16 little-endian, weight 7000, height 1750.
            byte[] stored = {0x23, 18, 1, (byte) n, 0x10, 0, 0, 0, 0x1B, 0x58, 0, 0, 0, 0, 0, 0x06, (byte) 0xD6, 0};
            // Checked before each stored frame, so this shows nothing is handed over after only
            // the first of the two.
            assertNull(writer.history);
            decoder.onCharacteristicChanged(null, stored);
        }

        // Both readings are handed over together, in one list.
        assertEquals(2, writer.history.size());
        BleScaleData first = writer.history.get(0).h();
        assertEquals(70.0, first.getWeight(), 1e-9);
        // Bytes 4 to 7 are 0x10 0 0 0, which is 16 seconds read low byte first, giving 16000 ms.
        assertEquals(16000L, first.getMeasureTime().getTime());
        // Model 138 rounds: 22.9.
        assertEquals(22.9, first.getBmi(), 1e-9);
    }

    @Test
    public void chunkedDeviceStringIsAcknowledgedAndJoined() {
        RecordingWriter writer = new RecordingWriter();
        HeightScaleDecoder decoder = decoder(139, writer);
        // 0x24 chunks: seq, chunk count 2, chunk number, payload, checksum.
        decoder.onCharacteristicChanged(null, new byte[]{0x24, 8, 7, 2, 1, (byte) 0xAB, (byte) 0xCD, 0});
        // After one of the two announced chunks, nothing is reported yet.
        assertNull(writer.deviceString);
        decoder.onCharacteristicChanged(null, new byte[]{0x24, 7, 8, 2, 2, (byte) 0xEF, 0});

        // The payloads AB CD and EF are joined in chunk order as upper-case hex.
        assertEquals("ABCDEF", writer.deviceString);
        // Each chunk gets its own acknowledgement: 0x25, length 5, the chunk's byte 2 (7 or 8),
        // its chunk number, then the sum, 0x25 + 5 + 7 + 1 = 0x32 here and 0x34 for the second.
        assertArrayEquals(new byte[]{0x25, 5, 7, 1, 0x32}, writer.written.get(0));
        assertArrayEquals(new byte[]{0x25, 5, 8, 2, 0x34}, writer.written.get(1));
    }
}
