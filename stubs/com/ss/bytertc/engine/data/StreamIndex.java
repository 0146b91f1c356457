// Stand-in for ByteRTC StreamIndex: the values the app uses.
package com.ss.bytertc.engine.data;

public enum StreamIndex {
    STREAM_INDEX_MAIN
}
