package cn.pritenix.uices.main.device.notify.sedentary;

import java.util.Date;

/**
 * Stages edits from SRActivity. In SRPresenterImpl the set* methods only change the held config,
 * and saveConfig sends it to the device.
 */
interface SRPresenter {
    /**
     * 释放资源
     */
    void release();

    /**
     * 设置结束时间
     *
     * @param date d
     */
    void setEndTime(Date date);

    /**
     * 加载设置参数
     */
    void loadConfig();

    /**
     * 设置免打扰结束时间
     *
     * @param date d
     */
    void setDisturbEndTime(Date date);

    /**
     * 设置免打扰开始时间
     *
     * @param date d
     */
    void setDisturbStartTime(Date date);

    /**
     * 设置开始时间
     *
     * @param date d
     */
    void setStartTime(Date date);

    /**
     * 保存修改后的参数
     */
    void saveConfig();


    /**
     * 设置久坐
     *
     * @param open b
     */
    void setSitOpen(boolean open);

    /**
     * 设置久坐间隔
     *
     * @param interval i
     */
    void setInterval(int interval);
}
