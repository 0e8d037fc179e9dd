package cn.pritenix.app;

public final class R {

    public static final class ViewId {

        private ViewId() {
        }

        public static final int video_view = 2131298261;
        public static final int view_1 = 2131298272;
        public static final int view_2 = 2131298273;
        public static final int view_3 = 2131298274;
        public static final int viewPager = 2131298269;
        public static final int rg_wmy = 2131297448;

        public static final int viewMenuHiit = 2131298265;
        public static final int viewMenuCycle = 2131298264;
        public static final int viewMenuRun = 2131298266;
        public static final int viewMenuWalk = 2131298267;
        public static final int viewMenuYoga = 2131298268;

        public final static int recyclerView = 2131297433;
        public final static int scrollView = 2131297493;

        public static final int line_chart = 2131297094;
        public static final int ll_hint_content = 2131297149;
        public static final int ll_content = 2131297132;
        public static final int ll_map_content = 2131297161;
        public static final int hiit_imgTip = 2131296946;
        public static final int map_imgTip = 2131297229;

        public static final int fl_map_delete = 2131296894;
        public static final int fl_delete = 2131296891;
        public static final int fl_hiit_delete = 2131296892;


        //HIIT data
        public static final int hiit_tvTrain = 2131296952;
        public static final int hiit_tvDate = 2131296948;
        public static final int hiit_tvDuration = 2131296949;
        public static final int hiit_tvStatus = 2131296951;
        public static final int hiit_tvRest = 2131296950;

        public static final int map_tvTrain = 2131297233;
        public static final int map_tvDate = 2131297230;
        public static final int map_tvDistance = 2131297231;
        public static final int map_cal = 2131297228;
        public static final int map_tvStatus = 2131297232;


        public static final int viewMapCapture = 2131298263;
        public static final int hiit_tvCnt = 2131296947;
        public static final int tvInfo = 2131297710;


        public static final int recapIV = 2131297430;
        public static final int viewSplit = 2131298271;
        public static final int viewHolder = 2131298262;
        public static final int tvText1 = 2131297720;
        public static final int tvText3 = 2131297722;
        public static final int calendarCL = 2131296615;
        public static final int numCL = 2131297346;
        public static final int yearTv = 2131298344;
        public static final int nextFTV = 2131297331;
        public static final int calendarView = 2131296616;
        public static final int imgCapture = 2131296987;

        public static final int tvCaptureName = 2131297705;
        public static final int tvCaptureDistance = 2131297703;
        public static final int tvCaptureCal = 2131297701;
        public static final int tvCaptureDateAndStatus = 2131297702;
        public static final int PMTV = 2131296297;
        public static final int AMTV = 2131296257;

        public static final int tvCaptureDuration = 2131297704;

        public static final int view_item = 2131298278;
        public static final int drunkTypeCL = 2131296796;
        public static final int view_icon_index = 2131298277;
        public static final int tvIcon = 2131297709;
        public static final int view_chk = 2131298276;
        public static final int view_pager_time = 2131298283;
        public static final int minHv = 2131297262;
        public static final int wheel_view_min = 2131298320;
        public static final int tvKmUnit = 2131297712;
        public static final int hourHv = 2131296958;
        public static final int wheel_view_hour = 2131298319;

        public static final int enableTB = 2131296831;
        public static final int hydrationTotalTips = 2131296967;
        public static final int goal_slide = 2131296919;


        public static final int view_pager_top = 2131298284;
        public static final int wv_day = 2131298332;
        public static final int view_pager_chart = 2131298282;
        public static final int view_pager = 2131298280;
        public static final int previousFTV = 2131297388;
        public static final int view_swipe_wrapper = 2131298285;

        public static final int vg_weight = 2131298253;
        public static final int vg_video = 2131298252;

        public static final int vgClick = 2131298152;
        public static final int vgNoerdenIo = 2131298157;
        public static final int videoView = 2131298257;


        public static final int beveragesRV = 2131296451;
        public static final int dataChart = 2131296743;
        public static final int timeTV = 2131297647;
        public static final int iconIV = 2131296974;
        public static final int bottleCard = 2131296459;
        public static final int waveViewGlass = 2131298309;
        public static final int hydrationCard = 2131296966;
        public static final int weightView = 2131298312;
        public static final int waveViewBottle = 2131298308;

        public static final int messageTV = 2131297260;

        public static final int goal_value = 2131296921;
        public static final int zxingview = 2131298347;
        public static final int btnDone = 2131296485;

        public static final int view_pager2 = 2131298281;
        public static final int tvCal = 2131297700;

        public static final int tvKm = 2131297711;
        public static final int tvDuration = 2131297708;
        public static final int tvAvg = 2131297699;
        public static final int title_tvDateTime = 2131297670;
        public static final int watchDialView = 2131298306;
        public static final int watchTurntable = 2131298307;
        public static final int hourTV = 2131296959;
        public static final int wv_unit = 2131298338;
        public static final int wv_value = 2131298339;

        public static final int tv_saved_count = 2131297913;
        public static final int tv_saved_desc = 2131297914;
        public static final int yl_view = 2131298345;
        public static final int gMap = 2131296913;

        public static final int vgBg = 2131298146;

        public static final int webView = 2131298310;

        public static final int ibtn_right = 2131296972;
        public static final int crossFTV = 2131296729;
        public static final int nameFT = 2131297312;
        public static final int ibtn_left = 2131296971;
        public static final int wv_dt_wk = 2131298333;

        public static final int wv_am_pm = 2131298331;

        public static final int wv_year = 2131298343;
        public static final int wv_month = 2131298336;

        public static final int spv_total = 2131297566;
        public static final int spv_total_plastic_bottles = 2131297567;

        public static final int addNewReminderTV = 2131296377;
        public static final int bottom_menu = 2131296473;
        public static final int btn_next = 2131296562;
        public static final int btn_right = 2131296573;
        public static final int btn_save = 2131296575;
        public static final int buttonLL = 2131296612;
        public static final int cancelTV = 2131296618;
        public static final int ctv_title = 2131296733;
        public static final int customContainerFl = 2131296737;
        public static final int imgCaptureMap = 2131296988;
        public static final int plastic_bottles_bar_chart = 2131297381;
        public static final int plastic_bottles_goal_tv = 2131297382;
        public static final int recapFTV = 2131297429;
        public static final int spv_average = 2131297564;
        public static final int subTitleFTV = 2131297588;
        public static final int swipe_wrapper = 2131297597;
        public static final int timeFT = 2131297646;
        public static final int tip = 2131297658;
        public static final int titleFTV = 2131297664;
        public static final int titleTV = 2131297666;
        public static final int tvLabel = 2131297713;
        public static final int tvText2 = 2131297721;
        public static final int tv_average_value = 2131297741;
        public static final int tv_best_date = 2131297746;
        public static final int tv_best_value = 2131297748;
        public static final int tv_big_value = 2131297750;
        public static final int tv_change_goal = 2131297763;
        public static final int tv_current_goal = 2131297775;
        public static final int tv_learn = 2131297860;
        public static final int tv_recommended_goal = 2131297903;
        public static final int tv_small_value = 2131297935;
        public static final int tv_suggest_wmy = 2131297957;
        public static final int tv_suggest_wmy_plastic_bottles = 2131297958;
        public static final int tv_title = 2131297986;
        public static final int tv_total_value = 2131297993;
        public static final int tv_total_value_plastic_bottles = 2131297994;
        public static final int unitFTV = 2131298097;
        public static final int valueFTV = 2131298137;
        public static final int valueUnitFTV = 2131298138;
        public static final int vgTrack = 2131298158;
        public static final int vg_big = 2131298165;
        public static final int vg_small = 2131298234;
        public static final int vg_weight_box = 2131298254;
        public static final int vg_work_out = 2131298255;
        public static final int vg_yes = 2131298256;
        public static final int viewSpace = 2131298270;
        public static final int viewpager = 2131298290;
        public static final int vp_week = 2131298298;
        public static final int vs_sleep_month = 2131298299;
        public static final int vs_sleep_week = 2131298300;
        public static final int vs_sleep_year = 2131298301;
        public static final int vs_sport_day = 2131298302;
        public static final int vs_sport_month = 2131298303;
        public static final int vs_sport_week = 2131298304;
        public static final int vs_sport_year = 2131298305;
        public static final int webView1 = 2131298311;
        public static final int welcome_adsview = 2131298313;
        public static final int welcome_splashview = 2131298314;
        public static final int welcome_viewstub_guideview = 2131298315;
        public static final int west = 2131298316;
        public static final int wgv_weight = 2131298317;
        public static final int wheelView = 2131298318;
        public static final int wifiNameLayout = 2131298322;
        public static final int wifiPwdLayout = 2131298323;
        public static final int wrapperQR = 2131298329;
        public static final int wv = 2131298330;
        public static final int wv_hour = 2131298334;
        public static final int wv_min = 2131298335;
        public static final int wv_question = 2131298337;
        public static final int wv_values1 = 2131298340;
        public static final int wv_values2 = 2131298341;

    }

    public static final class layout {
        public static final int acitivty_bed_time = 2131492892;
        public static final int acitivty_recap_box = 2131492893;
        public static final int acitivty_watch_notify = 2131492894;
        public static final int acticity_login_new = 2131492895;
        public static final int activity_about = 2131492896;
        public static final int activity_act_settings = 2131492897;
        public static final int activity_activity_chart_sub = 2131492898;
        public static final int activity_add_bpm_device = 2131492899;
        public static final int activity_add_device = 2131492900;
        public static final int activity_add_device_color = 2131492901;
        public static final int activity_add_device_name = 2131492902;
        public static final int activity_add_device_scan = 2131492903;
        public static final int activity_add_device_tip = 2131492904;
        public static final int activity_add_liz_capacity = 2131492905;
        public static final int activity_add_remind = 2131492906;
        public static final int activity_add_scale_device_end = 2131492907;
        public static final int activity_add_user = 2131492908;
        public static final int activity_all_settings = 2131492910;
        public static final int activity_announcement_logo = 2131492911;
        public static final int activity_app_advice = 2131492912;
        public static final int activity_baby_weigh = 2131492913;
        public static final int activity_biometric_sub = 2131492914;
        public static final int activity_body_comp_sub = 2131492915;
        public static final int activity_body_type_sub = 2131492916;
        public static final int activity_bottle_chart = 2131492917;
        public static final int activity_bottle_chart_new = 2131492918;
        public static final int activity_bottle_history = 2131492919;
        public static final int activity_bottle_liz_plus_notify_layout = 2131492920;
        public static final int activity_bottle_steriliztion_layout = 2131492921;
        public static final int activity_bpm_chart = 2131492922;
        public static final int activity_bpm_config = 2131492923;
        public static final int activity_bpm_config_testing = 2131492924;
        public static final int activity_bpm_list = 2131492925;
        public static final int activity_bpm_manual = 2131492926;
        public static final int activity_c06_alarm = 2131492927;
        public static final int activity_c06_alarm_edit = 2131492928;
        public static final int activity_ces_intro = 2131492929;
        public static final int activity_ces_region = 2131492930;
        public static final int activity_ces_register = 2131492931;
        public static final int activity_ces_scale_chart = 2131492932;
        public static final int activity_change_pwd = 2131492933;
        public static final int activity_city2_alarm = 2131492934;
        public static final int activity_city2_alarm_edit = 2131492935;
        public static final int activity_city2_time = 2131492936;
        public static final int activity_city2_time_bak = 2131492937;
        public static final int activity_cny_popup = 2131492938;
        public static final int activity_common_guide = 2131492939;
        public static final int activity_common_options = 2131492940;
        public static final int activity_common_question = 2131492941;
        public static final int activity_device_type = 2131492942;
        public static final int activity_edi_bpmt_user = 2131492943;
        public static final int activity_edit_profile = 2131492944;
        public static final int activity_enter_account = 2131492945;
        public static final int activity_enter_password = 2131492946;
        public static final int activity_enter_vcode = 2131492947;
        public static final int activity_faq = 2131492948;
        public static final int activity_feedback = 2131492949;
        public static final int activity_fitness_setting = 2131492950;
        public static final int activity_fitness_tip = 2131492951;
        public static final int activity_forgot_password = 2131492952;
        public static final int activity_fragment_container = 2131492953;
        public static final int activity_get_personal_data = 2131492954;
        public static final int activity_glow_aricles = 2131492955;
        public static final int activity_glow_personalize = 2131492956;
        public static final int activity_guide = 2131492957;
        public static final int activity_ha_ha = 2131492958;
        public static final int activity_hc_permissions = 2131492959;
        public static final int activity_health_setting = 2131492960;
        public static final int activity_hiit_category = 2131492961;
        public static final int activity_hiit_detail = 2131492962;
        public static final int activity_hiit_setting = 2131492963;
        public static final int activity_hiit_train = 2131492964;
        public static final int activity_hiit_train_end = 2131492965;
        public static final int activity_home = 2131492966;
        public static final int activity_hvd_popup = 2131492967;
        public static final int activity_hydration_reminder = 2131492968;
        public static final int activity_info = 2131492970;
        public static final int activity_intro = 2131492971;
        public static final int activity_kt_wechat_sport = 2131492972;
        public static final int activity_life2_smart_notify = 2131492973;
        public static final int activity_liz_plus_banner = 2131492974;
        public static final int activity_liz_plus_performance = 2131492975;
        public static final int activity_liz_plus_survey = 2131492976;
        public static final int activity_liz_plus_tap = 2131492977;
        public static final int activity_modify_email = 2131492978;
        public static final int activity_modify_phone = 2131492979;
        public static final int activity_notify_app = 2131492980;
        public static final int activity_notify_c06 = 2131492981;
        public static final int activity_password_new = 2131492982;
        public static final int activity_question = 2131492983;
        public static final int activity_region = 2131492984;
        public static final int activity_register = 2131492985;
        public static final int activity_remind = 2131492986;
        public static final int activity_reorder_biometrics = 2131492987;
        public static final int activity_scale_chart_box = 2131492988;
        public static final int activity_scale_config = 2131492989;
        public static final int activity_scale_history = 2131492990;
        public static final int activity_scale_history_box = 2131492991;
        public static final int activity_scale_unassigned = 2131492992;
        public static final int activity_sedentary_reminder = 2131492993;
        public static final int activity_setup_basics = 2131492994;
        public static final int activity_setup_profile = 2131492995;
        public static final int activity_sleep_chart_sub = 2131492996;
        public static final int activity_sleep_data = 2131492997;
        public static final int activity_sleep_detail = 2131492998;
        public static final int activity_sleep_edit = 2131492999;
        public static final int activity_sleep_form2 = 2131493000;
        public static final int activity_sport_chart_sub = 2131493001;
        public static final int activity_sport_data = 2131493002;
        public static final int activity_sport_detail = 2131493003;
        public static final int activity_sport_history = 2131493004;
        public static final int activity_sport_history_box = 2131493005;
        public static final int activity_sport_list = 2131493006;
        public static final int activity_switch_language = 2131493007;
        public static final int activity_take_photo = 2131493008;
        public static final int activity_target = 2131493009;
        public static final int activity_test_detail = 2131493010;
        public static final int activity_test_dialog = 2131493011;
        public static final int activity_test_scale = 2131493012;
        public static final int activity_timing_c06 = 2131493013;
        public static final int activity_timing_c06_end = 2131493014;
        public static final int activity_timing_c06_end_back = 2131493015;
        public static final int activity_timing_c06_sec = 2131493016;
        public static final int activity_timing_c06_tip = 2131493017;
        public static final int activity_timing_input = 2131493018;
        public static final int activity_timing_query = 2131493019;
        public static final int activity_timing_tip = 2131493020;
        public static final int activity_timing_tip_12 = 2131493021;
        public static final int activity_trace_sport = 2131493022;
        public static final int activity_trace_sport_created2 = 2131493023;
        public static final int activity_track_record = 2131493024;
        public static final int activity_units = 2131493025;
        public static final int activity_uv_detail = 2131493026;
        public static final int activity_uv_form = 2131493027;
        public static final int activity_uv_form2 = 2131493028;
        public static final int activity_uv_test_end = 2131493029;
        public static final int activity_uv_test_tip = 2131493030;
        public static final int activity_uv_testing = 2131493031;
        public static final int activity_validate_new = 2131493032;
        public static final int activity_web_view = 2131493033;
        public static final int activity_weight_goal = 2131493034;
        public static final int activity_welcome = 2131493035;
        public static final int activity_xmas_popup = 2131493036;
        public static final int activity_yoga_detail = 2131493037;
        public static final int activity_yoga_setting = 2131493038;
        public static final int activity_yoga_train = 2131493039;
        public static final int activity_yoga_train_end = 2131493040;
        public static final int activity_zoom_portrait = 2131493041;

        public static final int bpm_activity_scan_qr = 2131493054;
        public static final int bpm_item_list = 2131493055;
        public static final int ces_layout_training_menu = 2131493057;

        public static final int dialog_add_device = 2131493080;
        public static final int dialog_add_reminder = 2131493081;
        public static final int dialog_badge_info_view = 2131493082;
        public static final int dialog_base_view = 2131493083;
        public static final int dialog_bluetooth_sleep = 2131493084;
        public static final int dialog_body_type_graph = 2131493085;
        public static final int dialog_bottom_menu_list = 2131493086;
        public static final int dialog_box_date_wheel = 2131493087;
        public static final int dialog_box_edit_text = 2131493088;
        public static final int dialog_box_one_wheel = 2131493089;
        public static final int dialog_box_select_gender = 2131493090;
        public static final int dialog_box_tcpp_agree = 2131493091;
        public static final int dialog_box_tcpp_agree_cn = 2131493092;
        public static final int dialog_box_text_message = 2131493093;
        public static final int dialog_box_time_select = 2131493094;
        public static final int dialog_box_time_select1 = 2131493095;
        public static final int dialog_box_unit_values = 2131493096;
    }

    public static final class integer {
        private integer() {
        }
        public static final int activity_animation_duration = 2131361794;
        public static final int debug_box_margin_bottom = 2131361800;
        public static final int debug_box_margin_left = 2131361801;
        public static final int debug_box_margin_right = 2131361802;
        public static final int debug_box_margin_top = 2131361803;

        public static final int default_height = 2131361804;
        public static final int default_max_height = 2131361805;
        public static final int default_max_weight = 2131361806;
        public static final int default_min_height = 2131361807;
        public static final int default_min_weight = 2131361808;
        public static final int default_steps_goal = 2131361809;
        public static final int default_weight = 2131361810;

        public static final int glow_item_margin = 2131361814;
        public static final int glow_item_space = 2131361815;
    }
}
