package com.sydalio.android;

public final class R {
    private R() { }

    public static final class id {

        public final static int SYDALIO_CONTENT_STRINGID_KEY = 2131296258;
        public final static int SYDALIO_HINT_STRINGID_KEY = 2131296260;
        public final static int SYDALIO_GLOBAL = 2131296259;
        public final static int SYDALIO_IS_RECYCLERVIEW = 2131296261;
        public final static int SYDALIO_LOCALIZE = 2131296262;
        public final static int SYDALIO_MENU_TITLECONDENSED_STRINGID_KEY = 2131296263;
        public final static int SYDALIO_MENU_TITLE_STRINGID_KEY = 2131296264;
        public final static int SYDALIO_RECYCLERVIEWITEM_LOCALIZED = 2131296265;
        public final static int SYDALIO_TEXT_STRINGID_KEY = 2131296266;
        public final static int SYDALIO_UI_CHECK_IS_LOCALIZED = 2131296267;

        public final static int sydalio_branch_menu = 2131296390;
        public final static int sydalio_button_abort = 2131296391;
        public final static int sydalio_button_cancel = 2131296392;
        public final static int sydalio_button_cancel_branch = 2131296393;
        public final static int sydalio_button_cancel_capture = 2131296394;
        public final static int sydalio_button_cancel_issue = 2131296395;
        public final static int sydalio_button_change_branch = 2131296396;
        public final static int sydalio_button_close = 2131296397;
        public final static int sydalio_button_confirm_branch = 2131296398;
        public final static int sydalio_button_confirm_capture = 2131296399;
        public final static int sydalio_button_confirm_issue = 2131296400;
        public final static int sydalio_button_create_issue = 2131296401;
        public final static int sydalio_button_exit = 2131296402;
        public final static int sydalio_button_open_capture_screen_menu = 2131296403;
        public final static int sydalio_button_select_screen_name = 2131296404;
        public static final int sydalio_button_strings_tag = 2131296405;
        public final static int sydalio_button_upload = 2131296406;
        public final static int sydalio_capture_screenshot_overlay = 2131296407;
        public final static int sydalio_edit_text_description = 2131296408;
        public final static int sydalio_edit_text_tag = 2131296409;
        public final static int sydalio_edit_text_title = 2131296410;
        public final static int sydalio_layout_base = 2131296411;
        public final static int sydalio_live_stream_button_ok = 2131296412;
        public final static int sydalio_live_stream_close_button = 2131296413;
        public final static int sydalio_live_stream_password = 2131296414;
        public final static int sydalio_live_stream_text = 2131296415;
        public final static int sydalio_live_stream_title = 2131296416;
        public final static int sydalio_password = 2131296417;
        public final static int sydalio_screen_name_edit_text = 2131296418;
        public final static int sydalio_spinner_branch_select = 2131296419;
        public final static int sydalio_spinner_screentag_select = 2131296420;

        public final static int draft_menu_branching_auto_complete_tv = 2131296776;
        public final static int draft_menu_branching_auto_complete_tv_text_input_layout = 2131296777;
        public final static int draft_mode_dialog_branch_section = 2131296778;
        public final static int enableDraftModeDialogConfirmationWillCloseInXSeconds = 2131296830;
        public final static int enable_draft_mode_confirmation_close_application_question = 2131296832;
        public final static int enable_draft_mode_dialog_action_abort = 2131296833;
        public final static int enable_draft_mode_dialog_action_ok = 2131296834;
        public final static int enable_draft_mode_dialog_confirmation_reopen_application = 2131296835;
        public final static int enable_draft_mode_dialog_desc = 2131296836;
        public final static int enable_draft_mode_dialog_note = 2131296837;
        public final static int enable_draft_mode_dialog_title = 2131296838;

        public final static int loadingText = 2131297212;
        public static final int progressBar1 = 2131297392;
        public static final int text_input_layout = 2131297632;

        private id() {}
    }

    public static final class layout {
        public final static int al_draft_mode_dialog_autocomplete_dropdown = 2131493042;
        public final static int al_enable_draft_mode_dialog = 2131493043;
        public final static int al_enable_draft_mode_dialog_confirmation = 2131493044;
        public final static int sydalio_issue_creation_overlay = 2131493045;
        public final static int sydalio_live_stream_dialog = 2131493046;
        public final static int sydalio_overlay_branch_menu = 2131493047;
        public final static int sydalio_overlay_capture_screenshot = 2131493048;
        public final static int sydalio_overlay_menu = 2131493049;
        public final static int sydalio_overlay_strings_tag = 2131493050;
        public final static int sydalio_spinner_dropdown_item = 2131493051;
        public final static int sydalio_spinner_item = 2131493052;
        public final static int loading = 2131493351;

        private layout() {}
    }

    public static final class string {
        public final static int ID_SYDALIO_ABORT = 2131886087;
        public final static int ID_SYDALIO_DRAFTMENU_BRANCH_DIALOG_BODY = 2131886088;
        public final static int ID_SYDALIO_DRAFTMENU_BRANCH_DIALOG_CONFIRMATION_WILL_CLOSE_IN_X_SECONDS = 2131886089;
        public final static int ID_SYDALIO_DRAFTMENU_BRANCH_DIALOG_TITLE = 2131886090;
        public final static int ID_SYDALIO_DRAFTMENU_CANCEL_ISSUE = 2131886091;
        public final static int ID_SYDALIO_DRAFTMENU_CANCEL_SCREEN_CAPTURE = 2131886092;
        public final static int ID_SYDALIO_DRAFTMENU_CAPTURESCREEN = 2131886093;
        public final static int ID_SYDALIO_DRAFTMENU_CHANGE_BRANCH = 2131886094;
        public final static int ID_SYDALIO_DRAFTMENU_CLOSE = 2131886095;
        public final static int ID_SYDALIO_DRAFTMENU_CONFIRM_CHANGE_BRANCH = 2131886096;
        public final static int ID_SYDALIO_DRAFTMENU_CONFIRM_SCREEN_CAPTURE = 2131886097;
        public final static int ID_SYDALIO_DRAFTMENU_CREATE_ISSUE = 2131886098;
        public final static int ID_SYDALIO_DRAFTMENU_ENTER_SCREEN_NAME_HINT = 2131886099;
        public final static int ID_SYDALIO_DRAFTMENU_EXIT = 2131886100;
        public final static int ID_SYDALIO_DRAFTMENU_ISSUE_DESCRIPTION = 2131886101;
        public final static int ID_SYDALIO_DRAFTMENU_ISSUE_TITLE = 2131886102;
        public final static int ID_SYDALIO_DRAFTMENU_LIVE_STREAM = 2131886103;
        public final static int ID_SYDALIO_DRAFTMENU_SELECT_SCREEN_NAME = 2131886104;
        public final static int ID_SYDALIO_DRAFTMENU_TAGSELECT = 2131886105;
        public final static int ID_SYDALIO_DRAFTMENU_TAG_HINT = 2131886106;
        public final static int ID_SYDALIO_DRAFTMENU_TAG_LOCAL_KEYS = 2131886107;
        public final static int ID_SYDALIO_DRAFTMENU_TAG_PERFORM = 2131886108;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ACTION_ABORT = 2131886109;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ACTION_ENABLE_DRAFT_MODE = 2131886110;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CHANGE_BRANCH_ERROR_BRANCH_DOES_NOT_EXIST = 2131886111;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CHANGE_BRANCH_EXPLANATION = 2131886112;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CHOOSE_YOUR_BRANCH = 2131886113;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CLOSING_NOTE = 2131886114;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_CLOSE_APPLICATION_QUESTION = 2131886115;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_CLOSE_APPLICATION_TITLE = 2131886116;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_REOPEN_APPLICATION = 2131886117;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_TITLE = 2131886118;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_WILL_CLOSE_IN_X_SECONDS = 2131886119;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_DISABLE = 2131886120;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ENABLE = 2131886121;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ENTER_DRAFT_MODE_PIN = 2131886122;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_PIN_EXPLANATION = 2131886123;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_TITLE = 2131886124;
        public final static int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_WRONG_PIN = 2131886125;
        public final static int ID_SYDALIO_LIVE_STREAM = 2131886126;
        public final static int ID_SYDALIO_LIVE_STREAM_COULD_NOT_START = 2131886127;
        public final static int ID_SYDALIO_LIVE_STREAM_ENTER = 2131886128;
        public final static int ID_SYDALIO_LIVE_STREAM_PIN = 2131886129;
        public final static int ID_SYDALIO_LIVE_STREAM_PIN_NOT_FOUND = 2131886130;
        public final static int ID_SYDALIO_LIVE_STREAM_SCAN = 2131886131;
        public final static int ID_SYDALIO_LIVE_STREAM_STARTED = 2131886132;
        public final static int ID_SYDALIO_LIVE_STREAM_STOP = 2131886133;
        public final static int ID_SYDALIO_LOADING = 2131886134;
        public final static int ID_SYDALIO_OK = 2131886135;
        public final static int ID_SYDALIO_SETTINGS_FILE_MEMORY_ERROR = 2131886136;
        public final static int ID_SYDALIO_SETTINGS_FILE_OUTDATED = 2131886137;
        public final static int ID_SYDALIO_TITLE_ERROR = 2131886138;
        public final static int ID_SYDALIO_TITLE_NOT_ENOUGH_SPACE = 2131886139;
        public final static int ID_SYDALIO_WRONG_PIN = 2131886140;

        private string() {}
    }

    public static final class drawable {
        public final static int sydalio_spinner_selector = 2131230817;

        private drawable() {}
    }

    public final static class color {
        public final static int sydalio_blue = 2131099678;
        public final static int sydalio_light_blue = 2131099679;
        public final static int sydalio_light_grey = 2131099680;
        public final static int sydalio_white = 2131099681;

        private color() { }
    }
}
