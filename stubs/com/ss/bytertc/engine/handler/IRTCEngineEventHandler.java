// Stand-in for ByteRTC IRTCEngineEventHandler: empty callbacks (the stand-in engine never calls them).
package com.ss.bytertc.engine.handler;

import com.ss.bytertc.engine.UserInfo;
import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.data.VideoFrameInfo;

public abstract class IRTCEngineEventHandler {
    public void onJoinRoomResult(String roomId, String uid, int result, int elapsed, int joinType) {
    }

    public void onFirstRemoteVideoFrameRendered(RemoteStreamKey remoteKey, VideoFrameInfo frameInfo) {
    }

    public void onUserJoined(UserInfo userInfo, int elapsed) {
    }

    public void onUserLeave(String uid, int reason) {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }
}
