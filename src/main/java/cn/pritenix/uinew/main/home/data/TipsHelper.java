/*
 * Picks a weight-tip string key for a lose or gain goal. The index comes from the account id plus
 * today's day of week and month, so the choice is repeatable for an account on a given day and
 * moves as the weekday changes. Both tip lists are built on first use and cached in the singleton.
 * The lose list depends on the gender read when it is first built.
 */
package cn.pritenix.uinew.main.home.data;

import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;
import app.util.ParseUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TipsHelper {
    public enum TipForType {
        Men, Women, PregnantWomen, Both
    }

    private static TipsHelper instance;

    public static TipsHelper getInstance() {
        // Takes the class lock on every call, not just on first creation.
        synchronized (TipsHelper.class) {
            if (instance == null) {
                instance = new TipsHelper();
            }
        }
        return instance;
    }

    private List<TipItem> gainWeightTips;
    private List<TipItem> loseWeightTips;

    public String randomTip(boolean lose) {
        List<TipItem> tipItems;
        if (lose) {
            tipItems = buildLoseWeightTips();
        } else {
            tipItems = buildGainWeightTips();
        }
        return tipItems.get(pickIndex(tipItems.size())).getTipKey();
    }

    private int pickIndex(int max) {
        Calendar c = Calendar.getInstance();
        long n = ParseUtils.parseLongSafe(AccountPrefs.getAccountId());
        n += c.get(Calendar.DAY_OF_WEEK) + c.get(Calendar.MONTH);
        // Example: account id 7, DAY_OF_WEEK 3 and MONTH 0 give n = 10; the 15-item gain list then
        // yields index 10, which is tip id 44.
        return (int) (n % max);
    }

    private List<TipItem> buildLoseWeightTips() {
        if (loseWeightTips == null || loseWeightTips.isEmpty()) {
            // The gender is read only when the list is empty, so a later gender change does not
            // rebuild the cached list.
            boolean male = UserInfoPrefs.isNotFemale();
            loseWeightTips = new ArrayList<>();
            // Ids 0 to 33 give 34 candidates; one id is skipped, leaving 33 items (13 is skipped
            // for not-female users and 12 otherwise).
            for (int i = 0; i <= 33; i++) {
                if (male) {
                    if (i == 13) continue;
                } else {
                    if (i == 12) continue;
                }
                TipItem item = new TipItem(i);
                item.setTag("lose_weight");
                loseWeightTips.add(item);
            }
        }
        return loseWeightTips;
    }

    private List<TipItem> buildGainWeightTips() {
        if (gainWeightTips == null || gainWeightTips.isEmpty()) {
            gainWeightTips = new ArrayList<>();
            // Gain tips use ids 34 to 48, which is 15 items.
            for (int i = 34; i <= 48; i++) {
                TipItem item = new TipItem(i);
                item.setTag("gain_weight");
                gainWeightTips.add(item);
            }
        }
        return gainWeightTips;
    }

    /**
     * As non-static inner classes, these records can only be created through a TipsHelper
     * instance; tipFor defaults to Both and is not read here.
     */
    public abstract class TipRecord {
        private long id;
        private String tag;
        private TipForType tipFor = TipForType.Both;

        public TipRecord(long id) {
            this.id = id;
        }

        public String getTag() {
            return tag;
        }

        public long getId() {
            return id;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

    }

    public class TipItem extends TipRecord {
        public TipItem(long id) {
            super(id);
        }

        public String getTipKey() {
            // For example, a gain item with id 44 yields "weight_tips_gain_weight_44".
            return "weight_tips_" + getTag() + "_" + getId();
        }
    }
}
