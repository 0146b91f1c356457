/*
 * The constructor lays out a ViewFlipper that takes all the width left beside an optional close
 * mark. setData() rebuilds the flipper's children each time it is called, borrowing a RecyclerView
 * adapter only to create and bind one row per notice. Timed flipping starts only when there is
 * more than one row. Closing stops the flipping and hides the whole layout.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velbevo.sns.adapter.LoopNoticeAdapter;
import com.velbevo.sns.bean.NoticeBean;

import java.util.List;

/**
 * Notice bar that shows one notice at a time and scrolls up to the next every three seconds.
 * Rows are made and bound by LoopNoticeAdapter (so H5 notices open their page when tapped). With
 * canOff a close mark at the end hides the bar.
 */
public class NoticeViewFlipperLayout extends LinearLayout {
    private static final int FLIP_INTERVAL = 3000;
    private final ViewFlipper flipper;
    private final TextView tvClose;

    public NoticeViewFlipperLayout(Context context) {
        this(context, null);
    }

    public NoticeViewFlipperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        flipper = new ViewFlipper(context);
        flipper.setFlipInterval(FLIP_INTERVAL);
        // The new row slides in from one row height below while the old one leaves upward by its
        // own height, which gives the scroll-up effect.
        flipper.setInAnimation(slide(1f, 0f));
        flipper.setOutAnimation(slide(0f, -1f));
        addView(flipper, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tvClose = new TextView(context);
        tvClose.setText("×");
        tvClose.setTextColor(Color.GRAY);
        tvClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tvClose.setPadding(pad, 0, pad, 0);
        tvClose.setVisibility(GONE);
        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flipper.stopFlipping();
                setVisibility(GONE);
            }
        });
        addView(tvClose, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @SuppressWarnings("unchecked")
    public void setData(List<NoticeBean.ItemBean> list, boolean canOff) {
        // Stopping and clearing first makes a second call to setData() replace the rows instead of
        // adding to them.
        flipper.stopFlipping();
        flipper.removeAllViews();
        tvClose.setVisibility(canOff ? VISIBLE : GONE);
        RecyclerView.Adapter adapter = new LoopNoticeAdapter(getContext(), list);
        for (int i = 0; list != null && i < list.size(); i++) {
            // The adapter is used outside any RecyclerView; every row is created as view type 0
            // and bound to its own position.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(flipper, 0);
            adapter.bindViewHolder(holder, i);
            flipper.addView(holder.itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A single notice stays still; an empty or null list leaves the flipper empty and stopped.
        if (flipper.getChildCount() > 1) {
            flipper.startFlipping();
        }
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // Each slide takes 500 ms of the 3000 ms between flips.
        animation.setDuration(500);
        return animation;
    }
}
