/*
 * Maps symbolic names to fixed int values and holds no behaviour. Reading code from every constant
 * in declaration order, each value is larger than the one before, from 2131755008 up to
 * 2131755891. No two names therefore share a value, and a value identifies at most one constant
 * here. All but `ok` are compile-time constants, which javac copies into each class that reads
 * them. `ok` gets its value only when this class is initialized. After changing a value, recompile
 * its readers, or they keep the old number.
 */
package app.localization;

/**
 * Only static members are declared. Because no constructor is written, the implicit public one
 * exists: final stops subclassing but not instantiation.
 */
public final class ResourceIds {
    /**
     * Values from here through abc_toolbar_collapse_description are consecutive, each one more
     * than the last. For example, Beijingsscard is 2131755009, one above ActivationProgram.
     */
    public static final int ActivationProgram = 2131755008;
    public static final int Beijingsscard = 2131755009;
    public static final int CFSS_Card_Portrait_Page = 2131755010;
    public static final int CXSS_Card_Portrait_Page = 2131755011;
    public static final int California_driver_license = 2131755012;
    public static final int ChineseOfficer = 2131755013;
    public static final int ColorCopyImageSource = 2131755014;
    public static final int CopyImageSource = 2131755015;
    public static final int Driver_license = 2131755016;
    public static final int EPT_HK_Macau = 2131755017;
    /**
     * These three values run 2131755018, 2131755019 and 2131755020. They are adjacent only through
     * the declared numbers; the class has no grouping that ties them together.
     */
    public static final int ERROR_CAMERA_CONNECT_FAIL = 2131755018;
    public static final int ERROR_CAMERA_UNEXPECTED_FAIL = 2131755019;
    public static final int ERROR_NO_DEVICE_SUPPORT = 2131755020;
    public static final int FeaturePointLocation = 2131755021;
    public static final int HK_IDcard = 2131755022;
    public static final int HRPO = 2131755023;
    public static final int HRPR = 2131755024;
    public static final int Household_Register = 2131755025;
    public static final int IDCard_Macau = 2131755026;
    public static final int ID_card = 2131755027;
    public static final int ImageSourceType = 2131755028;
    public static final int Indonesia_Driving_License = 2131755029;
    public static final int Indonesia_Id_Card = 2131755030;
    public static final int Indonesia_Id_Card_KEPT = 2131755031;
    public static final int Indonesia_Id_Card_KPT = 2131755032;
    public static final int Intelligent_detecting_edges = 2131755033;
    public static final int Interim_ID_card = 2131755034;
    public static final int Japan_Driving_License = 2131755035;
    public static final int MRTTTP = 2131755036;
    public static final int Malaysia_Driving_license = 2131755037;
    public static final int Mexico_I_Portrait_Page_AB = 2131755038;
    public static final int Mexico_I_Portrait_Page_C = 2131755039;
    public static final int Mexico_I_Portrait_Page_DE = 2131755040;
    public static final int Mexico_I_Reverse_Page = 2131755041;
    public static final int MyKad = 2131755042;
    public static final int NEEPT_HK_Macau = 2131755043;
    public static final int NTRTTTMTP = 2131755044;
    public static final int NTRTTTMTP_01 = 2131755045;
    public static final int National_health_insurance_card = 2131755046;
    public static final int New_IDCard_Macau = 2131755047;
    public static final int New_MRTTTP = 2131755048;
    public static final int OriginalImageSource = 2131755049;
    public static final int Picture_sharing_mode = 2131755050;
    public static final int ScreenShotImageSource = 2131755051;
    public static final int Shenzhen_Resident_Permit = 2131755052;
    public static final int Singapore_Driving_License = 2131755053;
    public static final int Singapore_IDcard = 2131755054;
    public static final int TRTTTMTP = 2131755055;
    public static final int Taiwan_IDcard_front = 2131755056;
    public static final int Taiwan_IDcard_reverse = 2131755057;
    public static final int Thailand_Driving_License = 2131755058;
    public static final int Thailand_Driving_License_private = 2131755059;
    public static final int Thailand_id_card = 2131755060;
    public static final int US = 2131755061;
    /**
     * Names switch from an upper-case to a lower-case start here, but the values continue without
     * a break: 2131755062 follows US at 2131755061.
     */
    public static final int a_label_captrue = 2131755062;
    public static final int a_label_gallery = 2131755063;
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
     * The first break in the sequence: action_settings is 2131755092, two above the previous
     * constant, so 2131755091 matches no name in this class. In general, the value one above a
     * constant here need not belong to another constant.
     */
    public static final int action_settings = 2131755092;
    public static final int activation_success = 2131755093;
    public static final int app_name = 2131755095;
    public static final int appbar_scrolling_view_behavior = 2131755096;
    public static final int back = 2131755097;
    public static final int backLastDir = 2131755098;
    public static final int back_confirm = 2131755099;
    public static final int bottom_sheet_behavior = 2131755105;
    public static final int cancel = 2131755106;
    public static final int cancel_imei = 2131755107;
    public static final int cancel_success = 2131755108;
    public static final int cancel_title = 2131755109;
    public static final int character_counter_content_description = 2131755114;
    public static final int character_counter_pattern = 2131755115;
    public static final int china_driver = 2131755116;
    public static final int china_driver01 = 2131755117;
    public static final int china_driving_license = 2131755118;
    public static final int chooseRecogType = 2131755119;
    public static final int choose_picture = 2131755120;
    public static final int chooserIdCardType = 2131755122;
    public static final int closeddetectLightspot = 2131755123;
    public static final int cnPassport = 2131755124;
    /**
     * This run is consecutive from 2131755149 to 2131755166, after a jump of 25 from cnPassport at
     * 2131755124.
     */
    public static final int common_google_play_services_enable_button = 2131755149;
    public static final int common_google_play_services_enable_text = 2131755150;
    public static final int common_google_play_services_enable_title = 2131755151;
    public static final int common_google_play_services_install_button = 2131755152;
    public static final int common_google_play_services_install_text = 2131755153;
    public static final int common_google_play_services_install_title = 2131755154;
    public static final int common_google_play_services_notification_channel_name = 2131755155;
    public static final int common_google_play_services_notification_ticker = 2131755156;
    public static final int common_google_play_services_unknown_issue = 2131755157;
    public static final int common_google_play_services_unsupported_text = 2131755158;
    public static final int common_google_play_services_update_button = 2131755159;
    public static final int common_google_play_services_update_text = 2131755160;
    public static final int common_google_play_services_update_title = 2131755161;
    public static final int common_google_play_services_updating_text = 2131755162;
    public static final int common_google_play_services_wear_update_text = 2131755163;
    public static final int common_open_on_phone = 2131755164;
    public static final int common_signin_button_text = 2131755165;
    public static final int common_signin_button_text_long = 2131755166;
    public static final int confirm = 2131755168;
    public static final int cui_a_msg_empty_tips = 2131755173;
    public static final int cui_app_title = 2131755174;
    public static final int cui_dl_tips_pick_photo = 2131755175;
    public static final int cui_dl_tips_take_photo = 2131755176;
    public static final int cui_dl_tips_take_preview = 2131755177;
    public static final int cui_rotation_title = 2131755178;
    public static final int cut_image = 2131755179;
    public static final int detectLightspot = 2131755182;
    public static final int dialog_title = 2131755183;
    public static final int distinguish = 2131755185;
    public static final int error_input = 2131755191;
    public static final int error_read = 2131755192;
    public static final int exception = 2131755193;
    /**
     * The suffixes are text, not numbers, for ordering. exception10 is 2131755195, below
     * exception2 at 2131755196, so a larger digit in a name does not mean a larger value.
     */
    public static final int exception1 = 2131755194;
    public static final int exception10 = 2131755195;
    public static final int exception2 = 2131755196;
    public static final int exception3 = 2131755197;
    public static final int exception4 = 2131755198;
    public static final int exception5 = 2131755199;
    public static final int exception6 = 2131755200;
    public static final int exception9 = 2131755201;
    public static final int exit = 2131755202;
    public static final int fab_transformation_scrim_behavior = 2131755204;
    public static final int fab_transformation_sheet_behavior = 2131755205;
    public static final int fail_to_contect_camcard = 2131755206;
    public static final int failed = 2131755207;
    public static final int fileManage = 2131755209;
    public static final int filenoexists = 2131755210;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755218;
    public static final int importRecog = 2131755221;
    public static final int info_loading = 2131755222;
    public static final int info_scan_passport = 2131755223;
    public static final int input_date_of_birth = 2131755225;
    public static final int input_expiration_date = 2131755226;
    public static final int input_passport_number = 2131755227;
    public static final int install_fillManager = 2131755228;
    /**
     * The value 2131755229 continues the rising order after install_fillManager at 2131755228,
     * even though the name breaks the alphabetical run of its neighbours.
     */
    public static final int pelrofen_copyright = 2131755229;
    public static final int license_verification_failed = 2131755240;
    public static final int loading = 2131755241;
    public static final int low_storage_error = 2131755244;
    public static final int mrz = 2131755248;
    public static final int mtrl_chip_close_icon_content_description = 2131755249;
    public static final int network_unused = 2131755252;
    public static final int networkunused = 2131755253;
    public static final int noFoundProgram = 2131755255;
    public static final int no_camera_permission = 2131755256;
    /**
     * A blank final with no initializer, so Java requires exactly one assignment before the static
     * initializer finishes; deleting that assignment stops compilation. Because its value does not
     * come from a constant expression, `ok` is not a constant variable. It cannot serve as a
     * switch case label, and readers fetch it at run time, which triggers this class's
     * initialization. Its value, 2131755262, lies between no_camera_permission at 2131755256 and
     * online_activation at 2131755264, so the rising order holds.
     */
    public static final int ok;
    public static final int online_activation = 2131755264;
    public static final int openCameraPermission = 2131755265;
    public static final int openPermission = 2131755266;
    public static final int opendetectLightspot = 2131755267;
    public static final int pass = 2131755269;
    public static final int password_toggle_content_description = 2131755270;
    public static final int path_password_eye = 2131755271;
    public static final int path_password_eye_mask_strike_through = 2131755272;
    public static final int path_password_eye_mask_visible = 2131755273;
    public static final int path_password_strike_through = 2131755274;
    public static final int please_connect_network = 2131755287;
    public static final int please_place = 2131755288;
    public static final int please_scan_your_nfc_card = 2131755289;
    public static final int recognized_failed = 2131755295;
    /**
     * The widest jump in the class: 2131755837 is 542 above recognized_failed at 2131755295, and
     * no constant here falls in between. A lookup by value must not assume the numbers are
     * contiguous.
     */
    public static final int result_chip_auth = 2131755837;
    public static final int result_first_name = 2131755838;
    public static final int result_gender = 2131755839;
    public static final int result_last_name = 2131755840;
    public static final int result_nationality = 2131755841;
    public static final int result_passive_auth = 2131755842;
    public static final int result_state = 2131755843;
    public static final int save_full_picture = 2131755844;
    public static final int scanning = 2131755845;
    public static final int search_menu_title = 2131755850;
    public static final int status_bar_notification_info_overflow = 2131755853;
    public static final int submit = 2131755855;
    public static final int takePicture = 2131755857;
    public static final int text_main_exit = 2131755859;
    public static final int toast_autofocus_failure = 2131755862;
    public static final int too_far_away = 2131755865;
    public static final int tv_QQ_share_way = 2131755866;
    public static final int tv_email_share_way = 2131755867;
    public static final int tv_http_share_way = 2131755868;
    public static final int tv_httpupload_title = 2131755869;
    public static final int tv_wexin_share_way = 2131755870;
    public static final int unsupport_auto_focus = 2131755885;
    public static final int unsupportflash = 2131755886;
    public static final int upload_File_failed = 2131755887;
    public static final int upload_success = 2131755888;
    /**
     * This is the largest value. It is still 15727756 below Integer.MAX_VALUE (2147483647), so
     * every constant fits in int without overflow.
     */
    public static final int visa = 2131755891;

    static {
        // Runs once, during class initialization, before any other class can read `ok` through a
        // finished initialization.
        ok = 2131755262;
    }
}
