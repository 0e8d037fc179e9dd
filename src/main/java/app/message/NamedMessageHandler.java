/*
 * Limits subclasses to current-thread messages and requires each of them to supply a tag.
 */
package app.message;

/**
 * 命名消息处理器基类
 */

public abstract class NamedMessageHandler extends DualLooperHandler {

    @Override
    public final void onMainThreadMessage(Object... args) {
        throw new UnsupportedOperationException();
    }

    /**
     * 获取处理器的标签
     */
    public abstract String getTag();
}
