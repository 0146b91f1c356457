/*
 * A VideoView that sizes itself to the space its parent offers rather than to the video's own
 * dimensions.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class InViteVideoView extends VideoView {
    public InViteVideoView(Context context) {
        super(context);
    }

    public InViteVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InViteVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for EXACTLY and AT_MOST, and the given 0 for
        // UNSPECIFIED; the video's aspect ratio plays no part.
        int width = getDefaultSize(0,widthMeasureSpec);
        int height = getDefaultSize(0,heightMeasureSpec);
        setMeasuredDimension(width,height);
    }
}
