/*
 * Named int constants listed in name order, with values that rise in that same order. Every field
 * is a static final int with a literal initializer, which makes it a compile-time constant.
 * Classes that use one get the number itself at compile time, so they see a changed value only
 * after they are recompiled. No state or behaviour lives here.
 */
package app.biometric;

public final class StringIds {
    /**
     * Values rise by one from 2131755064 here through abc_toolbar_collapse_description at
     * 2131755090, 27 entries in all.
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

    /**
     * Four values, 2131755091 to 2131755094, are skipped after abc_toolbar_collapse_description.
     */
    public static final int app_name = 2131755095;

    /**
     * The five biometric_error_ entries run from 2131755100 to 2131755104, one apart, after a gap
     * of four from app_name at 2131755095.
     */
    public static final int biometric_error_enrolled_fingerprints_change = 2131755100;

    public static final int biometric_error_fingerprints_not_enrolled = 2131755101;

    public static final int biometric_error_lock_screen_not_been_set = 2131755102;

    public static final int biometric_error_no_hardware_detected = 2131755103;

    public static final int biometric_error_version_not_supported = 2131755104;

    /**
     * 745 skipped values separate this entry from biometric_error_version_not_supported;
     * status_bar_notification_info_overflow follows three higher.
     */
    public static final int search_menu_title = 2131755850;

    public static final int status_bar_notification_info_overflow = 2131755853;

}
