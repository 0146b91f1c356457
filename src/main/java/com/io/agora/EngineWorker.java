package com.io.agora;

import android.content.Context;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.IVideoSink;

/**
 * Owns one RtcEngine with its EngineConfig and event fan-out, and runs the channel calls of a
 * call screen on the caller's thread.
 */
public class EngineWorker {

    private final EngineConfig config = new EngineConfig();
    private final MyEngineEventHandler eventHandler = new MyEngineEventHandler();
    private RtcEngine rtcEngine;

    public EngineWorker(Context context, String appId) {
        config.mUid = ConstantsBeauty.UID;
        rtcEngine = RtcEngine.create(context, appId, eventHandler.mRtcEventHandler);
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public EngineConfig getEngineConfig() {
        return config;
    }

    public MyEngineEventHandler eventHandler() {
        return eventHandler;
    }

    /**
     * roomType "0" is a video call: video is enabled at the given profile; anything else is voice.
     */
    public void configEngine(String roomType, int clientRole, int videoProfile) {
        config.mClientRole = clientRole;
        config.mVideoProfile = videoProfile;
        if (rtcEngine == null) return;
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        rtcEngine.setClientRole(clientRole);
        if ("0".equals(roomType)) {
            rtcEngine.enableVideo();
            rtcEngine.setVideoProfile(videoProfile, false);
        }
    }

    public void joinChannel(String channel, int uid) {
        config.mChannel = channel;
        config.mUid = uid;
        if (rtcEngine != null) rtcEngine.joinChannel(null, channel, "", uid);
    }

    public void leaveChannel(String channel) {
        if (rtcEngine != null) rtcEngine.leaveChannel();
        config.reset();
    }

    public void setLocalVideoRenderer(IVideoSink sink) {
        if (rtcEngine != null) rtcEngine.setLocalVideoRenderer(sink);
    }

    /**
     * Destroys the engine; later channel calls do nothing.
     */
    public void exit() {
        if (rtcEngine != null) {
            rtcEngine = null;
            RtcEngine.destroy();
        }
    }
}
