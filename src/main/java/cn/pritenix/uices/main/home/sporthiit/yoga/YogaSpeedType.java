/*
 * Five yoga pace presets. Each pairs a time value, from 120 down to 5, with a string key for its
 * title, and getTime and getSpeedKey return that pair.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga;

public enum YogaSpeedType {
    VerySlow(120, "yoga_speed_very_slow_title"),
    Slow(60, "yoga_speed_slow_title"),
    Medium(30, "yoga_speed_medium_title"),
    Fast(15, "yoga_speed_fast_title"),
    VeryFast(5, "yoga_speed_very_fast_title");

    private int time;
    private String speedKey;

    YogaSpeedType(int speed, String key) {
        this.time = speed;
        this.speedKey = key;
    }

    public String getSpeedKey() {
        return speedKey;
    }

    public int getTime() {
        return time;
    }
}
