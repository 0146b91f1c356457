/*
 * Runs a one-on-one video call: reads the match info and RTC token from the launching intent, sets
 * up the RTC engine and joins its media room, then tells the server about the join once the first
 * remote user shows up, with retries. Heartbeat events from the server set the elapsed and
 * remaining time counters, which tick on a shared Handler. When time runs out or the user confirms
 * quitting, the close API is called and finish() releases the engine and opens a detail screen
 * chosen by role. Socket text and gift events arrive through EventBus and are added to one message
 * list. initView must run initUI and setMatchUserInfo before the engine setup, because that setup
 * reads mIsAnchor and the containers and icons.
 */
package com.velbevo.sns.activity.rtc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGAImageView;
import com.ss.bytertc.engine.RTCEngine;
import com.ss.bytertc.engine.RTCRoomConfig;
import com.ss.bytertc.engine.UserInfo;
import com.ss.bytertc.engine.VideoCanvas;
import com.ss.bytertc.engine.VideoStreamDescription;
import com.ss.bytertc.engine.data.AudioPlaybackDevice;
import com.ss.bytertc.engine.data.CameraId;
import com.ss.bytertc.engine.data.MuteState;
import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.data.StreamIndex;
import com.ss.bytertc.engine.data.VideoFrameInfo;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler;
import com.umeng.analytics.MobclickAgent;
import com.velbevo.sns.R;
import com.velbevo.sns.activity.AccountDetailAcitivity;
import com.velbevo.sns.activity.ChargeActivity;
import com.velbevo.sns.activity.CommissionDetailActivity;
import com.velbevo.sns.activity.PersonalCenterActivity;
import com.velbevo.sns.adapter.LiveMessageAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.ChargePackageBean;
import com.velbevo.sns.bean.CoinBean;
import com.velbevo.sns.bean.GiftBean;
import com.velbevo.sns.bean.GiftSocketBean;
import com.velbevo.sns.bean.LiveHeartBean;
import com.velbevo.sns.bean.LiveIMMsg;
import com.velbevo.sns.bean.MatchSuccessInfo;
import com.velbevo.sns.bean.MessageSocketBean;
import com.velbevo.sns.bean.SocketBaseBean;
import com.velbevo.sns.bean.UserBaseBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.socket.RxWebSocketUtils;
import com.velbevo.sns.utils.AppExecutors;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.GiftListUtils;
import com.velbevo.sns.utils.GiftSVGAnimUtils;
import com.velbevo.sns.utils.ScreenUtil;
import com.velbevo.sns.utils.TimeUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.utils.bar.StatusBarUtil;
import com.velbevo.sns.view.CircleImageView;
import com.velbevo.sns.view.MaxListView;
import com.velbevo.sns.view.MessageDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RTCRoomActivity extends BaseActivity {
    /**
     * Caps calls to the join API. rejoinCount is raised before each check, so attempts 1, 2 and 3
     * run and the third failure ends the activity.
     */
    private static final int MAX_REJOIN_COUNT = 3;
    CircleImageView ivHead;
    TextView tvNickname;
    TextView tvFollowBtn;
    TextView tvGold;
    TextView tvCharge;
    TextView tvTotalTime;
    TextView tvTimeRemain;
    SVGAImageView svgaImageView;
    // 私信聊天
    MaxListView lvMessage;
    EditText etChat;
    ConstraintLayout conMain;
    /**
     * Filled by the first onUserJoined callback. Once it is non-empty, later joins no longer post
     * the server join.
     */
    private String firstUserId;
    private MatchSuccessInfo matchSuccessInfo; // 匹配成功后用户信息
    /**
     * Shared by the elapsed-time, remaining-time and local-close runnables, so onDestroy can clear
     * all of them at once. It is created lazily from EventBus MAIN callbacks, which binds it to
     * the main looper.
     */
    private Handler timeHandler;
    private TotalTimeRunnable totalTimeRunnable;
    private RemainTimeRunnable remainTimeRunnable;
    private JoinRoomRunnable joinRoomRunnable;
    /**
     * Seconds left in the call. Heartbeats overwrite it and RemainTimeRunnable lowers it by one
     * each second.
     */
    private int remainTime;
    private MessageDialog quitConfirmDialog;
    /**
     * Read by initRoomParams to choose close_type, so it must be set before closeLive builds its
     * parameters.
     */
    private boolean isCloseByHand; // 是否手动关闭直播
    /**
     * True while the local preview is in the large remote container and the remote video is in the
     * small self container.
     */
    private boolean isChangeSelfVideo;
    /**
     * Counts calls to JoinRoomRunnable.run, including the first one, and is compared with
     * MAX_REJOIN_COUNT in both run and joinRoomFail.
     */
    private int rejoinCount;
    private boolean joinSuccess;
    /**
     * Used only for the join-room runnable and its retries. It is created with the activity, so it
     * posts to the main thread.
     */
    private Handler handler = new Handler();
    private ChargePackageBean chargePackageBean;
    /**
     * Backs the adapter for the chat and gift list. It stays null until setTextMsgList runs at the
     * end of initView.
     */
    private List<LiveIMMsg> messageList;
    private LiveMessageAdapter adapter;
    private boolean isFollowed; // 关注状态
    private LiveIMMsg roomTipsMsg; // 房间提示

    /**
     * The engine instance. finish() sets it to null, and that null is how repeated finish calls
     * are detected.
     */
    private RTCEngine mInstance;

    private FrameLayout mSelfContainer, mRemoteContainer;
    private ImageView mAudioIv, mVideoIv;

    private String mUserId;
    private String mToUserId; // 聊天对象
    private String mRoomId;
    private String mRtcToken;
    /**
     * Set from the first rendered remote frame and used again whenever changeSelfVideo swaps the
     * containers.
     */
    private String mRemoteUserId; // 远端用户id

    private boolean mIsAnchor; // 是否主播
    private CameraId mCameraID = CameraId.CAMERA_ID_FRONT; // 默认使用前置摄像头
    private boolean mIsSpeakerPhone = true; // 默认使用扬声器
    private boolean mIsMuteAudio = false; // 默认不关闭音频
    private boolean mIsMuteVideo = false; // 默认不关闭视频

    /**
     * The extra keys must match what initView reads. The match info is read back with
     * getSerializableExtra and cast, so the object put here must be Serializable.
     */
    public static void startActivity(Context context, String rtcToken, MatchSuccessInfo matchSuccessInfo) {
        Intent intent = new Intent(context, RTCRoomActivity.class);
        intent.putExtra("rtc_token", rtcToken);
        intent.putExtra("matchInfo", matchSuccessInfo);
        context.startActivity(intent);
    }

    /**
     * One try at the server-side join. Retries re-post the same instance through joinRoomFail,
     * which uses the joinRoomRunnable field.
     */
    private class JoinRoomRunnable implements Runnable {

        @Override
        public void run() {
            // The count goes up even when the join is skipped, so a run after success or after the
            // cap does nothing except count.
            rejoinCount++;
            if (!joinSuccess && rejoinCount <= MAX_REJOIN_COUNT) {
                joinRoom();
            }
        }

        /**
         * Posts room_id and close_type to the join endpoint. A code of "0" counts as success; any
         * other code or a network failure goes to joinRoomFail.
         */
        private void joinRoom() {
            NetRequest.getInstance().loadNetData(new CallBack() {
                @Override
                public void onFail(Object message) {
                    joinRoomFail("加入房间失败");
                }

                @Override
                public void onSuccess(Object result) {
                    BaseBean baseBean = new Gson().fromJson((String) result, BaseBean.class);
                    if ("0".equals(baseBean.getCode())) {
                        joinSuccess = true;
                        // updateRemoteUserViews changes the message list and its views, so it is
                        // sent to the main-thread executor and not run inside the network
                        // callback.
                        Executor executor = new AppExecutors("MAIN_THREAD").mainThread();
                        executor.execute(() -> updateRemoteUserViews());
                        analyzeJoinRoomSuccess();
                    } else {
                        joinRoomFail(baseBean.getMsg());
                    }
                }
            }, "post", initRoomParams(), "api/Room.Live/joinRoom");
        }
    }

    /**
     * Makes a new runnable and stores it so that joinRoomFail can re-post the same one after a
     * delay.
     */
    private void postJoinRoomRunnable() {
        joinRoomRunnable = new JoinRoomRunnable();
        handler.post(joinRoomRunnable);
    }

    /**
     * Removing before posting keeps only one elapsed-time chain alive. Without it, each heartbeat
     * would add another chain and the clock would count faster.
     */
    private void postTotalTimeRunnable() {
        if (totalTimeRunnable == null) {
            totalTimeRunnable = new TotalTimeRunnable();
        }
        if (timeHandler == null) {
            timeHandler = new Handler();
        }
        timeHandler.removeCallbacks(totalTimeRunnable);
        timeHandler.post(totalTimeRunnable);
    }

    /**
     * Elapsed call seconds shown on the next tick. Each heartbeat replaces it with the server's
     * total_time.
     */
    private int totalTime = 1;
    /**
     * Shows the current elapsed value and then adds one. With totalTime = 65 the label shows 65
     * seconds now and 66 a second later.
     */
    private class TotalTimeRunnable implements Runnable {

        @Override
        public void run() {
            String str = TimeUtils.getInstance().secondsToHMS(totalTime);
            tvTotalTime.setText("已经通话时长：" + str);
            totalTime++;
            // Clearing its own pending copy first keeps at most one scheduled tick, even if the
            // runnable was also posted from outside.
            timeHandler.removeCallbacks(this);
            timeHandler.postDelayed(this, 1000);
        }
    }

    /**
     * Saves the new remaining time and restarts the countdown from it, taking out any tick already
     * queued so only one countdown runs.
     */
    private void updateTimeRemainView(int remainTime) {
        this.remainTime = remainTime;
        if (remainTimeRunnable == null) {
            remainTimeRunnable = new RemainTimeRunnable();
        }
        if (timeHandler == null) {
            timeHandler = new Handler();
        }
        timeHandler.removeCallbacks(remainTimeRunnable);
        timeHandler.post(remainTimeRunnable);
    }

    /**
     * Counts down once per second. With remainTime = 3 it shows 3, 2 and 1 over three ticks; on
     * the fourth tick the value is 0, so it stops rescheduling and sets a local close for 10
     * seconds later.
     */
    private class RemainTimeRunnable implements Runnable {

        @Override
        public void run() {
            if (remainTime > 0) {
                int min = remainTime / 60;
                int second = remainTime % 60;
                String time = TimeUtils.getInstance().secondsToHMS(remainTime);
                tvTimeRemain.setText("剩余通话时长：" + time);
                remainTime --;
                timeHandler.removeCallbacks(this);
                timeHandler.postDelayed(this, 1000);
                // A positive tick cancels a pending local close, so a heartbeat that brings back
                // remaining time stops the shutdown that is waiting.
                if (localCloseRunnable != null) {
                    timeHandler.removeCallbacks(localCloseRunnable);
                }
            } else {
                if (timeHandler != null) {
                    // Ends the activity locally after a grace period, without calling the close
                    // API, in case no heartbeat arrives to close the room.
                    localCloseRunnable = new LocalCloseRunnable();
                    timeHandler.postDelayed(localCloseRunnable, 10000);
                }
            }
        }
    }

    private LocalCloseRunnable localCloseRunnable;

    /**
     * Calls finish() directly; the engine release and the detail screen come from finish() itself.
     */
    private class LocalCloseRunnable implements Runnable {

        @Override
        public void run() {
            finish();
        }
    }

    /**
     * Heartbeat from the socket. Status "2" ends the call at once; status "1" resets both counters
     * to the server's values. total_time and surplus_time must be decimal integer strings, because
     * Integer.parseInt throws on anything else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveHeart(LiveHeartBean liveHeartBean) {
        String status = liveHeartBean.getStatus();
        if ("2".equals(status)) { // 直播关闭
            finish();
        } else if ("1".equals(status)) {
            totalTime = Integer.parseInt(liveHeartBean.getTotal_time());
            postTotalTimeRunnable();
            int surplusTime = Integer.parseInt(liveHeartBean.getSurplus_time());
            remainTime = surplusTime;
            // If the server reports no time left, the close API is called right away instead of
            // waiting for the 10-second local close.
            if (remainTime <= 0) {
                closeLive();
            } else {
                updateTimeRemainView(remainTime);
            }
        }
    }

    /**
     * The back key does not leave directly; it opens the quit confirmation, and the hang-up button
     * uses the same path.
     */
    @Override
    public void onBackPressed() {
        initiativeBack();
    }

    public void initiativeBack() {
        showQuitConfirmDialog();
    }

    /**
     * The dialog is built once and reused. Confirming it marks the close as manual and then calls
     * the close API.
     */
    public void showQuitConfirmDialog() {
        if (quitConfirmDialog == null) {
            quitConfirmDialog = new MessageDialog(this, getString(R.string.quit_current_call_confirm_message), true);
            quitConfirmDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    quitConfirmDialog.dismiss();
                    isCloseByHand = true;
                    closeLive();
                }
            });
        }
        quitConfirmDialog.show();
    }

    /**
     * The result is only used to hide the loading dialog and show the end toast. The call ends
     * locally whether the server accepts the close or not.
     */
    public void closeLive() {
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object message) {
                hideLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), "通话结束");
                finish();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), "通话结束");
                finish();
            }
        }, "post", initRoomParams(), "api/Room.Live/close");
    }

    private void updateRemoteUserViews() {
        addRoomTips();
    }

    /**
     * Adds a type "3" tip entry only when the config holds a non-empty roomTips string, and only
     * then shows the list.
     */
    private void addRoomTips() {
        String roomTips = ConfigPreferenceUtil.getInstance().getString("roomTips", "");
        if (!TextUtils.isEmpty(roomTips)) {
            roomTipsMsg = new LiveIMMsg();
            roomTipsMsg.setType("3");
            roomTipsMsg.setMessage(roomTips);
            messageList.add(roomTipsMsg);
            adapter.notifyDataSetChanged();
            lvMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Analytics event for a successful server join, with the same uid, roomId and channelId keys
     * as the failure event.
     */
    private void analyzeJoinRoomSuccess() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", mUserId);
        params.put("roomId", mRoomId);
        params.put("channelId", mRtcToken);
        MobclickAgent.onEvent(getApplicationContext(), "join_room_success", params);
    }

    private void analyzeJoinRoomFail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", mUserId);
        params.put("roomId", mRoomId);
        params.put("channelId", mRtcToken);
        MobclickAgent.onEvent(getApplicationContext(), "join_room_fail", params);
    }

    /**
     * With rejoinCount at 1 or 2 it retries after 2 seconds. At 3 it logs the failure event, shows
     * the server or fallback message, and ends the activity.
     */
    private void joinRoomFail(String message) {
        if (rejoinCount >= MAX_REJOIN_COUNT) {
            analyzeJoinRoomFail();
            ToastUtils.showToast(getApplicationContext(), message);
            finish();
            return;
        }
        handler.postDelayed(joinRoomRunnable, 2000);
    }

    /**
     * Shared by the join and close calls. close_type is "0" only after the user confirmed
     * quitting, and "1" in every other case.
     */
    private HashMap<String, String> initRoomParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", mRoomId);
        params.put("close_type", isCloseByHand ? "0" : "1"); // 0-手动 1-通话时间结束
        return params;
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Reads the token and match info, then sets up in this order: views, partner info (which also
     * sets mIsAnchor), engine and room, then the message list. A missing match info or data object
     * returns early, leaving the engine uncreated.
     */
    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        Intent intent = getIntent();
        mRtcToken = intent.getStringExtra("rtc_token");
        matchSuccessInfo = (MatchSuccessInfo) intent.getSerializableExtra("matchInfo");
        if (matchSuccessInfo == null) return;
        MatchSuccessInfo.DataBean data = matchSuccessInfo.getData();
        if (data == null) return;
        isFollowed = "1".equals(data.getRelationAttention());
        mRoomId = data.getRoomId();
        mUserId = UserPreferenceUtil.getInstance().getString("user_uid", "");
        Log.i("xiaox", "roomId = " + mRoomId + ", userId = " + mUserId);
        Log.i("xiaox", "rtcToken present = " + !TextUtils.isEmpty(mRtcToken));
        initUI();
        setMatchUserInfo();
        initEngineAndJoinRoom(mUserId, mRtcToken);
        setTextMsgList();
    }

    /**
     * The list starts hidden and is shown when the first entry arrives. The send action hides the
     * keyboard, clears the box and posts only non-empty text; returning true uses up the action
     * even for empty text.
     */
    private void setTextMsgList() {
        messageList = new ArrayList<>();
        adapter = new LiveMessageAdapter(this, messageList);
        lvMessage.setListViewHeight(DpPxConversion.getInstance().dp2px(this, 190));
        lvMessage.setAdapter(adapter);
        lvMessage.setVisibility(View.GONE);
        etChat.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                ScreenUtil.hideSoftInput(RTCRoomActivity.this);
                String chatMsg = view.getText().toString();
                if (!TextUtils.isEmpty(chatMsg)) {
                    etChat.setText("");
                    onTextSend(chatMsg);
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Sends a chat line to the partner. On success the reply carries the new coin balance, which
     * updates the gold label.
     */
    private void onTextSend(final String msg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", mRoomId);
        params.put("to_uid", mToUserId);
        params.put("message", msg);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                Log.i("xiaox", "msg su = " + result);
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<CoinBean>>() {}.getType();
                BaseBean<CoinBean> coinBean = gson.fromJson((String) result, type);
                if ("0".equals(coinBean.getCode())) {
                    CoinBean data = coinBean.getData();
                    if (data == null) return;
                    String coin = data.getCoin();
                    if (TextUtils.isEmpty(coin)) return;
                    tvGold.setText(coin + "金币");
                } else {
                    ToastUtils.showToast(getApplicationContext(), coinBean.getMsg());
                }
            }

            @Override
            public void onFail(Object failMsg) {
                ToastUtils.showToast(getApplicationContext(), "发送失败，请重试！");
                // Puts the failed text back only if the box is still empty, so text typed since
                // then is not overwritten.
                if (TextUtils.isEmpty(etChat.getText())) {
                    etChat.setText(msg);
                }
            }
        }, "post", params, "api/Room.message/sendText");
    }

    /**
     * userType "2" makes this user the anchor. The anchor sees the match's fromUser and the other
     * role sees toUser, so the header always shows the other side. mIsAnchor must be set here
     * before the engine setup reads it.
     */
    public void setMatchUserInfo() {
        String userType = UserPreferenceUtil.getInstance().getString("userType", "1");
        mIsAnchor = !TextUtils.isEmpty(userType) && "2".equals(userType);
        UserBaseBean userBaseBean = mIsAnchor ? matchSuccessInfo.getFromUser() : matchSuccessInfo.getToUser();
        if (userBaseBean == null) return;
        mToUserId = userBaseBean.getUid();
        Log.i("xiaox", "userType = " + userType + ", mIsAnchor = " + mIsAnchor + ", mToUserId = " + mToUserId);
        // The follow button shows only for a non-anchor who does not yet follow the partner.
        tvFollowBtn.setVisibility(mIsAnchor ? View.GONE : isFollowed ? View.GONE : View.VISIBLE);
        // The query string asks the image host for a version resized to 150 pixels high, with the
        // default head image used while loading and on error.
        Glide.with(this).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150")
                .placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(ivHead);
        tvNickname.setText(userBaseBean.getNickname());
        // Only the non-anchor side sees its coin balance and the charge entry, starting from the
        // cached coinNum value.
        if (!mIsAnchor) {
            String coinNum = UserPreferenceUtil.getInstance().getString("coinNum", "");
            tvGold.setText(coinNum + "金币");
            tvGold.setVisibility(View.VISIBLE);
            tvCharge.setVisibility(View.VISIBLE);
        } else {
            tvGold.setVisibility(View.GONE);
            tvCharge.setVisibility(View.GONE);
        }
        // Made here because it needs the room id and partner id. setGiftMessageList and sendGift
        // use it and assume it exists.
        giftUtil = new GiftListUtils(this, mRoomId, mToUserId);
        giftUtil.setGiftEventListener(dialogDimissListener);
        giftUtil.getGiftListFromServer();
    }

    /**
     * Gift dialog callbacks. Closing the dialog does nothing here, and the charge request opens
     * the charge screen.
     */
    private GiftListUtils.GiftEventListener dialogDimissListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void giftDialogDismiss() {

        }

        @Override
        public void charge() {
            Intent intent = new Intent(RTCRoomActivity.this, ChargeActivity.class);
            startActivity(intent);
        }
    };

    public void sendUserInfo() {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("toUid", mToUserId);
        startActivity(intent);
    }

    public GiftListUtils giftUtil;

    /**
     * Gift event from the socket. It closes any open gift dialog, adds a type "6" entry with a
     * count of 1, then looks for a matching animated gift to play. It stops early if the sender,
     * the recipient or the gift data is missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setGiftMessageList(GiftSocketBean socketBean) {
        giftUtil.dismissGiftDialog();
        UserBaseBean formUser = socketBean.getFromUser();
        if (formUser == null) {
            return;
        }
        LiveIMMsg message = new LiveIMMsg();
        String fName = formUser.getNickname();
        String fUid = formUser.getUid();
        message.setName(fName);
        message.setUid(fUid);

        UserBaseBean toUser = socketBean.getToUser();
        if (toUser == null) return;
        String toName = toUser.getNickname();
        String toUid = toUser.getUid();
        boolean toAnchor = false;
        if (!TextUtils.isEmpty(toUid)) {
            // The recipient is flagged as anchor only when it is this user and this user is the
            // anchor.
            toAnchor = toUid.equals(mUserId) && mIsAnchor;
        }
        message.setToName(toName);
        message.setToUid(toUid);
        message.setAnchorByToName(toAnchor);

        GiftSocketBean.DataBean socketBeanData = socketBean.getData();
        if (socketBeanData == null) return;
        String giftIcon = socketBeanData.getIcon();
        String giftName = socketBeanData.getName();
        message.setGiftIcon(giftIcon);
        message.setGiftName(giftName);
        message.setGiftCount(1);
        message.setType("6");
        messageList.add(message);
        adapter.notifyDataSetChanged();

        String giftId = String.valueOf(socketBean.getData().getGift_id());
        String giftURL = null;
        // Only gifts with giftType "1" are checked. The first whose requestId equals the event's
        // gift_id gives the SVGA URL. If none matches, no animation plays.
        for (GiftBean gift : giftUtil.getGiftList()) {
            String giftType = gift.getGiftType();
            if (!TextUtils.isEmpty(giftType) && giftType.equals("1")) {
                if (gift.getRequestId().equals(giftId)) {
                    giftURL = gift.getSvga();
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(giftURL)) {
            Log.i("xiaox", "giftURL = " + giftURL);
            GiftSVGAnimUtils.setSVGAnim(this, svgaImageView, giftURL);
        }
    }

    /**
     * Finds the two video containers and wires the controls. Hang-up goes through onBackPressed,
     * so it also asks for confirmation.
     */
    private void initUI() {
        mSelfContainer = findViewById(R.id.self_video_container);
        mRemoteContainer = findViewById(R.id.remote_video_0_container);

        findViewById(R.id.switch_camera).setOnClickListener(v -> onSwitchCameraClick());
        mAudioIv = findViewById(R.id.switch_local_audio);
        mVideoIv = findViewById(R.id.switch_local_video);
        findViewById(R.id.hang_up).setOnClickListener(v -> onBackPressed());
        mAudioIv.setOnClickListener(v -> updateLocalAudioStatus());
        mVideoIv.setOnClickListener(v -> updateLocalVideoStatus());
    }

    private void initEngineAndJoinRoom(String userId, String token) {
        /**
         * 获取 SDK
         * IRtcEngineEventHandler 中包含通话过程中所有的回调
         * 请在 {@link #mIRtcEngineEventHandler} 回调中处理 Callback。
         * */
        String rtcAppId = ConfigPreferenceUtil.getInstance().getString("rtc_app_id", "");
        // The app id comes from the cached config, and the engine reports to
        // mIrtcEngineEventHandler.
        mInstance = RTCEngine.create(getApplicationContext(), rtcAppId, mIRtcEngineEventHandler);

        VideoStreamDescription description = new VideoStreamDescription(360, 640, 15, 800, 0);
        mInstance.setVideoEncoderConfig(Collections.singletonList(description));

        // Until a remote frame arrives, the local preview fills the large remote container;
        // setRemoteView later moves it to the small one.
        setLocalRenderView(userId, mRemoteContainer); // 本地预览

        // 是否开启采集
        if (mIsAnchor) {
            mInstance.startVideoCapture();
            mInstance.startAudioCapture();
        } else {
            mIsMuteAudio = false;
            updateLocalAudioStatus();
            mIsMuteVideo = false;
            updateLocalVideoStatus();
        }

        RTCRoomConfig roomConfig = new RTCRoomConfig(
                RTCEngine.ChannelProfile.CHANNEL_PROFILE_COMMUNICATION,
                true,
                true,
                true);
        // The return code is only logged. The real join outcome arrives in onJoinRoomResult.
        int res = mInstance.joinRoom(token, mRoomId, UserInfo.create(userId, ""), roomConfig);
        Log.i("xiaox", "rtc initEngineAndJoinRoom: " + res);
        // Local audio is unmuted explicitly after the join for both roles. The flag and the audio
        // icon are reset to match.
        mIsMuteAudio = false;
        mInstance.muteLocalAudio(MuteState.MUTE_STATE_OFF);
        mAudioIv.setImageResource(R.mipmap.normal_audio);
    }

    /**
     * Builds a new TextureView each time and empties the container first, so the container never
     * holds more than one render view.
     */
    private void setLocalRenderView(String userId, FrameLayout videoContainer) {
        VideoCanvas canvas = new VideoCanvas();
        TextureView localTextureView = new TextureView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoContainer.removeAllViews();
        videoContainer.addView(localTextureView, params);
        canvas.renderView = localTextureView;
        canvas.uid = userId;
        canvas.isScreen = false;
        canvas.renderMode = 1;
        mInstance.setLocalVideoCanvas(StreamIndex.STREAM_INDEX_MAIN, canvas);
    }

    /**
     * Same steps as the local view, but bound to the remote user's main stream.
     */
    private void setRemoteRenderView(String userId, FrameLayout videoContainer) {
        TextureView remoteTextureView = new TextureView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoContainer.removeAllViews();
        videoContainer.addView(remoteTextureView, params);

        VideoCanvas canvas = new VideoCanvas();
        canvas.renderView = remoteTextureView;
        canvas.uid = userId;
        canvas.isScreen = false;
        canvas.renderMode = 1;
        mInstance.setRemoteVideoCanvas(userId, StreamIndex.STREAM_INDEX_MAIN, canvas);
    }

    /**
     * Called on the first remote frame. It moves the local preview into the small container and
     * the remote video into the large one.
     */
    private void setRemoteView(String remoteUid) {
        setLocalRenderView(mUserId, mSelfContainer);
        setRemoteRenderView(remoteUid, mRemoteContainer);
    }

    /**
     * The partner leaving ends the call, through finish(), which releases the engine.
     */
    private void removeRemoteView(String uid) {
        mRemoteContainer.removeAllViews();
        finish();
    }

    /**
     * Engine callbacks. Every UI change here goes through runOnUiThread or showAlertDialog, which
     * posts to the UI thread.
     */
    private IRTCEngineEventHandler mIRtcEngineEventHandler = new IRTCEngineEventHandler() {
        @Override
        public void onJoinRoomResult(String roomId, String uid, int result, int elapsed, int joinType) {
            super.onJoinRoomResult(roomId, uid, result, elapsed, joinType);
            Log.d("xiaox", "rtc onJoinRoomResult: " + uid);
            boolean success = result == 0;
            // 加入房间失败
            if (!success) {
                // Any result other than 0 is shown as an error dialog. The activity stays open.
                showAlertDialog(String.format(Locale.US, "error: %d", result));
            }
        }

        @Override
        public void onFirstRemoteVideoFrameRendered(RemoteStreamKey remoteKey, VideoFrameInfo videoFrameInfo) {
            super.onFirstRemoteVideoFrameRendered(remoteKey, videoFrameInfo);
            Log.d("xiaox", "rtc onFirstRemoteVideoFrame: " + remoteKey.toString());
            // Each first-frame callback records the sender and rebuilds both render views.
            mRemoteUserId = remoteKey.getUserId();
            runOnUiThread(() -> setRemoteView(mRemoteUserId));
        }

        @Override
        public void onUserJoined(UserInfo userInfo, int elapsed) {
            super.onUserJoined(userInfo, elapsed);
            Log.d("xiaox", "rtc onUserJoined: " + userInfo.getUid());
            // Only the first remote user to join starts the server-side join.
            if (TextUtils.isEmpty(firstUserId)) {
                firstUserId = String.valueOf(userInfo.getUid());
                postJoinRoomRunnable();
            }
        }

        @Override
        public void onUserLeave(String uid, int reason) {
            super.onUserLeave(uid, reason);
            Log.d("xiaox", "rtc onUserOffline: " + uid);
            runOnUiThread(() -> removeRemoteView(uid));
        }

        @Override
        public void onWarning(int warn) {
            super.onWarning(warn);
            Log.d("xiaox", "rtc onWarning: " + warn);
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            Log.d("xiaox", "rtc onError: " + err);
            showAlertDialog(String.format(Locale.US, "error: %d", err));
        }
    };

    /**
     * Swaps which container shows the local and remote video. It needs mRemoteUserId, which is set
     * by the first remote frame.
     */
    public void changeSelfVideo() {
        if (!isChangeSelfVideo) {
            isChangeSelfVideo = true;
            setLocalRenderView(mUserId, mRemoteContainer);
            setRemoteRenderView(mRemoteUserId, mSelfContainer);
        } else {
            isChangeSelfVideo= false;
            setLocalRenderView(mUserId, mSelfContainer);
            setRemoteRenderView(mRemoteUserId, mRemoteContainer);
        }
    }

    public void toCharge() {
        Intent intent = new Intent(this, ChargeActivity.class);
        startActivity(intent);
    }

    public void sendGift() {
        giftUtil.showGiftsDialog(false);
        giftUtil.setColor(R.color.chat_gift_dialog_color, R.drawable.live_gift_item_white_bg,
                R.color.white);
    }

    /**
     * Paging parameters: request id "0" and 20 rows per page.
     */
    private HashMap<String, String> initPackageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    /**
     * Flips between front and back camera and applies the new choice to the engine.
     */
    private void onSwitchCameraClick() {
        if (mCameraID.equals(CameraId.CAMERA_ID_FRONT)) {
            mCameraID = CameraId.CAMERA_ID_BACK;
        } else {
            mCameraID = CameraId.CAMERA_ID_FRONT;
        }
        mInstance.switchCamera(mCameraID);
    }

    /**
     * Flips between loudspeaker and earpiece output.
     */
    private void updateSpeakerStatus() {
        mIsSpeakerPhone = !mIsSpeakerPhone;
        mInstance.setAudioPlaybackDevice(mIsSpeakerPhone ?
                AudioPlaybackDevice.AUDIO_PLAYBACK_DEVICE_SPEAKERPHONE :
                AudioPlaybackDevice.AUDIO_PLAYBACK_DEVICE_EARPIECE);
    }

    /**
     * The flag is flipped first and then applied, so the engine state and the icon follow the new
     * value.
     */
    private void updateLocalAudioStatus() {
        mIsMuteAudio = !mIsMuteAudio;
        mInstance.muteLocalAudio(mIsMuteAudio ? MuteState.MUTE_STATE_ON : MuteState.MUTE_STATE_OFF);
        mAudioIv.setImageResource(mIsMuteAudio ? R.mipmap.mute_audio : R.mipmap.normal_audio);
    }

    /**
     * Video off stops camera capture entirely. Video on starts it again.
     */
    private void updateLocalVideoStatus() {
        mIsMuteVideo = !mIsMuteVideo;
        if (mIsMuteVideo) {
            mInstance.stopVideoCapture();
        } else {
            mInstance.startVideoCapture();
        }
        mVideoIv.setImageResource(mIsMuteVideo ? R.mipmap.mute_video : R.mipmap.normal_video);
    }

    /**
     * Posts to the UI thread, so engine callbacks on other threads can call it.
     */
    private void showAlertDialog(String message) {
        runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setPositiveButton("知道了", (dialog, which) -> dialog.dismiss());
            builder.create().show();
        });
    }

    /**
     * Follows the partner. On success the follow button is hidden; a server error shows the
     * returned message.
     */
    public void addAttention() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", mToUserId);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object message) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = new Gson().fromJson((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    tvFollowBtn.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", params, "api/User.Attention/add");
    }

    /**
     * Text message from the socket. Only messages for this room that are not "topic" are added.
     * Type "1" marks a sender who is the chat partner and "0" marks anyone else. toUid holds the
     * sender's uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTextMessage(SocketBaseBean<MessageSocketBean> bean) {
        MessageSocketBean socketMessageBean = bean.getData();
        MessageSocketBean.DataBean messageData = socketMessageBean.getData();
        if (mRoomId.equals(messageData.getRoom_id())) {
            String type = messageData.getType();
            // 排除发言话题消息
            if (!"topic".equals(type)) {
                LiveIMMsg msg = new LiveIMMsg();
                UserBaseBean fromInfo = socketMessageBean.getFromUser();
                String toUid = fromInfo.getUid();
                if (mToUserId.equals(toUid)) {
                    msg.setType("1");
                } else {
                    msg.setType("0");
                }
                msg.setName(socketMessageBean.getFromUser().getNickname());
                msg.setMessage(messageData.getMsg());
                messageList.add(msg);
                adapter.notifyDataSetChanged();
                lvMessage.setVisibility(View.VISIBLE);
            }
        }
        // This runs for every event, including ones from other rooms: it shows the list and
        // scrolls to its last entry.
        if (!lvMessage.isShown()) {
            lvMessage.setVisibility(View.VISIBLE);
        }
        lvMessage.setSelection(messageList.size() - 1);
    }

    /**
     * Removes every pending runnable from both handlers, which stops the timers, the local close
     * and any join retry. The engine is released in finish(), not here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Ends the activity, then closes the heartbeat socket, leaves and destroys the engine, clears
     * the callbacks, and opens the commission detail screen for an anchor or the account detail
     * screen for others.
     */
    @Override
    public void finish() {
        super.finish();
        // finish may be reached more than once; the engine is released on the first call
        if (mInstance == null) {
            return;
        }
        RxWebSocketUtils.getInstance().closeLiveHeart(mRoomId);
        mInstance.leaveRoom();
        /**
         * 销毁 {@link RTCEngine} 的单例实例。
         */
        RTCEngine.destroyEngine(mInstance);
        mIRtcEngineEventHandler = null;
        mInstance = null;
        if (mIsAnchor) {
            startActivity(this, CommissionDetailActivity.class);
        } else {
            startActivity(this, AccountDetailAcitivity.class);
        }
    }

    /**
     * Starts a screen by class from the given context, with no extras.
     */
    private void startActivity(Context context, Class<?> className) {
        Intent intent = new Intent();
        intent.setClass(context, className);
        context.startActivity(intent);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_room;
    }
}
