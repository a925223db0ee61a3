/*
 * Binds the view model's feature overview list to a RecyclerView and refreshes it whenever the tab
 * is shown. onViewCreated gets the fragment-scoped FeatureOverviewViewModel, registers the single
 * row binder and observes the list LiveData. onUserShown starts a reload whose result arrives
 * through that same observer, and the reload's disposable joins destroyDisposables. Rows route
 * through TaskRouter, passing the row's messageType as the message_type extra.
 */
package message.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.feature.overview.FeatureOverviewViewModel
import app.message.model.MessageOverviewItem
import app.route.hooks.TaskRouter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.soltalio.yflink.R

/**
 * The message tab of the main screen: one row per message type the account may see (icon, name,
 * latest message and a red dot while it is new). A row opens that type's message list.
 */
@Route(path = "/message/MessageTabFragment")
class MessageTabFragment : BaseFragment() {

    /**
     * Set in onViewCreated and read in onUserShown, so onUserShown must not run before the view
     * exists.
     */
    private lateinit var viewModel: FeatureOverviewViewModel
    /**
     * Created with the fragment rather than the view, so a recreated RecyclerView gets the same
     * adapter and the same items.
     */
    private val adapter = MultiTypeAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.message_fragment_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(FeatureOverviewViewModel::class.java)
        adapter.register(MessageOverviewItem::class.java, OverviewBinder())
        view.findViewById<RecyclerView>(R.id.message_rv_overview).let {
            it.layoutManager = LinearLayoutManager(view.context)
            it.adapter = adapter
        }
        // viewLifecycleOwner removes the observer at onDestroyView, so a recreated view adds one
        // observer rather than a second, and LiveData hands it the latest list at once.
        viewModel.getFeatureListLiveData().observe(viewLifecycleOwner) { items ->
            adapter.items = items
            adapter.notifyDataSetChanged()
        }
    }

    /** Reloads the overview each time the tab is shown, e.g. after a list was read. */
    override fun onUserShown() {
        super.onUserShown()
        destroyDisposables.add(viewModel.loadFeatures { })
    }

    private class OverviewBinder : ItemViewBinder<MessageOverviewItem, OverviewBinder.Holder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
            Holder(inflater.inflate(R.layout.message_layout_overview_item, parent, false))

        override fun onBindViewHolder(holder: Holder, item: MessageOverviewItem) {
            holder.icon.setImageResource(item.iconRes)
            holder.name.setText(item.labelRes)
            // A null message gives an empty text, so a recycled row never shows the title of the
            // row it last held.
            holder.latest.text = item.message?.title.orEmpty()
            // isNew is set when the type has a message not yet read (FeatureOverviewViewModel)
            holder.redDot.visibility = if (item.message?.isNew == true) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener {
                // The listener is set on every bind, so a recycled row always opens the type of
                // the item it now shows.
                TaskRouter.navigateWithContext(it.context, "/message/MessageListActivity", fun Postcard.() {
                    withSerializable("message_type", item.messageType)
                })
            }
        }

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon: ImageView = itemView.findViewById(R.id.message_iv_type_icon)
            val name: TextView = itemView.findViewById(R.id.message_tv_type_name)
            val latest: TextView = itemView.findViewById(R.id.message_tv_latest)
            val redDot: View = itemView.findViewById(R.id.message_v_red_dot)
        }
    }
}
