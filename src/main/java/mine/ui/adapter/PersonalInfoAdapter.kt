/*
 * Fills the profile header with a name, an avatar, an optional card icon with caption, and a
 * welcome line. Most of the data comes from the session's ClientInfo, read only while logged in.
 * The ProfileCard supplies only the avatar URL and the click actions. businessType chooses the
 * branch, and policyStatus, type, gender and the bind request's accountId pick drawables and text
 * within it. Every branch sets the name and the card views' visibility, and either loads the
 * avatar or clears it, so a recycled holder shows nothing from its last bind.
 */
package mine.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.android.LocaleUtils2
import cn.belnorex.ui.core.circularview.RoundImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drakeet.multitype.ItemViewBinder
import app.account.profile.ClientInfo
import app.account.session.AccountSessionManager
import com.mobile.app.feature.mine.R
import app.home.menu.ProfileCard

open class PersonalInfoAdapter : ItemViewBinder<ProfileCard, PersonalInfoAdapter.PersonalInfoHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PersonalInfoHolder {
        return PersonalInfoHolder(inflater.inflate(R.layout.mine_layout_personal_information_item, parent, false))
    }

    override fun onBindViewHolder(holder: PersonalInfoHolder, item: ProfileCard) {
        val context = holder.itemView.context
        // clientInfo is null when logged out or when no info is held, and its null businessType
        // then matches none of 0 to 3, so the else branch runs.
        val clientInfo = AccountSessionManager.getInstance().takeIf {
            it.isLoggedIn()
        }?.getClientInfo()
        when (clientInfo?.businessType) {
            0 -> {
                // A null clientInfo cannot reach this branch, so the cast only narrows the
                // nullable value for the lines below.
                clientInfo as ClientInfo
                // Only an empty nickname falls back to the default text; any other nickname is
                // shown trimmed.
                holder.nameText.text = if (clientInfo.nickName.isNotEmpty()) clientInfo.nickName.trim() else context.getString(R.string.resources_text_field_default)
                // policyStatus 1 shows a card chosen by type and a placeholder chosen by gender; 0
                // hides the card and loads with the neutral placeholder; any other value hides the
                // card and skips loading the URL.
                when (clientInfo.policyStatus) {
                    1 -> {
                        // Types 1 and 2 share a caption and differ only in icon; any other type
                        // hides both card views.
                        when (clientInfo.type) {
                            1 -> {
                                holder.cardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.resources_ic_wantong_customer_card))
                                holder.cardDesc.text = context.getString(R.string.resources_text_customer_information_card)
                                holder.cardIcon.isVisible = true
                                holder.cardDesc.isVisible = true
                            }
                            2 -> {
                                holder.cardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.resources_ic_wantong_vip_card))
                                holder.cardDesc.text = context.getString(R.string.resources_text_customer_information_card)
                                holder.cardIcon.isVisible = true
                                holder.cardDesc.isVisible = true
                            }
                            else -> {
                                holder.cardIcon.isVisible = false
                                holder.cardDesc.isVisible = false
                            }
                        }
                        // Gender picks only the placeholder drawable; the avatar URL is loaded in
                        // each case.
                        when (clientInfo.gender) {
                            1 -> {
                                loadAvatar(context, item.userProfile.avatar, R.drawable.resources_ic_default_avatar_man, holder.avatar)
                            }
                            2 -> {
                                loadAvatar(context, item.userProfile.avatar, R.drawable.resources_ic_default_avatar_lady, holder.avatar)
                            }
                            else -> {
                                loadAvatar(context, item.userProfile.avatar, R.drawable.resources_ic_default_avatar_neutral, holder.avatar)
                            }
                        }
                        holder.cardIcon.setOnClickListener {
                            onProfileClick(item, context, it)
                        }
                    }
                    0 -> {
                        holder.cardIcon.isVisible = false
                        holder.cardDesc.isVisible = false
                        loadAvatar(context, item.userProfile.avatar, R.drawable.resources_ic_default_avatar_neutral, holder.avatar)
                    }
                    else -> {
                        holder.cardIcon.isVisible = false
                        holder.cardDesc.isVisible = false
                        // Clearing cancels any pending load on this recycled view, so a late
                        // result cannot replace the default drawable set next.
                        Glide.with(context).clear(holder.avatar)
                        holder.avatar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.resources_ic_default_avatar_neutral))
                    }
                }
            }
            2 -> {
                clientInfo as ClientInfo
                holder.nameText.text = if (clientInfo.nickName.isNotEmpty()) clientInfo.nickName.trim() else context.getString(R.string.resources_text_field_default)
                // Each of types 1 to 4 has its own icon, and all share a caption formatted with
                // the card count; for cardCount 3 the string receives "3".
                when (clientInfo.type) {
                    4 -> {
                        holder.cardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.resources_ic_eb_medpass_medical_card))
                        holder.cardDesc.text = context.getString(R.string.resources_text_employee_benefits_card, clientInfo.cardCount.toString())
                        holder.cardIcon.isVisible = true
                        holder.cardDesc.isVisible = true
                    }
                    2 -> {
                        holder.cardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.resources_ic_eb_medpass_membership_card))
                        holder.cardDesc.text = context.getString(R.string.resources_text_employee_benefits_card, clientInfo.cardCount.toString())
                        holder.cardIcon.isVisible = true
                        holder.cardDesc.isVisible = true
                    }
                    1 -> {
                        holder.cardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.resources_ic_eb_ordinary_membership_card))
                        holder.cardDesc.text = context.getString(R.string.resources_text_employee_benefits_card, clientInfo.cardCount.toString())
                        holder.cardIcon.isVisible = true
                        holder.cardDesc.isVisible = true
                    }
                    3 -> {
                        holder.cardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.resources_ic_eb_general_medical_card))
                        holder.cardDesc.text = context.getString(R.string.resources_text_employee_benefits_card, clientInfo.cardCount.toString())
                        holder.cardIcon.isVisible = true
                        holder.cardDesc.isVisible = true
                    }
                    else -> {
                        holder.cardIcon.isVisible = false
                        holder.cardDesc.isVisible = false
                    }
                }
                // This branch always uses the neutral placeholder, whatever the gender.
                loadAvatar(context, item.userProfile.avatar, R.drawable.resources_ic_default_avatar_neutral, holder.avatar)
                holder.cardIcon.setOnClickListener {
                    onCardClick(item, context, it)
                }
            }
            // The name comes from the accountIds entry whose accountId equals bindRequest's. If
            // several match, the last one wins; if none match, nameText shows the default text.
            1 -> {
                clientInfo as ClientInfo
                // If there is no bind request, bindingAccount?.accountId is null and matches only
                // entries whose accountId is also null.
                val bindingAccount = AccountSessionManager.getInstance().getBindRequest()
                holder.nameText.text = context.getString(R.string.resources_text_field_default)
                clientInfo.accountIds.forEach {
                    if (bindingAccount?.accountId == it.accountId) {
                        // Chinese locales fall back to the English title before the default text
                        holder.nameText.text = when (app.locale.LocaleUtils2.getCurrentLocale()) {
                            // Locales other than English and the two Chinese ones always show the
                            // default text, even when a title exists.
                            LocaleUtils2.ENGLISH -> if (it.title.isNotEmpty()) it.title else context.getString(R.string.resources_text_field_default)
                            LocaleUtils2.ZH_HANS_CN, LocaleUtils2.ZH_HANT_HK -> if (it.titleChi.isNotEmpty()) it.titleChi else if (it.title.isNotEmpty()) it.title else context.getString(R.string.resources_text_field_default)
                            else -> context.getString(R.string.resources_text_field_default)
                        }
                    }
                }
                // The card icon and caption are shown whatever the account matching found.
                holder.cardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.resources_ic_mpf_card))
                holder.cardDesc.text = context.getString(R.string.resources_text_customer_information_card)
                holder.cardIcon.isVisible = true
                holder.cardDesc.isVisible = true
                // The tap goes through onNameClick, which runs the same cardClickAction as the
                // other card handlers.
                holder.cardIcon.setOnClickListener {
                    onNameClick(item, context, it)
                }
                loadAvatar(context, item.userProfile.avatar, R.drawable.resources_ic_default_avatar_neutral, holder.avatar)
            }
            // Same as business type 1, except that the card tap goes through onVipCardClick.
            3 -> {
                clientInfo as ClientInfo
                val bindingAccount = AccountSessionManager.getInstance().getBindRequest()
                holder.nameText.text = context.getString(R.string.resources_text_field_default)
                clientInfo.accountIds.forEach {
                    if (bindingAccount?.accountId == it.accountId) {
                        // Chinese locales fall back to the English title before the default text
                        holder.nameText.text = when (app.locale.LocaleUtils2.getCurrentLocale()) {
                            LocaleUtils2.ENGLISH -> if (it.title.isNotEmpty()) it.title else context.getString(R.string.resources_text_field_default)
                            LocaleUtils2.ZH_HANS_CN, LocaleUtils2.ZH_HANT_HK -> if (it.titleChi.isNotEmpty()) it.titleChi else if (it.title.isNotEmpty()) it.title else context.getString(R.string.resources_text_field_default)
                            else -> context.getString(R.string.resources_text_field_default)
                        }
                    }
                }
                holder.cardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.resources_ic_mpf_card))
                holder.cardDesc.text = context.getString(R.string.resources_text_customer_information_card)
                holder.cardIcon.isVisible = true
                holder.cardDesc.isVisible = true
                loadAvatar(context, item.userProfile.avatar, R.drawable.resources_ic_default_avatar_neutral, holder.avatar)
                holder.cardIcon.setOnClickListener {
                    onVipCardClick(item, context, it)
                }
            }
            else -> {
                // Logged out, no client info, or an unknown businessType: default name, no card
                // views, and a neutral avatar without loading the ProfileCard's URL.
                holder.nameText.text = context.getString(R.string.resources_text_field_default)
                holder.cardIcon.isVisible = false
                holder.cardDesc.isVisible = false
                Glide.with(context).clear(holder.avatar)
                holder.avatar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.resources_ic_default_avatar_neutral))
            }
        }

        // Set in every case, including logged out, so avatarClickAction decides what a tap does
        // without a session.
        holder.avatar.setOnClickListener {
            onAvatarClick(item, context, it)
        }

        // The welcome text is the same fixed string in every branch.
        holder.welcomeText.text = context.getString(R.string.resources_text_welcome_message)
    }

    /**
     * Builds a Glide request for avatarUrl that holds two placeholders: a drawable (the view's
     * current image if it has one, else the given resource) and the resource again, applied
     * afterwards through RequestOptions.
     */
    fun loadAvatar(context: Context, avatarUrl: String?, placeholderResId: Int, imageView: RoundImageView) {
        val placeholder = imageView.drawable ?: ContextCompat.getDrawable(context, placeholderResId)
        with(Glide.with(context)
                .load(avatarUrl)
                .placeholder(placeholder)
                .apply(RequestOptions()
                        .placeholder(placeholderResId))
        ) {
            // override asks Glide to size the image to the view's current laid-out width and
            // height in pixels.
            override(imageView.width, imageView.height)
            into(imageView)
        }
    }

    /**
     * The card and avatar handlers ignore the view and use the context captured at bind time;
     * every card handler runs cardClickAction.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onAvatarClick(item: ProfileCard, context: Context, view: View) {
        item.avatarClickAction(context)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onProfileClick(item: ProfileCard, context: Context, view: View) {
        item.cardClickAction(context)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onVipCardClick(item: ProfileCard, context: Context, view: View) {
        item.cardClickAction(context)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCardClick(item: ProfileCard, context: Context, view: View) {
        item.cardClickAction(context)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNameClick(item: ProfileCard, context: Context, view: View) {
        item.cardClickAction(context)
    }

    /**
     * The five views are looked up once per holder and reused on every bind.
     */
    inner class PersonalInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: RoundImageView = itemView.findViewById<RoundImageView>(R.id.riv_mine_personal_avatar)
        val nameText: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.actv_mine_personal_name)
        val welcomeText: TextView = itemView.findViewById<TextView>(R.id.tv_mine_welcome_message)
        val cardIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_mine_user_information_card)
        val cardDesc: TextView = itemView.findViewById<TextView>(R.id.tv_mine_customer_card_desc)
    }
}
