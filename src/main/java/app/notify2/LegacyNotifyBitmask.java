/*
 * Converts between NotifyType values and an older bit layout held in the nested LegacyNotifyFlag
 * constants, where each supported app owns one bit of a long payload. legacyBitOf encodes a single
 * type, isLegacyTypeEnabled tests one type against a payload, and toLegacyNotifyList applies that
 * test to every NotifyType to build a full settings list. NotifyBitmask.listToBitmask calls
 * legacyBitOf when the device is a City2, so this is the layout used for that model. Types without
 * a legacy bit encode as 0 and always read back as disabled.
 */
package app.notify2;

import com.smart.notifycomponent.NotifyType;

import java.util.ArrayList;
import java.util.List;

public class LegacyNotifyBitmask {

    /**
     * Returns one entry per NotifyType in enum declaration order, so the list length never depends
     * on the payload; for example 0x403 marks QQ (0x01), WX (0x02) and LINE (0x400) enabled and
     * every other entry disabled, and 0 gives an all-disabled list.
     */
    public static List<NotifySetting> toLegacyNotifyList(long payload) {
        List<NotifySetting> list = new ArrayList<>();
        NotifyType[] values = NotifyType.values();
        for (NotifyType value : values) {
            NotifySetting item = new NotifySetting(value, isLegacyTypeEnabled(payload, value));
            list.add(item);
        }
        return list;
    }

    /**
     * Returns the single legacy bit for type, or 0 for TELEGRAM, VIBER, MESSAGER, KAkAO_TALK and
     * any type reaching default, such as SKYPE or TENCENT_WEIBO; a caller summing these results
     * leaves such types unset without any error.
     */
    public static long legacyBitOf(NotifyType type) {
        long payload = 0;
        switch (type) {

            case QQ:
                payload = LegacyNotifyFlag.QQ;
                break;
            case WX:
                payload = LegacyNotifyFlag.WX;
                break;
            case SINA_WEIBO:
                payload = LegacyNotifyFlag.SINA_WEIBO;
                break;
            case DINGTALK:
                payload = LegacyNotifyFlag.DINGTALK;
                break;
            case DOUBAN:
                payload = LegacyNotifyFlag.DOUBAN;
                break;
            case MOMO:
                payload = LegacyNotifyFlag.MOMO;
                break;
            case ZHIHU:
                payload = LegacyNotifyFlag.ZHIHU;
                break;
            case FACKBOOK:
                payload = LegacyNotifyFlag.FACKBOOK;
                break;
            case INSTAGRAM:
                payload = LegacyNotifyFlag.INSTAGRAM;
                break;
            case LINE:
                payload = LegacyNotifyFlag.LINE;
                break;
            case LINKEDIN:
                payload = LegacyNotifyFlag.LINKEDIN;
                break;
            case SNAPCHAT:
                payload = LegacyNotifyFlag.SNAPCHAT;
                break;
            case TWITTER:
                payload = LegacyNotifyFlag.TWITTER;
                break;
            case WHATAPP:
                payload = LegacyNotifyFlag.WHATAPP;
                break;
            case CALL:
                payload = LegacyNotifyFlag.CALL;
                break;
            case EMAIL:
                payload = LegacyNotifyFlag.EMAIL;
                break;
            // These types have no legacy bit, so payload stays 0.
            case TELEGRAM:
                break;
            case VIBER:
                break;
            case MESSAGER:
                break;
            case GMAIL:
                payload = LegacyNotifyFlag.GMAIL;
                break;
            case KAkAO_TALK:
                break;
            case CALENDAR:
                payload = LegacyNotifyFlag.CALENDAR;
                break;
            default:
                break;

        }
        return payload;
    }

    /**
     * Masks payload with the type's bit and compares against that bit, so other set bits do not
     * matter: with 0x20400, EMAIL (0x20000) and LINE (0x400) read true while CALL (0x10000) reads
     * false. Types that break out of the switch reach the final false, and a null type throws
     * NullPointerException at the switch.
     */
    public static boolean isLegacyTypeEnabled(long payload, NotifyType type) {

        switch (type) {
            case DINGTALK:
                return (payload & LegacyNotifyFlag.DINGTALK) == LegacyNotifyFlag.DINGTALK;
            case DOUBAN:
                return (payload & LegacyNotifyFlag.DOUBAN) == LegacyNotifyFlag.DOUBAN;
            case INSTAGRAM:
                return (payload & LegacyNotifyFlag.INSTAGRAM) == LegacyNotifyFlag.INSTAGRAM;
            case SNAPCHAT:
                return (payload & LegacyNotifyFlag.SNAPCHAT) == LegacyNotifyFlag.SNAPCHAT;
            case ZHIHU:
                return (payload & LegacyNotifyFlag.ZHIHU) == LegacyNotifyFlag.ZHIHU;
            case LINKEDIN:
                return (payload & LegacyNotifyFlag.LINKEDIN) == LegacyNotifyFlag.LINKEDIN;
            case MOMO:
                return (payload & LegacyNotifyFlag.MOMO) == LegacyNotifyFlag.MOMO;
            // KAkAO_TALK, VIBER, MESSAGER, TELEGRAM, TENCENT_WEIBO and SKYPE break out here and
            // return false, matching the 0 that legacyBitOf gives them.
            case KAkAO_TALK:

                break;
            case CALENDAR:
                return (payload & LegacyNotifyFlag.CALENDAR) == LegacyNotifyFlag.CALENDAR;
            case VIBER:

                break;
            case MESSAGER:

                break;
            case GMAIL:
                return (payload & LegacyNotifyFlag.GMAIL) == LegacyNotifyFlag.GMAIL;
            case TELEGRAM:

                break;
            case QQ:
                return (payload & LegacyNotifyFlag.QQ) == LegacyNotifyFlag.QQ;
            case WX:
                return (payload & LegacyNotifyFlag.WX) == LegacyNotifyFlag.WX;
            case TENCENT_WEIBO:

                break;
            case SKYPE:

                break;
            case SINA_WEIBO:
                return (payload & LegacyNotifyFlag.SINA_WEIBO) == LegacyNotifyFlag.SINA_WEIBO;
            case FACKBOOK:
                return (payload & LegacyNotifyFlag.FACKBOOK) == LegacyNotifyFlag.FACKBOOK;
            case TWITTER:
                return (payload & LegacyNotifyFlag.TWITTER) == LegacyNotifyFlag.TWITTER;
            case WHATAPP:
                return (payload & LegacyNotifyFlag.WHATAPP) == LegacyNotifyFlag.WHATAPP;
            case LINE:
                return (payload & LegacyNotifyFlag.LINE) == LegacyNotifyFlag.LINE;
            case CALL:
                return (payload & LegacyNotifyFlag.CALL) == LegacyNotifyFlag.CALL;
            case EMAIL:
                return (payload & LegacyNotifyFlag.EMAIL) == LegacyNotifyFlag.EMAIL;


        }
        return false;
    }

    /**
     * Each constant is a distinct power of two, so a payload can hold any combination and adding
     * bits gives the same result as OR-ing them. Positions such as 0x80, 0x8000 and 0x200000 are
     * unassigned, and GMAIL (0x1000000) is numerically above CALENDAR (0x400000) although declared
     * before it.
     */
    private static class LegacyNotifyFlag {
        public static final long QQ = 0x01;
        public static final long WX = 0x02;
        public static final long SINA_WEIBO = 0x04;
        public static final long DINGTALK = 0x08;

        public static final long DOUBAN = 0x10;
        public static final long MOMO = 0x20;
        public static final long ZHIHU = 0x40;
        public static final long FACKBOOK = 0X100;

        public static final long INSTAGRAM = 0x200;
        public static final long LINE = 0x400;
        public static final long LINKEDIN = 0x800;
        public static final long SNAPCHAT = 0x1000;

        public static final long TWITTER = 0x2000;
        public static final long WHATAPP = 0x4000;
        public static final long CALL = 0x10000;
        public static final long EMAIL = 0x20000;

        public static final long GMAIL = 0x1000000;
        public static final long CALENDAR = 0x400000;
    }

}
