/*
 * Callbacks for real-time audio and video session events: remote video decoded, channel joined or
 * left, users joining, going offline or muting, errors, and results of stream publishing.
 */
package com.io.agora;

import io.agora.rtc.IRtcEngineEventHandler;

public interface AGEventHandler {
    void onFirstRemoteVideoDecoded(int uid, int w, int h, int e);

    void onJoinChannelSuccess(String s, int i, int e);

    void onUserJoined(int i, int e);

    void onUserOffline(int i, int e);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onError(int err);

    void onUserMuteAudio(int i, boolean b);

    void onUserMuteVideo(int i, boolean b);

    void onStreamPublished(String url, int err);

    void onStreamUnpublished(String url);


}
