package cn.pritenix.app;

public final class R {

    /** Resource ids of views. */
    public static final class ViewId {
        public static final int action_navigation_user_gender_to_navigation_user_height = 2131296369;

        public static final int action_navigation_user_height_to_navigation_user_weight = 2131296370;

        public static final int action_navigation_user_name_to_navigation_user_birthday = 2131296371;

        public static final int addBeverages = 2131296376;

        public static final int addNewReminderTV;

        public static final int angle = 2131296387;

        public static final int ar_hiit = 2131296421;

        public static final int ar_yoga = 2131296422;

        public static final int arrow_email = 2131296424;

        public static final int avatarView = 2131296431;

        public static final int average = 2131296432;

        public static final int backTV = 2131296434;

        public static final int barChart = 2131296437;

        public static final int bar_chart = 2131296438;

        public static final int bav_btn_next = 2131296443;

        public static final int bav_tv_description = 2131296444;

        public static final int bbi_user_a = 2131296445;

        public static final int bbi_user_b = 2131296446;

        public static final int bcgv_chart = 2131296447;

        public static final int bcsv_score = 2131296448;

        public static final int beveragesRV;

        public static final int bg_level = 2131296452;

        public static final int bg_star = 2131296453;

        public static final int bleAuthView = 2131296455;

        public static final int borderLightView = 2131296457;

        public static final int bottleCard;

        public static final int bottle_check_color = 2131296460;

        public static final int bottle_cold_item_view = 2131296461;

        public static final int bottle_color_layout = 2131296462;

        public static final int bottle_color_name_tv = 2131296463;

        public static final int bottle_color_tv = 2131296464;

        public static final int bottle_dynamic_color = 2131296465;

        public static final int bottle_hot_item_view = 2131296466;

        public static final int bottle_remind_item_view = 2131296467;

        public static final int bottle_sterilization_item_view = 2131296468;

        public static final int bottle_transition_color = 2131296469;

        public static final int bottle_warm_item_view = 2131296470;

        public static final int bottom = 2131296471;

        public static final int bottomTipsLL = 2131296472;

        public static final int bottom_menu;

        public static final int bottom_progress = 2131296474;

        public static final int bottom_seek_progress = 2131296475;

        public static final int boxBottleContentParent = 2131296477;

        public static final int boxContent = 2131296478;

        public static final int box_goal_view = 2131296479;

        public static final int btn = 2131296481;

        public static final int btn2 = 2131296482;

        public static final int btn3 = 2131296483;

        public static final int btnAskDownload = 2131296484;

        public static final int btnDone;

        public static final int btnDownload = 2131296486;

        public static final int btnExit = 2131296487;

        public static final int btnGoogleFit = 2131296488;

        public static final int btnLeft = 2131296489;

        public static final int btnLocation = 2131296490;

        public static final int btnMap = 2131296491;

        public static final int btnMate2 = 2131296492;

        public static final int btnMateResult = 2131296493;

        public static final int btnNext = 2131296494;

        public static final int btnPause = 2131296495;

        public static final int btnResume = 2131296496;

        public static final int btnRight = 2131296497;

        public static final int btnSave = 2131296498;

        public static final int btnSendCmd = 2131296499;

        public static final int btnSendSSM = 2131296500;

        public static final int btnSkip = 2131296501;

        public static final int btnStop = 2131296502;

        public static final int btnTestCrash = 2131296503;

        public static final int btnToggleOtaSource = 2131296504;

        public static final int btnVg = 2131296505;

        public static final int btn_Russian = 2131296506;

        public static final int btn_activate = 2131296507;

        public static final int btn_add_reminder = 2131296508;

        public static final int btn_agree = 2131296509;

        public static final int btn_allday = 2131296510;

        public static final int btn_bottom_action = 2131296511;

        public static final int btn_cancel = 2131296512;

        public static final int btn_check_code = 2131296513;

        public static final int btn_chinese = 2131296514;

        public static final int btn_chinese_t = 2131296515;

        public static final int btn_clear = 2131296516;

        public static final int btn_clear_debug_log = 2131296517;

        public static final int btn_close = 2131296518;

        public static final int btn_complete = 2131296519;

        public static final int btn_config = 2131296520;

        public static final int btn_config_bpm = 2131296521;

        public static final int btn_confirm = 2131296522;

        public static final int btn_connect = 2131296523;

        public static final int btn_contacts = 2131296524;

        public static final int btn_cross = 2131296525;

        public static final int btn_day = 2131296526;

        public static final int btn_default_name = 2131296527;

        public static final int btn_del = 2131296528;

        public static final int btn_diff = 2131296529;

        public static final int btn_disagree = 2131296530;

        public static final int btn_done = 2131296531;

        public static final int btn_edit_cur_weight_value = 2131296532;

        public static final int btn_edit_portrait = 2131296533;

        public static final int btn_end_phone = 2131296534;

        public static final int btn_english = 2131296535;

        public static final int btn_espanol = 2131296536;

        public static final int btn_fitness_sport = 2131296537;

        public static final int btn_fitness_weight = 2131296538;

        public static final int btn_footer_dlg_negative = 2131296539;

        public static final int btn_footer_dlg_positive = 2131296540;

        public static final int btn_forget_pwd = 2131296541;

        public static final int btn_french = 2131296542;

        public static final int btn_front = 2131296543;

        public static final int btn_germany = 2131296544;

        public static final int btn_get_mcu_time = 2131296545;

        public static final int btn_go_test = 2131296546;

        public static final int btn_google_s = 2131296547;

        public static final int btn_had_verify = 2131296548;

        public static final int btn_install = 2131296549;

        public static final int btn_japanese = 2131296550;

        public static final int btn_last_time1 = 2131296551;

        public static final int btn_last_time2 = 2131296552;

        public static final int btn_learn = 2131296553;

        public static final int btn_left = 2131296554;

        public static final int btn_left_label = 2131296555;

        public static final int btn_local_sleep = 2131296556;

        public static final int btn_local_sport = 2131296557;

        public static final int btn_malaysia = 2131296558;

        public static final int btn_manage = 2131296559;

        public static final int btn_month = 2131296560;

        public static final int btn_negative = 2131296561;

        public static final int btn_next;

        public static final int btn_no = 2131296563;

        public static final int btn_ok = 2131296565;

        public static final int btn_open_notify_settings = 2131296566;

        public static final int btn_parse_sleep = 2131296567;

        public static final int btn_positive = 2131296568;

        public static final int btn_prev = 2131296569;

        public static final int btn_query_c06_log = 2131296570;

        public static final int btn_register = 2131296571;

        public static final int btn_retry = 2131296572;

        public static final int btn_right;

        public static final int btn_right_label = 2131296574;

        public static final int btn_save;

        public static final int btn_selday = 2131296576;

        public static final int btn_select = 2131296577;

        public static final int btn_setting_sedentary_reminder = 2131296578;

        public static final int btn_share = 2131296579;

        public static final int btn_skip = 2131296580;

        public static final int btn_start = 2131296581;

        public static final int btn_start_test = 2131296582;

        public static final int btn_sterilize = 2131296583;

        public static final int btn_stop = 2131296584;

        public static final int btn_submit = 2131296585;

        public static final int btn_take = 2131296586;

        public static final int btn_test_QQ = 2131296587;

        public static final int btn_test_add_log = 2131296588;

        public static final int btn_test_get_step = 2131296589;

        public static final int btn_test_line = 2131296590;

        public static final int btn_test_upload_log = 2131296591;

        public static final int btn_tg_disconnect = 2131296592;

        public static final int btn_tg_disturb = 2131296593;

        public static final int btn_tg_incoming = 2131296594;

        public static final int btn_tg_message = 2131296595;

        public static final int btn_today = 2131296596;

        public static final int btn_toggle = 2131296597;

        public static final int btn_toggle_bpm = 2131296598;

        public static final int btn_toggle_gf = 2131296599;

        public static final int btn_toggle_hydration = 2131296600;

        public static final int btn_toggle_sh = 2131296601;

        public static final int btn_toggle_walk = 2131296602;

        public static final int btn_toggle_weight = 2131296603;

        public static final int btn_uv_test_complete = 2131296604;

        public static final int btn_v_code = 2131296605;

        public static final int btn_we_chat_s = 2131296606;

        public static final int btn_week = 2131296607;

        public static final int btn_year = 2131296608;

        public static final int btn_yes = 2131296609;

        public static final int btn_ysday = 2131296610;

        public static final int buttonLL;

        public static final int calendarCL;

        public static final int calendarView;

        public static final int camera_view = 2131296617;

        public static final int cancelTV;

        public static final int cb_pp = 2131296621;

        public static final int cb_tc = 2131296622;

        public static final int cb_tcpp = 2131296623;

        public static final int ccv_progress = 2131296624;

        public static final int cd_body_score = 2131296625;

        public static final int cesMenuWrapper = 2131296631;

        public static final int checkbox = 2131296635;

        public static final int chkAddBpm = 2131296642;

        public static final int chkEnableFitness = 2131296643;

        public static final int chkEnableSensor = 2131296644;

        public static final int chkFullDeleteDevice = 2131296645;

        public static final int chk_camera_compat = 2131296646;

        public static final int chk_del_watch_data = 2131296647;

        public static final int chk_disable_leak_check = 2131296648;

        public static final int chk_dont_read_watch_data = 2131296649;

        public static final int chk_pwd_first = 2131296650;

        public static final int chk_pwd_second = 2131296651;

        public static final int chk_sel = 2131296652;

        public static final int circle = 2131296654;

        public static final int circleView = 2131296655;

        public static final int city2_add_tv = 2131296657;

        public static final int city2_alarm_add_tv = 2131296658;

        public static final int city2_alarm_content = 2131296659;

        public static final int city2_alarm_edit_time_repeat_tv = 2131296660;

        public static final int city2_alarm_edit_time_tv = 2131296661;

        public static final int city2_alarm_edit_time_view = 2131296662;

        public static final int city2_alarm_edit_week_recyclerView = 2131296663;

        public static final int city2_alarm_recyclerView = 2131296664;

        public static final int city2_alarm_right = 2131296665;

        public static final int city2_alarm_title_view = 2131296666;

        public static final int city2_bed_time_stand_up_layout = 2131296667;

        public static final int city2_no_alarms_layout = 2131296668;

        public static final int city2_no_alarms_text_layout = 2131296669;

        public static final int city2_notify_alarmScrollTimeView = 2131296670;

        public static final int city2_notify_alarm_smartItemView = 2131296671;

        public static final int city2_notify_authotity_smartItemView = 2131296672;

        public static final int city2_notify_bed_time_smartItemView = 2131296673;

        public static final int city2_notify_calendar_smartItemView = 2131296674;

        public static final int city2_notify_call_smartItemView = 2131296675;

        public static final int city2_notify_disturb_end_view = 2131296676;

        public static final int city2_notify_disturb_expend_layout = 2131296677;

        public static final int city2_notify_disturb_smartItemView = 2131296678;

        public static final int city2_notify_disturb_start_view = 2131296679;

        public static final int city2_notify_email_smartItemView = 2131296680;

        public static final int city2_notify_expend_tip_tv = 2131296681;

        public static final int city2_notify_layout = 2131296682;

        public static final int city2_notify_line_view = 2131296683;

        public static final int city2_notify_name_tv = 2131296684;

        public static final int city2_notify_social_media_smartItemView = 2131296685;

        public static final int city2_notify_stand_up_smartItemView = 2131296686;

        public static final int city2_notify_text_message_smartItemView = 2131296687;

        public static final int city2_notify_toggle_btn = 2131296688;

        public static final int city2_notify_toggle_img = 2131296689;

        public static final int city2_seekBar = 2131296690;

        public static final int city2_stand_up_expend_layout = 2131296691;

        public static final int city_show_tv = 2131296692;

        public static final int civ_account = 2131296693;

        public static final int civ_athlete = 2131296694;

        public static final int civ_birth_date = 2131296695;

        public static final int civ_gender = 2131296696;

        public static final int civ_height = 2131296697;

        public static final int civ_name = 2131296698;

        public static final int civ_region = 2131296699;

        public static final int civ_weight = 2131296700;

        public static final int clarity = 2131296701;

        public static final int closeTV = 2131296706;

        public static final int combined_chart_day_a = 2131296709;

        public static final int combined_chart_day_b = 2131296710;

        public static final int combined_chart_wmy = 2131296711;

        public static final int complete = 2131296712;

        public static final int confirmPwd = 2131296714;

        public static final int container = 2131296716;

        public static final int content = 2131296717;

        public static final int continueTV = 2131296721;

        public static final int count_down = 2131296724;

        public static final int countryView = 2131296726;

        public static final int cpv_progress = 2131296727;

        public static final int crossFTV;

        public static final int csv_share = 2131296730;

        public static final int ctvTitle = 2131296731;

        public static final int ctv_bpm = 2131296732;

        public static final int ctv_title;

        public static final int cupNumLL = 2131296734;

        public static final int current = 2131296735;

        public static final int customContainerFl;

        public static final int custom_title = 2131296739;

        public static final int dataChart;

        public static final int dateView = 2131296744;

        public static final int dayDrinkDataFT = 2131296746;

        public static final int dft_avatar = 2131296759;

        public static final int drankDataChart = 2131296785;

        public static final int drankTypeChart = 2131296786;

        public static final int drinkAllSine = 2131296787;

        public static final int drinkBottleCountView = 2131296788;

        public static final int drinkDetailLL = 2131296789;

        public static final int drinkStatusFT = 2131296790;

        public static final int drinkWaveView = 2131296791;

        public static final int drunkNumTitleFT = 2131296795;

        public static final int drunkTypeCL;

        public static final int drunkTypeTitleFT = 2131296797;

        public static final int east = 2131296803;

        public static final int edit_content_dlg_input = 2131296804;

        public static final int edit_nickname = 2131296805;

        public static final int edit_phone = 2131296806;

        public static final int edit_wifi_pwd = 2131296809;

        public static final int edt_bpm_serial_num = 2131296812;

        public static final int edt_content = 2131296813;

        public static final int edt_cur_weight_value = 2131296814;

        public static final int edt_debug_mcu_time = 2131296815;

        public static final int edt_pwd = 2131296816;

        public static final int edt_ssid = 2131296817;

        public static final int edt_title = 2131296818;

        public static final int edt_wifi_ssid = 2131296819;

        public static final int emailConfirmLayout = 2131296821;

        public static final int emailLL = 2131296822;

        public static final int emailLayout = 2131296823;

        public static final int emojiIV = 2131296824;

        public static final int emptyDrinkDataFT = 2131296825;

        public static final int empty_description_tv = 2131296826;

        public static final int empty_tip_tv = 2131296827;

        public static final int empty_view = 2131296828;

        public static final int empty_view_user = 2131296829;

        public static final int enableTB;

        public static final int et = 2131296845;

        public static final int etEmail = 2131296846;

        public static final int etPwd = 2131296847;

        public static final int et_account = 2131296848;

        public static final int et_birth = 2131296849;

        public static final int et_check_code = 2131296850;

        public static final int et_confirm_pwd = 2131296851;

        public static final int et_e_mail = 2131296852;

        public static final int et_email = 2131296853;

        public static final int et_email_confirm = 2131296854;

        public static final int et_feedback_contact = 2131296855;

        public static final int et_feedback_content = 2131296856;

        public static final int et_height_cm = 2131296857;

        public static final int et_height_ft = 2131296858;

        public static final int et_height_in = 2131296859;

        public static final int et_name = 2131296860;

        public static final int et_new_pwd = 2131296861;

        public static final int et_nick = 2131296862;

        public static final int et_old_pwd = 2131296863;

        public static final int et_password = 2131296864;

        public static final int et_password_again = 2131296865;

        public static final int et_phone = 2131296866;

        public static final int et_pwd = 2131296867;

        public static final int et_v_code = 2131296868;

        public static final int et_value = 2131296869;

        public static final int et_weight = 2131296870;

        public static final int fContainer = 2131296875;

        public static final int flContainer = 2131296888;

        public static final int fl_chart_day_root = 2131296889;

        public static final int fl_container = 2131296890;

        public static final int fl_delete;

        public static final int fl_hiit_delete;

        public static final int fl_main = 2131296893;

        public static final int fl_map_delete;

        public static final int fl_rect = 2131296895;

        public static final int fl_root = 2131296896;

        public static final int fl_share = 2131296897;

        public static final int fl_watch_logo = 2131296898;

        public static final int fl_x_axis = 2131296899;

        public static final int fl_y_axis = 2131296900;

        public static final int fragment_container = 2131296905;

        public static final int fragment_main = 2131296907;

        public static final int fsv_star = 2131296910;

        public static final int fullscreen = 2131296911;

        public static final int gMap;

        public static final int gMapContainer = 2131296914;

        public static final int goSportTV = 2131296917;

        public static final int goal_desc = 2131296918;

        public static final int goal_slide;

        public static final int goal_title = 2131296920;

        public static final int goal_value;

        public static final int googleFitLL = 2131296923;

        public static final int gridLayout = 2131296926;

        public static final int gsv_sex = 2131296931;

        public static final int guide_page_button = 2131296932;

        public static final int guide_page_center = 2131296933;

        public static final int guide_page_detail = 2131296934;

        public static final int guide_page_image = 2131296935;

        public static final int guide_page_skip = 2131296936;

        public static final int guide_page_title = 2131296937;

        public static final int guide_view_indicator = 2131296938;

        public static final int guide_view_pager = 2131296939;

        public static final int heightView = 2131296942;

        public static final int hiTV = 2131296943;

        public static final int hiit_imgTip;

        public static final int hiit_tvCnt;

        public static final int hiit_tvDate;

        public static final int hiit_tvDuration;

        public static final int hiit_tvRest;

        public static final int hiit_tvStatus;

        public static final int hiit_tvTrain;

        public static final int hl_view = 2131296953;

        public static final int hourHv;

        public static final int hourTV;

        public static final int hourTitleTV = 2131296960;

        public static final int hour_cb = 2131296961;

        public static final int hpb_progress_c = 2131296962;

        public static final int htv_timer = 2131296963;

        public static final int htv_timer_video = 2131296964;

        public static final int hydrationCard;

        public static final int hydrationTotalTips;

        public static final int ibtn_back = 2131296968;

        public static final int ibtn_camera = 2131296969;

        public static final int ibtn_edit_walk = 2131296970;

        public static final int ibtn_left;

        public static final int ibtn_right;

        public static final int icon = 2131296973;

        public static final int iconIV;

        public static final int icon_box2 = 2131296975;

        public static final int icon_box3 = 2131296976;

        public static final int img = 2131296986;

        public static final int imgCapture;

        public static final int imgCaptureMap;

        public static final int imgPreview = 2131296989;

        public static final int imgQR = 2131296990;

        public static final int imgQRLogo = 2131296991;

        public static final int imgView = 2131296992;

        public static final int img_alert = 2131296993;

        public static final int img_anim_bg = 2131296994;

        public static final int img_anim_head = 2131296995;

        public static final int img_faq_indicate = 2131296996;

        public static final int img_indicator_1 = 2131296997;

        public static final int img_indicator_2 = 2131296998;

        public static final int img_portrait = 2131296999;

        public static final int img_preview = 2131297000;

        public static final int img_profile_bg = 2131297001;

        public static final int img_show = 2131297002;

        public static final int img_tip = 2131297003;

        public static final int img_user_indicator = 2131297004;

        public static final int indicatorView = 2131297005;

        public static final int indicator_view = 2131297006;

        public static final int intro_man_dot_image = 2131297010;

        public static final int intro_man_image = 2131297011;

        public static final int intro_man_layout = 2131297012;

        public static final int intro_man_text = 2131297013;

        public static final int intro_woman_dot_image = 2131297014;

        public static final int intro_woman_image = 2131297015;

        public static final int intro_woman_layout = 2131297016;

        public static final int intro_woman_text = 2131297017;

        public static final int itdv_sleep_awake = 2131297021;

        public static final int itdv_sleep_duration = 2131297022;

        public static final int itdv_sleep_seg_awake = 2131297023;

        public static final int itdv_sleep_seg_deep_sleep = 2131297024;

        public static final int itdv_sleep_seg_light_sleep = 2131297025;

        public static final int itdv_sleep_sleep = 2131297026;

        public static final int item_city2_week_tv = 2131297027;

        public static final int item_week_workout_tv = 2131297029;

        public static final int item_wrapper = 2131297030;

        public static final int ivBackground = 2131297031;

        public static final int ivIcon = 2131297032;

        public static final int ivMore = 2131297033;

        public static final int ivRight = 2131297034;

        public static final int ivScale = 2131297035;

        public static final int iv_ads = 2131297036;

        public static final int iv_arrow = 2131297037;

        public static final int iv_avatar = 2131297038;

        public static final int iv_background = 2131297039;

        public static final int iv_bg = 2131297040;

        public static final int iv_complete = 2131297041;

        public static final int iv_dial = 2131297042;

        public static final int iv_female = 2131297043;

        public static final int iv_finished = 2131297044;

        public static final int iv_hand = 2131297045;

        public static final int iv_head = 2131297046;

        public static final int iv_heart_rate = 2131297047;

        public static final int iv_high_prs = 2131297048;

        public static final int iv_hiit = 2131297049;

        public static final int iv_icon = 2131297050;

    }
}
