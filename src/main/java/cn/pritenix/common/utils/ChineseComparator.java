/*
 * Orders objects with a Collator for Locale.CHINA and reduces its result to -1, 0 or 1; a collator
 * is fetched and called twice on every comparison.
 */
package cn.pritenix.common.utils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ChineseComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {

        Collator instance = Collator.getInstance(Locale.CHINA);
        if (instance.compare(first, second) < 0) {
            return -1;
        }

        if (instance.compare(first, second) > 0) {
            return 1;
        }

        return 0;

    }

}
