// Stand-in for the FaceUnity demo FullFrameRect: drawFrame draws nothing; createTextureObject makes a
// plain GL texture name (0 where no GL context exists) for the camera SurfaceTexture.
package com.faceunity.fulive.gles;

import android.opengl.GLES20;

public class FullFrameRect {
    public FullFrameRect(Texture2dProgram program) {
    }

    public int createTextureObject() {
        int[] textures = new int[1];
        try {
            GLES20.glGenTextures(1, textures, 0);
        } catch (Throwable t) {
            return 0;
        }
        return textures[0];
    }

    public void drawFrame(int textureId, float[] texMatrix) {
    }
}
