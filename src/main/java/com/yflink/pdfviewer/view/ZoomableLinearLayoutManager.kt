package com.yflink.pdfviewer.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The layout manager of the zoomable PDF page list (ZoomRecyclerView): a plain linear list of
 * pages; the view itself scales and pans what it draws.
 */
class ZoomableLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)
