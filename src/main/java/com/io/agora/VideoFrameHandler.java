/*
 * Accepts one texture-based video frame with its size, rotation, timestamp and transform matrix.
 */
package com.io.agora;

public interface VideoFrameHandler {
    void pushVideoFrame(int mTextureId, int mEGLContext,
                        int mWidth, int mHeight, int mRotation,
                        long mTimeStamp, float[] mTransformMatrix);
}
