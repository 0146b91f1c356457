/*
 * Horizontal LinearLayoutManager that scales each horizontal scroll request by speedRatio before
 * the base class moves the views.
 */
package com.velbevo.sns.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class CustomScrollSpeedHorzitontalinearLayoutManager extends LinearLayoutManager {

    /**
     * 滑动速率
     */
    private float speedRatio;

    public CustomScrollSpeedHorzitontalinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 按速率缩放滑动距离
        int result = (int) (speedRatio * dx);
        result = super.scrollHorizontallyBy(result, recycler, state);
        // When the whole scaled distance was consumed, the raw dx is reported so the caller counts
        // the scroll as done; e.g. ratio 0.5 with dx 40 moves 20 and returns 40. speedRatio starts
        // at 0, so nothing moves until setSpeedRatio is called.
        if (result == (int)(speedRatio * dx))
            return dx;
        return result;
    }

    /**
     * 用于设置快进的速度
     */
    public void setSpeedRatio(float speedRatio) {
        this.speedRatio = speedRatio;
    }
}
