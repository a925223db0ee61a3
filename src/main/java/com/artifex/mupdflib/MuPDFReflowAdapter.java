/*
 * Supplies a reflow page view for each page of the core's document, building one sized to the
 * parent or reusing the recycled view. Unlike the continuous adapter it fetches and caches no page
 * size and keeps no bitmaps.
 */
package com.artifex.mupdflib;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class MuPDFReflowAdapter extends BaseAdapter {
    public final Context mContext;
    public final MuPDFCore mCore;

    public MuPDFReflowAdapter(Context c, MuPDFCore core) {
        mContext = c;
        mCore = core;
    }

    public int getCount() {
        return mCore.countPages();
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * No type check is made on convertView, so the list must only hold views this adapter created.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MuPDFReflowView pageView;
        if (convertView == null) {
            pageView = new MuPDFReflowView(mContext, mCore, new Point(parent.getWidth(), parent.getHeight()));
        } else {
            pageView = (MuPDFReflowView) convertView;
        }

        // A fresh zero-sized PointF is passed on every bind, so the view gets no measured page
        // size from here.
        pageView.setPage(position, new PointF());

        return pageView;
    }
}
