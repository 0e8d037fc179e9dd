/*
 * Unpacks a posted address and command and passes them to onResult.
 */
package app.message;

/**
 * 在主线程执行方法
 */

public abstract class ResultMessageHandler extends MainThreadMessageHandler {

    @Override
    public void onMainThreadMessage(Object... args) {
        // Expects a String and then an Integer; a null second element fails on unboxing.
        onResult((String) args[0], (Integer) args[1]);
    }

    public abstract void onResult(String address, int command);
}
