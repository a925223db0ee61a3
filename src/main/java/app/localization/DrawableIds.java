/*
 * Maps drawable names to fixed int identifiers. Each static final int set from a literal is a
 * compile-time constant, so javac copies the number into every class that reads it, and those
 * classes must be recompiled after a value here changes. For the same reason the fields can serve
 * as switch case labels. Values rise strictly in declaration order, from 2131165190 to 2131165714.
 * They do not always rise by one, so many numbers in that range belong to no field here, and no
 * two fields share a value.
 */
package app.localization;

public final class DrawableIds {
  /**
   * First consecutive run: from 2131165190 here, each field is one above the last, through
   * base_passport_btn_confirm_round_bg at 2131165275. That makes 86 values with no holes
   * (2131165275 − 2131165190 + 1 = 86).
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

  public static final int abc_action_bar_item_background_material = 2131165191;

  public static final int abc_btn_borderless_material = 2131165192;

  public static final int abc_btn_check_material = 2131165193;

  public static final int abc_btn_check_material_anim = 2131165194;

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

  public static final int abc_star_black_48dp = 2131165253;

  public static final int abc_star_half_black_48dp = 2131165254;

  public static final int abc_switch_thumb_material = 2131165255;

  public static final int abc_switch_track_mtrl_alpha = 2131165256;

  public static final int abc_tab_indicator_material = 2131165257;

  public static final int abc_tab_indicator_mtrl_alpha = 2131165258;

  public static final int abc_text_cursor_material = 2131165259;

  public static final int abc_text_select_handle_left_mtrl = 2131165260;

  public static final int abc_text_select_handle_middle_mtrl = 2131165261;

  public static final int abc_text_select_handle_right_mtrl = 2131165262;

  public static final int abc_textfield_activated_mtrl_alpha = 2131165263;

  public static final int abc_textfield_default_mtrl_alpha = 2131165264;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;

  public static final int abc_textfield_search_material = 2131165267;

  public static final int abc_vector_test = 2131165268;

  public static final int avd_hide_password = 2131165269;

  public static final int avd_show_password = 2131165270;

  public static final int background_alpha = 2131165271;

  public static final int base_btn_cancel_bg = 2131165272;

  public static final int base_btn_confirm_bg = 2131165273;

  public static final int base_btn_confirm_round_bg = 2131165274;

  /**
   * Last field of the first run. The next field is 2131165277, so 2131165276 is held by no field
   * in this class.
   */
  public static final int base_passport_btn_confirm_round_bg = 2131165275;

  /**
   * Second run starts after a one-number hole (2131165275 to 2131165277). It climbs by one through
   * btn_radio_on_to_off_mtrl_animation at 2131165284, eight values.
   */
  public static final int btn_checkbox_checked_mtrl = 2131165277;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165278;

  public static final int btn_checkbox_unchecked_mtrl = 2131165279;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165280;

  public static final int btn_radio_off_mtrl = 2131165281;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131165282;

  public static final int btn_radio_on_mtrl = 2131165283;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131165284;

  /**
   * Jumps from 2131165284 to 2131165309, so the 24 numbers 2131165285 through 2131165308 are
   * skipped. From here the run climbs by one through graphic_nfc_flip at 2131165339, 31 values.
   */
  public static final int common_full_open_on_phone = 2131165309;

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

  public static final int ekyc_intro = 2131165334;

  public static final int googleg_disabled_color_18 = 2131165335;

  public static final int googleg_standard_color_18 = 2131165336;

  public static final int graphic_2018_flip = 2131165337;

  public static final int graphic_cnid_flip = 2131165338;

  /**
   * Ends the run begun at common_full_open_on_phone. The next value is 2131165356, leaving
   * 2131165340 through 2131165355, 16 numbers, unassigned here.
   */
  public static final int graphic_nfc_flip = 2131165339;

  /**
   * Short run of two, 2131165356 and 2131165357, after a 16-number hole.
   */
  public static final int ic_launcher_background = 2131165356;

  public static final int ic_launcher_foreground = 2131165357;

  /**
   * Skips 2131165358 through 2131165367, ten numbers, then runs three values, 2131165368 to
   * 2131165370.
   */
  public static final int ic_mtrl_chip_checked_black = 2131165368;

  public static final int ic_mtrl_chip_checked_circle = 2131165369;

  public static final int ic_mtrl_chip_close_circle = 2131165370;

  /**
   * Skips 2131165371 through 2131165381, eleven numbers. This run covers 2131165382 to 2131165384
   * and ends at linear_divider.
   */
  public static final int icon_flash_green_holding = 2131165382;

  public static final int icon_flash_white = 2131165383;

  public static final int linear_divider = 2131165384;

  /**
   * Skips 2131165385 through 2131165394, ten numbers. From 2131165395 the values climb by one
   * through notify_panel_notification_icon_bg at 2131165408, 14 values.
   */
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

  /**
   * Stands alone after a one-number hole: 2131165408 is followed by 2131165410, so 2131165409 has
   * no field.
   */
  public static final int photo = 2131165410;

  /**
   * Largest hole in the table: from 2131165410 to 2131165601, so the 190 numbers 2131165411
   * through 2131165600 have no field here. From this field the values climb by one through
   * tooltip_frame_light at 2131165692, 92 values.
   */
  public static final int tlk_cancel_btn = 2131165601;

  public static final int tlk_card_preview_bg = 2131165602;

  public static final int tlk_card_review_separator = 2131165603;

  public static final int tlk_cards_fliphkid_image = 2131165604;

  public static final int tlk_close_btn = 2131165605;

  public static final int tlk_close_btn_dark = 2131165606;

  public static final int tlk_close_btn_white = 2131165607;

  public static final int tlk_cnid = 2131165608;

  public static final int tlk_cnid_back = 2131165609;

  public static final int tlk_cnid_glare = 2131165610;

  public static final int tlk_cnid_shadow = 2131165611;

  public static final int tlk_cnid_unclear = 2131165612;

  public static final int tlk_confirm = 2131165613;

  public static final int tlk_confirm_text = 2131165614;

  public static final int tlk_e_passport = 2131165615;

  public static final int tlk_eep = 2131165616;

  public static final int tlk_eep_glare = 2131165617;

  public static final int tlk_eep_shadow = 2131165618;

  public static final int tlk_eep_unclear = 2131165619;

  public static final int tlk_end_confirm = 2131165620;

  public static final int tlk_guideline_bad = 2131165621;

  public static final int tlk_guideline_bad_bg = 2131165622;

  public static final int tlk_guideline_good = 2131165623;

  public static final int tlk_guideline_good_bg = 2131165624;

  public static final int tlk_guideline_good_bg_yf = 2131165625;

  public static final int tlk_guideline_link = 2131165626;

  public static final int tlk_gyroscope_ball = 2131165627;

  public static final int tlk_header_bar = 2131165628;

  public static final int tlk_hkid_2003 = 2131165629;

  public static final int tlk_hkid_2003_glare = 2131165630;

  public static final int tlk_hkid_2003_shadow = 2131165631;

  public static final int tlk_hkid_2003_unclear = 2131165632;

  public static final int tlk_hkid_2018_back = 2131165633;

  public static final int tlk_hkid_2018_front = 2131165634;

  public static final int tlk_hkid_2018_glare = 2131165635;

  public static final int tlk_hkid_2018_shadow = 2131165636;

  public static final int tlk_hkid_2018_unclear = 2131165637;

  public static final int tlk_icon_flash = 2131165638;

  public static final int tlk_icon_indoor = 2131165639;

  public static final int tlk_icon_light = 2131165640;

  public static final int tlk_icon_rotate = 2131165641;

  public static final int tlk_landscape_cancel_instr = 2131165642;

  public static final int tlk_layout_cancel_bg = 2131165643;

  public static final int tlk_liveness_blink = 2131165644;

  public static final int tlk_liveness_captured = 2131165645;

  /**
   * The mask fields 0 through 6 sit at 2131165646 through 2131165652 in suffix order. Code that
   * computes one of them as the mask_0 value plus an index relies on that contiguity.
   */
  public static final int tlk_liveness_mask_0 = 2131165646;

  public static final int tlk_liveness_mask_1 = 2131165647;

  public static final int tlk_liveness_mask_2 = 2131165648;

  public static final int tlk_liveness_mask_3 = 2131165649;

  public static final int tlk_liveness_mask_4 = 2131165650;

  public static final int tlk_liveness_mask_5 = 2131165651;

  public static final int tlk_liveness_mask_6 = 2131165652;

  public static final int tlk_liveness_mask_header = 2131165653;

  public static final int tlk_liveness_position = 2131165654;

  public static final int tlk_liveness_preview_instr = 2131165655;

  public static final int tlk_liveness_sorry = 2131165656;

  public static final int tlk_liveness_title_white = 2131165657;

  public static final int tlk_liveness_too_fast_instr = 2131165658;

  public static final int tlk_liveness_too_late_instr = 2131165659;

  public static final int tlk_liveness_tutorial = 2131165660;

  public static final int tlk_macauid02 = 2131165661;

  public static final int tlk_macauid02_back = 2131165662;

  public static final int tlk_macauid13 = 2131165663;

  public static final int tlk_macauid13_back = 2131165664;

  public static final int tlk_msg_icon = 2131165665;

  public static final int tlk_nfc = 2131165666;

  public static final int tlk_nfc_complete = 2131165667;

  public static final int tlk_passport = 2131165668;

  public static final int tlk_passport_blur = 2131165669;

  public static final int tlk_passport_glare = 2131165670;

  public static final int tlk_passport_nfc_loading = 2131165671;

  public static final int tlk_passport_nfc_success = 2131165672;

  public static final int tlk_passport_nfc_tutorial = 2131165673;

  public static final int tlk_passport_portrait = 2131165674;

  public static final int tlk_passport_shadow = 2131165675;

  public static final int tlk_retake = 2131165676;

  public static final int tlk_retry_text = 2131165677;

  public static final int tlk_round_angle_bg = 2131165678;

  public static final int tlk_second_one = 2131165679;

  public static final int tlk_second_three = 2131165680;

  public static final int tlk_second_two = 2131165681;

  public static final int tlk_toggle_btn = 2131165682;

  public static final int tlk_toggle_off = 2131165683;

  public static final int tlk_toggle_on = 2131165684;

  public static final int tlk_tri = 2131165685;

  public static final int tlk_vo_disable = 2131165686;

  public static final int tlk_vo_enable = 2131165687;

  public static final int tlk_vo_on = 2131165688;

  public static final int tlk_voiceover_pic = 2131165689;

  public static final int tlk_warning_pic_rotate = 2131165690;

  public static final int tooltip_frame_dark = 2131165691;

  /**
   * Ends the longest run at 2131165692. The last field below jumps to 2131165714.
   */
  public static final int tooltip_frame_light = 2131165692;

  /**
   * Highest value in the table. It follows a hole of 21 numbers, 2131165693 through 2131165713.
   */
  public static final int yf_separator = 2131165714;
}
