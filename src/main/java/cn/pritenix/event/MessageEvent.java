/*
 * Describes a message passed between parts of the app. It carries a category (MessageEventType), a
 * message string, an optional payload object and an optional sender tag. The category defaults to
 * Msg, so only the type-only constructor or setMsgType gives any other category. The string
 * constants are values for the message string, grouped by feature. setData and setMsg return the
 * event itself so they can be chained onto a constructor, while setMsgFrom and setMsgType return
 * nothing.
 */
package cn.pritenix.event;

public class MessageEvent {
    /**
     * Possible values for msg. Nothing in this class reads them, so their meaning is set by
     * whoever sends and checks the event.
     */
    public static final String MESSAGE_CONTENT_GLOW_MODE = "glow_mode";

    public static final String MESSAGE_CONTENT_DEVICE_CONNECT = "connect";
    public static final String MESSAGE_CONTENT_DEVICE_ADD = "add";
    public static final String MESSAGE_CONTENT_DEVICE_DEL = "del";
    public static final String MESSAGE_CONTENT_DEVICE_DEL_CUR = "del_cur";
    public static final String MESSAGE_CONTENT_DEVICE_CLEAR = "clear";

    public static final String MESSAGE_CONTENT_UNIT_BPM = "unit_bpm";
    public static final String MESSAGE_CONTENT_UNIT_DISTANCE = "unit_distance";
    public static final String MESSAGE_CONTENT_UNIT_HYDRATION = "unit_volume";
    public static final String MESSAGE_CONTENT_UNIT_WEIGHT = "unit_weight";

    public static final String MESSAGE_CONTENT_DRINK_UPDATE = "drink_update";


    public static final String MESSAGE_CONTENT_BPM_USER = "bpm_user";
    public static final String MESSAGE_CONTENT_BPM_PUSH = "bpm_push";
    public static final String MESSAGE_CONTENT_SCALE_PUSH = "scale_push";
    public static final String MESSAGE_CONTENT_SCALE_MEASURE = "scale_measure";

    public static final String MESSAGE_CONTENT_REFRESH_BPM = "refresh_bpm";
    public static final String MESSAGE_CONTENT_REFRESH_BOTTLE = "refresh_bottle";

    /**
     * 目标
     */
    public static final String MESSAGE_CONTENT_TARGET_DRINK = "target_drink";
    public static final String MESSAGE_CONTENT_TARGET_WEIGHT = "target_weight";
    public static final String MESSAGE_CONTENT_TARGET_SPORT = "target_sport";
    public static final String MESSAGE_CONTENT_TARGET_SLEEP = "target_sleep";

    /**
     * 睡眠编辑
     */
    public static final String MESSAGE_CONTENT_SLEEP_EDIT = "slp_edit";


    /**
     * A coarser category than msg. An event built from a string keeps the default Msg, so a
     * receiver that switches on the type should treat Msg as the string-keyed case.
     */
    public enum MessageEventType {
        Msg,
        WatchDevice,
        ScaleDevice,
        ScaleHistory,
        BpmDevice,
        BpmHistory,
        Target,
        /**
         * 修改单位
         */
        Unit,
        Heart,
        Uv,
        Train,
        Finish,
        FinishGuide,
        AlarmOne,
        /** 拍照 */
        TakePhoto,
        PushData,
        ShowRating,
        BottleDevice,
        BottleDevicePlus,
        IntimateDevice,
        BottleWeekWorkout,
        /**
         * 修改个人数据
         */
        Profile,
        Progress,
        /** 喝水提醒 */
        AlarmBottle,
        RefreshData,
        ReorderBiometrics,
        ReorderHomepage,

        /**
         * 安装apk
         */
        InstallAPK,
        LizPlusSurvey,
        ServiceAction,
        BabyWeight
    }

    /**
     * This default means every constructor except the type-only one leaves the type as Msg.
     */
    private MessageEventType msgType = MessageEventType.Msg;
    private Object data;
    private String msg;
    private String msgFrom;

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public MessageEventType getMsgType() {
        return msgType;
    }

    /**
     * Returns this, so `new MessageEvent(MESSAGE_CONTENT_DRINK_UPDATE).setData(d)` builds and
     * fills the event in one expression.
     */
    public MessageEvent setData(Object data) {
        this.data = data;
        return this;
    }

    public MessageEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }


    /**
     * Unlike setData and setMsg, this returns void and cannot be chained.
     */
    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public void setMsgType(MessageEventType msgType) {
        this.msgType = msgType;
    }

    /**
     * The type stays Msg, and data and msgFrom stay null.
     */
    public MessageEvent(String msg) {
        this.msg = msg;
    }

    /**
     * msg, data and msgFrom stay null, so a receiver of a typed event must not assume a message
     * string.
     */
    public MessageEvent(MessageEventType type) {
        this.msgType = type;
    }

    public MessageEvent(String msg, String from) {
        this.msg = msg;
        this.msgFrom = from;
    }

    /**
     * The type stays Msg. Use setMsgType afterwards to give a different category.
     */
    public MessageEvent(String msg, Object data, String from) {
        this.msg = msg;
        this.data = data;
        this.msgFrom = from;
    }
}
