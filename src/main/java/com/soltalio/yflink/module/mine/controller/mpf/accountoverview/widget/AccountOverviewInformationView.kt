package com.soltalio.yflink.module.mine.controller.mpf.accountoverview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.detail.AccountSummary
import app.account.detail.FundItemList
import app.account.detail.MemberAccount
import app.account.detail.Remark
import app.mine.payment.DrawableIds
import com.drakeet.multitype.MultiTypeAdapter
import com.soltalio.yflink.R
import mine.account.adapter.AccountBalanceAdapter
import mine.account.adapter.AccountFundAdapter
import mine.account.adapter.AccountMemberAdapter
import mine.account.adapter.AccountRemarkAdapter

/**
 * The MPF overview card of the Mine tab: a header with a fold icon and, once unfolded, the rows of
 * the overview (member, balance, funds, remark). Unfolding runs the expand action, which loads the
 * overview; tapping the header folds it again.
 */
class AccountOverviewInformationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val foldIconView: ImageView
    val contentView: RecyclerView

    /** Reloads the rows of an unfolded card. */
    var updateDataAction: () -> Unit = {}

    private var onExpandAction: () -> Unit = {}
    private val adapter = MultiTypeAdapter()

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.mine_widget_account_overview_information, this, true)
        foldIconView = findViewById(R.id.iv_account_overview_fold)
        contentView = findViewById(R.id.rv_account_overview_information)
        adapter.register(MemberAccount::class.java, AccountMemberAdapter())
        adapter.register(AccountSummary::class.java, AccountBalanceAdapter())
        adapter.register(FundItemList::class.java, AccountFundAdapter())
        adapter.register(Remark::class.java, AccountRemarkAdapter())
        contentView.layoutManager = LinearLayoutManager(context)
        contentView.adapter = adapter
        contentView.visibility = View.GONE
        foldIconView.setOnClickListener { if (contentView.visibility == View.VISIBLE) fold() }
    }

    fun setOnExpandAction(action: () -> Unit) {
        onExpandAction = action
        updateDataAction = action
    }

    fun setMpfOverviewListModel(list: List<Any>) {
        adapter.items = list
        adapter.notifyDataSetChanged()
    }

    /** Shows the rows and asks for the overview. */
    fun unfold() {
        foldIconView.setBackgroundResource(DrawableIds.resources_ic_fold_active)
        contentView.visibility = View.VISIBLE
        onExpandAction()
    }

    /** The security password was accepted: the card opens. */
    fun awakenCredit() {
        unfold()
    }

    private fun fold() {
        foldIconView.setBackgroundResource(DrawableIds.resources_ic_unfold_active)
        contentView.visibility = View.GONE
    }
}
