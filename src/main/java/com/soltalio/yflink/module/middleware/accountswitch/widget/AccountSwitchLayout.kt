/*
 * Shows the current account name in a clickable header and, when clicked, drops down a popup
 * listing every session account grouped under business-type headings. The constructor inflates the
 * layout, creates one reusable popup, wires its dismiss listener and sets this view's click
 * handler. toggleDropdown either closes the popup or, unless the listener intercepts, calls
 * showAccountSwitchView, which rebuilds the whole list from AccountSessionManager on every
 * opening. The chevron icon and the listener's state callback follow the popup: up and true when
 * shown, down and false on any dismissal. launchBindPrecautions routes to a precautions screen
 * and, in its result callback, updates the shown name, the session's current account and
 * selectedAccountIndex.
 */
package com.soltalio.yflink.module.middleware.accountswitch.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.config.ArrayListBuilder
import app.account.session.AccountSessionManager
import app.shared.core.module.base.R
import app.accountswitch.model.AccountOption
import app.accountswitch.model.AccountTitle
import app.accountswitch.popup.AccountSwitchPopup
import app.accountswitch.popup.SwitchAccountAction
import app.route.hooks.TaskRouter
import app.account.support.AccountTitles
import app.account.support.BindAgreementCache
import app.logging.Log2
import app.util.DateFormatter

class AccountSwitchLayout : LinearLayout {
    lateinit var tvSwitchedAccountName: TextView
    private lateinit var ivAccountSwitchChevron: ImageView
    private var onAccountSwitchViewListener: OnAccountSwitchViewListener? = null
    /**
     * Position in the combined list of headings and options, not an account count: the first
     * account under the first heading is index 1. It is used to scroll the dropdown to that row.
     */
    var selectedAccountIndex = 0

    lateinit var accountSwitchView: AccountSwitchPopup

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        background = ContextCompat.getDrawable(context, R.color.resources_color_ff)
        orientation = VERTICAL

        // Inflating with a null root drops the layout root's own layout params, so the explicit
        // params passed to addView (wrap width, match height) are the ones that apply.
        val content = LayoutInflater.from(context).inflate(R.layout.middleware_layout_account_switch, null)
        addView(
            content,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        tvSwitchedAccountName = content.findViewById(R.id.tv_switched_account_name)
        ivAccountSwitchChevron = content.findViewById(R.id.iv_account_switch_chevron)

        // The popup is created once and reused; its dismiss listener also fires on dismissals that
        // do not go through toggleDropdown, so chevron reset and the false state report happen
        // there.
        accountSwitchView = AccountSwitchPopup(context)
        accountSwitchView.setOnDismissListener { onPopupDismissed() }
        isFocusable = true
        isClickable = true
        // This is only the initial text; showAccountSwitchView overwrites it whenever it finds a
        // primary option.
        val currentAccountName = AccountTitles.getAccountTitle(context)
        setAccountName(currentAccountName)
        setOnClickListener { toggleDropdown(it) }
    }

    interface OnAccountSwitchViewListener {
        fun shouldInterceptToggle(): Boolean // 是否拦截自己的下拉显示逻辑
        fun onSwitchViewStateChanged(status: Boolean)
    }

    fun setOnAccountSwitchViewListener(listener: OnAccountSwitchViewListener) {
        this.onAccountSwitchViewListener = listener
    }

    /**
     * The showing check comes first, so interception can only block opening; when the listener
     * intercepts, the popup stays closed and the chevron is left unchanged.
     */
    private fun toggleDropdown(view: View) {
        if (accountSwitchView.isShowing) {
            ivAccountSwitchChevron.setBackgroundResource(R.drawable.resources_ic_chevron_down_blue_24)
            accountSwitchView.dismiss()
            return
        }

        if (onAccountSwitchViewListener?.shouldInterceptToggle() == true) return
        showAccountSwitchView(true)
    }

    private fun onPopupDismissed() {
        ivAccountSwitchChevron.setBackgroundResource(R.drawable.resources_ic_chevron_down_blue_24)
        onAccountSwitchViewListener?.onSwitchViewStateChanged(false)
    }

    fun setAccountName(currentAccountName: String) {
        tvSwitchedAccountName.text = currentAccountName
    }

    fun showAccountSwitchView(refresh: Boolean) {
        ivAccountSwitchChevron.setBackgroundResource(R.drawable.resources_ic_chevron_up_blue_24)
        // Reassigned on every opening; it routes using the context the popup hands to the lambda
        // and requires login.
        accountSwitchView.onAddAccount = {
            TaskRouter.navigateWithContext(it, "/account/BusinessTypeSelectActivity", needToLogin = true) // 点击了新增账号
        }

        val adapter = accountSwitchView.adapter
        val dummyAccountDatas = ArrayList<Any>()
        val c = context
        val optionItems = ArrayList<Any>()
        // A heading is added only when bindType differs from the previous account's, and starting
        // at -1 guarantees the first valid account gets one. Headings therefore group only
        // adjacent runs: types [1, 1, 3, 1] give MPF, option, option, CPF, option, MPF, option.
        var lastBusinessType = -1
        for (account in AccountSessionManager.getInstance().getAccounts()) {
            when (account.bindType) {
                3 -> {
                    if (lastBusinessType != account.bindType) {
                        optionItems.add(AccountTitle(c.getString(R.string.resources_text_cpf_business)))
                        lastBusinessType = account.bindType
                    }
                    // An empty accountTypeName is shown as "--".
                    val optionName = if (account.accountTypeName.isNotEmpty()) account.accountTypeName else "--"
                    optionItems.add(AccountOption(optionName, account.accountId, primary = account.isDefault, userClientModel = account))
                }
                2 -> {
                    if (lastBusinessType != account.bindType) {
                        optionItems.add(AccountTitle(c.getString(R.string.resources_text_eb_business)))
                        lastBusinessType = account.bindType
                    }
                    // Employee-benefit options carry policyNoAndCertNo where the other types carry
                    // accountId; life insurance options pass neither.
                    optionItems.add(AccountOption(c.getString(R.string.resources_text_employe_benefit_account), account.policyNoAndCertNo, primary = account.isDefault, userClientModel = account))
                }
                1 -> {
                    if (lastBusinessType != account.bindType) {
                        optionItems.add(AccountTitle(c.getString(R.string.resources_text_mpf_business)))
                        lastBusinessType = account.bindType
                    }
                    val optionName = if (account.accountTypeName.isNotEmpty()) account.accountTypeName else "--"
                    optionItems.add(AccountOption(optionName, account.accountId, primary = account.isDefault, userClientModel = account))
                }
                0 -> {
                    if (lastBusinessType != account.bindType) {
                        optionItems.add(AccountTitle(c.getString(R.string.resources_text_life_insurance_business)))
                        lastBusinessType = account.bindType
                    }
                    optionItems.add(AccountOption(c.getString(R.string.resources_text_personal_life_insurance_account), primary = account.isDefault, userClientModel = account))
                }
                else -> Log2.debug("the account info business type is invalid")
            }
        }

        // Callback indices count headings too, so they match adapter positions. If several options
        // are primary, the last one sets the name and selectedAccountIndex; if none is, both keep
        // their previous values.
        for ((index, item) in optionItems.withIndex()) {
            if (item is AccountOption) {
                item.callback = SwitchAccountAction(this@AccountSwitchLayout, optionItems, index)
                if (item.primary) {
                    tvSwitchedAccountName.text = item.optionName
                    selectedAccountIndex = index
                }
                dummyAccountDatas.add(item)
            } else {
                dummyAccountDatas.add(item)
            }
        }

        // The new list holds the same items, in the same order, as optionItems.
        adapter.items = dummyAccountDatas

        adapter.notifyDataSetChanged()
        val recyclerView = accountSwitchView.recyclerView
        // A spec of 0 is UNSPECIFIED with size 0, so measuredHeight is the full content height.
        // Content taller than 396dp gets a fixed 396dp height and scrolls inside it; shorter
        // content wraps.
        recyclerView.measure(0, 0)
        val maxHeightPx = DateFormatter.dpToPx(396f).toInt()
        if (recyclerView.measuredHeight > maxHeightPx) {
            recyclerView.layoutParams.height = maxHeightPx
        } else {
            recyclerView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        ((recyclerView.layoutManager) as? LinearLayoutManager)?.scrollToPositionWithOffset(selectedAccountIndex, 0)
        accountSwitchView.showAsDropDown(this, 0, 0)
        onAccountSwitchViewListener?.onSwitchViewStateChanged(true)
    }
    // 切换用户
    fun launchBindPrecautions(option: AccountOption, position: Int, businessType: Int) {
        // A non-Activity context makes the call return without routing or updating anything.
        val activity = context as? Activity ?: return
        // Extras: the business type, purpose 2, and agreements loaded by type key (1 to "mpf", 2
        // to "eb", 3 to "cpf", any other value to "common"). The onResult callback switches the
        // session to the chosen account and records its list position.
        TaskRouter.routeToForResult(activity, "/account/BindPrecautionsActivity", {
            withInt("bind_account_business_type", businessType)
            withInt("entry_precautions_purpose", 2)
            val type = when(businessType) {
                1 -> "mpf"
                2 ->  "eb"
                3 ->  "cpf"
                else -> "common"
            }
            withParcelableArrayList("user_bind_agreement_model", BindAgreementCache.loadBindAgreements(type))
            withOptionsCompat(
                ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.resources_anim_slide_in_bottom, R.anim.resources_anim_none_action)
            )
        }, onResult = {
            tvSwitchedAccountName.text = option.optionName
            AccountSessionManager.getInstance().setCurrentAccount(option.userClientModel)
            selectedAccountIndex = position

            if (businessType == 1) {
                // Only business types 1 and 3 have a flag stored as false here; type 2 and the
                // others store nothing.
                ArrayListBuilder.putBoolean("NEED_SHOW_PRECAUTIONS_FOR_MPF", false)
            } else if (businessType == 3) {
                ArrayListBuilder.putBoolean("NEED_SHOW_PRECAUTIONS_FOR_CPF", false)
            }
        })
    }


}
