/*
 * Maps a position to one of ten color resource ids and cycles through the list for positions past
 * its end.
 */
package app.ui.util

import cn.belnorex.ui.core.R.color as ColorIds

object ColorPalette {
    private val colors = intArrayOf(
        ColorIds.resources_color_4b85ee,
        ColorIds.resources_color_55daaa,
        ColorIds.resources_color_f5e948,
        ColorIds.resources_color_e8c75e,
        ColorIds.resources_color_ffeb84,
        ColorIds.resources_color_eaa25d,
        ColorIds.resources_color_50d5e3,
        ColorIds.resources_color_49b7ff,
        ColorIds.resources_color_d660ef,
        ColorIds.resources_color_ff7c78
    )

    /**
     * Indexes 0 to 9 return their entry directly. Larger ones wrap by remainder, so 12 gives the
     * entry at 2.
     */
    fun colorAt(i: Int): Int = colors.getOrElse(i) { colors[i % colors.size] }
}
