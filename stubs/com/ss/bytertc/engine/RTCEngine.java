// Stand-in for ByteRTC RTCEngine: no call engine here; every call does nothing and answers 0 (success),
// and no event is ever raised.
package com.ss.bytertc.engine;

import android.content.Context;

import com.ss.bytertc.engine.data.AudioPlaybackDevice;
import com.ss.bytertc.engine.data.CameraId;
import com.ss.bytertc.engine.data.MuteState;
import com.ss.bytertc.engine.data.StreamIndex;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler;

import java.util.List;

/**
 * Every method does nothing and returns 0, and the handler given to create is never called, unlike
 * ByteRTC, which captures media, joins rooms and reports events to that handler.
 */
public class RTCEngine {
    public enum ChannelProfile {
        CHANNEL_PROFILE_COMMUNICATION
    }

    public static RTCEngine create(Context context, String appId, IRTCEngineEventHandler handler) {
        return new RTCEngine();
    }

    public static void destroyEngine(RTCEngine engine) {
    }

    public int setVideoEncoderConfig(List<VideoStreamDescription> descriptions) {
        return 0;
    }

    public void startVideoCapture() {
    }

    public void stopVideoCapture() {
    }

    public void startAudioCapture() {
    }

    public int joinRoom(String token, String roomId, UserInfo userInfo, RTCRoomConfig config) {
        return 0;
    }

    public void leaveRoom() {
    }

    public void muteLocalAudio(MuteState state) {
    }

    public int setLocalVideoCanvas(StreamIndex index, VideoCanvas canvas) {
        return 0;
    }

    public int setRemoteVideoCanvas(String userId, StreamIndex index, VideoCanvas canvas) {
        return 0;
    }

    public int switchCamera(CameraId cameraId) {
        return 0;
    }

    public void setAudioPlaybackDevice(AudioPlaybackDevice device) {
    }
}
