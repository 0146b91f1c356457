/*
 * Holds the fixed string identifiers of the game socket protocol, grouped into the message types
 * that arrive from the server (RESPONSE) and the event names the client sends (REQUEST). The
 * constants are plain compile-time strings, so callers compare an incoming type against them or
 * pass them as an event name, and each value must match the server's string exactly.
 */
package com.velbevo.sns.game.data.websocket;

/**
 * Only a namespace: the two nested groups reuse some strings, so "login", "logout" and
 * "requestCard" appear in both, and the group, not the value, tells the direction.
 */
public class SocketCs {

    /**
     * 接收服务器类型
     */
    public static final class RESPONSE {
        /** 登陆 */
        public static final String MSG_LOGIN = "login";
        /** 退出 */
        public static final String MSG_LOGOUT = "logout";
        /** 返回游戏配置数据 */
        public static final String MSG_CONFIG = "config";
        /** 人数填充 */
        public static final String MSG_USERFILL = "userFill";
        /** money 不足 */
        public static final String MSG_ERROR = "no_money";
        /** 房间游戏人数 */
        public static final String MSG_PEOPLEFILL = "peopleFill";
        /** 游戏牌面 */
        public static final String MSG_REQUESTCARD = "requestCard";
        /** 开牌 */
        public static final String MSG_OPENCARD = "openCard";
        /** 服务器时间 */
        public static final String MSG_SERVERTIME = "serverTime";
        /** 结果 */
        public static final String MSG_RESULT = "result";
        /** 公告 */
        public static final String MSG_PUBLIC_NOTICE = "public_notice";

    }

    /**
     * 请求服务器类型
     */
    public static final class REQUEST {
        /** 登陆 */
        public static final String EVENT_LOGIN = "login";
        /** 退出 */
        public static final String EVENT_LOGOUT = "logout";
        /** 请求接口 */
        public static final String EVENT_REQUEST = "request";
        /** 游戏开始 */
        public static final String EVENT_START_GAME = "gameStart";
        /** 游戏信息 */
        public static final String EVENT_START_PLAY = "gamePlay";
        /** 游戏牌面 */
        public static final String EVENT_START_CARD = "requestCard";
        /** 游戏结束 */
        public static final String EVENT_START_OVER = "gameOver";

    }

}
