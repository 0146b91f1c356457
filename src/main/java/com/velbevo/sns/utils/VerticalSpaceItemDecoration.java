/*
 * RecyclerView decoration that puts mSpace below every item. By default it also puts mSpace above
 * adapter position 0, so the list starts with the same gap it uses between items.
 */
package com.velbevo.sns.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;
    /**
     * Stays true unless the two-argument constructor turns it off.
     */
    private boolean enableTopSpace = true;

    public VerticalSpaceItemDecoration(int space) {
        // space is used as raw pixels; no dp conversion happens here.
        mSpace = space;
    }

    public VerticalSpaceItemDecoration(int space, boolean enableTopSpace) {
        mSpace = space;
        this.enableTopSpace = enableTopSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mSpace;
        //第一个条目也设置上间距，使上下间距一样
        if (enableTopSpace && parent.getChildAdapterPosition(view) == 0) {
            // Only the first adapter position gets a top offset. Every other item relies on the
            // bottom gap of the item above it.
            outRect.top = mSpace;
        }
    }
}
