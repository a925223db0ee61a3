/*
 * A ViewGroup that shows a list of strings as clickable tabs flowing left to right into lines,
 * capped at maxLine lines, with an optional trailing tab. setTags rebuilds the children: one
 * TextView per tag, then the trailing tab, which is always the last child; the first indexNumCount
 * tags get a styled number prefix. onMeasure and onLayout walk the tag views with the same wrap
 * rule, reserving room for the trailing tab on the last allowed line and stopping at the line cap.
 * onLayout groups the views into lineViews and lineHeights and then positions them row by row.
 * Styling properties are read only when setTags builds the views, so they must be set before
 * setTags; maxLine is read on every measure and layout.
 */
package cn.belnorex.ui.core.taglayout

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.belnorex.ui.core.R
import app.util.AppUtils
import kotlin.math.max
import kotlin.math.min

/**
 * 一个可以自定义规则和样式标签的控件
 * @param context Context
 * | - 属性 - | - 作用 - | - 默认 - |
 * | - uiCoreMaxLine - |  最多显示行数 | 3 |
 * | - uiCoreMaxTextLength - |  标签最多字符数 | 8 |
 * | - uiCoreTabHeight - |  标签布局高度 | 30dp |
 * | - uiCoreTabTextSize - |  标签文字大小 | 12dp |
 * | - uiCoreTabTextColor - |  标签文字颜色 | Color.parseColor("#FFFFFFFF") |
 * | - uiCoreTabBackground - |  标签背景 | 常规背景资源 |
 * | - uiCoreLastTabTextSize - |  最后标签文字大小 | 12dp |
 * | - uiCoreLastTabTextColor - |  最后标签文字颜色 | Color.parseColor("#499EF0") |
 * | - uiCoreLastTabBackground - |  最后标签背景 | 常规背景资源 |
 * | - uiCoreShowIndexNum - |  是否显示角标 | true |
 * | - uiCoreIndexNumCount - |  角标显示个数 | 3 |
 * | - uiCoreIndexTextSize - |  角标大小 | 14dp |
 * | - uiCoreIndexTextColor - |  角标颜色 | Color.parseColor("#FF4A4A") |
 * | - uiCoreTabHorizontalPadding - |  水平左右padding | 15dp |
 * | - uiCoreTabMarginTop - |  组件上边距 | 10dp |
 * | - uiCoreTabMarginEnd - |  组件结束方向的边距 | 10dp |
 * | - uiCoreLastTabString - |  最后标签显示文字，为空时隐藏 | null |
 * | - uiCoreFeatureLiga - |  为true时关闭连字（liga=0） | false |
 *
 */
class TabFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr : Int=0): ViewGroup(context,attrs,defStyleAttr){

    /**
     * Rows of children built by each onLayout pass; each entry is a copy of currentLine.
     */
    private val lineViews = ArrayList<List<View>>() //行
    /**
     * Kept parallel to lineViews, so entry i is the recorded height of row i.
     */
    private val lineHeights = ArrayList<Int>() //每行高度
    /**
     * Buffer for the row being filled; it is copied into lineViews and then cleared.
     */
    private val currentLine = mutableListOf<View>() // 当前行

    //最多显示行数
    var maxLine = 3
    //最多显示字符数
    var maxTextLength = 8
    //标签布局高度
    var tabHeight = AppUtils.dpToPx(30.0f)
    //标签文字大小
    var tabTextSize = AppUtils.spToPx(12.0f)
    //标签文字颜色
    var tabTextColor = Color.parseColor("#FFFFFFFF")
    //标签背景
    var tabBackground =  R.drawable.ui_core_bg_radius_2_white_06
    //最后标签文字大小
    var lastTabTextSize =  AppUtils.spToPx(12.0f)
    //最后标签文字颜色
    var lastTabTextColor = Color.parseColor("#499EF0")
    //最后标签背景
    var lastTabBackground =  R.drawable.ui_core_bg_radius_2_blue_10
    //是否显示角标
    var showIndexNum = true
    //角标显示个数
    var indexNumCount = 3
    //角标大小
    var indexTextSize = AppUtils.spToPx(14.0f)
    //角标颜色
    var indexTextColor = Color.parseColor("#FF4A4A")
    //水平左右padding
    var tabHorizontalPadding = AppUtils.dpToPx(15.0f)
    //组件上边距
    var tabMarginTop = AppUtils.dpToPx(10.0f)
    //组件结束方向的边距
    var tabMarginEnd = AppUtils.dpToPx(10.0f)
    //最后标签显示文字 如果有值就显示该值，否则隐藏
    var lastTabString:String? = null
    // 为true时关闭连字（liga=0）
    var featureLiga = false


    /**
     * Property initializers above run first, so each getter below falls back to that property's
     * initial value when the attribute is absent from XML.
     */
    init {

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabFlowLayout)
        maxLine = typedArray.getInt(R.styleable.TabFlowLayout_uiCoreMaxLine,maxLine)

        maxTextLength = typedArray.getInt(R.styleable.TabFlowLayout_uiCoreMaxTextLength,maxTextLength)

        tabHeight = typedArray.getDimensionPixelSize(R.styleable.TabFlowLayout_uiCoreTabHeight,tabHeight)

        tabTextSize = typedArray.getDimensionPixelSize(R.styleable.TabFlowLayout_uiCoreTabTextSize,tabTextSize)

        tabTextColor = typedArray.getColor(R.styleable.TabFlowLayout_uiCoreTabTextColor,tabTextColor)

        tabBackground = typedArray.getResourceId(R.styleable.TabFlowLayout_uiCoreTabBackground,tabBackground)

        lastTabTextSize = typedArray.getDimensionPixelSize(R.styleable.TabFlowLayout_uiCoreLastTabTextSize,lastTabTextSize)

        lastTabTextColor = typedArray.getColor(R.styleable.TabFlowLayout_uiCoreLastTabTextColor,lastTabTextColor)

        lastTabBackground = typedArray.getResourceId(R.styleable.TabFlowLayout_uiCoreLastTabBackground,lastTabBackground)

        indexTextSize = typedArray.getDimensionPixelSize(R.styleable.TabFlowLayout_uiCoreIndexTextSize,indexTextSize)

        indexTextColor = typedArray.getColor(R.styleable.TabFlowLayout_uiCoreIndexTextColor,indexTextColor)

        showIndexNum = typedArray.getBoolean(R.styleable.TabFlowLayout_uiCoreShowIndexNum,showIndexNum)

        indexNumCount = typedArray.getInt(R.styleable.TabFlowLayout_uiCoreIndexNumCount,indexNumCount)

        tabHorizontalPadding = typedArray.getDimensionPixelSize(R.styleable.TabFlowLayout_uiCoreTabHorizontalPadding,tabHorizontalPadding)

        tabMarginTop = typedArray.getDimensionPixelSize(R.styleable.TabFlowLayout_uiCoreTabMarginTop,tabMarginTop)

        tabMarginEnd = typedArray.getDimensionPixelSize(R.styleable.TabFlowLayout_uiCoreTabMarginEnd,tabMarginEnd)

        // getString has no default, so a missing attribute leaves null, which hides the trailing
        // tab.
        lastTabString = typedArray.getString(R.styleable.TabFlowLayout_uiCoreLastTabString)

        featureLiga = typedArray.getBoolean(R.styleable.TabFlowLayout_uiCoreFeatureLiga,featureLiga)

        // Releases the TypedArray; it must not be read after this.
        typedArray.recycle()

    }

    /**
     * Replaces all children. The tag views are added in order and the trailing tab last, because
     * onMeasure and onLayout treat getChildAt(childCount - 1) as the trailing tab.
     */
    fun setTags(tags:List<String>,tagClick:(position:Int)->Unit) {
        removeAllViews()
        tags.forEachIndexed { index, s ->
            val last = index+1
            val tabView = TextView(context)
            var text = s

            //最多字符数
            if (text.length>maxTextLength){
                // With maxTextLength 8, "ABCDEFGHIJ" becomes "ABCDEFGH...", so a shown tag has at
                // most maxTextLength + 3 characters.
                text = text.substring(0,maxTextLength)+"..."
            }

            // With the default indexNumCount of 3, only tags 0, 1 and 2 get the prefixes "1", "2"
            // and "3".
            if (showIndexNum && index < indexNumCount){
                // The number comes first and is followed by two spaces, for example "1  ABC".
                val spannableString = SpannableStringBuilder("$last" + "  $text")
                // Digits contain no space, so the first space marks the end of the number: 1 for
                // "1  ABC" and 2 for "10  ABC".
                val spaceIndex = spannableString.indexOf(' ')
                // 设置第一个空格之前序号的样式
                spannableString.setSpan(
                    AbsoluteSizeSpan(indexTextSize),
                    0,
                    spaceIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // All three number spans cover the range [0, spaceIndex).
                spannableString.setSpan(
                    ForegroundColorSpan(indexTextColor),
                    0,
                    spaceIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD_ITALIC),
                    0,
                    spaceIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // 设置第一个空格之后文字的样式
                spannableString.setSpan(
                    AbsoluteSizeSpan(tabTextSize),
                    spaceIndex,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The tag spans start at spaceIndex, so the two separating spaces take the tab
                // text size and colour.
                spannableString.setSpan(
                    ForegroundColorSpan(tabTextColor),
                    spaceIndex,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // This branch never calls setTextSize or setTextColor; the AbsoluteSizeSpan sizes,
                // given in pixels, and the colour spans set the look.
                tabView.text = spannableString
            }else{
                tabView.text = text
                //设置大小
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize.toFloat())
                //设置颜色
                tabView.setTextColor(tabTextColor)
            }

            //设置样式
            styleTab(tabView)
            // Captures the 0-based tag position for the callback.
            tabView.setOnClickListener {
                tagClick.invoke(index)
            }
            addView(tabView)

        }

        // With no tags there is no trailing tab either, so there are no children and a
        // wrap_content size is 0 by 0.
        if (tags.isEmpty()){
            return
        }

        //最后添加上去
        val last = tags.size
        // The trailing tab is built last, so it becomes the last child.
        val tabView = TextView(context)
        tabView.text = lastTabString
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lastTabTextSize.toFloat())
        tabView.setTextColor(lastTabTextColor)
        //设置样式
        styleTab(tabView)
        // Runs after styleTab, so it replaces the regular tab background.
        tabView.setBackgroundResource(lastTabBackground)
        tabView.setOnClickListener {
            // last equals tags.size, so with 5 tags the trailing tab reports 5, one past the
            // highest tag index.
            tagClick.invoke(last)
        }
        //最后标签文字为空时隐藏
        if (lastTabString == null){
            // Only null hides the tab. A GONE trailing tab counts as width 0 in measure and layout
            // and is skipped during placement.
            tabView.visibility = View.GONE
        }

        addView(tabView)

    }

    /**
     * Measures only tag views that fit in maxLine lines. The result is the widest line and the sum
     * of line heights, with margins, unless a spec is EXACTLY.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size set by the superclass is overwritten by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        //测量出宽高
        var width = 0 // 记录每一行最大宽度
        var height = 0

        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)  // 测量后的宽
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)

        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)

        val childCount = childCount //获取子View个数

        // 当前行宽（含margin）
        var currentLineWidth = 0
        // 当前行最大高度（含margin）
        var currentLineHeight = 0

        if (childCount > 0) {
            // The trailing tab is measured first so that its width is known before any wrap
            // decision.
            val lastView = getChildAt(childCount - 1)
            measureChild(lastView, widthMeasureSpec, heightMeasureSpec)
            val lastvlp = lastView.layoutParams as MarginLayoutParams

            // The width includes start and end margins because the tag widths below include them
            // too.
            val lastwidth = if (lastView.visibility == View.GONE) 0 else lastView.measuredWidth + lastvlp.marginStart + lastvlp.marginEnd

            // 已换行的次数
            var lineCount = 0

            //根据子View的情况累加算出最终确定的宽高
            for (i in 0 until childCount -1){
                val child = getChildAt(i)
                measureChild(child, widthMeasureSpec, heightMeasureSpec)

                val layoutParams = child.layoutParams as MarginLayoutParams

                val childWidth = child.measuredWidth + layoutParams.marginStart + layoutParams.marginEnd

                // The height includes the top margin that styleTab sets, so with tabHeight 30dp
                // and tabMarginTop 10dp a line is 40dp.
                val childHeight = child.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin

                //当前行宽 超过viewGroup 宽度时 参照换行逻辑 需要变更目前维护的最大宽度
                // （注：此处 lastwidth是最后一个view的宽度 只有在当前行为最后一行时才会累加到宽度上）
                if (currentLineWidth + childWidth + (if (lineCount == maxLine - 1) lastwidth else 0) > sizeWidth){
                    lineCount++

                    //如果当前行数已经达到最大行数 则不再累加
                    if (lineCount >= maxLine){
                        // Tags after this point are not measured in this pass.
                        break
                    }
                    // Closes the finished line and starts the next one with the child that did not
                    // fit.
                    width = max(width, currentLineWidth)
                    height += currentLineHeight
                    currentLineWidth = childWidth
                    currentLineHeight = childHeight

                }else{
                    // 未换行 则正常叠加
                    currentLineWidth += childWidth
                    // A line is as tall as its tallest child.
                    currentLineHeight = max(currentLineHeight, childHeight)
                }

            }
            // 加上最后一行的高度
            width = max(width, currentLineWidth)
            // Adds the open final line, which is never closed inside the loop. The trailing tab's
            // width is not added to the width here.
            height += currentLineHeight
        }


        // 适配 wrap_content
        setMeasuredDimension(if (modeWidth == MeasureSpec.EXACTLY) sizeWidth else width, if (modeHeight == MeasureSpec.EXACTLY) sizeHeight else height)
    }

    /**
     * Rebuilds the rows with the same rule as onMeasure and then places each child at its measured
     * size.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        lineViews.clear()
        lineHeights.clear()
        currentLine.clear()

        // 当前行的view的宽高
        var lineWidth = 0
        var lineHeight = 0

        val cCount = childCount
        if (cCount > 0) {
            // Reuses the trailing tab's size from onMeasure, which must therefore run first.
            val lastView = getChildAt(cCount - 1)
            val layoutParams = lastView.layoutParams as MarginLayoutParams
            val lastViewWidth =
                if (lastView.visibility == View.GONE) 0 else lastView.measuredWidth + layoutParams.marginStart + layoutParams.marginEnd

            // 已换行的次数
            var lineCount = 0

            // Excludes the trailing tab, which joins a row only when the line cap is reached.
            for (i in 0 until cCount -1) {
                val child = getChildAt(i)
                val viewLayoutParams =
                    child.layoutParams as MarginLayoutParams

                val childView_Width =
                    child.measuredWidth + viewLayoutParams.marginStart + viewLayoutParams.marginEnd

                val childViewHeight =
                    child.measuredHeight + viewLayoutParams.topMargin + viewLayoutParams.bottomMargin

                //判定是否需要换行
                if (lineWidth + childView_Width + (if (lineCount == maxLine - 1) lastViewWidth else 0) > width) {
                    // The test above compares against width, which here is the view's own width
                    // property, because this method declares no local width.
                    lineCount += 1
                    //记录当前行信息
                    lineHeights.add(lineHeight)

                    //达到最大行时把最后一个view放到该行末尾
                    if (lineCount == maxLine) {
                        // The trailing tab goes at the end of the last allowed row only here. If
                        // every tag fits before the cap, it never enters lineViews and is not laid
                        // out in this pass.
                        currentLine.add(lastView)
                    }
                    // A copy is stored because currentLine is cleared next; without it every row
                    // would share one list.
                    lineViews.add(ArrayList(currentLine))
                    currentLine.clear()

                    //最大行之后停止循环
                    if (lineCount >= maxLine) {
                        // The child that triggered the wrap is not added, so it and the later tags
                        // are not laid out.
                        break
                    }

                    // lineHeight is not reset, so each recorded height is the tallest seen so far
                    // in this pass.
                    lineWidth = 0
                }
                // 累加行宽和最大行高
                lineWidth += childView_Width
                lineHeight = max(lineHeight, childViewHeight)
                currentLine.add(child)
            }

            // 保存最后一行数据
            if (currentLine.isNotEmpty()) {
                // After a break currentLine is empty, so this adds a row only when the loop ran to
                // the end.
                lineViews.add(ArrayList(currentLine))
                lineHeights.add(lineHeight)
            }

            // 布局子View
            var left = 0
            var top = 0

            // 遍历 ViewGroup 每一行
            for (i in 0 until min(lineViews.size, maxLine)) {
                //重置left值
                left = 0
                // With equal rows of 40px, row 0 starts at 0, row 1 at 40 and row 2 at 80.
                val nextTop = lineHeights[i] * (i + 1)
                val squeezedSize = lineViews[i].size
                //遍历当前行view
                for (j in 0 until squeezedSize) {
                    val child = lineViews[i][j]
                    // Skips a hidden trailing tab so that it takes no room.
                    if (child.visibility == View.GONE) {
                        continue
                    }
                    val childParams = child.layoutParams as MarginLayoutParams
                    // Positions start from 0 and use the start and top margins.
                    val viewLeft = left + childParams.marginStart
                    val viewTop = top + childParams.topMargin
                    val viewRight = left + childParams.marginStart + child.measuredWidth
                    val viewBottom = top + childParams.topMargin + child.measuredHeight
                    child.layout(viewLeft, viewTop, viewRight, viewBottom)


                    // Advances past the child and both horizontal margins, matching the width used
                    // when the rows were built.
                    left += (childParams.marginStart + child.measuredWidth + childParams.marginEnd)
                }
                top = nextTop
            }
        }
    }

    /**
     * Applies the shared look and layout params to each tab. The MarginLayoutParams set here are
     * what the casts in onMeasure and onLayout depend on.
     */
    fun styleTab(tabView: TextView){
        if (featureLiga){
            // Turns off the OpenType standard ligature feature for this TextView.
            tabView.fontFeatureSettings = "liga=0"
        }

        tabView.gravity = Gravity.CENTER
        // Sets the start and end padding and keeps the existing top and bottom padding.
        tabView.setPaddingRelative(tabHorizontalPadding, tabView.paddingTop, tabHorizontalPadding, tabView.paddingBottom)
        tabView.setBackgroundResource(tabBackground)

        // Every tab has a fixed height of tabHeight and a width that wraps its text.
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tabHeight)
        layoutParams.marginEnd = tabMarginEnd
        layoutParams.topMargin = tabMarginTop
        // Sets only the end and top margins, so the start and bottom margins stay at 0.
        tabView.layoutParams = layoutParams

    }
}
