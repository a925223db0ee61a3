/*
 * Holds named int identifiers as static final fields, with no methods. The abc_ run and the two
 * fields after it are compile-time constants, copied into referencing classes when they compile.
 * The remaining fields are blank finals, set in a static initializer and read from here at run
 * time.
 */
package app.hex;

public final class StringRes {
    /**
     * From here through abc_toolbar_collapse_description the 27 values are consecutive, 2131755064
     * to 2131755090.
     */
    public static final int abc_action_bar_home_description = 2131755064;
    public static final int abc_action_bar_up_description = 2131755065;
    public static final int abc_action_menu_overflow_description = 2131755066;
    public static final int abc_action_mode_done = 2131755067;
    public static final int abc_activity_chooser_view_see_all = 2131755068;
    public static final int abc_activitychooserview_choose_application = 2131755069;
    public static final int abc_capital_off = 2131755070;
    public static final int abc_capital_on = 2131755071;
    public static final int abc_menu_alt_shortcut_label = 2131755072;
    public static final int abc_menu_ctrl_shortcut_label = 2131755073;
    public static final int abc_menu_delete_shortcut_label = 2131755074;
    public static final int abc_menu_enter_shortcut_label = 2131755075;
    public static final int abc_menu_function_shortcut_label = 2131755076;
    public static final int abc_menu_meta_shortcut_label = 2131755077;
    public static final int abc_menu_shift_shortcut_label = 2131755078;
    public static final int abc_menu_space_shortcut_label = 2131755079;
    public static final int abc_menu_sym_shortcut_label = 2131755080;
    public static final int abc_prepend_shortcut_label = 2131755081;
    public static final int abc_search_hint = 2131755082;
    public static final int abc_searchview_description_clear = 2131755083;
    public static final int abc_searchview_description_query = 2131755084;
    public static final int abc_searchview_description_search = 2131755085;
    public static final int abc_searchview_description_submit = 2131755086;
    public static final int abc_searchview_description_voice = 2131755087;
    public static final int abc_shareactionprovider_share_with = 2131755088;
    public static final int abc_shareactionprovider_share_with_application = 2131755089;
    public static final int abc_toolbar_collapse_description = 2131755090;
    public static final int search_menu_title = 2131755850;
    public static final int status_bar_notification_info_overflow = 2131755853;
    /**
     * These are blank finals, so none can be a switch case label. Reading any one of them triggers
     * class initialization, which runs the static block below.
     */
    public static final int permission_disabled;
    public static final int permission_failed;
    public static final int permission_group_calendar;
    public static final int permission_group_camera;
    public static final int permission_group_contacts;
    public static final int permission_group_location;
    public static final int permission_group_microphone;
    public static final int permission_group_phone;
    public static final int permission_group_sensors;
    public static final int permission_group_sms;
    public static final int permission_group_storage;
    public static final int permission_never_ask_again_tips;
    public static final int text_cancel;
    public static final int text_ok;

    static {
        // The twelve permission values are consecutive, 2131755275 to 2131755286, and lie below
        // search_menu_title (2131755850), so declaration order here is not value order.
        permission_disabled = 2131755275;
        permission_failed = 2131755276;
        permission_group_calendar = 2131755277;
        permission_group_camera = 2131755278;
        permission_group_contacts = 2131755279;
        permission_group_location = 2131755280;
        permission_group_microphone = 2131755281;
        permission_group_phone = 2131755282;
        permission_group_sensors = 2131755283;
        permission_group_sms = 2131755284;
        permission_group_storage = 2131755285;
        permission_never_ask_again_tips = 2131755286;
        // text_cancel and text_ok sit above status_bar_notification_info_overflow (2131755853), at
        // 2131755858 and 2131755861. No two fields in this class share a value.
        text_cancel = 2131755858;
        text_ok = 2131755861;
    }
}
