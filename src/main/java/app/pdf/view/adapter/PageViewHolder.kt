/*
 * Holds one page row: its image view, the scope and render function from the adapter, and the job
 * of its current render.
 */
package app.pdf.view.adapter

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.artifex.mupdflib.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class PageViewHolder(
    view: View,
    val scope: CoroutineScope,
    val renderBlock: suspend (position: Int) -> Result<Bitmap>
) : BaseViewHolder(view) {

    val imageView: ImageView = itemView.findViewById(R.id.image)
    var job: Job? = null

}
