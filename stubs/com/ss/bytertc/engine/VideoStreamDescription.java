// Stand-in for ByteRTC VideoStreamDescription: encoder size, frame rate and bitrate, ignored by the stand-in engine.
package com.ss.bytertc.engine;

public class VideoStreamDescription {
    public int width;
    public int height;
    public int frameRate;
    public int maxKbps;
    public int mode;

    public VideoStreamDescription(int width, int height, int frameRate, int maxKbps, int mode) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.maxKbps = maxKbps;
        this.mode = mode;
    }
}
