/*
 * Orders WatchBeans by ascending start time. Equal starts compare as 0, so a stable sort keeps
 * their original order.
 */
package app.sync2;

import com.smart.dataComponent.WatchBean;

import java.util.Comparator;

public class WatchBeanStartComparator implements Comparator<WatchBean> {
    @Override
    public int compare(WatchBean o1, WatchBean o2) {

        if (o1.getStartTime() < o2.getStartTime()) {
            return -1;
        } else if (o1.getStartTime() == o2.getStartTime()) {
            return 0;
        } else {
            return 1;
        }

    }
}
