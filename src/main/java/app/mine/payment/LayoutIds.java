/*
 * Copies layout resource ids from the generated R class into static constants of this package,
 * each field named exactly like its R.layout entry. The values are ids to pass to an inflater or
 * setContentView, not views. A layout renamed or removed in resources makes its line here fail to
 * compile, and the private constructor prevents instances.
 */
package app.mine.payment;

/**
 * Layout ids of the resources the Mine screens name, taken from the generated R.
 */
public final class LayoutIds {
    /**
     * Each value is read from R.layout when this class is initialised, so these constants always
     * equal the R ids they copy.
     */
    public static final int mine_activity_all_service = com.soltalio.yflink.R.layout.mine_activity_all_service;
    public static final int mine_activity_claim_record = com.soltalio.yflink.R.layout.mine_activity_claim_record;
    public static final int mine_activity_consultant_policy = com.soltalio.yflink.R.layout.mine_activity_consultant_policy;
    public static final int mine_activity_eb_member_selection = com.soltalio.yflink.R.layout.mine_activity_eb_member_selection;
    public static final int mine_activity_my_policy = com.soltalio.yflink.R.layout.mine_activity_my_policy;
    public static final int mine_fragment_consultant_service_list = com.soltalio.yflink.R.layout.mine_fragment_consultant_service_list;
    public static final int mine_fragment_insured_apply_list = com.soltalio.yflink.R.layout.mine_fragment_insured_apply_list;
    public static final int mine_fragment_policy_list = com.soltalio.yflink.R.layout.mine_fragment_policy_list;
    public static final int mine_layout_account_balance_info_item = com.soltalio.yflink.R.layout.mine_layout_account_balance_info_item;
    public static final int mine_layout_account_fund_info_item = com.soltalio.yflink.R.layout.mine_layout_account_fund_info_item;
    public static final int mine_layout_account_lock_page_item = com.soltalio.yflink.R.layout.mine_layout_account_lock_page_item;
    public static final int mine_layout_account_member_info_item = com.soltalio.yflink.R.layout.mine_layout_account_member_info_item;
    public static final int mine_layout_account_overview_item = com.soltalio.yflink.R.layout.mine_layout_account_overview_item;
    public static final int mine_layout_account_remark_info_item = com.soltalio.yflink.R.layout.mine_layout_account_remark_info_item;
    public static final int mine_layout_banner_help_item = com.soltalio.yflink.R.layout.mine_layout_banner_help_item;
    public static final int mine_layout_consultant_info_item = com.soltalio.yflink.R.layout.mine_layout_consultant_info_item;
    public static final int mine_layout_consultant_policy_item = com.soltalio.yflink.R.layout.mine_layout_consultant_policy_item;
    public static final int mine_layout_consultant_service_item = com.soltalio.yflink.R.layout.mine_layout_consultant_service_item;
    public static final int mine_layout_detail_section_item = com.soltalio.yflink.R.layout.mine_layout_detail_section_item;
    public static final int mine_layout_direct_promotion_history_item = com.soltalio.yflink.R.layout.mine_layout_direct_promotion_history_item;
    public static final int mine_layout_eb_policy_item = com.soltalio.yflink.R.layout.mine_layout_eb_policy_item;
    public static final int mine_layout_fund_percentage_info_item = com.soltalio.yflink.R.layout.mine_layout_fund_percentage_info_item;
    public static final int mine_layout_general_service_group_item = com.soltalio.yflink.R.layout.mine_layout_general_service_group_item;
    public static final int mine_layout_general_service_item = com.soltalio.yflink.R.layout.mine_layout_general_service_item;
    public static final int mine_layout_link_company_record_item = com.soltalio.yflink.R.layout.mine_layout_link_company_record_item;
    public static final int mine_layout_logout_information_item = com.soltalio.yflink.R.layout.mine_layout_logout_information_item;
    public static final int mine_layout_my_consultant_item = com.soltalio.yflink.R.layout.mine_layout_my_consultant_item;
    public static final int mine_layout_policy_item = com.soltalio.yflink.R.layout.mine_layout_policy_item;
    public static final int mine_layout_policy_payment_item = com.soltalio.yflink.R.layout.mine_layout_policy_payment_item;
    public static final int mine_layout_section_content_item = com.soltalio.yflink.R.layout.mine_layout_section_content_item;
    public static final int mine_layout_section_title_item = com.soltalio.yflink.R.layout.mine_layout_section_title_item;

    private LayoutIds() {
    }
}
