/*
 * Callback that receives the text a user entered when confirming.
 */
package app.confirm;

public interface OnConfirmListener {
    void onConfirm(String userInput);
}
