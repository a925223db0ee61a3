/*
 * Holds a fixed table of enter and exit animation pairs and applies one to an activity's pending
 * transition, chosen by its position in the table.
 */
package ui.transition

import android.app.Activity
import com.soltalio.yflink.module.middleware.R

object ActivityTransition {
    // (enter, exit) animation pairs, selected by index.
    val transitions = listOf(
        Pair(R.anim.resources_anim_none_action, R.anim.resources_anim_none_action),
        Pair(R.anim.resources_anim_none_action, R.anim.resources_anim_slide_out_left),
        Pair(R.anim.resources_anim_none_action, R.anim.resources_anim_slide_out_top),
        Pair(R.anim.resources_anim_none_action, R.anim.resources_anim_slide_out_right),
        Pair(R.anim.resources_anim_none_action, R.anim.resources_anim_slide_out_bottom),
        Pair(R.anim.resources_anim_slide_in_left, R.anim.resources_anim_slide_out_right),
        Pair(R.anim.resources_anim_slide_in_top, R.anim.resources_anim_slide_out_bottom),
        Pair(R.anim.resources_anim_slide_in_right, R.anim.resources_anim_slide_out_left),
        Pair(R.anim.resources_anim_slide_in_bottom, R.anim.resources_anim_slide_out_top),
        Pair(R.anim.resources_anim_none_action, R.anim.resources_anim_dialog_exit),
        Pair(R.anim.resources_anim_dialog_enter, R.anim.resources_anim_dialog_exit)
    )

    /**
     * JvmStatic lets Java callers call ActivityTransition.applyTransition directly, without going
     * through INSTANCE.
     */
    @JvmStatic
    fun applyTransition(activity: Activity, transitionIndex: Int) {
        // An index outside 0 to 10, such as -1 or 11, makes getOrNull return null and leaves the
        // transition unchanged. Index 7 slides the new activity in from the right and the old one
        // out to the left.
        transitions.getOrNull(transitionIndex)?.also {
            activity.overridePendingTransition(it.first, it.second)
        }
    }

}
