package com.artifex.mupdflib;

/*
 * Stand-in for MuPDF's page view (com.artifex.mupdflib.MuPDFPageView): one page of the document,
 * drawn by the stand-in MuPDFCore into a bitmap as wide as the parent.
 */

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

public class MuPDFPageView extends ImageView {
    private final MuPDFCore core;
    private final Point parentSize;
    private int page = -1;

    public MuPDFPageView(Context context, FilePicker.FilePickerSupport filePickerSupport, MuPDFCore core, Point parentSize, Bitmap sharedHqBm) {
        super(context);
        this.core = core;
        this.parentSize = parentSize;
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
        setBackgroundColor(Color.WHITE);
    }

    public int getPage() {
        return page;
    }

    /** Shows an empty page of the parent's size until the page's size is known. */
    public void blank(int page) {
        this.page = page;
        setImageBitmap(null);
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, parentSize.y)));
    }

    public void setPage(int page, PointF size) {
        this.page = page;
        int width = Math.max(1, parentSize.x);
        int height = Math.max(1, Math.round(width * (size.y / Math.max(1f, size.x))));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        core.drawPage(bitmap, page);
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setImageBitmap(bitmap);
    }
}
