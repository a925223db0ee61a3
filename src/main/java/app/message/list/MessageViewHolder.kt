/*
 * Finds the row's time, title, summary and tappable layout views once, so each bind only sets text
 * and the click listener.
 */
package app.message.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource.strings.ViewIds

class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val timeText: TextView = itemView.findViewById(ViewIds.tv_message_time)
    val titleText: TextView = itemView.findViewById(ViewIds.tv_message_title)
    val summaryText: TextView = itemView.findViewById(ViewIds.tv_message_summary)
    val messageLayout: View = itemView.findViewById(ViewIds.message_layout)
}
