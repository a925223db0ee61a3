/*
 * A bottom-gravity date picker dialog configured only through Builder. build() hands the builder
 * to the private constructor, and init reads each builder field once. It applies texts, colours,
 * sizes, the optional year range, cyclic mode, labels and the initial date to the TimeWheel.
 * Changing the builder after build() does not affect that dialog. Both buttons share one
 * DateDialogClickHandler given this dialog, and the listener copied from the builder stays
 * reachable through the internal field.
 */
package app.divider

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.soltalio.yflink.library.resources.widget.TimeWheel

import java.util.Calendar
import java.util.Date

import cn.belnorex.ui.core.R.layout as LayoutRes
import cn.belnorex.ui.core.R.style as StyleRes
import app.resources.drawable.ViewIds

class TimePickerDialog private constructor(builder: Builder) : Dialog(builder.context, builder.theme) {
    /**
     * Internal so that code in the same module can reach it; assigned from builder.listener at the
     * end of init.
     */
    internal var listener: OnDateSelectedListener? = null
    private var minYear = 0
    private var maxYear = 0
    private var yearLabel: String? = null
    private var monthLabel: String? = null
    private var dayLabel: String? = null

    /**
     * Null fields keep the layout's defaults. minYear or maxYear left at 0 means no year range is
     * applied.
     */
    class Builder(context: Context) {
        val context = context
        var theme = StyleRes.UiCoreDialog_NoFrame_TimePicker
        var type = TimeWheel.WheelType.ALL
        var gravity = Gravity.CENTER

        var submitText: String? = null
        var cancelText: String? = null
        var title: String? = null
        var submitColor: Int? = null
        var cancelColor: Int? = null
        var titleColor: Int? = null
        var titleBackgroundRes: Int? = null
        var buttonTextSize = 16f
        var titleTextSize = 14f
        var wheelTextSize = 18f

        var selectedDate: Date? = null
        var minYear = 0
        var maxYear = 0
        var isCyclic = false
        var isCancelable = true
        var wheelTextColorOut: Int? = null
        var wheelTextColorCenter: Int? = null
        var dividerColor: Int? = null
        var lineSpacingMultiplier = 1.6f
        var listener: OnDateSelectedListener? = null

        fun build(): TimePickerDialog = TimePickerDialog(this)
    }

    init {
       setContentView(LayoutRes.resources_dialog_time_picker)

        setCancelable(builder.isCancelable)
        setCanceledOnTouchOutside(builder.isCancelable)

        window?.setGravity(Gravity.BOTTOM)

        val wheelTimer = findViewById<TimeWheel>(ViewIds.tw_date)
        wheelTimer.setType(builder.type)
        wheelTimer.setGravity(builder.gravity)

        // A null or empty text keeps the layout's button text.
        builder.submitText?.let {
            if (it.isNotEmpty()) {
                findViewById<TextView>(ViewIds.tv_submit).text = it
            }
        }

        builder.cancelText?.let {
            if (it.isNotEmpty()) {
                findViewById<TextView>(ViewIds.tv_cancel).text = it
            }
        }

        // The title is always set; a null title becomes an empty string.
        findViewById<TextView>(ViewIds.tv_title).text = builder.title ?: ""

        builder.submitColor?.let { findViewById<TextView>(ViewIds.tv_submit).setTextColor(it) }
        builder.cancelColor?.let { findViewById<TextView>(ViewIds.tv_cancel).setTextColor(it) }
        builder.titleColor?.let { findViewById<TextView>(ViewIds.tv_title).setTextColor(it) }
        builder.titleBackgroundRes?.let { findViewById<RelativeLayout>(ViewIds.rl_title).setBackgroundResource(it) }

        findViewById<TextView>(ViewIds.tv_submit).setTextSize(builder.buttonTextSize)
        findViewById<TextView>(ViewIds.tv_cancel).setTextSize(builder.buttonTextSize)
        findViewById<TextView>(ViewIds.tv_title).setTextSize(builder.titleTextSize)
        wheelTimer.setWheelTextSize(builder.wheelTextSize)

        minYear = builder.minYear
        maxYear = builder.maxYear

        // The range is applied only when both bounds are non-zero and minYear <= maxYear. The year
        // currently shown is first clamped into the range: a year 3 below minYear becomes minYear,
        // which is index 0.
        if (minYear != 0 && maxYear != 0 && minYear <= maxYear) {
            var currentYear = wheelTimer.yearWheel.currentItem + wheelTimer.startYear
            currentYear = when {
                currentYear < minYear -> minYear
                currentYear > maxYear -> maxYear
                else -> currentYear
            }

            // startYear changes here, before the selectedDate block, so that block computes its
            // index against minYear.
            wheelTimer.startYear = minYear
            wheelTimer.endYear = maxYear
            wheelTimer.yearAdapter.apply {
                minValue = minYear
                maxValue = maxYear
                // The adapter's bounds changed, so its observers are notified before the index is set.
                changeDispatcher.dispatchChanged()
            }

            // The index counts from minYear, so choosing maxYear gives index maxYear - minYear.
            wheelTimer.yearWheel.currentItem = currentYear - minYear
        }

        wheelTimer.setCyclic(builder.isCyclic)

        // Local copies of the var properties let the null checks smart-cast.
        val yearLabel = yearLabel
        val monthLabel = monthLabel
        val dayLabel = dayLabel
        if (yearLabel != null) {
            wheelTimer.yearWheel.setLabel(yearLabel)
        }
        if (monthLabel != null) {
            wheelTimer.monthWheel.setLabel(monthLabel)
        }
        if (dayLabel != null) {
            wheelTimer.dayWheel.setLabel(dayLabel)
        }

        builder.wheelTextColorCenter?.let { wheelTimer.setWheelTextColorCenter(it) }
        builder.wheelTextColorOut?.let { wheelTimer.setWheelTextColorOut(it) }
        builder.dividerColor?.let { wheelTimer.setWheelDividerColor(it) }
        wheelTimer.setLineSpacingMultiplier(builder.lineSpacingMultiplier)

        // Calendar.getInstance() uses the default time zone. Calendar.MONTH is 0-based, so +1
        // makes it 1-based, and the wheel index is month - 1.
        builder.selectedDate?.let {
            val calendar = Calendar.getInstance()
            calendar.time = it
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            wheelTimer.yearWheel.currentItem = year - wheelTimer.startYear
            wheelTimer.monthWheel.currentItem = month - 1
            // The day range is updated before the day index is set, so the day wheel has the
            // month's length first; day 31 gives index 30.
            wheelTimer.updateDayRange(year, month)
            wheelTimer.dayWheel.currentItem = day - 1
        }

        listener = builder.listener

        // A single handler serves both buttons.
        val clickHandler: (View) -> Unit = DateDialogClickHandler(this)

        findViewById<TextView>(ViewIds.tv_cancel).setOnClickListener(clickHandler)
        findViewById<TextView>(ViewIds.tv_submit).setOnClickListener(clickHandler)
    }

    interface OnDateSelectedListener {
        fun onDateSelected(date: Date)
    }
}
