/*
 * Picks the grid's span count from the space across the list and a fixed column width, and works
 * it out again on the first layout after each change of column width.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean autoFit = true;
    public AutoFitGridLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        setColumnWidth(columnWidth);
    }


    @Override
    public void onLayoutChildren( RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (autoFit && columnWidth > 0) {
            int totalSpace;
            if (getOrientation() == VERTICAL) {
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }
            // Space along the span axis divided by column width, rounded down. Example: 1080 px
            // wide, no padding, column width 300 gives 3 spans. A space under 300 gives 0, which
            // is raised to 1.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            // Cleared so the count is worked out once. A later change in size keeps the old count
            // until setColumnWidth gets a new value.
            autoFit = false;
        }
        super.onLayoutChildren(recycler, state);
    }

    public void setColumnWidth(int newColumnWidth){
        // Zero, negative or unchanged widths are ignored and leave autoFit as it is.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            autoFit = true;
        }

    }
}
