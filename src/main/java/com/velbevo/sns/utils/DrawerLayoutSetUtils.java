/*
 * Makes a drawer view fill the screen and open from the end side, with no dimming behind it and a
 * drag edge widened to the full screen width. setDrawerLayout sizes the view, then uses reflection
 * through setDrawerLeftEdgeSize to enlarge the drag helper's edge. It then opens the drawer and
 * registers a slide listener that keeps the drawer drawn above its siblings.
 */
package com.velbevo.sns.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class DrawerLayoutSetUtils {

    public void setDrawerLayout(Activity activity, final DrawerLayout drawerLayout, View drawerView) {

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams params = drawerView.getLayoutParams();
        // Width and height come from the display metrics, so the drawer covers the whole screen
        // rather than its layout size.
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        drawerView.setLayoutParams(params);
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        //拿到右侧 DrawerLayout 使用的ViewDragHelper对象：mRightDragger。
        //找到ViewDragHelper边缘大小的成员属性名 :  mEdgeSize。
        //设置为屏幕宽度的 100%：
        setDrawerLeftEdgeSize(activity, drawerLayout, 1);
        drawerLayout.openDrawer(Gravity.END);
        drawerLayout.setFocusableInTouchMode(false);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // Raising the sliding view and laying out again on each slide step keeps it above
                // the content while it moves.
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();

            }
        });

    }

    private void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float displayWidthPercentage) {
        if (activity == null || drawerLayout == null) return;
        // Any missing field or access failure is swallowed, which leaves the default edge size in
        // place.
        try {
            // 找到 ViewDragHelper 并设置 Accessible 为true
            Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mRightDragger"); //Right
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);

            // 找到 edgeSizeField 并设置 Accessible 为true
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);

            // 设置新的边缘大小
            Point displaySize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
            // Math.max only ever enlarges the edge: with a percentage of 1 on a 1080-pixel-wide
            // display the edge becomes 1080, so a swipe anywhere starts the drag.
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (displaySize.x *
                    displayWidthPercentage)));
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
