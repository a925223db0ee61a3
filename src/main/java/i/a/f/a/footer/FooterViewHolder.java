/*
 * ViewHolder that wraps the given view; LoadMoreAdapter uses it for its footer row.
 */
package i.a.f.a.footer;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(Context context, View view) {
        super(view);
        new SparseArray<>();
    }
}
