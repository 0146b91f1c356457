// Stand-in for SVGAPlayer SVGACallback: animation progress callbacks (the stand-in view never plays, so never calls them).
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
