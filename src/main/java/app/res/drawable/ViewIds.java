/*
 * Defines a fixed table of named int identifiers and nothing else: there are no methods, no
 * mutable state and no way to look up a name from a number. Most fields carry their value in the
 * declaration and are compile-time constants, so the compiler copies the number into every class
 * that reads them. The rest are blank finals that get their numbers in the static block at the
 * end, which runs when the class is initialized, and reads of those go through the field at run
 * time. Names are sorted by character code, and the numbers climb in that same order, with gaps
 * between some neighbours.
 */
package app.res.drawable;

/**
 * Declared final so no subclass can add or shadow identifiers. Every member is a static field, so
 * callers read values through the class name rather than through an instance.
 */
public final class ViewIds {
    /**
     * Names with capital letters come first because the sort is by character code, and 'A' through
     * 'Z' precede every lowercase letter. At 2131296256 this is the lowest value in the table; the
     * last field holds the highest, 2131297920.
     */
    public static final int ALIGN_PARENT_LEFT = 2131296256;
    public static final int ALIGN_PARENT_RIGHT = 2131296257;
    /**
     * The number steps from 2131296257 to 2131296259 here and skips 2131296258, so the identifiers
     * do not form a contiguous run. Code must not loop over a numeric range and treat every
     * integer in it as one of these names.
     */
    public static final int CENTER_HORIZONTAL = 2131296259;
    public static final int HORIZONTAL = 2131296263;
    public static final int INTERVAL = 2131296264;
    public static final int SMOOTH = 2131296268;
    public static final int VERTICAL = 2131296270;
    /**
     * Sorting is case-sensitive across the whole table, so acceptButton comes after VERTICAL
     * because every lowercase letter has a higher code than every capital. Its number, 2131296271,
     * follows VERTICAL's 2131296270.
     */
    public static final int acceptButton = 2131296271;
    /**
     * This name sorts ahead of the custom action run because, after the shared "accessibility_"
     * prefix, 'a' in "action" precedes 'c' in "custom".
     */
    public static final int accessibility_action_clickable_span = 2131296272;
    /**
     * The 32 custom action fields, with suffixes 0 through 31, are ordered by the text of the
     * suffix, not its numeric value, so _10 through _19 sit between _1 and _2. For example, _0 is
     * 2131296273, _1 is 2131296274, _10 is 2131296275 and _2 is 2131296285, twelve past _0 rather
     * than two. An index n therefore cannot be turned into its field by adding n to the _0 value;
     * the suffix has to be mapped to a field explicitly.
     */
    public static final int accessibility_custom_action_0 = 2131296273;
    public static final int accessibility_custom_action_1 = 2131296274;
    /**
     * _10 directly follows _1 because, comparing "_10" with "_2", the first differing characters
     * are '1' and '2'.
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
     * Here the order comes back to _2 after the teens. _20 through _29 follow it, then _3, _30 and
     * _31, and only then _4, so the single-digit names are interleaved with the two-digit ones.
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
     * A gap of 39 separates action0 (2131296343) from accessibility_custom_action_9 (2131296304).
     * No field in this table holds a number in between, so a value in that range matches no name
     * here.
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
     * activity_chooser_view_content sorts before actv_service_name because their fourth characters
     * compare 'i' before 'v'. The numbers follow that order: 2131296362, then 2131296367.
     */
    public static final int actv_service_name = 2131296367;
    public static final int actv_show_option = 2131296368;
    public static final int add = 2131296369;
    public static final int adjust_height = 2131296373;
    public static final int adjust_width = 2131296374;
    public static final int alertTitle = 2131296376;
    public static final int always = 2131296378;
    public static final int annotType = 2131296379;
    public static final int appBarLayout = 2131296381;
    public static final int async = 2131296383;
    public static final int auto = 2131296384;
    public static final int automatic = 2131296385;
    public static final int beginning = 2131296396;
    public static final int blocking = 2131296401;
    public static final int bottom = 2131296402;
    public static final int box_count = 2131296403;
    public static final int browser_actions_header_text = 2131296404;
    public static final int browser_actions_menu_item_icon = 2131296405;
    public static final int browser_actions_menu_item_text = 2131296406;
    public static final int browser_actions_menu_items = 2131296407;
    public static final int browser_actions_menu_view = 2131296408;
    /**
     * Declared without a value and assigned 2131296415 in the static block, so btn_retry is not a
     * constant expression. It cannot appear as a switch case label or an annotation element value,
     * and each read fetches the field after class initialization instead of using a number copied
     * in at compile time.
     */
    public static final int btn_retry;
    /**
     * An ordinary constant at 2131296419. btn_retry's static-block value of 2131296415 falls
     * between browser_actions_menu_view's 2131296408 and this one, keeping the table's name order
     * across both kinds of declaration.
     */
    public static final int button = 2131296419;
    public static final int buttonPanel = 2131296420;
    public static final int cancelAcceptButton = 2131296425;
    public static final int cancelAnnotButton = 2131296426;
    public static final int cancelDeleteButton = 2131296427;
    public static final int cancelMoreButton = 2131296428;
    public static final int cancelSearch = 2131296429;
    public static final int cancel_action = 2131296430;
    public static final int cancel_button = 2131296431;
    public static final int center = 2131296438;
    public static final int centerCrop = 2131296439;
    public static final int checkbox = 2131296459;
    public static final int checked = 2131296460;
    public static final int chronometer = 2131296461;
    public static final int circle = 2131296462;
    public static final int cl_add_link_company_record = 2131296464;
    public static final int cl_content = 2131296474;
    public static final int cl_shot = 2131296494;
    public static final int collapseActionView = 2131296500;
    public static final int color = 2131296501;
    /**
     * The com_ prefixed fields happen to be consecutive, one apart from 2131296502 through
     * 2131296511, and confirmation_code continues the run at 2131296512. Elsewhere the table has
     * gaps.
     */
    public static final int com_facebook_body_frame = 2131296502;
    public static final int com_facebook_button_xout = 2131296503;
    public static final int com_facebook_device_auth_instructions = 2131296504;
    public static final int com_facebook_fragment_container = 2131296505;
    public static final int com_facebook_login_fragment_progress_bar = 2131296506;
    /**
     * A digit suffix sorts here as in the accessibility group: _0 comes before _or because '0' has
     * a lower code than 'o'.
     */
    public static final int com_facebook_smart_instructions_0 = 2131296507;
    public static final int com_facebook_smart_instructions_or = 2131296508;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296509;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131296510;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296511;
    public static final int confirmation_code = 2131296512;
    public static final int container = 2131296520;
    public static final int content = 2131296521;
    public static final int contentPanel = 2131296522;
    public static final int coordinator = 2131296523;
    public static final int copyTextButton = 2131296524;
    public static final int custom = 2131296552;
    public static final int customPanel = 2131296553;
    public static final int custom_toolbar = 2131296554;
    public static final int cutoutBottom = 2131296555;
    public static final int cutoutLeft = 2131296556;
    public static final int cutoutRight = 2131296557;
    public static final int cutoutTop = 2131296558;
    public static final int dark = 2131296559;
    public static final int dashLine = 2131296560;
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
    /**
     * The ten verification code fields use number words and are sorted alphabetically, so their
     * values do not follow counting order: eight is 2131296594, one is 2131296598, ten is
     * 2131296601 and two is 2131296603. Code that fills these boxes in sequence must list the
     * fields in counting order by hand rather than step through the numbers.
     */
    public static final int et_verification_code_eight = 2131296594;
    public static final int et_verification_code_five = 2131296595;
    public static final int et_verification_code_four = 2131296596;
    public static final int et_verification_code_nine = 2131296597;
    /**
     * one sits fifth in this run, because the alphabetical word order is eight, five, four, nine,
     * one, seven, six, ten, three, two.
     */
    public static final int et_verification_code_one = 2131296598;
    public static final int et_verification_code_seven = 2131296599;
    public static final int et_verification_code_six = 2131296600;
    public static final int et_verification_code_ten = 2131296601;
    public static final int et_verification_code_three = 2131296602;
    public static final int et_verification_code_two = 2131296603;
    public static final int expand_activities_button = 2131296606;
    public static final int expanded_menu = 2131296607;
    /**
     * The failed_ names sort ahead of fill, filled and fixed because their second characters
     * compare 'a' before 'i'.
     */
    public static final int failed_loading_empty_layout = 2131296609;
    public static final int failed_or_empty_layout_failed_reload_view = 2131296610;
    public static final int fill = 2131296611;
    public static final int filled = 2131296614;
    public static final int fitCenter = 2131296615;
    public static final int fitXY = 2131296616;
    public static final int fixed = 2131296617;
    /**
     * fl_container (2131296618) and product_fl_container (2131296914) are different identifiers.
     * The prefix is part of the name and each resolves to its own number, so the two are not
     * interchangeable.
     */
    public static final int fl_container = 2131296618;
    /**
     * A blank final set to 2131296619 in the static block, filling the one-number slot between
     * fl_container and fl_qr_status. Like every field assigned there, it is read at run time
     * rather than inlined.
     */
    public static final int fl_loading;
    public static final int fl_qr_status = 2131296620;
    public static final int fle_qr_status = 2131296622;
    /**
     * flel_look_over_pdf (2131296636) is a constant, while the two flel_product fields just after
     * it are blank finals. Which form a field uses varies even within one prefix, so check the
     * declaration before using a field where a constant expression is required.
     */
    public static final int flel_look_over_pdf = 2131296636;
    /**
     * Assigned 2131296646 in the static block. flel_product_tab follows at 2131296647.
     */
    public static final int flel_product_list;
    public static final int flel_product_tab;
    public static final int forever = 2131296651;
    public static final int fragment_container_view_tag = 2131296652;
    public static final int ghost_view = 2131296653;
    public static final int glide_custom_view_target_tag = 2131296655;
    public static final int gone = 2131296656;
    public static final int group_divider = 2131296660;
    public static final int group_tips_left_button = 2131296662;
    public static final int guide_line = 2131296664;
    public static final int guide_line_middle = 2131296668;
    public static final int highlightButton = 2131296692;
    public static final int home = 2131296693;
    public static final int homeAsUp = 2131296694;
    public static final int hybrid = 2131296696;
    public static final int icon = 2131296698;
    public static final int icon_frame = 2131296699;
    public static final int icon_group = 2131296700;
    public static final int icon_only = 2131296701;
    public static final int id_real_item_view = 2131296702;
    public static final int ifRoom = 2131296703;
    public static final int image = 2131296704;
    public static final int indicator_group = 2131296706;
    public static final int info = 2131296707;
    public static final int inkButton = 2131296708;
    public static final int inline = 2131296709;
    public static final int invisible = 2131296710;
    public static final int italic = 2131296711;
    public static final int item_touch_helper_previous_elevation = 2131296712;
    public static final int iv_account_switch = 2131296714;
    public static final int iv_account_switch_chevron = 2131296715;
    public static final int iv_account_switch_done = 2131296716;
    public static final int iv_close = 2131296722;
    public static final int iv_icon = 2131296726;
    public static final int iv_jockey_menu_icon = 2131296728;
    public static final int iv_logo = 2131296729;
    public static final int iv_pay_success_icon = 2131296742;
    public static final int iv_pos_service_icon = 2131296744;
    public static final int iv_promotion_image = 2131296746;
    public static final int iv_promotion_not_show = 2131296747;
    public static final int iv_qr_code = 2131296748;
    public static final int iv_selected = 2131296750;
    public static final int iv_share_icon = 2131296751;
    /**
     * A blank final given 2131296755 in the static block, which places it between iv_share_icon's
     * 2131296751 and keyboard_view's 2131296756.
     */
    public static final int iv_three_match;
    public static final int keyboard_view = 2131296756;
    public static final int labeled = 2131296757;
    public static final int large = 2131296758;
    public static final int largeLabel = 2131296759;
    public static final int left = 2131296763;
    public static final int leftBottom = 2131296764;
    public static final int leftTop = 2131296765;
    public static final int letter = 2131296766;
    public static final int light = 2131296767;
    public static final int line1 = 2131296768;
    public static final int line3 = 2131296769;
    public static final int linkButton = 2131296773;
    public static final int listMode = 2131296774;
    public static final int list_item = 2131296775;
    public static final int ll_dialog = 2131296783;
    public static final int ll_popup_content = 2131296792;
    public static final int ll_pos_service = 2131296793;
    public static final int ll_setting_item_right_swb = 2131296797;
    public static final int ll_sub = 2131296798;
    public static final int loading_frame_layout_progress_bar = 2131296802;
    public static final int loading_frame_layout_text_view = 2131296803;
    public static final int lowerButtons = 2131296804;
    public static final int masked = 2131296807;
    public static final int mass_mutual_progress_bar = 2131296808;
    public static final int media_actions = 2131296809;
    public static final int message = 2131296810;
    public static final int messenger_send_button = 2131296817;
    public static final int middle = 2131296818;
    /**
     * The middleware_ group runs from 2131296819 through 2131296829 without a gap. The action_
     * names come first because 'a' sorts before 'c', 'f', 'n' and 'p'.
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
    public static final int mine_setting_divider = 2131296849;
    public static final int mine_setting_item_center_tv = 2131296850;
    public static final int mine_setting_item_right_tv = 2131296851;
    public static final int mine_setting_right_arrow = 2131296852;
    public static final int mine_setting_separation_line = 2131296854;
    public static final int mini = 2131296858;
    public static final int moreButton = 2131296859;
    public static final int mtrl_child_content_container = 2131296864;
    public static final int mtrl_internal_children_alpha_tag = 2131296865;
    public static final int multiply = 2131296866;
    public static final int nav_controller_view_tag = 2131296868;
    public static final int navigation_bar_dark_mode = 2131296869;
    public static final int navigation_header_container = 2131296870;
    public static final int never = 2131296871;
    public static final int never_display = 2131296872;
    public static final int none = 2131296874;
    public static final int normal = 2131296875;
    public static final int notification_background = 2131296876;
    public static final int notification_main_column = 2131296877;
    public static final int notification_main_column_container = 2131296878;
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
    public static final int pdf_reader_view = 2131296903;
    public static final int percent = 2131296904;
    public static final int pin = 2131296905;
    public static final int printButton = 2131296909;
    /**
     * The product_ fields mix both forms. Ten carry inline numbers: the four product_gl_ fields,
     * product_ic_match, product_tv_hot, product_tv_match_tips, product_vf_container,
     * product_view_divider and product_view_line. The other twenty-five are blank finals assigned
     * in the static block. Across both forms the values run from 2131296910 through 2131296944
     * without a gap, one number per field.
     */
    public static final int product_cl_content;
    public static final int product_cyv_match_choice;
    public static final int product_et_search;
    public static final int product_fef_error;
    public static final int product_fl_container;
    public static final int product_fl_loading;
    public static final int product_fle_status;
    /**
     * An inline constant, 2131296917, directly after product_fle_status's static-block value of
     * 2131296916. The numbering does not depend on which form a field uses.
     */
    public static final int product_gl_quick_match_bottom = 2131296917;
    public static final int product_gl_quick_match_title_bottom = 2131296918;
    public static final int product_gl_quick_match_title_top = 2131296919;
    public static final int product_gl_search = 2131296920;
    public static final int product_ic_match = 2131296921;
    public static final int product_ll_match;
    public static final int product_ll_previous;
    public static final int product_rcv_list;
    public static final int product_rcv_result;
    public static final int product_swipe_refresh_layout;
    public static final int product_tb_answers;
    public static final int product_tb_hot;
    public static final int product_toolbar;
    public static final int product_tv_answer;
    public static final int product_tv_cancel;
    /**
     * product_tv_hot is a constant (2131296932) placed between two blank finals, product_tv_cancel
     * at 2131296931 and product_tv_match at 2131296933. Of the three, only this one can serve as a
     * switch case label.
     */
    public static final int product_tv_hot = 2131296932;
    public static final int product_tv_match;
    public static final int product_tv_match_step;
    /**
     * Sorts after product_tv_match_step because 's' precedes 't', and before
     * product_tv_match_total because, after the shared 't', 'i' precedes 'o'.
     */
    public static final int product_tv_match_tips = 2131296935;
    public static final int product_tv_match_total;
    public static final int product_tv_question;
    public static final int product_tv_quick_match;
    public static final int product_tv_rematch;
    public static final int product_tv_title;
    /**
     * product_vf_container, product_view_divider and product_view_line are consecutive constants,
     * 2131296941 to 2131296943. product_vp_steps, after them, is a blank final and gets
     * 2131296944.
     */
    public static final int product_vf_container = 2131296941;
    public static final int product_view_divider = 2131296942;
    public static final int product_view_line = 2131296943;
    public static final int product_vp_steps;
    public static final int progress_bar = 2131296945;
    public static final int progress_circular = 2131296946;
    public static final int progress_horizontal = 2131296947;
    public static final int proofButton = 2131296948;
    public static final int pv_show_photo = 2131296949;
    public static final int radio = 2131296950;
    public static final int rb_keyboard_letter = 2131296960;
    public static final int rb_keyboard_number = 2131296961;
    public static final int rb_keyboard_symbol = 2131296962;
    public static final int rcl_pay_info = 2131296973;
    public static final int rcl_policy_item = 2131296975;
    public static final int rcv_pay_list = 2131296980;
    public static final int rcv_share_items = 2131296981;
    public static final int rect = 2131296982;
    public static final int rectangle = 2131296983;
    /**
     * A blank final assigned 2131296984 in the static block, between rectangle's 2131296983 and
     * reflowButton's 2131296985.
     */
    public static final int recycler_view;
    public static final int reflowButton = 2131296985;
    public static final int resources_tv_loading_text = 2131296987;
    public static final int resources_tv_loading_tips = 2131296988;
    public static final int rfl_top_line = 2131296989;
    public static final int rg_keyboard_type_switch = 2131296990;
    public static final int right = 2131296991;
    public static final int rightBottom = 2131296992;
    public static final int rightTop = 2131296993;
    public static final int right_icon = 2131296994;
    public static final int right_side = 2131296995;
    public static final int riv_mine_consultant_avatar = 2131297001;
    /**
     * A blank final at 2131297005. It sits four above riv_mine_consultant_avatar's 2131297001 and
     * two below rl_mine_setting_item's 2131297007, so neighbouring names are not a fixed distance
     * apart.
     */
    public static final int riv_product_image;
    public static final int rl_mine_setting_item = 2131297007;
    public static final int rl_title = 2131297008;
    public static final int rll_loading_layout = 2131297011;
    /**
     * A blank final assigned 2131297016. The next field, the constant rtv_cancel, is 2131297025.
     */
    public static final int rrl_search;
    public static final int rtv_cancel = 2131297025;
    public static final int rtv_confirm = 2131297027;
    public static final int rtv_contribution_type_item = 2131297031;
    public static final int rtv_fps_paid = 2131297034;
    public static final int rtv_fps_pay_hint = 2131297035;
    public static final int rtv_fps_save_qr = 2131297036;
    public static final int rtv_immediate_treatment = 2131297040;
    public static final int rtv_jockey_menu_title = 2131297041;
    public static final int rtv_left = 2131297042;
    public static final int rtv_mine_your_consultant = 2131297047;
    public static final int rtv_pay_complete = 2131297052;
    public static final int rv_account_switch_popup_content = 2131297067;
    public static final int rv_contribution_type_popup_content = 2131297074;
    public static final int rv_jockey_menu_popup_content = 2131297085;
    public static final int rv_policy_change_record_popup_content = 2131297096;
    public static final int rv_policy_content = 2131297097;
    public static final int rv_push_bottom_sheet_content = 2131297100;
    public static final int rv_service_icon_content = 2131297101;
    public static final int satellite = 2131297102;
    public static final int save_image_matrix = 2131297103;
    public static final int save_non_transition_alpha = 2131297104;
    public static final int save_scale_type = 2131297105;
    public static final int screen = 2131297108;
    public static final int scrollIndicatorDown = 2131297110;
    public static final int scrollIndicatorUp = 2131297111;
    public static final int scrollView = 2131297112;
    public static final int scrollable = 2131297113;
    public static final int searchBack = 2131297114;
    /**
     * searchButton (2131297115) and search_button (2131297120) differ only in case and an
     * underscore, but they are separate identifiers with separate numbers. Every camelCase search
     * name sorts ahead of every search_ name because 'B', 'F' and 'T' all have lower codes than
     * '_'.
     */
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
    public static final int spinner = 2131297148;
    public static final int split_action_bar = 2131297149;
    public static final int spread = 2131297150;
    public static final int spread_inside = 2131297151;
    public static final int src_atop = 2131297152;
    public static final int src_in = 2131297153;
    public static final int src_over = 2131297154;
    public static final int standard = 2131297170;
    public static final int start = 2131297171;
    public static final int statusBar = 2131297172;
    public static final int status_bar_dark_mode = 2131297173;
    public static final int status_bar_latest_event_content = 2131297174;
    public static final int stretch = 2131297175;
    public static final int strikeOutButton = 2131297176;
    public static final int submenuarrow = 2131297177;
    public static final int submit_area = 2131297179;
    /**
     * The two svp_product fields are blank finals assigned 2131297183 and 2131297184, bracketed by
     * submit_area at 2131297179 and swb_mine_setting_item_right at 2131297186.
     */
    public static final int svp_product_content;
    public static final int svp_product_sub_content;
    public static final int swb_mine_setting_item_right = 2131297186;
    public static final int switchWidget = 2131297187;
    public static final int switcher = 2131297188;
    public static final int symbol = 2131297189;
    public static final int system = 2131297190;
    public static final int tabMode = 2131297191;
    /**
     * A blank final set to 2131297192, filling the slot between tabMode (2131297191) and
     * tag_accessibility_actions (2131297193). tabMode sorts first because 'M' comes before '_'.
     */
    public static final int tab_layout_sub_title;
    public static final int tag_accessibility_actions = 2131297193;
    public static final int tag_accessibility_clickable_spans = 2131297194;
    public static final int tag_accessibility_heading = 2131297195;
    public static final int tag_accessibility_pane_title = 2131297196;
    public static final int tag_screen_reader_focusable = 2131297200;
    public static final int tag_transition_group = 2131297202;
    public static final int tag_unhandled_key_event_manager = 2131297203;
    public static final int tag_unhandled_key_listeners = 2131297204;
    public static final int terrain = 2131297206;
    public static final int text = 2131297207;
    public static final int text2 = 2131297208;
    public static final int textPassword = 2131297209;
    public static final int textSpacerNoButtons = 2131297210;
    public static final int textSpacerNoTitle = 2131297211;
    public static final int textWebPassword = 2131297214;
    public static final int text_input_password_toggle = 2131297215;
    public static final int textinput_counter = 2131297216;
    public static final int textinput_error = 2131297217;
    public static final int textinput_helper_text = 2131297218;
    /**
     * A blank final assigned 2131297219, immediately after textinput_helper_text's 2131297218.
     */
    public static final int tfl_product_tags;
    public static final int time = 2131297220;
    public static final int title = 2131297221;
    public static final int titleDividerNoCustom = 2131297222;
    public static final int title_template = 2131297223;
    /**
     * A blank final at 2131297225. After it the numbers jump to 2131297530 for
     * toolbar_router_test, a gap of 305 with no field in it, the widest in the table.
     */
    public static final int tl_indicator;
    public static final int toolbar_router_test = 2131297530;
    public static final int top = 2131297534;
    /**
     * The topBar fields put a digit right after the prefix, 0 to 5, so their sort order matches
     * the digit and their values run in sequence from 2131297535 through 2131297540. topPanel then
     * follows at 2131297542 because 'P' sorts after 'B'.
     */
    public static final int topBar0Main = 2131297535;
    public static final int topBar1Search = 2131297536;
    public static final int topBar2Annot = 2131297537;
    public static final int topBar3Delete = 2131297538;
    public static final int topBar4More = 2131297539;
    public static final int topBar5Accept = 2131297540;
    public static final int topPanel = 2131297542;
    public static final int touch_outside = 2131297543;
    public static final int transition_current_scene = 2131297544;
    public static final int transition_layout_save = 2131297545;
    public static final int transition_position = 2131297546;
    public static final int transition_scene_layoutid_cache = 2131297547;
    public static final int transition_transform = 2131297548;
    public static final int tv_account_switch_option_name = 2131297560;
    public static final int tv_account_switch_option_number = 2131297561;
    public static final int tv_account_switch_title = 2131297562;
    public static final int tv_action = 2131297564;
    public static final int tv_add_link_company_record = 2131297565;
    public static final int tv_btn = 2131297582;
    public static final int tv_cancel = 2131297588;
    public static final int tv_confirm = 2131297599;
    public static final int tv_consultant_name = 2131297600;
    public static final int tv_consultant_remind = 2131297601;
    public static final int tv_desc = 2131297616;
    public static final int tv_detail = 2131297617;
    public static final int tv_down_text_choose = 2131297619;
    public static final int tv_down_title = 2131297620;
    public static final int tv_fps_amount = 2131297648;
    public static final int tv_fps_tips = 2131297649;
    public static final int tv_fps_title = 2131297650;
    public static final int tv_hint = 2131297661;
    public static final int tv_hint_detail = 2131297662;
    public static final int tv_insured = 2131297669;
    public static final int tv_insured_name = 2131297670;
    public static final int tv_left_btn = 2131297675;
    public static final int tv_left_text_choose = 2131297677;
    public static final int tv_loading_text = 2131297679;
    public static final int tv_mine_setting_item_left = 2131297712;
    public static final int tv_page_indicator = 2131297732;
    public static final int tv_pay_amount = 2131297735;
    public static final int tv_pay_declaration_tips = 2131297736;
    public static final int tv_pay_desc = 2131297737;
    public static final int tv_pay_result_tips = 2131297738;
    public static final int tv_pay_success = 2131297739;
    public static final int tv_pay_tips = 2131297740;
    public static final int tv_pay_type = 2131297741;
    public static final int tv_policy_holder = 2131297749;
    public static final int tv_policy_holder_label = 2131297751;
    public static final int tv_policy_insured = 2131297754;
    public static final int tv_policy_insured_label = 2131297755;
    public static final int tv_policy_num = 2131297756;
    public static final int tv_policy_num_label = 2131297757;
    public static final int tv_popup_window_item = 2131297760;
    /**
     * tv_product_age, tv_product_introduction and tv_product_title are blank finals (2131297765,
     * 2131297767, 2131297770). tv_product_name among them is an inline constant (2131297768).
     */
    public static final int tv_product_age;
    public static final int tv_product_introduction;
    public static final int tv_product_name = 2131297768;
    public static final int tv_product_title;
    public static final int tv_qr_hint = 2131297777;
    public static final int tv_refresh = 2131297784;
    /**
     * A blank final assigned 2131297787, one below tv_right_btn. It is distinct from btn_retry,
     * which is 2131296415.
     */
    public static final int tv_retry;
    public static final int tv_right_btn = 2131297788;
    /**
     * A blank final assigned 2131297790. Its siblings tv_left_text_choose, tv_up_text_choose and
     * tv_down_text_choose are inline constants, so this is the only field of the four that cannot
     * be used as a case label.
     */
    public static final int tv_right_text_choose;
    public static final int tv_share_name = 2131297794;
    public static final int tv_show_sub_option = 2131297795;
    public static final int tv_submit = 2131297804;
    public static final int tv_switched_account_name = 2131297809;
    public static final int tv_title = 2131297811;
    public static final int tv_type_picker_title = 2131297813;
    public static final int tv_up_text_choose = 2131297816;
    public static final int tv_up_title = 2131297817;
    public static final int tw_date = 2131297824;
    public static final int unchecked = 2131297825;
    public static final int underlineButton = 2131297826;
    public static final int uniform = 2131297827;
    public static final int unknown = 2131297828;
    public static final int unlabeled = 2131297829;
    public static final int up = 2131297830;
    public static final int useLogo = 2131297831;
    public static final int view_account_switch_line = 2131297837;
    public static final int view_account_switch_popup_line = 2131297838;
    public static final int view_center_divider = 2131297840;
    public static final int view_center_line = 2131297841;
    public static final int view_consultant_service_line = 2131297845;
    public static final int view_divider = 2131297850;
    public static final int view_horizontal_line = 2131297859;
    public static final int view_horizontal_line2 = 2131297860;
    public static final int view_line = 2131297863;
    public static final int view_offset_helper = 2131297867;
    public static final int view_pager = 2131297868;
    public static final int view_product_line = 2131297871;
    public static final int view_tree_lifecycle_owner = 2131297872;
    /**
     * The verification divider fields repeat the verification code fields' alphabetical word
     * order, so divider one is 2131297885 and divider two is 2131297890. In the shown values each
     * divider is 1287 above the code field with the same word; for eight, 2131297881 minus
     * 2131296594 is 1287. Nothing in the code enforces that offset.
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
     * The last and highest value, 2131297920. Together with the 2131296256 at the top, it bounds
     * every number in the table, including the ones set in the static block.
     */
    public static final int zxing_viewfinder_view = 2131297920;

    static {
        // Runs once when the class is initialized and assigns each blank final exactly once; Java
        // rejects the class if a blank final is left unassigned or assigned twice. Reading a
        // compile-time constant field from another class does not trigger this block, but reading
        // any field set here does.
        btn_retry = 2131296415;
        fl_loading = 2131296619;
        flel_product_list = 2131296646;
        flel_product_tab = 2131296647;
        iv_three_match = 2131296755;
        // The 25 product_ assignments follow name order and take the numbers from 2131296910 to
        // 2131296944 that the inline product_ constants do not hold. For example, 2131296917 to
        // 2131296921 are skipped between product_fle_status and product_ll_match.
        product_cl_content = 2131296910;
        product_cyv_match_choice = 2131296911;
        product_et_search = 2131296912;
        product_fef_error = 2131296913;
        product_fl_container = 2131296914;
        product_fl_loading = 2131296915;
        product_fle_status = 2131296916;
        product_ll_match = 2131296922;
        product_ll_previous = 2131296923;
        product_rcv_list = 2131296924;
        product_rcv_result = 2131296925;
        product_swipe_refresh_layout = 2131296926;
        product_tb_answers = 2131296927;
        product_tb_hot = 2131296928;
        product_toolbar = 2131296929;
        product_tv_answer = 2131296930;
        product_tv_cancel = 2131296931;
        product_tv_match = 2131296933;
        product_tv_match_step = 2131296934;
        product_tv_match_total = 2131296936;
        product_tv_question = 2131296937;
        product_tv_quick_match = 2131296938;
        product_tv_rematch = 2131296939;
        product_tv_title = 2131296940;
        product_vp_steps = 2131296944;
        // The assignments here follow the same name order as the declarations above, so each line
        // can be matched to its declaration by its place in the sort.
        recycler_view = 2131296984;
        riv_product_image = 2131297005;
        rrl_search = 2131297016;
        svp_product_content = 2131297183;
        svp_product_sub_content = 2131297184;
        tab_layout_sub_title = 2131297192;
        tfl_product_tags = 2131297219;
        tl_indicator = 2131297225;
        tv_product_age = 2131297765;
        tv_product_introduction = 2131297767;
        tv_product_title = 2131297770;
        // tv_retry gets 2131297787 and tv_right_text_choose gets 2131297790. tv_right_btn's inline
        // 2131297788 sits between them in the declarations.
        tv_retry = 2131297787;
        tv_right_text_choose = 2131297790;
    }
}
