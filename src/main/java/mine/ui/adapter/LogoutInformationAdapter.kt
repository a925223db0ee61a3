/*
 * Binds a LoginCard row built from its own layout. The holder looks up the button once when it is
 * created, and each bind replaces that button's click listener.
 */
package mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.menu.LoginCard
import app.mine.payment.LayoutIds
import app.mine.payment.ViewIds
import cn.belnorex.ui.core.roundview.RoundTextView
import com.drakeet.multitype.ItemViewBinder

/**
 * The row's single button forwards taps to clickAction with the item view's context;
 * the adapter adds no behaviour of its own.
 */
class LogoutInformationAdapter : ItemViewBinder<LoginCard, LogoutInformationAdapter.LogoutInformationViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        LogoutInformationViewHolder(
            inflater.inflate(
                LayoutIds.mine_layout_logout_information_item,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: LogoutInformationViewHolder, item: LoginCard) {
        // Resetting the listener on every bind ties a recycled holder to the latest card's
        // clickAction. The context passed is the row's item view context, not the button's.
        holder.logoutButton.setOnClickListener {
            item.clickAction.invoke(holder.itemView.context)
        }
    }

    inner class LogoutInformationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val logoutButton: RoundTextView = itemView.findViewById(ViewIds.rtv_login_register)
    }
}
