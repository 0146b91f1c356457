// Stand-in for the FaceUnity demo FPSUtil: frame-rate logging that does nothing.
package com.faceunity.fulive.utils;

public class FPSUtil {
    public static void fps(String tag) {
    }

    public static void reset() {
    }
}
