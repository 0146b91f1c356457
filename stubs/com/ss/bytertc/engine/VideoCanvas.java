// Stand-in for ByteRTC VideoCanvas: the view and user of a video that the stand-in engine never draws.
package com.ss.bytertc.engine;

import android.view.View;

public class VideoCanvas {
    public View renderView;
    public String uid;
    public boolean isScreen;
    public int renderMode;
}
