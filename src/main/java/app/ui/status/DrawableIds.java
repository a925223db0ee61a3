/*
 * Named int constants grouped by name prefix and listed in name order, with values that rise in
 * that same order. Each field is static final with a literal initializer, so it is a compile-time
 * constant. Code in other classes that refers to one has the number copied in when compiled, and a
 * changed value reaches that code only after it is recompiled. The class has no state and no
 * methods. It is final, but the implicit public constructor still allows instances.
 */
package app.ui.status;

public final class DrawableIds {
    /**
     * Start of an unbroken run: each entry from here through
     * abc_spinner_textfield_background_material is one above the previous, from 2131165190 up to
     * 2131165252, 63 values in all.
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

    /**
     * The value skips two from the entry above (2131165252 to 2131165255), so no name in this
     * class holds 2131165253 or 2131165254. The run resumes in steps of one through
     * abc_text_cursor_material at 2131165259.
     */
    public static final int abc_switch_thumb_material = 2131165255;

    public static final int abc_switch_track_mtrl_alpha = 2131165256;

    public static final int abc_tab_indicator_material = 2131165257;

    public static final int abc_tab_indicator_mtrl_alpha = 2131165258;

    public static final int abc_text_cursor_material = 2131165259;

    /**
     * A gap of three: no name here holds 2131165260 through 2131165262. Steps of one then follow
     * through avd_show_password at 2131165270.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131165263;

    public static final int abc_textfield_default_mtrl_alpha = 2131165264;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;

    public static final int abc_textfield_search_material = 2131165267;

    public static final int abc_vector_test = 2131165268;

    public static final int avd_hide_password = 2131165269;

    public static final int avd_show_password = 2131165270;

    /**
     * Values 2131165271 to 2131165276 are skipped. The btn_ entries then run from 2131165277 to
     * 2131165284 in steps of one.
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
     * A gap of 43 values, 2131165285 through 2131165327, lies between
     * btn_radio_on_to_off_mtrl_animation and this entry. The design_ group spans 2131165328 to
     * 2131165333.
     */
    public static final int design_bottom_navigation_item_background = 2131165328;

    public static final int design_fab_background = 2131165329;

    public static final int design_ic_visibility = 2131165330;

    public static final int design_ic_visibility_off = 2131165331;

    public static final int design_password_eye = 2131165332;

    public static final int design_snackbar_background = 2131165333;

    /**
     * After design_snackbar_background at 2131165333, 34 values (2131165334 to 2131165367) are
     * skipped. The three ic_mtrl_chip entries take 2131165368 to 2131165370.
     */
    public static final int ic_mtrl_chip_checked_black = 2131165368;

    public static final int ic_mtrl_chip_checked_circle = 2131165369;

    public static final int ic_mtrl_chip_close_circle = 2131165370;

    /**
     * 23 values, 2131165371 to 2131165393, fall between the last ic_ entry and this one. From here
     * through notify_panel_notification_icon_bg the values rise by one, ending at 2131165408.
     */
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

    /**
     * The largest gap in the class: 282 values, 2131165409 through 2131165690, lie between
     * notify_panel_notification_icon_bg and this entry.
     */
    public static final int tooltip_frame_dark = 2131165691;

    public static final int tooltip_frame_light = 2131165692;

    /**
     * The ui_core_ group starts here and continues the tooltip_ run without a break, from
     * 2131165693 to 2131165713, 21 entries one apart.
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
     * Last and highest value, 2131165713. With 2131165190 at the top as the lowest, the 131 names
     * here sit within a span of 524 values.
     */
    public static final int ui_core_shape_verify_code_cursor = 2131165713;

}
