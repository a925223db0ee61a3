/*
 * Binds a FundItemList to a card with a ring chart, two two-column fund grids and an optional link
 * to the position detail page. The ring segments come from each fund's proportionOrigin, read by
 * parsePercentage and scaled by the sum of all values, so together they cover 360 degrees. Each
 * bind builds two new MultiTypeAdapters from the same fund list. The short grid uses
 * FundPercentageAdapter and is held to at most 88dp high; the full grid uses
 * FundPercentageLegendAdapter and wraps its content. Both grids use disallowParentIntercept so
 * they can scroll inside the outer list. fund.index colours the segment and both grid entries.
 */
package mine.account.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.soltalio.yflink.library.resources.widget.RainbowRing

import app.account.detail.FundItem
import app.account.detail.FundItemList
import app.route.hooks.TaskRouter
import app.mine.payment.LayoutIds
import app.mine.payment.ViewIds
import app.util.AppUtils

//强积金产品组合分布
class AccountFundAdapter : ItemViewBinder<FundItemList, AccountFundAdapter.FundViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FundViewHolder {
        val itemView = inflater.inflate(LayoutIds.mine_layout_account_fund_info_item, parent, false)
        return FundViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FundViewHolder, item: FundItemList) {
        // 圆环图数据
        val segments = mutableListOf<RainbowRing.Segment>()
        // This is the running start angle. It grows by each segment's sweep, so each segment
        // begins where the one before it ended.
        var currentAngle = 0f
        
        // 计算所有比例的总和
        val totalProportion = (0 until item.fundItemContentList.size).fold(0f) { total, i ->
            val proportionStr = item.fundItemContentList[i].proportionOrigin
            // Null or unparsable strings add 0. For example, "40%", "35%" and "25%" add up to 0.4
            // + 0.35 + 0.25 = 1.0.
            total + parsePercentage(proportionStr)
        }
        
        for (i in 0 until item.fundItemContentList.size) {
            val fund = item.fundItemContentList[i]
            // With 0.4, 0.35 and 0.25 over a total of 1.0, the sweeps are 144, 126 and then 360 -
            // 270 = 90. Because the last sweep is whatever is left, float rounding leaves no gap.
            // A single fund gets the full 360 degrees. An empty list adds no segments.
            val sweepAngle = if (i == item.fundItemContentList.size - 1) {
                // 最后一个比例，使用剩余的角度
                360f - currentAngle
            } else {
                // 其他比例，按比例计算角度
                val proportionStr = fund.proportionOrigin
                val proportion = parsePercentage(proportionStr)
                // If every value parses to 0, each segment but the last gets 0, and the last takes
                // all 360 degrees.
                if (totalProportion > 0f) 360f * proportion / totalProportion else 0f
            }
            
            // index (the colour value) is passed as the segment colour; both legend binders use the same value as
            // their mask colour, so the ring and legend entries match.
            val neededColor = fund.index
            
            // Each start angle is the running total shifted back by a quarter turn.
            segments.add(
                RainbowRing.Segment(
                    currentAngle - 90f,
                    sweepAngle,
                    neededColor
                )
            )
            currentAngle += sweepAngle
        }
        
        // 设置数据
        holder.donutChart.setData(RainbowRing.RingData(segments))

        // 初始化基金占比内容
        val fundCountAdapter = MultiTypeAdapter()
        // A new adapter is made on every bind, so nothing is shared between the items this holder
        // shows.
        fundCountAdapter.register(FundItem::class.java, FundPercentageAdapter())
        fundCountAdapter.items = item.fundItemContentList
        holder.fundCountContent.adapter = fundCountAdapter
        // Two columns, so funds fill the grid two per row.
        holder.fundCountContent.layoutManager = GridLayoutManager(holder.itemView.context,2)
        
        // 设置初始高度
        holder.fundCountContent.measure(0, 0)
        // Any content taller than this pixel height is cut to it, and the rest can only be reached
        // by scrolling inside the grid.
        val maxHeight = AppUtils.dpToPx(88f)
        if (holder.fundCountContent.measuredHeight > maxHeight) {
            // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the full unconstrained
            // height that is compared with the cap here.
            holder.fundCountContent.layoutParams.height = maxHeight
        } else {
            holder.fundCountContent.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        }

        // 添加触摸事件处理
        holder.fundCountContent.setOnTouchListener { v, event -> disallowParentIntercept(v, event) }

        // 初始化基金占比完整内容
        val fundCountFullAdapter = MultiTypeAdapter()
        fundCountFullAdapter.register(FundItem::class.java, FundPercentageLegendAdapter())
        fundCountFullAdapter.items = item.fundItemContentList
        holder.fundCountFullContent.adapter = fundCountFullAdapter
        holder.fundCountFullContent.layoutManager = GridLayoutManager(holder.itemView.context,2)
        
        // 设置初始高度
        holder.fundCountFullContent.measure(0, 0)
        holder.fundCountFullContent.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT

        //添加触摸事件处理
        holder.fundCountFullContent.setOnTouchListener { v, event -> disallowParentIntercept(v, event) }

        // The click listener is only set when hasItems is true; otherwise the view is GONE and
        // cannot be clicked.
        if(item.hasItems) {
            // The link is wired and shown only when hasItems is true.
            holder.investmentPercentage.setOnClickListener{v->
                openPositionDetail(v)
            }
            holder.investmentPercentage.visibility=View.VISIBLE
        }
        else
        {
            holder.investmentPercentage.visibility=View.GONE
        }

        // With isEmpty true, the card gets 15dp start and end margins but no top margin. Otherwise
        // the start and end margins on its current params are zeroed.
        if(item.isEmpty) {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val margin = AppUtils.dpToPx(15f)
            layoutParams.marginStart = margin
            layoutParams.marginEnd = margin
            holder.itemView.layoutParams = layoutParams
        } else {
            (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
                layoutParams.marginStart = 0
                layoutParams.marginEnd = 0
                holder.itemView.layoutParams = layoutParams
            }
        }
    }

    companion object {
        // 按下和移动时禁止父布局拦截触摸事件，抬起时恢复
        @JvmStatic
        fun disallowParentIntercept(view: View, event: MotionEvent):Boolean{
            // Only down, move and up are handled. Other actions leave the parent's intercept state
            // as it was.
            when(event.action){
                MotionEvent.ACTION_DOWN -> {
                    // requestDisallowInterceptTouchEvent passes up through the ancestors. A drag
                    // that starts in the grid then stays in the grid instead of being taken by the
                    // outer list.
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP -> {
                    // Lifting the finger lets the parents intercept again for later gestures.
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still handles the
            // scroll itself.
            return false
        }

        // 跳转到强积金持仓详情页
        @JvmStatic
        fun openPositionDetail(view: View){
            val context=view.context
            // Opens the route with needToLogin and needBusPwd both passed as true.
            TaskRouter.navigateWithContext(context,"/mine/MpfPositionDetailActivity",needToLogin = true,needBusPwd = true)
        }
    }

    /**
     * 解析百分比字符串，将百分号去掉，支持数值前后有空格
     */
    fun parsePercentage(percentageStr: String?): Float {
        // Only "%" characters are removed. Kotlin's toFloat trims surrounding whitespace, so "12.5
        // %" becomes 12.5. A null input returns 0.
        val cleanStr = percentageStr?.replace("%", "") ?: return 0f

        return try {
            // 解析成float并除以100
            val value = cleanStr.toFloat()
            // "40%" gives 40 / 100 = 0.4. Ring angles are divided by the total, so this scale does
            // not change them.
            value / 100
        } catch (e: NumberFormatException) {
            // 如果解析失败，返回默认值0
            0f
        }
    }

    /**
     * Holds the ring chart, the capped grid, the full grid and the detail link for one card.
     */
    inner class FundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 圆环图
        val donutChart: RainbowRing = itemView.findViewById(ViewIds.rr_account_donut_chart)
        // 基金数量内容
        val fundCountContent: RecyclerView = itemView.findViewById(ViewIds.rv_account_fund_count_content)
        // 基金投资比例
        val investmentPercentage: TextView = itemView.findViewById(ViewIds.tv_select_investment_percentage)
        // 完整基金数量内容
        val fundCountFullContent: RecyclerView = itemView.findViewById(ViewIds.rv_account_fund_count_full_content)
    }
}
