// Small working replacement for SmartRefreshLayout 1.x: a FrameLayout around its content that pulls
// the content down (refresh) or up (load more) when it cannot scroll further, calls the listeners
// on release past the trigger distance or on autoRefresh()/autoLoadMore(), draws a spinning arc
// in the revealed gap, and springs back on finishRefresh()/finishLoadMore().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Shows no header or footer view: a grey arc drawn in dispatchDraw takes their place, where the
 * library lays out its refresh header and footer views and animates them.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private boolean enableLoadMore = true;
    private int state = IDLE;
    private float downY;
    private float offset;
    private boolean dragging;
    private final int touchSlop;
    private final int headerHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            state = IDLE;
            setOffset(0, false);
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(headerHeight / 20f);
        paint.setColor(Color.GRAY);
        setWillNotDraw(false);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        if (state == REFRESHING) {
            removeCallbacks(finishRunnable);
            postDelayed(finishRunnable, delayed);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (state == LOADING) {
            removeCallbacks(finishRunnable);
            post(finishRunnable);
        }
        return this;
    }

    private boolean trigger(int newState) {
        if (state != IDLE) {
            return false;
        }
        state = newState;
        setOffset(newState == REFRESHING ? headerHeight : -headerHeight, false);
        if (newState == REFRESHING && refreshListener != null) {
            refreshListener.onRefresh(this);
        } else if (newState == LOADING && loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void setOffset(float value, boolean isDragging) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
        if (multiPurposeListener != null && value >= 0) {
            // Passes null as the header, unlike the library, which passes its RefreshHeader.
            // Passes headerHeight as maxDragHeight although a drag here can reach twice that. No
            // moving callback is made for upward (load-more) offsets.
            multiPurposeListener.onHeaderMoving(null, isDragging, value / headerHeight, (int) value, headerHeight, headerHeight);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == IDLE && content != null) {
                    if (dy > touchSlop && !content.canScrollVertically(-1)) {
                        dragging = true;
                    } else if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
                        dragging = true;
                    }
                }
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    float dy = (ev.getY() - downY) / 2;
                    if (!enableLoadMore && dy < 0) {
                        dy = 0;
                    }
                    dragging = true;
                    setOffset(Math.max(-headerHeight * 2, Math.min(headerHeight * 2, dy)), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && state == IDLE) {
                    dragging = false;
                    if (offset >= headerHeight) {
                        offset = 0;
                        trigger(REFRESHING);
                    } else if (offset <= -headerHeight) {
                        offset = 0;
                        trigger(LOADING);
                    } else {
                        setOffset(0, false);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset == 0) {
            return;
        }
        float r = headerHeight / 5f;
        float cy = offset > 0 ? offset / 2 : getHeight() + offset / 2;
        RectF oval = new RectF(getWidth() / 2f - r, cy - r, getWidth() / 2f + r, cy + r);
        if (state == IDLE) {
            canvas.drawArc(oval, -90, 360 * Math.min(1f, Math.abs(offset) / headerHeight), false, paint);
        } else {
            canvas.drawArc(oval, (SystemClock.uptimeMillis() / 3) % 360, 270, false, paint);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(finishRunnable);
        super.onDetachedFromWindow();
    }
}
