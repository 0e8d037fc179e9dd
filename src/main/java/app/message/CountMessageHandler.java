/*
 * Unpacks an address and a count on the handler's thread and passes them to handleCount.
 */
package app.message;

public abstract class CountMessageHandler extends NamedMessageHandler {

    @Override
    public void onCurrentThreadMessage(Object... args) {
        // The int cast unboxes, so a null count throws NullPointerException.
        handleCount((String) args[0], (int) args[1]);
    }

    @Override
    public String getTag() {
        return CountMessageHandler.class.getSimpleName();
    }

    protected abstract void handleCount(String address, int count);
}
