/*
 * Declares a flat table of named int identifiers, one public static final field per name, with no
 * methods and no instance state. Most fields get their number in the declaration itself, which
 * makes them compile-time constants that the compiler copies straight into any class that reads
 * them. The rest are declared blank and are given their numbers once, in the static initializer at
 * the end of the class, so reads of those go through the field at run time and first trigger
 * initialization of ViewIds. Names are listed in ASCII order, and the values climb with that
 * order, with gaps (traced in the runs below).
 */
package app.mine.payment;

/**
 * View IdRes
 */
public final class ViewIds {
    // @formatter:off
    public static final int ALIGN_PARENT_LEFT = 2131296256;
    /**
     * Initialized in place with a constant expression, so this is a constant variable. A class
     * that reads it gets 2131296257 baked into its own bytecode at compile time, and reading it
     * never initializes ViewIds. If this number is changed, every class that reads it must be
     * recompiled, or it keeps using the old value. Because it is a constant, it can also serve as
     * a switch case label or an annotation element value.
     */
    public static final int ALIGN_PARENT_RIGHT = 2131296257;
    /**
     * The values are not contiguous. ALIGN_PARENT_RIGHT is 2131296257 and this is 2131296259, so
     * 2131296258 belongs to no field in this class. Code that steps from one id to the "next" by
     * adding 1 would land on a number with no name here.
     */
    public static final int CENTER_HORIZONTAL = 2131296259;
    /**
     * A blank final, so it is not a constant variable. Its value, 2131296261, is set in the static
     * initializer and fills the gap between CENTER_HORIZONTAL (2131296259) and HORIZONTAL
     * (2131296263). Any read from another class goes through the field and runs ViewIds' static
     * initializer first if it has not run yet. It cannot be used as a switch case label, because a
     * case label needs a constant expression.
     */
    public static final int CropOverlayView;
    /**
     * Lies two above the blank CropOverlayView (2131296261 to 2131296263). So the declaration
     * order keeps rising in value even where the two styles of declaration alternate line by line.
     */
    public static final int HORIZONTAL = 2131296263;
    /**
     * Directly follows HORIZONTAL with no gap (2131296263 to 2131296264). The gaps elsewhere are
     * therefore not a fixed stride, and no distance between neighbours can be assumed.
     */
    public static final int INTERVAL = 2131296264;
    /**
     * Blank final set to 2131296265 in the static initializer. It sorts after INTERVAL because
     * ASCII compares 'N' (78) below 'm' (109), so "IN..." comes before "Im...". The name is
     * case-sensitive and must be spelled exactly as here by any code that reads it.
     */
    public static final int ImageView_image;
    /**
     * Names that begin with an uppercase letter are grouped at the top because ASCII puts every
     * uppercase letter before every lowercase one. That is why SMOOTH and VERTICAL come before
     * acceptButton even though 's' and 'v' come after 'a' alphabetically.
     */
    public static final int SMOOTH = 2131296268;
    public static final int VERTICAL = 2131296270;
    /**
     * First name with a lowercase initial. From here camelCase names (acceptButton) and snake_case
     * names (accessibility_action_clickable_span) are mixed in one list, and the same ASCII
     * ordering applies to both. This value, 2131296271, is one above VERTICAL (2131296270).
     */
    public static final int acceptButton = 2131296271;
    /**
     * One below the start of the numbered accessibility_custom_action family, which begins at
     * 2131296273. Within the class the whole family sits in one unbroken stretch of values.
     */
    public static final int accessibility_action_clickable_span = 2131296272;
    /**
     * First of 32 fields, suffixed 0 through 31. They are ordered by the text of the suffix, not
     * by its number, so _0 (2131296273) and _1 (2131296274) are followed by _10 (2131296275)
     * through _19, and only then by _2. Do not derive a member's id from its index.
     */
    public static final int accessibility_custom_action_0 = 2131296273;
    public static final int accessibility_custom_action_1 = 2131296274;
    /**
     * Trace of the text ordering: _10 is 2131296275, which equals base _0 (2131296273) plus 2. So
     * code that computes "base + 2" for action 2 would actually get action 10.
     */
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
     * The true _2 sits at 2131296285, eleven above _1 (2131296274), because the ten suffixes _10
     * to _19 are sorted between them. A lookup by index therefore has to name each field, or map
     * through a table built from these fields, rather than use arithmetic.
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
    /**
     * _30 and _31 come straight after _3 (2131296296 to 2131296298), and _4 resumes at 2131296299.
     * The same string ordering that split _1 from _2 is repeated here.
     */
    public static final int accessibility_custom_action_30 = 2131296297;
    public static final int accessibility_custom_action_31 = 2131296298;
    public static final int accessibility_custom_action_4 = 2131296299;
    public static final int accessibility_custom_action_5 = 2131296300;
    public static final int accessibility_custom_action_6 = 2131296301;
    public static final int accessibility_custom_action_7 = 2131296302;
    public static final int accessibility_custom_action_8 = 2131296303;
    /**
     * Last of the family, at 2131296304. The next field, action0, is 2131296343, a jump of 39 with
     * no field in between. This is the largest gap so far and shows again that neighbours are not
     * spaced evenly.
     */
    public static final int accessibility_custom_action_9 = 2131296304;
    /**
     * The digit '0' (48) sorts before '_' (95), which is why action0 precedes action_bar
     * (2131296344) and the other action_ names.
     */
    public static final int action0 = 2131296343;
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
     * Blank final set to 2131296363, the only number free between activity_chooser_view_content
     * (2131296362) and actv_direct_tips (2131296364). So an inline field and a blank field can sit
     * one value apart.
     */
    public static final int actv_business_name;
    public static final int actv_direct_tips = 2131296364;
    /**
     * actv_mine_personal_name (2131296365) and actv_processing_time (2131296366) are two blank
     * finals in a row, with the inline actv_service_name following at 2131296367. The declaration
     * style does not follow from the name prefix.
     */
    public static final int actv_mine_personal_name;
    public static final int actv_processing_time;
    public static final int actv_service_name = 2131296367;
    public static final int actv_show_option = 2131296368;
    public static final int add = 2131296369;
    public static final int adjust_height = 2131296373;
    public static final int adjust_width = 2131296374;
    public static final int alertTitle = 2131296376;
    public static final int always = 2131296378;
    public static final int annotType = 2131296379;
    /**
     * Blank final set to 2131296380. annotType is 2131296379 and asl_switch_account_layout is
     * 2131296382, so 2131296381 has no field. Gaps occur between blank fields just as between
     * inline ones.
     */
    public static final int aoiv_account_overview_content;
    public static final int asl_switch_account_layout;
    public static final int async = 2131296383;
    public static final int auto = 2131296384;
    public static final int automatic = 2131296385;
    public static final int barrier = 2131296386;
    public static final int barrier_account_balance_name = 2131296387;
    public static final int barrier_account_balance_prompt = 2131296388;
    public static final int barrier_account_balance_value = 2131296389;
    public static final int barrier_area_display_content = 2131296390;
    public static final int barrier_eb_client_name = 2131296391;
    public static final int barrier_eb_member_id = 2131296392;
    public static final int barrier_eb_plan_effective_date = 2131296393;
    public static final int barrier_eb_policy_number = 2131296394;
    public static final int barrier_profession_display_content = 2131296395;
    public static final int beginning = 2131296396;
    /**
     * The bind_ fields run 2131296397 to 2131296400 without a break. They are all inline
     * constants, so reading them never causes ViewIds to be initialized.
     */
    public static final int bind_immediately_tv = 2131296397;
    public static final int bind_information_description_tv = 2131296398;
    public static final int bind_insured_information_iv = 2131296399;
    public static final int bind_insured_information_tv = 2131296400;
    public static final int blocking = 2131296401;
    public static final int bottom = 2131296402;
    public static final int box_count = 2131296403;
    public static final int browser_actions_header_text = 2131296404;
    public static final int browser_actions_menu_item_icon = 2131296405;
    public static final int browser_actions_menu_item_text = 2131296406;
    public static final int browser_actions_menu_items = 2131296407;
    public static final int browser_actions_menu_view = 2131296408;
    /**
     * An uppercase letter after the underscore sorts first, so btn_ActivationProgram (2131296409)
     * and btn_Intelligent_detecting_edges (2131296410) come ahead of the lowercase btn_cancel_imei
     * (2131296411).
     */
    public static final int btn_ActivationProgram = 2131296409;
    public static final int btn_Intelligent_detecting_edges = 2131296410;
    public static final int btn_cancel_imei = 2131296411;
    public static final int btn_chooserIdCardType = 2131296412;
    public static final int btn_exit = 2131296413;
    public static final int btn_importRecog = 2131296414;
    /**
     * Blank final, 2131296415, between inline btn_importRecog (2131296414) and btn_takePicture
     * (2131296416). Like every blank field here, it must be assigned once and only once in the
     * static initializer, or the class fails to compile.
     */
    public static final int btn_retry;
    public static final int btn_takePicture = 2131296416;
    public static final int btv_badge_text;
    public static final int button = 2131296419;
    public static final int buttonPanel = 2131296420;
    public static final int camera_layout = 2131296423;
    /**
     * Blank final set to 2131296424. It is a separate field from cancel_action, cancel_button,
     * rtv_cancel and tv_cancel, which each hold a different number. A name that is a prefix of
     * another still sorts first, so cancel precedes cancelAcceptButton (2131296425).
     */
    public static final int cancel;
    public static final int cancelAcceptButton = 2131296425;
    public static final int cancelAnnotButton = 2131296426;
    public static final int cancelDeleteButton = 2131296427;
    public static final int cancelMoreButton = 2131296428;
    public static final int cancelSearch = 2131296429;
    /**
     * Shows ASCII ranking within one prefix. The camelCase cancelAcceptButton to cancelSearch
     * (2131296425 to 2131296429) all come before cancel_action (2131296430), because uppercase
     * letters (65 to 90) sort below '_' (95).
     */
    public static final int cancel_action = 2131296430;
    public static final int cancel_button = 2131296431;
    /**
     * Digits (48 to 57) sort below '_', so card2003 (2131296432) and card2018 (2131296433) come
     * before card_buttons (2131296434).
     */
    public static final int card2003 = 2131296432;
    public static final int card2018 = 2131296433;
    public static final int card_buttons = 2131296434;
    public static final int card_preview_layout = 2131296435;
    public static final int cards_camera_preview = 2131296436;
    public static final int cb_profession_option;
    public static final int center = 2131296438;
    public static final int centerCrop = 2131296439;
    /**
     * centerCrop is 2131296439 and this is 2131296458, a gap of 19, so code must not assume ids
     * lie close together.
     */
    public static final int check_switch = 2131296458;
    public static final int checkbox = 2131296459;
    public static final int checked = 2131296460;
    public static final int chronometer = 2131296461;
    public static final int circle = 2131296462;
    /**
     * Blank final, 2131296463, first of the cl_ run. Inline cl_add_link_company_record follows at
     * 2131296464, and 2131296465 is skipped before cl_approved_date (2131296466).
     */
    public static final int cl_account_overview_title;
    public static final int cl_add_link_company_record = 2131296464;
    public static final int cl_approved_date = 2131296466;
    public static final int cl_area_detail_content;
    public static final int cl_area_overview_content;
    public static final int cl_area_query_content;
    public static final int cl_badge_text = 2131296470;
    public static final int cl_business_content = 2131296471;
    public static final int cl_case_number = 2131296472;
    public static final int cl_claim_policy_number = 2131296473;
    public static final int cl_content = 2131296474;
    public static final int cl_direct_promotion = 2131296476;
    public static final int cl_guarantee_name;
    public static final int cl_insured_name = 2131296479;
    public static final int cl_mine_date_of_completion;
    public static final int cl_mine_date_of_submission = 2131296482;
    public static final int cl_mine_insured = 2131296483;
    public static final int cl_mine_policy_change = 2131296484;
    public static final int cl_mine_policy_due_date = 2131296485;
    public static final int cl_mine_policy_effective_date = 2131296486;
    public static final int cl_mine_protection_amount = 2131296487;
    public static final int cl_policy_number = 2131296489;
    public static final int cl_profession_option_content;
    public static final int cl_profession_query_content;
    public static final int cl_protection_category = 2131296493;
    public static final int cl_shot = 2131296494;
    public static final int cl_submission_date = 2131296495;
    public static final int cl_submit_time;
    public static final int cl_unexpected_date;
    public static final int collapseActionView = 2131296500;
    public static final int color = 2131296501;
    /**
     * Ten com_facebook_ fields take the unbroken values 2131296502 to 2131296511, each an inline
     * constant.
     */
    public static final int com_facebook_body_frame = 2131296502;
    public static final int com_facebook_button_xout = 2131296503;
    public static final int com_facebook_device_auth_instructions = 2131296504;
    public static final int com_facebook_fragment_container = 2131296505;
    public static final int com_facebook_login_fragment_progress_bar = 2131296506;
    public static final int com_facebook_smart_instructions_0 = 2131296507;
    public static final int com_facebook_smart_instructions_or = 2131296508;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296509;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131296510;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296511;
    public static final int confirmation_code = 2131296512;
    public static final int constraintLayout = 2131296513;
    /**
     * constraintLayout is 2131296513, and the suffixed constraintLayout2 to constraintLayout7 run
     * 2131296514 to 2131296519 in order. No suffix reaches two digits, so here the text order and
     * the numeric order agree.
     */
    public static final int constraintLayout2 = 2131296514;
    public static final int constraintLayout3 = 2131296515;
    public static final int constraintLayout4 = 2131296516;
    public static final int constraintLayout5 = 2131296517;
    public static final int constraintLayout6 = 2131296518;
    public static final int constraintLayout7 = 2131296519;
    public static final int container = 2131296520;
    public static final int content = 2131296521;
    public static final int contentPanel = 2131296522;
    public static final int coordinator = 2131296523;
    public static final int copyTextButton = 2131296524;
    /**
     * Blank final, 2131296529. It differs from CropOverlayView (2131296261) only because Java
     * names are case-sensitive and the two are spelled differently. copyTextButton (2131296524)
     * precedes it, with four values unused in between.
     */
    public static final int crop;
    public static final int cropImageView;
    /**
     * The blank ct_eb_ fields take 2131296537 to 2131296544, except that 2131296539 is skipped
     * between ct_eb_clinical_remain_balance (2131296538) and ct_eb_medical_query (2131296540).
     * They must not be treated as one dense range.
     */
    public static final int ct_eb_claims_enquiry;
    public static final int ct_eb_clinical_remain_balance;
    public static final int ct_eb_medical_query;
    public static final int ct_eb_medical_query_map;
    public static final int ct_eb_medical_query_search;
    public static final int ct_eb_member_selection;
    public static final int ct_eb_mine_policy;
    /**
     * An inline constant, 2131296546, placed between blank neighbours. ct_eb_mine_policy
     * (2131296544) precedes it, with 2131296545 unused.
     */
    public static final int ct_ekyc_capture_card_dispatch = 2131296546;
    public static final int ct_ekyc_scan_qr_code = 2131296547;
    public static final int ct_investment_instruction;
    public static final int ct_mpf_position_detail;
    public static final int ctl_consultant_info = 2131296551;
    public static final int custom = 2131296552;
    public static final int customPanel = 2131296553;
    /**
     * Blank final, 2131296554. custom (2131296552) comes first as a prefix, and customPanel
     * (2131296553) sorts before custom_toolbar because 'P' (80) is below '_' (95).
     */
    public static final int custom_toolbar;
    public static final int cutoutBottom = 2131296555;
    public static final int cutoutLeft = 2131296556;
    public static final int cutoutRight = 2131296557;
    public static final int cutoutTop = 2131296558;
    public static final int dark = 2131296559;
    public static final int dashLine = 2131296560;
    public static final int datestamp = 2131296561;
    public static final int dbv_code_view = 2131296562;
    public static final int decor_content_parent = 2131296563;
    public static final int default_activity_button = 2131296564;
    public static final int deleteButton = 2131296565;
    public static final int deleteLabel = 2131296566;
    public static final int design_bottom_sheet = 2131296567;
    public static final int design_menu_item_action_area = 2131296568;
    public static final int design_menu_item_action_area_stub = 2131296569;
    public static final int design_menu_item_text = 2131296570;
    public static final int design_navigation_view = 2131296571;
    public static final int dialog_button = 2131296572;
    public static final int disableHome = 2131296576;
    public static final int display_always = 2131296577;
    public static final int docNameText = 2131296578;
    public static final int drawable = 2131296579;
    public static final int editAnnotButton = 2131296584;
    public static final int edit_query = 2131296585;
    public static final int end = 2131296586;
    public static final int end_padder = 2131296587;
    public static final int et_submit_customer_type = 2131296591;
    public static final int et_submit_policy_app_id = 2131296592;
    public static final int et_submit_role_type = 2131296593;
    /**
     * Ten fields whose suffixes are spelled-out numbers, ordered as words: eight (2131296594),
     * five, four, nine, one, seven, six, ten, three, two (2131296603). Word order, not counting
     * order, fixes their values.
     */
    public static final int et_verification_code_eight = 2131296594;
    public static final int et_verification_code_five = 2131296595;
    public static final int et_verification_code_four = 2131296596;
    public static final int et_verification_code_nine = 2131296597;
    /**
     * et_verification_code_one is 2131296598, four above eight. Code that walks the digit boxes
     * from one to ten must list the fields by name in counting order; ascending id order yields
     * eight first.
     */
    public static final int et_verification_code_one = 2131296598;
    public static final int et_verification_code_seven = 2131296599;
    public static final int et_verification_code_six = 2131296600;
    public static final int et_verification_code_ten = 2131296601;
    public static final int et_verification_code_three = 2131296602;
    public static final int et_verification_code_two = 2131296603;
    /**
     * et_verification_code_two (2131296603) sorts before this field (2131296604) because '_' (95)
     * is below 'f' (102). A shorter stem after "et" does not move a name earlier.
     */
    public static final int etfv_eb_medical_query_search;
    public static final int expand_activities_button = 2131296606;
    public static final int expanded_menu = 2131296607;
    public static final int faceOverlay = 2131296608;
    /**
     * Blank final, 2131296609, one below failed_or_empty_layout_failed_reload_view (2131296610).
     * The names share "failed_" and then split on 'l' versus 'o'.
     */
    public static final int failed_loading_empty_layout;
    public static final int failed_or_empty_layout_failed_reload_view = 2131296610;
    public static final int fill = 2131296611;
    public static final int filled = 2131296614;
    public static final int fitCenter = 2131296615;
    public static final int fitXY = 2131296616;
    public static final int fixed = 2131296617;
    public static final int fl_container = 2131296618;
    public static final int fl_loading = 2131296619;
    public static final int fl_qr_status = 2131296620;
    public static final int fle_qr_status = 2131296622;
    /**
     * The first of a long run of blank flel_ fields. It takes 2131296624, and the run continues
     * with single steps through flel_eb_mine_policy at 2131296632.
     */
    public static final int flel_account_overview;
    public static final int flel_claim_record;
    public static final int flel_eb_clinical_remain_balance;
    public static final int flel_eb_medical_query;
    public static final int flel_eb_medical_query_list;
    public static final int flel_eb_medical_query_menu;
    public static final int flel_eb_medical_query_search;
    public static final int flel_eb_member_selection;
    public static final int flel_eb_mine_policy;
    /**
     * After flel_eb_mine_policy (2131296632) the run jumps to 2131296636 here, skipping three
     * values, then steps singly again through flel_mpf_position_detail (2131296643).
     */
    public static final int flel_look_over_pdf;
    public static final int flel_mine_consultant_service;
    public static final int flel_mine_consultant_service_detail;
    public static final int flel_mine_insured_apply;
    public static final int flel_mine_my_consultant_list;
    public static final int flel_mine_policy_list;
    public static final int flel_mine_root_tab;
    public static final int flel_mpf_position_detail;
    /**
     * flel_mpf_position_detail is 2131296643 and this is 2131296645, one more skipped value,
     * before the two fll_ fields at 2131296649 and 2131296650.
     */
    public static final int flel_policy_change_record;
    public static final int fll_claim_record_filter;
    public static final int fll_policy_change_record_filter;
    public static final int forever = 2131296651;
    public static final int fragment_container_view_tag = 2131296652;
    public static final int ghost_view = 2131296653;
    public static final int gl_eb_medical_query_search = 2131296654;
    public static final int glide_custom_view_target_tag = 2131296655;
    public static final int gone = 2131296656;
    /**
     * Blank final, 2131296657. group_divider (2131296660) and group_tips_left_button (2131296662)
     * follow with gaps, so the group_ fields are not consecutive.
     */
    public static final int group_claim_record_description;
    public static final int group_divider = 2131296660;
    public static final int group_tips_left_button = 2131296662;
    public static final int guide_line = 2131296664;
    public static final int guide_line_middle = 2131296668;
    /**
     * Text ordering again: guideline10 through guideline17 take 2131296670 to 2131296677, and only
     * then does guideline2 appear. guideline10 therefore has a lower value than guideline2.
     */
    public static final int guideline10 = 2131296670;
    public static final int guideline11 = 2131296671;
    public static final int guideline12 = 2131296672;
    public static final int guideline13 = 2131296673;
    public static final int guideline14 = 2131296674;
    public static final int guideline15 = 2131296675;
    public static final int guideline16 = 2131296676;
    public static final int guideline17 = 2131296677;
    /**
     * guideline2 is 2131296678, eight above guideline10, because the two-digit suffixes 10 to 17
     * sort before "2". guideline9 ends the digit run at 2131296685.
     */
    public static final int guideline2 = 2131296678;
    public static final int guideline3 = 2131296679;
    public static final int guideline4 = 2131296680;
    public static final int guideline5 = 2131296681;
    public static final int guideline6 = 2131296682;
    public static final int guideline7 = 2131296683;
    public static final int guideline8 = 2131296684;
    public static final int guideline9 = 2131296685;
    /**
     * guideline_hor (2131296686) comes after guideline9 because '_' (95) is above every digit.
     * guideline_hor1 to guideline_hor4 follow singly up to 2131296690.
     */
    public static final int guideline_hor = 2131296686;
    public static final int guideline_hor1 = 2131296687;
    public static final int guideline_hor2 = 2131296688;
    public static final int guideline_hor3 = 2131296689;
    public static final int guideline_hor4 = 2131296690;
    public static final int header = 2131296691;
    public static final int highlightButton = 2131296692;
    public static final int home = 2131296693;
    public static final int homeAsUp = 2131296694;
    public static final int hybrid = 2131296696;
    /**
     * Blank final, 2131296697, wedged between inline hybrid (2131296696) and icon (2131296698)
     * with no gap on either side.
     */
    public static final int ib_settings;
    public static final int icon = 2131296698;
    public static final int icon_frame = 2131296699;
    public static final int icon_group = 2131296700;
    public static final int icon_only = 2131296701;
    public static final int id_real_item_view = 2131296702;
    public static final int ifRoom = 2131296703;
    public static final int image = 2131296704;
    public static final int imageView = 2131296705;
    public static final int indicator_group = 2131296706;
    public static final int info = 2131296707;
    public static final int inkButton = 2131296708;
    public static final int inline = 2131296709;
    public static final int invisible = 2131296710;
    public static final int italic = 2131296711;
    public static final int item_touch_helper_previous_elevation = 2131296712;
    /**
     * Blank final, 2131296713. Inline iv_account_switch (2131296714) follows directly, so a blank
     * field and an inline field can hold adjacent numbers.
     */
    public static final int iv_account_overview_icon;
    public static final int iv_account_switch = 2131296714;
    public static final int iv_account_switch_chevron = 2131296715;
    public static final int iv_account_switch_done = 2131296716;
    public static final int iv_address_icon = 2131296717;
    public static final int iv_business_image;
    public static final int iv_close = 2131296722;
    public static final int iv_close_icon;
    public static final int iv_contribution_type_icon = 2131296724;
    public static final int iv_icon = 2131296726;
    public static final int iv_illustration = 2131296727;
    public static final int iv_jockey_menu_icon = 2131296728;
    public static final int iv_logo = 2131296729;
    public static final int iv_logo_full_name_blue = 2131296731;
    public static final int iv_marker_icon;
    public static final int iv_mine_about_connect = 2131296734;
    public static final int iv_mine_consultant_card;
    public static final int iv_mine_consultant_tel = 2131296736;
    public static final int iv_mine_general_service;
    public static final int iv_mine_user_information_card;
    public static final int iv_no_connect = 2131296740;
    public static final int iv_pay_success_icon = 2131296742;
    public static final int iv_phone_icon = 2131296743;
    public static final int iv_pos_service_icon = 2131296744;
    public static final int iv_processing_status_icon;
    public static final int iv_promotion_image = 2131296746;
    public static final int iv_promotion_not_show = 2131296747;
    public static final int iv_qr_code = 2131296748;
    public static final int iv_selected = 2131296750;
    public static final int iv_share_icon = 2131296751;
    public static final int keyboard_view = 2131296756;
    public static final int labeled = 2131296757;
    public static final int large = 2131296758;
    public static final int largeLabel = 2131296759;
    public static final int layoutBarrier = 2131296760;
    public static final int left = 2131296763;
    public static final int leftBottom = 2131296764;
    public static final int leftTop = 2131296765;
    public static final int letter = 2131296766;
    public static final int light = 2131296767;
    public static final int line1 = 2131296768;
    public static final int line3 = 2131296769;
    public static final int linearLayout = 2131296770;
    public static final int linearLayout2 = 2131296771;
    public static final int linearLayout4 = 2131296772;
    public static final int linkButton = 2131296773;
    public static final int listMode = 2131296774;
    public static final int list_item = 2131296775;
    /**
     * Blank final, 2131296776. The matching tv_about_simple_rework further down is an inline
     * constant. Fields that share a suffix can use different declaration styles, and only the
     * inline one can be a case label.
     */
    public static final int ll_about_simple_rework;
    public static final int ll_area_select_content;
    public static final int ll_content;
    public static final int ll_dialog = 2131296783;
    /**
     * ll_dialog (2131296783) and this blank field (2131296785) leave 2131296784 unused, the same
     * kind of one-value gap seen in other ll_ names.
     */
    public static final int ll_equivalence_current_exchange_rate;
    public static final int ll_mine_general_service;
    public static final int ll_outpatient_clinic_icon_content = 2131296790;
    public static final int ll_policy_id = 2131296791;
    public static final int ll_popup_content = 2131296792;
    public static final int ll_pos_service = 2131296793;
    public static final int ll_processing_area;
    public static final int ll_profession_select_content;
    public static final int ll_service_status;
    public static final int ll_setting_item_right_swb = 2131296797;
    public static final int ll_sub = 2131296798;
    public static final int ll_toolbar = 2131296799;
    public static final int loading_frame_layout_progress_bar = 2131296802;
    public static final int loading_frame_layout_text_view = 2131296803;
    public static final int lowerButtons = 2131296804;
    public static final int macauID2002 = 2131296805;
    public static final int macauID2013 = 2131296806;
    public static final int masked = 2131296807;
    public static final int mass_mutual_progress_bar = 2131296808;
    public static final int media_actions = 2131296809;
    public static final int message = 2131296810;
    public static final int messenger_send_button = 2131296817;
    public static final int middle = 2131296818;
    /**
     * Eleven middleware_ fields fill 2131296819 to 2131296829 without a break: five
     * middleware_action_ names, then the non-action ones, since 'a' sorts first.
     */
    public static final int middleware_action_credit_pay_to_pay_success = 2131296819;
    public static final int middleware_action_fps_pay_to_pay_success = 2131296820;
    public static final int middleware_action_pay_select_to_credit_pay = 2131296821;
    public static final int middleware_action_pay_select_to_fps_pay = 2131296822;
    public static final int middleware_action_pay_select_to_pay_success = 2131296823;
    public static final int middleware_credit_pay = 2131296824;
    public static final int middleware_fps_pay = 2131296825;
    public static final int middleware_navigation_pay = 2131296826;
    public static final int middleware_pay_nav_host_fragment = 2131296827;
    public static final int middleware_pay_select = 2131296828;
    public static final int middleware_pay_success = 2131296829;
    /**
     * First of 18 blank mine_ fields taking 2131296830 to 2131296847 in single steps. Every one of
     * them must have a matching assignment in the static initializer.
     */
    public static final int mine_all_service_rl;
    public static final int mine_consultant_policy_toolbar;
    public static final int mine_consultant_service_svp;
    public static final int mine_consultant_service_tl;
    public static final int mine_contact_us_tv;
    public static final int mine_detail_section_rv;
    public static final int mine_direct_promotion_history_toolbar;
    public static final int mine_direct_promotion_toolbar;
    public static final int mine_general_service_rv;
    public static final int mine_general_service_title_tv;
    public static final int mine_insured_apply_srl;
    public static final int mine_insured_apply_svp;
    public static final int mine_insured_apply_tl;
    public static final int mine_my_service_biv;
    public static final int mine_my_service_ll;
    public static final int mine_my_service_rv;
    public static final int mine_my_service_tv;
    public static final int mine_root_recycler_view;
    /**
     * Inline constant at 2131296849. It follows mine_root_recycler_view (2131296847), with
     * 2131296848 unused, and starts a stretch that alternates inline and blank mine_setting_
     * names.
     */
    public static final int mine_setting_divider = 2131296849;
    public static final int mine_setting_item_center_tv = 2131296850;
    public static final int mine_setting_item_right_tv = 2131296851;
    public static final int mine_setting_right_arrow = 2131296852;
    /**
     * Blank final, 2131296853, between inline mine_setting_right_arrow (2131296852) and
     * mine_setting_separation_line (2131296854). A single blank field can sit inside an otherwise
     * inline run.
     */
    public static final int mine_setting_rv;
    public static final int mine_setting_separation_line = 2131296854;
    public static final int mine_tl_indicator;
    public static final int mine_toolbar;
    public static final int mine_vp_content;
    /**
     * mine_vp_content (2131296857) precedes this field (2131296858) because "mine_" and "mini"
     * split at 'e' (101) versus 'i' (105).
     */
    public static final int mini = 2131296858;
    public static final int moreButton = 2131296859;
    public static final int mtrl_child_content_container = 2131296864;
    public static final int mtrl_internal_children_alpha_tag = 2131296865;
    public static final int multiply = 2131296866;
    public static final int mv_eb_medical_query_map;
    public static final int nav_controller_view_tag = 2131296868;
    public static final int navigation_bar_dark_mode = 2131296869;
    public static final int navigation_header_container = 2131296870;
    public static final int never = 2131296871;
    public static final int never_display = 2131296872;
    public static final int nfccnid = 2131296873;
    public static final int none = 2131296874;
    public static final int normal = 2131296875;
    public static final int notification_background = 2131296876;
    public static final int notification_main_column = 2131296877;
    public static final int notification_main_column_container = 2131296878;
    public static final int nsv_mine_consultant_service_detail = 2131296882;
    public static final int number = 2131296885;
    public static final int numberPassword = 2131296886;
    public static final int off = 2131296887;
    public static final int on = 2131296888;
    public static final int open_graph = 2131296889;
    public static final int outline = 2131296890;
    public static final int outlineButton = 2131296891;
    public static final int packed = 2131296892;
    public static final int page = 2131296893;
    public static final int pageNumber = 2131296894;
    public static final int pageSlider = 2131296895;
    public static final int parallax = 2131296896;
    public static final int parent = 2131296897;
    public static final int parentPanel = 2131296898;
    public static final int parent_matrix = 2131296899;
    public static final int pay_toolbar = 2131296900;
    public static final int pdf_progress_bar = 2131296902;
    /**
     * Blank final, 2131296903, between inline pdf_progress_bar (2131296902) and percent
     * (2131296904).
     */
    public static final int pdf_reader_view;
    public static final int percent = 2131296904;
    public static final int pin = 2131296905;
    public static final int preview = 2131296908;
    public static final int printButton = 2131296909;
    /**
     * printButton is 2131296909 and this is 2131296945, a jump of 36 with no field in between.
     */
    public static final int progress_bar = 2131296945;
    public static final int progress_circular = 2131296946;
    public static final int progress_horizontal = 2131296947;
    public static final int proofButton = 2131296948;
    public static final int pv_show_photo = 2131296949;
    public static final int radio = 2131296950;
    public static final int radio_group = 2131296955;
    public static final int radio_lang_en = 2131296957;
    public static final int radio_lang_sc = 2131296958;
    public static final int radio_lang_tc = 2131296959;
    public static final int rb_keyboard_letter = 2131296960;
    public static final int rb_keyboard_number = 2131296961;
    public static final int rb_keyboard_symbol = 2131296962;
    /**
     * Starts an rcl_ run that mixes styles. Blank fields take 2131296963, 2131296965 and
     * 2131296967, with inline fields placed between them further on.
     */
    public static final int rcl_bind_immediately;
    public static final int rcl_clinical_visit_remaining_balance;
    public static final int rcl_eb_claims_history;
    /**
     * Inline constant at 2131296968, between blank rcl_eb_claims_history (2131296967) and
     * rcl_insured_apply_item (2131296969). Check a field's own declaration before using it where a
     * constant expression is required.
     */
    public static final int rcl_eb_my_policy_item = 2131296968;
    public static final int rcl_insured_apply_item;
    public static final int rcl_marker_info_content;
    public static final int rcl_member_selection_content;
    public static final int rcl_my_policy_item;
    /**
     * Inline rcl_pay_info (2131296973) and rcl_policy_item (2131296975) enclose blank
     * rcl_pdf_content (2131296974), so styles alternate field by field here.
     */
    public static final int rcl_pay_info = 2131296973;
    public static final int rcl_pdf_content;
    public static final int rcl_policy_item = 2131296975;
    public static final int rcl_quick_easy_fund_conversion;
    public static final int rcl_quick_easy_investment_instruction;
    public static final int rcv_pay_list = 2131296980;
    public static final int rcv_share_items = 2131296981;
    public static final int rect = 2131296982;
    public static final int rectangle = 2131296983;
    public static final int recycler_view = 2131296984;
    public static final int reflowButton = 2131296985;
    public static final int reset = 2131296986;
    public static final int resources_tv_loading_text = 2131296987;
    public static final int resources_tv_loading_tips = 2131296988;
    public static final int rfl_top_line = 2131296989;
    public static final int rg_keyboard_type_switch = 2131296990;
    public static final int right = 2131296991;
    public static final int rightBottom = 2131296992;
    public static final int rightTop = 2131296993;
    public static final int right_icon = 2131296994;
    public static final int right_side = 2131296995;
    /**
     * The blank riv_ fields take 2131296997 and 2131296998, then skip to 2131297001 for
     * riv_mine_consultant_avatar. Two values in between have no field.
     */
    public static final int riv_eb_clinical_remain_color;
    public static final int riv_fund_index_color;
    public static final int riv_mine_consultant_avatar;
    public static final int riv_mine_guide_help;
    public static final int riv_mine_personal_avatar;
    public static final int rl_mine_setting_item = 2131297007;
    public static final int rl_title = 2131297008;
    public static final int rll_contact_outpatient_clinic_doctor;
    public static final int rll_loading_layout = 2131297011;
    public static final int rll_outpatient_clinic_doctor_name;
    public static final int root_view = 2131297013;
    /**
     * Blank final, 2131297014, followed directly by blank rrl_eb_medical_query_search
     * (2131297015). "rr_" sorts before "rrl" because '_' (95) is below 'l' (108).
     */
    public static final int rr_account_donut_chart;
    public static final int rrl_eb_medical_query_search;
    public static final int rtv_agree;
    /**
     * Inline rtv_cancel (2131297025) sits among blank rtv_ fields: rtv_agree is 2131297021 before
     * it and rtv_claim_change_status is 2131297026 after it.
     */
    public static final int rtv_cancel = 2131297025;
    public static final int rtv_claim_change_status;
    public static final int rtv_confirm;
    public static final int rtv_confirm_area;
    public static final int rtv_confirm_profession;
    public static final int rtv_contribution_plan_type_value;
    public static final int rtv_contribution_type_item = 2131297031;
    public static final int rtv_eb_medical_query_next;
    public static final int rtv_eb_policy_ownership;
    public static final int rtv_fps_paid = 2131297034;
    public static final int rtv_fps_pay_hint = 2131297035;
    public static final int rtv_fps_save_qr = 2131297036;
    public static final int rtv_guarantee_table;
    public static final int rtv_i_have_paid;
    public static final int rtv_immediate_treatment = 2131297040;
    public static final int rtv_jockey_menu_title = 2131297041;
    public static final int rtv_left;
    public static final int rtv_login_register;
    public static final int rtv_mine_apply_status;
    public static final int rtv_mine_change_status;
    public static final int rtv_mine_policy_status;
    public static final int rtv_mine_your_consultant = 2131297047;
    public static final int rtv_other_map_navigation;
    public static final int rtv_outpatient_clinic_doctor_name;
    public static final int rtv_pay_complete = 2131297052;
    public static final int rtv_processing_complete;
    public static final int rtv_read_important_notice;
    public static final int rtv_refuse;
    public static final int rtv_reset_area;
    public static final int rtv_reset_profession;
    public static final int rtv_search_in_area;
    public static final int rtv_service_status;
    public static final int rtv_to_pay;
    public static final int rtv_view_welfare_card;
    /**
     * First of the blank rv_ run, at 2131297064. Inline rv_account_switch_popup_content
     * (2131297067) falls between blank rv_account_overview_content (2131297066) and rv_area_detail
     * (2131297068).
     */
    public static final int rv_account_fund_count_content;
    public static final int rv_account_fund_count_full_content;
    public static final int rv_account_overview_content;
    public static final int rv_account_switch_popup_content = 2131297067;
    public static final int rv_area_detail;
    public static final int rv_area_overview;
    public static final int rv_claim_record;
    public static final int rv_consultant_policy;
    public static final int rv_contribution_fund_content;
    public static final int rv_contribution_type_content;
    public static final int rv_contribution_type_popup_content = 2131297074;
    public static final int rv_direct_promotion_history;
    public static final int rv_eb_clinical_remain_balance;
    public static final int rv_eb_medical_query;
    public static final int rv_eb_medical_query_list_content;
    public static final int rv_eb_medical_query_search;
    public static final int rv_eb_member_selection;
    public static final int rv_eb_mine_policy;
    /**
     * Inline constant, 2131297085, between blank rv_eb_mine_policy (2131297081) and
     * rv_mine_about_connect (2131297086). Three values before it are unused.
     */
    public static final int rv_jockey_menu_popup_content = 2131297085;
    public static final int rv_mine_about_connect;
    public static final int rv_mine_consultant_service;
    public static final int rv_mine_consultant_service_detail;
    public static final int rv_mine_insured_apply;
    public static final int rv_mine_my_consultant;
    public static final int rv_mine_policy;
    public static final int rv_mpf_position_detail;
    /**
     * Inline at 2131297094, after blank rv_mpf_position_detail (2131297092), with 2131297093
     * unused. Inline rv_policy_change_record_popup_content (2131297096) and rv_policy_content
     * (2131297097) follow the blank rv_policy_change_record.
     */
    public static final int rv_payment_service = 2131297094;
    public static final int rv_policy_change_record;
    public static final int rv_policy_change_record_popup_content = 2131297096;
    public static final int rv_policy_content = 2131297097;
    public static final int rv_profession_content;
    public static final int rv_push_bottom_sheet_content = 2131297100;
    public static final int rv_service_icon_content = 2131297101;
    public static final int satellite = 2131297102;
    public static final int save_image_matrix = 2131297103;
    public static final int save_non_transition_alpha = 2131297104;
    public static final int save_scale_type = 2131297105;
    public static final int scb_cards_2003_gif3 = 2131297106;
    public static final int scb_liveness_cancel_header = 2131297107;
    public static final int screen = 2131297108;
    public static final int scrollIndicatorDown = 2131297110;
    public static final int scrollIndicatorUp = 2131297111;
    public static final int scrollView = 2131297112;
    public static final int scrollable = 2131297113;
    public static final int searchBack = 2131297114;
    public static final int searchButton = 2131297115;
    public static final int searchForward = 2131297116;
    public static final int searchText = 2131297117;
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
    public static final int seekbar = 2131297128;
    public static final int seekbar_value = 2131297129;
    public static final int select_dialog_listview = 2131297130;
    public static final int selected = 2131297131;
    public static final int sepsButton = 2131297132;
    public static final int shortcut = 2131297133;
    public static final int showCustom = 2131297134;
    public static final int showHome = 2131297135;
    public static final int showTitle = 2131297136;
    public static final int show_list_rv = 2131297137;
    public static final int show_title_tv = 2131297138;
    public static final int small = 2131297139;
    public static final int smallLabel = 2131297140;
    public static final int snackbar_action = 2131297141;
    public static final int snackbar_text = 2131297142;
    public static final int solidLine = 2131297145;
    public static final int spacer = 2131297146;
    public static final int special_effects_controller_view_tag = 2131297147;
    public static final int spinner = 2131297148;
    public static final int split_action_bar = 2131297149;
    public static final int spread = 2131297150;
    public static final int spread_inside = 2131297151;
    public static final int src_atop = 2131297152;
    public static final int src_in = 2131297153;
    public static final int src_over = 2131297154;
    /**
     * First of the blank srl_ fields, at 2131297155. They step singly to srl_eb_mine_policy
     * (2131297159), then jump to srl_mine_consultant_service (2131297163).
     */
    public static final int srl_claim_record;
    public static final int srl_consultant_policy;
    public static final int srl_direct_promotion_history;
    public static final int srl_eb_clinical_remain_balance;
    public static final int srl_eb_mine_policy;
    public static final int srl_mine_consultant_service;
    public static final int srl_mine_consultant_service_detail;
    public static final int srl_mine_my_consultant;
    public static final int srl_mine_policy;
    public static final int srl_mpf_position_detail;
    /**
     * The only inline srl_ field, 2131297168, between blank srl_mpf_position_detail (2131297167)
     * and srl_policy_change_record (2131297169).
     */
    public static final int srl_payment_service = 2131297168;
    public static final int srl_policy_change_record;
    public static final int standard = 2131297170;
    public static final int start = 2131297171;
    public static final int statusBar = 2131297172;
    public static final int status_bar_dark_mode = 2131297173;
    public static final int status_bar_latest_event_content = 2131297174;
    public static final int stretch = 2131297175;
    public static final int strikeOutButton = 2131297176;
    public static final int submenuarrow = 2131297177;
    public static final int submit = 2131297178;
    public static final int submit_area = 2131297179;
    public static final int submit_ekyc_info = 2131297180;
    /**
     * The two blank svp_ fields take 2131297181 and 2131297182, and swb_direct_promotion follows
     * at 2131297185.
     */
    public static final int svp_claim_record_content;
    public static final int svp_policy_change_record_content;
    public static final int swb_direct_promotion;
    public static final int swb_mine_setting_item_right = 2131297186;
    public static final int switchWidget = 2131297187;
    public static final int switcher = 2131297188;
    public static final int symbol = 2131297189;
    public static final int system = 2131297190;
    public static final int tabMode = 2131297191;
    /**
     * Thirteen tag_ fields take 2131297193 to 2131297205 in single steps, each an inline constant.
     */
    public static final int tag_accessibility_actions = 2131297193;
    public static final int tag_accessibility_clickable_spans = 2131297194;
    public static final int tag_accessibility_heading = 2131297195;
    public static final int tag_accessibility_pane_title = 2131297196;
    public static final int tag_on_apply_window_listener = 2131297197;
    public static final int tag_on_receive_content_listener = 2131297198;
    public static final int tag_on_receive_content_mime_types = 2131297199;
    public static final int tag_screen_reader_focusable = 2131297200;
    public static final int tag_state_description = 2131297201;
    public static final int tag_transition_group = 2131297202;
    public static final int tag_unhandled_key_event_manager = 2131297203;
    public static final int tag_unhandled_key_listeners = 2131297204;
    public static final int tag_window_insets_animation_callback = 2131297205;
    public static final int terrain = 2131297206;
    public static final int text = 2131297207;
    public static final int text2 = 2131297208;
    public static final int textPassword = 2131297209;
    public static final int textSpacerNoButtons = 2131297210;
    public static final int textSpacerNoTitle = 2131297211;
    public static final int textView4 = 2131297213;
    public static final int textWebPassword = 2131297214;
    public static final int text_input_password_toggle = 2131297215;
    public static final int textinput_counter = 2131297216;
    public static final int textinput_error = 2131297217;
    public static final int textinput_helper_text = 2131297218;
    public static final int time = 2131297220;
    public static final int title = 2131297221;
    public static final int titleDividerNoCustom = 2131297222;
    public static final int title_template = 2131297223;
    /**
     * Blank fields 2131297224 and 2131297226, with 2131297225 unused between
     * tl_claim_record_indicator and tl_policy_change_record_indicator. Inline tlk_cancel_button
     * resumes at 2131297227.
     */
    public static final int tl_claim_record_indicator;
    public static final int tl_policy_change_record_indicator;
    public static final int tlk_cancel_button = 2131297227;
    public static final int tlk_cancel_cancel = 2131297228;
    public static final int tlk_cancel_confirm = 2131297229;
    public static final int tlk_cancel_denied = 2131297230;
    public static final int tlk_cancel_dialog = 2131297231;
    public static final int tlk_cancel_header = 2131297232;
    public static final int tlk_cancel_instr = 2131297233;
    public static final int tlk_cancel_layout = 2131297234;
    public static final int tlk_cancel_page = 2131297235;
    public static final int tlk_cancel_pic = 2131297236;
    public static final int tlk_card_ocr = 2131297237;
    public static final int tlk_card_preview_1 = 2131297238;
    public static final int tlk_card_preview_2 = 2131297239;
    public static final int tlk_card_preview_3 = 2131297240;
    public static final int tlk_card_preview_retake_btn = 2131297241;
    /**
     * The tlk_cards2003_ fields start here at 2131297242, and the tlk_cards2018_ fields follow
     * them. The digits after "cards" set the order before the rest of each name is compared.
     */
    public static final int tlk_cards2003_end = 2131297242;
    public static final int tlk_cards2003_gp = 2131297243;
    public static final int tlk_cards2003_icons = 2131297244;
    public static final int tlk_cards2003_icons_pic1 = 2131297245;
    public static final int tlk_cards2003_icons_pic2 = 2131297246;
    public static final int tlk_cards2003_icons_pic3 = 2131297247;
    public static final int tlk_cards2003_icons_txt1 = 2131297248;
    public static final int tlk_cards2003_icons_txt2 = 2131297249;
    public static final int tlk_cards2003_icons_txt3 = 2131297250;
    public static final int tlk_cards2003_instr = 2131297251;
    public static final int tlk_cards2003_line = 2131297252;
    public static final int tlk_cards2003_sample = 2131297253;
    public static final int tlk_cards2003_sample_pic = 2131297254;
    public static final int tlk_cards2003_sample_txt = 2131297255;
    public static final int tlk_cards2003_scrollview = 2131297256;
    public static final int tlk_cards2003_start = 2131297257;
    public static final int tlk_cards2003_title = 2131297258;
    public static final int tlk_cards2018_end = 2131297259;
    public static final int tlk_cards2018_gp = 2131297260;
    public static final int tlk_cards2018_icons = 2131297261;
    public static final int tlk_cards2018_icons_pic1 = 2131297262;
    public static final int tlk_cards2018_icons_pic2 = 2131297263;
    public static final int tlk_cards2018_icons_pic3 = 2131297264;
    public static final int tlk_cards2018_icons_txt1 = 2131297265;
    public static final int tlk_cards2018_icons_txt2 = 2131297266;
    public static final int tlk_cards2018_icons_txt3 = 2131297267;
    public static final int tlk_cards2018_instr = 2131297268;
    public static final int tlk_cards2018_line = 2131297269;
    public static final int tlk_cards2018_sampleb = 2131297270;
    public static final int tlk_cards2018_sampleb_pic = 2131297271;
    public static final int tlk_cards2018_sampleb_txt = 2131297272;
    public static final int tlk_cards2018_samplef = 2131297273;
    public static final int tlk_cards2018_samplef_pic = 2131297274;
    public static final int tlk_cards2018_samplef_txt = 2131297275;
    public static final int tlk_cards2018_scrollview = 2131297276;
    public static final int tlk_cards2018_start = 2131297277;
    public static final int tlk_cards2018_title = 2131297278;
    public static final int tlk_close = 2131297279;
    public static final int tlk_close_btn = 2131297280;
    public static final int tlk_cnid_end = 2131297281;
    public static final int tlk_cnid_gp = 2131297282;
    public static final int tlk_cnid_icons = 2131297283;
    public static final int tlk_cnid_icons_pic2 = 2131297284;
    public static final int tlk_cnid_icons_pic3 = 2131297285;
    public static final int tlk_cnid_icons_txt1 = 2131297286;
    public static final int tlk_cnid_icons_txt2 = 2131297287;
    public static final int tlk_cnid_icons_txt3 = 2131297288;
    public static final int tlk_cnid_instr = 2131297289;
    public static final int tlk_cnid_line = 2131297290;
    public static final int tlk_cnid_sampleb = 2131297291;
    public static final int tlk_cnid_sampleb_pic = 2131297292;
    public static final int tlk_cnid_samplef = 2131297293;
    public static final int tlk_cnid_samplef_pic = 2131297294;
    public static final int tlk_cnid_scrollview = 2131297295;
    public static final int tlk_cnid_start = 2131297296;
    public static final int tlk_cnid_title = 2131297297;
    public static final int tlk_custom_cancel_btn = 2131297298;
    public static final int tlk_custom_countdown_image = 2131297299;
    public static final int tlk_custom_instr = 2131297300;
    public static final int tlk_custom_instr_bg = 2131297301;
    public static final int tlk_custom_instr_bottom = 2131297302;
    public static final int tlk_custom_liveness_vw = 2131297303;
    public static final int tlk_custom_mask = 2131297304;
    public static final int tlk_custom_mask_header = 2131297305;
    public static final int tlk_custom_mask_img = 2131297306;
    public static final int tlk_custom_mask_layout = 2131297307;
    public static final int tlk_detected_msg = 2131297308;
    public static final int tlk_eep_end = 2131297309;
    public static final int tlk_eep_gp = 2131297310;
    public static final int tlk_eep_icons = 2131297311;
    public static final int tlk_eep_icons_pic2 = 2131297312;
    public static final int tlk_eep_icons_pic3 = 2131297313;
    public static final int tlk_eep_icons_txt2 = 2131297314;
    public static final int tlk_eep_icons_txt3 = 2131297315;
    public static final int tlk_eep_instr = 2131297316;
    public static final int tlk_eep_line = 2131297317;
    public static final int tlk_eep_review_data_birth = 2131297318;
    public static final int tlk_eep_review_data_birth_value = 2131297319;
    public static final int tlk_eep_review_data_expiry = 2131297320;
    public static final int tlk_eep_review_data_expiry_value = 2131297321;
    public static final int tlk_eep_review_data_number = 2131297322;
    public static final int tlk_eep_review_data_number_value = 2131297323;
    public static final int tlk_eep_review_data_title = 2131297324;
    public static final int tlk_eep_sample = 2131297325;
    public static final int tlk_eep_sample_pic = 2131297326;
    public static final int tlk_eep_scrollview = 2131297327;
    public static final int tlk_eep_start = 2131297328;
    public static final int tlk_eep_title = 2131297329;
    public static final int tlk_flip2018_button = 2131297330;
    public static final int tlk_flip2018_cancel = 2131297331;
    public static final int tlk_flip2018_confirm = 2131297332;
    public static final int tlk_flip2018_dialog = 2131297333;
    public static final int tlk_flip2018_gif = 2131297334;
    public static final int tlk_flip2018_header = 2131297335;
    public static final int tlk_flip2018_instr = 2131297336;
    public static final int tlk_flip2018_pic = 2131297337;
    public static final int tlk_flip_cnid_button = 2131297338;
    public static final int tlk_flip_cnid_cancel = 2131297339;
    public static final int tlk_flip_cnid_confirm = 2131297340;
    public static final int tlk_flip_cnid_instr_1 = 2131297341;
    public static final int tlk_flip_cnid_pic = 2131297342;
    public static final int tlk_flip_page_instr = 2131297343;
    public static final int tlk_flip_proceed_btn = 2131297344;
    public static final int tlk_glare_detected = 2131297345;
    public static final int tlk_guideline_bad_bg = 2131297346;
    public static final int tlk_guideline_bad_hdr = 2131297347;
    public static final int tlk_guideline_bad_txt = 2131297348;
    public static final int tlk_guideline_clear_gp = 2131297349;
    public static final int tlk_guideline_clear_img = 2131297350;
    public static final int tlk_guideline_clear_txt = 2131297351;
    public static final int tlk_guideline_end = 2131297352;
    public static final int tlk_guideline_glare_gp = 2131297353;
    public static final int tlk_guideline_glare_img = 2131297354;
    public static final int tlk_guideline_glare_txt = 2131297355;
    public static final int tlk_guideline_good_bg = 2131297356;
    public static final int tlk_guideline_good_hdr = 2131297357;
    public static final int tlk_guideline_good_txt = 2131297358;
    public static final int tlk_guideline_line = 2131297359;
    public static final int tlk_guideline_scrollview = 2131297360;
    public static final int tlk_guideline_shadow_gp = 2131297361;
    public static final int tlk_guideline_shadow_img = 2131297362;
    public static final int tlk_guideline_shadow_txt = 2131297363;
    public static final int tlk_guideline_start = 2131297364;
    public static final int tlk_guideline_title = 2131297365;
    public static final int tlk_guideline_unclear_gp = 2131297366;
    public static final int tlk_guideline_unclear_img = 2131297367;
    public static final int tlk_guideline_unclear_txt = 2131297368;
    public static final int tlk_header = 2131297369;
    public static final int tlk_header_cancel_btn = 2131297370;
    public static final int tlk_header_txt = 2131297371;
    public static final int tlk_invalid_button = 2131297372;
    public static final int tlk_invalid_card_header = 2131297373;
    public static final int tlk_invalid_dialog = 2131297374;
    public static final int tlk_invalid_instr = 2131297375;
    public static final int tlk_invalid_picture = 2131297376;
    public static final int tlk_invalid_recap = 2131297377;
    public static final int tlk_invalid_title = 2131297378;
    public static final int tlk_liveness_alert_confirm = 2131297379;
    public static final int tlk_liveness_alert_header = 2131297380;
    public static final int tlk_liveness_alert_instr = 2131297381;
    public static final int tlk_liveness_alert_logo = 2131297382;
    public static final int tlk_liveness_clock = 2131297383;
    public static final int tlk_liveness_countdown = 2131297384;
    public static final int tlk_liveness_custom_countdown = 2131297385;
    public static final int tlk_liveness_end = 2131297386;
    public static final int tlk_liveness_header = 2131297387;
    public static final int tlk_liveness_header_txt = 2131297388;
    public static final int tlk_liveness_instr = 2131297389;
    public static final int tlk_liveness_instr_bg = 2131297390;
    public static final int tlk_liveness_instr_second = 2131297391;
    public static final int tlk_liveness_mask = 2131297392;
    public static final int tlk_liveness_mask_header = 2131297393;
    public static final int tlk_liveness_mask_img = 2131297394;
    public static final int tlk_liveness_mask_layout = 2131297395;
    public static final int tlk_liveness_pic = 2131297396;
    public static final int tlk_liveness_preview_btns = 2131297397;
    public static final int tlk_liveness_start = 2131297398;
    public static final int tlk_liveness_sub_view = 2131297399;
    public static final int tlk_liveness_title = 2131297400;
    public static final int tlk_next_btn = 2131297401;
    public static final int tlk_next_button = 2131297402;
    public static final int tlk_nfc_end = 2131297403;
    public static final int tlk_nfc_instr = 2131297404;
    public static final int tlk_nfc_loading_instr = 2131297405;
    public static final int tlk_nfc_loading_pic = 2131297406;
    public static final int tlk_nfc_loading_title = 2131297407;
    public static final int tlk_nfc_loading_warn = 2131297408;
    public static final int tlk_nfc_pic = 2131297409;
    public static final int tlk_nfc_start = 2131297410;
    public static final int tlk_nfc_title = 2131297411;
    public static final int tlk_nfc_warn = 2131297412;
    public static final int tlk_no_btn = 2131297413;
    /**
     * 'R' (82) sorts below every lowercase letter, so tlk_passport_Review_reminder (2131297414)
     * comes before tlk_passport_end (2131297415), even though it would come last in a
     * case-insensitive sort.
     */
    public static final int tlk_passport_Review_reminder = 2131297414;
    public static final int tlk_passport_end = 2131297415;
    public static final int tlk_passport_gp = 2131297416;
    public static final int tlk_passport_icons = 2131297417;
    public static final int tlk_passport_icons_pic = 2131297418;
    public static final int tlk_passport_icons_pic2 = 2131297419;
    public static final int tlk_passport_icons_pic3 = 2131297420;
    public static final int tlk_passport_icons_txt2 = 2131297421;
    public static final int tlk_passport_icons_txt3 = 2131297422;
    public static final int tlk_passport_icons_txt4 = 2131297423;
    public static final int tlk_passport_instr = 2131297424;
    public static final int tlk_passport_line = 2131297425;
    public static final int tlk_passport_review_data_title = 2131297426;
    public static final int tlk_passport_sample = 2131297427;
    public static final int tlk_passport_sample_pic = 2131297428;
    public static final int tlk_passport_scrollview = 2131297429;
    public static final int tlk_passport_start = 2131297430;
    public static final int tlk_passport_title = 2131297431;
    public static final int tlk_preview_confirm = 2131297432;
    public static final int tlk_preview_confirm_text = 2131297433;
    public static final int tlk_preview_footer = 2131297434;
    public static final int tlk_preview_retake = 2131297435;
    public static final int tlk_progress_bar = 2131297436;
    public static final int tlk_recapture_card = 2131297437;
    public static final int tlk_review2003_end = 2131297438;
    public static final int tlk_review2003_guideline = 2131297439;
    public static final int tlk_review2003_guideline_gp = 2131297440;
    public static final int tlk_review2003_guideline_icon = 2131297441;
    public static final int tlk_review2003_img = 2131297442;
    public static final int tlk_review2003_instr = 2131297443;
    public static final int tlk_review2003_scrollview = 2131297444;
    public static final int tlk_review2003_separator = 2131297445;
    public static final int tlk_review2003_start = 2131297446;
    public static final int tlk_review2003_title = 2131297447;
    public static final int tlk_review2018_end = 2131297448;
    public static final int tlk_review2018_guideline = 2131297449;
    public static final int tlk_review2018_guideline_gp = 2131297450;
    public static final int tlk_review2018_guideline_icon = 2131297451;
    public static final int tlk_review2018_img1 = 2131297452;
    public static final int tlk_review2018_img1_gp = 2131297453;
    public static final int tlk_review2018_img1_txt = 2131297454;
    public static final int tlk_review2018_img2 = 2131297455;
    public static final int tlk_review2018_img2_gp = 2131297456;
    public static final int tlk_review2018_img2_txt = 2131297457;
    public static final int tlk_review2018_instr = 2131297458;
    public static final int tlk_review2018_scrollview = 2131297459;
    public static final int tlk_review2018_separator = 2131297460;
    public static final int tlk_review2018_start = 2131297461;
    public static final int tlk_review2018_title = 2131297462;
    /**
     * tlk_review2018_title is 2131297462 and this is 2131297463. Digits sort below uppercase, and
     * uppercase sorts below '_', so the reviewEep and reviewPassport names all come before
     * tlk_review_2018_guidelines_title (2131297473).
     */
    public static final int tlk_reviewEep_end = 2131297463;
    public static final int tlk_reviewEep_guideline_gp = 2131297464;
    public static final int tlk_reviewEep_img = 2131297465;
    public static final int tlk_reviewEep_scrollview = 2131297466;
    public static final int tlk_reviewEep_start = 2131297467;
    public static final int tlk_reviewPassport_end = 2131297468;
    public static final int tlk_reviewPassport_guideline_gp = 2131297469;
    public static final int tlk_reviewPassport_img = 2131297470;
    public static final int tlk_reviewPassport_scrollview = 2131297471;
    public static final int tlk_reviewPassport_start = 2131297472;
    public static final int tlk_review_2018_guidelines_title = 2131297473;
    public static final int tlk_review_cnid_end = 2131297474;
    public static final int tlk_review_cnid_guideline = 2131297475;
    public static final int tlk_review_cnid_guideline_gp = 2131297476;
    public static final int tlk_review_cnid_guideline_icon = 2131297477;
    public static final int tlk_review_cnid_img1 = 2131297478;
    public static final int tlk_review_cnid_img1_gp = 2131297479;
    public static final int tlk_review_cnid_img1_txt = 2131297480;
    public static final int tlk_review_cnid_img2 = 2131297481;
    public static final int tlk_review_cnid_img2_gp = 2131297482;
    public static final int tlk_review_cnid_img2_txt = 2131297483;
    public static final int tlk_review_cnid_instr = 2131297484;
    public static final int tlk_review_cnid_scrollview = 2131297485;
    public static final int tlk_review_cnid_separator = 2131297486;
    public static final int tlk_review_cnid_start = 2131297487;
    public static final int tlk_review_cnid_title = 2131297488;
    public static final int tlk_review_eep_guideline = 2131297489;
    public static final int tlk_review_eep_guideline_icon = 2131297490;
    public static final int tlk_review_eep_instr = 2131297491;
    public static final int tlk_review_eep_separator = 2131297492;
    public static final int tlk_review_eep_title = 2131297493;
    public static final int tlk_review_liveness_end = 2131297494;
    public static final int tlk_review_liveness_img = 2131297495;
    public static final int tlk_review_liveness_instr = 2131297496;
    public static final int tlk_review_liveness_start = 2131297497;
    public static final int tlk_review_passport_guideline = 2131297498;
    public static final int tlk_review_passport_guideline_icon = 2131297499;
    public static final int tlk_review_passport_image_header = 2131297500;
    public static final int tlk_review_passport_instr = 2131297501;
    public static final int tlk_review_passport_separator = 2131297502;
    public static final int tlk_review_passport_title = 2131297503;
    public static final int tlk_start = 2131297504;
    public static final int tlk_timeout = 2131297505;
    public static final int tlk_timeout_instr = 2131297506;
    public static final int tlk_timeout_ok = 2131297507;
    public static final int tlk_timeout_recap = 2131297508;
    public static final int tlk_timeout_title = 2131297509;
    public static final int tlk_vo_end = 2131297510;
    public static final int tlk_vo_line = 2131297511;
    public static final int tlk_vo_pic = 2131297512;
    public static final int tlk_vo_start = 2131297513;
    public static final int tlk_vo_tick = 2131297514;
    public static final int tlk_vo_title = 2131297515;
    public static final int tlk_vo_toggle = 2131297516;
    public static final int tlk_vo_toggle_btn = 2131297517;
    public static final int tlk_vo_toggle_txt = 2131297518;
    public static final int tlk_yes_btn = 2131297519;
    public static final int tlk_yes_no_button = 2131297520;
    /**
     * tlk_yes_no_button ends the tlk_ fields at 2131297520, and this field is 2131297528, leaving
     * seven values unused. toolbar_router_test follows at 2131297530.
     */
    public static final int toolbar_payment_service = 2131297528;
    public static final int toolbar_router_test = 2131297530;
    public static final int top = 2131297534;
    public static final int topBar0Main = 2131297535;
    public static final int topBar1Search = 2131297536;
    public static final int topBar2Annot = 2131297537;
    public static final int topBar3Delete = 2131297538;
    public static final int topBar4More = 2131297539;
    public static final int topBar5Accept = 2131297540;
    public static final int topLayout = 2131297541;
    public static final int topPanel = 2131297542;
    public static final int touch_outside = 2131297543;
    public static final int transition_current_scene = 2131297544;
    public static final int transition_layout_save = 2131297545;
    public static final int transition_position = 2131297546;
    public static final int transition_scene_layoutid_cache = 2131297547;
    public static final int transition_transform = 2131297548;
    public static final int tv_about_simple_rework = 2131297549;
    /**
     * Blank final, 2131297550, directly after inline tv_about_simple_rework (2131297549). It
     * starts a run of blank tv_account_ fields through 2131297557.
     */
    public static final int tv_account_balance_name;
    public static final int tv_account_balance_prompt;
    public static final int tv_account_balance_value;
    public static final int tv_account_exchange_rate;
    public static final int tv_account_income_loss_name;
    public static final int tv_account_income_loss_prompt;
    public static final int tv_account_income_loss_value;
    /**
     * Inline at 2131297558, right after blank tv_account_income_loss_value (2131297557).
     * tv_account_overview_title and the tv_account_switch_ fields follow inline at 2131297559 to
     * 2131297562.
     */
    public static final int tv_account_overview_remark = 2131297558;
    public static final int tv_account_overview_title = 2131297559;
    public static final int tv_account_switch_option_name = 2131297560;
    public static final int tv_account_switch_option_number = 2131297561;
    public static final int tv_account_switch_title = 2131297562;
    public static final int tv_account_type;
    public static final int tv_action = 2131297564;
    public static final int tv_add_link_company_record = 2131297565;
    public static final int tv_address_value;
    public static final int tv_apply_time_title = 2131297567;
    public static final int tv_apply_time_value;
    public static final int tv_approved_date = 2131297569;
    public static final int tv_approved_date_value;
    public static final int tv_area_detail_name;
    public static final int tv_area_overview_name;
    public static final int tv_area_select_name;
    /**
     * tv_area_select_name is 2131297573 and this is 2131297582, a gap of nine values inside the
     * tv_ stretch.
     */
    public static final int tv_btn = 2131297582;
    public static final int tv_business_name = 2131297587;
    /**
     * Inline 2131297588, a different field and number from the blank cancel (2131296424) and the
     * inline rtv_cancel (2131297025), even though all three names end in "cancel".
     */
    public static final int tv_cancel = 2131297588;
    public static final int tv_case_number = 2131297589;
    public static final int tv_case_number_value;
    public static final int tv_change_record_title = 2131297591;
    public static final int tv_change_record_value;
    public static final int tv_check_consultant_policy;
    public static final int tv_claim_insured = 2131297594;
    public static final int tv_claim_insured_value;
    public static final int tv_claim_policy_number;
    public static final int tv_claim_record_description = 2131297597;
    public static final int tv_clinical_visit_remaining_balance = 2131297598;
    public static final int tv_confirm = 2131297599;
    public static final int tv_consultant_name;
    public static final int tv_consultant_remind = 2131297601;
    public static final int tv_contact_doctor;
    public static final int tv_contact_outpatient_clinic_doctor = 2131297603;
    public static final int tv_contribution_type;
    public static final int tv_contribution_type_value;
    public static final int tv_copy = 2131297606;
    public static final int tv_currency_pay_amount;
    public static final int tv_current_exchange_rate;
    public static final int tv_desc = 2131297616;
    public static final int tv_detail;
    public static final int tv_doctor_name;
    public static final int tv_down_text_choose = 2131297619;
    public static final int tv_down_title = 2131297620;
    public static final int tv_eb_claims_history = 2131297621;
    public static final int tv_eb_client_name = 2131297622;
    public static final int tv_eb_client_name_value;
    public static final int tv_eb_clinical_remain_balance_description;
    public static final int tv_eb_clinical_remain_welfare_project;
    public static final int tv_eb_medical_query_search_cancel;
    public static final int tv_eb_medical_remarks = 2131297629;
    public static final int tv_eb_member_id = 2131297630;
    public static final int tv_eb_member_id_value;
    public static final int tv_eb_member_name;
    public static final int tv_eb_my_policy_name = 2131297633;
    public static final int tv_eb_plan_effective_date = 2131297634;
    public static final int tv_eb_plan_effective_date_value;
    public static final int tv_eb_policy_number = 2131297636;
    public static final int tv_eb_policy_number_value;
    public static final int tv_eb_remaining_visit_balance_title = 2131297638;
    public static final int tv_eb_remaining_visit_balance_value;
    public static final int tv_employer_name;
    public static final int tv_employer_value;
    public static final int tv_equal_sign;
    public static final int tv_equivalence;
    public static final int tv_fps_amount = 2131297648;
    public static final int tv_fps_tips = 2131297649;
    public static final int tv_fps_title = 2131297650;
    public static final int tv_fund_name = 2131297651;
    public static final int tv_fund_percentage_value;
    public static final int tv_fund_value;
    public static final int tv_guarantee_name = 2131297659;
    public static final int tv_guarantee_name_value;
    public static final int tv_hint = 2131297661;
    public static final int tv_hint_detail = 2131297662;
    public static final int tv_immediately_process;
    public static final int tv_insured = 2131297669;
    public static final int tv_insured_name;
    public static final int tv_investment_instruction_remark = 2131297671;
    public static final int tv_join_date;
    public static final int tv_latest_process_time;
    public static final int tv_left_btn = 2131297675;
    public static final int tv_left_text;
    public static final int tv_left_text_choose = 2131297677;
    public static final int tv_loading_text = 2131297679;
    public static final int tv_login_instructions = 2131297681;
    public static final int tv_look_over_pdf = 2131297682;
    public static final int tv_member_name;
    public static final int tv_member_selection_name;
    public static final int tv_member_value;
    public static final int tv_mine_apply_title;
    public static final int tv_mine_connect_app_name = 2131297691;
    public static final int tv_mine_connect_version_name;
    public static final int tv_mine_consultant_name;
    public static final int tv_mine_consultant_tel;
    public static final int tv_mine_customer_card_desc;
    public static final int tv_mine_date_of_completion = 2131297696;
    public static final int tv_mine_date_of_completion_value;
    public static final int tv_mine_date_of_submission = 2131297698;
    public static final int tv_mine_date_of_submission_value;
    public static final int tv_mine_general_service;
    public static final int tv_mine_insured;
    public static final int tv_mine_insured_value;
    public static final int tv_mine_policy_change = 2131297703;
    public static final int tv_mine_policy_change_value;
    public static final int tv_mine_policy_due_date = 2131297705;
    public static final int tv_mine_policy_due_date_value;
    public static final int tv_mine_policy_effective_date = 2131297707;
    public static final int tv_mine_policy_effective_date_value;
    public static final int tv_mine_policy_title;
    public static final int tv_mine_protection_amount = 2131297710;
    public static final int tv_mine_protection_amount_value;
    public static final int tv_mine_setting_item_left = 2131297712;
    public static final int tv_mine_welcome_message;
    public static final int tv_net_contribution_amount_name;
    public static final int tv_net_contribution_amount_prompt;
    public static final int tv_net_contribution_amount_value;
    public static final int tv_outpatient_clinic_doctor_name;
    public static final int tv_page_description;
    public static final int tv_page_indicator;
    public static final int tv_page_instructions;
    public static final int tv_pay_amount = 2131297735;
    public static final int tv_pay_declaration_tips = 2131297736;
    public static final int tv_pay_desc = 2131297737;
    public static final int tv_pay_result_tips = 2131297738;
    public static final int tv_pay_success = 2131297739;
    public static final int tv_pay_tips = 2131297740;
    public static final int tv_pay_type = 2131297741;
    public static final int tv_payment_amount = 2131297742;
    public static final int tv_phone_value;
    public static final int tv_plan_number;
    public static final int tv_plus_sign;
    public static final int tv_policy_change_record_description;
    public static final int tv_policy_holder = 2131297749;
    public static final int tv_policy_holder_label = 2131297751;
    public static final int tv_policy_id_name = 2131297752;
    public static final int tv_policy_id_value;
    public static final int tv_policy_insured = 2131297754;
    public static final int tv_policy_insured_label = 2131297755;
    public static final int tv_policy_num = 2131297756;
    public static final int tv_policy_num_label = 2131297757;
    public static final int tv_policy_number;
    public static final int tv_policy_number_value;
    public static final int tv_popup_window_item = 2131297760;
    public static final int tv_processing_result_tips;
    public static final int tv_processing_status_description;
    public static final int tv_processing_time;
    public static final int tv_product_name;
    public static final int tv_product_name_value;
    public static final int tv_profession_option_name;
    public static final int tv_profession_select_name;
    public static final int tv_protection_category = 2131297773;
    public static final int tv_protection_category_value;
    public static final int tv_qr_hint = 2131297777;
    public static final int tv_query_entrance_label;
    public static final int tv_query_entrance_value;
    public static final int tv_quick_easy_fund_conversion = 2131297780;
    public static final int tv_quick_easy_investment_instruction = 2131297781;
    public static final int tv_read_important_notice;
    public static final int tv_reading_mark;
    public static final int tv_refresh = 2131297784;
    /**
     * Blank final, 2131297787. tv_refresh (2131297784) precedes it, with two values unused, and
     * inline tv_right_btn follows at 2131297788.
     */
    public static final int tv_retry;
    public static final int tv_right_btn = 2131297788;
    public static final int tv_right_text;
    public static final int tv_right_text_choose = 2131297790;
    public static final int tv_section_title;
    public static final int tv_select_investment_percentage;
    public static final int tv_service_status;
    public static final int tv_share_name = 2131297794;
    public static final int tv_show_sub_option = 2131297795;
    public static final int tv_simple_rework_description;
    public static final int tv_source = 2131297799;
    public static final int tv_specialty_introduction;
    public static final int tv_start_time;
    public static final int tv_submission_date = 2131297802;
    public static final int tv_submission_date_value;
    public static final int tv_submit = 2131297804;
    public static final int tv_submit_time = 2131297805;
    public static final int tv_submit_time_value;
    public static final int tv_supplementary_questionnaire = 2131297807;
    public static final int tv_switched_account_name = 2131297809;
    public static final int tv_terms_and_conditions;
    public static final int tv_title = 2131297811;
    public static final int tv_type_picker_title = 2131297813;
    public static final int tv_unexpected_date = 2131297814;
    public static final int tv_unexpected_date_value;
    public static final int tv_up_text_choose = 2131297816;
    public static final int tv_up_title = 2131297817;
    /**
     * tw_date (2131297824) comes after tv_up_title (2131297817) because 'w' sorts above 'v'. The
     * values in between have no field.
     */
    public static final int tw_date = 2131297824;
    public static final int unchecked = 2131297825;
    public static final int underlineButton = 2131297826;
    public static final int uniform = 2131297827;
    public static final int unknown = 2131297828;
    public static final int unlabeled = 2131297829;
    public static final int up = 2131297830;
    public static final int useLogo = 2131297831;
    public static final int view = 2131297834;
    public static final int view2 = 2131297835;
    public static final int view_account_balance_line = 2131297836;
    public static final int view_account_switch_line = 2131297837;
    public static final int view_account_switch_popup_line = 2131297838;
    public static final int view_apply_line = 2131297839;
    public static final int view_center_divider = 2131297840;
    public static final int view_center_line = 2131297841;
    public static final int view_change_line = 2131297842;
    /**
     * Blank final, 2131297843, among inline view_ fields: view_change_line (2131297842) and
     * view_claim_record_description_divider (2131297844).
     */
    public static final int view_checked_mark;
    public static final int view_claim_record_description_divider = 2131297844;
    public static final int view_consultant_service_line = 2131297845;
    public static final int view_divider = 2131297850;
    public static final int view_divider_eight = 2131297851;
    public static final int view_divider_line = 2131297852;
    public static final int view_divider_one = 2131297853;
    /**
     * Blank final, 2131297855, directly before inline view_eb_policy_line_one (2131297856). The
     * later view_eb_policy_line_ names also follow word order: one, three, two.
     */
    public static final int view_eb_clinical_remain_balance_divider;
    public static final int view_eb_policy_line_one = 2131297856;
    public static final int view_eb_policy_line_three = 2131297857;
    public static final int view_eb_policy_line_two = 2131297858;
    public static final int view_horizontal_line = 2131297859;
    public static final int view_horizontal_line2 = 2131297860;
    public static final int view_line = 2131297863;
    public static final int view_line_one = 2131297864;
    public static final int view_line_two = 2131297865;
    public static final int view_offset_helper = 2131297867;
    public static final int view_pager = 2131297868;
    public static final int view_policy_line = 2131297870;
    public static final int view_tree_lifecycle_owner = 2131297872;
    public static final int view_tree_saved_state_registry_owner = 2131297873;
    public static final int view_tree_view_model_store_owner = 2131297874;
    public static final int view_under_line = 2131297875;
    /**
     * Ten fields in word order, like the et_verification_code_ fields: eight (2131297881) through
     * two (2131297890). Here view_verification_divider_one is 2131297885, not the lowest.
     */
    public static final int view_verification_divider_eight = 2131297881;
    public static final int view_verification_divider_five = 2131297882;
    public static final int view_verification_divider_four = 2131297883;
    public static final int view_verification_divider_nine = 2131297884;
    public static final int view_verification_divider_one = 2131297885;
    public static final int view_verification_divider_seven = 2131297886;
    public static final int view_verification_divider_six = 2131297887;
    public static final int view_verification_divider_ten = 2131297888;
    public static final int view_verification_divider_three = 2131297889;
    public static final int view_verification_divider_two = 2131297890;
    public static final int view_vertical_line = 2131297891;
    public static final int visible = 2131297892;
    public static final int visible_removing_fragment_view_tag = 2131297893;
    public static final int vp_photo_browser = 2131297895;
    public static final int web_mass_mutual = 2131297897;
    public static final int webview_container = 2131297899;
    public static final int webview_progress_bar = 2131297900;
    public static final int wide = 2131297901;
    public static final int withText = 2131297902;
    public static final int wrap = 2131297903;
    public static final int wrap_content = 2131297904;
    public static final int wv_type_picker = 2131297906;
    public static final int yfwebview = 2131297907;
    /**
     * Thirteen zxing_ fields take 2131297908 to 2131297920 in single steps, after yfwebview
     * (2131297907).
     */
    public static final int zxing_back_button = 2131297908;
    public static final int zxing_barcode_scanner = 2131297909;
    public static final int zxing_barcode_surface = 2131297910;
    public static final int zxing_camera_closed = 2131297911;
    public static final int zxing_camera_error = 2131297912;
    public static final int zxing_decode = 2131297913;
    public static final int zxing_decode_failed = 2131297914;
    public static final int zxing_decode_succeeded = 2131297915;
    public static final int zxing_possible_result_points = 2131297916;
    public static final int zxing_preview_failed = 2131297917;
    public static final int zxing_prewiew_size_ready = 2131297918;
    public static final int zxing_status_view = 2131297919;
    /**
     * The highest value in the class, 2131297920. ALIGN_PARENT_RIGHT is 2131296257, so the
     * difference between any two ids here is at most 1663, and subtracting two of them in int
     * cannot overflow.
     */
    public static final int zxing_viewfinder_view = 2131297920;
    // @formatter:on

    static {
        // Runs once, when ViewIds is first initialized, for example when another class first reads
        // a blank field. The JVM blocks other threads until it finishes, so no reader sees one of
        // these fields before its assignment. Each blank final must be assigned exactly once here.
        // Leaving one out, or assigning it twice, is a compile error.
        CropOverlayView = 2131296261;
        ImageView_image = 2131296265;
        actv_business_name = 2131296363;
        actv_mine_personal_name = 2131296365;
        actv_processing_time = 2131296366;
        aoiv_account_overview_content = 2131296380;
        asl_switch_account_layout = 2131296382;
        btn_retry = 2131296415;
        btv_badge_text = 2131296417;
        // cancel gets 2131296424, filling the slot between inline camera_layout (2131296423) and
        // cancelAcceptButton (2131296425). The assignments follow the same ASCII order as the
        // declarations.
        cancel = 2131296424;
        cb_profession_option = 2131296437;
        cl_account_overview_title = 2131296463;
        cl_area_detail_content = 2131296467;
        cl_area_overview_content = 2131296468;
        cl_area_query_content = 2131296469;
        cl_guarantee_name = 2131296478;
        cl_mine_date_of_completion = 2131296481;
        cl_profession_option_content = 2131296491;
        cl_profession_query_content = 2131296492;
        cl_submit_time = 2131296496;
        cl_unexpected_date = 2131296497;
        // crop gets 2131296529 and cropImageView gets 2131296530. No assignment reads another
        // field, so reordering these lines would not change any value.
        crop = 2131296529;
        cropImageView = 2131296530;
        ct_eb_claims_enquiry = 2131296537;
        ct_eb_clinical_remain_balance = 2131296538;
        ct_eb_medical_query = 2131296540;
        ct_eb_medical_query_map = 2131296541;
        ct_eb_medical_query_search = 2131296542;
        ct_eb_member_selection = 2131296543;
        ct_eb_mine_policy = 2131296544;
        ct_investment_instruction = 2131296548;
        ct_mpf_position_detail = 2131296550;
        custom_toolbar = 2131296554;
        etfv_eb_medical_query_search = 2131296604;
        failed_loading_empty_layout = 2131296609;
        // The flel_ values, 2131296624 to 2131296645, match the gaps traced at their declarations:
        // a jump from 2131296632 to 2131296636, and 2131296644 skipped.
        flel_account_overview = 2131296624;
        flel_claim_record = 2131296625;
        flel_eb_clinical_remain_balance = 2131296626;
        flel_eb_medical_query = 2131296627;
        flel_eb_medical_query_list = 2131296628;
        flel_eb_medical_query_menu = 2131296629;
        flel_eb_medical_query_search = 2131296630;
        flel_eb_member_selection = 2131296631;
        flel_eb_mine_policy = 2131296632;
        flel_look_over_pdf = 2131296636;
        flel_mine_consultant_service = 2131296637;
        flel_mine_consultant_service_detail = 2131296638;
        flel_mine_insured_apply = 2131296639;
        flel_mine_my_consultant_list = 2131296640;
        flel_mine_policy_list = 2131296641;
        flel_mine_root_tab = 2131296642;
        flel_mpf_position_detail = 2131296643;
        flel_policy_change_record = 2131296645;
        fll_claim_record_filter = 2131296649;
        fll_policy_change_record_filter = 2131296650;
        group_claim_record_description = 2131296657;
        ib_settings = 2131296697;
        iv_account_overview_icon = 2131296713;
        iv_business_image = 2131296721;
        iv_close_icon = 2131296723;
        iv_marker_icon = 2131296732;
        iv_mine_consultant_card = 2131296735;
        iv_mine_general_service = 2131296737;
        iv_mine_user_information_card = 2131296738;
        iv_processing_status_icon = 2131296745;
        ll_about_simple_rework = 2131296776;
        ll_area_select_content = 2131296778;
        ll_content = 2131296781;
        ll_equivalence_current_exchange_rate = 2131296785;
        ll_mine_general_service = 2131296788;
        ll_processing_area = 2131296794;
        ll_profession_select_content = 2131296795;
        ll_service_status = 2131296796;
        // The eighteen mine_ assignments give 2131296830 to 2131296847 in single steps. Removing
        // one leaves its field unassigned and fails compilation, so a field and its assignment
        // must be added or removed together.
        mine_all_service_rl = 2131296830;
        mine_consultant_policy_toolbar = 2131296831;
        mine_consultant_service_svp = 2131296832;
        mine_consultant_service_tl = 2131296833;
        mine_contact_us_tv = 2131296834;
        mine_detail_section_rv = 2131296835;
        mine_direct_promotion_history_toolbar = 2131296836;
        mine_direct_promotion_toolbar = 2131296837;
        mine_general_service_rv = 2131296838;
        mine_general_service_title_tv = 2131296839;
        mine_insured_apply_srl = 2131296840;
        mine_insured_apply_svp = 2131296841;
        mine_insured_apply_tl = 2131296842;
        mine_my_service_biv = 2131296843;
        mine_my_service_ll = 2131296844;
        mine_my_service_rv = 2131296845;
        mine_my_service_tv = 2131296846;
        mine_root_recycler_view = 2131296847;
        mine_setting_rv = 2131296853;
        mine_tl_indicator = 2131296855;
        mine_toolbar = 2131296856;
        mine_vp_content = 2131296857;
        mv_eb_medical_query_map = 2131296867;
        pdf_reader_view = 2131296903;
        // The rcl_ values, 2131296963 to 2131296978, skip the numbers held by the inline
        // rcl_eb_my_policy_item, rcl_pay_info and rcl_policy_item.
        rcl_bind_immediately = 2131296963;
        rcl_clinical_visit_remaining_balance = 2131296965;
        rcl_eb_claims_history = 2131296967;
        rcl_insured_apply_item = 2131296969;
        rcl_marker_info_content = 2131296970;
        rcl_member_selection_content = 2131296971;
        rcl_my_policy_item = 2131296972;
        rcl_pdf_content = 2131296974;
        rcl_quick_easy_fund_conversion = 2131296977;
        rcl_quick_easy_investment_instruction = 2131296978;
        riv_eb_clinical_remain_color = 2131296997;
        riv_fund_index_color = 2131296998;
        riv_mine_consultant_avatar = 2131297001;
        riv_mine_guide_help = 2131297002;
        riv_mine_personal_avatar = 2131297003;
        rll_contact_outpatient_clinic_doctor = 2131297010;
        rll_outpatient_clinic_doctor_name = 2131297012;
        rr_account_donut_chart = 2131297014;
        rrl_eb_medical_query_search = 2131297015;
        // The rtv_ values start at 2131297021. rtv_cancel, rtv_contribution_type_item, rtv_fps_
        // and the other inline rtv_ numbers are absent from this sequence because those fields are
        // set in their declarations.
        rtv_agree = 2131297021;
        rtv_claim_change_status = 2131297026;
        rtv_confirm = 2131297027;
        rtv_confirm_area = 2131297028;
        rtv_confirm_profession = 2131297029;
        rtv_contribution_plan_type_value = 2131297030;
        rtv_eb_medical_query_next = 2131297032;
        rtv_eb_policy_ownership = 2131297033;
        rtv_guarantee_table = 2131297038;
        rtv_i_have_paid = 2131297039;
        rtv_left = 2131297042;
        rtv_login_register = 2131297043;
        rtv_mine_apply_status = 2131297044;
        rtv_mine_change_status = 2131297045;
        rtv_mine_policy_status = 2131297046;
        rtv_other_map_navigation = 2131297049;
        rtv_outpatient_clinic_doctor_name = 2131297050;
        rtv_processing_complete = 2131297053;
        rtv_read_important_notice = 2131297055;
        rtv_refuse = 2131297056;
        rtv_reset_area = 2131297057;
        rtv_reset_profession = 2131297058;
        rtv_search_in_area = 2131297059;
        rtv_service_status = 2131297060;
        rtv_to_pay = 2131297061;
        rtv_view_welfare_card = 2131297063;
        // The rv_ values, 2131297064 to 2131297099, skip numbers held by inline rv_ fields such as
        // rv_account_switch_popup_content (2131297067) and rv_payment_service (2131297094).
        rv_account_fund_count_content = 2131297064;
        rv_account_fund_count_full_content = 2131297065;
        rv_account_overview_content = 2131297066;
        rv_area_detail = 2131297068;
        rv_area_overview = 2131297069;
        rv_claim_record = 2131297070;
        rv_consultant_policy = 2131297071;
        rv_contribution_fund_content = 2131297072;
        rv_contribution_type_content = 2131297073;
        rv_direct_promotion_history = 2131297075;
        rv_eb_clinical_remain_balance = 2131297076;
        rv_eb_medical_query = 2131297077;
        rv_eb_medical_query_list_content = 2131297078;
        rv_eb_medical_query_search = 2131297079;
        rv_eb_member_selection = 2131297080;
        rv_eb_mine_policy = 2131297081;
        rv_mine_about_connect = 2131297086;
        rv_mine_consultant_service = 2131297087;
        rv_mine_consultant_service_detail = 2131297088;
        rv_mine_insured_apply = 2131297089;
        rv_mine_my_consultant = 2131297090;
        rv_mine_policy = 2131297091;
        rv_mpf_position_detail = 2131297092;
        rv_policy_change_record = 2131297095;
        rv_profession_content = 2131297099;
        // The srl_ values run 2131297155 to 2131297169, with 2131297168 absent because
        // srl_payment_service is initialized inline.
        srl_claim_record = 2131297155;
        srl_consultant_policy = 2131297156;
        srl_direct_promotion_history = 2131297157;
        srl_eb_clinical_remain_balance = 2131297158;
        srl_eb_mine_policy = 2131297159;
        srl_mine_consultant_service = 2131297163;
        srl_mine_consultant_service_detail = 2131297164;
        srl_mine_my_consultant = 2131297165;
        srl_mine_policy = 2131297166;
        srl_mpf_position_detail = 2131297167;
        srl_policy_change_record = 2131297169;
        svp_claim_record_content = 2131297181;
        svp_policy_change_record_content = 2131297182;
        swb_direct_promotion = 2131297185;
        tl_claim_record_indicator = 2131297224;
        tl_policy_change_record_indicator = 2131297226;
        // Start of the largest group of assignments, the tv_ fields, at 2131297550. It runs to
        // tv_unexpected_date_value (2131297815), skipping every number held by an inline tv_
        // field.
        tv_account_balance_name = 2131297550;
        tv_account_balance_prompt = 2131297551;
        tv_account_balance_value = 2131297552;
        tv_account_exchange_rate = 2131297553;
        tv_account_income_loss_name = 2131297555;
        tv_account_income_loss_prompt = 2131297556;
        tv_account_income_loss_value = 2131297557;
        tv_account_type = 2131297563;
        tv_address_value = 2131297566;
        tv_apply_time_value = 2131297568;
        tv_approved_date_value = 2131297570;
        tv_area_detail_name = 2131297571;
        tv_area_overview_name = 2131297572;
        tv_area_select_name = 2131297573;
        tv_case_number_value = 2131297590;
        tv_change_record_value = 2131297592;
        tv_check_consultant_policy = 2131297593;
        tv_claim_insured_value = 2131297595;
        tv_claim_policy_number = 2131297596;
        tv_consultant_name = 2131297600;
        tv_contact_doctor = 2131297602;
        tv_contribution_type = 2131297604;
        tv_contribution_type_value = 2131297605;
        tv_currency_pay_amount = 2131297611;
        tv_current_exchange_rate = 2131297612;
        tv_detail = 2131297617;
        tv_doctor_name = 2131297618;
        tv_eb_client_name_value = 2131297623;
        tv_eb_clinical_remain_balance_description = 2131297624;
        tv_eb_clinical_remain_welfare_project = 2131297625;
        tv_eb_medical_query_search_cancel = 2131297628;
        tv_eb_member_id_value = 2131297631;
        tv_eb_member_name = 2131297632;
        tv_eb_plan_effective_date_value = 2131297635;
        tv_eb_policy_number_value = 2131297637;
        tv_eb_remaining_visit_balance_value = 2131297639;
        tv_employer_name = 2131297640;
        tv_employer_value = 2131297641;
        tv_equal_sign = 2131297646;
        tv_equivalence = 2131297647;
        tv_fund_percentage_value = 2131297652;
        tv_fund_value = 2131297653;
        tv_guarantee_name_value = 2131297660;
        tv_immediately_process = 2131297667;
        tv_insured_name = 2131297670;
        tv_join_date = 2131297672;
        tv_latest_process_time = 2131297674;
        tv_left_text = 2131297676;
        tv_member_name = 2131297683;
        tv_member_selection_name = 2131297684;
        tv_member_value = 2131297685;
        tv_mine_apply_title = 2131297690;
        tv_mine_connect_version_name = 2131297692;
        tv_mine_consultant_name = 2131297693;
        tv_mine_consultant_tel = 2131297694;
        tv_mine_customer_card_desc = 2131297695;
        tv_mine_date_of_completion_value = 2131297697;
        tv_mine_date_of_submission_value = 2131297699;
        tv_mine_general_service = 2131297700;
        tv_mine_insured = 2131297701;
        tv_mine_insured_value = 2131297702;
        tv_mine_policy_change_value = 2131297704;
        tv_mine_policy_due_date_value = 2131297706;
        tv_mine_policy_effective_date_value = 2131297708;
        tv_mine_policy_title = 2131297709;
        tv_mine_protection_amount_value = 2131297711;
        tv_mine_welcome_message = 2131297713;
        tv_net_contribution_amount_name = 2131297719;
        tv_net_contribution_amount_prompt = 2131297720;
        tv_net_contribution_amount_value = 2131297721;
        tv_outpatient_clinic_doctor_name = 2131297730;
        tv_page_description = 2131297731;
        tv_page_indicator = 2131297732;
        tv_page_instructions = 2131297733;
        tv_phone_value = 2131297745;
        tv_plan_number = 2131297746;
        tv_plus_sign = 2131297747;
        tv_policy_change_record_description = 2131297748;
        tv_policy_id_value = 2131297753;
        tv_policy_number = 2131297758;
        tv_policy_number_value = 2131297759;
        tv_processing_result_tips = 2131297762;
        tv_processing_status_description = 2131297763;
        tv_processing_time = 2131297764;
        tv_product_name = 2131297768;
        tv_product_name_value = 2131297769;
        tv_profession_option_name = 2131297771;
        tv_profession_select_name = 2131297772;
        tv_protection_category_value = 2131297774;
        tv_query_entrance_label = 2131297778;
        tv_query_entrance_value = 2131297779;
        tv_read_important_notice = 2131297782;
        tv_reading_mark = 2131297783;
        tv_retry = 2131297787;
        tv_right_text = 2131297789;
        tv_section_title = 2131297791;
        tv_select_investment_percentage = 2131297792;
        tv_service_status = 2131297793;
        tv_simple_rework_description = 2131297796;
        tv_specialty_introduction = 2131297800;
        tv_start_time = 2131297801;
        tv_submission_date_value = 2131297803;
        tv_submit_time_value = 2131297806;
        tv_terms_and_conditions = 2131297810;
        tv_unexpected_date_value = 2131297815;
        // view_checked_mark gets 2131297843, between the inline view_change_line (2131297842) and
        // view_claim_record_description_divider (2131297844).
        view_checked_mark = 2131297843;
        // The last assignment, 2131297855. After this line the static initializer ends, every
        // blank final has its value, and the values cannot change again for the life of the class.
        view_eb_clinical_remain_balance_divider = 2131297855;
    }
}
