package app.message;

/**
 * 主线程消息处理器基类
 */

public abstract class MainThreadMessageHandler extends DualLooperHandler {

    @Override
    public final void onCurrentThreadMessage(Object... args) {
        // These handlers take their messages through postToMainThread only.
        throw new UnsupportedOperationException();
    }
}
