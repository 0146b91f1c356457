/*
 * RecyclerView item decoration that gives every call-record row the same four margins. The margins
 * are given in dp and converted once to pixels in the constructor. When isHead is true, the row at
 * layout position 0 gets no margin on any side.
 */
package com.velbevo.sns.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通话记录条目之间的距离单独写个
 *
 * */

public class SpaceItemCallRecordDecoration  extends RecyclerView.ItemDecoration {

    /**
     * These hold pixel values after ScreenUtil.dip2px, not the dp values that were passed in.
     */
    private int left,right,top,bottom;
    private boolean isHead;

    /**
     * 设置条目距离 参数代表dp 内部进行单位转换
     * @param isHead 是否第一个不设置间距
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public SpaceItemCallRecordDecoration(boolean isHead, int left,  int top,int right, int bottom) {
        this.isHead=isHead;
        this.left = ScreenUtil.dip2px(left);
        this.top = ScreenUtil.dip2px(top);
        this.right = ScreenUtil.dip2px(right);
        this.bottom = ScreenUtil.dip2px(bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // With isHead set, the first row sits flush on all four sides, while rows from position 1
        // onward get left, top, right and bottom.
        if(isHead&&position==0){
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.top = 0;
        }else {
            outRect.left = left;
            outRect.right = right;
            outRect.bottom = bottom;
            outRect.top = top;
        }
    }
}
