/*
 * Scrolls the country list when the touched side-bar letter changes: the common label jumps to the
 * top, and any other letter jumps to the first region whose pinyin equals it.
 */
package account.countries.action

import app.region.RegionItem
import app.resources.drawable2.StringResources
import cn.belnorex.ui.core.WaveSideBar
import com.soltalio.yflink.module.account.controller.countries.CountryAndRegionActivity

class CountrySideBarListener(private val activity: CountryAndRegionActivity) : WaveSideBar.OnTouchTextChangedListener {
    override fun onTouchTextChanged(text: String) {
        text.apply {
            // Empty text is ignored, so the list stays where it is.
            if (this.isEmpty()) return

            if (this == activity.getString(StringResources.resources_text_common_label)) {
                activity.layoutManager.scrollToPositionWithOffset(0, 0)
                return
            }

            // Items that are not RegionItem never match; if nothing matches, indexOfFirst yields
            // -1 and that index is passed on unchanged.
            activity.layoutManager.scrollToPositionWithOffset(activity.crAdapter.items.indexOfFirst {
                (it as? RegionItem)?.pinyin == this
            }, 0)
        }
    }

}
