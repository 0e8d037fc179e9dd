/*
 * Unpacks an address and a value on the handler's thread and passes them to handleValue.
 */
package app.message;

public abstract class ValueMessageHandler extends NamedMessageHandler {

    @Override
    public void onCurrentThreadMessage(Object... args) {
        // The Integer is unboxed for handleValue, so a null value throws NullPointerException.
        handleValue((String) args[0], (Integer) args[1]);
    }

    @Override
    public String getTag() {
        return ValueMessageHandler.class.getSimpleName();
    }

    protected abstract void handleValue(String address, int value);
}
