package cn.pritenix.base;

/**
 * Binds a presenter to one view; detachView ends the binding.
 */
public interface Presenter<T2 extends BaseView2> {

    /**
     * 关联view
     *
     * @param view view
     */
    void attachView(T2 view);

    /**
     * 解绑view
     */
    void detachView();

}
