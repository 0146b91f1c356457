// Stand-in for Agora RtcEngine: no call engine here; every call does nothing and answers 0 (success),
// no event is ever raised, and CreateRendererView gives a plain SurfaceView that shows nothing.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    /**
     * Gives a new engine on every call and ignores the app id and handler, unlike Agora, which
     * keeps a single engine until destroy.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine();
    }

    public static void destroy() {
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        return 0;
    }

    public int leaveChannel() {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setVideoSource(IVideoSource source) {
        return 0;
    }

    public int setLocalVideoRenderer(IVideoSink sink) {
        return 0;
    }
}
