package app.prirolio;

/**
 * Step limits of the sleep analysis, per 5-minute point. The values follow SleepDataComponent's
 * comments: a sleep start is 12 quiet points (one hour) with a little movement, 24 still points of
 * 24 mean the watch was not worn, phases are counted in 5-minute points.
 */
public class SleepThresholds {

    /** A point at or under this many steps keeps a deep phase going. */
    public static int phaseStepLimit = 0;

    /** Steps under this count as quiet when looking for a sleep start. */
    public static int quietStepLimit() {
        return 30;
    }

    /** Quiet points in a row that open a sleep period. */
    public static int sleepStartCount() {
        return 12;
    }

    /** Steps over this count as movement inside the start window. */
    public static int activeStepLimit() {
        return 0;
    }

    /** Highest step count of a point that stays in sleep. */
    public static int sleepStepLimit() {
        return 100;
    }

    /** Highest sum of two neighbouring points that stays in sleep. */
    public static int stepSumLimit() {
        return 150;
    }

    public static int firstPhaseMinutes() {
        return 30;
    }

    public static int phaseZeroMinutes() {
        return 30;
    }

    public static int phaseOneMinutes() {
        return 20;
    }

    /** More still points than this in a 24-point window, with under two bursts, is an error. */
    public static int quietPointLimit() {
        return 23;
    }

    /** A point this quiet ends a light phase and starts a deep one. */
    public static boolean isPhaseChange(int step) {
        return step <= phaseStepLimit;
    }
}
