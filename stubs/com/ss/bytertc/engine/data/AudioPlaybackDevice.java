// Stand-in for ByteRTC AudioPlaybackDevice: the values the app uses.
package com.ss.bytertc.engine.data;

public enum AudioPlaybackDevice {
    AUDIO_PLAYBACK_DEVICE_SPEAKERPHONE, AUDIO_PLAYBACK_DEVICE_EARPIECE
}
