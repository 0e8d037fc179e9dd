/*
 * Unpacks a posted file descriptor and character code on the handler's thread. When the code is a
 * line feed or carriage return, the CommandDispatcher is flushed before the character reaches
 * handleChars.
 */
package app.message;

import command.CommandDispatcher;

public abstract class CharStreamHandler extends NamedMessageHandler {

    @Override
    public void onCurrentThreadMessage(Object... args) {
        int fd = (Integer) args[0];
        int value = (Integer) args[1];
        if (value == 0x0A || value == 0x0D) {
            CommandDispatcher.getInstance(null).flush();
        }
        handleChars(fd, value);
    }

    @Override
    public String getTag() {
        return CharStreamHandler.class.getSimpleName();
    }

    protected abstract void handleChars(int fd, int c);
}
