/*
 * Grades a blood pressure reading into levels 0 to 5 and grades the pulse into 0 (at most 59), 1
 * (60 to 100) or 2 (above 100). Systolic and diastolic values are each matched against one row of
 * the threshold table, and the higher of the two indices becomes the level. getBpmLevel builds a
 * new BpmLevel on each call, keeps it in currentLevel and returns it. BpmLevel then maps its level
 * or pulse grade to color, drawable and string resources, each falling back to a default when its
 * value is -1 or out of range.
 */
package cn.pritenix.common.utils;

import cn.pritenix.app.R;

public class BpmLevelHelper {

    //初始分级
    private int[][] thresholds = {
            {90, 130, 140, 160, 180},
            {60, 85, 90, 100, 110}
    };

    /**
     * Overwritten on every getBpmLevel call; callers sharing the singleton see only the latest
     * result.
     */
    private BpmLevel currentLevel;

    private static BpmLevelHelper instance;

    public static BpmLevelHelper getInstance() {
        synchronized (BpmLevelHelper.class) {
            if (instance == null) {
                instance = new BpmLevelHelper();
            }
        }
        return instance;
    }

    public BpmLevelHelper() {

    }

    /**
     * Row 0 of thresholds holds the systolic limits and row 1 the diastolic limits, and each
     * value's index is the first limit it is strictly below.
     */
    public BpmLevel getBpmLevel(int systolic, int diastolic, int beat) {

        // Marks an index not yet found; the value 9 is never a real index.
        int BPM_LEVEL_NULL = 9;
        currentLevel = new BpmLevel();
        // An all-zero reading returns a BpmLevel with every field still -1, so all its resource
        // methods give defaults.
        if (systolic == 0 && diastolic == 0 && beat == 0) {
            return currentLevel;
        }
        int s_result = BPM_LEVEL_NULL;
        int p_result = BPM_LEVEL_NULL;
        // For systolic 135 the first limit above it is 140 at index 2; for diastolic 80 it is 85
        // at index 1.
        for (int i = 0; i < 5; i++) {
            // The scan stops once both indices are found.
            if (s_result != BPM_LEVEL_NULL && p_result != BPM_LEVEL_NULL) {
                break;
            }
            int s_t = thresholds[0][i];
            int p_t = thresholds[1][i];
            if (s_result == BPM_LEVEL_NULL && systolic < s_t) {
                s_result = i;
            }
            if (p_result == BPM_LEVEL_NULL && diastolic < p_t) {
                p_result = i;
            }
        }

        // A value at or above the last limit is never strictly below any limit and would stay 9.
        // These two checks turn exactly those cases into 5, so both indices end up in 0 to 5.
        if (diastolic >= 110) {
            p_result = 5;
        }
        if (systolic >= 180) {
            s_result = 5;
        }

        currentLevel.setSystolicIndex(s_result);
        currentLevel.setDiastolicIndex(p_result);
        int level;
        // The worse reading wins: systolic 120 gives index 1 and diastolic 95 gives index 3 (95 <
        // 100), so the level is 3.
        if (s_result > p_result) {
            level = s_result;
        } else {
            level = p_result;
        }
        currentLevel.setLevel(level);
        // -1 表示无脉率数据
        if (beat != -1) {
            // Only -1 skips pulse grading. Any other value starts as normal and is then moved down
            // or up, so 59 gives 0, 100 gives 1 and 101 gives 2; a pulse of 0 grades as low.
            currentLevel.setHeartRateLevel(1);
            if (beat <= 59) {
                currentLevel.setHeartRateLevel(0);
            } else if (beat > 100) {
                currentLevel.setHeartRateLevel(2);
            }
        }

        return currentLevel;
    }


    /**
     * Every field starts at -1, meaning not graded.
     */
    public static class BpmLevel {

        private int level = -1;
        private int systolicIndex = -1;
        private int diastolicIndex = -1;
        private int heartRateLevel = -1;

        public BpmLevel() {

        }

        /**
         * The checks are independent ifs on distinct values, so at most one applies; a level
         * outside 0 to 5 keeps the grey default.
         */
        public int getColorRes() {
            int color_res = R.color.color_9e9e9e;

            if (level == 0) {//b 血压低
                color_res = R.color.color_bpm_index_1;
            }
            if (level == 1) {//a 血压正常
                color_res = R.color.color_bpm_index_2;
            }
            if (level == 2) {//c 正常偏高
                color_res = R.color.color_bpm_index_3;
            }
            if (level == 3) {//d 轻度偏高
                color_res = R.color.color_bpm_index_4;
            }
            if (level == 4) {//e 中度偏高
                color_res = R.color.color_bpm_index_5;
            }
            if (level == 5) {//f 重度偏高
                color_res = R.color.color_bpm_index_6;
            }
            return color_res;
        }

        /**
         * Depends only on the pulse grade, not on the pressure level; low and high pulse share the
         * abnormal background.
         */
        public int getBackgroundRes() {
            int result = R.drawable.bg_bpm_level_empty;
            //脉率
            if (heartRateLevel == 0 ||//不高于59次/分钟 脉缓
                    heartRateLevel == 2) {//高于100次/分钟 脉速
                result =  R.drawable.bg_bpm_level_not_normal;
            } else if (heartRateLevel == 1) {//正常
                result = R.drawable.bg_bpm_level_normal;
            }
            return result;
        }

        /**
         * Uses the same pulse grouping as getBackgroundRes: one color for grades 0 and 2, another
         * for 1, grey otherwise.
         */
        public int getLevelColorRes(){
            int result = R.color.color_9e9e9e;
            //脉率
            if (heartRateLevel == 0 ||
                    heartRateLevel == 2) {//脉缓或脉速
                result = R.color.color_fc7067;
            } else if (heartRateLevel == 1) {//正常
                result = R.color.color_358af2;
            }
            return result;
        }


        public int getHintStringRes() {
            int result = R.string.txt_default_value;
            if (heartRateLevel == 0) {//不高于59次/分钟 脉缓
                result = R.string.txt_heart_short_hint_low;
            }
            if (heartRateLevel == 1) {//正常
                result = R.string.txt_heart_short_hint_normal;
            }
            if (heartRateLevel == 2) {//高于100次/分钟 脉速
                result = R.string.txt_heart_short_hint_high;
            }
            return result;
        }


        /**
         * Uses the same level-to-resource pattern as getColorRes, with the default string for
         * ungraded levels.
         */
        public int getTipStringRes() {
            //提示文案
            int result = R.string.txt_default_value;

            if (level == 0) {//b 血压低
                result =R.string.txt_bpm_user_tip_format_0;
            }
            if (level == 1) {//a 血压正常
                result = R.string.txt_bpm_user_tip_format_1;
            }
            if (level == 2) {//c 正常偏高
                result = R.string.txt_bpm_user_tip_format_2;
            }
            if (level == 3) {//d 轻度偏高
                result = R.string.txt_bpm_user_tip_format_3;
            }
            if (level == 4) {//e 中度偏高
                result = R.string.txt_bpm_user_tip_format_4;
            }
            if (level == 5) {//f 重度偏高
                result = R.string.txt_bpm_user_tip_format_5;
            }
            return result;
        }

        public int getResultStringRes(){
            int result = R.string.txt_default_value;

            if (level == 0) {//b 血压低
                result =R.string.txt_bpm_level_result_0;
            }
            if (level == 1) {//a 血压正常
                result = R.string.txt_bpm_level_result_1;
            }
            if (level == 2) {//c 正常偏高
                result = R.string.txt_bpm_level_result_2;
            }
            if (level == 3) {//d 轻度偏高
                result = R.string.txt_bpm_level_result_3;
            }
            if (level == 4) {//e 中度偏高
                result = R.string.txt_bpm_level_result_4;
            }
            if (level == 5) {//f 重度偏高
                result = R.string.txt_bpm_level_result_5;
            }
            return result;
        }

        /**
         * Uses the empty background drawable as the default when the level is -1 or out of range.
         */
        public int getIndicatorDrawableRes(){
            //icon结果
            int result = R.drawable.bg_bpm_level_empty;

            if (level == 0) {//b 血压低
                result =R.drawable.bpm_status_indicate_b_xypd;
            }
            if (level == 1) {//a 血压正常
                result = R.drawable.bpm_status_indicate_a_xyzc;
            }
            if (level == 2) {//c 正常偏高
                result = R.drawable.bpm_status_indicate_c_zcpg;
            }
            if (level == 3) {//d 轻度偏高
                result = R.drawable.bpm_status_indicate_d_qdpg;
            }
            if (level == 4) {//e 中度偏高
                result = R.drawable.bpm_status_indicate_e_zdpg;
            }
            if (level == 5) {//f 重度偏高
                result = R.drawable.bpm_status_indicate_f_zdpg;
            }
            return result;
        }


        /**
         * Returns true only for levels 1 and 2; every other value, including -1, gives false.
         */
        public boolean isAbnormal(){
            if (level == 1||level==2){
                return true;
            }
            return false;
        }


        public void setLevel(int level) {
            this.level = level;
        }

        public void setHeartRateLevel(int heartRateLevel) {
            this.heartRateLevel = heartRateLevel;
        }

        public void setSystolicIndex(int systolicIndex) {
            this.systolicIndex = systolicIndex;
        }

        public void setDiastolicIndex(int diastolicIndex) {
            this.diastolicIndex = diastolicIndex;
        }
    }
}
