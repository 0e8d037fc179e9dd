/*
 * Holds a view reference between attachView and detachView, and posts Runnables to the main thread
 * through a HandlerDispatcher. Posting only happens while that view is attached, and the
 * dispatcher is built on first use.
 */
package cn.pritenix.base;

import app.util.HandlerDispatcher;

public abstract class BasePresenter<View extends BaseView2> implements Presenter<View> {

    protected View view;

    /**
     * 处理异步回调的Helper
     */
    private HandlerDispatcher handler;


    protected void postIfAttached(Runnable r) {
        // Attachment is checked once, when posting; nothing here checks it again when the Runnable
        // runs.
        if (isViewAttached()) {
            getHandler().postToMain(r);
        }
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    protected HandlerDispatcher getHandler() {
        if (handler == null) {
            //构造handler
            String tag = this.getClass().getSimpleName();
            handler = new HandlerDispatcher(tag);
        }
        return handler;
    }

    public View getView() {
        return view;
    }


    /**
     * View是否关联
     *
     * @return true 已关联 false 未关联
     */
    protected boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void attachView(View v) {
        this.view = v;
    }

}
