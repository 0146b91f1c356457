/*
 * Video view whose measured size comes from MeasureUtil.measure, given the parent's measure specs
 * and the video width and height last passed to setMeasure. Callers set the video dimensions
 * first; both stay 0 until then.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.velbevo.sns.utils.MeasureUtil;

public class FullScreenVideoView extends VideoView {
    private int videoWidth;
    private int videoHeight;

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据视频宽高，通过 MeasureUtil 计算本 view 的尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureUtil.Size measure = MeasureUtil.measure(0, widthMeasureSpec, heightMeasureSpec, videoWidth,
                videoHeight);
        setMeasuredDimension(measure.width, measure.height);
    }

    /**
     * Only stores the values; they apply on the next measure pass, which this method does not
     * request.
     */
    public void setMeasure(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

}
