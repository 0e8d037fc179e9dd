/*
 * Post-processes scale Records in two ways. It collapses runs of equal neighbours into a new list
 * while emptying the caller's list. It also formats a Date as a "yyyy-MM-dd HH:mm:ss" string,
 * which the parser uses for record times.
 */
package app.scale2;

import cn.pritenix.protocol.scale.helper.Records;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordUtils {
    /**
     * 去除相邻的重复记录，并清空原列表
     */
    public static List<Records> removeDuplicates(List<Records> records) {
        // A null list and an empty list both give null, not an empty list.
        if (records == null) {
            return null;
        }
        int size = records.size();
        if (size == 0) {
            return null;
        } else {
            List<Records> tempList = new ArrayList<>();
            Records pre = null;
            if (size == 1) {
                tempList.addAll(records);
                records.clear();
            } else {
                // Only adjacent duplicates, as judged by Records.equals, are dropped; for example,
                // [A, A, B, A] gives [A, B, A]. The input is cleared afterwards, so the returned
                // list is the only holder of the records.
                for (Records temp : records) {
                    if (pre == null) {
                        tempList.add(temp);
                    } else if (temp.equals(pre)) {
                        //Do nothing
                    } else {
                        tempList.add(temp);
                    }
                    pre = temp;
                }
                records.clear();
            }
            return tempList;
        }
    }

    /**
     * 根据Date返回日期时间
     */
    public static String formatDate(final Date date) {
        String retval = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        retval = sdf.format(date);
        return retval;
    }
}
