/*
 * Calls the adapter's load-more listener once, when a downward scroll brings the last visible item
 * within two of the end.
 */
package i.a.f.a.loadmore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final LoadMoreAdapter adapter;

    public LoadMoreScrollListener(LoadMoreAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recycler, int dx, int dy) {
        if (this.adapter.loadMoreEnabled && dy > 0) {
            final RecyclerView.LayoutManager manager = recycler.getLayoutManager();

            int offset = 2;
            // Only LinearLayoutManager can trigger this. Example: with 20 items and last visible
            // position 18, 18 >= 20 - 2, so it fires.
            boolean isEndReached = manager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= ((LinearLayoutManager) manager).getItemCount() - offset;

            if (isEndReached) {
                // Cleared before the callback so later scrolls don't fire again until the flag is
                // set back to true.
                this.adapter.loadMoreEnabled = false;

                if (this.adapter.loadMoreListener != null) {
                    this.adapter.loadMoreListener.onLoadMore();
                }
            }
        }
    }
}
