/*
 * Wraps an inner adapter and appends one footer row after its items. Positions below the inner
 * count pass their view types, holder creation and binding to the inner adapter. The last position
 * uses view type 2147483646 and the ViewFlipper footer from LoadMoreWrapper.
 * LoadMoreScrollListener reads loadMoreEnabled and clears it before it calls loadMoreListener.
 */
package i.a.f.a.loadmore;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import app.divider.LoadMoreWrapper;

import i.a.f.a.footer.FooterViewHolder;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    public boolean loadMoreEnabled = true;
    public OnLoadMoreListener loadMoreListener;

    public LoadMoreAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super();
        this.innerAdapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 2147483646 is the footer's view type.
        if (viewType == 2147483646) {
            Context context = parent.getContext();
            // The footer can only be built when this instance is a LoadMoreWrapper; otherwise the
            // cast throws ClassCastException.
            LoadMoreWrapper wrapper = (LoadMoreWrapper) this;
            ViewFlipper footer = wrapper.footer;
            return new FooterViewHolder(context, footer);
        }
        return this.innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: with 10 inner items, positions 0–9 use the inner types and position 10 gets the
        // footer type.
        return position < getInnerCount()
                ? this.innerAdapter.getItemViewType(position)
                : 2147483646;
    }

    public final int getInnerCount() {
        return this.innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        // Never zero: with an empty inner adapter the footer sits at position 0.
        return getInnerCount() + 1/* footer */;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is not bound here; it shows whatever its ViewFlipper holds.
        boolean isFooter = position >= getInnerCount();
        if (!isFooter) {
            this.innerAdapter.onBindViewHolder(holder, position);
        }
    }

    public interface OnLoadMoreListener {

        void onLoadMore();

    }
}
