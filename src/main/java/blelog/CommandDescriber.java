/*
 * Maps each Action from the BLE event enum to a fixed Chinese label, and packages a command
 * outcome into a CommandResult. describe is a pure switch lookup. buildResult calls it to put the
 * action label after a result-code label, then fills a new result with the action, raw data and
 * code. Neither method keeps any state, so calls can come in any order and repeated calls give the
 * same text.
 */
package blelog;

import com.smart.smartble.event.Action;

/**
 * Chinese descriptions of {@link Action}s and builder for {@link CommandResult}.
 */
public class CommandDescriber {

    /**
     * The Chinese label of an {@code Action}; unlisted actions get the firmware-upload label.
     */
    public static String describe(Action a) {
        // The buffer receives exactly one label, because every case appends once and then breaks.
        StringBuffer sb = new StringBuffer();
        // A null action throws NullPointerException from the enum switch before any label is
        // chosen, so callers must pass a real Action.
        switch (a) {
            case REQUEST_ACTION_HEART_CAMERA:               sb.append("相机功能心跳协议"); break;
            case REQUEST_ACTION_HEART_TIME:                 sb.append("校时功能心跳协议"); break;
            case REQUEST_ACTION_GET_ONE_DAY:                sb.append("获取当天总步数协议"); break;
            case REQUEST_ACTION_GET_ELECTRICITY:            sb.append("获取手表电量协议"); break;
            case REQUEST_ACTION_REQUEST_VERSION:            sb.append("获取固件版本协议"); break;
            case REQUEST_ACTION_GET_DISCONNECT_NOTIFY_SETTING: sb.append("获取通知提醒设置协议"); break;
            case REQUEST_ACTION_GET_SECOND_TIME:            sb.append("获取第二时区协议"); break;
            case REQUEST_ACTION_GET_TARGET:                 sb.append("获取步数目标协议"); break;
            case REQUEST_ACTION_GET_UV:                     sb.append("获取UV协议"); break;
            case REQUEST_ACTION_GET_SIT_TIME:               sb.append("获取久坐提醒时间协议"); break;
            case REQUEST_ACTION_GET_SIT_SETTING:            sb.append("获取久坐提醒开关协议"); break;
            case REQUEST_ACTION_AUTHORIZATION:              sb.append("授权协议"); break;
            case REQUEST_ACTION_CAMERA:                     sb.append("进入/退出相机协议"); break;
            case REQUEST_ACTION_TIME:                       sb.append("进入/退出校时协议"); break;
            case REQUEST_ACTION_SET_DISCONNECT_NOTIFY_SETTING: sb.append("开启/关闭断开提醒协议"); break;
            case REQUEST_ACTION_DISTURB_SETTING:            sb.append("开启/关闭勿扰协议"); break;
            case REQUEST_ACTION_SIT_SETTING:                sb.append("开启/关闭久坐协议"); break;
            case REQUEST_ACTION_SET_NOTIFY_SETTING:         sb.append("通知提醒设置协议"); break;
            case REQUEST_ACTION_SET_NOTIFY:                 sb.append("通知提醒协议"); break;
            case REQUEST_ACTION_GET_ALARM:                  sb.append("获取闹钟协议"); break;
            case REQUEST_ACTION_CANCEL_NOTIFY:              sb.append("取消通知提醒协议"); break;
            case REQUEST_ACTION_SET_TARGET:                 sb.append("设置运动目标协议"); break;
            case REQUEST_ACTION_CHANGE_BLE_INTERVAL:        sb.append("修改蓝牙间隔协议"); break;
            case REQUEST_ACTION_GET_CONTENT:                sb.append("获取数据目录协议"); break;
            case REQUEST_ACTION_DELETE_DATA_BY_STYLE:       sb.append("获取数据协议"); break;
            case REQUEST_ACTION_NOTIFY_SWITCH:              sb.append("开启/关闭久坐开关协议"); break;
            case REQUEST_ACTION_NOTIFY_SETTING:             sb.append("久坐时间设置协议"); break;
            case REQUEST_ACTION_OPEN_DAILY:                 sb.append("开启/关闭数据实时上传协议"); break;
            case REQUEST_ACTION_TIME_SMALL_POSITION:        sb.append("小表盘停针协议"); break;
            case REQUEST_ACTION_SET_MCU_TIME:               sb.append("设置MCU时间协议"); break;
            case REQUEST_ACTION_SET_POSITION_TIME:          sb.append("表盘时间协议"); break;
            case REQUEST_ACTION_SET_ALARM:                  sb.append("设置闹钟协议"); break;
            case REQUEST_ACTION_NORMAL_ACK:                 sb.append("回复固件ack协议"); break;
            case REQUEST_ACTION_SET_SECOND_TIME:            sb.append("设置第二时区时间协议"); break;
            case REQUEST_ACTION_GET_CONTENT_MESSAGE:        sb.append("获取目录信息协议"); break;
            case REQUEST_ACTION_GET_DATA_BY_INDEX:          sb.append("获取数据包协议"); break;
            case REQUEST_ACTION_DELETE_DATA_BY_UTC:         sb.append("通过UTC删除数据协议"); break;
            case REQUEST_ACTION_DISTURB_TIME:               sb.append("设置勿扰时间协议"); break;
            case REQUEST_ACTION_SIT_TIME:                   sb.append("设置久坐时间协议"); break;
            case REQUEST_ACTION_GET_DISTURB_SETTING:        sb.append("获取勿扰开关"); break;
            case REQUEST_ACTION_GET_DISTURB_TIME:           sb.append("获取勿扰时间"); break;
            case REQUEST_ACTION_FIND_PHONE:                 sb.append("查找手机"); break;
            // NONE has its own label, so it never reaches the default branch the way unnamed
            // actions do.
            case NONE:                                      sb.append("通用ack或者命令失败不了"); break;
            case REQUEST_ACTION_ASK_MCU_FILE:               sb.append("请求文件信息"); break;
            case REQUEST_ACTION_ASK_FILE_DATA:              sb.append("请求文件数据"); break;
            case REQUEST_ACTION_SET_OTA_END:                sb.append("文件传输结束"); break;
            case REQUEST_ACTION_TAKE_PHOTON:                sb.append("拍照"); break;
            case REQUEST_ACTION_PHONE_EVENT:                sb.append("接受或绝接电话"); break;
            case REQUEST_ACTION_REPLAY_CHANGE_BLE:          sb.append("修改蓝牙名称"); break;
            case REQUEST_ACTION_REPLAY_DATA:                sb.append("上传数据"); break;
            case REQUEST_ACTION_GET_TIME:                   sb.append("获取MCU时间"); break;
            case REQUEST_ACTION_PAUSE_MUSIC:                sb.append("暂停/开启音乐"); break;
            case REQUEST_ACTION_SWITCH_MUSIC:               sb.append("切换音乐"); break;
            case REQUEST_ACTION_SWITCH_VOLUME:              sb.append("增加/减少声音"); break;
            case REQUEST_ACTION_ALARM_REPLAY:               sb.append("闹钟启动"); break;
            case REQUEST_ACTION_PUSH_STEPS:                 sb.append("上传步数"); break;
            case REQUEST_ACTION_GET_SN:                     sb.append("获取sn码"); break;
            case REQUEST_ACTION_GET_MCU_TIME:               sb.append("获取mcu时间"); break;
            case REQUEST_ACTION_SET_STEP_DATA:              sb.append("设置步数假数据"); break;
            case REQUEST_ACTION_SET_SLEEP_DATA:             sb.append("设置睡眠假数据"); break;
            case REQUEST_ACTION_SET_DATA_UTC:               sb.append("设置假数据utc时间"); break;
            // Any Action constant not named in a case lands here, so describe always returns a
            // non-empty label and never returns null.
            default:                                        sb.append("固件主动上传协议"); break;
        }
        // The result is exactly one label with nothing before or after it, which buildResult
        // relies on when it places the label after its colon.
        return sb.toString();
    }

    /**
     * Build a {@link CommandResult} whose description is the result label for {@code code}
     * (0 success, 1 timeout, 2 no reply, 3 firmware upload reply, 4 written; other codes add no
     * label) followed by ":" and the action label.
     */
    public static CommandResult buildResult(Action targetAction, byte[] data, int code) {
        // The buffer first gets the result-code label and then the colon and action label, in that
        // order.
        StringBuffer sb = new StringBuffer();
        // A new result object is made on every call, so results from earlier calls are never
        // shared or overwritten.
        CommandResult s = new CommandResult();
        // Only codes 0 to 4 have labels; negative or larger codes leave the buffer empty.
        switch (code) {
            // For example, code 0 with REQUEST_ACTION_GET_UV gives the success label, then ":",
            // then the UV label.
            case 0:
                sb.append("固件回复成功");
                break;
            case 1:
                sb.append("固件回复超时");
                break;
            case 2:
                sb.append("该协议固件没有回复");
                break;
            case 3:
                sb.append("固件主动上传回复");
                break;
            case 4:
                sb.append("写入成功");
                break;
            // The empty default appends nothing, so a code such as 7 gives a description that
            // starts directly with ":" and the action label.
            default:
        }
        // The colon is appended for every code, so the action label always comes right after it.
        sb.append(":").append(describe(targetAction));
        s.setAction(targetAction);
        // The array reference is stored as given, so later changes the caller makes to that array
        // also appear in the result.
        s.setData(data);
        // The code is stored unchanged even when it has no label, so callers can still tell
        // unlabelled codes apart through getCode.
        s.setCode(code);
        // The description is set last, after both labels have been appended.
        s.setDescription(sb.toString());
        return s;
    }
}
