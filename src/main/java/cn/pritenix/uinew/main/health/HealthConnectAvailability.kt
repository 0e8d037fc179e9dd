package cn.pritenix.uinew.main.health

/**
 * 健康数据平台 同步开启状态
 */
enum class HealthConnectAvailability {
    INSTALLED,// 最新版已安装，可以使用
    NOT_INSTALLED, // 需要安装
    NOT_SUPPORTED
}
