/*
 * Wraps the caller's adapter in a PagerWrapperAdapter and pages over virtual positions. These are
 * mapped back to real positions by taking the remainder by getRealCount. Only one external
 * listener is stored. An internal listener, registered through super in each constructor, converts
 * positions before forwarding events to it. getAdapter and getCurrentItem hand back the caller's
 * adapter and real positions, while the base pager keeps working on virtual positions.
 */
package cn.belnorex.ui.core.loopview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import i.a.f.a.pager.PagerWrapperAdapter;

/**
 * 循环ViewPage控件。
 */
public class LoopViewPager extends ViewPager {
    /**
     * The single external listener slot, shared by add, remove and the deprecated setter.
     */
    public OnPageChangeListener pageChangeListener;
    public PagerWrapperAdapter adapter;
    /**
     * Registered through super because the overridden addOnPageChangeListener would only fill the
     * external slot.
     */
    public OnPageChangeListener internalPageListener;

    public LoopViewPager(Context context) {
        super(context);
        super.addOnPageChangeListener(internalPageListener = new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (adapter != null && pageChangeListener != null) {
                    int count = adapter.getRealCount();
                    // A count of 0 maps to 0, which avoids division by zero. Example: count 3 and
                    // position 1073741822 give real position 2.
                    int realPosition = count == 0 ? 0 : position % count;
                    pageChangeListener.onPageSelected(realPosition);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (adapter != null && pageChangeListener != null) {
                    int count = adapter.getRealCount();
                    int realPosition = count == 0 ? 0 : position % count;
                    pageChangeListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(internalPageListener = new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (adapter != null && pageChangeListener != null) {
                    int count = adapter.getRealCount();
                    int realPosition = count == 0 ? 0 : position % count;
                    pageChangeListener.onPageSelected(realPosition);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (adapter != null && pageChangeListener != null) {
                    int count = adapter.getRealCount();
                    int realPosition = count == 0 ? 0 : position % count;
                    pageChangeListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // Replaces any earlier listener instead of adding one more.
        this.pageChangeListener = listener;
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        // Clears the slot whatever listener is passed in.
        this.pageChangeListener = null;
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the delegate held by the wrapper, not the wrapper itself.
        return this.adapter != null ? this.adapter.delegate : null;
    }

    @Override
    public int getCurrentItem() {
        // Returns 0 while no adapter is set.
        return this.adapter != null ? this.adapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = new PagerWrapperAdapter(adapter);
        super.setAdapter(this.adapter);
        final int count = this.adapter.getRealCount();
        // For more than 2 pages, starts at the largest multiple of count that is not over
        // 1073741823, so the start maps to real page 0 far from both ends. Example: count 5 gives
        // 1073741823 % 5 = 3, so the start is 1073741820. Counts of 0 to 2 start at 0.
        super.setCurrentItem(count > 2 ? 1073741823 - (1073741823 % count) : 0);
    }

    @Override
    public void setCurrentItem(int item) {
        // Compares against the real position, and any move is smooth.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smooth) {
        // setAdapter must have been called first, since the wrapper is read without a null check.
        PagerWrapperAdapter adap = this.adapter;
        int pos = super.getCurrentItem();
        int count = adap.getRealCount();
        // Stays in the current block of count pages, e.g. pos 1073741821, count 4: block start
        // 1073741820, item 2 goes to 1073741822. An item of count or more, or one page before
        // pos (as the base pager passes on key paging), is already a virtual position.
        super.setCurrentItem(count == 0 ? 0 : (item >= count || item == pos - 1) ? item
                : item + (pos - pos % count), smooth);
    }

    @Override
    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Fills the same single slot as addOnPageChangeListener.
        this.pageChangeListener = listener;
    }
}
