/*
 * Fans out RTC engine callbacks to a changing list of AGEventHandlers. mRtcEventHandler is the
 * single object the engine calls, and it forwards each overridden callback to every handler in the
 * list. Screens add and remove handlers while events are being delivered.
 */
package com.io.agora;

import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Hands every RTC engine callback on to each registered AGEventHandler.
 */
public class MyEngineEventHandler {

    /**
     * Copy-on-write, because the engine delivers callbacks while screens may be adding or removing
     * handlers. Each loop walks a snapshot of the list.
     */
    private final CopyOnWriteArrayList<AGEventHandler> handlers = new CopyOnWriteArrayList<>();

    public void addEventHandler(AGEventHandler handler) {
        // addIfAbsent skips a handler that is already registered, so each handler gets each event
        // once.
        handlers.addIfAbsent(handler);
    }

    public void removeEventHandler(AGEventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Package-private so that EngineWorker can pass it to RtcEngine.create. Engine callbacks not
     * overridden here are not forwarded.
     */
    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Each handler runs on the thread the engine calls back on, since nothing here
            // switches threads.
            for (AGEventHandler h : handlers) h.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (AGEventHandler h : handlers) h.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler h : handlers) h.onUserOffline(uid, reason);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            for (AGEventHandler h : handlers) h.onLeaveChannel(stats);
        }

        @Override
        public void onError(int err) {
            for (AGEventHandler h : handlers) h.onError(err);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (AGEventHandler h : handlers) h.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            for (AGEventHandler h : handlers) h.onUserMuteAudio(uid, muted);
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            for (AGEventHandler h : handlers) h.onUserMuteVideo(uid, muted);
        }

        @Override
        public void onStreamPublished(String url, int error) {
            for (AGEventHandler h : handlers) h.onStreamPublished(url, error);
        }

        @Override
        public void onStreamUnpublished(String url) {
            for (AGEventHandler h : handlers) h.onStreamUnpublished(url);
        }
    };
}
