package com.example.noerdenlib;

/**
 * Lib所用到的资源文件
 */
public final class R {
    private R() {
    }

    public static final class id {
        public static final int loading_iew = 0x7f0903be;
        public static final int txv_tip = 0x7f09071d;
        public static final int img_tip = 0x7f0902eb;
        public static final int txv_title = 0x7f09071e;
        public static final int txv_msg = 0x7f090713;
        public static final int btn_ok = 0x7f090135;
        public static final int btn_non_ok = 0x7f090134;
        public static final int ll_loading = 0x7f090387;
        public static final int pb = 0x7f090456;

        private id() {
        }
    }

    public static final class string {

        public static final int confirm = 0x7f120254;
        public static final int upgrade_tip = 0x7f1207fd;
        public static final int cancel_ota = 0x7f120201;

        private string() {
        }
    }

    public static final class drawable {

        public static final int sel_txv_color_red_gray = 0x7f08029b;
        public static final int bg_dialog_lib = 0x7f08009d;
        public static final int sel_txv_color_gray_red = 0x7f08029a;
        public static final int upgrade_progress = 0x7f0802e1;
        public static final int acty_setting_ota_success = 0x7f08005d;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int layout_tip_info_normal = 0x7f0c01a3;
        public static final int layout_loading = 0x7f0c018f;
        public static final int layout_dialog_loading = 0x7f0c016b;
        public static final int layout_progress_bar = 0x7f0c0198;
        public static final int layout_progress_bar_b = 0x7f0c0199;
        public static final int layout_tip_login_error = 0x7f0c01a4;
        public static final int layout_tip_upgrade_ota = 0x7f0c01a5;

        private layout() {
        }
    }

    public static final class style {
        public static final int CommDialog = 0x7f130127;
        public static final int CommDialogNonDim = 0x7f130128;
        public static final int UpgradeProgressBar = 0x7f13034b;

        private style() {
        }
    }

    public static final class color {
        public static final int color_txt_dark = 0x7f0600b6;
        public static final int color_dialog_bg_lib = 0x7f06008e;
        public static final int color_loading = 0x7f0600a5;

        private color() {
        }
    }

    public static final class dimen {
        public static final int font_size_40 = 0x7f0700c9;
        public static final int dialog_bottom_split_margin_top = 0x7f0700bb;
        public static final int font_size_30 = 0x7f0700c7;
        public static final int dialog_bottom_height = 0x7f0700ba;
        public static final int font_size_36 = 0x7f0700c8;
        public static final int dialog_height = 0x7f0700bc;

        private dimen() {
        }
    }
}
