// Stand-in for the FaceUnity demo LandmarksPoints: draws no face landmarks.
package com.faceunity.fulive.gles;

public class LandmarksPoints {
    public void refresh(float[] landmarks, int width, int height, int orientation, int cameraType) {
    }

    public void draw() {
    }
}
