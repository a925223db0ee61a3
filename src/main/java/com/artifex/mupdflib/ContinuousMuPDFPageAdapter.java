/*
 * Supplies one page view for each page of the core's document, sized to the parent and given a
 * parent-sized ARGB bitmap that is kept per page position. The first time a position is shown, its
 * page size is fetched from the core on a background task and cached, so later binds set the page
 * at once. releaseBitmaps recycles and drops every cached bitmap; a later getView then allocates
 * fresh ones.
 */
package com.artifex.mupdflib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ContinuousMuPDFPageAdapter extends BaseAdapter {
    public final Context mContext;
    public final FilePicker.FilePickerSupport mFilePickerSupport;
    public final MuPDFCore mCore;
    /**
     * Page sizes keyed by page index, written only in onPostExecute on the UI thread, so reads in
     * getView see completed entries.
     */
    public final SparseArray<PointF> mPageSizes = new SparseArray<PointF>();
    /**
     * One bitmap per page position, reused only while its width and height equal the parent's
     * exactly.
     */
    public final SparseArray<Bitmap> mHqBmBitmaps = new SparseArray<Bitmap>();

    public ContinuousMuPDFPageAdapter(Context c, FilePicker.FilePickerSupport filePickerSupport, MuPDFCore core) {
        super();
        mContext = c;
        mFilePickerSupport = filePickerSupport;
        mCore = core;
    }

    public int getCount() {
        return mCore.countPages();
    }

    public PointF getPageSize(int page) {
        return mCore.getPageSize(page);
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final MuPDFPageView pageView;
        if (convertView == null) {
            Bitmap hq = mHqBmBitmaps.get(position);
            // A cached bitmap whose size differs is replaced, e.g. a 1080x1800 bitmap under a
            // 1080x1920 parent gets a new 1080x1920 one.
            if (hq == null || hq.getWidth() != parent.getWidth() || hq.getHeight() != parent.getHeight()) {
                hq = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
                mHqBmBitmaps.put(position, hq);
            }
            // The bitmap is handed over only when a new view is built; a recycled convertView
            // keeps the bitmap it was created with.
            pageView = new MuPDFPageView(mContext, mFilePickerSupport, mCore, new Point(parent.getWidth(), parent.getHeight()), hq);
        } else {
            pageView = (MuPDFPageView) convertView;
        }

        PointF pageSize = mPageSizes.get(position);
        if (pageSize != null) {
            // We already know the page size. Set it up
            // immediately
            pageView.setPage(position, pageSize);
        } else {
            // Page size as yet unknown. Blank it for now, and
            // start a background task to find the size
            pageView.blank(position);
            // Each bind of a page with no cached size starts its own task, so two quick binds of
            // one page both query the core and the later result overwrites the same entry.
            AsyncTask<Void,Void,PointF> sizingTask = new AsyncTask<Void,Void,PointF>() {
                @Override
                public PointF doInBackground(Void... arg0) {
                    return mCore.getPageSize(position);
                }

                @Override
                public void onPostExecute(PointF result) {
                    super.onPostExecute(result);
                    // We now know the page size
                    mPageSizes.put(position,result);
                    // Check that this view hasn't been reused for
                    // another page since we started
                    if (pageView.getPage() == position)
                        pageView.setPage(position, result);
                }
            };

            // The null argument only satisfies the varargs signature; doInBackground ignores it.
            sizingTask.execute((Void)null);
        }

        return pageView;
    }

    public void releaseBitmaps() {
        // recycle bitmaps before releasing them.
        for (int i = 0; i < mHqBmBitmaps.size(); ++i) {
            // SparseArray keys are page numbers with gaps, so the loop walks by index and looks
            // each bitmap up by its key.
            final int key = mHqBmBitmaps.keyAt(i);
            Bitmap bit = mHqBmBitmaps.get(key);
            if (bit != null)
                bit.recycle();
        }
        mHqBmBitmaps.clear();
    }
}
