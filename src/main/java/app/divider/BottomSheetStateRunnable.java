/*
 * Carries a behavior, a sheet view and a target state so settleToState can run later, as when
 * BottomSheetDialog.onStart posts it to the sheet while a layout pass is pending.
 */
package app.divider;

import android.view.View;

import com.soltalio.yflink.library.resources.widget.ViewPagerBottomSheetBehavior;

public class BottomSheetStateRunnable implements Runnable {
    public BottomSheetStateRunnable(ViewPagerBottomSheetBehavior behavior, View view, int state) {
        this.behavior = behavior;
        this.view = view;
        this.state = state;
    }

    public final ViewPagerBottomSheetBehavior behavior;
    public final View view;
    public final int state;

    @Override
    public void run() {
        behavior.settleToState(view, state);
    }
}
