// Stand-in for ByteRTC VideoFrameInfo: frame details of a rendered remote frame (the stand-in engine renders none).
package com.ss.bytertc.engine.data;

public class VideoFrameInfo {
}
