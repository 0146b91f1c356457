/*
 * A RecyclerView that measures with no practical height limit, so it takes the full height of its
 * items.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HotLableRecyclerView extends RecyclerView {
    public HotLableRecyclerView(Context context) {
        super(context);
    }

    public HotLableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits. AT_MOST lets the content decide the height up to that bound.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
