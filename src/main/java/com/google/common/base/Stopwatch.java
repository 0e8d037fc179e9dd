/*
 * Measures elapsed time from the system ticker by adding the live interval since start to the
 * nanoseconds already stored. It reports the result in a requested unit or as a compact string in
 * the largest unit that fits. start refuses to run while already running, and reset zeroes the
 * total and marks the stopwatch stopped.
 */
package com.google.common.base;

import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    private final Ticker ticker;
    public static Stopwatch createUnstarted() {
        return new Stopwatch();
    }

    Stopwatch() {
        this.ticker = Ticker.systemTicker();
    }

    // 是否正在计时
    private boolean b;
    // 已累计的纳秒数
    private long c;
    private long startTick;

    private long elapsedNanos() {
        return this.b
                ? this.ticker.read() - this.startTick + this.c
                : this.c;
    }
    // 选出能表示该纳秒数的最大单位
    private static TimeUnit b(long nanos) {
        // Checks from the largest unit down and returns the first in which the value is at least
        // 1; 90,000,000,000 ns is 1 minute but 0 hours, so MINUTES.
        if (TimeUnit.DAYS.convert(nanos, TimeUnit.NANOSECONDS) > 0L) {
            return TimeUnit.DAYS;
        } else if (TimeUnit.HOURS.convert(nanos, TimeUnit.NANOSECONDS) > 0L) {
            return TimeUnit.HOURS;
        } else if (TimeUnit.MINUTES.convert(nanos, TimeUnit.NANOSECONDS) > 0L) {
            return TimeUnit.MINUTES;
        } else if (TimeUnit.SECONDS.convert(nanos, TimeUnit.NANOSECONDS) > 0L) {
            return TimeUnit.SECONDS;
        } else if (TimeUnit.MILLISECONDS.convert(nanos, TimeUnit.NANOSECONDS) > 0L) {
            return TimeUnit.MILLISECONDS;
        } else {
            // Anything under 1000 ns, including zero or negative values, falls through to
            // NANOSECONDS.
            return TimeUnit.MICROSECONDS.convert(nanos, TimeUnit.NANOSECONDS) > 0L ? TimeUnit.MICROSECONDS : TimeUnit.NANOSECONDS;
        }
    }

    private static String abbreviate(TimeUnit unit) {
        switch(unit) {
            case NANOSECONDS:
                return "ns";
            case MICROSECONDS:
                return "\u03bcs";
            case MILLISECONDS:
                return "ms";
            case SECONDS:
                return "s";
            case MINUTES:
                return "min";
            case HOURS:
                return "h";
            case DAYS:
                return "d";
            default:
                throw new AssertionError();
        }
    }

    public long elapsed(TimeUnit desiredUnit) {
        // TimeUnit.convert truncates, so 1,999,999 ns reads as 1 millisecond.
        return desiredUnit.convert(this.elapsedNanos(), TimeUnit.NANOSECONDS);
    }
    public Stopwatch reset() {
        this.c = 0L;
        this.b = false;
        return this;
    }
    public Stopwatch start() {
        Preconditions.checkState(!this.b, "This stopwatch is already running.");
        this.b = true;
        this.startTick = this.ticker.read();
        return this;
    }

    public String toString() {
        long nanos = this.elapsedNanos();
        TimeUnit unit = b(nanos);
        // Divides by the nanoseconds in one unit: 1,500,000 ns in MILLISECONDS gives 1.5 before
        // formatting.
        double value = (double)nanos / (double) TimeUnit.NANOSECONDS.convert(1L, unit);
        return String.valueOf(Platform.formatCompactDouble(value)) + " " + abbreviate(unit);
    }
}
