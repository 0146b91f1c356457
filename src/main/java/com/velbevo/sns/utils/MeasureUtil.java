package com.velbevo.sns.utils;

import android.view.View;

/**
 * Sizes a video view from its measure specs and the video's size.
 */
public class MeasureUtil {

    public static class Size {
        public int width;
        public int height;
    }

    /**
     * scaleType 0 fills the space and keeps the video's ratio, overflowing on one side (centre
     * crop); any other value fits the video inside. Until the video size is known (0), the view
     * takes the size of its specs.
     */
    public static Size measure(int scaleType, int widthMeasureSpec, int heightMeasureSpec, int videoWidth, int videoHeight) {
        Size size = new Size();
        size.width = View.MeasureSpec.getSize(widthMeasureSpec);
        size.height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (videoWidth <= 0 || videoHeight <= 0 || size.width == 0 || size.height == 0) {
            return size;
        }
        float sx = (float) size.width / videoWidth;
        float sy = (float) size.height / videoHeight;
        float scale = scaleType == 0 ? Math.max(sx, sy) : Math.min(sx, sy);
        size.width = Math.round(videoWidth * scale);
        size.height = Math.round(videoHeight * scale);
        return size;
    }
}
