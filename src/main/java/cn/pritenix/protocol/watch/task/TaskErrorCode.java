package cn.pritenix.protocol.watch.task;

/**
 * Failure reasons a watch task reports.
 */
public enum TaskErrorCode {
    /*
     *未知错误
     */
    UnKonw,
    /* 超时
     */
    TimeOut,
    /*
     * 未授权
     */
    UnAccredit,
    /*
     * 固件版本错误
     */
    VersionUnKonw,
    /*
     * 断开连接
     */
    Disconnected,
    /*
     * 连接设备错误
     */
    ConnecteFailed,
    /*
     * OTA文件错误
     */
    OtaFileError;
}
