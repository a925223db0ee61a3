/*
 * Holds named int identifiers as static final fields, with no methods and no instance state, so
 * code elsewhere reads them by field name. Fields declared with an initializer are compile-time
 * constants, so a class that references one has the number copied into it when it is compiled. The
 * two blank finals at the end are assigned in a static initializer instead, and are read from this
 * class at run time. No two fields share a value. Apart from those two, values rise strictly in
 * declaration order, with gaps between runs.
 */
package app.hex;

/**
 * Declared final with only static fields, so no instance is needed to read any value and no
 * subclass can be made.
 */
public final class IdRes {
    /**
     * The first run, from here through accessibility_custom_action_9, holds consecutive values
     * with no gaps. It has 33 fields, from 2131296272 to 2131296304, one step apart.
     */
    public static final int accessibility_action_clickable_span = 2131296272;
    public static final int accessibility_custom_action_0 = 2131296273;
    public static final int accessibility_custom_action_1 = 2131296274;
    public static final int accessibility_custom_action_10 = 2131296275;
    public static final int accessibility_custom_action_11 = 2131296276;
    public static final int accessibility_custom_action_12 = 2131296277;
    public static final int accessibility_custom_action_13 = 2131296278;
    public static final int accessibility_custom_action_14 = 2131296279;
    public static final int accessibility_custom_action_15 = 2131296280;
    public static final int accessibility_custom_action_16 = 2131296281;
    public static final int accessibility_custom_action_17 = 2131296282;
    public static final int accessibility_custom_action_18 = 2131296283;
    public static final int accessibility_custom_action_19 = 2131296284;
    /**
     * Values in this run follow the character order of the names, not the numeric suffix.
     * accessibility_custom_action_19 is 2131296284 and accessibility_custom_action_2 comes next at
     * 2131296285. So an index cannot be turned into a value by adding it to
     * accessibility_custom_action_0: 2131296272 plus 2 gives 2131296274, which is
     * accessibility_custom_action_1.
     */
    public static final int accessibility_custom_action_2 = 2131296285;
    public static final int accessibility_custom_action_20 = 2131296286;
    public static final int accessibility_custom_action_21 = 2131296287;
    public static final int accessibility_custom_action_22 = 2131296288;
    public static final int accessibility_custom_action_23 = 2131296289;
    public static final int accessibility_custom_action_24 = 2131296290;
    public static final int accessibility_custom_action_25 = 2131296291;
    public static final int accessibility_custom_action_26 = 2131296292;
    public static final int accessibility_custom_action_27 = 2131296293;
    public static final int accessibility_custom_action_28 = 2131296294;
    public static final int accessibility_custom_action_29 = 2131296295;
    public static final int accessibility_custom_action_3 = 2131296296;
    public static final int accessibility_custom_action_30 = 2131296297;
    public static final int accessibility_custom_action_31 = 2131296298;
    public static final int accessibility_custom_action_4 = 2131296299;
    public static final int accessibility_custom_action_5 = 2131296300;
    public static final int accessibility_custom_action_6 = 2131296301;
    public static final int accessibility_custom_action_7 = 2131296302;
    public static final int accessibility_custom_action_8 = 2131296303;
    public static final int accessibility_custom_action_9 = 2131296304;
    /**
     * A new run starts here after a gap of 40, from 2131296304 to 2131296344. From here through
     * activity_chooser_view_content the 19 values are again consecutive.
     */
    public static final int action_bar = 2131296344;
    public static final int action_bar_activity_content = 2131296345;
    public static final int action_bar_container = 2131296346;
    public static final int action_bar_root = 2131296347;
    public static final int action_bar_spinner = 2131296348;
    public static final int action_bar_subtitle = 2131296349;
    public static final int action_bar_title = 2131296350;
    public static final int action_container = 2131296351;
    public static final int action_context_bar = 2131296352;
    public static final int action_divider = 2131296353;
    public static final int action_image = 2131296354;
    public static final int action_menu_divider = 2131296355;
    public static final int action_menu_presenter = 2131296356;
    public static final int action_mode_bar = 2131296357;
    public static final int action_mode_bar_stub = 2131296358;
    public static final int action_mode_close_button = 2131296359;
    public static final int action_text = 2131296360;
    public static final int actions = 2131296361;
    public static final int activity_chooser_view_content = 2131296362;
    /**
     * From here on the values still rise with every field but skip numbers between entries, such
     * as add at 2131296369 and then alertTitle at 2131296376. A number that falls in a skipped
     * range names no field of this class.
     */
    public static final int add = 2131296369;
    public static final int alertTitle = 2131296376;
    public static final int async = 2131296383;
    public static final int blocking = 2131296401;
    public static final int buttonPanel = 2131296420;
    public static final int checkbox = 2131296459;
    public static final int checked = 2131296460;
    public static final int chronometer = 2131296461;
    public static final int content = 2131296521;
    public static final int contentPanel = 2131296522;
    public static final int custom = 2131296552;
    public static final int customPanel = 2131296553;
    public static final int decor_content_parent = 2131296563;
    public static final int default_activity_button = 2131296564;
    public static final int dialog_button = 2131296572;
    public static final int edit_query = 2131296585;
    public static final int expand_activities_button = 2131296606;
    public static final int expanded_menu = 2131296607;
    public static final int forever = 2131296651;
    public static final int group_divider = 2131296660;
    public static final int home = 2131296693;
    public static final int icon = 2131296698;
    public static final int icon_group = 2131296700;
    public static final int image = 2131296704;
    public static final int info = 2131296707;
    public static final int italic = 2131296711;
    public static final int line1 = 2131296768;
    public static final int line3 = 2131296769;
    public static final int listMode = 2131296774;
    public static final int list_item = 2131296775;
    public static final int message = 2131296810;
    public static final int multiply = 2131296866;
    public static final int none = 2131296874;
    public static final int normal = 2131296875;
    public static final int notification_background = 2131296876;
    public static final int notification_main_column = 2131296877;
    public static final int notification_main_column_container = 2131296878;
    public static final int off = 2131296887;
    public static final int on = 2131296888;
    public static final int parentPanel = 2131296898;
    public static final int progress_circular = 2131296946;
    public static final int progress_horizontal = 2131296947;
    public static final int radio = 2131296950;
    public static final int right_icon = 2131296994;
    public static final int right_side = 2131296995;
    public static final int screen = 2131297108;
    public static final int scrollIndicatorDown = 2131297110;
    public static final int scrollIndicatorUp = 2131297111;
    public static final int scrollView = 2131297112;
    public static final int search_badge = 2131297118;
    public static final int search_bar = 2131297119;
    public static final int search_button = 2131297120;
    public static final int search_close_btn = 2131297121;
    public static final int search_edit_frame = 2131297122;
    public static final int search_go_btn = 2131297123;
    public static final int search_mag_icon = 2131297124;
    public static final int search_plate = 2131297125;
    public static final int search_src_text = 2131297126;
    public static final int search_voice_btn = 2131297127;
    public static final int select_dialog_listview = 2131297130;
    public static final int shortcut = 2131297133;
    public static final int spacer = 2131297146;
    public static final int split_action_bar = 2131297149;
    public static final int src_atop = 2131297152;
    public static final int src_in = 2131297153;
    public static final int src_over = 2131297154;
    public static final int submenuarrow = 2131297177;
    public static final int submit_area = 2131297179;
    public static final int tabMode = 2131297191;
    public static final int tag_accessibility_actions = 2131297193;
    public static final int tag_accessibility_clickable_spans = 2131297194;
    public static final int tag_accessibility_heading = 2131297195;
    public static final int tag_accessibility_pane_title = 2131297196;
    public static final int tag_screen_reader_focusable = 2131297200;
    public static final int tag_transition_group = 2131297202;
    public static final int tag_unhandled_key_event_manager = 2131297203;
    public static final int tag_unhandled_key_listeners = 2131297204;
    public static final int text = 2131297207;
    public static final int text2 = 2131297208;
    public static final int textSpacerNoButtons = 2131297210;
    public static final int textSpacerNoTitle = 2131297211;
    public static final int time = 2131297220;
    public static final int title = 2131297221;
    public static final int titleDividerNoCustom = 2131297222;
    public static final int title_template = 2131297223;
    /**
     * The steps widen near the end: topPanel jumps 319 past title_template, from 2131297223 to
     * 2131297542. wrap_content closes the ascending run at 2131297904.
     */
    public static final int topPanel = 2131297542;
    public static final int unchecked = 2131297825;
    public static final int uniform = 2131297827;
    public static final int up = 2131297830;
    public static final int wrap_content = 2131297904;
    /**
     * These are blank finals, so unlike the fields above they are not compile-time constants. A
     * referencing class reads the current value from here instead of holding a copied number, and
     * neither field can serve as a case label in a switch statement.
     */
    public static final int navigation_bar_dark_mode;
    public static final int status_bar_dark_mode;

    static {
        // Runs once, when the class is initialized; reading either blank final triggers that,
        // while reading a compile-time constant above does not. Both values fall inside the
        // ascending range above. The first lies between multiply and none (2131296866 < 2131296869
        // < 2131296874), the second between src_over and submenuarrow (2131297154 < 2131297173 <
        // 2131297177).
        navigation_bar_dark_mode = 2131296869;
        status_bar_dark_mode = 2131297173;
    }
}
