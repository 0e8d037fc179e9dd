package cn.pritenix.common.utils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ChineseComparator implements Comparator {

    @Override
    public int compare(Object arg0, Object arg1) {

        // Orders by the Chinese-locale Collator and reduces its result to -1, 0 or 1. Collator
        // casts both arguments to String.
        Collator instance = Collator.getInstance(Locale.CHINA);
        if (instance.compare(arg0, arg1) < 0) {
            return -1;
        }

        if (instance.compare(arg0, arg1) > 0) {
            return 1;
        }

        return 0;

    }

}
