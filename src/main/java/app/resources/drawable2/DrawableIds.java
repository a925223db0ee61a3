/*
 * Assigns each named drawable entry a fixed int id, so other code can refer to an entry by name
 * rather than by a literal number. All 404 fields are public static final int with literal
 * initializers, which makes each one a compile-time constant that Java copies into any class
 * reading it, so these values are fixed into readers when those readers compile. The values rise
 * strictly from the first field to the last, no two are equal, and all share the upper 16 bits
 * 0x7f07. The class declares no methods and holds no mutable state, so no call order applies.
 */
package app.resources.drawable2;

/** @noinspection ALL*/
public final class DrawableIds {
  /**
   * Lowest value in the table, 0x7f070006, which is 2131165190 in decimal. No field here uses the
   * low halves 0x0000 through 0x0005, so the low 16 bits cannot serve as a zero-based index into
   * this list: the first field would map to 6, not 0.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

  /**
   * For every field, value & 0xffff0000 gives 0x7f070000, so a test on that mask holds for each
   * entry here and only the low 16 bits tell entries apart. From this field down to
   * avd_show_password the low half goes up by exactly one per field, so within that run it equals
   * 6 plus the field's zero-based position; position 1 gives 0x0007, as here.
   */
  public static final int abc_action_bar_item_background_material = 0x7f070007;

  public static final int abc_btn_borderless_material = 0x7f070008;

  public static final int abc_btn_check_material = 0x7f070009;

  public static final int abc_btn_check_material_anim = 0x7f07000a;

  /**
   * Digits at the end of a name, as in _000 here and _015 on the next field, are only part of the
   * identifier and play no part in the value, which is 0x7f07000b here and 0x7f07000c for _015.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

  public static final int abc_btn_colored_material = 0x7f07000d;

  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

  public static final int abc_btn_radio_material = 0x7f07000f;

  public static final int abc_btn_radio_material_anim = 0x7f070010;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

  public static final int abc_cab_background_internal_bg = 0x7f070015;

  public static final int abc_cab_background_top_material = 0x7f070016;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

  public static final int abc_control_background_material = 0x7f070018;

  public static final int abc_dialog_material_background = 0x7f070019;

  /**
   * Because the initializer is a literal, a class that reads this field gets 0x7f07001a written
   * into its own compiled code rather than a lookup on DrawableIds; editing the number here
   * changes such a reader only after that reader is recompiled as well.
   */
  public static final int abc_edit_text_material = 0x7f07001a;

  public static final int abc_ic_ab_back_material = 0x7f07001b;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

  public static final int abc_ic_clear_material = 0x7f07001d;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

  public static final int abc_ic_go_search_api_material = 0x7f07001f;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

  public static final int abc_ic_menu_overflow_material = 0x7f070022;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

  public static final int abc_ic_search_api_material = 0x7f070026;

  public static final int abc_ic_voice_search_api_material = 0x7f070027;

  public static final int abc_item_background_holo_dark = 0x7f070028;

  public static final int abc_item_background_holo_light = 0x7f070029;

  public static final int abc_list_divider_material = 0x7f07002a;

  public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;

  public static final int abc_list_focused_holo = 0x7f07002c;

  public static final int abc_list_longpressed_holo = 0x7f07002d;

  public static final int abc_list_pressed_holo_dark = 0x7f07002e;

  public static final int abc_list_pressed_holo_light = 0x7f07002f;

  /**
   * Every field here is a constant expression, so each can be a case label in a switch on an int
   * id; if two fields ever held the same value, a switch listing both would fail to compile with a
   * duplicate label, which is one concrete reason each value in this table must stay unique.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070033;

  public static final int abc_list_selector_holo_dark = 0x7f070034;

  public static final int abc_list_selector_holo_light = 0x7f070035;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;

  public static final int abc_popup_background_mtrl_mult = 0x7f070037;

  public static final int abc_ratingbar_indicator_material = 0x7f070038;

  public static final int abc_ratingbar_material = 0x7f070039;

  public static final int abc_ratingbar_small_material = 0x7f07003a;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;

  public static final int abc_seekbar_thumb_material = 0x7f070040;

  public static final int abc_seekbar_tick_mark_material = 0x7f070041;

  public static final int abc_seekbar_track_material = 0x7f070042;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;

  public static final int abc_spinner_textfield_background_material = 0x7f070044;

  public static final int abc_star_black_48dp = 0x7f070045;

  public static final int abc_star_half_black_48dp = 0x7f070046;

  public static final int abc_switch_thumb_material = 0x7f070047;

  public static final int abc_switch_track_mtrl_alpha = 0x7f070048;

  /**
   * Values follow name order: abc_tab_indicator_material gets 0x7f070049 and
   * abc_tab_indicator_mtrl_alpha gets 0x7f07004a, because after the shared prefix "m", "a" sorts
   * before "t".
   */
  public static final int abc_tab_indicator_material = 0x7f070049;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;

  /**
   * This name gets 0x7f07004b and comes before the abc_textfield_ names starting at 0x7f07004f,
   * because "_" sorts before "f". Since names and values rise together down the table, inserting a
   * new name at its sorted place means shifting every later value up, and because the values are
   * inlined, every reader of a shifted field must then be recompiled.
   */
  public static final int abc_text_cursor_material = 0x7f07004b;

  public static final int abc_text_select_handle_left_mtrl = 0x7f07004c;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f07004d;

  public static final int abc_text_select_handle_right_mtrl = 0x7f07004e;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;

  public static final int abc_textfield_search_material = 0x7f070053;

  public static final int abc_vector_test = 0x7f070054;

  public static final int avd_hide_password = 0x7f070055;

  /**
   * Last field of the opening unbroken run: its value 0x7f070056 is 6 plus 80, matching its
   * zero-based position 80 among the fields above.
   */
  public static final int avd_show_password = 0x7f070056;

  /**
   * Values jump from 0x7f070056 on avd_show_password to 0x7f07005c here, so the five values
   * 0x7f070057 through 0x7f07005b belong to no field here. Code that steps through ids by adding
   * one cannot assume each step lands on a named constant, and from this field on the position
   * formula above no longer holds.
   */
  public static final int blank_pdf_page = 0x7f07005c;

  public static final int btn_checkbox_checked_mtrl = 0x7f07005d;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07005e;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f07005f;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070060;

  public static final int btn_radio_off_mtrl = 0x7f070061;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070062;

  public static final int btn_radio_on_mtrl = 0x7f070063;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070064;

  /**
   * A single-word name sits among prefixed ones, yet its value 0x7f070065 follows
   * btn_radio_on_to_off_mtrl_animation at 0x7f070064 with no jump, in keeping with name order,
   * since "btn" sorts before "button".
   */
  public static final int button = 0x7f070065;

  /**
   * The com_facebook_ entries from here through com_facebook_tooltip_blue_xout take 23 consecutive
   * values, 0x7f070066 to 0x7f07007c, with none skipped between them.
   */
  public static final int com_facebook_auth_dialog_background = 0x7f070066;

  public static final int com_facebook_auth_dialog_cancel_background = 0x7f070067;

  public static final int com_facebook_auth_dialog_header_background = 0x7f070068;

  public static final int com_facebook_button_background = 0x7f070069;

  public static final int com_facebook_button_icon = 0x7f07006a;

  public static final int com_facebook_button_like_background = 0x7f07006b;

  public static final int com_facebook_button_like_icon_selected = 0x7f07006c;

  public static final int com_facebook_button_send_background = 0x7f07006d;

  public static final int com_facebook_button_send_icon_blue = 0x7f07006e;

  public static final int com_facebook_button_send_icon_white = 0x7f07006f;

  public static final int com_facebook_close = 0x7f070070;

  public static final int com_facebook_favicon_blue = 0x7f070071;

  public static final int com_facebook_profile_picture_blank_portrait = 0x7f070072;

  public static final int com_facebook_profile_picture_blank_square = 0x7f070073;

  public static final int com_facebook_send_button_icon = 0x7f070074;

  public static final int com_facebook_tooltip_black_background = 0x7f070075;

  public static final int com_facebook_tooltip_black_bottomnub = 0x7f070076;

  public static final int com_facebook_tooltip_black_topnub = 0x7f070077;

  public static final int com_facebook_tooltip_black_xout = 0x7f070078;

  public static final int com_facebook_tooltip_blue_background = 0x7f070079;

  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f07007a;

  public static final int com_facebook_tooltip_blue_topnub = 0x7f07007b;

  public static final int com_facebook_tooltip_blue_xout = 0x7f07007c;

  public static final int common_full_open_on_phone = 0x7f07007d;

  /**
   * The common_google_signin_btn_ entries take 18 consecutive values, 0x7f07007e to 0x7f07008f.
   * Neighbouring names differ only in a suffix, so picking the wrong one still compiles and simply
   * yields a different id; the compiler cannot catch such a mix-up.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f07007e;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f07007f;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f070080;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f070081;

  public static final int common_google_signin_btn_icon_disabled = 0x7f070082;

  public static final int common_google_signin_btn_icon_light = 0x7f070083;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f070084;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f070085;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f070086;

  public static final int common_google_signin_btn_text_dark = 0x7f070087;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f070088;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f070089;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f07008a;

  public static final int common_google_signin_btn_text_disabled = 0x7f07008b;

  public static final int common_google_signin_btn_text_light = 0x7f07008c;

  public static final int common_google_signin_btn_text_light_focused = 0x7f07008d;

  public static final int common_google_signin_btn_text_light_normal = 0x7f07008e;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f07008f;

  public static final int design_bottom_navigation_item_background = 0x7f070090;

  public static final int design_fab_background = 0x7f070091;

  public static final int design_ic_visibility = 0x7f070092;

  public static final int design_ic_visibility_off = 0x7f070093;

  public static final int design_password_eye = 0x7f070094;

  public static final int design_snackbar_background = 0x7f070095;

  /**
   * 0x7f070096 belongs to no field here: design_snackbar_background above ends at 0x7f070095 and
   * this field takes 0x7f070097, a step of two instead of one.
   */
  public static final int googleg_disabled_color_18 = 0x7f070097;

  public static final int googleg_standard_color_18 = 0x7f070098;

  /**
   * The next jump goes from 0x7f070098 on googleg_standard_color_18 to 0x7f07009c here, leaving
   * the three values 0x7f070099 to 0x7f07009b unassigned in this table.
   */
  public static final int ic_annotation = 0x7f07009c;

  public static final int ic_arrow_down_24dp = 0x7f07009d;

  public static final int ic_arrow_left = 0x7f07009e;

  public static final int ic_arrow_right = 0x7f07009f;

  public static final int ic_cancel = 0x7f0700a0;

  public static final int ic_check = 0x7f0700a1;

  public static final int ic_clipboard = 0x7f0700a2;

  /**
   * Values jump from 0x7f0700a2 on ic_clipboard to 0x7f0700a6, skipping 0x7f0700a3 to 0x7f0700a5;
   * two more short jumps follow at ic_launcher, which skips three values, and ic_link, which skips
   * two.
   */
  public static final int ic_hcaptcha_logo = 0x7f0700a6;

  public static final int ic_highlight = 0x7f0700a7;

  public static final int ic_launcher = 0x7f0700ab;

  public static final int ic_link = 0x7f0700ae;

  public static final int ic_list = 0x7f0700af;

  public static final int ic_magnifying_glass = 0x7f0700b0;

  /**
   * The widest jump among the ic_ names: from 0x7f0700b0 on ic_magnifying_glass to 0x7f0700b7
   * here, so the six values 0x7f0700b1 to 0x7f0700b6 belong to no field.
   */
  public static final int ic_more = 0x7f0700b7;

  public static final int ic_mtrl_chip_checked_black = 0x7f0700b8;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0700b9;

  public static final int ic_mtrl_chip_close_circle = 0x7f0700ba;

  public static final int ic_pen = 0x7f0700bb;

  public static final int ic_print = 0x7f0700bc;

  /**
   * Three values, 0x7f0700bd to 0x7f0700bf, are skipped between ic_print at 0x7f0700bc and this
   * field.
   */
  public static final int ic_proof = 0x7f0700c0;

  public static final int ic_reflow = 0x7f0700c1;

  public static final int ic_sep = 0x7f0700c2;

  public static final int ic_strike = 0x7f0700c3;

  public static final int ic_trash = 0x7f0700c4;

  public static final int ic_underline = 0x7f0700c5;

  /**
   * Three values, 0x7f0700c6 to 0x7f0700c8, are skipped before this entry; the messenger_ entries
   * then take nine consecutive values, up to 0x7f0700d1.
   */
  public static final int messenger_bubble_large_blue = 0x7f0700c9;

  public static final int messenger_bubble_large_white = 0x7f0700ca;

  public static final int messenger_bubble_small_blue = 0x7f0700cb;

  public static final int messenger_bubble_small_white = 0x7f0700cc;

  public static final int messenger_button_blue_bg_round = 0x7f0700cd;

  public static final int messenger_button_blue_bg_selector = 0x7f0700ce;

  public static final int messenger_button_send_round_shadow = 0x7f0700cf;

  public static final int messenger_button_white_bg_round = 0x7f0700d0;

  public static final int messenger_button_white_bg_selector = 0x7f0700d1;

  public static final int mtrl_snackbar_background = 0x7f0700d2;

  public static final int mtrl_tabs_default_indicator = 0x7f0700d3;

  public static final int navigation_empty_icon = 0x7f0700d4;

  public static final int notification_action_background = 0x7f0700d5;

  public static final int notification_bg = 0x7f0700d6;

  public static final int notification_bg_low = 0x7f0700d7;

  public static final int notification_bg_low_normal = 0x7f0700d8;

  public static final int notification_bg_low_pressed = 0x7f0700d9;

  public static final int notification_bg_normal = 0x7f0700da;

  public static final int notification_bg_normal_pressed = 0x7f0700db;

  public static final int notification_icon_background = 0x7f0700dc;

  public static final int notification_template_icon_bg = 0x7f0700dd;

  public static final int notification_template_icon_low_bg = 0x7f0700de;

  public static final int notification_tile_bg = 0x7f0700df;

  public static final int notify_panel_notification_icon_bg = 0x7f0700e0;

  public static final int page_num = 0x7f0700e1;

  /**
   * page_num ends at 0x7f0700e1 and this entry takes 0x7f0700e3, so 0x7f0700e2 is the single value
   * skipped here; from this field the values run unbroken up to seek_thumb at 0x7f0701a0.
   */
  public static final int preference_list_divider_material = 0x7f0700e3;

  /**
   * The resource_ entries come before the resources_ ones because "_" sorts before "s"; these four
   * take 0x7f0700e4 through 0x7f0700e7, and the resources_ run carries on from 0x7f0700e8 with no
   * break.
   */
  public static final int resource_ic_change_payment_info = 0x7f0700e4;

  public static final int resource_ic_edda = 0x7f0700e5;

  public static final int resource_ic_promotion_image = 0x7f0700e6;

  public static final int resource_ic_skip_resume_payment = 0x7f0700e7;

  /**
   * The resources_ entries, from here through resources_shape_white_circle, form the largest
   * block: 182 fields on consecutive values 0x7f0700e8 to 0x7f07019d, since 0x19d minus 0xe8 is
   * 181.
   */
  public static final int resources_anim_loading = 0x7f0700e8;

  public static final int resources_anim_loading_big = 0x7f0700e9;

  public static final int resources_ic_account_overview_bg = 0x7f0700ea;

  public static final int resources_ic_add = 0x7f0700eb;

  public static final int resources_ic_address = 0x7f0700ec;

  public static final int resources_ic_alert_rd_gray = 0x7f0700ed;

  public static final int resources_ic_alert_rd_red = 0x7f0700ee;

  public static final int resources_ic_all = 0x7f0700ef;

  public static final int resources_ic_arrow_down_black = 0x7f0700f0;

  public static final int resources_ic_arrow_down_blue = 0x7f0700f1;

  public static final int resources_ic_automatic_transfer_date = 0x7f0700f2;

  public static final int resources_ic_banner_preload_image = 0x7f0700f3;

  public static final int resources_ic_bg_feature_product = 0x7f0700f4;

  public static final int resources_ic_bind_insured_information = 0x7f0700f5;

  public static final int resources_ic_biometric_touch_id_red = 0x7f0700f6;

  public static final int resources_ic_brand_slogan = 0x7f0700f7;

  public static final int resources_ic_change_contact_information = 0x7f0700f8;

  public static final int resources_ic_change_investment_options = 0x7f0700f9;

  public static final int resources_ic_change_mailing_address = 0x7f0700fa;

  public static final int resources_ic_checkbox_selected = 0x7f0700fb;

  public static final int resources_ic_checkbox_unselected = 0x7f0700fc;

  public static final int resources_ic_chevron_blue_24 = 0x7f0700fd;

  public static final int resources_ic_chevron_down_blue_24 = 0x7f0700fe;

  public static final int resources_ic_chevron_up_blue_24 = 0x7f0700ff;

  /**
   * Here the low half rolls from 0x00ff on the field above to 0x0100; the carry stays within the
   * low 16 bits, so the upper half is still 0x7f07, and it stays so up to the largest low half in
   * the table, 0x0211.
   */
  public static final int resources_ic_claims_history = 0x7f070100;

  public static final int resources_ic_clear = 0x7f070101;

  public static final int resources_ic_clinical_visit_remaining_balance = 0x7f070102;

  public static final int resources_ic_close = 0x7f070103;

  public static final int resources_ic_consultancy_service = 0x7f070104;

  public static final int resources_ic_consultant_card = 0x7f070105;

  public static final int resources_ic_contact = 0x7f070106;

  public static final int resources_ic_copy = 0x7f070107;

  public static final int resources_ic_cross_rd_gray = 0x7f070108;

  public static final int resources_ic_cross_white = 0x7f070109;

  public static final int resources_ic_default_avatar_lady = 0x7f07010a;

  public static final int resources_ic_default_avatar_man = 0x7f07010b;

  public static final int resources_ic_default_avatar_neutral = 0x7f07010c;

  public static final int resources_ic_default_cover = 0x7f07010d;

  public static final int resources_ic_delete = 0x7f07010e;

  public static final int resources_ic_done = 0x7f07010f;

  public static final int resources_ic_done_rd = 0x7f070110;

  public static final int resources_ic_done_rd_blue = 0x7f070111;

  public static final int resources_ic_down = 0x7f070112;

  public static final int resources_ic_down_right_arrow = 0x7f070113;

  public static final int resources_ic_download_46 = 0x7f070114;

  public static final int resources_ic_eb_general_medical_card = 0x7f070115;

  public static final int resources_ic_eb_medpass_medical_card = 0x7f070116;

  public static final int resources_ic_eb_medpass_membership_card = 0x7f070117;

  public static final int resources_ic_eb_ordinary_membership_card = 0x7f070118;

  public static final int resources_ic_eelf_employed_blue = 0x7f070119;

  public static final int resources_ic_employee_benefits = 0x7f07011a;

  public static final int resources_ic_entrance_ishop = 0x7f07011b;

  public static final int resources_ic_explore = 0x7f07011c;

  public static final int resources_ic_facebook = 0x7f07011d;

  public static final int resources_ic_feature_icon = 0x7f07011e;

  public static final int resources_ic_feature_product = 0x7f07011f;

  public static final int resources_ic_fold_active = 0x7f070120;

  public static final int resources_ic_fold_inactive = 0x7f070121;

  public static final int resources_ic_guide_help = 0x7f070122;

  public static final int resources_ic_illustration = 0x7f070123;

  public static final int resources_ic_insurance_application = 0x7f070124;

  public static final int resources_ic_launch_logo = 0x7f070125;

  public static final int resources_ic_left_back_gray = 0x7f070126;

  public static final int resources_ic_loading_arrow = 0x7f070127;

  public static final int resources_ic_loading_big = 0x7f070128;

  public static final int resources_ic_loading_small = 0x7f070129;

  public static final int resources_ic_location_bg = 0x7f07012a;

  public static final int resources_ic_location_sm = 0x7f07012b;

  public static final int resources_ic_logo = 0x7f07012c;

  public static final int resources_ic_logo_full_name_blue = 0x7f07012d;

  public static final int resources_ic_logo_full_name_blue_logout = 0x7f07012e;

  public static final int resources_ic_logo_full_name_white = 0x7f07012f;

  public static final int resources_ic_map = 0x7f070130;

  public static final int resources_ic_message_customer = 0x7f070131;

  public static final int resources_ic_message_insurance = 0x7f070132;

  public static final int resources_ic_message_market = 0x7f070133;

  public static final int resources_ic_message_system = 0x7f070134;

  public static final int resources_ic_more = 0x7f070135;

  public static final int resources_ic_more_options = 0x7f070136;

  public static final int resources_ic_mpf_card = 0x7f070137;

  public static final int resources_ic_mpf_guide_help = 0x7f070138;

  public static final int resources_ic_mpf_service_message = 0x7f070139;

  public static final int resources_ic_my_consultant = 0x7f07013a;

  public static final int resources_ic_my_file = 0x7f07013b;

  public static final int resources_ic_my_policy = 0x7f07013c;

  public static final int resources_ic_navi_back = 0x7f07013d;

  public static final int resources_ic_navi_back_white = 0x7f07013e;

  public static final int resources_ic_navi_help = 0x7f07013f;

  public static final int resources_ic_navi_more = 0x7f070140;

  public static final int resources_ic_navi_share = 0x7f070141;

  public static final int resources_ic_navi_share_white = 0x7f070142;

  public static final int resources_ic_network_unavailable = 0x7f070143;

  public static final int resources_ic_news = 0x7f070144;

  public static final int resources_ic_no_connect = 0x7f070145;

  public static final int resources_ic_no_consultant = 0x7f070146;

  public static final int resources_ic_no_news = 0x7f070147;

  public static final int resources_ic_no_product = 0x7f070148;

  public static final int resources_ic_no_record = 0x7f070149;

  public static final int resources_ic_no_search = 0x7f07014a;

  public static final int resources_ic_non_scheduled_premium = 0x7f07014b;

  public static final int resources_ic_notes = 0x7f07014c;

  public static final int resources_ic_operation_window = 0x7f07014d;

  /**
   * The resources_ic_pay_ entries from here to resources_ic_pay_success_fps take seven consecutive
   * values, 0x7f07014e to 0x7f070154, in name order.
   */
  public static final int resources_ic_pay_credit_card = 0x7f07014e;

  public static final int resources_ic_pay_first_premium = 0x7f07014f;

  public static final int resources_ic_pay_fps = 0x7f070150;

  public static final int resources_ic_pay_other = 0x7f070151;

  public static final int resources_ic_pay_renewal_premium = 0x7f070152;

  public static final int resources_ic_pay_success_credit = 0x7f070153;

  public static final int resources_ic_pay_success_fps = 0x7f070154;

  public static final int resources_ic_personal_tel = 0x7f070155;

  public static final int resources_ic_phone = 0x7f070156;

  public static final int resources_ic_phone_rd = 0x7f070157;

  public static final int resources_ic_picture = 0x7f070158;

  public static final int resources_ic_policy_change_premium = 0x7f070159;

  public static final int resources_ic_policy_change_record = 0x7f07015a;

  public static final int resources_ic_pos_services_rd = 0x7f07015b;

  public static final int resources_ic_product_blue = 0x7f07015c;

  public static final int resources_ic_qq_friend = 0x7f07015d;

  public static final int resources_ic_quick_easy_fund_conversion = 0x7f07015e;

  public static final int resources_ic_quick_easy_investment_instruction = 0x7f07015f;

  public static final int resources_ic_quick_match = 0x7f070160;

  public static final int resources_ic_quick_match_white = 0x7f070161;

  public static final int resources_ic_reject_rd_gray = 0x7f070162;

  public static final int resources_ic_reject_rd_gray_70 = 0x7f070163;

  public static final int resources_ic_remind = 0x7f070164;

  public static final int resources_ic_right_arrow_blue_small = 0x7f070165;

  public static final int resources_ic_right_arrow_gray = 0x7f070166;

  public static final int resources_ic_right_back_blue = 0x7f070167;

  public static final int resources_ic_right_blue = 0x7f070168;

  public static final int resources_ic_rotate = 0x7f070169;

  public static final int resources_ic_round_blue_shadow_bg = 0x7f07016a;

  public static final int resources_ic_round_white_shadow_bg = 0x7f07016b;

  public static final int resources_ic_scan_frame = 0x7f07016c;

  public static final int resources_ic_scanner = 0x7f07016d;

  public static final int resources_ic_search = 0x7f07016e;

  /**
   * This field and resources_ic_selected_70 are separate entries with adjacent values 0x7f07016f
   * and 0x7f070170; a suffix on a name gives it an id of its own, and code that wants both must
   * read both fields.
   */
  public static final int resources_ic_selected = 0x7f07016f;

  public static final int resources_ic_selected_70 = 0x7f070170;

  public static final int resources_ic_service_defalut = 0x7f070171;

  public static final int resources_ic_service_reminder_text_bubble = 0x7f070172;

  public static final int resources_ic_settings = 0x7f070173;

  public static final int resources_ic_simple_rework = 0x7f070174;

  public static final int resources_ic_specialty = 0x7f070175;

  public static final int resources_ic_splash_logo = 0x7f070176;

  public static final int resources_ic_submission_record = 0x7f070177;

  public static final int resources_ic_supplementary_questionnaire_g03 = 0x7f070178;

  public static final int resources_ic_unfold_active = 0x7f070179;

  public static final int resources_ic_unfold_inactive = 0x7f07017a;

  public static final int resources_ic_up = 0x7f07017b;

  public static final int resources_ic_wantong_customer_card = 0x7f07017c;

  public static final int resources_ic_wantong_vip_card = 0x7f07017d;

  public static final int resources_ic_weixin_timeline = 0x7f07017e;

  public static final int resources_ic_weixin_wechat = 0x7f07017f;

  public static final int resources_ic_whatsapp = 0x7f070180;

  public static final int resources_ic_withdrawals = 0x7f070181;

  public static final int resources_ic_yflink = 0x7f070182;

  public static final int resources_ic_yflink_logo = 0x7f070183;

  public static final int resources_layer_cross_bg = 0x7f070184;

  public static final int resources_layer_picture_bg = 0x7f070185;

  public static final int resources_layer_progress_bar = 0x7f070186;

  public static final int resources_layer_round_btn_shadow = 0x7f070187;

  public static final int resources_layer_tab_layout = 0x7f070188;

  public static final int resources_ripple_button_bg = 0x7f070189;

  public static final int resources_ripple_toolbar_menu_bg = 0x7f07018a;

  /**
   * The resources_selector_ entries take six consecutive values, 0x7f07018b to 0x7f070190, and the
   * resources_shape_ entries after them take thirteen, 0x7f070191 to 0x7f07019d, which closes the
   * resources_ block.
   */
  public static final int resources_selector_match_button_arrow = 0x7f07018b;

  public static final int resources_selector_match_button_bg = 0x7f07018c;

  public static final int resources_selector_navi_back = 0x7f07018d;

  public static final int resources_selector_product_sub_title_bg = 0x7f07018e;

  public static final int resources_selector_profession_button_bg = 0x7f07018f;

  public static final int resources_selector_switch_button_bg = 0x7f070190;

  public static final int resources_shape_banner_text_bg = 0x7f070191;

  public static final int resources_shape_dialog_bg = 0x7f070192;

  public static final int resources_shape_edit_text_cursor = 0x7f070193;

  public static final int resources_shape_gray_rounded_bg = 0x7f070194;

  public static final int resources_shape_gray_rounded_normal_bg = 0x7f070195;

  public static final int resources_shape_half_rounded_bg = 0x7f070196;

  public static final int resources_shape_scrollbar_thumb_bg = 0x7f070197;

  public static final int resources_shape_scrollbar_track_bg = 0x7f070198;

  public static final int resources_shape_switch_button_check = 0x7f070199;

  public static final int resources_shape_switch_button_unchecked = 0x7f07019a;

  public static final int resources_shape_tabs_bg = 0x7f07019b;

  public static final int resources_shape_verify_code_cursor = 0x7f07019c;

  public static final int resources_shape_white_circle = 0x7f07019d;

  /**
   * Values continue straight on from the end of the resources_ block: this field takes 0x7f07019e,
   * then seek_progress 0x7f07019f and seek_thumb 0x7f0701a0.
   */
  public static final int search = 0x7f07019e;

  public static final int seek_progress = 0x7f07019f;

  public static final int seek_thumb = 0x7f0701a0;

  /**
   * The largest jump in the table: from 0x7f0701a0 on seek_thumb to 0x7f0701fb here, so 0x7f0701a1
   * through 0x7f0701fa, which is 0x1fa minus 0x1a1 plus 1, or 90 values, belong to no field here.
   * A new field placed in this stretch keeps the strict rise only if its value lies strictly
   * between those two.
   */
  public static final int tooltip_frame_dark = 0x7f0701fb;

  public static final int tooltip_frame_light = 0x7f0701fc;

  /**
   * The ui_core_ entries from here to the end take 21 consecutive values, 0x7f0701fd to
   * 0x7f070211, with none skipped.
   */
  public static final int ui_core_bg_keyboard_item_default = 0x7f0701fd;

  public static final int ui_core_bg_keyboard_item_pressed = 0x7f0701fe;

  public static final int ui_core_bg_keyboard_normal_key_selector = 0x7f0701ff;

  public static final int ui_core_bg_radius_2_blue_10 = 0x7f070200;

  public static final int ui_core_bg_radius_2_white_06 = 0x7f070201;

  public static final int ui_core_bg_security_keyboard_normal_key_selector = 0x7f070202;

  public static final int ui_core_color_select_blue_black = 0x7f070203;

  public static final int ui_core_dialog_bottom_left_rounded_bg = 0x7f070204;

  public static final int ui_core_dialog_bottom_right_rounded_bg = 0x7f070205;

  public static final int ui_core_dialog_bottom_rounded_bg = 0x7f070206;

  public static final int ui_core_dialog_progress_bg = 0x7f070207;

  public static final int ui_core_edittext_right_clear = 0x7f070208;

  public static final int ui_core_ic_clear_normal = 0x7f070209;

  public static final int ui_core_ic_clear_pressed = 0x7f07020a;

  public static final int ui_core_ic_keyboard_delete = 0x7f07020b;

  public static final int ui_core_ic_keyboard_enter = 0x7f07020c;

  public static final int ui_core_ic_keyboard_shift_lower = 0x7f07020d;

  public static final int ui_core_ic_keyboard_shift_upper = 0x7f07020e;

  public static final int ui_core_ic_security_keyboard_delete = 0x7f07020f;

  public static final int ui_core_ic_text_space = 0x7f070210;

  /**
   * Highest value in the table, 0x7f070211, or 2131165713 in decimal. Low halves span 0x0006 to
   * 0x0211, 524 values, of which the 404 fields use 404 and 120 are unassigned:
   * 5+1+3+3+3+2+6+3+3+1+90. The upper byte 0x7f keeps the sign bit clear, so every value is a
   * positive int and sorts the same whether read as signed or unsigned.
   */
  public static final int ui_core_shape_verify_code_cursor = 0x7f070211;
}
