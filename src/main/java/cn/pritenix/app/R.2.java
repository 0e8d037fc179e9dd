package cn.pritenix.app;

public final class R {

    public static final class drawable {
        public static final int bpm_status_indicate_d_qdpg = 2131230932;

        public static final int bpm_status_indicate_e_zdpg = 2131230933;

        public static final int bpm_status_indicate_f_zdpg = 2131230934;

        public static final int bpm_user_a_indicator = 2131230935;

        public static final int bpm_user_b_indicator = 2131230936;

        public static final int bpm_user_contacts = 2131230937;

        public static final int bpm_user_mask = 2131230938;

        public static final int bpm_user_photo_indicator = 2131230939;

        public static final int bpm_wifi_list_hint = 2131230940;

        public static final int btn_camera = 2131230943;

        public static final int btn_check_code = 2131230944;

        public static final int btn_grey = 2131230949;

        public static final int btn_home_more_selected = 2131230950;

        public static final int btn_home_more_unselected = 2131230951;

        public static final int btn_orange_l = 2131230952;

        public static final int btn_orange_m = 2131230953;

        public static final int btn_other_l = 2131230954;

        public static final int btn_reg_show_pwd = 2131230959;

        public static final int btn_reg_unshow_pwd = 2131230960;

        public static final int btn_uv_go_test = 2131230961;

        public static final int btn_uv_l = 2131230962;

        public static final int calories_emoji = 2131230963;

        public static final int cb_home_more = 2131230964;

        public static final int ces_training_menu_bg = 2131230965;

        public static final int ces_training_menu_hiit = 2131230966;

        public static final int ces_training_menu_recycle = 2131230967;

        public static final int ces_training_menu_run = 2131230968;

        public static final int ces_training_menu_walk = 2131230969;

        public static final int ces_training_menu_yoga = 2131230970;

        public static final int ck_sign_up = 2131230971;

        public static final int coffee_emoji = 2131230972;

        public static final int dialog_bg = 2131231004;

        public static final int distance_emoji = 2131231005;

        public static final int et_bottom_line = 2131231006;

        public static final int et_bottom_line_fcs = 2131231007;

        public static final int et_bottom_line_ufcs = 2131231008;

        public static final int et_my_info = 2131231009;

        public static final int et_text_cursor = 2131231010;

        public static final int facebook = 2131231011;

        public static final int facebook_messenger = 2131231012;

        public static final int fade_blue = 2131231013;

        public static final int fade_gery = 2131231014;

        public static final int fade_orange = 2131231015;

        public static final int gps_conner = 2131231018;

        public static final int gps_conner_gray = 2131231019;

        public static final int guide_indicator_selector = 2131231020;

        public static final int hiit_menu_go = 2131231021;

        public static final int ic_add_blue = 2131231022;

        public static final int ic_add_circle = 2131231023;

        public static final int ic_add_device_connected = 2131231024;

        public static final int ic_arrow_right = 2131231027;

        public static final int ic_baby_weigh_1 = 2131231028;

        public static final int ic_baby_weigh_2 = 2131231029;

        public static final int ic_baby_weigh_3 = 2131231030;

        public static final int ic_bim_logo = 2131231031;

        public static final int ic_blue_completed = 2131231032;

        public static final int ic_day = 2131231040;

        public static final int ic_device_bpm_zero = 2131231041;

        public static final int ic_done_green = 2131231042;

        public static final int ic_emoji_unicorn = 2131231044;

        public static final int ic_empty_content_bpm = 2131231045;

        public static final int ic_empty_content_camera = 2131231046;

        public static final int ic_empty_content_run = 2131231047;

        public static final int ic_empty_content_scale = 2131231048;

        public static final int ic_empty_content_sleep = 2131231049;

        public static final int ic_empty_content_sport = 2131231050;

        public static final int ic_empty_content_train = 2131231051;

        public static final int ic_empty_content_yoga = 2131231052;

        public static final int ic_glass_outline = 2131231053;

        public static final int ic_glow_purple = 2131231054;

        public static final int ic_glow_white = 2131231055;

        public static final int ic_google = 2131231056;

        public static final int ic_health_connect_logo = 2131231057;

        public static final int ic_kili_white = 2131231059;

        public static final int ic_liz_black = 2131231060;

        public static final int ic_liz_dialog = 2131231061;

        public static final int ic_liz_filled = 2131231062;

        public static final int ic_liz_goal_title = 2131231063;

        public static final int ic_liz_outline = 2131231064;

        public static final int ic_liz_plastic = 2131231065;

        public static final int ic_liz_plus_banner = 2131231066;

        public static final int ic_liz_plus_black = 2131231067;

        public static final int ic_liz_plus_blue = 2131231068;

        public static final int ic_liz_plus_grey = 2131231069;

        public static final int ic_liz_plus_page_1 = 2131231070;

        public static final int ic_liz_plus_page_2 = 2131231071;

        public static final int ic_liz_plus_page_3 = 2131231072;

        public static final int ic_liz_plus_page_logo = 2131231073;

        public static final int ic_liz_plus_pink = 2131231074;

        public static final int ic_liz_plus_white = 2131231075;

        public static final int ic_liz_red = 2131231076;

        public static final int ic_liz_small_blue = 2131231077;

        public static final int ic_liz_small_pink = 2131231078;

        public static final int ic_liz_small_white = 2131231079;

        public static final int ic_liz_white = 2131231080;

        public static final int ic_logo_bottle = 2131231081;

        public static final int ic_logo_intimate = 2131231082;

        public static final int ic_logo_scale = 2131231083;

        public static final int ic_logo_watch = 2131231084;

        public static final int ic_logo_zero = 2131231085;

        public static final int ic_main_user = 2131231089;

        public static final int ic_minimi_black = 2131231090;

        public static final int ic_minimi_pns_0003 = 2131231091;

        public static final int ic_minimi_pns_0004 = 2131231092;

        public static final int ic_minimi_white = 2131231093;

        public static final int ic_no_device = 2131231098;

        public static final int ic_notification = 2131231099;

        public static final int ic_options_circle = 2131231100;

        public static final int ic_plastic_bottle = 2131231101;

        public static final int ic_premium_logo = 2131231102;

        public static final int ic_radio_selected = 2131231103;

        public static final int ic_radio_unselected = 2131231104;

        public static final int ic_recap_activity = 2131231105;

        public static final int ic_recap_best = 2131231106;

        public static final int ic_recap_bottle = 2131231107;

        public static final int ic_recap_calories = 2131231108;

        public static final int ic_recap_logo = 2131231109;

        public static final int ic_recap_scale = 2131231110;

        public static final int ic_round_rect_bg = 2131231111;

        public static final int ic_round_rect_blue = 2131231112;

        public static final int ic_round_rect_choose = 2131231113;

        public static final int ic_round_rect_dark = 2131231114;

        public static final int ic_round_rect_green = 2131231115;

        public static final int ic_round_rect_lt_blue = 2131231116;

        public static final int ic_round_rect_lt_green = 2131231117;

        public static final int ic_round_rect_lt_red = 2131231118;

        public static final int ic_scan_sensori = 2131231119;

        public static final int ic_scan_sensori_1 = 2131231120;

        public static final int ic_scan_sensori_2 = 2131231121;

        public static final int ic_scan_sensori_3 = 2131231122;

        public static final int ic_scan_sensori_4 = 2131231123;

        public static final int ic_sensori_black = 2131231124;

        public static final int ic_sensori_plus_black = 2131231125;

        public static final int ic_sensori_plus_white = 2131231126;

        public static final int ic_sensori_white = 2131231127;

        public static final int ic_sleep = 2131231128;

        public static final int ic_svg_plus = 2131231129;

        public static final int ic_svg_tick = 2131231130;

        public static final int ic_vita_black = 2131231131;

        public static final int ic_vita_white = 2131231132;

        public static final int ic_watch_city = 2131231133;

        public static final int ic_watch_life2_black = 2131231134;

        public static final int ic_watch_life2_blue = 2131231135;

        public static final int ic_watch_life2_navy_blue = 2131231136;

        public static final int ic_watch_life2_plus_black = 2131231137;

        public static final int ic_watch_life2_plus_white = 2131231138;

        public static final int ic_watch_life2_red = 2131231139;

        public static final int ic_watch_life2_white = 2131231140;

        public static final int ic_watch_life_plus = 2131231141;

        public static final int ic_watch_mate2_black = 2131231142;

        public static final int ic_watch_mate2_plus_black = 2131231143;

        public static final int ic_watch_mate2_plus_brown = 2131231144;

        public static final int ic_watch_mate2_white = 2131231145;

        public static final int ic_watch_mate_plus = 2131231146;

        public static final int ic_wechat = 2131231147;

        public static final int ic_wifi = 2131231148;

        public static final int ic_zero = 2131231149;

        public static final int icon_about_logo = 2131231150;

        public static final int icon_acty_st_rmd = 2131231151;

        public static final int icon_acty_strmd_dont_disturb_end = 2131231152;

        public static final int icon_acty_strmd_dont_disturb_end_u = 2131231153;

        public static final int icon_acty_strmd_dont_disturb_start = 2131231154;

        public static final int icon_acty_strmd_dont_disturb_start_u = 2131231155;

        public static final int icon_acty_strmd_end_time = 2131231156;

        public static final int icon_acty_strmd_end_time_u = 2131231157;

        public static final int icon_acty_strmd_interval = 2131231158;

        public static final int icon_acty_strmd_interval_u = 2131231159;

        public static final int icon_acty_strmd_start_time = 2131231160;

        public static final int icon_acty_strmd_start_time_u = 2131231161;

        public static final int icon_add_sensori = 2131231162;

        public static final int icon_battery_new = 2131231163;

        public static final int icon_bg_linear_chart_mask = 2131231164;

        public static final int icon_birthday = 2131231165;

        public static final int icon_boy_normal = 2131231166;

        public static final int icon_boy_selected = 2131231167;

        public static final int icon_bpm_high = 2131231168;

        public static final int icon_bpm_high_small = 2131231169;

        public static final int icon_bpm_low = 2131231170;

        public static final int icon_bpm_low_small = 2131231171;

        public static final int icon_bpm_tip_face = 2131231172;

        public static final int icon_bpm_user_arrow_down = 2131231173;

        public static final int icon_bpm_user_arrow_right = 2131231174;

        public static final int icon_camera = 2131231175;

        public static final int icon_check_code = 2131231176;

        public static final int icon_close = 2131231177;

        public static final int icon_confirm_pwd = 2131231178;

        public static final int icon_day = 2131231179;

        public static final int icon_default_head = 2131231180;

        public static final int icon_detail_circle_index = 2131231181;

        public static final int icon_device_bpm_user_a = 2131231182;

        public static final int icon_device_bpm_user_b = 2131231183;

        public static final int icon_email_gray = 2131231184;

        public static final int icon_faq_add = 2131231185;

        public static final int icon_faq_mul = 2131231186;

        public static final int icon_girl_normal = 2131231187;

        public static final int icon_girl_selected = 2131231188;

        public static final int icon_green_light = 2131231189;

        public static final int icon_guide_indicator_selected = 2131231190;

        public static final int icon_guide_indicator_unselected = 2131231191;

        public static final int icon_guide_logo = 2131231192;

        public static final int icon_guide_logo2 = 2131231193;

        public static final int icon_head_border = 2131231194;

        public static final int icon_height = 2131231195;

        public static final int icon_home_bpm_non_normal = 2131231196;

        public static final int icon_home_bpm_normal = 2131231197;

        public static final int icon_home_bpm_portrait_holder = 2131231198;

        public static final int icon_home_uv = 2131231199;

        public static final int icon_life2_sleep_gesture = 2131231200;

        public static final int icon_life2_sleep_point = 2131231201;

        public static final int icon_life2_sleep_watch = 2131231202;

        public static final int icon_link_success = 2131231203;

        public static final int icon_next_day = 2131231204;

        public static final int icon_nick_gray = 2131231205;

        public static final int icon_night = 2131231206;

        public static final int icon_notify_1 = 2131231207;

        public static final int icon_notify_2 = 2131231208;

        public static final int icon_notify_3 = 2131231209;

        public static final int icon_notify_4 = 2131231210;

        public static final int icon_notify_5 = 2131231211;

        public static final int icon_phone_bt = 2131231212;

        public static final int icon_phone_gray = 2131231213;

        public static final int icon_prev_day = 2131231214;

        public static final int icon_prompt_orange = 2131231215;

        public static final int icon_pwd_gray = 2131231216;

        public static final int icon_red_light = 2131231217;

        public static final int icon_region_gray = 2131231218;

        public static final int icon_right_arrow_gray = 2131231219;

        public static final int icon_scale_chart = 2131231220;

        public static final int icon_scale_stand = 2131231221;

        public static final int icon_scalse_history_del = 2131231222;

        public static final int icon_sport_cal = 2131231223;

        public static final int icon_sport_chart_cal = 2131231224;

        public static final int icon_sport_chart_calz = 2131231225;

        public static final int icon_sport_chart_run = 2131231226;

        public static final int icon_sport_chart_walk = 2131231227;

        public static final int icon_sport_distance = 2131231228;

        public static final int icon_sport_step = 2131231229;

        public static final int icon_tip_data = 2131231230;

        public static final int icon_uv_test_hint_0 = 2131231231;

        public static final int icon_uv_test_hint_1 = 2131231232;

        public static final int icon_uv_test_solid = 2131231233;

        public static final int icon_uv_tip = 2131231234;

        public static final int icon_uv_tip_line = 2131231235;

        public static final int icon_watch_background = 2131231236;

        public static final int icon_watch_c06_dial = 2131231237;

        public static final int icon_watch_c06_dial_tip = 2131231238;

        public static final int icon_watch_city2_dial = 2131231239;

        public static final int icon_weight = 2131231240;

        public static final int icon_weight_goal_tip = 2131231241;

        public static final int icon_yellow_light = 2131231242;

        public static final int indicator_dot_scale = 2131231244;

        public static final int indicator_dot_sport = 2131231245;

        public static final int instagram = 2131231246;

        public static final int juice_emoji = 2131231247;

        public static final int line_point = 2131231294;

        public static final int logo_2 = 2131231295;

        public static final int milk_emoji = 2131231314;

        public static final int notify_disconnet_label = 2131231338;

        public static final int party_emoji = 2131231340;

        public static final int potable_water_emoji = 2131231341;

        public static final int premium_horizontal_background = 2131231343;

        public static final int profile_bg_cover = 2131231344;

        public static final int progress_sync_data = 2131231345;

        public static final int progress_uv_test = 2131231346;

        public static final int progress_uv_test_foreground = 2131231347;

        public static final int qq = 2131231349;

        public static final int qr_logo = 2131231350;

        public static final int qzone = 2131231351;

        public static final int sel_add_bpm = 2131231353;

        public static final int sel_add_bpm_next_new = 2131231354;

        public static final int sel_add_bpm_stroke_ble = 2131231355;

        public static final int sel_add_reminder = 2131231356;

        public static final int sel_bg_blue_st_gray = 2131231357;

        public static final int sel_bg_round_rect_bl_f2 = 2131231358;

        public static final int sel_bg_round_rect_bl_lb = 2131231359;

        public static final int sel_bg_round_rect_gr_lg = 2131231360;

        public static final int sel_bg_wt_blc60 = 2131231361;

        public static final int sel_blue_bg_r16 = 2131231362;

        public static final int sel_blue_radio = 2131231363;

        public static final int sel_body_type_graph_cell = 2131231364;

        public static final int sel_bpm_user_contacts = 2131231365;

        public static final int sel_bpm_user_photo = 2131231366;

        public static final int sel_btn_bg_gender = 2131231367;

        public static final int sel_btn_bg_unit = 2131231368;

        public static final int sel_btn_bg_wmy = 2131231369;

        public static final int sel_btn_bg_wmy_orange = 2131231370;

        public static final int sel_btn_item_white_gray = 2131231371;

        public static final int sel_btn_reg_pwd = 2131231372;

        public static final int sel_btn_transparent_gray = 2131231373;

        public static final int sel_faq_bg = 2131231374;

        public static final int sel_indicator_gray_black = 2131231375;

        public static final int sel_item_white_gray = 2131231376;

        public static final int sel_liz_beverages = 2131231377;

        public static final int sel_liz_plus_beverages = 2131231378;

        public static final int sel_sr_jssj = 2131231379;

        public static final int sel_sr_kssj = 2131231380;

        public static final int sel_sr_txjg = 2131231381;

        public static final int sel_sr_wrjssj = 2131231382;

        public static final int sel_sr_wrkssj = 2131231383;

        public static final int sel_tab_bg_wmy = 2131231384;

        public static final int sel_txv_color_bpm_navi = 2131231385;

        public static final int sel_txv_color_gray_red = 2131231386;

        public static final int sel_txv_color_red_gray = 2131231387;

        public static final int sel_txv_color_sleep_navi = 2131231388;

        public static final int sel_txv_color_sport_navi = 2131231389;

        public static final int selector_am_pm_bg = 2131231390;

        public static final int selector_am_pm_text = 2131231391;

        public static final int selector_button_blue = 2131231393;

        public static final int selector_scale_detail_linear_conner = 2131231394;

        public static final int selector_selected_blue = 2131231395;

        public static final int shape_am_pm_normal_bg = 2131231399;

        public static final int shape_am_pm_select_bg = 2131231400;

        public static final int shape_base_dialog_bg = 2131231401;

        public static final int shape_base_dialog_button_red_bg = 2131231402;

        public static final int shape_base_dialog_button_white_bg = 2131231403;

        public static final int shape_bottle_color_select = 2131231405;

        public static final int shape_button_blue_normal = 2131231406;

        public static final int shape_button_blue_press = 2131231407;

        public static final int shape_circle_blue = 2131231408;

        public static final int shape_circle_blue_select = 2131231409;

        public static final int shape_dash_line = 2131231410;

        public static final int shape_device_color_sel_bg = 2131231411;

        public static final int shape_divider = 2131231412;

        public static final int shape_divider_1 = 2131231413;

        public static final int shape_dot_conner_gray = 2131231414;

        public static final int shape_dot_conner_green = 2131231415;

        public static final int shape_dot_conner_white = 2131231416;

        public static final int shape_home_liz_cup_num_bg = 2131231417;

        public static final int shape_home_liz_ml_bg = 2131231418;

        public static final int shape_home_liz_ml_bg_bl_br = 2131231419;

        public static final int shape_home_liz_ml_bg_new = 2131231420;

        public static final int shape_input_time_edit_bg = 2131231421;

        public static final int shape_liz_beverages_bg = 2131231422;

        public static final int shape_liz_bottom_bg = 2131231423;

        public static final int shape_liz_others = 2131231424;

        public static final int shape_liz_time_bg_black = 2131231425;

        public static final int shape_liz_time_bg_white = 2131231426;

        public static final int shape_liz_top_bg = 2131231427;

        public static final int shape_liz_water = 2131231428;

        public static final int shape_logout_bg = 2131231429;

        public static final int shape_selected_blue_0 = 2131231430;

        public static final int shape_selected_blue_1 = 2131231431;

        public static final int shape_selected_blue_bg = 2131231432;

        public static final int shape_selected_blue_tick = 2131231433;

        public static final int shape_settings_bg = 2131231434;

        public static final int shape_sin_wave_default = 2131231435;

        public static final int smiling_emoji = 2131231436;

        public static final int soda_emoji = 2131231437;

        public static final int splash_image = 2131231438;

        public static final int tab_item_selected = 2131231439;

        public static final int tea_emoji = 2131231440;

        public static final int tongue_emoji = 2131231443;

        public static final int tracesport_exit = 2131231446;

        public static final int tracesport_gps_bg = 2131231447;

        public static final int tracesport_line_end = 2131231448;

        public static final int tracesport_line_start = 2131231449;

        public static final int tracesport_location = 2131231450;

        public static final int tracesport_location_ding = 2131231451;

        public static final int tracesport_location_map = 2131231452;

        public static final int tracesport_pause = 2131231453;

        public static final int tracesport_start = 2131231454;

        public static final int tracesport_stop = 2131231455;

        public static final int twitter = 2131231456;

        public static final int user_info_ruler_weight = 2131231458;

        public static final int water_emoji = 2131231459;

        public static final int wechat = 2131231460;

        public static final int wechat_moments = 2131231461;

        public static final int weekday_item_split = 2131231462;

        public static final int weibo = 2131231463;

        public static final int weight_goal_btn_edit = 2131231464;

        public static final int whatsapp = 2131231465;

        private drawable() {
        }
    }

    /**
     * View resource ids.
     */
    public static final class ViewId {
        public static final int AMTV;

        public static final int BLOCK = 2131296268;

        public static final int BOTH = 2131296269;

        public static final int BOTTOM = 2131296270;

        public static final int Both = 2131296277;

        public static final int Center = 2131296279;

        public static final int Custom = 2131296283;

        public static final int HOUR12 = 2131296288;

        public static final int HOUR24 = 2131296289;

        public static final int MINUTE = 2131296291;

        public static final int NONE = 2131296294;

        public static final int NORMAL = 2131296295;

        public static final int PMTV;

        public static final int SELECT = 2131296302;

        public static final int Sign = 2131296308;

        public static final int Slider = 2131296309;

        public static final int TOP = 2131296310;

        public static final int TRIANGLE = 2131296313;

        public static final int action_navigation_user_birthday_to_navigation_user_gender = 2131296368;

    }
}
