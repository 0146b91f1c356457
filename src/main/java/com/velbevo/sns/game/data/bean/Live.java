/*
 * Process-wide session state for live streaming: client role, author and user ids, token, room ids
 * and title, stream address, view and game types, and balances. A nested holder class creates the
 * one instance, and the static accessors read or write its fields directly, with no
 * synchronization. release() and Logout() reset every field except the two balances.
 * setAuthorPreViewAddress() runs the address through checkLiveUrl before storing it.
 */
package com.velbevo.sns.game.data.bean;

import android.app.Activity;

import com.google.gson.annotations.SerializedName;
import com.velbevo.sns.game.data.constant.HttpConstant;
import com.velbevo.sns.game.data.hepler.TextHelper;
import com.velbevo.sns.game.data.manager.LocalDataManager;

import java.io.Serializable;

public final class Live implements Serializable {

    /**
     * Values for mClientRole; audience is the default and is restored on release.
     */
    public static final int CLIENT_ROLE_AUDIENCE = 0;

    public static final int CLIENT_ROLE_BROADCASTER = 1;

    private int mClientRole = CLIENT_ROLE_AUDIENCE;
    //主播的ID
    private int authorId;
    //用户的id
    private int userId;
    // token
    private String token;
    //主播地址
    private String authorPreViewAddress;
    //直播间相关类型
    private int authorPreViewType;

    /**
     * Starts at -1, but releaseAll() resets it to 0, so a -1 check matches only before the first
     * release.
     */
    private int authorPreGameType = -1;

    private String authorRoomTitle;
    /**
     * 用户自身房间ID
     */
    private String userRoomId;
    /**
     * 主播房间ID
     */
    private String authorRoomId;


    /**
     * 粉币余额
     */
    private String coinBalance;

    private String balance;

    private Live() {

    }


    public static void release() {
        in().releaseAll();
    }


    /**
     * coinBalance and balance are left as they are; string fields become empty strings, not null.
     */
    private void releaseAll() {
        this.mClientRole = CLIENT_ROLE_AUDIENCE;
        this.authorId = 0;
        this.userId = 0;
        this.authorPreViewType = 0;
        this.authorPreGameType = 0;
        this.authorPreViewAddress = "";
        this.authorRoomTitle = "";
        this.userRoomId = "";
        this.authorRoomId = "";
        this.token = "";
    }

    /**
     * 单例模式 调用
     *
     * @return
     */
    public static Live in() {
        return LiveIn.LIVE;
    }


    /**
     * 检测直播流地址
     *
     * @param liveUrl
     */
    private void setStreamRTMP(String liveUrl) {
        // An address that fails either check is stored as an empty string, replacing any earlier
        // value.
        if (TextHelper.isEnEmpty(liveUrl)) {
            Live.in().authorPreViewAddress = "";
            return;
        }

        if (!checkLiveUrl(liveUrl)) {
            Live.in().authorPreViewAddress = "";
            return;
        }

        if (checkLiveUrl(liveUrl)) {
            Live.in().authorPreViewAddress = liveUrl;
        }


    }

    /**
     * rtmp flv
     *
     * @param liveUrl
     * @return
     */
    public static boolean checkLiveUrl(String liveUrl) {
        // Case-sensitive: an address passes if it starts with either HttpConstant scheme or ends
        // in .flv, whatever its scheme.
        return liveUrl.startsWith(HttpConstant.MAIN_HOST_SCHEME_RTMP)
                || liveUrl.startsWith(HttpConstant.MAIN_HOST_SCHEME_HTTP)
                || liveUrl.endsWith(".flv");
    }

    public static void setBalance(String balance) {
        Live.in().balance = balance;
    }

    public static String getBalance() {
        return Live.in().balance;
    }

    public static String getUserRoomId() {
        return Live.in().userRoomId;
    }

    public static void setUserRoomId(String id) {
        Live.in().userRoomId = id;
    }

    public static int getClientRole() {
        return Live.in().mClientRole;
    }


    public static void setClientRole(int mClientRole) {
        Live.in().mClientRole = mClientRole;
    }

    /**
     * When the token field is empty, login info from LocalDataManager is saved back if it holds a
     * token. The result is always whatever TextHelper.isUnEmpty returns for this class's own token
     * field.
     */
    public static String getToken() {

        if (TextHelper.isEnEmpty(Live.in().token)) {
            LocalDataManager manager = LocalDataManager.getInstance();
            LoginInfo info = manager.getLoginInfo();
            if (info != null && !TextHelper.isEnEmpty(info.getToken())) {
                manager.saveLoginInfo(info);
            }
        }
        return TextHelper.isUnEmpty(Live.in().token);
    }


    public static void setToken(String token) {
        Live.in().token = token;
    }


    public static void setAuthorPreGameType(int authorPreGameType) {
        Live.in().authorPreGameType = authorPreGameType;
    }

    public static int getAuthorPreGameType() {
        return Live.in().authorPreGameType;
    }


    public static int getAuthorId() {
        return Live.in().authorId;
    }

    public static void setAuthorId(int authorId) {
        Live.in().authorId = authorId;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric text, and authorId
     * then stays unchanged.
     */
    public static void setAuthorId(String authorId) {
        setAuthorId(Integer.parseInt(authorId));
    }


    public static String getAuthorRoomId() {
        return Live.in().authorRoomId;
    }

    public static void setAuthorRoomId(String authorRoomId) {
        Live.in().authorRoomId = authorRoomId;
    }

    public static String getAuthorRoomTitle() {
        return Live.in().authorRoomTitle;
    }

    public static void setAuthorRoomTitle(String authorRoomTitle) {
        Live.in().authorRoomTitle = authorRoomTitle;
    }


    public static int getUserId() {
        return Live.in().userId;
    }

    /**
     * Same parsing rule as setAuthorId(String).
     */
    public static void setUserId(String userId) {
        setUserId(Integer.parseInt(userId));
    }

    public static void setUserId(int userId) {
        Live.in().userId = userId;
    }

    public static String getAuthorPreViewAddress() {
        return Live.in().authorPreViewAddress;
    }

    /**
     * Goes through setStreamRTMP, so an address that fails checkLiveUrl is stored as an empty
     * string.
     */
    public static void setAuthorPreViewAddress(String authorPreViewAddress) {
        Live.in().setStreamRTMP(authorPreViewAddress);
    }

    public static int getAuthorPreViewType() {
        return Live.in().authorPreViewType;
    }

    public static void setAuthorPreViewType(int authorPreViewType) {
        Live.in().authorPreViewType = authorPreViewType;
    }

    /**
     * Resets the session through release(); balances are kept.
     */
    public static void Logout(Activity context) {
        release();
    }

    /**
     * 单例模式
     */
    private static final class LiveIn {

        /**
         * Built under JVM class-init rules on first access, so in() returns this one instance
         * every time.
         */
        private static final Live LIVE = new Live();
    }


    /**
     * Gson names map mRTMP to streamName and mOwner to owner; the constructor sets owner to true.
     */
    private static class StreamRTMP implements Serializable {

        /**
         * 直播流
         */
        @SerializedName("streamName")
        private String mRTMP;
        /**
         * 是否要stop预览流
         */
        @SerializedName("owner")
        private boolean mOwner;

        /**
         * constructor
         *
         * @param rtmp
         */
        public StreamRTMP(String rtmp) {
            mRTMP = rtmp;
            mOwner = true;
        }

    }


}
