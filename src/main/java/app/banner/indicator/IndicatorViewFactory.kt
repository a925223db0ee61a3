/*
 * Creates normal and selected indicator item views, binds them by position, and reports looping.
 */
package app.banner.indicator

import android.content.Context
import android.view.View

interface IndicatorViewFactory {

    fun getCount(): Int

    fun createView(parent: Context): View

    fun createSelectedView(parent: Context): View

    fun bindView(view: View, position: Int)

    fun isLooping(): Boolean
}
