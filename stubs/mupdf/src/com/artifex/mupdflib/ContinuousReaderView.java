package com.artifex.mupdflib;

/*
 * Stand-in for MuPDF's continuous reader view (the scrolling list of pages the PDF screen shows),
 * part of the MuPDF viewer library that no registry here serves: a ListView of page views with a
 * gap between pages that reports the page in view.
 */

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class ContinuousReaderView extends ListView {
    public interface PageChangeListener {
        void onPageChanged(int page);
    }

    private PageChangeListener pageChangeListener;
    private int currentPage = -1;

    public ContinuousReaderView(Context context) {
        this(context, null);
    }

    public ContinuousReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(new ColorDrawable(0));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (visibleItemCount > 0 && firstVisibleItem != currentPage) {
                    currentPage = firstVisibleItem;
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageChanged(firstVisibleItem);
                    }
                }
            }
        });
    }

    /** The space between two pages, in pixels. */
    public void setGap(int gap) {
        setDividerHeight(gap);
    }

    public void setPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }
}
