package com.artifex.mupdflib;

/*
 * Stand-in for MuPDF's reflow view (text reflowed to the screen width). Android's PdfRenderer has
 * no reflow, so the stand-in shows the page as drawn.
 */

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;

public class MuPDFReflowView extends MuPDFPageView {
    private final MuPDFCore core;

    public MuPDFReflowView(Context context, MuPDFCore core, Point parentSize) {
        super(context, null, core, parentSize, null);
        this.core = core;
    }

    @Override
    public void setPage(int page, PointF size) {
        super.setPage(page, size.x > 0 ? size : core.getPageSize(page));
    }
}
