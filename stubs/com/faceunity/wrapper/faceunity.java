// Stand-in for the FaceUnity native wrapper: no beauty engine and no licence here. fuSetup refuses
// (answers 1, not authorised), no item is ever created (handle 0), no face is tracked, and the
// render calls draw nothing and answer texture 0.
package com.faceunity.wrapper;

public class faceunity {
    public static String fuGetVersion() {
        return "stand-in (not available here)";
    }

    public static int fuSetup(byte[] v3Data, byte[] ardata, byte[] authData) {
        return 1;
    }

    public static int fuCreateItemFromPackage(byte[] data) {
        return 0;
    }

    public static int fuItemSetParam(int item, String name, double value) {
        return 0;
    }

    public static void fuDestroyAllItems() {
    }

    public static void fuOnDeviceLost() {
    }

    public static void fuOnCameraChange() {
    }

    public static int fuTrackFace(byte[] img, int flags, int w, int h) {
        return 0;
    }

    public static int fuGetFaceInfo(int faceId, String name, float[] ret) {
        return 0;
    }

    public static int fuIsTracking() {
        return 0;
    }

    public static int fuAvatarToTexture(float[] pupilPos, float[] expression, float[] rotation, float[] rotationMode,
                                        int flags, int w, int h, int frameId, int[] items, int isTracking) {
        return 0;
    }

    public static int fuDualInputToTexture(byte[] img, int tex, int flags, int w, int h, int frameId, int[] items) {
        return 0;
    }
}
