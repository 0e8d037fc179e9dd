package cn.pritenix.uices.main.device.notify.sedentary;

/**
 * Implemented by SRActivity. disableSaveButton comes before a save, and onSaveResult re-enables
 * the button.
 */
interface SRView {
    /**
     * 设置通知回来
     *
     * @param config config
     */
    void onConfigLoaded(SRConfigEntity config);

    /**
     * 显示正在加载
     */
    void showLoading();

    /**
     * 加载失败，关闭对话框
     *
     * @param tip t
     */
    void showErrorAndExit(String tip);

    /**
     * 保存回来之后的处理
     *
     * @param success s
     * @param tip     t
     */
    void onSaveResult(boolean success, String tip);

    /**
     * 操作时不允许点击
     */
    void disableSaveButton();
}
