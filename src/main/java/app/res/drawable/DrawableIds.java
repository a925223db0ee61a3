/*
 * Holds a flat table of named int identifiers as public static final fields, with no methods and
 * no instance state, so callers read the fields directly by name. In declaration order the values
 * rise, mostly one step at a time, but some ranges are skipped. Every field but one gets its value
 * inline, which makes it a compile-time constant that javac copies into each class that reads it.
 * The one exception, resources_ic_default_cover, is a blank final that the static initializer
 * assigns, so it is read from this class when the code runs. Changing an inline value therefore
 * takes effect only where callers are recompiled, while the exception takes effect at once.
 */
package app.res.drawable;

/**
 * Declared final so nothing can subclass it. No constructor is declared, so Java supplies a public
 * no-argument one, but an instance would hold nothing, because every field is static.
 */
public final class DrawableIds {

    /**
     * Lowest value in the table. Every field below is larger, up to 2131165713 at the end, and all
     * stay under Integer.MAX_VALUE (2147483647), so none can be negative or overflow an int.
     * Because this initializer is a constant expression, a class that reads this field gets
     * 2131165190 written into its own bytecode. Reading it does not load this class. Editing the
     * number here alone leaves old copies in callers that were not recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

    public static final int abc_action_bar_item_background_material = 2131165191;

    public static final int abc_btn_borderless_material = 2131165192;

    public static final int abc_btn_check_material = 2131165193;

    public static final int abc_btn_check_material_anim = 2131165194;

    /**
     * This field and the next differ only in their suffix, and their values are neighbours
     * (2131165195 and 2131165196). Nothing in this class links them, so any code that relies on
     * one being the other plus one assumes an order that only this listing keeps.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;

    public static final int abc_btn_colored_material = 2131165197;

    public static final int abc_btn_default_mtrl_shape = 2131165198;

    public static final int abc_btn_radio_material = 2131165199;

    public static final int abc_btn_radio_material_anim = 2131165200;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;

    public static final int abc_cab_background_internal_bg = 2131165205;

    public static final int abc_cab_background_top_material = 2131165206;

    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;

    public static final int abc_control_background_material = 2131165208;

    public static final int abc_dialog_material_background = 2131165209;

    public static final int abc_edit_text_material = 2131165210;

    public static final int abc_ic_ab_back_material = 2131165211;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;

    public static final int abc_ic_clear_material = 2131165213;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;

    public static final int abc_ic_go_search_api_material = 2131165215;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;

    public static final int abc_ic_menu_overflow_material = 2131165218;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;

    public static final int abc_ic_search_api_material = 2131165222;

    public static final int abc_ic_voice_search_api_material = 2131165223;

    public static final int abc_item_background_holo_dark = 2131165224;

    public static final int abc_item_background_holo_light = 2131165225;

    public static final int abc_list_divider_material = 2131165226;

    public static final int abc_list_divider_mtrl_alpha = 2131165227;

    public static final int abc_list_focused_holo = 2131165228;

    public static final int abc_list_longpressed_holo = 2131165229;

    public static final int abc_list_pressed_holo_dark = 2131165230;

    public static final int abc_list_pressed_holo_light = 2131165231;

    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;

    public static final int abc_list_selector_background_transition_holo_light = 2131165233;

    public static final int abc_list_selector_disabled_holo_dark = 2131165234;

    public static final int abc_list_selector_disabled_holo_light = 2131165235;

    public static final int abc_list_selector_holo_dark = 2131165236;

    public static final int abc_list_selector_holo_light = 2131165237;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;

    public static final int abc_popup_background_mtrl_mult = 2131165239;

    public static final int abc_ratingbar_indicator_material = 2131165240;

    public static final int abc_ratingbar_material = 2131165241;

    public static final int abc_ratingbar_small_material = 2131165242;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;

    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;

    public static final int abc_seekbar_thumb_material = 2131165248;

    public static final int abc_seekbar_tick_mark_material = 2131165249;

    public static final int abc_seekbar_track_material = 2131165250;

    public static final int abc_spinner_mtrl_am_alpha = 2131165251;

    public static final int abc_spinner_textfield_background_material = 2131165252;

    /**
     * The sequence skips here. The field above holds 2131165252 and this one holds 2131165255, so
     * 2131165253 and 2131165254 belong to no field here. Code that walks these values by adding 1
     * would hit numbers with no name in this class.
     */
    public static final int abc_switch_thumb_material = 2131165255;

    public static final int abc_switch_track_mtrl_alpha = 2131165256;

    public static final int abc_tab_indicator_material = 2131165257;

    public static final int abc_tab_indicator_mtrl_alpha = 2131165258;

    public static final int abc_text_cursor_material = 2131165259;

    /**
     * Another skip: 2131165259 above, then 2131165263 here. Three values in between (2131165260 to
     * 2131165262) have no field, so neighbouring names do not always have neighbouring numbers.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131165263;

    public static final int abc_textfield_default_mtrl_alpha = 2131165264;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;

    public static final int abc_textfield_search_material = 2131165267;

    public static final int abc_vector_test = 2131165268;

    /**
     * This field and the next take consecutive values (2131165269 and 2131165270), continuing
     * without a break from the 2131165268 above.
     */
    public static final int avd_hide_password = 2131165269;

    public static final int avd_show_password = 2131165270;

    /**
     * Five values are skipped before this field: 2131165270 above, then 2131165276 here, leaving
     * 2131165271 through 2131165275 unnamed. From here the values run without a break through
     * 2131165333 at design_snackbar_background.
     */
    public static final int blank_pdf_page = 2131165276;

    public static final int btn_checkbox_checked_mtrl = 2131165277;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165278;

    public static final int btn_checkbox_unchecked_mtrl = 2131165279;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165280;

    public static final int btn_radio_off_mtrl = 2131165281;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131165282;

    public static final int btn_radio_on_mtrl = 2131165283;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131165284;

    public static final int button = 2131165285;

    /**
     * The fields that share this prefix run without a break from 2131165286 to 2131165308, and the
     * next group continues at 2131165309 with no skip between the groups.
     */
    public static final int com_facebook_auth_dialog_background = 2131165286;

    public static final int com_facebook_auth_dialog_cancel_background = 2131165287;

    public static final int com_facebook_auth_dialog_header_background = 2131165288;

    public static final int com_facebook_button_background = 2131165289;

    public static final int com_facebook_button_icon = 2131165290;

    public static final int com_facebook_button_like_background = 2131165291;

    public static final int com_facebook_button_like_icon_selected = 2131165292;

    public static final int com_facebook_button_send_background = 2131165293;

    public static final int com_facebook_button_send_icon_blue = 2131165294;

    public static final int com_facebook_button_send_icon_white = 2131165295;

    public static final int com_facebook_close = 2131165296;

    public static final int com_facebook_favicon_blue = 2131165297;

    public static final int com_facebook_profile_picture_blank_portrait = 2131165298;

    public static final int com_facebook_profile_picture_blank_square = 2131165299;

    public static final int com_facebook_send_button_icon = 2131165300;

    public static final int com_facebook_tooltip_black_background = 2131165301;

    public static final int com_facebook_tooltip_black_bottomnub = 2131165302;

    public static final int com_facebook_tooltip_black_topnub = 2131165303;

    public static final int com_facebook_tooltip_black_xout = 2131165304;

    public static final int com_facebook_tooltip_blue_background = 2131165305;

    public static final int com_facebook_tooltip_blue_bottomnub = 2131165306;

    public static final int com_facebook_tooltip_blue_topnub = 2131165307;

    public static final int com_facebook_tooltip_blue_xout = 2131165308;

    public static final int common_full_open_on_phone = 2131165309;

    /**
     * This group runs in one unbroken step-by-one stretch from 2131165310 to 2131165327. Its
     * ordering does not decide the numbers, because each value is written out literally on its
     * line.
     */
    public static final int common_google_signin_btn_icon_dark = 2131165310;

    public static final int common_google_signin_btn_icon_dark_focused = 2131165311;

    public static final int common_google_signin_btn_icon_dark_normal = 2131165312;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165313;

    public static final int common_google_signin_btn_icon_disabled = 2131165314;

    public static final int common_google_signin_btn_icon_light = 2131165315;

    public static final int common_google_signin_btn_icon_light_focused = 2131165316;

    public static final int common_google_signin_btn_icon_light_normal = 2131165317;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131165318;

    public static final int common_google_signin_btn_text_dark = 2131165319;

    public static final int common_google_signin_btn_text_dark_focused = 2131165320;

    public static final int common_google_signin_btn_text_dark_normal = 2131165321;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131165322;

    public static final int common_google_signin_btn_text_disabled = 2131165323;

    public static final int common_google_signin_btn_text_light = 2131165324;

    public static final int common_google_signin_btn_text_light_focused = 2131165325;

    public static final int common_google_signin_btn_text_light_normal = 2131165326;

    public static final int common_google_signin_btn_text_light_normal_background = 2131165327;

    public static final int design_bottom_navigation_item_background = 2131165328;

    public static final int design_fab_background = 2131165329;

    public static final int design_ic_visibility = 2131165330;

    public static final int design_ic_visibility_off = 2131165331;

    public static final int design_password_eye = 2131165332;

    public static final int design_snackbar_background = 2131165333;

    /**
     * One value is skipped: design_snackbar_background holds 2131165333 and this field holds
     * 2131165335, so 2131165334 has no name here.
     */
    public static final int googleg_disabled_color_18 = 2131165335;

    public static final int googleg_standard_color_18 = 2131165336;

    /**
     * Three values are skipped: 2131165336 above, then 2131165340 here, leaving 2131165337 to
     * 2131165339 unnamed.
     */
    public static final int ic_annotation = 2131165340;

    public static final int ic_arrow_down_24dp = 2131165341;

    public static final int ic_arrow_left = 2131165342;

    public static final int ic_arrow_right = 2131165343;

    public static final int ic_cancel = 2131165344;

    public static final int ic_check = 2131165345;

    public static final int ic_clipboard = 2131165346;

    /**
     * Four values are skipped: ic_clipboard holds 2131165346 and this field holds 2131165351,
     * leaving 2131165347 to 2131165350 unnamed.
     */
    public static final int ic_highlight = 2131165351;

    /**
     * Three values are skipped again: 2131165351 above, then 2131165355 here.
     */
    public static final int ic_launcher = 2131165355;

    /**
     * Two values are skipped: 2131165355 above, then 2131165358 here, leaving 2131165356 and
     * 2131165357 unnamed.
     */
    public static final int ic_link = 2131165358;

    public static final int ic_list = 2131165359;

    public static final int ic_magnifying_glass = 2131165360;

    /**
     * The widest skip in this part of the table: 2131165360 above, then 2131165367 here, so six
     * values (2131165361 to 2131165366) have no field.
     */
    public static final int ic_more = 2131165367;

    public static final int ic_mtrl_chip_checked_black = 2131165368;

    public static final int ic_mtrl_chip_checked_circle = 2131165369;

    public static final int ic_mtrl_chip_close_circle = 2131165370;

    public static final int ic_pen = 2131165371;

    public static final int ic_print = 2131165372;

    /**
     * Three values are skipped: ic_print holds 2131165372 and this field holds 2131165376.
     */
    public static final int ic_proof = 2131165376;

    public static final int ic_reflow = 2131165377;

    public static final int ic_sep = 2131165378;

    public static final int ic_strike = 2131165379;

    public static final int ic_trash = 2131165380;

    public static final int ic_underline = 2131165381;

    /**
     * Three values are skipped: ic_underline holds 2131165381 and this field holds 2131165385.
     * From here the values rise by one without a break to page_num at 2131165409.
     */
    public static final int messenger_bubble_large_blue = 2131165385;

    public static final int messenger_bubble_large_white = 2131165386;

    public static final int messenger_bubble_small_blue = 2131165387;

    public static final int messenger_bubble_small_white = 2131165388;

    public static final int messenger_button_blue_bg_round = 2131165389;

    public static final int messenger_button_blue_bg_selector = 2131165390;

    public static final int messenger_button_send_round_shadow = 2131165391;

    public static final int messenger_button_white_bg_round = 2131165392;

    public static final int messenger_button_white_bg_selector = 2131165393;

    public static final int mtrl_snackbar_background = 2131165394;

    public static final int mtrl_tabs_default_indicator = 2131165395;

    public static final int navigation_empty_icon = 2131165396;

    public static final int notification_action_background = 2131165397;

    public static final int notification_bg = 2131165398;

    public static final int notification_bg_low = 2131165399;

    public static final int notification_bg_low_normal = 2131165400;

    public static final int notification_bg_low_pressed = 2131165401;

    public static final int notification_bg_normal = 2131165402;

    public static final int notification_bg_normal_pressed = 2131165403;

    public static final int notification_icon_background = 2131165404;

    public static final int notification_template_icon_bg = 2131165405;

    public static final int notification_template_icon_low_bg = 2131165406;

    public static final int notification_tile_bg = 2131165407;

    public static final int notify_panel_notification_icon_bg = 2131165408;

    public static final int page_num = 2131165409;

    /**
     * One value is skipped: page_num holds 2131165409 and this field holds 2131165411, so
     * 2131165410 has no name here. From here the values rise by one through 2131165600 at
     * seek_thumb, counting the value that the static block assigns further down.
     */
    public static final int preference_list_divider_material = 2131165411;

    public static final int resource_ic_change_payment_info = 2131165412;

    public static final int resource_ic_edda = 2131165413;

    public static final int resource_ic_promotion_image = 2131165414;

    public static final int resource_ic_skip_resume_payment = 2131165415;

    public static final int resources_anim_loading = 2131165416;

    public static final int resources_anim_loading_big = 2131165417;

    public static final int resources_ic_account_overview_bg = 2131165418;

    public static final int resources_ic_add = 2131165419;

    public static final int resources_ic_address = 2131165420;

    public static final int resources_ic_alert_rd_gray = 2131165421;

    public static final int resources_ic_alert_rd_red = 2131165422;

    public static final int resources_ic_all = 2131165423;

    public static final int resources_ic_arrow_down_black = 2131165424;

    public static final int resources_ic_arrow_down_blue = 2131165425;

    public static final int resources_ic_automatic_transfer_date = 2131165426;

    public static final int resources_ic_banner_preload_image = 2131165427;

    public static final int resources_ic_bg_feature_product = 2131165428;

    public static final int resources_ic_bind_insured_information = 2131165429;

    public static final int resources_ic_biometric_touch_id_red = 2131165430;

    public static final int resources_ic_brand_slogan = 2131165431;

    public static final int resources_ic_change_contact_information = 2131165432;

    public static final int resources_ic_change_investment_options = 2131165433;

    public static final int resources_ic_change_mailing_address = 2131165434;

    public static final int resources_ic_checkbox_selected = 2131165435;

    public static final int resources_ic_checkbox_unselected = 2131165436;

    public static final int resources_ic_chevron_blue_24 = 2131165437;

    public static final int resources_ic_chevron_down_blue_24 = 2131165438;

    public static final int resources_ic_chevron_up_blue_24 = 2131165439;

    public static final int resources_ic_claims_history = 2131165440;

    public static final int resources_ic_clear = 2131165441;

    public static final int resources_ic_clinical_visit_remaining_balance = 2131165442;

    public static final int resources_ic_close = 2131165443;

    public static final int resources_ic_consultancy_service = 2131165444;

    public static final int resources_ic_consultant_card = 2131165445;

    public static final int resources_ic_contact = 2131165446;

    public static final int resources_ic_copy = 2131165447;

    public static final int resources_ic_cross_rd_gray = 2131165448;

    public static final int resources_ic_cross_white = 2131165449;

    public static final int resources_ic_default_avatar_lady = 2131165450;

    public static final int resources_ic_default_avatar_man = 2131165451;

    public static final int resources_ic_default_avatar_neutral = 2131165452;

    /**
     * The only field without an inline value. As a blank static final it must be assigned exactly
     * once before class initialization finishes, and the static block at the end does this. Its
     * value therefore isn't a constant expression: javac does not copy it into callers, so it
     * cannot serve as a switch case label. The first time another class reads it, this class is
     * loaded and initialized, and the value comes from here each time it runs.
     */
    public static final int resources_ic_default_cover;

    /**
     * The value 2131165454 follows straight on from 2131165452 two fields up, because the field in
     * between takes 2131165453 from the static block. This keeps the sequence unbroken even though
     * one of its values is assigned out of line.
     */
    public static final int resources_ic_delete = 2131165454;

    public static final int resources_ic_done = 2131165455;

    public static final int resources_ic_done_rd = 2131165456;

    public static final int resources_ic_done_rd_blue = 2131165457;

    public static final int resources_ic_down = 2131165458;

    public static final int resources_ic_down_right_arrow = 2131165459;

    public static final int resources_ic_download_46 = 2131165460;

    public static final int resources_ic_eb_general_medical_card = 2131165461;

    public static final int resources_ic_eb_medpass_medical_card = 2131165462;

    public static final int resources_ic_eb_medpass_membership_card = 2131165463;

    public static final int resources_ic_eb_ordinary_membership_card = 2131165464;

    public static final int resources_ic_eelf_employed_blue = 2131165465;

    public static final int resources_ic_employee_benefits = 2131165466;

    public static final int resources_ic_entrance_ishop = 2131165467;

    public static final int resources_ic_explore = 2131165468;

    public static final int resources_ic_facebook = 2131165469;

    public static final int resources_ic_feature_icon = 2131165470;

    public static final int resources_ic_feature_product = 2131165471;

    public static final int resources_ic_fold_active = 2131165472;

    public static final int resources_ic_fold_inactive = 2131165473;

    public static final int resources_ic_guide_help = 2131165474;

    public static final int resources_ic_illustration = 2131165475;

    public static final int resources_ic_insurance_application = 2131165476;

    public static final int resources_ic_launch_logo = 2131165477;

    public static final int resources_ic_left_back_gray = 2131165478;

    public static final int resources_ic_loading_arrow = 2131165479;

    public static final int resources_ic_loading_big = 2131165480;

    public static final int resources_ic_loading_small = 2131165481;

    public static final int resources_ic_location_bg = 2131165482;

    public static final int resources_ic_location_sm = 2131165483;

    public static final int resources_ic_logo = 2131165484;

    public static final int resources_ic_logo_full_name_blue = 2131165485;

    public static final int resources_ic_logo_full_name_blue_logout = 2131165486;

    public static final int resources_ic_logo_full_name_white = 2131165487;

    public static final int resources_ic_map = 2131165488;

    public static final int resources_ic_message_customer = 2131165489;

    public static final int resources_ic_message_insurance = 2131165490;

    public static final int resources_ic_message_market = 2131165491;

    public static final int resources_ic_message_system = 2131165492;

    public static final int resources_ic_more = 2131165493;

    public static final int resources_ic_more_options = 2131165494;

    public static final int resources_ic_mpf_card = 2131165495;

    public static final int resources_ic_mpf_guide_help = 2131165496;

    public static final int resources_ic_mpf_service_message = 2131165497;

    public static final int resources_ic_my_consultant = 2131165498;

    public static final int resources_ic_my_file = 2131165499;

    public static final int resources_ic_my_policy = 2131165500;

    public static final int resources_ic_navi_back = 2131165501;

    public static final int resources_ic_navi_back_white = 2131165502;

    public static final int resources_ic_navi_help = 2131165503;

    public static final int resources_ic_navi_more = 2131165504;

    public static final int resources_ic_navi_share = 2131165505;

    public static final int resources_ic_navi_share_white = 2131165506;

    public static final int resources_ic_network_unavailable = 2131165507;

    public static final int resources_ic_news = 2131165508;

    public static final int resources_ic_no_connect = 2131165509;

    public static final int resources_ic_no_consultant = 2131165510;

    public static final int resources_ic_no_news = 2131165511;

    public static final int resources_ic_no_product = 2131165512;

    public static final int resources_ic_no_record = 2131165513;

    public static final int resources_ic_no_search = 2131165514;

    public static final int resources_ic_non_scheduled_premium = 2131165515;

    public static final int resources_ic_notes = 2131165516;

    public static final int resources_ic_operation_window = 2131165517;

    public static final int resources_ic_pay_credit_card = 2131165518;

    public static final int resources_ic_pay_first_premium = 2131165519;

    public static final int resources_ic_pay_fps = 2131165520;

    public static final int resources_ic_pay_other = 2131165521;

    public static final int resources_ic_pay_renewal_premium = 2131165522;

    public static final int resources_ic_pay_success_credit = 2131165523;

    public static final int resources_ic_pay_success_fps = 2131165524;

    public static final int resources_ic_personal_tel = 2131165525;

    public static final int resources_ic_phone = 2131165526;

    public static final int resources_ic_phone_rd = 2131165527;

    public static final int resources_ic_picture = 2131165528;

    public static final int resources_ic_policy_change_premium = 2131165529;

    public static final int resources_ic_policy_change_record = 2131165530;

    public static final int resources_ic_pos_services_rd = 2131165531;

    public static final int resources_ic_product_blue = 2131165532;

    public static final int resources_ic_qq_friend = 2131165533;

    public static final int resources_ic_quick_easy_fund_conversion = 2131165534;

    public static final int resources_ic_quick_easy_investment_instruction = 2131165535;

    public static final int resources_ic_quick_match = 2131165536;

    public static final int resources_ic_quick_match_white = 2131165537;

    public static final int resources_ic_reject_rd_gray = 2131165538;

    public static final int resources_ic_reject_rd_gray_70 = 2131165539;

    public static final int resources_ic_remind = 2131165540;

    public static final int resources_ic_right_arrow_blue_small = 2131165541;

    public static final int resources_ic_right_arrow_gray = 2131165542;

    public static final int resources_ic_right_back_blue = 2131165543;

    public static final int resources_ic_right_blue = 2131165544;

    public static final int resources_ic_rotate = 2131165545;

    public static final int resources_ic_round_blue_shadow_bg = 2131165546;

    public static final int resources_ic_round_white_shadow_bg = 2131165547;

    public static final int resources_ic_scan_frame = 2131165548;

    public static final int resources_ic_scanner = 2131165549;

    public static final int resources_ic_search = 2131165550;

    public static final int resources_ic_selected = 2131165551;

    public static final int resources_ic_selected_70 = 2131165552;

    public static final int resources_ic_service_defalut = 2131165553;

    public static final int resources_ic_service_reminder_text_bubble = 2131165554;

    public static final int resources_ic_settings = 2131165555;

    public static final int resources_ic_simple_rework = 2131165556;

    public static final int resources_ic_specialty = 2131165557;

    /**
     * This field and resources_ic_launch_logo hold different values (2131165558 and 2131165477),
     * so code that picks one of them by number gets a distinct entry for each.
     */
    public static final int resources_ic_splash_logo = 2131165558;

    public static final int resources_ic_submission_record = 2131165559;

    public static final int resources_ic_supplementary_questionnaire_g03 = 2131165560;

    public static final int resources_ic_unfold_active = 2131165561;

    public static final int resources_ic_unfold_inactive = 2131165562;

    public static final int resources_ic_up = 2131165563;

    public static final int resources_ic_wantong_customer_card = 2131165564;

    public static final int resources_ic_wantong_vip_card = 2131165565;

    public static final int resources_ic_weixin_timeline = 2131165566;

    public static final int resources_ic_weixin_wechat = 2131165567;

    public static final int resources_ic_whatsapp = 2131165568;

    public static final int resources_ic_withdrawals = 2131165569;

    public static final int resources_ic_yflink = 2131165570;

    public static final int resources_ic_yflink_logo = 2131165571;

    public static final int resources_layer_cross_bg = 2131165572;

    public static final int resources_layer_picture_bg = 2131165573;

    public static final int resources_layer_progress_bar = 2131165574;

    public static final int resources_layer_round_btn_shadow = 2131165575;

    public static final int resources_layer_tab_layout = 2131165576;

    public static final int resources_ripple_button_bg = 2131165577;

    public static final int resources_ripple_toolbar_menu_bg = 2131165578;

    public static final int resources_selector_match_button_arrow = 2131165579;

    public static final int resources_selector_match_button_bg = 2131165580;

    public static final int resources_selector_navi_back = 2131165581;

    public static final int resources_selector_product_sub_title_bg = 2131165582;

    public static final int resources_selector_profession_button_bg = 2131165583;

    public static final int resources_selector_switch_button_bg = 2131165584;

    public static final int resources_shape_banner_text_bg = 2131165585;

    public static final int resources_shape_dialog_bg = 2131165586;

    public static final int resources_shape_edit_text_cursor = 2131165587;

    public static final int resources_shape_gray_rounded_bg = 2131165588;

    public static final int resources_shape_gray_rounded_normal_bg = 2131165589;

    public static final int resources_shape_half_rounded_bg = 2131165590;

    public static final int resources_shape_scrollbar_thumb_bg = 2131165591;

    public static final int resources_shape_scrollbar_track_bg = 2131165592;

    public static final int resources_shape_switch_button_check = 2131165593;

    public static final int resources_shape_switch_button_unchecked = 2131165594;

    public static final int resources_shape_tabs_bg = 2131165595;

    public static final int resources_shape_verify_code_cursor = 2131165596;

    public static final int resources_shape_white_circle = 2131165597;

    /**
     * These last three fields before the big skip take 2131165598, 2131165599 and 2131165600 in a
     * row.
     */
    public static final int search = 2131165598;

    public static final int seek_progress = 2131165599;

    public static final int seek_thumb = 2131165600;

    /**
     * The largest skip in the table: seek_thumb holds 2131165600 and this field holds 2131165691,
     * so the 90 values from 2131165601 to 2131165690 have no field. Code that treats the table as
     * a dense range from the first value to the last would hit these numbers with no name.
     */
    public static final int tooltip_frame_dark = 2131165691;

    public static final int tooltip_frame_light = 2131165692;

    /**
     * The fields from here to the end rise by one without a break, from 2131165693 to 2131165713.
     * The only break just before them is between 2131165692 at tooltip_frame_light and 2131165693
     * here, which is not a skip at all.
     */
    public static final int ui_core_bg_keyboard_item_default = 2131165693;

    public static final int ui_core_bg_keyboard_item_pressed = 2131165694;

    public static final int ui_core_bg_keyboard_normal_key_selector = 2131165695;

    public static final int ui_core_bg_radius_2_blue_10 = 2131165696;

    public static final int ui_core_bg_radius_2_white_06 = 2131165697;

    public static final int ui_core_bg_security_keyboard_normal_key_selector = 2131165698;

    public static final int ui_core_color_select_blue_black = 2131165699;

    public static final int ui_core_dialog_bottom_left_rounded_bg = 2131165700;

    public static final int ui_core_dialog_bottom_right_rounded_bg = 2131165701;

    public static final int ui_core_dialog_bottom_rounded_bg = 2131165702;

    public static final int ui_core_dialog_progress_bg = 2131165703;

    public static final int ui_core_edittext_right_clear = 2131165704;

    public static final int ui_core_ic_clear_normal = 2131165705;

    public static final int ui_core_ic_clear_pressed = 2131165706;

    public static final int ui_core_ic_keyboard_delete = 2131165707;

    public static final int ui_core_ic_keyboard_enter = 2131165708;

    public static final int ui_core_ic_keyboard_shift_lower = 2131165709;

    public static final int ui_core_ic_keyboard_shift_upper = 2131165710;

    public static final int ui_core_ic_security_keyboard_delete = 2131165711;

    public static final int ui_core_ic_text_space = 2131165712;

    /**
     * Highest value in the table, 2131165713. A new field placed after it would keep the rising
     * order only if its value is larger.
     */
    public static final int ui_core_shape_verify_code_cursor = 2131165713;

    static {
        // Runs once, when the class is initialized, and gives the blank final field its value,
        // 2131165453, which sits between its neighbours 2131165452 and 2131165454. Removing this
        // assignment stops the class from compiling, because the final field would stay
        // unassigned. Adding a second assignment to the field, here or anywhere else, also fails
        // to compile. Nothing else in this class reads the field, so no code here sees its default
        // 0 before this line runs.
        resources_ic_default_cover = 2131165453;
    }
}
