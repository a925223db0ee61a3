/*
 * Builds a dialog with a single non-cyclic wheel listing the given strings and reports the chosen
 * index through a callback. init sets the dialog's content, styles the wheel and installs
 * OptionWheelAdapter. Cancel only dismisses. Confirm dismisses and then passes the wheel's current
 * index to onOptionTypeSelected, if one was given. The dialog is only created here, so the caller
 * must show it.
 */
package app.divider

import android.app.Dialog
import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import cn.belnorex.ui.core.wheel.base.WheelView

import cn.belnorex.ui.core.R.color as ColorRes
import cn.belnorex.ui.core.R.layout as LayoutRes
import cn.belnorex.ui.core.R.style as StyleRes
import app.resources.drawable.ViewIds
import app.ui.observer.WheelAdapter

class SingleTypePicker(
    context: Context,
    optionalTypeModels: List<String>,
    onOptionTypeSelected: ((typeIndex: Int) -> Unit)?
) {
    val dialog: Dialog = Dialog(context, StyleRes.pickerBottomDialog)
    val wheelView: WheelView
    init {
        dialog.setContentView(LayoutRes.resources_layout_single_type_picker)

        wheelView = dialog.findViewById(ViewIds.wv_type_picker)

        wheelView.setTextColorCenter(ContextCompat.getColor(context, ColorRes.resources_color_00))
        wheelView.setTextColorOut(ContextCompat.getColor(context, ColorRes.resources_color_99))
        wheelView.setDividerColor(ContextCompat.getColor(context, ColorRes.resources_color_divider))
        wheelView.setCyclic(false)
        wheelView.setLabel("")
        wheelView.setAdapter(OptionWheelAdapter(optionalTypeModels))

        dialog.findViewById<View>(ViewIds.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<View>(ViewIds.tv_confirm).setOnClickListener {
            dialog.dismiss()
            // The wheel's index is read after dismiss; dismissing does not clear the wheel's
            // current item.
            onOptionTypeSelected?.invoke(wheelView.getCurrentItem())
        }
    }

    /**
     * getItem returns the string at the index. indexOf compares by reference (===), so an equal
     * but distinct String is not matched, and any miss returns 0, the first row.
     */
    class OptionWheelAdapter(private val items: List<String>): WheelAdapter<Any>() {
        override fun getItemsCount(): Int {
            return items.size
        }

        override fun getItem(index: Int): Any {
            return items[index]
        }

        override fun indexOf(o: Any): Int {
            for (i in items.indices) {
                if (o === items[i]) return i
            }
            return 0
        }

    }
}
