package i.a.f.a.pager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

// Create the infinite adapter and internally modulate the position
// the adapter sees with the modulo of the count so the position
// sees never exceeds the count.
public class PagerWrapperAdapter extends androidx.viewpager.widget.PagerAdapter {

    /**
     * Every call is passed to this adapter; only positions are remapped.
     */
    public androidx.viewpager.widget.PagerAdapter delegate;

    public PagerWrapperAdapter(androidx.viewpager.widget.PagerAdapter adapter) {
        this.delegate = adapter;
    }

    /**
     * Count 3 and position 7 give 1; count 0 returns 0 rather than dividing by zero.
     */
    public int toRealPosition(int position) {
        int count = getRealCount();
        if (count == 0) return 0;

        return position % count;
    }

    // Here we map the positions from the incoming calls to their proper
    // location using the modulo of count, so that the underlying adapter
    // can display the appropriate views and handle the actions properly
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int count = getRealCount();
        final int realPosition = count == 0 ? 0 : position % count;
        return delegate.instantiateItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int count = getRealCount();
        final int realPosition = count == 0 ? 0 : position % count;
        delegate.destroyItem(container, realPosition, object);
    }

    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        delegate.restoreState(state, loader);
    }

    @Override
    public int getCount() {
        // More than 2 real pages report Integer.MAX_VALUE so paging appears endless; with 2 or
        // fewer, the real count is used and positions never wrap.
        if (getRealCount() > 2) {
            return Integer.MAX_VALUE;
        } else {
            return getRealCount();
        }
    }

    public int getRealCount() {
        return delegate.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        int count = getRealCount();
        final int realPosition = count == 0 ? 0 : position % count;
        delegate.setPrimaryItem(container, realPosition, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }
}
