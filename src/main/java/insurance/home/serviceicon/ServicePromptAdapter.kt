/*
 * Binds a ServiceListModel into a row with a title and a horizontal strip of service icons. Each
 * bind creates a new ServiceIconAdapter holding a copy of at most the first three service items.
 * The strip uses a reversed horizontal layout manager, so position 0 sits at its end. The row is
 * titled from the first service's name.
 */
package insurance.home.serviceicon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.insurance.app.module.middleware.R
import insurance.home.model.ServiceListModel
import com.drakeet.multitype.ItemViewBinder

/*
 * 服务事件提醒Adapter
 * */
class ServicePromptAdapter : ItemViewBinder<ServiceListModel, ServicePromptAdapter.ServiceViewHolder>() {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ServiceViewHolder {
        val view = layoutInflater.inflate(R.layout.middleware_layout_service_prompt_item, parent, false)
        return ServiceViewHolder(view)
    }

    override fun onBindViewHolder(serviceHolder: ServiceViewHolder, serviceModel: ServiceListModel) {
        val serviceAdapter = ServiceIconAdapter()
        // With more than three items, only positions 0 to 2 are copied. toList in both branches
        // gives the icon adapter its own list.
        if (serviceModel.serviceItemModels.size > 3) {
            serviceAdapter.data = serviceModel.serviceItemModels.subList(0, 3).toList()
        } else {
            serviceAdapter.data = serviceModel.serviceItemModels.toList()
        }

        val llm = LinearLayoutManager(serviceHolder.itemView.context)
        llm.orientation = LinearLayoutManager.HORIZONTAL
        llm.reverseLayout = true
        serviceHolder.iconList.layoutManager = llm
        serviceHolder.iconList.adapter = serviceAdapter

        // Item 0 is read in both branches, so the list needs at least one entry. A displayType
        // above 1 puts the name into the resources_text_wait_amount_item format; 1 or below shows
        // the bare name.
        if (serviceModel.displayType > 1) {
            serviceHolder.serviceNameView.text = serviceHolder.itemView.context.getString(
                R.string.resources_text_wait_amount_item,
                serviceModel.serviceItemModels[0].serviceName
            )
        } else {
            serviceHolder.serviceNameView.text = serviceModel.serviceItemModels[0].serviceName
        }
    }

    inner class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val serviceNameView = itemView.findViewById<AppCompatTextView>(R.id.actv_service_name)
        val iconList = itemView.findViewById<RecyclerView>(R.id.rv_service_icon_content)
    }
}
