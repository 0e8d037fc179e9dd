package cn.pritenix.base;

/**
 * Callbacks a presenter uses for loading, progress and network errors.
 */
public interface BaseView2<T> {

    /**
     * 显示加载Loading
     */
    void showLoading(boolean show);

    /**
     * 显示进度
     *
     * @param progress 进度
     */
    void showProgress(int progress);

    /**
     * 出错
     */
    void onNetError();
}
