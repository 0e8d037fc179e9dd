/*
 * Millisecond throttle intervals for AppLogger's checkFilter tags: a 15 000 ms group and a 2 000
 * ms group, with the aliases sharing those values.
 */
package app.logging;

public class FilterIntervals {
    /** 15秒过滤 */
    public static final Long LONG_FILTER_INTERVAL_MS = 1000L * 15L;
    public static final Long WECHAT_FILTER_INTERVAL_MS = LONG_FILTER_INTERVAL_MS;

    /** 2秒间隔 */
    public static final Long SHORT_FILTER_INTERVAL_MS = 1000L * 2;
    public static final Long FIND_PHONE_INTERVAL_MS = SHORT_FILTER_INTERVAL_MS;
    public static final Long INCOMING_NOTIFY_INTERVAL_MS = FIND_PHONE_INTERVAL_MS;
}
