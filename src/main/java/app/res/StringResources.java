/*
 * Holds named int identifiers for string entries, one public static final field per entry, read by
 * other code by field name. Of the 727 fields, 722 take their value from a constant initializer
 * and are compile-time constants, so the compiler copies each number into every class that
 * references it. The other five are blank finals, given their values in the static block at the
 * end of the class, so callers read them from this class at run time and only these five make the
 * class initialize when touched. Values rise strictly in declaration order from 2131755064 to
 * 2131755915, which keeps every field's number distinct.
 */
package app.res;

/**
 * The class is final, so nothing can extend it, and it declares no constructor, so the compiler
 * supplies a default one; an instance would carry no state, because every member is static and
 * callers reach the fields through the class name. Nothing here has a method, so all behaviour is
 * plain field reads. Because no field can be reassigned after class initialization, any code that
 * holds one of these numbers sees the same value for the life of the program.
 */
public final class StringResources {
    /**
     * This field opens a run of 27 fields whose values climb by exactly one from 2131755064 to
     * 2131755090, ending at abc_toolbar_collapse_description. The Java language does not check
     * that two static fields hold different numbers, so distinctness rests wholly on the strict
     * rise kept through the whole class. A value reused by hand would still compile, and two names
     * would then resolve to the same number.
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
     * The sequence jumps here: accept is 2131755091 but app_name is 2131755095, so 2131755092 to
     * 2131755094 belong to no field in this class. Code that reaches one identifier by adding an
     * offset to another would land on a number with no name; for example, accept plus one gives
     * 2131755092, which matches nothing below.
     */
    public static final int accept = 2131755091;
    public static final int app_name = 2131755095;
    public static final int appbar_scrolling_view_behavior = 2131755096;
    /**
     * Another jump, from 2131755096 to 2131755100, comes before five consecutive values 2131755100
     * to 2131755104. Neighbouring names therefore do not imply neighbouring numbers, and the order
     * of the names alone is not enough to predict a value.
     */
    public static final int biometric_error_enrolled_fingerprints_change = 2131755100;
    public static final int biometric_error_fingerprints_not_enrolled = 2131755101;
    public static final int biometric_error_lock_screen_not_been_set = 2131755102;
    public static final int biometric_error_no_hardware_detected = 2131755103;
    public static final int biometric_error_version_not_supported = 2131755104;
    public static final int bottom_sheet_behavior = 2131755105;
    /**
     * Several fields with similar names hold different numbers: cancel is 2131755106,
     * resources_text_cancel is 2131755352, text_cancel is 2131755858 and ui_core_text_cancel is
     * 2131755876. Swapping one for another still compiles, because all four are plain ints, but
     * the caller then gets a different entry.
     */
    public static final int cancel = 2131755106;
    /**
     * cannot_open_buffer through character_counter_pattern take the five consecutive values
     * 2131755110 to 2131755115 after a gap of three from cancel. The names ending in _Reason and
     * _Path keep their capital letters; they are ordinary identifiers and hold only a number, like
     * every other field.
     */
    public static final int cannot_open_buffer = 2131755110;
    public static final int cannot_open_document = 2131755111;
    public static final int cannot_open_document_Reason = 2131755112;
    public static final int cannot_open_file_Path = 2131755113;
    public static final int character_counter_content_description = 2131755114;
    public static final int character_counter_pattern = 2131755115;
    /**
     * choose_value sits alone at 2131755121, five past character_counter_pattern, and the next
     * field jumps again by five to 2131755126.
     */
    public static final int choose_value = 2131755121;
    /**
     * From here 41 fields take the unbroken values 2131755126 to 2131755166, each one more than
     * the one before, through common_signin_button_text_long. Since every one of these is a
     * compile-time constant, a class that reads them holds its own copy of the number; if a value
     * here changes, each such class keeps the old number until it is compiled again.
     */
    public static final int com_facebook_device_auth_instructions = 2131755126;
    public static final int com_facebook_image_download_unknown_error = 2131755127;
    public static final int com_facebook_internet_permission_error_message = 2131755128;
    public static final int com_facebook_internet_permission_error_title = 2131755129;
    public static final int com_facebook_like_button_liked = 2131755130;
    public static final int com_facebook_like_button_not_liked = 2131755131;
    public static final int com_facebook_loading = 2131755132;
    public static final int com_facebook_loginview_cancel_action = 2131755133;
    public static final int com_facebook_loginview_log_in_button = 2131755134;
    public static final int com_facebook_loginview_log_in_button_continue = 2131755135;
    public static final int com_facebook_loginview_log_in_button_long = 2131755136;
    public static final int com_facebook_loginview_log_out_action = 2131755137;
    public static final int com_facebook_loginview_log_out_button = 2131755138;
    public static final int com_facebook_loginview_logged_in_as = 2131755139;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131755140;
    public static final int com_facebook_send_button_text = 2131755141;
    public static final int com_facebook_share_button_text = 2131755142;
    public static final int com_facebook_smart_device_instructions = 2131755143;
    public static final int com_facebook_smart_device_instructions_or = 2131755144;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131755145;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131755146;
    public static final int com_facebook_smart_login_confirmation_title = 2131755147;
    public static final int com_facebook_tooltip_default = 2131755148;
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
    /**
     * After 2131755166 the values skip to 2131755169 for copied_to_clipboard, then run 2131755170
     * to 2131755172 for the three copy fields. The next field, delete, leaps to 2131755181, a jump
     * of nine.
     */
    public static final int copied_to_clipboard = 2131755169;
    /**
     * copy holds 2131755170 while resources_text_copy holds 2131755408 and resources_text_copied
     * holds 2131755407; the shorter names do not share numbers with their longer counterparts.
     */
    public static final int copy = 2131755170;
    public static final int copy_text = 2131755171;
    public static final int copy_text_to_the_clipboard = 2131755172;
    public static final int delete = 2131755181;
    public static final int dismiss = 2131755184;
    /**
     * The trailing underscore in document_has_changes_save_them_ is part of the identifier, as
     * with searching_ further down; it marks nothing in the code. Values here run 2131755186 to
     * 2131755190 without a break.
     */
    public static final int document_has_changes_save_them_ = 2131755186;
    public static final int draw_annotation = 2131755187;
    public static final int edit_annotations = 2131755188;
    public static final int enter_password = 2131755189;
    public static final int entering_reflow_mode = 2131755190;
    /**
     * A jump of 13 separates entering_reflow_mode at 2131755190 from expand_button_title at
     * 2131755203, the second largest step in the class after the one before the last five fields.
     */
    public static final int expand_button_title = 2131755203;
    public static final int fab_transformation_scrim_behavior = 2131755204;
    public static final int fab_transformation_sheet_behavior = 2131755205;
    public static final int fcm_fallback_notification_channel_label = 2131755208;
    public static final int fill_out_text_field = 2131755211;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755218;
    public static final int highlight = 2131755219;
    public static final int home_main_tab_name = 2131755220;
    public static final int ink = 2131755224;
    public static final int leaving_reflow_mode = 2131755230;
    /**
     * These nine fields take 2131755231 to 2131755239 in order. Despite names such as
     * isOpenSource, libraryVersion, authorWebsite or licenseLink, each holds only an int
     * identifier, not a flag, a version, an address or any text, and reading it gives the number
     * shown.
     */
    public static final int library_android_database_sqlcipher_author = 2131755231;
    public static final int library_android_database_sqlcipher_authorWebsite = 2131755232;
    public static final int library_android_database_sqlcipher_isOpenSource = 2131755233;
    public static final int library_android_database_sqlcipher_libraryDescription = 2131755234;
    public static final int library_android_database_sqlcipher_libraryName = 2131755235;
    public static final int library_android_database_sqlcipher_libraryVersion = 2131755236;
    public static final int library_android_database_sqlcipher_libraryWebsite = 2131755237;
    public static final int library_android_database_sqlcipher_licenseLink = 2131755238;
    public static final int library_android_database_sqlcipher_repositoryLink = 2131755239;
    public static final int messenger_send_button_text = 2131755246;
    public static final int more = 2131755247;
    /**
     * The values skip 2131755248, then mtrl_chip_close_icon_content_description and the two
     * nav_app_bar fields take 2131755249 to 2131755251.
     */
    public static final int mtrl_chip_close_icon_content_description = 2131755249;
    public static final int nav_app_bar_navigate_up_description = 2131755250;
    public static final int nav_app_bar_open_drawer_description = 2131755251;
    public static final int no = 2131755254;
    public static final int no_further_occurrences_found = 2131755257;
    public static final int no_text_selected = 2131755258;
    public static final int not_set = 2131755259;
    public static final int not_supported = 2131755260;
    public static final int nothing_to_save = 2131755261;
    public static final int okay = 2131755263;
    public static final int outline_title = 2131755268;
    /**
     * password_toggle_content_description and the four path_password fields run 2131755270 to
     * 2131755274; like the rest, the path_ names hold plain ints and nothing in this class gives
     * them any other meaning.
     */
    public static final int password_toggle_content_description = 2131755270;
    public static final int path_password_eye = 2131755271;
    public static final int path_password_eye_mask_strike_through = 2131755272;
    public static final int path_password_eye_mask_visible = 2131755273;
    public static final int path_password_strike_through = 2131755274;
    /**
     * permission_disabled through permission_never_ask_again_tips form an unbroken run of 12
     * values, 2131755275 to 2131755286.
     */
    public static final int permission_disabled = 2131755275;
    public static final int permission_failed = 2131755276;
    public static final int permission_group_calendar = 2131755277;
    public static final int permission_group_camera = 2131755278;
    public static final int permission_group_contacts = 2131755279;
    public static final int permission_group_location = 2131755280;
    public static final int permission_group_microphone = 2131755281;
    public static final int permission_group_phone = 2131755282;
    public static final int permission_group_sensors = 2131755283;
    public static final int permission_group_sms = 2131755284;
    public static final int permission_group_storage = 2131755285;
    public static final int permission_never_ask_again_tips = 2131755286;
    /**
     * After 2131755286 the numbers jump to 2131755290; print and print_failed follow at 2131755291
     * and 2131755292, then proof at 2131755294 skips one more.
     */
    public static final int preference_copied = 2131755290;
    public static final int print = 2131755291;
    public static final int print_failed = 2131755292;
    public static final int proof = 2131755294;
    /**
     * From here to resources_view_pager_bottom_sheet_behavior, 541 fields take the 541 values
     * 2131755296 to 2131755836 with no gap: the first is 2131755296, the last 2131755836, and the
     * difference of 540 equals the number of steps between them. Five of these slots are filled by
     * blank finals assigned in the static block, so the run stays unbroken only once class
     * initialization has finished.
     */
    public static final int resources_text_about_policy_reinstatement = 2131755296;
    public static final int resources_text_about_simple_rework = 2131755297;
    public static final int resources_text_about_yflink = 2131755298;
    public static final int resources_text_account_balance = 2131755299;
    public static final int resources_text_account_holder_english_name = 2131755300;
    public static final int resources_text_account_holder_id_number = 2131755301;
    public static final int resources_text_account_income_loss = 2131755302;
    public static final int resources_text_account_login_mobile_phone_has_changed = 2131755303;
    public static final int resources_text_account_or_password_error = 2131755304;
    public static final int resources_text_account_overview = 2131755305;
    public static final int resources_text_account_overview_remark = 2131755306;
    public static final int resources_text_account_type = 2131755307;
    public static final int resources_text_add_personal_insurance_account = 2131755308;
    public static final int resources_text_additional_voluntary_contributions = 2131755309;
    public static final int resources_text_agree = 2131755310;
    public static final int resources_text_agree_direct_promotion = 2131755311;
    public static final int resources_text_agree_link_other_company_records = 2131755312;
    public static final int resources_text_album = 2131755313;
    public static final int resources_text_all = 2131755314;
    public static final int resources_text_all_contributions = 2131755315;
    public static final int resources_text_all_service = 2131755316;
    public static final int resources_text_all_specialty = 2131755317;
    public static final int resources_text_already_agree = 2131755318;
    public static final int resources_text_annual_payment = 2131755319;
    /**
     * resources_text_app_name is 2131755320 while app_name is 2131755095; the two are separate
     * fields with separate numbers.
     */
    public static final int resources_text_app_name = 2131755320;
    public static final int resources_text_application_rejected = 2131755321;
    public static final int resources_text_apply = 2131755322;
    public static final int resources_text_apply_canceled = 2131755323;
    public static final int resources_text_approved_date = 2131755324;
    public static final int resources_text_approved_status = 2131755325;
    public static final int resources_text_area = 2131755326;
    public static final int resources_text_automatic_transfer_date = 2131755327;
    public static final int resources_text_balance_deadline = 2131755328;
    public static final int resources_text_banking_system_maintenance = 2131755329;
    public static final int resources_text_benefit_schedule = 2131755330;
    public static final int resources_text_bind_description = 2131755331;
    public static final int resources_text_bind_immediately = 2131755332;
    public static final int resources_text_biometrics = 2131755333;
    public static final int resources_text_biometrics_close = 2131755334;
    public static final int resources_text_biometrics_close_tip = 2131755335;
    public static final int resources_text_biometrics_closed = 2131755336;
    public static final int resources_text_biometrics_input_password = 2131755337;
    public static final int resources_text_biometrics_locked = 2131755338;
    public static final int resources_text_biometrics_not_set_up = 2131755339;
    public static final int resources_text_biometrics_phone_password_not_set = 2131755340;
    public static final int resources_text_biometrics_system_change_tip = 2131755341;
    public static final int resources_text_biometrics_touch_id = 2131755342;
    public static final int resources_text_biometrics_touch_id_not_set = 2131755343;
    public static final int resources_text_biometrics_try_again = 2131755344;
    public static final int resources_text_bus_pwd_error_retry = 2131755345;
    public static final int resources_text_bus_pwd_error_retry_limit = 2131755346;
    public static final int resources_text_bus_pwd_error_retry_tips = 2131755347;
    public static final int resources_text_bus_pwd_sample = 2131755348;
    public static final int resources_text_business_pwd_verification = 2131755349;
    public static final int resources_text_call_pay_failed_for_non_payment_info = 2131755350;
    public static final int resources_text_camera_storage_permission = 2131755351;
    public static final int resources_text_cancel = 2131755352;
    public static final int resources_text_cancel_application = 2131755353;
    public static final int resources_text_cancel_application_tips = 2131755354;
    public static final int resources_text_cancel_link_company = 2131755355;
    public static final int resources_text_cancel_timeout = 2131755356;
    public static final int resources_text_cancellation_compensation = 2131755357;
    public static final int resources_text_cancelled_application = 2131755358;
    public static final int resources_text_cannot_connect = 2131755359;
    public static final int resources_text_case_number = 2131755360;
    public static final int resources_text_change_automatic_transfer_date = 2131755361;
    public static final int resources_text_change_contact_information = 2131755362;
    public static final int resources_text_change_investment_options = 2131755363;
    public static final int resources_text_change_mailing_address = 2131755364;
    public static final int resources_text_change_payment_info = 2131755365;
    public static final int resources_text_change_record = 2131755366;
    public static final int resources_text_check_consultant_policy = 2131755367;
    public static final int resources_text_choose_date_of_birth = 2131755368;
    public static final int resources_text_choose_from_photo_album = 2131755369;
    public static final int resources_text_choose_login_method = 2131755370;
    public static final int resources_text_claim_record_description = 2131755371;
    public static final int resources_text_claim_record_query = 2131755372;
    public static final int resources_text_claims_enquiry = 2131755373;
    public static final int resources_text_claims_history = 2131755374;
    public static final int resources_text_clean_up_cache = 2131755375;
    public static final int resources_text_cleaned_up = 2131755376;
    public static final int resources_text_cleaning_up = 2131755377;
    public static final int resources_text_clear = 2131755378;
    public static final int resources_text_clear_the_cache = 2131755379;
    public static final int resources_text_click_retry = 2131755380;
    public static final int resources_text_client_name = 2131755381;
    public static final int resources_text_client_name_value = 2131755382;
    public static final int resources_text_client_policy_ack = 2131755383;
    public static final int resources_text_client_policy_reminder = 2131755384;
    public static final int resources_text_clinic = 2131755385;
    public static final int resources_text_clinical_visit_remaining_balance = 2131755386;
    /**
     * The bracket, comma, crossbar, equal and plus fields hold identifiers like all others; they
     * are not character codes, and their values, such as 2131755387 here, are far outside the
     * range of printable characters.
     */
    public static final int resources_text_code_left_bracket = 2131755387;
    public static final int resources_text_code_right_bracket = 2131755388;
    public static final int resources_text_code_scan_un_identify = 2131755389;
    public static final int resources_text_code_second_count_down = 2131755390;
    public static final int resources_text_comma = 2131755391;
    public static final int resources_text_common_country_region = 2131755392;
    public static final int resources_text_common_label = 2131755393;
    public static final int resources_text_common_service = 2131755394;
    public static final int resources_text_common_tips = 2131755395;
    public static final int resources_text_compensated = 2131755396;
    public static final int resources_text_complete = 2131755397;
    public static final int resources_text_confirm = 2131755398;
    public static final int resources_text_confirm_direct_promotion_close = 2131755399;
    public static final int resources_text_confirm_exit = 2131755400;
    public static final int resources_text_consultancy_service = 2131755401;
    /**
     * This is a blank final: it has no initializer here and receives 2131755402 in the static
     * block, the slot between resources_text_consultancy_service at 2131755401 and
     * resources_text_contact at 2131755403. Because it is not a constant variable, it cannot
     * appear as a case label in a switch or as an annotation value, and another class reading it
     * triggers initialization of this class if that has not yet happened.
     */
    public static final int resources_text_consultancy_service_tip;
    public static final int resources_text_contact = 2131755403;
    public static final int resources_text_contact_by_email = 2131755404;
    public static final int resources_text_contact_phone = 2131755405;
    public static final int resources_text_contact_us = 2131755406;
    public static final int resources_text_copied = 2131755407;
    public static final int resources_text_copy = 2131755408;
    public static final int resources_text_counted_from_account_opening = 2131755409;
    public static final int resources_text_country_or_region = 2131755410;
    public static final int resources_text_country_region_code_digits = 2131755411;
    public static final int resources_text_cpf_account = 2131755412;
    public static final int resources_text_cpf_business = 2131755413;
    public static final int resources_text_cpf_hot_line_value = 2131755414;
    public static final int resources_text_cpf_my_file = 2131755415;
    public static final int resources_text_cpf_note_items = 2131755416;
    public static final int resources_text_cpf_right_parenthesis = 2131755417;
    public static final int resources_text_crossbar = 2131755418;
    public static final int resources_text_current_exchange_rate = 2131755419;
    public static final int resources_text_customer_assistant = 2131755420;
    public static final int resources_text_customer_english_name_optional = 2131755421;
    public static final int resources_text_customer_information_card = 2131755422;
    public static final int resources_text_customer_message = 2131755423;
    public static final int resources_text_date_of_birth = 2131755424;
    public static final int resources_text_date_of_completion = 2131755425;
    public static final int resources_text_date_of_submission = 2131755426;
    public static final int resources_text_debug_panel = 2131755427;
    public static final int resources_text_dial = 2131755428;
    public static final int resources_text_dial_phone = 2131755429;
    public static final int resources_text_direct_promotion_apply_time = 2131755430;
    public static final int resources_text_direct_promotion_change = 2131755431;
    public static final int resources_text_direct_promotion_close = 2131755432;
    public static final int resources_text_direct_promotion_open = 2131755433;
    public static final int resources_text_direct_promotion_setting = 2131755434;
    public static final int resources_text_direct_promotion_term = 2131755435;
    public static final int resources_text_direct_promotion_tip = 2131755436;
    public static final int resources_text_disagree = 2131755437;
    public static final int resources_text_disagree_direct_promotion = 2131755438;
    public static final int resources_text_doctor_name = 2131755439;
    public static final int resources_text_done = 2131755440;
    public static final int resources_text_download = 2131755441;
    public static final int resources_text_each_period_should_pay = 2131755442;
    public static final int resources_text_eb_account_has_registered = 2131755443;
    public static final int resources_text_eb_business = 2131755444;
    public static final int resources_text_eb_clinical_remain_balance_description = 2131755445;
    public static final int resources_text_eb_information_not_match_and_re_enter = 2131755446;
    public static final int resources_text_eb_note_items = 2131755447;
    public static final int resources_text_eb_policy_number = 2131755448;
    public static final int resources_text_eb_qr_code_expired = 2131755449;
    public static final int resources_text_eb_right_parenthesis = 2131755450;
    public static final int resources_text_edda = 2131755451;
    public static final int resources_text_effective = 2131755452;
    public static final int resources_text_email_verification = 2131755453;
    /**
     * resources_text_employe_benefit_account and resources_text_employee_benefit_account differ by
     * one letter and hold 2131755454 and 2131755455; both exist as separate fields, so either name
     * compiles and each yields its own number.
     */
    public static final int resources_text_employe_benefit_account = 2131755454;
    public static final int resources_text_employee_benefit_account = 2131755455;
    public static final int resources_text_employee_benefit_insurance_policy = 2131755456;
    public static final int resources_text_employee_benefits = 2131755457;
    public static final int resources_text_employee_benefits_card = 2131755458;
    public static final int resources_text_employee_benefits_email = 2131755459;
    public static final int resources_text_employee_benefits_hot_line = 2131755460;
    public static final int resources_text_employee_benefits_hot_line_value = 2131755461;
    public static final int resources_text_employer = 2131755462;
    public static final int resources_text_english = 2131755463;
    public static final int resources_text_eps_id = 2131755464;
    public static final int resources_text_eps_login = 2131755465;
    public static final int resources_text_eps_none_email_or_mobile = 2131755466;
    public static final int resources_text_equal_sign = 2131755467;
    public static final int resources_text_equivalent_hkd = 2131755468;
    public static final int resources_text_error_report = 2131755469;
    public static final int resources_text_exceeded_the_time_limit = 2131755470;
    public static final int resources_text_exit_while_disagree = 2131755471;
    public static final int resources_text_experience_immediately = 2131755472;
    public static final int resources_text_expire_code = 2131755473;
    public static final int resources_text_explore = 2131755474;
    public static final int resources_text_facebook = 2131755475;
    public static final int resources_text_fail_to_clean_up = 2131755476;
    public static final int resources_text_failed_identify_code = 2131755477;
    public static final int resources_text_failed_replacement = 2131755478;
    public static final int resources_text_failed_submit_application = 2131755479;
    public static final int resources_text_failed_to_process = 2131755480;
    public static final int resources_text_field_default = 2131755481;
    public static final int resources_text_fingerprint_replace_business_password = 2131755482;
    public static final int resources_text_forget_pwd = 2131755483;
    public static final int resources_text_forgot_security_password = 2131755484;
    public static final int resources_text_fps_tips = 2131755485;
    public static final int resources_text_fund_name = 2131755486;
    public static final int resources_text_gaode_map = 2131755487;
    public static final int resources_text_get_verify_code = 2131755488;
    public static final int resources_text_give_up = 2131755489;
    public static final int resources_text_global_emergency_assistance = 2131755490;
    public static final int resources_text_global_emergency_assistance_value = 2131755491;
    public static final int resources_text_go_to_read = 2131755492;
    public static final int resources_text_go_to_set = 2131755493;
    public static final int resources_text_google_map = 2131755494;
    public static final int resources_text_got_it = 2131755495;
    public static final int resources_text_guarantee_name = 2131755496;
    public static final int resources_text_guarantee_table = 2131755497;
    public static final int resources_text_guaranteed_due_date = 2131755498;
    public static final int resources_text_guaranteed_due_date_basic = 2131755499;
    public static final int resources_text_half_a_year_payment = 2131755500;
    public static final int resources_text_has_submit = 2131755501;
    public static final int resources_text_have_paid = 2131755502;
    public static final int resources_text_have_successfully_connected = 2131755503;
    public static final int resources_text_history_record = 2131755504;
    public static final int resources_text_hong_kong = 2131755505;
    public static final int resources_text_hong_kong_phone = 2131755506;
    public static final int resources_text_hospital = 2131755507;
    public static final int resources_text_hot_recommended = 2131755508;
    public static final int resources_text_i_have_paid = 2131755509;
    public static final int resources_text_id_number_optional = 2131755510;
    public static final int resources_text_immediate_treatment = 2131755511;
    public static final int resources_text_inapplicable = 2131755512;
    public static final int resources_text_individual_insurance_record_inactive = 2131755513;
    public static final int resources_text_information_error_and_retry_later = 2131755514;
    public static final int resources_text_initiating_consultant = 2131755515;
    public static final int resources_text_inline_terms = 2131755516;
    public static final int resources_text_input_again_for_confirm = 2131755517;
    public static final int resources_text_input_bus_pwd = 2131755518;
    public static final int resources_text_input_eps_id = 2131755519;
    public static final int resources_text_input_method = 2131755520;
    public static final int resources_text_input_new_bus_pwd = 2131755521;
    public static final int resources_text_input_old_bus_pwd_first = 2131755522;
    public static final int resources_text_input_password = 2131755523;
    public static final int resources_text_input_password_first = 2131755524;
    public static final int resources_text_input_phone_number = 2131755525;
    public static final int resources_text_input_pwd_once_again = 2131755526;
    public static final int resources_text_input_region_code = 2131755527;
    public static final int resources_text_input_verify_code = 2131755528;
    public static final int resources_text_insurance_account = 2131755529;
    /**
     * A blank final like the one above, set to 2131755530 in the static block, which sits between
     * resources_text_insurance_application... no wait, between resources_text_insurance_account at
     * 2131755529 and resources_text_insurance_application at 2131755531. A caller compiled against
     * it reads the field each time instead of holding a copied number, so a new value reaches
     * callers when only this class is recompiled.
     */
    public static final int resources_text_insurance_age;
    public static final int resources_text_insurance_application = 2131755531;
    /**
     * Also a blank final, set to 2131755532 in the static block, between
     * resources_text_insurance_application at 2131755531 and resources_text_insurance_message at
     * 2131755533. Two blank finals only one apart keep their slots because each static assignment
     * uses the exact value its neighbours leave open.
     */
    public static final int resources_text_insurance_lecture;
    public static final int resources_text_insurance_message = 2131755533;
    public static final int resources_text_insured = 2131755534;
    public static final int resources_text_insured_phone_verification = 2131755535;
    public static final int resources_text_invalid = 2131755536;
    public static final int resources_text_investment_instruction = 2131755537;
    public static final int resources_text_investment_instruction_remark = 2131755538;
    public static final int resources_text_jockey_provider_account = 2131755539;
    public static final int resources_text_jockey_provider_ekyc = 2131755540;
    public static final int resources_text_jockey_provider_mine = 2131755541;
    public static final int resources_text_join_date = 2131755542;
    public static final int resources_text_jump_interval = 2131755543;
    public static final int resources_text_language_selection = 2131755544;
    public static final int resources_text_latest_processing_day = 2131755545;
    public static final int resources_text_life_insurance_business = 2131755546;
    public static final int resources_text_link = 2131755547;
    public static final int resources_text_link_company_immediately = 2131755548;
    public static final int resources_text_link_company_record = 2131755549;
    public static final int resources_text_link_company_record_contact_phone_one = 2131755550;
    public static final int resources_text_link_company_record_contact_phone_two = 2131755551;
    public static final int resources_text_link_company_record_reminder = 2131755552;
    public static final int resources_text_link_contact_phone_hong_kong = 2131755553;
    public static final int resources_text_link_contact_phone_macau = 2131755554;
    public static final int resources_text_link_success = 2131755555;
    public static final int resources_text_linking_company_record = 2131755556;
    public static final int resources_text_loading_pay_result = 2131755557;
    public static final int resources_text_log_out = 2131755558;
    public static final int resources_text_login = 2131755559;
    public static final int resources_text_login_again_and_immediately_link = 2131755560;
    public static final int resources_text_login_instructions = 2131755561;
    public static final int resources_text_login_register = 2131755562;
    public static final int resources_text_look_over = 2131755563;
    public static final int resources_text_macao = 2131755564;
    public static final int resources_text_macao_phone = 2131755565;
    public static final int resources_text_mandatory_contributions = 2131755566;
    public static final int resources_text_manual_binding = 2131755567;
    public static final int resources_text_market_message = 2131755568;
    public static final int resources_text_mas_number = 2131755569;
    public static final int resources_text_mass_mutual = 2131755570;
    public static final int resources_text_mass_mutual_leave = 2131755571;
    public static final int resources_text_match_again = 2131755572;
    public static final int resources_text_match_result = 2131755573;
    public static final int resources_text_match_start = 2131755574;
    public static final int resources_text_medical_clinic = 2131755575;
    public static final int resources_text_medical_resource_query = 2131755576;
    public static final int resources_text_medical_resource_remarks = 2131755577;
    /**
     * The member fields run 2131755578 to 2131755582; resources_text_member_id_with_value at
     * 2131755580 is, like the rest, a single int and carries no value of its own beyond that
     * number.
     */
    public static final int resources_text_member = 2131755578;
    public static final int resources_text_member_id = 2131755579;
    public static final int resources_text_member_id_with_value = 2131755580;
    public static final int resources_text_member_name = 2131755581;
    public static final int resources_text_member_selection = 2131755582;
    public static final int resources_text_modify_pwd_success = 2131755583;
    public static final int resources_text_modify_security_password = 2131755584;
    public static final int resources_text_monthly_payment = 2131755585;
    public static final int resources_text_more = 2131755586;
    public static final int resources_text_mpf_account = 2131755587;
    public static final int resources_text_mpf_business = 2131755588;
    public static final int resources_text_mpf_date_of_birth = 2131755589;
    public static final int resources_text_mpf_my_file = 2131755590;
    public static final int resources_text_mpf_none_mobile = 2131755591;
    public static final int resources_text_mpf_note_items = 2131755592;
    public static final int resources_text_mpf_right_parenthesis = 2131755593;
    public static final int resources_text_mpf_service_message = 2131755594;
    public static final int resources_text_msh_tips = 2131755595;
    public static final int resources_text_my_consultant = 2131755596;
    public static final int resources_text_my_file = 2131755597;
    public static final int resources_text_my_insured_apply = 2131755598;
    public static final int resources_text_my_policy = 2131755599;
    public static final int resources_text_net_contribution_amount = 2131755600;
    public static final int resources_text_network_check_state_and_retry = 2131755601;
    public static final int resources_text_network_exception_and_retry = 2131755602;
    public static final int resources_text_network_exception_has_en_retry = 2131755603;
    public static final int resources_text_next_step = 2131755604;
    public static final int resources_text_no_consultant = 2131755605;
    public static final int resources_text_no_content = 2131755606;
    public static final int resources_text_no_latest_content = 2131755607;
    public static final int resources_text_no_record = 2131755608;
    public static final int resources_text_no_record_different_simplified = 2131755609;
    public static final int resources_text_no_result = 2131755610;
    public static final int resources_text_no_search_result = 2131755611;
    public static final int resources_text_non_scheduled_premium = 2131755612;
    public static final int resources_text_not_remind = 2131755613;
    public static final int resources_text_not_show_again = 2131755614;
    public static final int resources_text_not_yet_agreed_cpf_important_notice = 2131755615;
    public static final int resources_text_not_yet_agreed_mpf_important_notice = 2131755616;
    public static final int resources_text_note_items = 2131755617;
    public static final int resources_text_notification_content_not_available = 2131755618;
    public static final int resources_text_open = 2131755619;
    public static final int resources_text_open_biometrics = 2131755620;
    public static final int resources_text_open_biometrics_failed = 2131755621;
    public static final int resources_text_open_biometrics_success = 2131755622;
    public static final int resources_text_or = 2131755623;
    public static final int resources_text_other_map_navigation = 2131755624;
    public static final int resources_text_overdue = 2131755625;
    public static final int resources_text_password = 2131755626;
    public static final int resources_text_password_inconsistent_retry = 2131755627;
    public static final int resources_text_password_new_equal_old_retry = 2131755628;
    public static final int resources_text_pay_again = 2131755629;
    public static final int resources_text_pay_credit_card = 2131755630;
    public static final int resources_text_pay_declaration = 2131755631;
    public static final int resources_text_pay_error_tips = 2131755632;
    public static final int resources_text_pay_failed_tips = 2131755633;
    public static final int resources_text_pay_first_premium = 2131755634;
    public static final int resources_text_pay_fps = 2131755635;
    public static final int resources_text_pay_offline_tips = 2131755636;
    public static final int resources_text_pay_other = 2131755637;
    public static final int resources_text_pay_pending_tips = 2131755638;
    public static final int resources_text_pay_renewal_premium = 2131755639;
    public static final int resources_text_pay_success = 2131755640;
    public static final int resources_text_pay_success_tips = 2131755641;
    public static final int resources_text_payment_amount = 2131755642;
    public static final int resources_text_payment_apply_success_hint = 2131755643;
    public static final int resources_text_payment_method = 2131755644;
    public static final int resources_text_payment_not_successful_re_pay = 2131755645;
    public static final int resources_text_payment_notice = 2131755646;
    public static final int resources_text_payment_number = 2131755647;
    public static final int resources_text_payment_service = 2131755648;
    public static final int resources_text_payment_status_not_query_try_again_later = 2131755649;
    public static final int resources_text_payment_success_tips = 2131755650;
    public static final int resources_text_payment_tips = 2131755651;
    public static final int resources_text_pdf_downloading = 2131755652;
    /**
     * A blank final set to 2131755653 in the static block, filling the slot between
     * resources_text_pdf_downloading at 2131755652 and
     * resources_text_personal_life_insurance_account at 2131755654. Until class initialization
     * runs, the field would read as zero; ordinary access from another class triggers that
     * initialization first.
     */
    public static final int resources_text_pending_confirmation_please_check;
    public static final int resources_text_personal_life_insurance_account = 2131755654;
    public static final int resources_text_phone_login = 2131755655;
    public static final int resources_text_phone_number = 2131755656;
    public static final int resources_text_phone_number_invalid = 2131755657;
    public static final int resources_text_phone_number_mismatch = 2131755658;
    public static final int resources_text_photo_upload = 2131755659;
    public static final int resources_text_plan_effective_date = 2131755660;
    public static final int resources_text_plan_number = 2131755661;
    public static final int resources_text_plan_number_with_value = 2131755662;
    public static final int resources_text_please_choose = 2131755663;
    public static final int resources_text_please_choose_how_to_add = 2131755664;
    public static final int resources_text_please_enter_correct_format = 2131755665;
    public static final int resources_text_please_install_the_app_first = 2131755666;
    public static final int resources_text_please_read_it_before_proceeding = 2131755667;
    public static final int resources_text_please_select_upload_method = 2131755668;
    public static final int resources_text_please_turn_on_device_location = 2131755669;
    public static final int resources_text_plus_sign = 2131755670;
    public static final int resources_text_policy_anniversary = 2131755671;
    public static final int resources_text_policy_change = 2131755672;
    public static final int resources_text_policy_change_premium = 2131755673;
    public static final int resources_text_policy_change_record = 2131755674;
    public static final int resources_text_policy_change_record_description = 2131755675;
    public static final int resources_text_policy_change_service = 2131755676;
    public static final int resources_text_policy_effective_date = 2131755677;
    public static final int resources_text_policy_holder = 2131755678;
    public static final int resources_text_policy_holder_english_name = 2131755679;
    public static final int resources_text_policy_holder_identification_number = 2131755680;
    public static final int resources_text_policy_number = 2131755681;
    public static final int resources_text_policy_number_colon = 2131755682;
    public static final int resources_text_policy_reinstatement_tips = 2131755683;
    public static final int resources_text_postponed = 2131755684;
    public static final int resources_text_pre_insured = 2131755685;
    public static final int resources_text_pre_pay_declaration = 2131755686;
    public static final int resources_text_pre_policy_holder = 2131755687;
    public static final int resources_text_precautions = 2131755688;
    public static final int resources_text_previous_step = 2131755689;
    public static final int resources_text_proceed = 2131755690;
    public static final int resources_text_processing = 2131755691;
    public static final int resources_text_processing_time = 2131755692;
    public static final int resources_text_product_current_area_reminder = 2131755693;
    public static final int resources_text_product_feature = 2131755694;
    public static final int resources_text_product_name = 2131755695;
    public static final int resources_text_product_no_result = 2131755696;
    public static final int resources_text_product_quick_match_title = 2131755697;
    public static final int resources_text_product_quick_match_title_count = 2131755698;
    public static final int resources_text_product_region = 2131755699;
    public static final int resources_text_profession = 2131755700;
    public static final int resources_text_protection_amount = 2131755701;
    public static final int resources_text_protection_category = 2131755702;
    public static final int resources_text_push_channel_name = 2131755703;
    public static final int resources_text_qr_code_binding = 2131755704;
    public static final int resources_text_qr_hint = 2131755705;
    public static final int resources_text_quarterly_payment = 2131755706;
    public static final int resources_text_query_later = 2131755707;
    public static final int resources_text_quick_easy_fund_conversion = 2131755708;
    public static final int resources_text_quick_easy_investment_instruction = 2131755709;
    public static final int resources_text_quick_match_result_tip = 2131755710;
    public static final int resources_text_rate_of_return = 2131755711;
    public static final int resources_text_re_open_biometrics = 2131755712;
    public static final int resources_text_re_scan = 2131755713;
    public static final int resources_text_re_verification = 2131755714;
    public static final int resources_text_reacquire = 2131755715;
    public static final int resources_text_read = 2131755716;
    public static final int resources_text_read_and_agree = 2131755717;
    public static final int resources_text_read_important_notice = 2131755718;
    public static final int resources_text_record = 2131755719;
    public static final int resources_text_refusal_to_compensate = 2131755720;
    public static final int resources_text_regular_premium = 2131755721;
    public static final int resources_text_rejected = 2131755722;
    public static final int resources_text_remaining_visit_balance = 2131755723;
    public static final int resources_text_reported_failed = 2131755724;
    public static final int resources_text_reported_success = 2131755725;
    public static final int resources_text_reporting = 2131755726;
    public static final int resources_text_resend = 2131755727;
    public static final int resources_text_reserved_renewal_premium = 2131755728;
    public static final int resources_text_reserved_renewal_premium_tips = 2131755729;
    public static final int resources_text_reset = 2131755730;
    public static final int resources_text_reset_search_criteria = 2131755731;
    public static final int resources_text_retry = 2131755732;
    public static final int resources_text_review_completed = 2131755733;
    public static final int resources_text_right_parenthesis = 2131755734;
    public static final int resources_text_run_in_root_or_simulator = 2131755735;
    public static final int resources_text_save_failed = 2131755736;
    public static final int resources_text_save_success = 2131755737;
    public static final int resources_text_save_to_phone = 2131755738;
    public static final int resources_text_scan_code_login = 2131755739;
    public static final int resources_text_search = 2131755740;
    public static final int resources_text_search_in_this_area = 2131755741;
    public static final int resources_text_security_password_management = 2131755742;
    public static final int resources_text_select_investment_percentage = 2131755743;
    public static final int resources_text_select_pay_method = 2131755744;
    public static final int resources_text_send_email_verify_code_hint = 2131755745;
    public static final int resources_text_send_verify_code_hint = 2131755746;
    public static final int resources_text_service_policy = 2131755747;
    public static final int resources_text_session_expire = 2131755748;
    public static final int resources_text_session_invalid = 2131755749;
    public static final int resources_text_set_biometrics = 2131755750;
    public static final int resources_text_set_bus_pwd_hint = 2131755751;
    public static final int resources_text_set_personal_bus_pwd_first = 2131755752;
    public static final int resources_text_set_pwd_success = 2131755753;
    public static final int resources_text_set_security_password = 2131755754;
    public static final int resources_text_settings = 2131755755;
    public static final int resources_text_share_to = 2131755756;
    public static final int resources_text_sharing_success = 2131755757;
    public static final int resources_text_simple_rework = 2131755758;
    public static final int resources_text_simple_rework_consultant_service_description = 2131755759;
    public static final int resources_text_simple_rework_consultant_service_instructions = 2131755760;
    public static final int resources_text_simple_rework_description = 2131755761;
    /**
     * resources_text_simplified_chinese at 2131755762 and resources_text_traditional_chinese at
     * 2131755793 are 31 apart; each name has one fixed number and nothing here links them.
     */
    public static final int resources_text_simplified_chinese = 2131755762;
    public static final int resources_text_skip_binding = 2131755763;
    public static final int resources_text_skip_open_biometrics = 2131755764;
    public static final int resources_text_skip_resume_payment = 2131755765;
    public static final int resources_text_starting_time = 2131755766;
    public static final int resources_text_storage_permission = 2131755767;
    public static final int resources_text_strong_cpf_enquiry_hot_line = 2131755768;
    public static final int resources_text_strong_cpf_enquiry_hot_line_value = 2131755769;
    public static final int resources_text_strong_fund_enquiry_hot_line = 2131755770;
    public static final int resources_text_strong_fund_enquiry_hot_line_value = 2131755771;
    public static final int resources_text_submit_success = 2131755772;
    public static final int resources_text_submit_time = 2131755773;
    public static final int resources_text_submitted = 2131755774;
    public static final int resources_text_submitted_pending_approval_by_the_company = 2131755775;
    public static final int resources_text_success_bound_to_account = 2131755776;
    public static final int resources_text_successful_replacement = 2131755777;
    public static final int resources_text_supplementary_questionnaire = 2131755778;
    public static final int resources_text_supplementary_questionnaire_g03 = 2131755779;
    public static final int resources_text_system_message = 2131755780;
    public static final int resources_text_tab_home = 2131755781;
    public static final int resources_text_tab_message = 2131755782;
    public static final int resources_text_tab_mine = 2131755783;
    public static final int resources_text_tab_product = 2131755784;
    public static final int resources_text_take_a_picture = 2131755785;
    public static final int resources_text_terms_and_conditions = 2131755786;
    public static final int resources_text_to_be_followed = 2131755787;
    public static final int resources_text_to_be_processed = 2131755788;
    public static final int resources_text_to_pay = 2131755789;
    public static final int resources_text_to_payment = 2131755790;
    public static final int resources_text_to_verify = 2131755791;
    public static final int resources_text_touch_id_not_recognized = 2131755792;
    public static final int resources_text_traditional_chinese = 2131755793;
    public static final int resources_text_twice_signature_apk = 2131755794;
    public static final int resources_text_two_replacements = 2131755795;
    public static final int resources_text_type_selection = 2131755796;
    public static final int resources_text_unexpected_date = 2131755797;
    public static final int resources_text_unread = 2131755798;
    public static final int resources_text_upgrade_immediately = 2131755799;
    public static final int resources_text_use_eps_login = 2131755800;
    public static final int resources_text_use_mobile_network_open_file_tips = 2131755801;
    public static final int resources_text_use_new_phone_number_log_in = 2131755802;
    public static final int resources_text_use_other_method_login = 2131755803;
    public static final int resources_text_user_unbind = 2131755804;
    public static final int resources_text_verification = 2131755805;
    public static final int resources_text_verification_code_error = 2131755806;
    public static final int resources_text_verification_code_expired = 2131755807;
    public static final int resources_text_verified_successfully = 2131755808;
    public static final int resources_text_verify_by_email = 2131755809;
    public static final int resources_text_verify_by_phone = 2131755810;
    public static final int resources_text_verify_personal_info_success = 2131755811;
    public static final int resources_text_verify_touch_id = 2131755812;
    public static final int resources_text_view_info = 2131755813;
    public static final int resources_text_view_this_information_need_switch_account = 2131755814;
    public static final int resources_text_view_welfare_card = 2131755815;
    public static final int resources_text_visit_wan_tong_cpf_official_website = 2131755816;
    public static final int resources_text_visit_wan_tong_employee_benefits_website = 2131755817;
    public static final int resources_text_visit_wan_tong_mpf_official_website = 2131755818;
    public static final int resources_text_voluntary_contributions = 2131755819;
    public static final int resources_text_wait_amount_item = 2131755820;
    public static final int resources_text_weixin_not_installed = 2131755821;
    public static final int resources_text_weixin_not_support = 2131755822;
    public static final int resources_text_weixin_timeline = 2131755823;
    public static final int resources_text_weixin_wechat = 2131755824;
    public static final int resources_text_welcome_message = 2131755825;
    public static final int resources_text_whatsapp = 2131755826;
    public static final int resources_text_whatsapp_not_installed = 2131755827;
    public static final int resources_text_whether_to_abandon_modify_pwd = 2131755828;
    public static final int resources_text_whether_to_abandon_reset_pwd = 2131755829;
    public static final int resources_text_whether_to_abandon_set_pwd = 2131755830;
    public static final int resources_text_widget_load_more_failed = 2131755831;
    public static final int resources_text_withdrawals = 2131755832;
    public static final int resources_text_yes = 2131755833;
    /**
     * The last blank final, set to 2131755834 in the static block, between resources_text_yes at
     * 2131755833 and resources_text_your_consultant at 2131755835. Names in this stretch follow
     * the value order rather than the alphabet, so this field sits where its number places it.
     */
    public static final int resources_text_soltalio_news;
    public static final int resources_text_your_consultant = 2131755835;
    public static final int resources_view_pager_bottom_sheet_behavior = 2131755836;
    /**
     * After resources_view_pager_bottom_sheet_behavior at 2131755836 the sequence jumps by ten.
     * search is 2131755846, distinct from resources_text_search at 2131755740, and the search
     * fields that follow run without a break to 2131755852.
     */
    public static final int search = 2131755846;
    public static final int search_backwards = 2131755847;
    public static final int search_document = 2131755848;
    public static final int search_forwards = 2131755849;
    public static final int search_menu_title = 2131755850;
    public static final int searching_ = 2131755851;
    public static final int select_text = 2131755852;
    /**
     * The values rise by one, then skip 2131755855 before summary_collapsed_preference_list at
     * 2131755856, and skip again before text_cancel at 2131755858 and text_not_found at
     * 2131755860.
     */
    public static final int status_bar_notification_info_overflow = 2131755853;
    public static final int strike_out = 2131755854;
    public static final int summary_collapsed_preference_list = 2131755856;
    public static final int text_cancel = 2131755858;
    public static final int text_not_found = 2131755860;
    public static final int text_ok = 2131755861;
    public static final int toggle_links = 2131755863;
    public static final int toggle_reflow_mode = 2131755864;
    /**
     * The ui_core fields and underline form a run of 14 values, 2131755871 to 2131755884.
     * ui_core_text_cancel here and text_cancel above are different fields, 2131755876 against
     * 2131755858.
     */
    public static final int ui_core_123 = 2131755871;
    public static final int ui_core_abc = 2131755872;
    public static final int ui_core_amp = 2131755873;
    public static final int ui_core_expand_text_view_fold = 2131755874;
    public static final int ui_core_expand_text_view_unfold = 2131755875;
    public static final int ui_core_text_cancel = 2131755876;
    public static final int ui_core_text_complete = 2131755877;
    public static final int ui_core_text_day = 2131755878;
    public static final int ui_core_text_hour = 2131755879;
    public static final int ui_core_text_minute = 2131755880;
    public static final int ui_core_text_month = 2131755881;
    public static final int ui_core_text_second = 2131755882;
    public static final int ui_core_text_year = 2131755883;
    public static final int underline = 2131755884;
    /**
     * After underline at 2131755884 the values jump to 2131755889 and 2131755890 for the two
     * v7_preference fields.
     */
    public static final int v7_preference_off = 2131755889;
    public static final int v7_preference_on = 2131755890;
    /**
     * yes holds 2131755892, while resources_text_yes holds 2131755833; picking the wrong name
     * gives a different identifier without any compile error.
     */
    public static final int yes = 2131755892;
    /**
     * The largest step in the class comes here, from 2131755892 to 2131755911, a jump of 19. The
     * name falls before yes in the alphabet, yet it comes after it because declaration order
     * follows value order.
     */
    public static final int soltalio_file_provider_authorities = 2131755911;
    public static final int zxing_app_name = 2131755912;
    public static final int zxing_button_ok = 2131755913;
    public static final int zxing_msg_camera_framework_bug = 2131755914;
    /**
     * This is the highest value, 2131755915. With the lowest at 2131755064, the range covers 852
     * numbers, of which 727 are taken by fields and 125 are left without a name. Every value is
     * well below the int maximum of 2147483647, so none wraps negative.
     */
    public static final int zxing_msg_default_status = 2131755915;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Each blank final must be assigned exactly once before the static block ends; a second
        // assignment or none at all fails to compile. No line in the block reads another field, so
        // the five assignments can run in any order.
        resources_text_consultancy_service_tip = 2131755402;
        // 2131755530 is one above resources_text_insurance_account and one below
        // resources_text_insurance_application, keeping the strict rise.
        resources_text_insurance_age = 2131755530;
        // 2131755532 lies between resources_text_insurance_application at 2131755531 and
        // resources_text_insurance_message at 2131755533.
        resources_text_insurance_lecture = 2131755532;
        // 2131755653 fills the single slot between 2131755652 and 2131755654, so this field's
        // number stays distinct from its neighbours'.
        resources_text_pending_confirmation_please_check = 2131755653;
        // 2131755834 sits one above resources_text_yes and one below
        // resources_text_your_consultant; once it is assigned, the run from 2131755296 to
        // 2131755836 has no gaps.
        resources_text_soltalio_news = 2131755834;
    }
}
