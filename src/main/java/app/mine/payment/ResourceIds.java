/*
 * Gives 894 names to fixed int values, all held as public static final constants on one class with
 * no methods. Other code uses a name in place of its raw number. Every value shares the upper half
 * 0x7f10, and the lower half rises by one from each constant to the next, from 0x0000 up to
 * 0x038b. Fourteen values in that span belong to no constant. Nothing here changes at run time, so
 * the class has no shared mutable state and no call order.
 */
package app.mine.payment;

/**
 * Declared final, so it cannot be subclassed. No constructor is declared, so Java supplies a
 * public no-argument one; an instance adds nothing, because every member is static and is read
 * through the class name.
 */
public final class ResourceIds {
  /**
   * Holds the lowest value in the class, 0x7f100000, which is 2131755008 in decimal. Each later
   * constant is this base plus its offset, so the last one, at 0x7f10038b, is 2131755008 + 907 =
   * 2131755915. That stays below Integer.MAX_VALUE (2147483647), so every value here is a positive
   * int. Each initializer is a constant expression, so Java copies the number into any class that
   * reads it when that class is compiled; changing a value here reaches a caller only after the
   * caller is recompiled as well.
   */
  public static final int ActivationProgram = 0x7f100000;
  public static final int Beijingsscard = 0x7f100001;
  /**
   * These two names differ in one letter and their values differ by one. Names that start with an
   * uppercase letter come first because values follow ASCII name order. In that order 'F' (0x46)
   * comes before 'X' (0x58), and both come before lowercase letters, so California_driver_license
   * follows at 0x7f100004.
   */
  public static final int CFSS_Card_Portrait_Page = 0x7f100002;
  public static final int CXSS_Card_Portrait_Page = 0x7f100003;
  public static final int California_driver_license = 0x7f100004;
  /**
   * ChineseOfficer follows California_driver_license because 'h' sorts after 'a'.
   * ColorCopyImageSource comes before CopyImageSource because "Col" sorts before "Cop". Name order
   * alone sets the value, so no family of related names is sure to have neighbouring values.
   */
  public static final int ChineseOfficer = 0x7f100005;
  public static final int ColorCopyImageSource = 0x7f100006;
  public static final int CopyImageSource = 0x7f100007;
  /**
   * Driver_license (0x7f100008) is a constant of its own, apart from California_driver_license
   * (0x7f100004) and the lowercase driving-licence names further down. Code that compares against
   * one of them matches only that exact int.
   */
  public static final int Driver_license = 0x7f100008;
  public static final int EPT_HK_Macau = 0x7f100009;
  /**
   * The three all-capitals ERROR_ names take three values in a row, 0x7f10000a to 0x7f10000c.
   * EPT_HK_Macau sits just before them because 'P' (0x50) sorts before 'R' (0x52).
   */
  public static final int ERROR_CAMERA_CONNECT_FAIL = 0x7f10000a;
  public static final int ERROR_CAMERA_UNEXPECTED_FAIL = 0x7f10000b;
  public static final int ERROR_NO_DEVICE_SUPPORT = 0x7f10000c;
  public static final int FeaturePointLocation = 0x7f10000d;
  /**
   * HK_IDcard, HRPO, HRPR and Household_Register run 0x7f10000e to 0x7f100011 in order. 'K' comes
   * before 'R', and uppercase 'R' comes before lowercase 'o', so Household_Register, though
   * capitalised only at its start, sorts last of the four.
   */
  public static final int HK_IDcard = 0x7f10000e;
  public static final int HRPO = 0x7f10000f;
  public static final int HRPR = 0x7f100010;
  public static final int Household_Register = 0x7f100011;
  /**
   * IDCard_Macau comes before ID_card because 'C' (0x43) sorts before '_' (0x5f). An underscore
   * therefore places a name after uppercase letters but before lowercase ones, and this rule holds
   * throughout the list.
   */
  public static final int IDCard_Macau = 0x7f100012;
  public static final int ID_card = 0x7f100013;
  public static final int ImageSourceType = 0x7f100014;
  public static final int Indonesia_Driving_License = 0x7f100015;
  /**
   * The three Indonesia_Id_Card names take 0x7f100016, 0x7f100017 and 0x7f100018. The bare name
   * sorts first because it is a prefix of the other two, and _KEPT sorts before _KPT because 'E'
   * comes before 'P'.
   */
  public static final int Indonesia_Id_Card = 0x7f100016;
  public static final int Indonesia_Id_Card_KEPT = 0x7f100017;
  public static final int Indonesia_Id_Card_KPT = 0x7f100018;
  public static final int Intelligent_detecting_edges = 0x7f100019;
  public static final int Interim_ID_card = 0x7f10001a;
  public static final int Japan_Driving_License = 0x7f10001b;
  /**
   * MRTTTP here (0x7f10001c) and New_MRTTTP (0x7f100028) are separate constants. A value is never
   * derived from another constant's name or value, so each one must be used by its own name.
   */
  public static final int MRTTTP = 0x7f10001c;
  public static final int Malaysia_Driving_license = 0x7f10001d;
  /**
   * The four Mexico_I_ names run 0x7f10001e to 0x7f100021, with the suffix letters AB, C, DE and
   * then Reverse. Each sorts after the one before it, so they sit together in the list.
   */
  public static final int Mexico_I_Portrait_Page_AB = 0x7f10001e;
  public static final int Mexico_I_Portrait_Page_C = 0x7f10001f;
  public static final int Mexico_I_Portrait_Page_DE = 0x7f100020;
  public static final int Mexico_I_Reverse_Page = 0x7f100021;
  public static final int MyKad = 0x7f100022;
  /**
   * NEEPT_HK_Macau, NTRTTTMTP, NTRTTTMTP_01 and National_health_insurance_card take four values in
   * a row. The _01 suffix only lengthens the name; it does not mark its value, which is simply one
   * more than the bare name's.
   */
  public static final int NEEPT_HK_Macau = 0x7f100023;
  public static final int NTRTTTMTP = 0x7f100024;
  public static final int NTRTTTMTP_01 = 0x7f100025;
  public static final int National_health_insurance_card = 0x7f100026;
  public static final int New_IDCard_Macau = 0x7f100027;
  public static final int New_MRTTTP = 0x7f100028;
  /**
   * OriginalImageSource (0x7f100029) shares the ImageSource ending with ColorCopyImageSource
   * (0x7f100006), CopyImageSource (0x7f100007), ImageSourceType (0x7f100014) and
   * ScreenShotImageSource (0x7f10002b). Their values are scattered, so no numeric range test picks
   * out just that group.
   */
  public static final int OriginalImageSource = 0x7f100029;
  public static final int Picture_sharing_mode = 0x7f10002a;
  public static final int ScreenShotImageSource = 0x7f10002b;
  public static final int Shenzhen_Resident_Permit = 0x7f10002c;
  public static final int Singapore_Driving_License = 0x7f10002d;
  public static final int Singapore_IDcard = 0x7f10002e;
  public static final int TRTTTMTP = 0x7f10002f;
  /**
   * The front and reverse Taiwan names are neighbours, 0x7f100030 and 0x7f100031, only because
   * their names sort next to each other.
   */
  public static final int Taiwan_IDcard_front = 0x7f100030;
  public static final int Taiwan_IDcard_reverse = 0x7f100031;
  public static final int Thailand_Driving_License = 0x7f100032;
  public static final int Thailand_Driving_License_private = 0x7f100033;
  public static final int Thailand_id_card = 0x7f100034;
  /**
   * US (0x7f100035) is the last name that starts with an uppercase letter. The next constant
   * starts the lowercase names at offset 0x36, which is 54 above the base.
   */
  public static final int US = 0x7f100035;
  public static final int a_label_captrue = 0x7f100036;
  public static final int a_label_gallery = 0x7f100037;
  /**
   * This constant starts a block of 27 names with one shared prefix, running 0x7f100038 to
   * 0x7f100052 without a break. 0x52 − 0x38 + 1 gives 27, which matches the count of names.
   */
  public static final int abc_action_bar_home_description = 0x7f100038;
  public static final int abc_action_bar_up_description = 0x7f100039;
  public static final int abc_action_menu_overflow_description = 0x7f10003a;
  public static final int abc_action_mode_done = 0x7f10003b;
  public static final int abc_activity_chooser_view_see_all = 0x7f10003c;
  public static final int abc_activitychooserview_choose_application = 0x7f10003d;
  /**
   * abc_capital_off sorts before abc_capital_on because "of" comes before "on". The two values
   * differ by one and share nothing else.
   */
  public static final int abc_capital_off = 0x7f10003e;
  public static final int abc_capital_on = 0x7f10003f;
  public static final int abc_menu_alt_shortcut_label = 0x7f100040;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f100041;
  public static final int abc_menu_delete_shortcut_label = 0x7f100042;
  public static final int abc_menu_enter_shortcut_label = 0x7f100043;
  public static final int abc_menu_function_shortcut_label = 0x7f100044;
  public static final int abc_menu_meta_shortcut_label = 0x7f100045;
  public static final int abc_menu_shift_shortcut_label = 0x7f100046;
  public static final int abc_menu_space_shortcut_label = 0x7f100047;
  public static final int abc_menu_sym_shortcut_label = 0x7f100048;
  public static final int abc_prepend_shortcut_label = 0x7f100049;
  public static final int abc_search_hint = 0x7f10004a;
  public static final int abc_searchview_description_clear = 0x7f10004b;
  public static final int abc_searchview_description_query = 0x7f10004c;
  public static final int abc_searchview_description_search = 0x7f10004d;
  public static final int abc_searchview_description_submit = 0x7f10004e;
  public static final int abc_searchview_description_voice = 0x7f10004f;
  public static final int abc_shareactionprovider_share_with = 0x7f100050;
  public static final int abc_shareactionprovider_share_with_application = 0x7f100051;
  public static final int abc_toolbar_collapse_description = 0x7f100052;
  /**
   * accept, action_settings and activation_success take 0x7f100053 to 0x7f100055.
   */
  public static final int accept = 0x7f100053;
  public static final int action_settings = 0x7f100054;
  public static final int activation_success = 0x7f100055;
  /**
   * app_name is 0x7f100057, while the constant before it is 0x7f100055. No constant here holds
   * 0x7f100056, so neighbouring values can differ by more than one. Any new constant must take a
   * value not already in use, or two names would compare equal.
   */
  public static final int app_name = 0x7f100057;
  public static final int appbar_scrolling_view_behavior = 0x7f100058;
  public static final int back = 0x7f100059;
  public static final int backLastDir = 0x7f10005a;
  public static final int back_confirm = 0x7f10005b;
  /**
   * The five biometric_error_ names run 0x7f10005c to 0x7f100060. The resources_text_biometrics
   * names much further down have their own values, which do not overlap these.
   */
  public static final int biometric_error_enrolled_fingerprints_change = 0x7f10005c;
  public static final int biometric_error_fingerprints_not_enrolled = 0x7f10005d;
  public static final int biometric_error_lock_screen_not_been_set = 0x7f10005e;
  public static final int biometric_error_no_hardware_detected = 0x7f10005f;
  public static final int biometric_error_version_not_supported = 0x7f100060;
  public static final int bottom_sheet_behavior = 0x7f100061;
  /**
   * cancel is 0x7f100062. It is distinct from resources_text_cancel (0x7f100158), text_cancel
   * (0x7f100352) and ui_core_text_cancel (0x7f100364), so these four similar names never compare
   * equal to one another.
   */
  public static final int cancel = 0x7f100062;
  public static final int cancel_imei = 0x7f100063;
  public static final int cancel_success = 0x7f100064;
  public static final int cancel_title = 0x7f100065;
  public static final int cannot_open_buffer = 0x7f100066;
  public static final int cannot_open_document = 0x7f100067;
  public static final int cannot_open_document_Reason = 0x7f100068;
  public static final int cannot_open_file_Path = 0x7f100069;
  public static final int character_counter_content_description = 0x7f10006a;
  public static final int character_counter_pattern = 0x7f10006b;
  /**
   * china_driver, china_driver01 and china_driving_license take three values in a row.
   * china_driver sorts first because it is a prefix of china_driver01, and "driver" sorts before
   * "driving" because 'e' comes before 'i'.
   */
  public static final int china_driver = 0x7f10006c;
  public static final int china_driver01 = 0x7f10006d;
  public static final int china_driving_license = 0x7f10006e;
  /**
   * chooseRecogType sorts before choose_picture because 'R' (0x52) comes before '_' (0x5f).
   * chooserIdCardType sorts after choose_value because '_' comes before 'r'.
   */
  public static final int chooseRecogType = 0x7f10006f;
  public static final int choose_picture = 0x7f100070;
  public static final int choose_value = 0x7f100071;
  public static final int chooserIdCardType = 0x7f100072;
  public static final int closeddetectLightspot = 0x7f100073;
  public static final int cnPassport = 0x7f100074;
  /**
   * This value is 0x7f100076, and the one before it is 0x7f100074, so 0x7f100075 belongs to no
   * constant. A block of 23 names with one shared prefix starts here and runs to 0x7f10008c.
   */
  public static final int com_facebook_device_auth_instructions = 0x7f100076;
  public static final int com_facebook_image_download_unknown_error = 0x7f100077;
  public static final int com_facebook_internet_permission_error_message = 0x7f100078;
  public static final int com_facebook_internet_permission_error_title = 0x7f100079;
  public static final int com_facebook_like_button_liked = 0x7f10007a;
  public static final int com_facebook_like_button_not_liked = 0x7f10007b;
  public static final int com_facebook_loading = 0x7f10007c;
  public static final int com_facebook_loginview_cancel_action = 0x7f10007d;
  public static final int com_facebook_loginview_log_in_button = 0x7f10007e;
  public static final int com_facebook_loginview_log_in_button_continue = 0x7f10007f;
  public static final int com_facebook_loginview_log_in_button_long = 0x7f100080;
  public static final int com_facebook_loginview_log_out_action = 0x7f100081;
  public static final int com_facebook_loginview_log_out_button = 0x7f100082;
  public static final int com_facebook_loginview_logged_in_as = 0x7f100083;
  public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f100084;
  public static final int com_facebook_send_button_text = 0x7f100085;
  public static final int com_facebook_share_button_text = 0x7f100086;
  public static final int com_facebook_smart_device_instructions = 0x7f100087;
  public static final int com_facebook_smart_device_instructions_or = 0x7f100088;
  public static final int com_facebook_smart_login_confirmation_cancel = 0x7f100089;
  public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f10008a;
  public static final int com_facebook_smart_login_confirmation_title = 0x7f10008b;
  public static final int com_facebook_tooltip_default = 0x7f10008c;
  /**
   * A block of 15 names with one long shared prefix runs from 0x7f10008d to 0x7f10009b, followed
   * by two shorter common_ names at 0x7f10009c and 0x7f10009d.
   */
  public static final int common_google_play_services_enable_button = 0x7f10008d;
  public static final int common_google_play_services_enable_text = 0x7f10008e;
  public static final int common_google_play_services_enable_title = 0x7f10008f;
  public static final int common_google_play_services_install_button = 0x7f100090;
  public static final int common_google_play_services_install_text = 0x7f100091;
  public static final int common_google_play_services_install_title = 0x7f100092;
  public static final int common_google_play_services_notification_channel_name = 0x7f100093;
  public static final int common_google_play_services_notification_ticker = 0x7f100094;
  public static final int common_google_play_services_unknown_issue = 0x7f100095;
  public static final int common_google_play_services_unsupported_text = 0x7f100096;
  public static final int common_google_play_services_update_button = 0x7f100097;
  public static final int common_google_play_services_update_text = 0x7f100098;
  public static final int common_google_play_services_update_title = 0x7f100099;
  public static final int common_google_play_services_updating_text = 0x7f10009a;
  public static final int common_google_play_services_wear_update_text = 0x7f10009b;
  public static final int common_open_on_phone = 0x7f10009c;
  public static final int common_signin_button_text = 0x7f10009d;
  public static final int common_signin_button_text_long = 0x7f10009e;
  public static final int company_name = 0x7f10009f;
  /**
   * confirm (0x7f1000a0) and resources_text_confirm (0x7f100186) are different ints. The same
   * holds for copy (0x7f1000a2) and resources_text_copy (0x7f100190).
   */
  public static final int confirm = 0x7f1000a0;
  public static final int copied_to_clipboard = 0x7f1000a1;
  public static final int copy = 0x7f1000a2;
  public static final int copy_text = 0x7f1000a3;
  public static final int copy_text_to_the_clipboard = 0x7f1000a4;
  public static final int cui_a_msg_empty_tips = 0x7f1000a5;
  public static final int cui_app_title = 0x7f1000a6;
  public static final int cui_dl_tips_pick_photo = 0x7f1000a7;
  public static final int cui_dl_tips_take_photo = 0x7f1000a8;
  public static final int cui_dl_tips_take_preview = 0x7f1000a9;
  public static final int cui_rotation_title = 0x7f1000aa;
  public static final int cut_image = 0x7f1000ab;
  /**
   * delete is 0x7f1000ad, and the constant before it is 0x7f1000ab, so no constant holds
   * 0x7f1000ac.
   */
  public static final int delete = 0x7f1000ad;
  public static final int detectLightspot = 0x7f1000ae;
  public static final int dialog_title = 0x7f1000af;
  public static final int dismiss = 0x7f1000b0;
  public static final int distinguish = 0x7f1000b1;
  public static final int document_has_changes_save_them_ = 0x7f1000b2;
  public static final int draw_annotation = 0x7f1000b3;
  public static final int edit_annotations = 0x7f1000b4;
  public static final int enter_password = 0x7f1000b5;
  public static final int entering_reflow_mode = 0x7f1000b6;
  public static final int error_input = 0x7f1000b7;
  public static final int error_read = 0x7f1000b8;
  /**
   * The exception names take nine values in a row, 0x7f1000b9 to 0x7f1000c1. Because values follow
   * name order, exception10 (0x7f1000bb) falls between exception1 and exception2. Suffixes 7 and 8
   * have no constant, and exception9 comes last. The suffix number never gives the value.
   */
  public static final int exception = 0x7f1000b9;
  public static final int exception1 = 0x7f1000ba;
  public static final int exception10 = 0x7f1000bb;
  public static final int exception2 = 0x7f1000bc;
  public static final int exception3 = 0x7f1000bd;
  public static final int exception4 = 0x7f1000be;
  public static final int exception5 = 0x7f1000bf;
  public static final int exception6 = 0x7f1000c0;
  public static final int exception9 = 0x7f1000c1;
  public static final int exit = 0x7f1000c2;
  public static final int expand_button_title = 0x7f1000c3;
  public static final int fab_transformation_scrim_behavior = 0x7f1000c4;
  public static final int fab_transformation_sheet_behavior = 0x7f1000c5;
  public static final int fail_to_contect_camcard = 0x7f1000c6;
  public static final int failed = 0x7f1000c7;
  public static final int fcm_fallback_notification_channel_label = 0x7f1000c8;
  public static final int fileManage = 0x7f1000c9;
  public static final int filenoexists = 0x7f1000ca;
  public static final int fill_out_text_field = 0x7f1000cb;
  /**
   * This value is 0x7f1000d2, while fill_out_text_field is 0x7f1000cb. The six values 0x7f1000cc
   * to 0x7f1000d1 belong to no constant, which is the widest unused stretch in the class.
   */
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1000d2;
  public static final int highlight = 0x7f1000d3;
  /**
   * importRecog is 0x7f1000d5, and highlight before it is 0x7f1000d3, so 0x7f1000d4 belongs to no
   * constant.
   */
  public static final int importRecog = 0x7f1000d5;
  public static final int info_loading = 0x7f1000d6;
  public static final int info_scan_passport = 0x7f1000d7;
  public static final int ink = 0x7f1000d8;
  public static final int input_date_of_birth = 0x7f1000d9;
  public static final int input_expiration_date = 0x7f1000da;
  public static final int input_passport_number = 0x7f1000db;
  public static final int install_fillManager = 0x7f1000dc;
  /**
   * This constant sits outside alphabetical order between install_fillManager and
   * leaving_reflow_mode, yet its value 0x7f1000dd still lies between theirs, 0x7f1000dc and
   * 0x7f1000de. Position in the list, not name order, matches value order.
   */
  public static final int pelrofen_copyright = 0x7f1000dd;
  public static final int leaving_reflow_mode = 0x7f1000de;
  /**
   * Nine names with one shared prefix take 0x7f1000df to 0x7f1000e7 in a row.
   */
  public static final int library_android_database_sqlcipher_author = 0x7f1000df;
  public static final int library_android_database_sqlcipher_authorWebsite = 0x7f1000e0;
  public static final int library_android_database_sqlcipher_isOpenSource = 0x7f1000e1;
  public static final int library_android_database_sqlcipher_libraryDescription = 0x7f1000e2;
  public static final int library_android_database_sqlcipher_libraryName = 0x7f1000e3;
  public static final int library_android_database_sqlcipher_libraryVersion = 0x7f1000e4;
  public static final int library_android_database_sqlcipher_libraryWebsite = 0x7f1000e5;
  public static final int library_android_database_sqlcipher_licenseLink = 0x7f1000e6;
  public static final int library_android_database_sqlcipher_repositoryLink = 0x7f1000e7;
  public static final int license_verification_failed = 0x7f1000e8;
  public static final int loading = 0x7f1000e9;
  /**
   * low_storage_error is 0x7f1000ec, so 0x7f1000ea and 0x7f1000eb belong to no constant. The next
   * one skips 0x7f1000ed as well.
   */
  public static final int low_storage_error = 0x7f1000ec;
  public static final int messenger_send_button_text = 0x7f1000ee;
  public static final int more = 0x7f1000ef;
  public static final int mrz = 0x7f1000f0;
  public static final int mtrl_chip_close_icon_content_description = 0x7f1000f1;
  public static final int nav_app_bar_navigate_up_description = 0x7f1000f2;
  public static final int nav_app_bar_open_drawer_description = 0x7f1000f3;
  /**
   * network_unused (0x7f1000f4) and networkunused (0x7f1000f5) differ only by an underscore, but
   * they are separate values and are not interchangeable.
   */
  public static final int network_unused = 0x7f1000f4;
  public static final int networkunused = 0x7f1000f5;
  public static final int no = 0x7f1000f6;
  public static final int noFoundProgram = 0x7f1000f7;
  public static final int no_camera_permission = 0x7f1000f8;
  public static final int no_further_occurrences_found = 0x7f1000f9;
  public static final int no_text_selected = 0x7f1000fa;
  public static final int not_set = 0x7f1000fb;
  public static final int not_supported = 0x7f1000fc;
  public static final int nothing_to_save = 0x7f1000fd;
  /**
   * ok (0x7f1000fe), okay (0x7f1000ff) and text_ok (0x7f100355) are three distinct values.
   */
  public static final int ok = 0x7f1000fe;
  public static final int okay = 0x7f1000ff;
  public static final int online_activation = 0x7f100100;
  public static final int openCameraPermission = 0x7f100101;
  public static final int openPermission = 0x7f100102;
  public static final int opendetectLightspot = 0x7f100103;
  public static final int outline_title = 0x7f100104;
  public static final int pass = 0x7f100105;
  public static final int password_toggle_content_description = 0x7f100106;
  public static final int path_password_eye = 0x7f100107;
  public static final int path_password_eye_mask_strike_through = 0x7f100108;
  public static final int path_password_eye_mask_visible = 0x7f100109;
  public static final int path_password_strike_through = 0x7f10010a;
  public static final int permission_disabled = 0x7f10010b;
  public static final int permission_failed = 0x7f10010c;
  /**
   * The nine permission_group_ names run 0x7f10010d to 0x7f100115, with suffixes in alphabetical
   * order from calendar to storage.
   */
  public static final int permission_group_calendar = 0x7f10010d;
  public static final int permission_group_camera = 0x7f10010e;
  public static final int permission_group_contacts = 0x7f10010f;
  public static final int permission_group_location = 0x7f100110;
  public static final int permission_group_microphone = 0x7f100111;
  public static final int permission_group_phone = 0x7f100112;
  public static final int permission_group_sensors = 0x7f100113;
  public static final int permission_group_sms = 0x7f100114;
  public static final int permission_group_storage = 0x7f100115;
  public static final int permission_never_ask_again_tips = 0x7f100116;
  public static final int please_connect_network = 0x7f100117;
  public static final int please_place = 0x7f100118;
  public static final int please_scan_your_nfc_card = 0x7f100119;
  public static final int preference_copied = 0x7f10011a;
  public static final int print = 0x7f10011b;
  public static final int print_failed = 0x7f10011c;
  /**
   * proof is 0x7f10011e, and print_failed before it is 0x7f10011c, so 0x7f10011d belongs to no
   * constant. That is the last unused value: from here to the end of the class each constant is
   * exactly one above the one before.
   */
  public static final int proof = 0x7f10011e;
  public static final int recognized_failed = 0x7f10011f;
  /**
   * This starts 540 names with one shared prefix, running 0x7f100120 to 0x7f10033b without a
   * break. The first sits 0x120, or 288, above the base, and 0x33b − 0x120 + 1 gives 540.
   */
  public static final int resources_text_about_policy_reinstatement = 0x7f100120;
  public static final int resources_text_about_simple_rework = 0x7f100121;
  public static final int resources_text_about_yflink = 0x7f100122;
  public static final int resources_text_account_balance = 0x7f100123;
  public static final int resources_text_account_holder_english_name = 0x7f100124;
  public static final int resources_text_account_holder_id_number = 0x7f100125;
  public static final int resources_text_account_income_loss = 0x7f100126;
  public static final int resources_text_account_login_mobile_phone_has_changed = 0x7f100127;
  public static final int resources_text_account_or_password_error = 0x7f100128;
  public static final int resources_text_account_overview = 0x7f100129;
  public static final int resources_text_account_overview_remark = 0x7f10012a;
  public static final int resources_text_account_type = 0x7f10012b;
  public static final int resources_text_add_personal_insurance_account = 0x7f10012c;
  public static final int resources_text_additional_voluntary_contributions = 0x7f10012d;
  public static final int resources_text_agree = 0x7f10012e;
  public static final int resources_text_agree_direct_promotion = 0x7f10012f;
  public static final int resources_text_agree_link_other_company_records = 0x7f100130;
  public static final int resources_text_album = 0x7f100131;
  public static final int resources_text_all = 0x7f100132;
  public static final int resources_text_all_contributions = 0x7f100133;
  public static final int resources_text_all_service = 0x7f100134;
  public static final int resources_text_all_specialty = 0x7f100135;
  public static final int resources_text_already_agree = 0x7f100136;
  /**
   * annual_payment (0x7f100137) is split by name order from half_a_year_payment (0x7f1001ec),
   * monthly_payment (0x7f100241) and quarterly_payment (0x7f1002ba). These payment-period names
   * cannot be found by a value range.
   */
  public static final int resources_text_annual_payment = 0x7f100137;
  public static final int resources_text_app_name = 0x7f100138;
  public static final int resources_text_application_rejected = 0x7f100139;
  public static final int resources_text_apply = 0x7f10013a;
  public static final int resources_text_apply_canceled = 0x7f10013b;
  public static final int resources_text_approved_date = 0x7f10013c;
  public static final int resources_text_approved_status = 0x7f10013d;
  public static final int resources_text_area = 0x7f10013e;
  public static final int resources_text_automatic_transfer_date = 0x7f10013f;
  public static final int resources_text_balance_deadline = 0x7f100140;
  public static final int resources_text_banking_system_maintenance = 0x7f100141;
  public static final int resources_text_benefit_schedule = 0x7f100142;
  public static final int resources_text_bind_description = 0x7f100143;
  public static final int resources_text_bind_immediately = 0x7f100144;
  /**
   * The biometrics names run in sorted order from here to 0x7f100150. The bare
   * resources_text_biometrics comes first because it is a prefix of all the others.
   */
  public static final int resources_text_biometrics = 0x7f100145;
  public static final int resources_text_biometrics_close = 0x7f100146;
  public static final int resources_text_biometrics_close_tip = 0x7f100147;
  public static final int resources_text_biometrics_closed = 0x7f100148;
  public static final int resources_text_biometrics_input_password = 0x7f100149;
  public static final int resources_text_biometrics_locked = 0x7f10014a;
  public static final int resources_text_biometrics_not_set_up = 0x7f10014b;
  public static final int resources_text_biometrics_phone_password_not_set = 0x7f10014c;
  public static final int resources_text_biometrics_system_change_tip = 0x7f10014d;
  public static final int resources_text_biometrics_touch_id = 0x7f10014e;
  public static final int resources_text_biometrics_touch_id_not_set = 0x7f10014f;
  public static final int resources_text_biometrics_try_again = 0x7f100150;
  /**
   * The three bus_pwd_error_retry names take 0x7f100151 to 0x7f100153, with the bare name first
   * and the _limit and _tips suffixes after it.
   */
  public static final int resources_text_bus_pwd_error_retry = 0x7f100151;
  public static final int resources_text_bus_pwd_error_retry_limit = 0x7f100152;
  public static final int resources_text_bus_pwd_error_retry_tips = 0x7f100153;
  public static final int resources_text_bus_pwd_sample = 0x7f100154;
  public static final int resources_text_business_pwd_verification = 0x7f100155;
  public static final int resources_text_call_pay_failed_for_non_payment_info = 0x7f100156;
  public static final int resources_text_camera_storage_permission = 0x7f100157;
  public static final int resources_text_cancel = 0x7f100158;
  public static final int resources_text_cancel_application = 0x7f100159;
  public static final int resources_text_cancel_application_tips = 0x7f10015a;
  public static final int resources_text_cancel_link_company = 0x7f10015b;
  public static final int resources_text_cancel_timeout = 0x7f10015c;
  public static final int resources_text_cancellation_compensation = 0x7f10015d;
  public static final int resources_text_cancelled_application = 0x7f10015e;
  public static final int resources_text_cannot_connect = 0x7f10015f;
  public static final int resources_text_case_number = 0x7f100160;
  public static final int resources_text_change_automatic_transfer_date = 0x7f100161;
  public static final int resources_text_change_contact_information = 0x7f100162;
  public static final int resources_text_change_investment_options = 0x7f100163;
  public static final int resources_text_change_mailing_address = 0x7f100164;
  public static final int resources_text_change_payment_info = 0x7f100165;
  public static final int resources_text_change_record = 0x7f100166;
  public static final int resources_text_check_consultant_policy = 0x7f100167;
  public static final int resources_text_choose_date_of_birth = 0x7f100168;
  public static final int resources_text_choose_from_photo_album = 0x7f100169;
  public static final int resources_text_choose_login_method = 0x7f10016a;
  public static final int resources_text_claim_record_description = 0x7f10016b;
  public static final int resources_text_claim_record_query = 0x7f10016c;
  public static final int resources_text_claims_enquiry = 0x7f10016d;
  public static final int resources_text_claims_history = 0x7f10016e;
  public static final int resources_text_clean_up_cache = 0x7f10016f;
  public static final int resources_text_cleaned_up = 0x7f100170;
  public static final int resources_text_cleaning_up = 0x7f100171;
  public static final int resources_text_clear = 0x7f100172;
  public static final int resources_text_clear_the_cache = 0x7f100173;
  public static final int resources_text_click_retry = 0x7f100174;
  public static final int resources_text_client_name = 0x7f100175;
  public static final int resources_text_client_name_value = 0x7f100176;
  public static final int resources_text_client_policy_ack = 0x7f100177;
  public static final int resources_text_client_policy_reminder = 0x7f100178;
  public static final int resources_text_clinic = 0x7f100179;
  public static final int resources_text_clinical_visit_remaining_balance = 0x7f10017a;
  /**
   * The left and right bracket names are neighbours at 0x7f10017b and 0x7f10017c. Their
   * closing-mark cousins ending in right_parenthesis are scattered, at 0x7f100199, 0x7f1001ba,
   * 0x7f100249 and 0x7f1002d6.
   */
  public static final int resources_text_code_left_bracket = 0x7f10017b;
  public static final int resources_text_code_right_bracket = 0x7f10017c;
  public static final int resources_text_code_scan_un_identify = 0x7f10017d;
  public static final int resources_text_code_second_count_down = 0x7f10017e;
  public static final int resources_text_comma = 0x7f10017f;
  public static final int resources_text_common_country_region = 0x7f100180;
  public static final int resources_text_common_label = 0x7f100181;
  public static final int resources_text_common_service = 0x7f100182;
  public static final int resources_text_common_tips = 0x7f100183;
  public static final int resources_text_compensated = 0x7f100184;
  public static final int resources_text_complete = 0x7f100185;
  public static final int resources_text_confirm = 0x7f100186;
  public static final int resources_text_confirm_direct_promotion_close = 0x7f100187;
  public static final int resources_text_confirm_exit = 0x7f100188;
  public static final int resources_text_consultancy_service = 0x7f100189;
  public static final int resources_text_consultancy_service_tip = 0x7f10018a;
  public static final int resources_text_contact = 0x7f10018b;
  public static final int resources_text_contact_by_email = 0x7f10018c;
  public static final int resources_text_contact_phone = 0x7f10018d;
  public static final int resources_text_contact_us = 0x7f10018e;
  public static final int resources_text_copied = 0x7f10018f;
  public static final int resources_text_copy = 0x7f100190;
  public static final int resources_text_counted_from_account_opening = 0x7f100191;
  public static final int resources_text_country_or_region = 0x7f100192;
  public static final int resources_text_country_region_code_digits = 0x7f100193;
  /**
   * The cpf_ names here (0x7f100194 to 0x7f100199) and the mpf_ names further on (0x7f100243 to
   * 0x7f10024a) form two separate blocks. Similar suffixes such as my_file or note_items still get
   * different values in each block.
   */
  public static final int resources_text_cpf_account = 0x7f100194;
  public static final int resources_text_cpf_business = 0x7f100195;
  public static final int resources_text_cpf_hot_line_value = 0x7f100196;
  public static final int resources_text_cpf_my_file = 0x7f100197;
  public static final int resources_text_cpf_note_items = 0x7f100198;
  public static final int resources_text_cpf_right_parenthesis = 0x7f100199;
  public static final int resources_text_crossbar = 0x7f10019a;
  public static final int resources_text_current_exchange_rate = 0x7f10019b;
  public static final int resources_text_customer_assistant = 0x7f10019c;
  public static final int resources_text_customer_english_name_optional = 0x7f10019d;
  public static final int resources_text_customer_information_card = 0x7f10019e;
  public static final int resources_text_customer_message = 0x7f10019f;
  public static final int resources_text_date_of_birth = 0x7f1001a0;
  public static final int resources_text_date_of_completion = 0x7f1001a1;
  public static final int resources_text_date_of_submission = 0x7f1001a2;
  public static final int resources_text_debug_panel = 0x7f1001a3;
  public static final int resources_text_dial = 0x7f1001a4;
  public static final int resources_text_dial_phone = 0x7f1001a5;
  public static final int resources_text_direct_promotion_apply_time = 0x7f1001a6;
  public static final int resources_text_direct_promotion_change = 0x7f1001a7;
  public static final int resources_text_direct_promotion_close = 0x7f1001a8;
  public static final int resources_text_direct_promotion_open = 0x7f1001a9;
  public static final int resources_text_direct_promotion_setting = 0x7f1001aa;
  public static final int resources_text_direct_promotion_term = 0x7f1001ab;
  public static final int resources_text_direct_promotion_tip = 0x7f1001ac;
  public static final int resources_text_disagree = 0x7f1001ad;
  public static final int resources_text_disagree_direct_promotion = 0x7f1001ae;
  public static final int resources_text_doctor_name = 0x7f1001af;
  public static final int resources_text_done = 0x7f1001b0;
  public static final int resources_text_download = 0x7f1001b1;
  public static final int resources_text_each_period_should_pay = 0x7f1001b2;
  public static final int resources_text_eb_account_has_registered = 0x7f1001b3;
  public static final int resources_text_eb_business = 0x7f1001b4;
  public static final int resources_text_eb_clinical_remain_balance_description = 0x7f1001b5;
  public static final int resources_text_eb_information_not_match_and_re_enter = 0x7f1001b6;
  public static final int resources_text_eb_note_items = 0x7f1001b7;
  public static final int resources_text_eb_policy_number = 0x7f1001b8;
  public static final int resources_text_eb_qr_code_expired = 0x7f1001b9;
  public static final int resources_text_eb_right_parenthesis = 0x7f1001ba;
  public static final int resources_text_edda = 0x7f1001bb;
  public static final int resources_text_effective = 0x7f1001bc;
  public static final int resources_text_email_verification = 0x7f1001bd;
  /**
   * employe_benefit_account (0x7f1001be) sorts before employee_benefit_account (0x7f1001bf)
   * because '_' (0x5f) comes before 'e' (0x65). They are two distinct constants.
   */
  public static final int resources_text_employe_benefit_account = 0x7f1001be;
  public static final int resources_text_employee_benefit_account = 0x7f1001bf;
  public static final int resources_text_employee_benefit_insurance_policy = 0x7f1001c0;
  public static final int resources_text_employee_benefits = 0x7f1001c1;
  public static final int resources_text_employee_benefits_card = 0x7f1001c2;
  public static final int resources_text_employee_benefits_email = 0x7f1001c3;
  public static final int resources_text_employee_benefits_hot_line = 0x7f1001c4;
  public static final int resources_text_employee_benefits_hot_line_value = 0x7f1001c5;
  public static final int resources_text_employer = 0x7f1001c6;
  /**
   * english (0x7f1001c7), simplified_chinese (0x7f1002f2) and traditional_chinese (0x7f100311) are
   * far apart, so a set of language names has to list each constant.
   */
  public static final int resources_text_english = 0x7f1001c7;
  public static final int resources_text_eps_id = 0x7f1001c8;
  public static final int resources_text_eps_login = 0x7f1001c9;
  public static final int resources_text_eps_none_email_or_mobile = 0x7f1001ca;
  public static final int resources_text_equal_sign = 0x7f1001cb;
  public static final int resources_text_equivalent_hkd = 0x7f1001cc;
  public static final int resources_text_error_report = 0x7f1001cd;
  public static final int resources_text_exceeded_the_time_limit = 0x7f1001ce;
  public static final int resources_text_exit_while_disagree = 0x7f1001cf;
  public static final int resources_text_experience_immediately = 0x7f1001d0;
  public static final int resources_text_expire_code = 0x7f1001d1;
  public static final int resources_text_explore = 0x7f1001d2;
  public static final int resources_text_facebook = 0x7f1001d3;
  public static final int resources_text_fail_to_clean_up = 0x7f1001d4;
  public static final int resources_text_failed_identify_code = 0x7f1001d5;
  public static final int resources_text_failed_replacement = 0x7f1001d6;
  public static final int resources_text_failed_submit_application = 0x7f1001d7;
  public static final int resources_text_failed_to_process = 0x7f1001d8;
  public static final int resources_text_field_default = 0x7f1001d9;
  public static final int resources_text_fingerprint_replace_business_password = 0x7f1001da;
  public static final int resources_text_forget_pwd = 0x7f1001db;
  public static final int resources_text_forgot_security_password = 0x7f1001dc;
  public static final int resources_text_fps_tips = 0x7f1001dd;
  public static final int resources_text_fund_name = 0x7f1001de;
  public static final int resources_text_gaode_map = 0x7f1001df;
  public static final int resources_text_get_verify_code = 0x7f1001e0;
  public static final int resources_text_give_up = 0x7f1001e1;
  public static final int resources_text_global_emergency_assistance = 0x7f1001e2;
  public static final int resources_text_global_emergency_assistance_value = 0x7f1001e3;
  public static final int resources_text_go_to_read = 0x7f1001e4;
  public static final int resources_text_go_to_set = 0x7f1001e5;
  public static final int resources_text_google_map = 0x7f1001e6;
  public static final int resources_text_got_it = 0x7f1001e7;
  public static final int resources_text_guarantee_name = 0x7f1001e8;
  public static final int resources_text_guarantee_table = 0x7f1001e9;
  public static final int resources_text_guaranteed_due_date = 0x7f1001ea;
  public static final int resources_text_guaranteed_due_date_basic = 0x7f1001eb;
  public static final int resources_text_half_a_year_payment = 0x7f1001ec;
  public static final int resources_text_has_submit = 0x7f1001ed;
  public static final int resources_text_have_paid = 0x7f1001ee;
  public static final int resources_text_have_successfully_connected = 0x7f1001ef;
  public static final int resources_text_history_record = 0x7f1001f0;
  /**
   * hong_kong and hong_kong_phone take 0x7f1001f1 and 0x7f1001f2. The macao pair later takes
   * 0x7f10022c and 0x7f10022d in the same pattern.
   */
  public static final int resources_text_hong_kong = 0x7f1001f1;
  public static final int resources_text_hong_kong_phone = 0x7f1001f2;
  public static final int resources_text_hospital = 0x7f1001f3;
  public static final int resources_text_hot_recommended = 0x7f1001f4;
  public static final int resources_text_i_have_paid = 0x7f1001f5;
  public static final int resources_text_id_number_optional = 0x7f1001f6;
  public static final int resources_text_immediate_treatment = 0x7f1001f7;
  public static final int resources_text_inapplicable = 0x7f1001f8;
  public static final int resources_text_individual_insurance_record_inactive = 0x7f1001f9;
  public static final int resources_text_information_error_and_retry_later = 0x7f1001fa;
  public static final int resources_text_initiating_consultant = 0x7f1001fb;
  public static final int resources_text_inline_terms = 0x7f1001fc;
  public static final int resources_text_input_again_for_confirm = 0x7f1001fd;
  public static final int resources_text_input_bus_pwd = 0x7f1001fe;
  public static final int resources_text_input_eps_id = 0x7f1001ff;
  public static final int resources_text_input_method = 0x7f100200;
  public static final int resources_text_input_new_bus_pwd = 0x7f100201;
  public static final int resources_text_input_old_bus_pwd_first = 0x7f100202;
  public static final int resources_text_input_password = 0x7f100203;
  public static final int resources_text_input_password_first = 0x7f100204;
  public static final int resources_text_input_phone_number = 0x7f100205;
  public static final int resources_text_input_pwd_once_again = 0x7f100206;
  public static final int resources_text_input_region_code = 0x7f100207;
  public static final int resources_text_input_verify_code = 0x7f100208;
  public static final int resources_text_insurance_account = 0x7f100209;
  public static final int resources_text_insurance_age = 0x7f10020a;
  public static final int resources_text_insurance_application = 0x7f10020b;
  public static final int resources_text_insurance_lecture = 0x7f10020c;
  public static final int resources_text_insurance_message = 0x7f10020d;
  public static final int resources_text_insured = 0x7f10020e;
  public static final int resources_text_insured_phone_verification = 0x7f10020f;
  public static final int resources_text_invalid = 0x7f100210;
  public static final int resources_text_investment_instruction = 0x7f100211;
  public static final int resources_text_investment_instruction_remark = 0x7f100212;
  public static final int resources_text_jockey_provider_account = 0x7f100213;
  public static final int resources_text_jockey_provider_ekyc = 0x7f100214;
  public static final int resources_text_jockey_provider_mine = 0x7f100215;
  public static final int resources_text_join_date = 0x7f100216;
  public static final int resources_text_jump_interval = 0x7f100217;
  public static final int resources_text_language_selection = 0x7f100218;
  public static final int resources_text_latest_processing_day = 0x7f100219;
  public static final int resources_text_life_insurance_business = 0x7f10021a;
  public static final int resources_text_link = 0x7f10021b;
  public static final int resources_text_link_company_immediately = 0x7f10021c;
  public static final int resources_text_link_company_record = 0x7f10021d;
  public static final int resources_text_link_company_record_contact_phone_one = 0x7f10021e;
  public static final int resources_text_link_company_record_contact_phone_two = 0x7f10021f;
  public static final int resources_text_link_company_record_reminder = 0x7f100220;
  public static final int resources_text_link_contact_phone_hong_kong = 0x7f100221;
  public static final int resources_text_link_contact_phone_macau = 0x7f100222;
  public static final int resources_text_link_success = 0x7f100223;
  public static final int resources_text_linking_company_record = 0x7f100224;
  public static final int resources_text_loading_pay_result = 0x7f100225;
  public static final int resources_text_log_out = 0x7f100226;
  public static final int resources_text_login = 0x7f100227;
  public static final int resources_text_login_again_and_immediately_link = 0x7f100228;
  public static final int resources_text_login_instructions = 0x7f100229;
  public static final int resources_text_login_register = 0x7f10022a;
  public static final int resources_text_look_over = 0x7f10022b;
  public static final int resources_text_macao = 0x7f10022c;
  public static final int resources_text_macao_phone = 0x7f10022d;
  public static final int resources_text_mandatory_contributions = 0x7f10022e;
  public static final int resources_text_manual_binding = 0x7f10022f;
  public static final int resources_text_market_message = 0x7f100230;
  public static final int resources_text_mas_number = 0x7f100231;
  public static final int resources_text_mass_mutual = 0x7f100232;
  public static final int resources_text_mass_mutual_leave = 0x7f100233;
  public static final int resources_text_match_again = 0x7f100234;
  public static final int resources_text_match_result = 0x7f100235;
  public static final int resources_text_match_start = 0x7f100236;
  public static final int resources_text_medical_clinic = 0x7f100237;
  public static final int resources_text_medical_resource_query = 0x7f100238;
  public static final int resources_text_medical_resource_remarks = 0x7f100239;
  public static final int resources_text_member = 0x7f10023a;
  public static final int resources_text_member_id = 0x7f10023b;
  /**
   * member_id_with_value (0x7f10023c) directly follows member_id (0x7f10023b).
   * plan_number_with_value (0x7f10028e) follows plan_number (0x7f10028d) the same way.
   */
  public static final int resources_text_member_id_with_value = 0x7f10023c;
  public static final int resources_text_member_name = 0x7f10023d;
  public static final int resources_text_member_selection = 0x7f10023e;
  public static final int resources_text_modify_pwd_success = 0x7f10023f;
  public static final int resources_text_modify_security_password = 0x7f100240;
  public static final int resources_text_monthly_payment = 0x7f100241;
  public static final int resources_text_more = 0x7f100242;
  public static final int resources_text_mpf_account = 0x7f100243;
  public static final int resources_text_mpf_business = 0x7f100244;
  public static final int resources_text_mpf_date_of_birth = 0x7f100245;
  public static final int resources_text_mpf_my_file = 0x7f100246;
  public static final int resources_text_mpf_none_mobile = 0x7f100247;
  public static final int resources_text_mpf_note_items = 0x7f100248;
  public static final int resources_text_mpf_right_parenthesis = 0x7f100249;
  public static final int resources_text_mpf_service_message = 0x7f10024a;
  public static final int resources_text_msh_tips = 0x7f10024b;
  public static final int resources_text_my_consultant = 0x7f10024c;
  public static final int resources_text_my_file = 0x7f10024d;
  public static final int resources_text_my_insured_apply = 0x7f10024e;
  public static final int resources_text_my_policy = 0x7f10024f;
  public static final int resources_text_net_contribution_amount = 0x7f100250;
  public static final int resources_text_network_check_state_and_retry = 0x7f100251;
  public static final int resources_text_network_exception_and_retry = 0x7f100252;
  public static final int resources_text_network_exception_has_en_retry = 0x7f100253;
  public static final int resources_text_next_step = 0x7f100254;
  public static final int resources_text_no_consultant = 0x7f100255;
  public static final int resources_text_no_content = 0x7f100256;
  public static final int resources_text_no_latest_content = 0x7f100257;
  public static final int resources_text_no_record = 0x7f100258;
  public static final int resources_text_no_record_different_simplified = 0x7f100259;
  public static final int resources_text_no_result = 0x7f10025a;
  public static final int resources_text_no_search_result = 0x7f10025b;
  public static final int resources_text_non_scheduled_premium = 0x7f10025c;
  public static final int resources_text_not_remind = 0x7f10025d;
  public static final int resources_text_not_show_again = 0x7f10025e;
  public static final int resources_text_not_yet_agreed_cpf_important_notice = 0x7f10025f;
  public static final int resources_text_not_yet_agreed_mpf_important_notice = 0x7f100260;
  public static final int resources_text_note_items = 0x7f100261;
  public static final int resources_text_notification_content_not_available = 0x7f100262;
  public static final int resources_text_open = 0x7f100263;
  public static final int resources_text_open_biometrics = 0x7f100264;
  public static final int resources_text_open_biometrics_failed = 0x7f100265;
  public static final int resources_text_open_biometrics_success = 0x7f100266;
  public static final int resources_text_or = 0x7f100267;
  public static final int resources_text_other_map_navigation = 0x7f100268;
  public static final int resources_text_overdue = 0x7f100269;
  public static final int resources_text_password = 0x7f10026a;
  public static final int resources_text_password_inconsistent_retry = 0x7f10026b;
  public static final int resources_text_password_new_equal_old_retry = 0x7f10026c;
  /**
   * The pay_ and payment_ names run from here to 0x7f100283. "pay_" sorts before "payment" because
   * '_' comes before 'm'.
   */
  public static final int resources_text_pay_again = 0x7f10026d;
  public static final int resources_text_pay_credit_card = 0x7f10026e;
  public static final int resources_text_pay_declaration = 0x7f10026f;
  public static final int resources_text_pay_error_tips = 0x7f100270;
  public static final int resources_text_pay_failed_tips = 0x7f100271;
  public static final int resources_text_pay_first_premium = 0x7f100272;
  public static final int resources_text_pay_fps = 0x7f100273;
  public static final int resources_text_pay_offline_tips = 0x7f100274;
  public static final int resources_text_pay_other = 0x7f100275;
  public static final int resources_text_pay_pending_tips = 0x7f100276;
  public static final int resources_text_pay_renewal_premium = 0x7f100277;
  public static final int resources_text_pay_success = 0x7f100278;
  public static final int resources_text_pay_success_tips = 0x7f100279;
  public static final int resources_text_payment_amount = 0x7f10027a;
  public static final int resources_text_payment_apply_success_hint = 0x7f10027b;
  public static final int resources_text_payment_method = 0x7f10027c;
  public static final int resources_text_payment_not_successful_re_pay = 0x7f10027d;
  public static final int resources_text_payment_notice = 0x7f10027e;
  public static final int resources_text_payment_number = 0x7f10027f;
  public static final int resources_text_payment_service = 0x7f100280;
  public static final int resources_text_payment_status_not_query_try_again_later = 0x7f100281;
  public static final int resources_text_payment_success_tips = 0x7f100282;
  public static final int resources_text_payment_tips = 0x7f100283;
  public static final int resources_text_pdf_downloading = 0x7f100284;
  public static final int resources_text_pending_confirmation_please_check = 0x7f100285;
  public static final int resources_text_personal_life_insurance_account = 0x7f100286;
  public static final int resources_text_phone_login = 0x7f100287;
  public static final int resources_text_phone_number = 0x7f100288;
  public static final int resources_text_phone_number_invalid = 0x7f100289;
  public static final int resources_text_phone_number_mismatch = 0x7f10028a;
  public static final int resources_text_photo_upload = 0x7f10028b;
  public static final int resources_text_plan_effective_date = 0x7f10028c;
  public static final int resources_text_plan_number = 0x7f10028d;
  public static final int resources_text_plan_number_with_value = 0x7f10028e;
  public static final int resources_text_please_choose = 0x7f10028f;
  public static final int resources_text_please_choose_how_to_add = 0x7f100290;
  public static final int resources_text_please_enter_correct_format = 0x7f100291;
  public static final int resources_text_please_install_the_app_first = 0x7f100292;
  public static final int resources_text_please_read_it_before_proceeding = 0x7f100293;
  public static final int resources_text_please_select_upload_method = 0x7f100294;
  public static final int resources_text_please_turn_on_device_location = 0x7f100295;
  public static final int resources_text_plus_sign = 0x7f100296;
  public static final int resources_text_policy_anniversary = 0x7f100297;
  public static final int resources_text_policy_change = 0x7f100298;
  public static final int resources_text_policy_change_premium = 0x7f100299;
  public static final int resources_text_policy_change_record = 0x7f10029a;
  public static final int resources_text_policy_change_record_description = 0x7f10029b;
  public static final int resources_text_policy_change_service = 0x7f10029c;
  public static final int resources_text_policy_effective_date = 0x7f10029d;
  public static final int resources_text_policy_holder = 0x7f10029e;
  public static final int resources_text_policy_holder_english_name = 0x7f10029f;
  public static final int resources_text_policy_holder_identification_number = 0x7f1002a0;
  public static final int resources_text_policy_number = 0x7f1002a1;
  public static final int resources_text_policy_number_colon = 0x7f1002a2;
  public static final int resources_text_policy_reinstatement_tips = 0x7f1002a3;
  public static final int resources_text_postponed = 0x7f1002a4;
  public static final int resources_text_pre_insured = 0x7f1002a5;
  public static final int resources_text_pre_pay_declaration = 0x7f1002a6;
  public static final int resources_text_pre_policy_holder = 0x7f1002a7;
  public static final int resources_text_precautions = 0x7f1002a8;
  public static final int resources_text_previous_step = 0x7f1002a9;
  public static final int resources_text_proceed = 0x7f1002aa;
  public static final int resources_text_processing = 0x7f1002ab;
  public static final int resources_text_processing_time = 0x7f1002ac;
  public static final int resources_text_product_current_area_reminder = 0x7f1002ad;
  public static final int resources_text_product_feature = 0x7f1002ae;
  public static final int resources_text_product_name = 0x7f1002af;
  public static final int resources_text_product_no_result = 0x7f1002b0;
  /**
   * product_quick_match_title (0x7f1002b1) and its _count variant (0x7f1002b2) are separate values
   * one apart.
   */
  public static final int resources_text_product_quick_match_title = 0x7f1002b1;
  public static final int resources_text_product_quick_match_title_count = 0x7f1002b2;
  public static final int resources_text_product_region = 0x7f1002b3;
  public static final int resources_text_profession = 0x7f1002b4;
  public static final int resources_text_protection_amount = 0x7f1002b5;
  public static final int resources_text_protection_category = 0x7f1002b6;
  public static final int resources_text_push_channel_name = 0x7f1002b7;
  public static final int resources_text_qr_code_binding = 0x7f1002b8;
  public static final int resources_text_qr_hint = 0x7f1002b9;
  public static final int resources_text_quarterly_payment = 0x7f1002ba;
  public static final int resources_text_query_later = 0x7f1002bb;
  public static final int resources_text_quick_easy_fund_conversion = 0x7f1002bc;
  public static final int resources_text_quick_easy_investment_instruction = 0x7f1002bd;
  public static final int resources_text_quick_match_result_tip = 0x7f1002be;
  public static final int resources_text_rate_of_return = 0x7f1002bf;
  public static final int resources_text_re_open_biometrics = 0x7f1002c0;
  public static final int resources_text_re_scan = 0x7f1002c1;
  public static final int resources_text_re_verification = 0x7f1002c2;
  public static final int resources_text_reacquire = 0x7f1002c3;
  public static final int resources_text_read = 0x7f1002c4;
  public static final int resources_text_read_and_agree = 0x7f1002c5;
  public static final int resources_text_read_important_notice = 0x7f1002c6;
  public static final int resources_text_record = 0x7f1002c7;
  public static final int resources_text_refusal_to_compensate = 0x7f1002c8;
  /**
   * regular_premium is 0x7f1002c9. Other premium names such as non_scheduled_premium (0x7f10025c)
   * sit elsewhere because of name order.
   */
  public static final int resources_text_regular_premium = 0x7f1002c9;
  public static final int resources_text_rejected = 0x7f1002ca;
  public static final int resources_text_remaining_visit_balance = 0x7f1002cb;
  public static final int resources_text_reported_failed = 0x7f1002cc;
  public static final int resources_text_reported_success = 0x7f1002cd;
  public static final int resources_text_reporting = 0x7f1002ce;
  public static final int resources_text_resend = 0x7f1002cf;
  public static final int resources_text_reserved_renewal_premium = 0x7f1002d0;
  public static final int resources_text_reserved_renewal_premium_tips = 0x7f1002d1;
  public static final int resources_text_reset = 0x7f1002d2;
  public static final int resources_text_reset_search_criteria = 0x7f1002d3;
  public static final int resources_text_retry = 0x7f1002d4;
  public static final int resources_text_review_completed = 0x7f1002d5;
  public static final int resources_text_right_parenthesis = 0x7f1002d6;
  public static final int resources_text_run_in_root_or_simulator = 0x7f1002d7;
  public static final int resources_text_save_failed = 0x7f1002d8;
  public static final int resources_text_save_success = 0x7f1002d9;
  public static final int resources_text_save_to_phone = 0x7f1002da;
  public static final int resources_text_scan_code_login = 0x7f1002db;
  public static final int resources_text_search = 0x7f1002dc;
  public static final int resources_text_search_in_this_area = 0x7f1002dd;
  public static final int resources_text_security_password_management = 0x7f1002de;
  public static final int resources_text_select_investment_percentage = 0x7f1002df;
  public static final int resources_text_select_pay_method = 0x7f1002e0;
  public static final int resources_text_send_email_verify_code_hint = 0x7f1002e1;
  public static final int resources_text_send_verify_code_hint = 0x7f1002e2;
  public static final int resources_text_service_policy = 0x7f1002e3;
  public static final int resources_text_session_expire = 0x7f1002e4;
  public static final int resources_text_session_invalid = 0x7f1002e5;
  public static final int resources_text_set_biometrics = 0x7f1002e6;
  public static final int resources_text_set_bus_pwd_hint = 0x7f1002e7;
  public static final int resources_text_set_personal_bus_pwd_first = 0x7f1002e8;
  public static final int resources_text_set_pwd_success = 0x7f1002e9;
  public static final int resources_text_set_security_password = 0x7f1002ea;
  public static final int resources_text_settings = 0x7f1002eb;
  public static final int resources_text_share_to = 0x7f1002ec;
  public static final int resources_text_sharing_success = 0x7f1002ed;
  public static final int resources_text_simple_rework = 0x7f1002ee;
  public static final int resources_text_simple_rework_consultant_service_description = 0x7f1002ef;
  public static final int resources_text_simple_rework_consultant_service_instructions = 0x7f1002f0;
  public static final int resources_text_simple_rework_description = 0x7f1002f1;
  /**
   * simple_rework names take 0x7f1002ee to 0x7f1002f1, while resources_text_about_simple_rework,
   * near the start of this block, is 0x7f100121.
   */
  public static final int resources_text_simplified_chinese = 0x7f1002f2;
  public static final int resources_text_skip_binding = 0x7f1002f3;
  public static final int resources_text_skip_open_biometrics = 0x7f1002f4;
  public static final int resources_text_skip_resume_payment = 0x7f1002f5;
  public static final int resources_text_starting_time = 0x7f1002f6;
  public static final int resources_text_storage_permission = 0x7f1002f7;
  public static final int resources_text_strong_cpf_enquiry_hot_line = 0x7f1002f8;
  public static final int resources_text_strong_cpf_enquiry_hot_line_value = 0x7f1002f9;
  public static final int resources_text_strong_fund_enquiry_hot_line = 0x7f1002fa;
  public static final int resources_text_strong_fund_enquiry_hot_line_value = 0x7f1002fb;
  public static final int resources_text_submit_success = 0x7f1002fc;
  public static final int resources_text_submit_time = 0x7f1002fd;
  public static final int resources_text_submitted = 0x7f1002fe;
  public static final int resources_text_submitted_pending_approval_by_the_company = 0x7f1002ff;
  public static final int resources_text_success_bound_to_account = 0x7f100300;
  public static final int resources_text_successful_replacement = 0x7f100301;
  public static final int resources_text_supplementary_questionnaire = 0x7f100302;
  public static final int resources_text_supplementary_questionnaire_g03 = 0x7f100303;
  public static final int resources_text_system_message = 0x7f100304;
  public static final int resources_text_tab_home = 0x7f100305;
  public static final int resources_text_tab_message = 0x7f100306;
  public static final int resources_text_tab_mine = 0x7f100307;
  public static final int resources_text_tab_product = 0x7f100308;
  public static final int resources_text_take_a_picture = 0x7f100309;
  public static final int resources_text_terms_and_conditions = 0x7f10030a;
  public static final int resources_text_to_be_followed = 0x7f10030b;
  public static final int resources_text_to_be_processed = 0x7f10030c;
  public static final int resources_text_to_pay = 0x7f10030d;
  public static final int resources_text_to_payment = 0x7f10030e;
  public static final int resources_text_to_verify = 0x7f10030f;
  public static final int resources_text_touch_id_not_recognized = 0x7f100310;
  /**
   * twice_signature_apk follows traditional_chinese at 0x7f100312 because "tw" sorts after "tr".
   */
  public static final int resources_text_traditional_chinese = 0x7f100311;
  public static final int resources_text_twice_signature_apk = 0x7f100312;
  public static final int resources_text_two_replacements = 0x7f100313;
  public static final int resources_text_type_selection = 0x7f100314;
  public static final int resources_text_unexpected_date = 0x7f100315;
  public static final int resources_text_unread = 0x7f100316;
  public static final int resources_text_upgrade_immediately = 0x7f100317;
  public static final int resources_text_use_eps_login = 0x7f100318;
  public static final int resources_text_use_mobile_network_open_file_tips = 0x7f100319;
  public static final int resources_text_use_new_phone_number_log_in = 0x7f10031a;
  public static final int resources_text_use_other_method_login = 0x7f10031b;
  public static final int resources_text_user_unbind = 0x7f10031c;
  public static final int resources_text_verification = 0x7f10031d;
  public static final int resources_text_verification_code_error = 0x7f10031e;
  public static final int resources_text_verification_code_expired = 0x7f10031f;
  public static final int resources_text_verified_successfully = 0x7f100320;
  public static final int resources_text_verify_by_email = 0x7f100321;
  public static final int resources_text_verify_by_phone = 0x7f100322;
  public static final int resources_text_verify_personal_info_success = 0x7f100323;
  public static final int resources_text_verify_touch_id = 0x7f100324;
  public static final int resources_text_view_info = 0x7f100325;
  public static final int resources_text_view_this_information_need_switch_account = 0x7f100326;
  public static final int resources_text_view_welfare_card = 0x7f100327;
  public static final int resources_text_visit_wan_tong_cpf_official_website = 0x7f100328;
  public static final int resources_text_visit_wan_tong_employee_benefits_website = 0x7f100329;
  public static final int resources_text_visit_wan_tong_mpf_official_website = 0x7f10032a;
  public static final int resources_text_voluntary_contributions = 0x7f10032b;
  public static final int resources_text_wait_amount_item = 0x7f10032c;
  public static final int resources_text_weixin_not_installed = 0x7f10032d;
  public static final int resources_text_weixin_not_support = 0x7f10032e;
  public static final int resources_text_weixin_timeline = 0x7f10032f;
  public static final int resources_text_weixin_wechat = 0x7f100330;
  public static final int resources_text_welcome_message = 0x7f100331;
  public static final int resources_text_whatsapp = 0x7f100332;
  public static final int resources_text_whatsapp_not_installed = 0x7f100333;
  /**
   * The three whether_to_abandon_ names take 0x7f100334 to 0x7f100336 in sorted order: modify,
   * then reset, then set.
   */
  public static final int resources_text_whether_to_abandon_modify_pwd = 0x7f100334;
  public static final int resources_text_whether_to_abandon_reset_pwd = 0x7f100335;
  public static final int resources_text_whether_to_abandon_set_pwd = 0x7f100336;
  public static final int resources_text_widget_load_more_failed = 0x7f100337;
  public static final int resources_text_withdrawals = 0x7f100338;
  public static final int resources_text_yes = 0x7f100339;
  /**
   * This constant comes after resources_text_yes (0x7f100339) even though its name sorts earlier,
   * and its value 0x7f10033a follows list position. The last name in this block follows at
   * 0x7f10033b.
   */
  public static final int resources_text_soltalio_news = 0x7f10033a;
  public static final int resources_text_your_consultant = 0x7f10033b;
  /**
   * resources_view_pager_bottom_sheet_behavior sorts after every resources_text_ name because 'v'
   * comes after 't'. The result_ names follow because "resu" sorts after "reso".
   */
  public static final int resources_view_pager_bottom_sheet_behavior = 0x7f10033c;
  public static final int result_chip_auth = 0x7f10033d;
  public static final int result_first_name = 0x7f10033e;
  public static final int result_gender = 0x7f10033f;
  public static final int result_last_name = 0x7f100340;
  public static final int result_nationality = 0x7f100341;
  public static final int result_passive_auth = 0x7f100342;
  public static final int result_state = 0x7f100343;
  public static final int save_full_picture = 0x7f100344;
  public static final int scanning = 0x7f100345;
  public static final int search = 0x7f100346;
  public static final int search_backwards = 0x7f100347;
  public static final int search_document = 0x7f100348;
  public static final int search_forwards = 0x7f100349;
  public static final int search_menu_title = 0x7f10034a;
  /**
   * The trailing underscore is part of this name. searching_ sorts after search_menu_title because
   * '_' comes before 'i'.
   */
  public static final int searching_ = 0x7f10034b;
  public static final int select_text = 0x7f10034c;
  public static final int status_bar_notification_info_overflow = 0x7f10034d;
  public static final int strike_out = 0x7f10034e;
  public static final int submit = 0x7f10034f;
  public static final int summary_collapsed_preference_list = 0x7f100350;
  public static final int takePicture = 0x7f100351;
  public static final int text_cancel = 0x7f100352;
  public static final int text_main_exit = 0x7f100353;
  public static final int text_not_found = 0x7f100354;
  public static final int text_ok = 0x7f100355;
  public static final int toast_autofocus_failure = 0x7f100356;
  public static final int toggle_links = 0x7f100357;
  public static final int toggle_reflow_mode = 0x7f100358;
  public static final int too_far_away = 0x7f100359;
  public static final int tv_QQ_share_way = 0x7f10035a;
  public static final int tv_email_share_way = 0x7f10035b;
  public static final int tv_http_share_way = 0x7f10035c;
  public static final int tv_httpupload_title = 0x7f10035d;
  public static final int tv_wexin_share_way = 0x7f10035e;
  /**
   * The 13 ui_core_ names run 0x7f10035f to 0x7f10036b. ui_core_123 comes first because digits
   * sort before letters.
   */
  public static final int ui_core_123 = 0x7f10035f;
  public static final int ui_core_abc = 0x7f100360;
  public static final int ui_core_amp = 0x7f100361;
  public static final int ui_core_expand_text_view_fold = 0x7f100362;
  public static final int ui_core_expand_text_view_unfold = 0x7f100363;
  public static final int ui_core_text_cancel = 0x7f100364;
  public static final int ui_core_text_complete = 0x7f100365;
  public static final int ui_core_text_day = 0x7f100366;
  public static final int ui_core_text_hour = 0x7f100367;
  public static final int ui_core_text_minute = 0x7f100368;
  public static final int ui_core_text_month = 0x7f100369;
  public static final int ui_core_text_second = 0x7f10036a;
  public static final int ui_core_text_year = 0x7f10036b;
  public static final int underline = 0x7f10036c;
  public static final int unsupport_auto_focus = 0x7f10036d;
  public static final int unsupportflash = 0x7f10036e;
  public static final int upload_File_failed = 0x7f10036f;
  public static final int upload_success = 0x7f100370;
  public static final int v7_preference_off = 0x7f100371;
  public static final int v7_preference_on = 0x7f100372;
  public static final int visa = 0x7f100373;
  public static final int yes = 0x7f100374;
  /**
   * Eighteen names with one shared prefix take 0x7f100375 to 0x7f100386 in a row.
   */
  public static final int yfekyc_text_access_to_camera_not_allowed_please_allow = 0x7f100375;
  public static final int yfekyc_text_cannot_detect_gravity_sensor_please_try_again = 0x7f100376;
  public static final int yfekyc_text_cannot_detect_nfc_please_turn_on_try_again = 0x7f100377;
  public static final int yfekyc_text_ekyc = 0x7f100378;
  public static final int yfekyc_text_en = 0x7f100379;
  public static final int yfekyc_text_exit_verification = 0x7f10037a;
  public static final int yfekyc_text_failed_to_do_ocr_please_try_again = 0x7f10037b;
  public static final int yfekyc_text_google_play_services_not_pre_installed = 0x7f10037c;
  public static final int yfekyc_text_invalid_id_card_please_try_again = 0x7f10037d;
  public static final int yfekyc_text_re_verify = 0x7f10037e;
  public static final int yfekyc_text_sc = 0x7f10037f;
  public static final int yfekyc_text_scan_qr_code_open_ekyc = 0x7f100380;
  public static final int yfekyc_text_scan_qr_code_un_identify = 0x7f100381;
  public static final int yfekyc_text_session_expired_please_try_again = 0x7f100382;
  public static final int yfekyc_text_system_error_please_try_again = 0x7f100383;
  public static final int yfekyc_text_tc = 0x7f100384;
  public static final int yfekyc_text_unable_to_detect_id_card_please_try_again = 0x7f100385;
  public static final int yfekyc_text_verification_complete_synchronization_result = 0x7f100386;
  /**
   * This constant sits after the block above although its name sorts earlier, and its value
   * 0x7f100387 still follows list position.
   */
  public static final int soltalio_file_provider_authorities = 0x7f100387;
  /**
   * The final four names share one prefix and run 0x7f100388 to 0x7f10038b.
   */
  public static final int zxing_app_name = 0x7f100388;
  public static final int zxing_button_ok = 0x7f100389;
  public static final int zxing_msg_camera_framework_bug = 0x7f10038a;
  /**
   * Holds the highest value in the class, 0x7f10038b, which is 907 above the base and 2131755915
   * in decimal.
   */
  public static final int zxing_msg_default_status = 0x7f10038b;
}
