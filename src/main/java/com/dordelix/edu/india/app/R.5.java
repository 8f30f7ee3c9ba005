package com.dordelix.edu.india.app;

public final class R {
    public static final class xml {
		public static final int appwidget_info = 2131099648;
	}
	public static final class string {
        public static final int title_address = 2131296880;
        public static final int title_behavior_instruction = 2131296548;
        public static final int title_behavior_time = 2131296547;
        public static final int title_course_address = 2131296978;
        public static final int title_course_enroll = 2131296979;
        public static final int title_course_enroll_failure = 2131296981;
        public static final int title_course_enroll_success = 2131296980;
        public static final int title_course_teach_info = 2131296977;
        public static final int title_day = 2131296884;
        public static final int title_dd_consolidate_knowledge_detail = 2131297024;
        public static final int title_dd_consolidate_please_input_info_completely = 2131297027;
        public static final int title_dd_consolidate_semester_detail = 2131297026;
        public static final int title_dd_consolidate_unit_detail = 2131297025;
        public static final int title_dmb_award_tip_behind = 2131296866;
        public static final int title_dmb_award_tip_front = 2131296865;
        public static final int title_dmb_execute_promise = 2131296864;
        public static final int title_dmb_finish_tip_behind = 2131296870;
        public static final int title_dmb_finish_tip_front = 2131296869;
        public static final int title_dmb_flower_count = 2131296862;
        public static final int title_dmb_supervise_tip_behind = 2131296868;
        public static final int title_dmb_supervise_tip_front = 2131296867;
        public static final int title_dmb_sure_execute_promise = 2131296863;
        public static final int title_dmb_sure_failure_try_again = 2131296872;
        public static final int title_dmb_sure_finished_failure_try_again = 2131296874;
        public static final int title_dmb_sure_finished_success = 2131296873;
        public static final int title_dmb_sure_success = 2131296871;
        public static final int title_donator_amount = 2131296537;
        public static final int title_donator_count = 2131296539;
        public static final int title_donator_date = 2131296536;
        public static final int title_donator_growth_record = 2131296534;
        public static final int title_donator_history = 2131296535;
        public static final int title_donator_kid_address = 2131296530;
        public static final int title_donator_kid_name = 2131296529;
        public static final int title_donator_kid_school = 2131296531;
        public static final int title_donator_learning_record = 2131296533;
        public static final int title_donator_operation = 2131296532;
        public static final int title_donator_use = 2131296538;
        public static final int title_ec_class_review = 2131296586;
        public static final int title_ec_class_test = 2131296587;
        public static final int title_ec_consolidate_knowledge = 2131296580;
        public static final int title_ec_error_list = 2131296579;
        public static final int title_ec_homework = 2131296584;
        public static final int title_ec_online_to_offline = 2131296581;
        public static final int title_ec_qnxz = 2131296585;
        public static final int title_ec_review_consolidate = 2131296583;
        public static final int title_ec_small_class = 2131296582;
        public static final int title_error_camp = 2131296546;
        public static final int title_fh_activity = 2131296623;
        public static final int title_fh_better = 2131296626;
        public static final int title_fh_better_dynamic_info = 2131296634;
        public static final int title_fh_better_experience = 2131296633;
        public static final int title_fh_idea = 2131296624;
        public static final int title_fh_interest = 2131296625;
        public static final int title_fm_do_you_konw_money = 2131297015;
        public static final int title_fm_extra_money_can_do = 2131297018;
        public static final int title_fm_how_money_can_do = 2131297016;
        public static final int title_fm_how_to_reasonable_use_money = 2131297020;
        public static final int title_fm_money_come = 2131297017;
        public static final int title_fm_money_no_enough = 2131297019;
        public static final int title_hf_family_time = 2131296642;
        public static final int title_hf_family_value = 2131296641;
        public static final int title_hf_glorious_list = 2131296647;
        public static final int title_hf_gratitude = 2131296644;
        public static final int title_hf_happy_promise = 2131296643;
        public static final int title_hf_notice = 2131296646;
        public static final int title_hf_push_message = 2131296645;
        public static final int title_home_contract_spirit = 2131296526;
        public static final int title_home_fly_higher = 2131296521;
        public static final int title_home_happy_family = 2131296522;
        public static final int title_home_interest_wonderland = 2131296525;
        public static final int title_home_star_community = 2131296523;
        public static final int title_home_study_paradise = 2131296524;
        public static final int title_hw_check_remark = 2131296578;
        public static final int title_interest_course_operation = 2131296976;
        public static final int title_interest_course_star_time = 2131296975;
        public static final int title_iw_cartoon = 2131296727;
        public static final int title_iw_cartoon_how_to_draw = 2131296728;
        public static final int title_iw_cartoon_safety_and_health = 2131296730;
        public static final int title_iw_cartoon_stories = 2131296729;
        public static final int title_iw_entertainment = 2131296731;
        public static final int title_iw_entertainment_browser = 2131296735;
        public static final int title_iw_entertainment_film = 2131296733;
        public static final int title_iw_entertainment_jj_games = 2131296732;
        public static final int title_iw_entertainment_music_world = 2131296734;
        public static final int title_iw_et_attention = 2131296717;
        public static final int title_iw_et_handmade = 2131296715;
        public static final int title_iw_et_judgment = 2131296716;
        public static final int title_iw_et_thinking = 2131296718;
        public static final int title_iw_expand_training = 2131296714;
        public static final int title_iw_famous_works = 2131296719;
        public static final int title_iw_happy_reading = 2131296720;
        public static final int title_iw_hr_fable = 2131296721;
        public static final int title_iw_hr_good_composition = 2131296722;
        public static final int title_iw_hr_i_am_elder = 2131296726;
        public static final int title_iw_hr_jokes_and_humor = 2131296724;
        public static final int title_iw_hr_motto = 2131296725;
        public static final int title_iw_hr_short_story = 2131296723;
        public static final int title_map = 2131296861;
        public static final int title_mysuccess_detail_red_flower = 2131296540;
        public static final int title_mysuccess_detail_red_heart = 2131296542;
        public static final int title_mysuccess_detail_star = 2131296541;
        public static final int title_mysuccess_within_a_month = 2131296544;
        public static final int title_mysuccess_within_a_week = 2131296543;
        public static final int title_mysuccess_within_a_year = 2131296545;
        public static final int title_other = 2131296883;
        public static final int title_oto = 2131296597;
        public static final int title_oto_apply = 2131296598;
        public static final int title_oto_apply_culture_course = 2131296970;
        public static final int title_oto_apply_culture_course_apply = 2131296972;
        public static final int title_oto_apply_culture_course_coach = 2131296974;
        public static final int title_oto_apply_interest_course = 2131296969;
        public static final int title_oto_apply_interest_course_apply = 2131296971;
        public static final int title_oto_apply_interest_course_coach = 2131296973;
        public static final int title_oto_apply_operation = 2131296600;
        public static final int title_oto_apply_start_time = 2131296599;
        public static final int title_oto_apply_str = 2131296968;
        public static final int title_oto_coach_str = 2131296982;
        public static final int title_oto_consolidate_check = 2131296989;
        public static final int title_oto_consolidate_download = 2131296990;
        public static final int title_oto_consolidate_title = 2131296988;
        public static final int title_oto_download_paper = 2131296986;
        public static final int title_oto_knowledge_point = 2131296983;
        public static final int title_oto_semester = 2131296985;
        public static final int title_oto_unit = 2131296984;
        public static final int title_promise_content = 2131296881;
        public static final int title_red_flower = 2131296882;
        public static final int title_sbbs_avenue_of_stars = 2131296708;
        public static final int title_sbbs_council = 2131296707;
        public static final int title_sbbs_gift_exchange = 2131296712;
        public static final int title_sbbs_notice = 2131296713;
        public static final int title_sbbs_star_shine = 2131296710;
        public static final int title_sbbs_whole_family = 2131296709;
        public static final int title_sbbs_wonderful_world = 2131296711;
        public static final int title_sc_apply_record = 2131296593;
        public static final int title_sc_coach_knowledge = 2131296595;
        public static final int title_sc_coach_statu = 2131296596;
        public static final int title_sc_coach_time = 2131296594;
        public static final int title_sc_has_already_taught = 2131296591;
        public static final int title_sc_has_taught = 2131296590;
        public static final int title_sc_in_class = 2131296588;
        public static final int title_sc_not_in_class_time = 2131296592;
        public static final int title_sc_waitting_class = 2131296589;
        public static final int title_set_home_view_bg = 2131297008;
        public static final int title_sp_error_camp = 2131296552;
        public static final int title_sp_have_download = 2131296568;
        public static final int title_sp_homework = 2131296551;
        public static final int title_sp_online_qa = 2131296556;
        public static final int title_sp_online_to_offline = 2131296554;
        public static final int title_sp_pmp_feback = 2131296559;
        public static final int title_sp_pmp_first_semester = 2131296560;
        public static final int title_sp_pmp_grade_five = 2131296566;
        public static final int title_sp_pmp_grade_four = 2131296565;
        public static final int title_sp_pmp_grade_one = 2131296562;
        public static final int title_sp_pmp_grade_six = 2131296567;
        public static final int title_sp_pmp_grade_three = 2131296564;
        public static final int title_sp_pmp_grade_two = 2131296563;
        public static final int title_sp_pmp_second_semester = 2131296561;
        public static final int title_sp_pmp_submit = 2131296558;
        public static final int title_sp_pratice_make_perfect = 2131296549;
        public static final int title_sp_small_class = 2131296553;
        public static final int title_sp_special_video = 2131296555;
        public static final int title_sp_teacher_remark = 2131296557;
        public static final int title_sp_versatile_skill_test = 2131296550;
        public static final int title_spirit_about_child = 2131296777;
        public static final int title_spirit_achievement = 2131296774;
        public static final int title_spirit_add_children = 2131296791;
        public static final int title_spirit_basic_info = 2131296775;
        public static final int title_spirit_bi_area_info = 2131296795;
        public static final int title_spirit_bi_change_img = 2131296794;
        public static final int title_spirit_bi_choose_city = 2131296808;
        public static final int title_spirit_bi_choose_province = 2131296807;
        public static final int title_spirit_bi_city = 2131296810;
        public static final int title_spirit_bi_country = 2131296811;
        public static final int title_spirit_bi_fill_area_info = 2131296805;
        public static final int title_spirit_bi_get_header_failure = 2131296801;
        public static final int title_spirit_bi_get_pic_failure = 2131296802;
        public static final int title_spirit_bi_have_no_data = 2131296806;
        public static final int title_spirit_bi_modify_password = 2131296793;
        public static final int title_spirit_bi_more_than_6 = 2131296798;
        public static final int title_spirit_bi_not_modify = 2131296812;
        public static final int title_spirit_bi_orgin_password_error = 2131296796;
        public static final int title_spirit_bi_password_not_same = 2131296797;
        public static final int title_spirit_bi_province = 2131296809;
        public static final int title_spirit_bi_set_area_info = 2131296804;
        public static final int title_spirit_bi_submit_data = 2131296803;
        public static final int title_spirit_bi_upload = 2131296799;
        public static final int title_spirit_bi_upload_success = 2131296800;
        public static final int title_spirit_complaint_settlment = 2131296781;
        public static final int title_spirit_entertainment_manager = 2131296780;
        public static final int title_spirit_family_group_manager = 2131296779;
        public static final int title_spirit_function_in_next_version = 2131296783;
        public static final int title_spirit_have_no_chidlren_and_add = 2131296792;
        public static final int title_spirit_have_no_children = 2131296790;
        public static final int title_spirit_have_no_new_version = 2131296785;
        public static final int title_spirit_have_no_wifi = 2131296786;
        public static final int title_spirit_my_promise = 2131296776;
        public static final int title_spirit_please_choose = 2131296788;
        public static final int title_spirit_have_no_teacher = 2131296789;
        public static final int title_spirit_teacher_comment = 2131296778;
        public static final int title_spirit_time_out = 2131296787;
        public static final int title_spirit_update_app = 2131296782;
        public static final int title_spirit_your_current_version = 2131296784;
        public static final int title_vst_grade = 2131296571;
        public static final int title_vst_knowledge_point = 2131296574;
        public static final int title_vst_search = 2131296577;
        public static final int title_vst_semester = 2131296572;
        public static final int title_vst_subject = 2131296570;
        public static final int title_vst_teacher = 2131296576;
        public static final int title_vst_terminal = 2131296575;
        public static final int title_vst_unit = 2131296573;
        public static final int title_vst_version = 2131296569;
        public static final int title_xmb_day = 2131296875;
        public static final int title_xmb_finished = 2131296877;
        public static final int title_xmb_have_finished = 2131296878;
        public static final int title_xmb_have_finished_come_on = 2131296879;
        public static final int title_xmb_not_finished = 2131296876;


        public static final int umeng_common_action_cancel = 2131297034;
        public static final int umeng_common_action_continue = 2131297033;
        public static final int umeng_common_action_info_exist = 2131297030;
        public static final int umeng_common_action_pause = 2131297032;
        public static final int umeng_common_download_failed = 2131297039;
        public static final int umeng_common_download_finish = 2131297040;
        public static final int umeng_common_download_notification_prefix = 2131297035;
        public static final int umeng_common_icon = 2131297042;
        public static final int umeng_common_info_interrupt = 2131297031;
        public static final int umeng_common_network_break_alert = 2131297038;
        public static final int umeng_common_patch_finish = 2131297041;
        public static final int umeng_common_start_download_notification = 2131297036;
        public static final int umeng_common_start_patch_notification = 2131297037;
		public static final int usser_verify_username = 2131296306;
		public static final int usser_verify_register_failed = 2131296307;
		public static final int usser_verify_password = 2131296308;
		public static final int usser_verify_password_password = 2131296309;
		public static final int tips_honest_please_input_password = 2131296903;
		public static final int tips_honest_you_will_enter_person_info = 2131296904;
		public static final int tips_honest_password_error = 2131296905;
		public static final int tips_home_add_kids_account = 2131296906;
		public static final int tips_home_press_once_more_to_exit = 2131296907;
		public static final int tips_home_please_update_to_latest_version = 2131296908;
		public static final int tips_home_please_ask_your_parent_to_set_up_area_info = 2131296909;
		public static final int tips_home_saved_into_picture_library = 2131296910;
		public static final int tips_home_restart_to_use_screenshot = 2131296911;
		public static final int tips_error_camp_amount = 2131296912;
		public static final int tips_error_camp_eradicate_difficulty = 2131296913;
		public static final int tips_error_camp_error_blank = 2131296914;
		public static final int tips_error_camp_error_details = 2131296915;
		public static final int tips_error_camp_error_consolidating = 2131296916;
		public static final int tips_error_camp_homework = 2131296917;
		public static final int tips_o2o_Offline_tutoring = 2131296918;
		public static final int tips_o2o_waiting_for_classes = 2131296919;
		public static final int tips_o2o_in_class = 2131296920;
		public static final int tips_o2o_waiting_for_comments = 2131296921;
		public static final int tips_o2o_knowledge_point_name = 2131296922;
		public static final int tips_o2o_starting_time = 2131296923;
		public static final int tips_o2o_state = 2131296924;
		public static final int tips_o2o_verification_code = 2131296925;
		public static final int tips_o2o_operation = 2131296926;
		public static final int tips_o2o_no_waiting_for_class = 2131296927;
		public static final int tips_o2o_no_more_waiting_for_class = 2131296928;
		public static final int tips_o2o_no_in_classes = 2131296929;
		public static final int tips_o2o_no_more_in_classes = 2131296930;
		public static final int tips_o2o_no_waiting_for_comment = 2131296931;
		public static final int tips_o2o_no_more_waiting_for_comment = 2131296932;
		public static final int tips_o2o_get_classes_failure = 2131296933;
		public static final int tips_o2o_cancel_class_failure = 2131296934;
		public static final int tips_o2o_cancel_class_success = 2131296987;
		public static final int tips_mp_detail = 2131296935;
		public static final int tips_mp_small_target = 2131296936;
		public static final int tips_mp_big_target = 2131296937;
		public static final int tips_mp_love_value = 2131296938;
		public static final int tips_mp_honor_value = 2131296939;
		public static final int tips_mp_hard_value = 2131296940;
		public static final int tips_mp_contract_value = 2131296941;
		public static final int tips_mp_no_deal = 2131296942;
		public static final int tips_mp_have_deal = 2131296943;
		public static final int tips_fg_kids = 2131296950;
		public static final int tips_fg_relatives = 2131296951;
		public static final int tips_fg_teacher = 2131296952;
		public static final int tips_entertainment_add_website = 2131296953;
		public static final int tips_entertainment_website_name = 2131296954;
		public static final int tips_entertainment_website_address = 2131296955;
		public static final int tips_entertainment_operation = 2131296956;
		public static final int tips_entertainment_setup_time = 2131296957;
		public static final int tips_time_left = 2131296958;
		public static final int wdyw_tj = 2131296377;
		public static final int wdyw_ss = 2131296378;
		public static final int wdzg_jr = 2131296397;
		public static final int wdzg_jl = 2131296398;
		public static final int wdzg_lj = 2131296399;
		public static final int wdzg_fc = 2131296400;
		public static final int wdzg_mx = 2131296401;
		public static final int xgsy = 2131296419;
		public static final int xiazai = 2131296429;
		public static final int xiazai1 = 2131296428;
		public static final int wybps = 2131296432;
		public static final int xxwyh = 2131296433;
		public static final int xxgonggaoban = 2131296436;
		public static final int wymd = 2131296435;
		public static final int zsgonggu = 2131296441;
		public static final int zuotian = 2131296451;
		public static final int xingdao_usage = 2131296472;
	}
	
	
	
	public static final class style {
		public static final int AppBaseTheme = 2131361813;
		public static final int AppTheme = 2131361814;
		public static final int BaseDialog = 2131361820;
		public static final int DefaultStyle = 2131361815;
		public static final int DefaultBgColor = 2131361816;
		public static final int mainFont = 2131361817;
		public static final int Widget_Button_Toggle_chat = 2131361819;
		public static final int Widget_Button_Toggle_Face = 2131361818;
		public static final int Widget_Button_Toggle_OffON = 2131361825;

		public static final int MessengerButton = 2131361792;

		public static final int MessengerButton_Blue = 2131361793;

		public static final int MessengerButton_Blue_Large = 2131361794;

		public static final int MessengerButton_Blue_Small = 2131361795;

		public static final int MessengerButton_White = 2131361796;

		public static final int MessengerButton_White_Large = 2131361797;

		public static final int MessengerButton_White_Small = 2131361798;

		public static final int MessengerButtonText_White_Small = 2131361805;

		public static final int MessengerButtonText = 2131361799;

		public static final int MessengerButtonText_Blue = 2131361800;

		public static final int MessengerButtonText_Blue_Large = 2131361801;

		public static final int MessengerButtonText_Blue_Small = 2131361802;

		public static final int MessengerButtonText_White = 2131361803;

		public static final int MessengerButtonText_White_Large = 2131361804;

		public static final int com_facebook_button = 2131361807;

		public static final int com_facebook_button_like = 2131361808;

		public static final int com_facebook_button_send = 2131361811;

		public static final int com_facebook_button_share = 2131361812;

		public static final int com_facebook_loginview_default_style = 2131361809;

		public static final int com_facebook_loginview_silver_style = 2131361810;

		public static final int tooltip_bubble_text = 2131361806;

		public static final int Style_Dialog_Button = 2131361823;
		public static final int Theme_Light_FullScreenDialogAct = 2131361822;
		public static final int dialog_style = 2131361824;
		public static final int fullScreenDialog = 2131361821;
	}
	
	public static final class styleable {
		public static final int[] mybutton = {2130772005};
		public static final int mybutton_textContent = 0;
		public static final int[] PullToRefresh = {
                /* 0 */ 2130771974,
                /* 1 */ 2130771975,
                /* 2 */ 2130771976,
                /* 3 */ 2130771977,
                /* 4 */ 2130771978,
                /* 5 */ 2130771979,
                /* 6 */ 2130771980,
                /* 7 */ 2130771981,
                /* 8 */ 2130771982,
                /* 9 */ 2130771983,
                /* 10 */ 2130771984,
                /* 11 */ 2130771985,
                /* 12 */ 2130771986,
                /* 13 */ 2130771987,
                /* 14 */ 2130771988,
                /* 15 */ 2130771989,
                /* 16 */ 2130771990,
                /* 17 */ 2130771991,
                /* 18 */ 2130771992
        };
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int[] ViewPager3D = {
                /* 0 */ 2130771968,
                /* 1 */ 2130771969,
                /* 2 */ 2130771970,
                /* 3 */ 2130771971,
                /* 4 */ 2130771972,
                /* 5 */ 2130771973
        };
		public static final int ViewPager3D_overscroll_rotation = 0;
		public static final int ViewPager3D_overscroll_translation = 1;
		public static final int ViewPager3D_swipe_rotation = 2;
		public static final int ViewPager3D_swipe_translation = 3;
		public static final int ViewPager3D_overscroll_animation_duration = 4;
		public static final int ViewPager3D_animate_alpha = 5;



        public static final int[] com_facebook_like_view = { 2130771999,
            2130772000, 2130772001, 2130772002,
            2130772003, 2130772004 };

        public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
        public static final int com_facebook_like_view_com_facebook_object_id = 1;
        public static final int com_facebook_like_view_com_facebook_object_type = 2;
        public static final int com_facebook_like_view_com_facebook_style = 3;
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;

        public static final int[] com_facebook_login_view = { 2130771993,
            2130771994, 2130771995, 2130771996 };

        public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
        public static final int com_facebook_login_view_com_facebook_login_text = 1;
        public static final int com_facebook_login_view_com_facebook_logout_text = 2;
        public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;

        public static final int[] com_facebook_profile_picture_view = { 2130771997,
            2130771998 };

        public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;


	}
}
