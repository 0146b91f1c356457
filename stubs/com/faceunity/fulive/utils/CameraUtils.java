// Stand-in for the FaceUnity demo CameraUtils: plain framework calls (orientation from CameraInfo, a
// supported preview size, continuous focus if offered); the display orientation is left as it is,
// since the stand-in renders nothing.
package com.faceunity.fulive.utils;

import android.app.Activity;
import android.hardware.Camera;

import java.util.List;

public class CameraUtils {
    public static int getCameraOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
    }

    public static void setFocusModes(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
    }

    public static int[] choosePreviewSize(Camera.Parameters parameters, int width, int height) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size chosen = sizes.get(0);
            for (Camera.Size size : sizes) {
                if (size.width == width && size.height == height) {
                    chosen = size;
                }
            }
            width = chosen.width;
            height = chosen.height;
        }
        parameters.setPreviewSize(width, height);
        return new int[]{width, height};
    }
}
