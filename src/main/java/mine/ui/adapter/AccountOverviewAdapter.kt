/*
 * Binds the account overview row and, on each bind, decides whether to fold, refresh or unfold the
 * overview widget. The decision rests on flags on the MpfOverview item, which this code clears
 * once it acts on them, and on flags shared through MineViewModel. Unfolding only ever happens
 * through verifyAndUnfold, so the content opens only after a successful passcode check against the
 * row's Activity.
 */
package mine.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.home.menu.MpfOverview
import app.dorrato.detail.MineViewModel
import app.logging.Log2
import app.mine.payment.DrawableIds
import app.mine.payment.LayoutIds
import app.mine.payment.ViewIds
import app.passcode.verify.PasscodeVerifier
import com.soltalio.yflink.module.mine.controller.mpf.accountoverview.widget.AccountOverviewInformationView
import java.lang.ref.WeakReference
import com.drakeet.multitype.ItemViewBinder

class AccountOverviewAdapter(
    private val viewModel: MineViewModel,
    private val onExpandAction: () -> Unit
) : ItemViewBinder<MpfOverview, AccountOverviewAdapter.AccountOverviewViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        AccountOverviewViewHolder(
            inflater.inflate(
                LayoutIds.mine_layout_account_overview_item,
                parent,
                false
            )
        )

    /**
     * The three branches are exclusive and checked in this order: banner flag, content already
     * visible, then overview plus services. Example: hasBanner, hasOverview and hasServices all
     * true gives fold first, then a passcode request. Everything false with the content hidden
     * reaches only the final log.
     */
    override fun onBindViewHolder(holder: AccountOverviewViewHolder, item: MpfOverview) {

        //设置展开后的操作
        holder.overviewView.setOnExpandAction(onExpandAction)

        //设置内容数据
        holder.overviewView.setMpfOverviewListModel(item.mpfOverviewList)

        //1.需要收起时先收起，再视情况展开
        if (item.hasBanner) {
            Log2.verbose("account overview information view should close")
            holder.overviewView.foldIconView.setBackgroundResource(DrawableIds.resources_ic_unfold_active)
            holder.overviewView.contentView.visibility = View.GONE
            // Clearing hasBanner makes the fold one-shot. A rebind of the same item skips this
            // branch and falls through to the visibility or unfold checks.
            item.hasBanner = false
            viewModel.isHideMenu=false
            // After a forced fold, the content reopens only when both flags hold, and still only
            // through passcode verification.
            if (item.hasOverview && item.hasServices) {
                Log2.verbose("account overview information view should unfold after closed")
                verifyAndUnfold(holder)
            }
        }
        //2.如果已经展开，需要判断是否要更新
        else if (holder.overviewView.contentView.isVisible) {
            Log2.verbose("account overview information view has unfolded")
            if (item.hasTips) {
                Log2.verbose("account overview information view should update data")
                holder.overviewView.updateDataAction.invoke()
                // Clearing hasTips limits the data refresh to one run each time the flag is set.
                // Later binds of an open row only log.
                item.hasTips = false
                viewModel.isShowTitle=false
            }
        }
        //3.如果当前tab在展示中，需要展开总览
        else if (item.hasOverview && item.hasServices) {
            Log2.verbose("account overview information view should unfold, the mine tab is visible")
            verifyAndUnfold(holder)
        } else {
            Log2.verbose("account overview information view no need unfold, the mine tab is invisible")
        }
    }

    /**
     * Requests passcode verification and unfolds the overview only from onSuccess. The cancel,
     * locked, forget and failed callbacks only log, so in those cases the content stays folded.
     */
    private fun verifyAndUnfold(holder: AccountOverviewViewHolder) {
        (holder.itemView.context as? Activity)?.also {
            PasscodeVerifier().verifyPasscode(
                originActivity = WeakReference(it),
                onSuccess = {
                    Log2.verbose("account overview bus pwd validator success")
                    holder.overviewView.unfold()
                },
                onCancel = {
                    Log2.verbose("account overview bus pwd validator canceled")
                },
                onLocked = {
                    Log2.verbose("account overview bus pwd validator locked")
                },
                onForget = {
                    Log2.verbose("account overview verify personal passcode, forget passcode")
                },
                onFailed = {
                    Log2.info("account overview bus pwd validator failed")
                }
            )
        }
        // Set false as soon as verifyPasscode returns, not from any of its callbacks. It is also
        // set false when no Activity was found.
        viewModel.isVerifying=false
    }

    inner class AccountOverviewViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val overviewView: AccountOverviewInformationView =
            itemView.findViewById(ViewIds.aoiv_account_overview_content)
    }
}
