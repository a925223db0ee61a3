/*
 * Maps text names to fixed int identifiers, one constant per name, with no two sharing a value.
 * Every field is a static final int set from a literal, so it is a compile-time constant: the
 * compiler copies the number into each class that reads it, and it may serve as a switch case
 * label. Names appear in ascending string order and the values rise with them, all inside
 * 2131755064 to 2131755883, a span that does not overlap the ranges used by the keyboard or view
 * identifier classes beside it.
 */
package app.ui.status;

public final class StringIds {
    /**
     * The entries sharing the abc prefix run without gaps from 2131755064 to 2131755090,
     * twenty-seven values, so within this block each value is one more than the one above it.
     */
    public static final int abc_action_bar_home_description = 2131755064 ;
    public static final int abc_action_bar_up_description = 2131755065 ;
    public static final int abc_action_menu_overflow_description = 2131755066 ;
    public static final int abc_action_mode_done = 2131755067 ;
    public static final int abc_activity_chooser_view_see_all = 2131755068 ;
    public static final int abc_activitychooserview_choose_application = 2131755069 ;
    public static final int abc_capital_off = 2131755070 ;
    public static final int abc_capital_on = 2131755071 ;
    public static final int abc_menu_alt_shortcut_label = 2131755072 ;
    public static final int abc_menu_ctrl_shortcut_label = 2131755073 ;
    public static final int abc_menu_delete_shortcut_label = 2131755074 ;
    public static final int abc_menu_enter_shortcut_label = 2131755075 ;
    public static final int abc_menu_function_shortcut_label = 2131755076 ;
    public static final int abc_menu_meta_shortcut_label = 2131755077 ;
    public static final int abc_menu_shift_shortcut_label = 2131755078 ;
    public static final int abc_menu_space_shortcut_label = 2131755079 ;
    public static final int abc_menu_sym_shortcut_label = 2131755080 ;
    public static final int abc_prepend_shortcut_label = 2131755081 ;
    public static final int abc_search_hint = 2131755082 ;
    public static final int abc_searchview_description_clear = 2131755083 ;
    public static final int abc_searchview_description_query = 2131755084 ;
    public static final int abc_searchview_description_search = 2131755085 ;
    public static final int abc_searchview_description_submit = 2131755086 ;
    public static final int abc_searchview_description_voice = 2131755087 ;
    public static final int abc_shareactionprovider_share_with = 2131755088 ;
    public static final int abc_shareactionprovider_share_with_application = 2131755089 ;
    public static final int abc_toolbar_collapse_description = 2131755090 ;
    /**
     * After the abc block the values jump, here from 2131755090 to 2131755096, so an identifier
     * cannot be found by adding an offset to a neighbour; read each constant by name.
     */
    public static final int appbar_scrolling_view_behavior = 2131755096 ;
    public static final int bottom_sheet_behavior = 2131755105 ;
    public static final int character_counter_content_description = 2131755114 ;
    public static final int character_counter_pattern = 2131755115 ;
    public static final int fab_transformation_scrim_behavior = 2131755204 ;
    public static final int fab_transformation_sheet_behavior = 2131755205 ;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755218 ;
    public static final int mtrl_chip_close_icon_content_description = 2131755249 ;
    public static final int password_toggle_content_description = 2131755270 ;
    public static final int path_password_eye = 2131755271 ;
    public static final int path_password_eye_mask_strike_through = 2131755272 ;
    public static final int path_password_eye_mask_visible = 2131755273 ;
    public static final int path_password_strike_through = 2131755274 ;
    /**
     * From here to permission_never_ask_again_tips the values again run consecutively, 2131755275
     * to 2131755286, twelve in all.
     */
    public static final int permission_disabled = 2131755275 ;
    public static final int permission_failed = 2131755276 ;
    public static final int permission_group_calendar = 2131755277 ;
    public static final int permission_group_camera = 2131755278 ;
    public static final int permission_group_contacts = 2131755279 ;
    public static final int permission_group_location = 2131755280 ;
    public static final int permission_group_microphone = 2131755281 ;
    public static final int permission_group_phone = 2131755282 ;
    public static final int permission_group_sensors = 2131755283 ;
    public static final int permission_group_sms = 2131755284 ;
    public static final int permission_group_storage = 2131755285 ;
    public static final int permission_never_ask_again_tips = 2131755286 ;
    public static final int search_menu_title = 2131755850 ;
    public static final int status_bar_notification_info_overflow = 2131755853 ;
    /**
     * text_cancel (2131755858) and ui_core_text_cancel (2131755876) are separate entries with
     * distinct values, so choosing one over the other selects a different identifier.
     */
    public static final int text_cancel = 2131755858 ;
    public static final int text_ok = 2131755861 ;
    /**
     * The ui_core entries run consecutively from 2131755871 to 2131755883; because callers hold
     * copies of these numbers, changing one here takes effect elsewhere only after those callers
     * are recompiled.
     */
    public static final int ui_core_123 = 2131755871 ;
    public static final int ui_core_abc = 2131755872 ;
    public static final int ui_core_amp = 2131755873 ;
    public static final int ui_core_expand_text_view_fold = 2131755874 ;
    public static final int ui_core_expand_text_view_unfold = 2131755875 ;
    public static final int ui_core_text_cancel = 2131755876 ;
    public static final int ui_core_text_complete = 2131755877 ;
    public static final int ui_core_text_day = 2131755878 ;
    public static final int ui_core_text_hour = 2131755879 ;
    public static final int ui_core_text_minute = 2131755880 ;
    public static final int ui_core_text_month = 2131755881 ;
    public static final int ui_core_text_second = 2131755882 ;
    public static final int ui_core_text_year = 2131755883 ;
}
