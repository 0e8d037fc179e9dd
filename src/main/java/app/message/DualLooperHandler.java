/*
 * Lets a subclass run work either on the thread that created it or on the main thread. Two
 * Handlers, one per looper, share this object as their callback, and the message code tells
 * handleMessage which abstract method to call. Arguments travel as the message's obj array.
 */
package app.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 双Looper处理器基类
 * 提供在当前线程和主线程双Looper的消息
 *
 */

public abstract class DualLooperHandler implements Handler.Callback {

    private static final int MSG_CURRENT_THREAD = 0x01;
    private static final int MSG_MAIN_THREAD = 0x02;
    // 当前线程handler
    private Handler currentHandler;
    // 主线程Handler
    private Handler mainHandler;

    public DualLooperHandler() {
        // A thread without a looper falls back to the main looper, so "current thread" work then
        // runs on the main thread as well.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }

        currentHandler = new Handler(looper, this);
        mainHandler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * 在当前线程执行消息
     */
    public final void postToCurrentThread(Object... args) {
        // The varargs arrive as one Object[] stored in msg.obj, which handleMessage casts back.
        currentHandler.obtainMessage(MSG_CURRENT_THREAD, args).sendToTarget();
    }

    /**
     * 在主线程执行消息
     */
    public final void postToMainThread(Object... args) {
        mainHandler.obtainMessage(MSG_MAIN_THREAD, args).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        Object[] args = (Object[]) msg.obj;
        switch (msg.what) {
            case MSG_CURRENT_THREAD:
                onCurrentThreadMessage(args);
                break;
            case MSG_MAIN_THREAD:
                onMainThreadMessage(args);
                break;
            default:
                break;
        }

        // Returning true marks the message as handled, so Handler.handleMessage is not called;
        // messages with unknown codes are swallowed the same way.
        return true;
    }

    /**
     * 在Handler所在线程执行方法
     */
    public abstract void onCurrentThreadMessage(Object... args);

    /**
     * 在UI线程执行方法
     */
    public abstract void onMainThreadMessage(Object... args);

}
