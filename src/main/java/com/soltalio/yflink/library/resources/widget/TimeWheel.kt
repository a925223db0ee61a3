/*
 * Lets the user pick a calendar date on three equal-width wheels for month, day and year, starting
 * at today's date. The init block builds the wheels in that order. It then wires the month and
 * year wheels so each change recomputes the day wheel's range through updateDayRange and pulls the
 * day selection back if it now lies past the month's end. The time property turns the three
 * selected indices back into a month/day/year string, and the setters push styling to every wheel.
 */
package com.soltalio.yflink.library.resources.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.ui.status.StringIds
import app.ui.wheel.NumericWheelAdapter
import cn.belnorex.ui.core.wheel.base.WheelView
import java.util.Calendar

class TimeWheel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Default bounds for startYear and endYear; the year adapter is built from these values in
         * init.
         */
        private const val minYear = 1900
        private const val maxYear = 2100
        /**
         * Month numbers are kept as strings, so updateDayRange converts its Int month with
         * toString before the lookup; any month in neither list, such as 2, falls to the leap-year
         * branch.
         */
        private val thirtyOneDayMonths = arrayListOf("1", "3", "5", "7", "8", "10", "12")
        private val thirtyDayMonths = arrayListOf("4", "6", "9", "11")
    }

    enum class WheelType {
        ALL, MONTH_DAY
    }

    private val gravity: Int = Gravity.CENTER

    private var textColorOut = 0
    private var textColorCenter = 0
    private var dividerColor = 0

    private var type = WheelType.ALL
    /**
     * Added to the year wheel's index to get a year, both in time and in the year listener, while
     * the year adapter reads it only once, in init.
     */
    var startYear = minYear
    var endYear = maxYear

    private var textSize = 18f
    private var lineSpacingMultiplier = 1.6f

    lateinit var monthWheel: WheelView
    lateinit var dayWheel: WheelView
    lateinit var yearWheel: WheelView
    private lateinit var dayAdapter: NumericWheelAdapter
    lateinit var yearAdapter: NumericWheelAdapter

    /**
     * Indices are zero-based while months and days start at 1, hence the +1; e.g. indices 1, 14
     * and 124 with startYear 1900 give "2/15/2024".
     */
    val time: String
        get() = "${monthWheel.getCurrentItem() + 1}/${dayWheel.getCurrentItem() + 1}/${yearWheel.getCurrentItem() + startYear}"

    init {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so it is already the month wheel's index; it is shifted by
        // one only when passed to updateDayRange.
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        val currentYear = calendar.get(Calendar.YEAR)

        monthWheel = WheelView(context, attrs, defStyleAttr)
        monthWheel.setAdapter(NumericWheelAdapter(1, 12))
        monthWheel.setLabel(context.getString(StringIds.ui_core_text_month))
        monthWheel.setCurrentItem(currentMonth)
        monthWheel.setGravity(gravity)
        addView(monthWheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        dayWheel = WheelView(context, attrs, defStyleAttr)
        // This range is replaced by updateDayRange straight away, before the adapter is attached,
        // so the wheel first shows the current month's length.
        dayAdapter = NumericWheelAdapter(0, 9)
        updateDayRange(currentYear, currentMonth + 1)
        dayWheel.setAdapter(dayAdapter)
        dayWheel.setLabel(context.getString(StringIds.ui_core_text_day))
        // Day d sits at index d - 1.
        dayWheel.setCurrentItem(currentDay - 1)
        dayWheel.setGravity(gravity)
        addView(dayWheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        yearWheel = WheelView(context, attrs, defStyleAttr)
        yearAdapter = NumericWheelAdapter(startYear, endYear)
        yearWheel.setAdapter(yearAdapter)
        yearWheel.setLabel(context.getString(StringIds.ui_core_text_year))
        // The year index is the offset from startYear, e.g. 2024 - 1900 = 124.
        yearWheel.setCurrentItem(currentYear - startYear)
        yearWheel.setGravity(gravity)
        addView(yearWheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        // 添加监听器
        monthWheel.setOnItemSelectedListener { index: Int ->
            val monthNum = index + 1
            updateDayRange(yearWheel.getCurrentItem() + startYear, monthNum)
            val currentDay = dayWheel.getCurrentItem()
            // The code takes maxValue - 1 as the index of the last valid day; if the old selection
            // lies past it, e.g. day 31 after moving to April, the day wheel is pulled back to
            // that index.
            val maxDay = dayAdapter.maxValue - 1
            if (currentDay > maxDay) {
                dayWheel.setCurrentItem(maxDay)
            }
        }

        // Same recompute-and-clamp as the month listener, needed because February's length depends
        // on the year, e.g. the 29th in 2024 moved to 2023.
        yearWheel.setOnItemSelectedListener { index: Int ->
            val year = index + startYear
            updateDayRange(year, monthWheel.getCurrentItem() + 1)
            val currentDay = dayWheel.getCurrentItem()
            val maxDay = dayAdapter.maxValue - 1
            if (currentDay > maxDay) {
                dayWheel.setCurrentItem(maxDay)
            }
        }

        // 初始化文本大小
        updateTextSize()

        // 设置类型
        setType(type)
    }

    /**
     * The year wheel is made non-cyclic whatever the argument.
     */
    fun setCyclic(cyclic: Boolean) {
        monthWheel.setCyclic(cyclic)
        dayWheel.setCyclic(cyclic)
        yearWheel.setCyclic(false)
    }

    fun setLineSpacingMultiplier(multiplier: Float) {
        lineSpacingMultiplier = multiplier
        dayWheel.setLineSpacingMultiplier(multiplier)
        monthWheel.setLineSpacingMultiplier(lineSpacingMultiplier)
        yearWheel.setLineSpacingMultiplier(lineSpacingMultiplier)
    }

    /**
     * MONTH_DAY hides the year wheel with GONE so it takes no space; ALL does nothing and leaves
     * visibility as it is. time still reads the year wheel's selection either way.
     */
    fun setType(type: WheelType) {
        this.type = type
        when (type) {
            WheelType.MONTH_DAY -> yearWheel.visibility = View.GONE
            WheelType.ALL -> {} // 默认显示所有
        }
    }

    fun setWheelDividerColor(dividerColor: Int) {
        this.dividerColor = dividerColor
        dayWheel.setDividerColor(dividerColor)
        monthWheel.setDividerColor(this.dividerColor)
        yearWheel.setDividerColor(this.dividerColor)
    }

    fun setWheelTextColorCenter(textColorCenter: Int) {
        this.textColorCenter = textColorCenter
        dayWheel.setTextColorCenter(textColorCenter)
        monthWheel.setTextColorCenter(this.textColorCenter)
        yearWheel.setTextColorCenter(this.textColorCenter)
    }

    fun setWheelTextColorOut(textColorOut: Int) {
        this.textColorOut = textColorOut
        dayWheel.setTextColorOut(textColorOut)
        monthWheel.setTextColorOut(this.textColorOut)
        yearWheel.setTextColorOut(this.textColorOut)
    }

    fun setWheelTextSize(textSize: Float) {
        this.textSize = textSize
        updateTextSize()
    }

    fun updateDayRange(year: Int, month: Int) {
        if (thirtyOneDayMonths.contains(month.toString())) {
            dayAdapter.setRange(1, 31)
        } else if (thirtyDayMonths.contains(month.toString())) {
            dayAdapter.setRange(1, 30)
        } else {
            // Gregorian leap rule: 2024 and 2000 give 29 days, while 1900 and 2023 give 28.
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                dayAdapter.setRange(1, 29)
            } else {
                dayAdapter.setRange(1, 28)
            }
        }
    }

    private fun updateTextSize() {
        dayWheel.setTextSize(textSize)
        monthWheel.setTextSize(textSize)
        yearWheel.setTextSize(textSize)
    }
}
