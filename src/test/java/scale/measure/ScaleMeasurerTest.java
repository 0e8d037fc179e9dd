/*
 * Checks how ScaleMeasurer.buildScaleDataFull folds an eight-electrode reading into BleScaleData,
 * using an anonymous subclass with empty onReady and onNotify because only the builder is
 * exercised.
 */
package scale.measure;

import static org.junit.Assert.assertEquals;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScaleMeasurerTest {

    @Test
    public void eightElectrodeReadingSumsTheFeetAndListsTwentyThenHundred() {
        ScaleMeasurer measurer = new ScaleMeasurer(new BleScale(), null, null) {
            @Override public void onReady() { }
            @Override public void onNotify(UUID uuid, byte[] data) { }
        };

        BleScaleData data = measurer.buildScaleDataFull(70.0, new Date(0), true,
                1, 11, 2, 12, 250.6, 13, 260.7, 14, 5, 15,
                21, 31, 22, 32, 23, 33, 24, 34, 25, 35);

        // The expected 511 matches 250.6 + 260.7 = 511.3 without its fraction, and 27 matches 13 +
        // 14.
        assertEquals(511, data.getResistance50());
        assertEquals(27, data.getResistance500());
        // The ten trailing arguments come in pairs (21, 31, 22, 32, ...). The string lists the
        // first of each pair, then the second, each with one decimal.
        assertEquals("21.0,22.0,23.0,24.0,25.0,31.0,32.0,33.0,34.0,35.0", data.getOriginResistances());
    }
}
