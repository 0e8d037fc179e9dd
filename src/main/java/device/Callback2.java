package device;

/**
 * Completion callback for device commands. AbstractWatchDevice delivers it on the main thread
 * through its succeed/fail helpers.
 */
public interface Callback2<T> {

    /**
     * 通知执行方法成功，可以附加数据，数据为空可以为null
     *
     * @param data 返回的数据内容
     */
    void successfully(T data);

    /**
     * 通知执行方法失败，不用附加数据
     */
    void fail();

}
