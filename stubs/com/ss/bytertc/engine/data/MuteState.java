// Stand-in for ByteRTC MuteState: the values the app uses.
package com.ss.bytertc.engine.data;

public enum MuteState {
    MUTE_STATE_OFF, MUTE_STATE_ON
}
