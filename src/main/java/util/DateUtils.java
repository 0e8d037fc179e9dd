/*
 * Static date helpers: compareDate and isSameDay look only at year, month and day through the
 * deprecated Date getters in the default time zone, and minutesBetween gives the absolute
 * whole-minute gap between two instants.
 */
package util;

import java.util.Date;

public class DateUtils {

    /**
     * 比较日期的大小（年、月、日）
     * @return 1: date1 > date2; 0:date1 = date2; -1:date1 < date2
     */
    public static int compareDate(Date date1, Date date2){
        // Year, then month, then day decide, so 2 January of one year is greater than 30 December
        // of the year before; null arguments throw NullPointerException.
        if(date1.getYear()>date2.getYear()){
            return 1;
        }else if(date1.getYear()<date2.getYear()){
            return -1;
        }else if(date1.getMonth()>date2.getMonth()){
            return 1;
        }else if(date1.getMonth()<date2.getMonth()){
            return -1;
        }else if(date1.getDate()>date2.getDate()){
            return 1;
        }else if(date1.getDate()<date2.getDate()){
            return -1;
        }else{
            return 0;
        }
    }

    public static int minutesBetween(Date date, Date date2){
        // A null on either side gives 0, the same as two instants under a minute apart.
        if (date == null || date2 == null)
            return 0;
        long diff = date.getTime() - date2.getTime();
        // Integer division truncates, so a 119-second gap counts as 1 minute before the sign is
        // dropped.
        diff = diff / 1000 / 60; // ms. to min.
        return Math.abs((int) diff);
    }

    public static boolean isSameDay(Date date1,Date date2){
        if(date1.getYear()!=date2.getYear()){
            return false;
        }else if(date1.getMonth()!=date2.getMonth()){
            return false;
        }else if(date1.getDate()!=date2.getDate()){
            return false;
        }else{
            return true;
        }
    }
}
