/*
 * Converts notification settings between three forms: the per-app boolean switches of
 * AlertModel/AppModel, a list of NotifySetting entries, and a long payload in which each app owns
 * one bit of the nested NotifyFlag layout. toBitmask and toAppModel move between the switches and
 * the payload, toNotifyList and isTypeEnabled decode a payload into per-type states, and bitOf and
 * listToBitmask encode states back into a payload. listToBitmask is the only method that consults
 * the device model, switching to LegacyNotifyBitmask's layout on a City2; the others read or write
 * the NotifyFlag layout. toPushType separately maps a NotifyType to the PushType enum.
 */
package app.notify2;

import com.smart.notifycomponent.NotifyType;
import com.syveria.ble.entity.AlertModel;
import com.syveria.ble.entity.AppModel;
import com.syveria.ble.entity.PushType;

import device.core.DeviceModels;

import java.util.ArrayList;
import java.util.List;

public class NotifyBitmask {

    /**
     * Adds one bit per enabled app. The bits are distinct, so += gives the same result as |=. For
     * example, facebook and call on give 0x20 + 0x400 = 0x420. Each bit is NotifyFlag's but sms,
     * which is written out as 0x800, the bit NotifyFlag gives EMAIL.
     */
    public static long toBitmask(AlertModel model) {
        long flag = 0;
        if (model.isOn_facebook) flag += NotifyFlag.FACKBOOK;
        if (model.isOn_twitter) flag += NotifyFlag.TWITTER;
        if (model.isOn_whatsapp) flag += NotifyFlag.WHATAPP;
        if (model.isOn_QQ) flag += NotifyFlag.QQ;
        if (model.isOn_sina) flag += NotifyFlag.SINA_WEIBO;
        // TENCENT_WEIBO (0x04) and SKYPE (0x08) have no matching switch in the model, so this
        // method never sets those two bits.
        if (model.isOn_call) flag += NotifyFlag.CALL;
        if (model.isOn_sms) flag += 0x800;
        if (model.isOn_wechat) flag += NotifyFlag.WX;
        if (model.isOn_instagram) flag += NotifyFlag.INSTAGRAM;
        if (model.isOn_snapChat) flag += NotifyFlag.SNAPCHAT;
        if (model.isOn_linkedIn) flag += NotifyFlag.LINKEDIN;
        if (model.isOn_momo) flag += NotifyFlag.MOMO;
        if (model.isOn_dingTalk) flag += NotifyFlag.DINGTALK;
        if (model.isOn_zhihu) flag += NotifyFlag.ZHIHU;
        if (model.isOn_douban) flag += NotifyFlag.DOUBAN;
        if (model.isOn_line) flag += NotifyFlag.LINE;
        // The four def_extra switches feed TELEGRAM, VIBER, MESSAGER and GMAIL in that order, the
        // same order in which toPushType maps those types to Def1 through Def4.
        if (model.isOn_def_extra1) flag += NotifyFlag.TELEGRAM;
        if (model.isOn_def_extra2) flag += NotifyFlag.VIBER;
        if (model.isOn_def_extra3) flag += NotifyFlag.MESSAGER;
        if (model.isOn_def_extra4) flag += NotifyFlag.GMAIL;
        if (model.isOn_KaKao_Talk) flag += NotifyFlag.KAkAO_TALK;
        return flag;
    }

    /**
     * Decodes payload in the NotifyFlag layout, giving one entry per NotifyType in enum order; the
     * 0x420 produced for facebook plus call yields FACKBOOK and CALL enabled and all others
     * disabled. Types isTypeEnabled has no case for, such as CALENDAR, are always listed disabled;
     * the legacy layout's counterpart is LegacyNotifyBitmask.toLegacyNotifyList.
     */
    public static List<NotifySetting> toNotifyList(long payload) {
        List<NotifySetting> list = new ArrayList<>();
        NotifyType[] values = NotifyType.values();
        for (NotifyType value : values) {
            NotifySetting item = new NotifySetting(value, isTypeEnabled(payload, value));
            list.add(item);
        }
        return list;
    }

    /**
     * Sums the bit of every enabled entry, taking it from LegacyNotifyBitmask.legacyBitOf on a
     * City2 and from bitOf otherwise; disabled entries and types whose bit is 0 add nothing, and
     * an empty list gives 0. The sum equals a bitwise OR only while each type is enabled at most
     * once: QQ enabled twice adds 0x01 + 0x01 = 0x02, which is the WX bit.
     */
    public static long listToBitmask(List<NotifySetting> list) {
        long payload = 0;
        for (NotifySetting item : list) {

            if (item.isEnabled()) {
                if (DeviceModels.isCity2()) {
                    payload += LegacyNotifyBitmask.legacyBitOf(item.getType());
                } else {
                    payload += bitOf(item.getType());
                }

            }
        }
        return payload;
    }

    /**
     * TELEGRAM, VIBER, MESSAGER and GMAIL map to Def1 through Def4, and every type without its own
     * case, including CALL, EMAIL, SKYPE, TENCENT_WEIBO and CALENDAR, falls to default and becomes
     * SMS. A null type throws NullPointerException at the switch.
     */
    public static PushType toPushType(NotifyType type) {
        PushType pushType;
        switch (type) {
            case SINA_WEIBO:
                pushType = PushType.SinaWeibo;
                break;
            case KAkAO_TALK:
                pushType = PushType.KaKao_Talk;
                break;
            case FACKBOOK:
                pushType = PushType.Facebook;
                break;
            case TWITTER:
                pushType = PushType.Twitter;
                break;
            case WHATAPP:
                pushType = PushType.WhatsApp;
                break;
            case LINE:
                pushType = PushType.Line;
                break;
            case WX:
                pushType = PushType.WeChat;
                break;
            case QQ:
                pushType = PushType.QQ;
                break;
            case INSTAGRAM:
                pushType = PushType.Instagram;
                break;
            case SNAPCHAT:
                pushType = PushType.SnapChat;
                break;
            case LINKEDIN:
                pushType = PushType.LinkedIn;
                break;
            case MOMO:
                pushType = PushType.Immomo;
                break;
            case DINGTALK:
                pushType = PushType.Rimet;
                break;
            case ZHIHU:
                pushType = PushType.Zhihu;
                break;
            case DOUBAN:
                pushType = PushType.Douban;
                break;
            case VIBER:
                pushType = PushType.Def2;
                break;
            case MESSAGER:
                pushType = PushType.Def3;
                break;
            case GMAIL:
                pushType = PushType.Def4;
                break;
            case TELEGRAM:
                pushType = PushType.Def1;
                break;
            default:
                pushType = PushType.SMS;
                break;
        }
        return pushType;
    }

    /**
     * Non-legacy counterpart of LegacyNotifyBitmask.legacyBitOf: there is a case for each of the
     * 23 NotifyFlag constants, and any other type, such as CALENDAR, returns 0 and so adds nothing
     * in listToBitmask.
     */
    public static long bitOf(NotifyType type) {
        switch (type) {
            case FACKBOOK:
                return NotifyFlag.FACKBOOK;
            case TWITTER:
                return NotifyFlag.TWITTER;
            case WHATAPP:
                return NotifyFlag.WHATAPP;
            case SKYPE:
                return NotifyFlag.SKYPE;
            case TENCENT_WEIBO:
                return NotifyFlag.TENCENT_WEIBO;
            case SINA_WEIBO:
                return NotifyFlag.SINA_WEIBO;
            case WX:
                return NotifyFlag.WX;
            case QQ:
                return NotifyFlag.QQ;
            case LINE:
                return NotifyFlag.LINE;
            case MOMO:
                return NotifyFlag.MOMO;
            case CALL:
                return NotifyFlag.CALL;
            case EMAIL:
                return NotifyFlag.EMAIL;
            case DOUBAN:
                return NotifyFlag.DOUBAN;
            case DINGTALK:
                return NotifyFlag.DINGTALK;
            case INSTAGRAM:
                return NotifyFlag.INSTAGRAM;
            case SNAPCHAT:
                return NotifyFlag.SNAPCHAT;
            case ZHIHU:
                return NotifyFlag.ZHIHU;
            case MESSAGER:
                return NotifyFlag.MESSAGER;
            case LINKEDIN:
                return NotifyFlag.LINKEDIN;
            case TELEGRAM:
                return NotifyFlag.TELEGRAM;
            case VIBER:
                return NotifyFlag.VIBER;
            case GMAIL:
                return NotifyFlag.GMAIL;
            case KAkAO_TALK:
                return NotifyFlag.KAkAO_TALK;
            default:
                return 0;

        }
    }

    /**
     * Masks payload with the type's NotifyFlag bit and compares against that bit, so unrelated
     * bits are ignored: for 0x420, CALL is true because 0x420 & 0x400 = 0x400, while TWITTER
     * (0x40) is false. Every NotifyFlag constant has a case; any other type, such as CALENDAR,
     * leaves result false.
     */
    public static boolean isTypeEnabled(long payload, NotifyType type) {
        boolean result = false;
        switch (type) {
            case TELEGRAM:
                result = (payload & NotifyFlag.TELEGRAM) == NotifyFlag.TELEGRAM;
                break;
            case VIBER:
                result = (payload & NotifyFlag.VIBER) == NotifyFlag.VIBER;
                break;
            case MESSAGER:
                result = (payload & NotifyFlag.MESSAGER) == NotifyFlag.MESSAGER;
                break;
            case GMAIL:
                result = (payload & NotifyFlag.GMAIL) == NotifyFlag.GMAIL;
                break;
            case KAkAO_TALK:
                result = (payload & NotifyFlag.KAkAO_TALK) == NotifyFlag.KAkAO_TALK;
                break;
            case LINKEDIN:
                result = (payload & NotifyFlag.LINKEDIN) == NotifyFlag.LINKEDIN;
                break;

            case ZHIHU:
                result = (payload & NotifyFlag.ZHIHU) == NotifyFlag.ZHIHU;
                break;
            case QQ:
                result = (payload & NotifyFlag.QQ) == NotifyFlag.QQ;
                break;
            case WX:
                result = (payload & NotifyFlag.WX) == NotifyFlag.WX;
                break;
            case TENCENT_WEIBO:
                result = (payload & NotifyFlag.TENCENT_WEIBO) == NotifyFlag.TENCENT_WEIBO;
                break;
            case SKYPE:
                result = (payload & NotifyFlag.SKYPE) == NotifyFlag.SKYPE;
                break;
            case SINA_WEIBO:
                result = (payload & NotifyFlag.SINA_WEIBO) == NotifyFlag.SINA_WEIBO;
                break;
            case FACKBOOK:
                result = (payload & NotifyFlag.FACKBOOK) == NotifyFlag.FACKBOOK;
                break;
            case TWITTER:
                result = (payload & NotifyFlag.TWITTER) == NotifyFlag.TWITTER;
                break;
            case WHATAPP:
                result = (payload & NotifyFlag.WHATAPP) == NotifyFlag.WHATAPP;
                break;
            case LINE:
                result = (payload & NotifyFlag.LINE) == NotifyFlag.LINE;
                break;
            case MOMO:
                result = (payload & NotifyFlag.MOMO) == NotifyFlag.MOMO;
                break;
            case CALL:
                result = (payload & NotifyFlag.CALL) == NotifyFlag.CALL;
                break;
            case EMAIL:
                result = (payload & NotifyFlag.EMAIL) == NotifyFlag.EMAIL;
                break;
            case DOUBAN:
                result = (payload & NotifyFlag.DOUBAN) == NotifyFlag.DOUBAN;
                break;
            case DINGTALK:
                result = (payload & NotifyFlag.DINGTALK) == NotifyFlag.DINGTALK;
                break;
            case INSTAGRAM:
                result = (payload & NotifyFlag.INSTAGRAM) == NotifyFlag.INSTAGRAM;
                break;
            case SNAPCHAT:
                result = (payload & NotifyFlag.SNAPCHAT) == NotifyFlag.SNAPCHAT;
                break;

        }
        return result;
    }


    /**
     * Builds an AlertModel, returned as AppModel, whose switches mirror the payload's NotifyFlag
     * bits, the reverse direction of toBitmask. Only the switches assigned below come from
     * payload; the CALL bit 0x400, the 0x800 bit toBitmask writes for sms, and the TENCENT_WEIBO
     * and SKYPE bits are not read here.
     */
    public static AppModel toAppModel(long payload) {

        AppModel item = new AlertModel();
        item.isOn_facebook = (payload & NotifyFlag.FACKBOOK) == NotifyFlag.FACKBOOK;
        item.isOn_twitter = (payload & NotifyFlag.TWITTER) == NotifyFlag.TWITTER;
        item.isOn_whatsapp = (payload & NotifyFlag.WHATAPP) == NotifyFlag.WHATAPP;
        item.isOn_QQ = (payload & NotifyFlag.QQ) == NotifyFlag.QQ;
        item.isOn_sina = (payload & NotifyFlag.SINA_WEIBO) == NotifyFlag.SINA_WEIBO;
        item.isOn_wechat = (payload & NotifyFlag.WX) == NotifyFlag.WX;
        item.isOn_instagram = (payload & NotifyFlag.INSTAGRAM) == NotifyFlag.INSTAGRAM;
        item.isOn_snapChat = (payload & NotifyFlag.SNAPCHAT) == NotifyFlag.SNAPCHAT;
        item.isOn_linkedIn = (payload & NotifyFlag.LINKEDIN) == NotifyFlag.LINKEDIN;
        item.isOn_momo = (payload & NotifyFlag.MOMO) == NotifyFlag.MOMO;
        item.isOn_dingTalk = (payload & NotifyFlag.DINGTALK) == NotifyFlag.DINGTALK;
        item.isOn_zhihu = (payload & NotifyFlag.ZHIHU) == NotifyFlag.ZHIHU;
        item.isOn_douban = (payload & NotifyFlag.DOUBAN) == NotifyFlag.DOUBAN;
        item.isOn_line = (payload & NotifyFlag.LINE) == NotifyFlag.LINE;
        // def_extra1..4 hold the TELEGRAM, VIBER, MESSAGER and GMAIL bits, in the same order as
        // in toBitmask.
        item.isOn_def_extra1 = (payload & NotifyFlag.TELEGRAM) == NotifyFlag.TELEGRAM;
        item.isOn_def_extra2 = (payload & NotifyFlag.VIBER) == NotifyFlag.VIBER;
        item.isOn_def_extra3 = (payload & NotifyFlag.MESSAGER) == NotifyFlag.MESSAGER;
        item.isOn_def_extra4 = (payload & NotifyFlag.GMAIL) == NotifyFlag.GMAIL;
        item.isOn_KaKao_Talk = (payload & NotifyFlag.KAkAO_TALK) == NotifyFlag.KAkAO_TALK;
        return item;
    }

    private static class NotifyFlag {

        public static final long QQ = 0x01;
        public static final long WX = 0x02;
        public static final long LINE = 0x100;
        public static final long TENCENT_WEIBO = 0x04;
        public static final long SKYPE = 0x08;
        public static final long SINA_WEIBO = 0x10;
        public static final long FACKBOOK = 0x20;
        public static final long TWITTER = 0x40;
        public static final long WHATAPP = 0x80;
        public static final long CALL = 0x400;
        public static final long EMAIL = 0x800;

        public static final long DINGTALK = 0x100000;
        public static final long DOUBAN = 0x400000;
        public static final long INSTAGRAM = 0x10000;
        public static final long SNAPCHAT = 0x20000;
        public static final long ZHIHU = 0x200000;
        public static final long LINKEDIN = 0x40000;
        public static final long MOMO = 0x80000;
        public static final long MESSAGER = 0x4000000;
        public static final long TELEGRAM = 0x1000000;
        public static final long VIBER = 0x2000000;
        public static final long GMAIL = 0x8000000;

        public static final long KAkAO_TALK = 0x10000000;


    }

}
