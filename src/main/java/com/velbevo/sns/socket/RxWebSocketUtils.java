/*
 * Keeps a single WebSocket connection to a host and port read from configuration preferences, logs
 * in over it, and turns each incoming text frame into a typed bean that is posted on EventBus.
 * register opens the socket. On every open it sends the login frame, starts a 10-second ping loop
 * on the shared Handler and posts a connected status, and on reconnect it posts a reconnecting
 * status. parseSocketMessage reads the frame's type, decrypts a string data payload when there is
 * one, and parses the frame again as the bean type that matches. A second loop, started by
 * sendLiveHeart, sends a room heartbeat over both the socket and HTTP every 5 seconds until
 * closeLiveHeart or unregister removes it.
 */
package com.velbevo.sns.socket;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.dhh.rxlifecycle2.RxLifecycle;
import com.dhh.websocket.Config;
import com.dhh.websocket.RxWebSocket;
import com.dhh.websocket.WebSocketSubscriber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.activity.LoginActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.CallCancelBean;
import com.velbevo.sns.bean.DanMuBean;
import com.velbevo.sns.bean.GameGiftSocketBean;
import com.velbevo.sns.bean.GameLivePopBean;
import com.velbevo.sns.bean.GameMessageSocketBean;
import com.velbevo.sns.bean.GiftSocketBean;
import com.velbevo.sns.bean.JoinRoomSocketBean;
import com.velbevo.sns.bean.LeaveRoomSocketBean;
import com.velbevo.sns.bean.LiveCallBean;
import com.velbevo.sns.bean.LiveCloseSocketBean;
import com.velbevo.sns.bean.LiveGameCloseSocketBean;
import com.velbevo.sns.bean.LiveHeartBean;
import com.velbevo.sns.bean.LotteryBroadCast;
import com.velbevo.sns.bean.MatchCountBean;
import com.velbevo.sns.bean.MatchSuccessInfo;
import com.velbevo.sns.bean.MatchVideoBean;
import com.velbevo.sns.bean.MessageSocketBean;
import com.velbevo.sns.bean.PkCreateBean;
import com.velbevo.sns.bean.PkEndBean;
import com.velbevo.sns.bean.PkRefuseBean;
import com.velbevo.sns.bean.PkResponseBean;
import com.velbevo.sns.bean.PkSendGiftBean;
import com.velbevo.sns.bean.PkTimeOutBean;
import com.velbevo.sns.bean.SendGameSocketBean;
import com.velbevo.sns.bean.SendRoomHeartFailEvent;
import com.velbevo.sns.bean.SendSocketLoginBean;
import com.velbevo.sns.bean.SocketBaseBean;
import com.velbevo.sns.bean.SocketStatus;
import com.velbevo.sns.bean.UnReadMsgUpdateEvent;
import com.velbevo.sns.bean.VideoCallBroadCast;
import com.velbevo.sns.bean.WxRecommendBean;
import com.velbevo.sns.bean.socket_bean.LotteryBean;
import com.velbevo.sns.bean.socket_bean.PictureBurnSocketBean;
import com.velbevo.sns.bean.socket_bean.RecommendBean;
import com.velbevo.sns.bean.socket_bean.SystemMessageSocketBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.utils.aes.AesUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton. All of its state (the socket URL, both heartbeat runnables and the
 * status object) is shared by every caller, and both heartbeat loops are scheduled on one Handler.
 */
public class RxWebSocketUtils {
    public static final String TAG = "xiaox";
    private static RxWebSocketUtils rxWebSocket;
    /**
     * Delay in milliseconds between connection pings. It is also the delay before the first ping
     * after each open: 10 * 1000 = 10000 ms.
     */
    public static final int timeout = 10 * 1000;
    /**
     * Created once on first open and reused, so removeCallbacks can always find the pending ping
     * and no second ping loop is ever stacked on top of it.
     */
    private HeartRunnable heartRunnable;
    /**
     * Only one room heartbeat can run at a time, because a later sendLiveHeart just changes this
     * runnable's room id.
     */
    private RoomLiveHeartRunnable roomLiveHeartRunnable;
    private Gson gson = new Gson();
    private String url;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs it, so the first
     * getInstance call must come from a thread that has a Looper. Every heartbeat then runs on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * Room heartbeat period in milliseconds (5 * 1000 = 5000). Unlike the ping, the first room
     * heartbeat is sent at once and only the later ones wait this long.
     */
    public static final int LIVE_ROOM_HEART_INTERVAL = 5 * 1000;
    /**
     * A single mutable instance that is reposted after each status change, so subscribers get the
     * same object with "1" after an open and "2" after a reconnect.
     */
    private SocketStatus serviceStatus = new SocketStatus();
    /**
     * Captured in doOnSubscribe so that unregister can end the subscription even when the activity
     * it was bound to is still alive.
     */
    private Disposable socketDisposable;

    private RxWebSocketUtils() {
    }

    public static RxWebSocketUtils getInstance() {
        if (rxWebSocket == null) {
            rxWebSocket = new RxWebSocketUtils();
        }
        return rxWebSocket;
    }

    public void register(Activity activity) {
        String imBackUpDomain = ConfigPreferenceUtil.getInstance().getString("imBackUpDomain", "203.0.113.10");
        String backUpPort = ConfigPreferenceUtil.getInstance().getString("backUpPort", String.valueOf(8283));
        if (TextUtils.isEmpty(imBackUpDomain) || TextUtils.isEmpty(backUpPort)) {
            return;
        }
        url = "ws://" + imBackUpDomain + ":" + backUpPort;
        // Sets a global config for the library, with logging off and reconnect attempts every 2
        // seconds, before the URL is requested.
        RxWebSocket.setConfig(new Config.Builder()
                .setShowLog(false)
                .setReconnectInterval(2, TimeUnit.SECONDS)
                .build());
        RxWebSocket.get(url)
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        socketDisposable = d;
                    }
                })
                .subscribe(new WebSocketSubscriber() {
                    // Login comes first, so the server knows the user before the first ping, which
                    // only goes out 10 seconds later. The ping loop is restarted on each open,
                    // including opens that follow a reconnect.
                    @Override
                    public void onOpen(WebSocket webSocket) {
                        LogUtil.error(TAG, "onOpen:");
                        sendSocketLoginInfo();
                        sendHeartBreak();
                        serviceStatus.setStatus("1");
                        EventBus.getDefault().post(serviceStatus);
                    }

                    @Override
                    public void onMessage(String text) {
                        try {
                            parseSocketMessage(text);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMessage(ByteString byteString) {

                    }

                    // Posts status "2" while the library is reconnecting. The ping loop is left as
                    // it is, and onOpen resets it once the connection is back.
                    @Override
                    protected void onReconnect() {
                        LogUtil.error(TAG, "重连:");
                        serviceStatus.setStatus("2");
                        EventBus.getDefault().post(serviceStatus);
                    }

                    @Override
                    protected void onClose() {
                        LogUtil.error(TAG, "onClose:");
                        if (heartRunnable != null) {
                            handler.removeCallbacks(heartRunnable);
                        }
                    }
                });
    }

    /**
     * Removing first and then posting with a delay makes repeated calls restart a single countdown
     * instead of adding a second loop.
     */
    private void sendHeartBreak() {
        if (heartRunnable == null) {
            heartRunnable = new HeartRunnable();
        }
        handler.removeCallbacks(heartRunnable);
        handler.postDelayed(heartRunnable, timeout);
    }

    /**
     * Sends a ping and then reschedules itself. If the stored uid or token is empty it returns
     * without rescheduling, so pings stop until the next onOpen calls sendHeartBreak again.
     */
    class HeartRunnable implements Runnable {
        @Override
        public void run() {
            String uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
            String userToken = UserPreferenceUtil.getInstance().getString("user_token", "");
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(userToken)) {
                return;
            }

            sendMessageToServer("{\"type\":\"connect.ping\"}");//正常连接
            handler.postDelayed(this, timeout);
        }
    }

    /**
     * Holds the room id that is read on each run. setRoomId changes which room the next tick
     * reports, without needing a new runnable.
     */
    class RoomLiveHeartRunnable implements Runnable {
        private String roomId;

        public RoomLiveHeartRunnable() {
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomId() {
            return roomId;
        }

        /**
         * Sends first and then reschedules, so the loop goes on until its callbacks are removed
         * from the Handler.
         */
        @Override
        public void run() {
            sendRoomLiveHeart(roomId);
            handler.postDelayed(this, LIVE_ROOM_HEART_INTERVAL);
        }
    }

    /**
     * Sends nothing when no user is stored. The frame is the Gson form of a "connect.login" bean
     * that carries the uid and token.
     */
    private void sendSocketLoginInfo() {
        String uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        String userToken = UserPreferenceUtil.getInstance().getString("user_token", "");
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(userToken)) {
            return;
        }
        SendSocketLoginBean sendSocketLoginBean = new SendSocketLoginBean("connect.login", new SendSocketLoginBean.DataBean(uid, userToken));
        String s = gson.toJson(sendSocketLoginBean);
        RxWebSocket.send(url, s);
    }


    /**
     * Parses twice. The first pass reads only the type and raw data. If data is a string, it is
     * decrypted and spliced into the text, so the second, typed pass sees an object. Frames whose
     * type matches no case are dropped without a trace.
     */
    private void parseSocketMessage(String text) {
        Log.e(TAG, "message received");
        SocketBaseBean socketBaseBean = gson.fromJson(text, SocketBaseBean.class);
        Object data = socketBaseBean.getData();
        // Only a string data field is taken as Base64 cipher text. If data is already an object,
        // the text is parsed as it stands.
        if (data instanceof String) {
            String decryptStr = AesUtil.decryptFromBase64((String) data);
            Log.e(TAG, "message decrypted");
            if (!TextUtils.isEmpty(decryptStr)) {
                // replace the quoted encrypted payload after "data": with the decrypted JSON
                int dataStartIndex = text.lastIndexOf("data") + 6;
                // Example: in {"type":"t","data":"ENC"}, lastIndexOf finds the d of data, and 6
                // more characters (data, quote, colon) land on the opening quote of "ENC". The end
                // index stops before the final brace, so the substring is "ENC" with its quotes.
                // String.replace then swaps every occurrence of that substring for the decrypted
                // JSON.
                int dataEndIndex = text.length() - 1;
                if (dataStartIndex < dataEndIndex) {
                    String encryptData = text.substring(dataStartIndex, dataEndIndex);
                    if (!TextUtils.isEmpty(encryptData)) {
                        text = text.replace(encryptData, decryptStr);
                    }
                }

            }
        }
        Type type;
        // Each case builds a TypeToken for the matching bean, because plain Gson cannot keep the
        // generic type argument of SocketBaseBean at runtime.
        switch (socketBaseBean.getType()) {
            // Two chat message types share one bean. Both also post UnReadMsgUpdateEvent so that
            // unread counts refresh.
            case "message.send":
            case "message_send_custom_faq":
                Log.i(TAG, "msg received");
                type = new TypeToken<SocketBaseBean<MessageSocketBean>>() {
                }.getType();
                SocketBaseBean<MessageSocketBean> messageSocketBean = gson.fromJson(text, type);
                EventBus.getDefault().post(messageSocketBean);
                UnReadMsgUpdateEvent updateEvent = new UnReadMsgUpdateEvent();
                EventBus.getDefault().post(updateEvent);
                break;
            // Besides posting the match info, this starts the 5-second room heartbeat for the room
            // id it carries, but only when the inner data is present.
            case "live.create":
            case "live.create_by_call":
                type = new TypeToken<SocketBaseBean<MatchSuccessInfo>>() {
                }.getType();
                SocketBaseBean<MatchSuccessInfo> matchInfo = gson.fromJson(text, type);
                MatchSuccessInfo matchData = matchInfo.getData();
                EventBus.getDefault().post(matchData);
                if (matchData.getData() != null) {
                    sendLiveHeart(matchData.getData().getRoomId());
                }
                break;
            case "message.burn":
                type = new TypeToken<SocketBaseBean<PictureBurnSocketBean>>() {
                }.getType();
                SocketBaseBean<PictureBurnSocketBean> pictureBurnBeanSocketBean = gson.fromJson(text, type);
                PictureBurnSocketBean pictureBurnSocketBean = pictureBurnBeanSocketBean.getData();
                EventBus.getDefault().post(pictureBurnSocketBean);
                break;
            case "gift.send":
                type = new TypeToken<SocketBaseBean<GiftSocketBean>>() {
                }.getType();
                SocketBaseBean<GiftSocketBean> giftBeanSocketBean = gson.fromJson(text, type);
                GiftSocketBean giftSocketBean = giftBeanSocketBean.getData();
                EventBus.getDefault().post(giftSocketBean);
                break;
            case "live.cancel":
            case "live.refuse":
                type = new TypeToken<SocketBaseBean<CallCancelBean>>() {
                }.getType();
                SocketBaseBean<CallCancelBean> videoCallBeanSocketBean = gson.fromJson(text, type);
                CallCancelBean callBean = videoCallBeanSocketBean.getData();
                EventBus.getDefault().post(callBean);
                break;
            case "channel.broadcast":
                type = new TypeToken<SocketBaseBean<VideoCallBroadCast>>() {
                }.getType();
                SocketBaseBean<VideoCallBroadCast> callBroadCastBeanSocketBean = gson.fromJson(text, type);
                VideoCallBroadCast callBroadCast = callBroadCastBeanSocketBean.getData();
                EventBus.getDefault().post(callBroadCast);
                break;
            case "match.count":
                type = new TypeToken<SocketBaseBean<MatchCountBean>>() {
                }.getType();
                SocketBaseBean<MatchCountBean> matchCountBeanSocketBean = gson.fromJson(text, type);
                MatchCountBean matchCountBean = matchCountBeanSocketBean.getData();
                EventBus.getDefault().post(matchCountBean);
                break;
            case "global.broadcast":
                type = new TypeToken<SocketBaseBean<LotteryBroadCast>>() {
                }.getType();
                SocketBaseBean<LotteryBroadCast> lotteryBroadCastBeanSocketBean = gson.fromJson(text, type);
                LotteryBroadCast lotteryBroadCast = lotteryBroadCastBeanSocketBean.getData();
                EventBus.getDefault().post(lotteryBroadCast);
                break;
            case "live.novice_video":
                Log.i(TAG, "SocketConstants.MATCH_VIDEO ++++++++++++++++++++++");
                type = new TypeToken<SocketBaseBean<MatchVideoBean>>() {
                }.getType();
                SocketBaseBean<MatchVideoBean> videoBeanSocketBean = gson.fromJson(text, type);
                MatchVideoBean videoBean = videoBeanSocketBean.getData();
                EventBus.getDefault().post(videoBean);
                break;
            case "live.call":
                type = new TypeToken<SocketBaseBean<LiveCallBean>>() {
                }.getType();
                SocketBaseBean<LiveCallBean> liveCallBeanSocket = gson.fromJson(text, type);
                LiveCallBean liveCallBean = liveCallBeanSocket.getData();
                EventBus.getDefault().post(liveCallBean);
                break;
            case "live.close":
                type = new TypeToken<SocketBaseBean<LiveCloseSocketBean>>() {
                }.getType();
                SocketBaseBean<LiveCloseSocketBean> closeSocketBean = gson.fromJson(text, type);
                LiveCloseSocketBean liveCloseSocketBean = closeSocketBean.getData();
                if (liveCloseSocketBean != null) {
                    EventBus.getDefault().post(liveCloseSocketBean);
                }
                break;
            // Like chat messages, system messages also post an UnReadMsgUpdateEvent.
            case "system.msg":
                type = new TypeToken<SocketBaseBean<SystemMessageSocketBean>>() {
                }.getType();
                SocketBaseBean<SystemMessageSocketBean> messageBeanSocketBean = gson.fromJson(text, type);
                SystemMessageSocketBean systemMessageSocketBean = messageBeanSocketBean.getData();
                EventBus.getDefault().post(systemMessageSocketBean);
                UnReadMsgUpdateEvent messageUpdateEvent = new UnReadMsgUpdateEvent();
                EventBus.getDefault().post(messageUpdateEvent);
                break;
            case "recommend.video":
                type = new TypeToken<SocketBaseBean<RecommendBean>>() {
                }.getType();
                SocketBaseBean<RecommendBean> recommendBeanSocketBean = gson.fromJson(text, type);
                RecommendBean recommendBean = recommendBeanSocketBean.getData();
                EventBus.getDefault().post(recommendBean);

                break;
            // Stores the lottery URL under "lottery_url" before posting the inner DataBean, so a
            // subscriber can read the saved value.
            case "activity.lottery":
                type = new TypeToken<SocketBaseBean<LotteryBean>>() {
                }.getType();
                SocketBaseBean<LotteryBean> lotteryBeanSocketBean = gson.fromJson(text, type);
                LotteryBean lotteryBean = lotteryBeanSocketBean.getData();
                LotteryBean.DataBean data1 = lotteryBean.getData();
                UserPreferenceUtil.getInstance().putString("lottery_url", data1.getUrl());
                EventBus.getDefault().post(data1);
                break;
            // Only the code "400" acts. It opens the login screen from the application context.
            // NEW_TASK is required to start an activity from a non-activity context, and
            // CLEAR_TASK clears the existing task so that the login screen becomes its only
            // activity.
            case "connect.login_error":
                type = new TypeToken<SocketBaseBean<BaseBean>>() {
                }.getType();
                SocketBaseBean<BaseBean> loginErrorBean = gson.fromJson(text, type);
                BaseBean baseBean = loginErrorBean.getData();
                if (baseBean != null) {
                    String code = baseBean.getCode();
                    if ("400".equals(code)) {
                        Intent intent = new Intent(MyApplication.getAppContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getAppContext().startActivity(intent);
                    }
                }
                break;

            case "livepk.end":
                type = new TypeToken<SocketBaseBean<PkEndBean>>() {
                }.getType();
                SocketBaseBean<PkEndBean> pkEndBeanSocketBean = gson.fromJson(text, type);
                PkEndBean pkEndBean = pkEndBeanSocketBean.getData();
                EventBus.getDefault().post(pkEndBean);
                break;

            case "livegame.gift":
                type = new TypeToken<SocketBaseBean<GameGiftSocketBean>>() {
                }.getType();
                SocketBaseBean<GameGiftSocketBean> giftSocket = gson.fromJson(text, type);
                GameGiftSocketBean gameGiftSocketBean = giftSocket.getData();
                EventBus.getDefault().post(gameGiftSocketBean);

                break;

            case "livepk.gift":
                type = new TypeToken<SocketBaseBean<PkSendGiftBean>>() {
                }.getType();
                SocketBaseBean<PkSendGiftBean> pkGiftSocket = gson.fromJson(text, type);
                PkSendGiftBean sendGiftBean = pkGiftSocket.getData();
                EventBus.getDefault().post(sendGiftBean);
                break;
            case "livepk.timeout":
                type = new TypeToken<SocketBaseBean<PkTimeOutBean>>() {
                }.getType();
                SocketBaseBean<PkTimeOutBean> pkTimeOutSocket = gson.fromJson(text, type);
                PkTimeOutBean pkTimeOutBean = pkTimeOutSocket.getData();
                EventBus.getDefault().post(pkTimeOutBean);
                break;

            case "live.heart":
                type = new TypeToken<SocketBaseBean<LiveHeartBean>>() {
                }.getType();
                SocketBaseBean<LiveHeartBean> liveHeartBeanSocketBean = gson.fromJson(text, type);
                LiveHeartBean liveHeartBean = liveHeartBeanSocketBean.getData();
                if (liveHeartBean != null) {
                    EventBus.getDefault().post(liveHeartBean);
                }
                break;

            case "livegame.close":
                type = new TypeToken<SocketBaseBean<LiveGameCloseSocketBean>>() {
                }.getType();
                SocketBaseBean<LiveGameCloseSocketBean> liveGameCloseSocketBean = gson.fromJson(text, type);
                LiveGameCloseSocketBean gameCloseSocketBean = liveGameCloseSocketBean.getData();
                if (gameCloseSocketBean != null) {
                    EventBus.getDefault().post(gameCloseSocketBean);
                }

                break;

            case "livepk.refuse":
                type = new TypeToken<SocketBaseBean<PkRefuseBean>>() {
                }.getType();
                SocketBaseBean<PkRefuseBean> pkRefuseSocket = gson.fromJson(text, type);
                PkRefuseBean pkRefuseBean = pkRefuseSocket.getData();
                EventBus.getDefault().post(pkRefuseBean);
                break;

            case "livegame.leave":
                type = new TypeToken<SocketBaseBean<LeaveRoomSocketBean>>() {
                }.getType();
                SocketBaseBean<LeaveRoomSocketBean> leaveRoomSocket = gson.fromJson(text, type);
                LeaveRoomSocketBean leaveRoomBean = leaveRoomSocket.getData();
                EventBus.getDefault().post(leaveRoomBean);

                break;
            case "livegame.join":
                type = new TypeToken<SocketBaseBean<JoinRoomSocketBean>>() {
                }.getType();
                SocketBaseBean<JoinRoomSocketBean> joinRoomSocket = gson.fromJson(text, type);
                JoinRoomSocketBean joinRoomBean = joinRoomSocket.getData();
                EventBus.getDefault().post(joinRoomBean);
                break;

            case "recommend.wx":
                type = new TypeToken<SocketBaseBean<WxRecommendBean>>() {
                }.getType();
                SocketBaseBean<WxRecommendBean> wxRecommendBeanSocketBean = gson.fromJson(text, type);
                WxRecommendBean wxRecommendBean = wxRecommendBeanSocketBean.getData();
                EventBus.getDefault().post(wxRecommendBean);
                break;

            case "livegame.message":
                type = new TypeToken<SocketBaseBean<GameMessageSocketBean>>() {
                }.getType();
                SocketBaseBean<GameMessageSocketBean> messageGameSocket = gson.fromJson(text, type);
                GameMessageSocketBean messageGameBean = messageGameSocket.getData();
                EventBus.getDefault().post(messageGameBean);
                break;

            case "livegame.popularity":
                type = new TypeToken<SocketBaseBean<GameLivePopBean>>() {
                }.getType();
                SocketBaseBean<GameLivePopBean> popGameSocket = gson.fromJson(text, type);
                GameLivePopBean popGameBean = popGameSocket.getData();
                EventBus.getDefault().post(popGameBean);
                break;
            case "livegame.barrage":
                type = new TypeToken<SocketBaseBean<DanMuBean>>() {
                }.getType();
                SocketBaseBean<DanMuBean> danMuSocketBean = gson.fromJson(text, type);
                DanMuBean danMuBean = danMuSocketBean.getData();
                EventBus.getDefault().post(danMuBean);
                break;
            case "livepk.agree":
                type = new TypeToken<SocketBaseBean<PkCreateBean>>() {
                }.getType();
                SocketBaseBean<PkCreateBean> pkCreateSocketBean = gson.fromJson(text, type);
                PkCreateBean pkCreateBean = pkCreateSocketBean.getData();
                EventBus.getDefault().post(pkCreateBean);
                break;
            case "livepk.send":
                type = new TypeToken<SocketBaseBean<PkResponseBean>>() {
                }.getType();
                SocketBaseBean<PkResponseBean> responseSocketBean = gson.fromJson(text, type);
                PkResponseBean responseBean = responseSocketBean.getData();
                EventBus.getDefault().post(responseBean);
                break;
            case "game.send":
                type = new TypeToken<SocketBaseBean<SendGameSocketBean>>() {
                }.getType();
                SocketBaseBean<SendGameSocketBean> sendGameSocketBean = gson.fromJson(text, type);
                SendGameSocketBean gameSocketBean = sendGameSocketBean.getData();
                EventBus.getDefault().post(gameSocketBean);
                break;
        }
    }


    /**
     * Sets the room id and restarts the single runnable at once with post. Calling it for another
     * room moves the heartbeat to that room instead of running two loops.
     */
    public void sendLiveHeart(String roomId) {
        if (roomLiveHeartRunnable == null) {
            roomLiveHeartRunnable = new RoomLiveHeartRunnable();
        }
        roomLiveHeartRunnable.setRoomId(roomId);
        handler.removeCallbacks(roomLiveHeartRunnable);
        handler.post(roomLiveHeartRunnable);

    }

    /**
     * Stops the heartbeat only if it is still reporting this room, so closing a room that has
     * already been replaced leaves the new room's heartbeat running. roomId must not be null,
     * since equals is called on it.
     */
    public void closeLiveHeart(String roomId) {
        if (roomLiveHeartRunnable != null && roomId.equals(roomLiveHeartRunnable.getRoomId())) {
            handler.removeCallbacks(roomLiveHeartRunnable);
        }
    }

    /**
     * Sends on the URL that register last built, and prints any exception instead of passing it to
     * the caller.
     */
    public void sendMessageToServer(String text) {
        try {
            RxWebSocket.send(url, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //直播间心跳
    private void sendRoomLiveHeart(String roomId) {
        // Builds {"type":"live.heart","data":{"room_id":roomId}}. If a put fails, the exception is
        // printed and whatever was built so far is still sent.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            jsonObject.put("type", "live.heart");
            jsonData.put("room_id", roomId);
            jsonObject.put("data", jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageToServer(jsonObject.toString());

        // The same heartbeat is also posted over HTTP. A request failure, or a reply whose code is
        // not "0", posts SendRoomHeartFailEvent so that subscribers can react.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object data) {
                EventBus.getDefault().post(new SendRoomHeartFailEvent());
            }

            @Override
            public void onSuccess(Object data) {
                // The success payload is cast to a String and parsed as a BaseBean, so only its
                // code field is checked here.
                String json = (String) data;
                BaseBean resultBean = gson.fromJson(json, BaseBean.class);
                if (!("0".equals(resultBean.getCode()))) {
                    EventBus.getDefault().post(new SendRoomHeartFailEvent());
                }
            }
        }, "post", params, "api/Room.Live/heart");

    }


    /**
     * Disposes the socket subscription if it is still live, then clears every pending Handler
     * callback, which stops both the ping and the room heartbeat.
     */
    public void unregister() {
        Disposable disposable = socketDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
