/*
 * Holds the text names used over the socket: short names such as room_id, type and data, plus
 * event type names, mostly in dotted area.action form such as livepk.send or live.call. Each value
 * is a static final string, so it can serve as a case label when dispatching on a type string. A
 * few values break the dotted pattern, so the text must be copied exactly.
 */
package com.velbevo.sns.constants;

/**
 * socketIO常量池
 */
public class SocketConstants {
    /**
     * These three are plain field names, not event names; only the dotted values below follow the
     * area.action form.
     */
    public static final String ROOM_ID = "room_id";
    public static final String TYPE = "type";
    public static final String DATA = "data";
    public static final String CALL_VIDEO = "call_video";
    public static final String GIFT_SEND = "gift.send";

    public static final String HI = "hi";
    public static final String GLOBAL_BROADCAST = "global.broadcast";
    public static final String CHANNAL_BROADCAST = "channel.broadcast";
    public static final String ACTIVITY_LOTTERY = "activity.lottery";
    public static final String TOPIC = "topic";

    //刷新金额标识
    public static final String EVENT_REFRESH_COIN = "REFRESH_COIN";
    //游戏中点赞
    public static final String GAME_LIVE_POP = "livegame.popularity";
    //游戏送礼，显示游戏礼物弹窗
    public static final String GAME_GIFT_SEND = "livegame.gift";
    //游戏开始
    public static final String LIVE_GAME_START = "livegame.start";
    //游戏关闭
    public static final String LIVE_GAME_CLOSE = "livegame.close";
    //游戏中加入
    public static final String LIVE_GAME_JOIN = "livegame.join";
    //游戏退出
    public static final String LIVE_GAME_LEAVE = "livegame.leave";
    //弹幕message
    public static final String LIVE_GAME_MESSAGE = "livegame.message";
    //游戏弹幕
    public static final String DANMU_MESSAGE = "livegame.barrage";

    //msg阅后即焚
    public static final String PICTURE_BURN = "message.burn";

    //PK
    public static final String LIVE_PK_SEND = "livepk.send"; //请求pk
    /**
     * The livepk values share one prefix, so the text before the dot sets pk events apart from all
     * others.
     */
    public static final String LIVE_PK_REFUSE = "livepk.refuse"; //请求pk被拒绝
    public static final String LIVE_PK_GIFT = "livepk.gift"; //pk过程中赠送礼物
    public static final String LIVE_PK_AGREE = "livepk.agree"; //pk开始
    public static final String LIVE_PK_END = "livepk.end"; //pk结束
    public static final String LIVE_PK_TIMEOUT = "livepk.timeout"; //pk超时，没有应答

    //语音视频通话
    public static final String CALL_ID = "call_id";
    public static final String FROM_UID = "from_uid";
    /**
     * Call events use the live prefix; MATCH_VIDEO keeps that prefix even though its constant name
     * does not suggest it.
     */
    public static final String LIVE_CREATE = "live.create";
    public static final String LIVE_CREAT_BY_CALL = "live.create_by_call";
    public static final String LIVE_CALL = "live.call";
    public static final String LIVE_CANCEL = "live.cancel";
    public static final String LIVE_REFUSE = "live.refuse";
    public static final String LIVE_CLOSE = "live.close";
    public static final String LIVE_TIME = "live.time";
    public static final String LIVE_HEART = "live.heart";
    public static final String MATCH_VIDEO = "live.novice_video";


    public static final String LOGIN_ERROR ="connect.login_error";
    /**
     * Same text as MESSAGE_SYSTEM_MESSAGE_READ below, so a switch on strings cannot list both as
     * case labels.
     */
    public static final String CHAT_MESSAGE_TAG_READ = "message.systemMsgRead";

    public static final String SYSTEM_MESSAGE = "system.msg";
    public static final String MESSAGE_SYSTEM_MESSAGE_READ = "message.systemMsgRead";

    /**
     * Same text as Constants.CHAT_RECOMMEND_VIDEO.
     */
    public static final String RECOMMEND_VIDEO = "recommend.video";
    public static final String MESSAGE_SEND = "message.send";
    public static final String MESSAGE_READ = "message.read";
    public static final String SEND_GAME = "game.send";
    /**
     * Uses underscores instead of the dotted form, so it never equals any other value in this
     * class.
     */
    public static final String MESSAGE_SEND_CUSTOM_FAQ = "message_send_custom_faq";  //模拟客服发送消息tag
    public static final String RECOMMEND_WECHAT = "recommend.wx";
    public static final String MATCH_COUNT="match.count";

}
