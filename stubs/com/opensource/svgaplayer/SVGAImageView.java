// Stand-in for SVGAPlayer SVGAImageView: a plain ImageView that never plays an animation.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private int loops;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /**
     * Does nothing and isAnimating stays false, unlike SVGAPlayer, where this plays the loaded
     * animation.
     */
    public void startAnimation() {
    }

    public void stopAnimation() {
    }

    public boolean isAnimating() {
        return false;
    }
}
