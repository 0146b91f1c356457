// Stand-in for Agora IVideoFrameConsumer: where a custom video source pushes frames (the stand-in engine hands none out).
package io.agora.rtc.mediaio;

public interface IVideoFrameConsumer {
    void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp, float[] matrix);
}
