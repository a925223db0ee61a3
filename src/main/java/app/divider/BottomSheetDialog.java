/*
 * Hosts dialog content inside a bottom sheet driven by ViewPagerBottomSheetBehavior, in a
 * full-window dialog with no title. Each setContentView overload goes through createContentView,
 * which inflates a container layout, finds the sheet and its behavior, and stores that behavior in
 * the shared behavior field. It also wires outside-click cancel, accessibility dismiss and the
 * ViewPager listeners. The cancelable and canceledOnTouchOutside flags are shared between the
 * setters and these listeners, and cancelable is also copied into behavior.hideable. onStart acts
 * only after a setContentView call has set behavior.
 */
package app.divider;

import cn.belnorex.ui.core.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager.widget.ViewPager;

import com.soltalio.yflink.library.resources.widget.ViewPagerBottomSheetBehavior;

import java.lang.ref.WeakReference;

import app.resources.drawable.AttrIds;
import app.resources.drawable.ViewIds;

public class BottomSheetDialog extends androidx.appcompat.app.AppCompatDialog {


    /**
     * Set by createContentView and null before then, so onStart, setCancelable and the page
     * listener all check it before use.
     */
    public ViewPagerBottomSheetBehavior<FrameLayout> behavior;
    /**
     * Gates outside-click cancel and accessibility dismiss, and is copied into behavior.hideable
     * whenever a behavior exists.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    /**
     * True once canceledOnTouchOutside holds a real value, either from setCanceledOnTouchOutside
     * or from the theme lookup in the outside click handler.
     */
    public boolean canceledOnTouchOutsideSet;

    public BottomSheetDialog(Context context, int themeResId) {
        super(context, resolveTheme(context, themeResId));
        // Requested in the constructor because window features must be requested before any
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Only a zero themeId is replaced: first by the bottomSheetDialogTheme attribute of the
     * context theme, then by the fixed Theme_Design_Light_BottomSheetDialog style if that
     * attribute does not resolve. Any nonzero id is returned unchanged.
     */
    private static int resolveTheme(Context context, int themeId) {
        if (themeId == 0) {
            TypedValue outValue = new TypedValue();
            if (context.getTheme().resolveAttribute(AttrIds.bottomSheetDialogTheme, outValue, true)) {
                themeId = outValue.resourceId;
            } else {
                themeId = R.style.Theme_Design_Light_BottomSheetDialog;
            }
        }
        return themeId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Letting the window draw the system bar backgrounds and sizing it to MATCH_PARENT
            // both ways makes the container fill the screen instead of wrapping the content.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start drives the sheet to STATE_COLLAPSED. If it is already there, nothing happens.
        if (behavior != null && ViewPagerBottomSheetBehavior.STATE_COLLAPSED != behavior.state) {
            // With no view reference, the behavior is not yet bound to a sheet, so only its stored
            // state is changed.
            WeakReference<FrameLayout> viewRef = behavior.viewRef;
            if (viewRef == null) {
                behavior.state = ViewPagerBottomSheetBehavior.STATE_COLLAPSED;
            } else {
                View sheet = viewRef.get();
                if (sheet != null) {
                    ViewParent parent = sheet.getParent();
                    // If the parent of an already laid-out sheet has a layout pass pending,
                    // settling is posted so it runs after that pass; otherwise it settles at once.
                    // If the sheet reference has been cleared, nothing is done.
                    if (parent != null && parent.isLayoutRequested() && ViewCompat.isLaidOut(sheet)) {
                        sheet.post(new BottomSheetStateRunnable(behavior, sheet, ViewPagerBottomSheetBehavior.STATE_COLLAPSED));
                    } else {
                        behavior.settleToState(sheet, ViewPagerBottomSheetBehavior.STATE_COLLAPSED);
                    }
                }
            }
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // Only a real change is applied, and hideable follows it so a sheet that cannot be
        // cancelled cannot be hidden either.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            if (behavior != null) {
                behavior.hideable = cancelable;
            }
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Turning outside-touch cancel on also makes the dialog cancelable; turning it off leaves
        // cancelable alone. Marking the value as set stops the click handler from replacing it
        // with the theme default.
        if (cancel && !cancelable) {
            cancelable = true;
        }
        canceledOnTouchOutside = cancel;
        canceledOnTouchOutsideSet = true;
    }

    @Override
    public void setContentView(int layoutResId) {
        // All three overloads wrap the content in the sheet container before passing it up; a
        // layout id is used only when no view is given.
        super.setContentView(createContentView(layoutResId, null, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(createContentView(0, view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(createContentView(0, view, params));
    }

    public final View createContentView(int layoutResId, View view, ViewGroup.LayoutParams params) {
        // A new container is inflated on each call, so each setContentView replaces the sheet and
        // rebinds behavior.
        FrameLayout container = (FrameLayout) View.inflate(getContext(), R.layout.resources_dialog_view_pager_bottom_sheet, null);
        CoordinatorLayout coordinator = container.findViewById(ViewIds.coordinator);
        // Inflated against coordinator so the root's layout params are generated, but not
        // attached; the view is added to the sheet further down.
        if (layoutResId != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResId, coordinator, false);
        }
        FrameLayout bottomSheet = coordinator.findViewById(ViewIds.design_bottom_sheet);
        ViewGroup.LayoutParams parentParams = bottomSheet.getLayoutParams();
        // The two checks throw unless the container layout gives the sheet CoordinatorLayout
        // params carrying a ViewPagerBottomSheetBehavior.
        if (!(parentParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behaviorCandidate = ((CoordinatorLayout.LayoutParams) parentParams).getBehavior();
        if (!(behaviorCandidate instanceof ViewPagerBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with ViewPagerBottomSheetBehavior");
        }
        behavior = (ViewPagerBottomSheetBehavior<FrameLayout>) behaviorCandidate;
        behavior.callback = bottomSheetCallback;
        // Copies the current cancelable value, so a sheet created after setCancelable(false) still
        // cannot be hidden.
        behavior.hideable = cancelable;
        // Runs before the view joins the sheet; every ViewPager in the view's tree gets
        // pageChangeListener.
        attachPagerListeners(view);
        if (params == null) {
            bottomSheet.addView(view);
        } else {
            bottomSheet.addView(view, params);
        }
        coordinator.findViewById(ViewIds.touch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An outside click cancels only while the dialog is cancelable and showing, and
                // only if outside cancel is enabled.
                if (cancelable && isShowing()) {
                    // Read the theme default once, unless it was set explicitly
                    if (!canceledOnTouchOutsideSet) {
                        TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        // When the theme does not define windowCloseOnTouchOutside, the default of
                        // true is used.
                        canceledOnTouchOutside = a.getBoolean(0, true);
                        a.recycle();
                        canceledOnTouchOutsideSet = true;
                    }
                    if (canceledOnTouchOutside) {
                        cancel();
                    }
                }
            }
        });
        ViewCompat.setAccessibilityDelegate(bottomSheet, new AccessibilityDelegateCompat() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // Dismiss is handled only while cancelable; any other action, or a dismiss request
                // when not cancelable, goes to the default handling.
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && cancelable) {
                    cancel();
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Advertises dismiss to accessibility services under the same cancelable condition
                // that performAccessibilityAction checks.
                if (cancelable) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                    info.setDismissable(true);
                } else {
                    info.setDismissable(false);
                }
            }
        });
        // Consume touches so they do not reach the outside area
        bottomSheet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true for every event also keeps the sheet's own default touch handling
                // from running.
                return true;
            }
        });
        return container;
    }

    /**
     * Empty callback: every BottomSheetCallback method keeps its default, so sheet state changes
     * cause no dialog reaction here.
     */
    public ViewPagerBottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
    };

    /**
     * Walks the view tree depth first. Each ViewPager has pageChangeListener removed and then
     * added again, so repeated calls never register it twice. The pager's children are visited in
     * a posted task after this call returns, so pages present by then are included, along with any
     * ViewPagers nested in them.
     */
    public final void attachPagerListeners(final View view) {
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            pager.removeOnPageChangeListener(pageChangeListener);
            pager.addOnPageChangeListener(pageChangeListener);
            pager.post(() -> {
                for (int i = 0; i < pager.getChildCount(); ++i) {
                    attachPagerListeners(pager.getChildAt(i));
                }
            });
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int c = group.getChildCount();
            for (int i = 0; i < c; ++i) {
                attachPagerListeners(group.getChildAt(i));
            }
        }
    }

    /**
     * One instance is shared by every ViewPager that attachPagerListeners finds.
     */
    public ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Point the behavior at the scrolling child of the current page
            if (behavior != null) {
                WeakReference<FrameLayout> viewRef = behavior.viewRef;
                if (viewRef != null) {
                    // The search starts from the sheet view, not the pager. Its result replaces
                    // the old reference, so nested scrolling stops following the previously
                    // selected page.
                    View scrollingChild = behavior.findScrollingChild(viewRef.get());
                    behavior.nestedScrollingChildRef = new WeakReference<>(scrollingChild);
                }
            }

        }
    };
}
