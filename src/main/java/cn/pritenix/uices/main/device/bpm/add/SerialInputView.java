/*
 * Receives the result of validateSerial: whether the input is valid, the unwrapped serial, and a
 * failure message that is empty when there is none.
 */
package cn.pritenix.uices.main.device.bpm.add;

interface SerialInputView {

    void onSerialValidated(boolean success, String serialNum, String invalidMsg);
}
