// Stand-in for ByteRTC CameraId: the values the app uses.
package com.ss.bytertc.engine.data;

public enum CameraId {
    CAMERA_ID_FRONT, CAMERA_ID_BACK
}
