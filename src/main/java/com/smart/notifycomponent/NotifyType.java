/*
 * Kinds of alert NotifyService forwards, one per matched app or source such as CALL, EMAIL and
 * CALENDAR, plus NONE.
 */
package com.smart.notifycomponent;

public enum  NotifyType {
    QQ,
    WX,
    TENCENT_WEIBO,
    SKYPE,
    SINA_WEIBO,
    FACKBOOK,
    TWITTER,
    WHATAPP,
    LINE,
    INSTAGRAM,
    SNAPCHAT,
    LINKEDIN,
    MOMO,
    DINGTALK,
    ZHIHU,
    DOUBAN,
    NONE,
    CALL,
    EMAIL,
    TELEGRAM,
    VIBER,
    MESSAGER,
    GMAIL,
    KAkAO_TALK,
    CALENDAR;
}
