/*
 * Common base type that BasePdfAdapter requires of its view holders.
 */
package app.pdf.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
