/*
 * Maps beverage types and workout kinds to emoji strings for display. Beverages use fixed
 * literals, and workouts add a suffix chosen by isMale.
 */
package cn.pritenix.common.utils;

import cn.pritenix.uinew.main.chart.bottle.model.BeveragesType;
import cn.pritenix.uinew.main.home.adapter.WorkoutBoxAdapter;

public class EmojiUtils {
    /**
     * Tests each type with separate ifs and no else, so a later match would overwrite an earlier
     * one. A null or unmatched key returns an empty string. CoffeeTea, Coffee and Tea share one
     * literal.
     */
    public static String beverageEmoji(String key) {
        String emoji = "";
        if (BeveragesType.Water.getType().equalsIgnoreCase(key)) {
            emoji = "\uD83D\uDCA7";//water
        }
        if (BeveragesType.CoffeeTea.getType().equalsIgnoreCase(key)) {
            emoji = "☕️";//coffee/tea
        }
        if (BeveragesType.Juice.getType().equalsIgnoreCase(key)) {
            emoji = "\uD83C\uDF4F";//juice
        }
        if (BeveragesType.Soda.getType().equalsIgnoreCase(key)) {
            emoji = "\uD83E\uDD64";
        }
        if (BeveragesType.Milk.getType().equalsIgnoreCase(key)) {
            emoji = "\uD83E\uDD5B";
        }
        if (BeveragesType.Coffee.getType().equalsIgnoreCase(key)) {
            emoji = "☕️";
        }
        if (BeveragesType.Tea.getType().equalsIgnoreCase(key)) {
            emoji = "☕️";
        }
        return emoji;
    }

    public static String workoutEmoji(boolean isMale, WorkoutBoxAdapter.WorkoutBoxItemType type) {
        String raw = "";
        // A null type throws NullPointerException at the switch, and a type with no case returns
        // an empty string. RUN and WALK add a suffix only when isMale is false. CYCLE, YOGA and
        // HIIT always add one of two suffixes.
        switch (type) {
            case RUN:
                raw = "\uD83C\uDFC3\uD83C\uDFFF";
                if (!isMale) {
                    raw += "\u200D\u2640\uFE0F";
                }
                break;
            case CYCLE:
                raw = "🚴🏾";
                if (isMale) {
                    raw += "\u200D\u2642\uFE0F";
                } else raw += "\u200D\u2640\uFE0F";
                break;
            case WALK:
                raw = "\uD83D\uDEB6\uD83C\uDFFE";
                if (!isMale) {
                    raw += "\u200D\u2640\uFE0F";
                }
                break;
            case YOGA:
                raw = "\uD83E\uDDD8\uD83C\uDFFB";
                if (isMale) {
                    raw += "\u200D\u2642\uFE0F";
                } else raw += "\u200D\u2640\uFE0F";
                break;
            case HIIT:
                raw = "\uD83C\uDFCB\uD83C\uDFFC";
                if (isMale) {
                    raw += "\u200D\u2642\uFE0F";
                } else raw += "\u200D\u2640\uFE0F";
                break;


        }
        return raw;
    }
}
