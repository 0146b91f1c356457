/*
 * A ScrollView that takes a touch gesture away from its children once the finger has moved
 * vertically past the system touch slop. The down position is recorded in onInterceptTouchEvent
 * and compared with each later move. Horizontal movement alone is left to ScrollView's own
 * decision.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * description: 竖直滑动监听
 */
public class ScrollInterceptScrollView extends ScrollView{
    /**
     * 手指按下X的坐标
     */
    private int downX;
    /**
     * 手指按下Y的坐标
     */
    private int downY;
    /**
     * 判定为滑动的最小距离
     */
    private int mTouchSlop;


    public ScrollInterceptScrollView(Context context) {
        this(context, null);
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration conf = ViewConfiguration.get(context);
        // The slop is scaled for screen density, so the threshold is about the same physical
        // distance on every device.
        mTouchSlop = conf.getScaledTouchSlop();
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ViewConfiguration conf = ViewConfiguration.get(context);
        mTouchSlop = conf.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:// 手指按下时，记录按下时的手指中心坐标
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:// 手指滑动时，竖直滑动超过阈值则拦截事件
                int currentMoveY = (int) ev.getRawY();
                int distanceY = Math.abs(currentMoveY - downY);
                // Example: with a slop of 24 px and a down at y 500, a move to 520 (distance 20)
                // defers to super, while a move to 530 (distance 30) returns true. After that the
                // children get ACTION_CANCEL and this view's onTouchEvent handles the rest of the
                // gesture.
                if (distanceY > mTouchSlop) {
                    return true;
                }
        }
        // Down events, other actions and small moves all fall through to the standard ScrollView
        // interception.
        return super.onInterceptTouchEvent(ev);
    }

}
