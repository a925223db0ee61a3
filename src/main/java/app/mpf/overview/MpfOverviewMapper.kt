/*
 * Turns an MPF overview response into the ordered list of row objects that MpfOverviewViewModel
 * publishes through mpfOverviewLiveData. invoke replaces every null scalar in the response with an
 * empty string. It drops null list entries and wraps the rest as AssetBalanceItem and
 * PlanTypeItem, then picks one of two builders by the session's login type. Both builders emit a
 * member row, a balance summary, an optional fund list, a remark and, when includeDetails is set,
 * contribution content. They differ in how member and plan numbers are labelled and in whether a
 * contribution-type selector is added.
 */
package app.mpf.overview

import android.content.Context
import androidx.core.content.ContextCompat
import com.soltalio.yflink.R
import app.account.detail.AccountSummary
import app.account.detail.FundItem
import app.account.detail.FundItemList
import app.account.detail.MemberAccount
import app.account.detail.Remark
import app.account.session.AccountSessionManager
import app.ui.util.ColorPalette
import app.contribution.model.ContributionFlag
import app.contribution.model.ContributionTypeContent
import app.contribution.model.ContributionTypeGroup
import app.contribution.model.ContributionValue
import app.home.fund.AssetBalanceItem
import app.home.fund.PlanTypeItem
import app.android.LocaleUtils2
import app.mine.payment.model.ContributionType
import com.soltalio.yflink.network.model.account.MpfOverviewResponse

/**
 * Holds the view model to publish into and the context used for strings and colors; includeDetails
 * and contributionTypeName are fixed per instance, so each fetch builds its own mapper.
 */
class MpfOverviewMapper(
    private val viewModel: MpfOverviewViewModel,
    private val context: Context,
    private val includeDetails: Boolean,
    private val contributionTypeName: String
) : (MpfOverviewResponse) -> Unit {

    /**
     * Runs once per successful response and overwrites mpfOverviewLiveData wholesale;
     * LiveData.value may only be set on the main thread, so this call must arrive there.
     */
    override fun invoke(response: MpfOverviewResponse) {
        // After orEmpty every field is non-null, so a missing value still flows into the format
        // strings below as an empty one; for example, a null asAtDate gives the balance deadline
        // text with nothing substituted.
        val mpfAccountId = response.mpfAccountId.orEmpty()
        val policyNo = response.policyNo.orEmpty()
        val certNo = response.certNo.orEmpty()
        val memberName = response.memberName.orEmpty()
        val memberNameChi = response.memberNameChi.orEmpty()
        val dateOfMemberShip = response.dateOfMemberShip.orEmpty()
        val schType = response.schType.orEmpty()
        val schTypeName = response.schTypeName.orEmpty()
        val currency = response.currency.orEmpty()
        val totalBal = response.totalBal.orEmpty()
        val totalCont = response.totalCont.orEmpty()
        val gainLoss = response.gainLoss.orEmpty()
        val gainPcnt = response.gainPcnt.orEmpty()
        val asAtDate = response.asAtDate.orEmpty()
        // A null list becomes empty and null entries are dropped, and each remaining entry is
        // wrapped by the AssetBalanceItem constructor, so [a, null, b] yields two items.
        val assetBalanceList = response.assetBalanceList.orEmpty().mapNotNull { data ->
            data?.let(::AssetBalanceItem)
        }
        val planTypeList = response.planTypeList.orEmpty().mapNotNull { data ->
            data?.let(::PlanTypeItem)
        }

        // Only login types 1 and 3 produce output; any other value leaves mpfOverviewLiveData as
        // it was, so observers see no update for this response.
        when (AccountSessionManager.getInstance().loginType) {
            1 -> {
                viewModel.mpfOverviewLiveData.value =
                    handleHKIDResponse(
                        context,
                        includeDetails,
                        contributionTypeName,
                        mpfAccountId,
                        policyNo,
                        certNo,
                        memberName,
                        memberNameChi,
                        dateOfMemberShip,
                        schType,
                        schTypeName,
                        currency,
                        totalBal,
                        totalCont,
                        gainLoss,
                        gainPcnt,
                        asAtDate,
                        assetBalanceList,
                        planTypeList,
                    )
            }
            // Gets exactly the same arguments as the branch above; only the builder differs.
            3 -> {
                viewModel.mpfOverviewLiveData.value =
                    handleSSPResponse(
                        context,
                        includeDetails,
                        contributionTypeName,
                        mpfAccountId,
                        policyNo,
                        certNo,
                        memberName,
                        memberNameChi,
                        dateOfMemberShip,
                        schType,
                        schTypeName,
                        currency,
                        totalBal,
                        totalCont,
                        gainLoss,
                        gainPcnt,
                        asAtDate,
                        assetBalanceList,
                        planTypeList
                    )
            }
        }
    }

    // Chinese locales prefer the Chinese name and fall back to the English one; English shows the English name only
    private fun localizedMemberName(memberName: String, memberNameChi: String): String =
        when (app.locale.LocaleUtils2.getCurrentLocale()) {
            // Any locale outside the three handled here yields an empty name, which is still
            // passed into the member-name string.
            LocaleUtils2.ZH_HANT_HK, LocaleUtils2.ZH_HANS_CN -> memberNameChi.ifEmpty { memberName }
            LocaleUtils2.ENGLISH -> memberName
            else -> ""
        }

    /**
     * Builds rows in a fixed order: MemberAccount, AccountSummary, FundItemList only if there are
     * assets, Remark, then, with includeDetails, a ContributionTypeGroup and, if plan types exist,
     * ContributionTypeContent. In this builder the member ID is blank and policyNo is shown
     * through the member-ID string.
     */
    private fun handleHKIDResponse(
        context: Context,
        includeDetails: Boolean,
        contributionTypeName: String,
        mpfAccountId: String,
        policyNo: String,
        certNo: String,
        memberName: String,
        memberNameChi: String,
        dateOfMemberShip: String,
        schType: String,
        schTypeName: String,
        currency: String,
        totalBal: String,
        totalCont: String,
        gainLoss: String,
        gainPcnt: String,
        asAtDate: String,
        assetBalanceList: List<AssetBalanceItem>,
        planTypeList: List<PlanTypeItem>
    ): List<Any> {
        val items = mutableListOf<Any>()
        items += MemberAccount(
            accountType = context.getString(R.string.resources_text_account_type, schTypeName),
            memberName = context.getString(R.string.resources_text_member_name, localizedMemberName(memberName, memberNameChi)),
            memberId = "",
            planNumber = context.getString(R.string.resources_text_member_id_with_value, policyNo),
            joinDate = context.getString(R.string.resources_text_join_date, dateOfMemberShip),
            hasRestrictions = includeDetails
        )
        // Only the title, the balance, the as-at text and the flag are filled. The balance joins
        // currency and amount with no separator, so "HKD" and "1,000.00" give "HKD1,000.00".
        items += AccountSummary(
            context.getString(R.string.resources_text_account_balance),
            "",
            "",
            "$currency$totalBal",
            "",
            "",
            context.getString(R.string.resources_text_balance_deadline, asAtDate),
            "",
            "",
            "",
            "",
            "",
            "",
            includeDetails
        )
        // Each fund starts with a placeholder color, then gets a palette color by its position, so
        // the first fund gets colorAt(0) and the third colorAt(2). The index field holds that color
        // value.
        if (assetBalanceList.isNotEmpty()) {
            // The second argument is the negation of includeDetails and the third is
            // includeDetails itself, so exactly one of the two is true.
            items += FundItemList(
                assetBalanceList.map { item ->
                    FundItem(
                        index = ContextCompat.getColor(context, R.color.resources_color_00_00),
                        fundName = item.fundCode,
                        fundFullName = item.fundName,
                        proportionOrigin = "${item.pcnt}%"
                    )
                }.toMutableList().onEachIndexed { index, fundItem ->
                    fundItem.index = ContextCompat.getColor(context, ColorPalette.colorAt(index))
                },
                !includeDetails,
                includeDetails
            )
        }
        // The remark row is added in every case, even with no assets or plans, always with an
        // empty text.
        items += Remark(remarkValue = "", isRestricted = includeDetails)

        if (includeDetails) {
            // Offers the four payment contribution types, in this order, under the caller's
            // contributionTypeName; handleSSPResponse never adds this selector.
            items += ContributionTypeGroup(
                contributionTypeName,
                listOf(
                    ContributionType.All,
                    ContributionType.Mandatory,
                    ContributionType.Voluntary,
                    ContributionType.AdditionalVoluntary
                )
            )
        }

        if (includeDetails && planTypeList.isNotEmpty()) {
            // Two classes share the name ContributionType: the imported one resolves plan type IDs
            // and title text, while this fully qualified model class is the row built per plan
            // number.
            val contributionTypes = mutableListOf<app.contribution.model.ContributionType>()
            // A plan type is skipped when ContributionType.fromTypeId returns null or its plan list is
            // empty; otherwise one contribution item is produced per plan number.
            planTypeList.forEach { item ->
                ContributionType.fromTypeId(item.planType)?.takeIf { item.planNoList.isNotEmpty() }?.let { contributionType ->
                    item.planNoList.forEach { planNo ->
                        val contributionTitle = context.getString(contributionType.textRes)
                        val contributionId = planNo.planNo
                        // Each plan's list starts with one ContributionFlag followed by one
                        // ContributionValue per fund choice, so a plan with two funds yields three
                        // entries.
                        val contributions = mutableListOf<Any>()
                        var showEmployer = false
                        // The six listed scheme types hide the employer column and every other
                        // scheme type shows it; the result is the same for every plan number.
                        when (schType) {
                            "CX_SchemeType_MP",
                            "CX_SchemeType_NP",
                            "CX_SchemeType_RB",
                            "CX_SchemeType_SE",
                            "CX_SchemeType_TC",
                            "CX_SchemeType_UB" -> showEmployer = false
                            else -> showEmployer = true
                        }
                        contributions += ContributionFlag(showEmployer)
                        // Percentages are shown as given plus a percent sign: erPcnt 5 gives "5%".
                        // isVisible copies the flag, so every value row agrees with the leading
                        // ContributionFlag.
                        planNo.fundChoices.forEach { fund ->
                            contributions += ContributionValue(
                                fundValue = fund.fundName,
                                employerValue = "${fund.erPcnt}%",
                                memberValue = "${fund.eePcnt}%",
                                isVisible = showEmployer
                            )
                        }
                        contributionTypes += app.contribution.model.ContributionType(
                            contributionTypeValue = contributionTitle,
                            contributionPlanTypeValue = contributionId,
                            contributionTypeItemList = contributions
                        )
                    }
                }
            }

            // Added whenever details are on and plan types exist, even if every plan type was
            // skipped and the list is therefore empty.
            items += ContributionTypeContent(contributionTypes)
        }

        return items
    }

    /**
     * Emits the same rows as handleHKIDResponse, except that certNo fills the member ID, policyNo
     * uses the plan-number string, and no ContributionTypeGroup is added, so any contribution
     * content follows the remark directly.
     */
    private fun handleSSPResponse(
        context: Context,
        includeDetails: Boolean,
        contributionTypeName: String,
        mpfAccountId: String,
        policyNo: String,
        certNo: String,
        memberName: String,
        memberNameChi: String,
        dateOfMemberShip: String,
        schType: String,
        schTypeName: String,
        currency: String,
        totalBal: String,
        totalCont: String,
        gainLoss: String,
        gainPcnt: String,
        asAtDate: String,
        assetBalanceList: List<AssetBalanceItem>,
        planTypeList: List<PlanTypeItem>
    ): List<Any> {
        val items = mutableListOf<Any>()
        items += MemberAccount(
            accountType = context.getString(R.string.resources_text_account_type, schTypeName),
            memberName = context.getString(R.string.resources_text_member_name, localizedMemberName(memberName, memberNameChi)),
            memberId = context.getString(R.string.resources_text_member_id_with_value, certNo),
            planNumber = context.getString(R.string.resources_text_plan_number_with_value, policyNo),
            joinDate = context.getString(R.string.resources_text_join_date, dateOfMemberShip),
            hasRestrictions = includeDetails
        )
        items += AccountSummary(
            context.getString(R.string.resources_text_account_balance),
            "",
            "",
            "$currency$totalBal",
            "",
            "",
            context.getString(R.string.resources_text_balance_deadline, asAtDate),
            "",
            "",
            "",
            "",
            "",
            "",
            includeDetails
        )
        if (assetBalanceList.isNotEmpty()) {
            items += FundItemList(
                assetBalanceList.map { item ->
                    FundItem(
                        index = ContextCompat.getColor(context, R.color.resources_color_00_00),
                        fundName = item.fundCode,
                        fundFullName = item.fundName,
                        proportionOrigin = "${item.pcnt}%"
                    )
                }.toMutableList().onEachIndexed { index, fundItem ->
                    fundItem.index = ContextCompat.getColor(context, ColorPalette.colorAt(index))
                },
                !includeDetails,
                includeDetails
            )
        }
        items += Remark(remarkValue = "", isRestricted = includeDetails)

        if (includeDetails && planTypeList.isNotEmpty()) {
            val contributionTypes = mutableListOf<app.contribution.model.ContributionType>()
            // Same filtering as the other builder: a plan type whose ID fromTypeId cannot resolve,
            // or that has no plan numbers, adds nothing.
            planTypeList.forEach { item ->
                ContributionType.fromTypeId(item.planType)?.takeIf { item.planNoList.isNotEmpty() }?.let { contributionType ->
                    item.planNoList.forEach { planNo ->
                        val contributionTitle = context.getString(contributionType.textRes)
                        val contributionId = planNo.planNo
                        val contributions = mutableListOf<Any>()
                        var showEmployer = false
                        // The listed scheme types hide the employer column; any other schType,
                        // including an empty one, shows it.
                        when (schType) {
                            "CX_SchemeType_MP",
                            "CX_SchemeType_NP",
                            "CX_SchemeType_RB",
                            "CX_SchemeType_SE",
                            "CX_SchemeType_TC",
                            "CX_SchemeType_UB" -> showEmployer = false
                            else -> showEmployer = true
                        }
                        contributions += ContributionFlag(showEmployer)
                        planNo.fundChoices.forEach { fund ->
                            contributions += ContributionValue(
                                fundValue = fund.fundName,
                                employerValue = "${fund.erPcnt}%",
                                memberValue = "${fund.eePcnt}%",
                                isVisible = showEmployer
                            )
                        }
                        contributionTypes += app.contribution.model.ContributionType(
                            contributionTypeValue = contributionTitle,
                            contributionPlanTypeValue = contributionId,
                            contributionTypeItemList = contributions
                        )
                    }
                }
            }
            items += ContributionTypeContent(contributionTypes)
        }
        return items
    }
}
