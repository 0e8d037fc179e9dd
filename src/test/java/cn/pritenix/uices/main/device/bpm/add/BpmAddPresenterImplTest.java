/*
 * Checks serial validation by building a fresh presenter for each input. The presenter's view
 * callback copies the outcome into three fields, and the assertions read those fields right after
 * validateSerial returns.
 */
package cn.pritenix.uices.main.device.bpm.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BpmAddPresenterImplTest {

    /**
     * Overwritten on every callback, so each assertion block reads the outcome of the nearest
     * preceding validate call.
     */
    private boolean success;
    private String serial;
    private String message;

    private void validate(String input) {
        BpmAddPresenterImpl presenter = new BpmAddPresenterImpl(RuntimeEnvironment.getApplication(),
                (SerialInputView) (ok, serialNum, invalidMsg) -> {
                    success = ok;
                    serial = serialNum;
                    message = invalidMsg;
                });
        presenter.validateSerial(input);
    }

    @Test
    public void typedAndScannedSerialNumbersAreChecked() {
        validate("ZR2301A7");
        assertTrue(success);
        assertEquals("ZR2301A7", serial);
        assertEquals("", message);

        // A QR text that carries the number is unwrapped.
        validate("https://example.org/bpm?sn=ZR2301A7&v=2");
        assertTrue(success);
        assertEquals("ZR2301A7", serial);

        // A serial with a dash and fewer characters is rejected, and the callback carries a
        // non-empty reason.
        validate("ZR-2301");
        assertFalse(success);
        assertFalse(message.isEmpty());

        // Empty input is rejected with a reason too, rather than passing as an empty serial.
        validate("");
        assertFalse(success);
        assertFalse(message.isEmpty());
    }
}
