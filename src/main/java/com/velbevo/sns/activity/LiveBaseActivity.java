/*
 * Runs a one-to-one audio/video call screen: it reads the match from the intent, joins the media
 * channel, and registers the room with the server once the first remote user appears, retrying up
 * to three times. Heartbeat events delivered through EventBus then drive the call. The first
 * status "1" stops the 15-second connect timeout and opens the cancel delay, remaining seconds
 * decide the reminder or the close, and status "2" finishes. Subclasses supply layouts and views
 * through abstract methods and empty hooks. The class also handles gifts, game invites, the wx
 * contact purchase and MobclickAgent events, and finish runs its work only once.
 */
package com.velbevo.sns.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.io.agora.AGEventHandler;
import com.io.agora.ConstantsBeauty;
import com.umeng.analytics.MobclickAgent;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.ChargePackageBean;
import com.velbevo.sns.bean.GameBean;
import com.velbevo.sns.bean.GiftBean;
import com.velbevo.sns.bean.GiftSocketBean;
import com.velbevo.sns.bean.LiveCloseSocketBean;
import com.velbevo.sns.bean.LiveHeartBean;
import com.velbevo.sns.bean.MatchSuccessInfo;
import com.velbevo.sns.bean.SendGameBean;
import com.velbevo.sns.bean.SendGameSocketBean;
import com.velbevo.sns.bean.SendRoomHeartFailEvent;
import com.velbevo.sns.bean.UserBaseBean;
import com.velbevo.sns.bean.WechatBuyBean;
import com.velbevo.sns.bean.socket_bean.OnlineStatusEvent;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.socket.RxWebSocketUtils;
import com.velbevo.sns.utils.CallRingtoneUtils;
import com.velbevo.sns.utils.CleanLeakUtils;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.FileUtil;
import com.velbevo.sns.utils.GiftListUtils;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.MemoryStatisticsUtils;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.GameListDialog;
import com.velbevo.sns.view.GameReceivedDialog;
import com.velbevo.sns.view.MessageDialog;
import com.velbevo.sns.view.WechatDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 音视频通话父类
 */
public abstract class LiveBaseActivity extends AgoraBaseActivity implements AGEventHandler {

    public static final int TIMER_EXIT = 15;

    /**
     * Threshold in seconds (5 * 60 = 300). liveHeart compares surplus_time against it directly, so
     * at 300 or below the remaining-time reminder is shown.
     */
    public static final int REMAIN_TIME_REMINDER = 5 * 60;

    private String TAG = LiveBaseActivity.class.getSimpleName();
    /**
     * Channel name taken from the match info token; joined in initUIandEvent and attached to every
     * analytics event.
     */
    public String channelId = "";

    /**
     * Kept in a field so joinRoomFail can post the same runnable again for the next attempt.
     */
    private JoinRoomRunnable joinRoomRunnable;

    /**
     * Whether back press may open the quit dialog; read from the "canCancel" extra and set true
     * when the cancel timer finishes.
     */
    public boolean canCancel = true;
    /**
     * Delay parsed from config "live_close_time". It drops by one on each tick, so the toast in
     * initiativeBack shows the seconds still to wait. A non-numeric value throws inside
     * getBundleData's try and skips every assignment after it.
     */
    private int cancelSeconds;

    /**
     * This device's uid; used to ignore game invites this user sent.
     */
    private String userId;
    public String roomId = "";

    /**
     * "2" takes the anchor branch and anything else the ordinary-user branch; it defaults to "1"
     * when the preference is absent.
     */
    public String userType;
    /**
     * Uid of the first remote user to join the channel, set once in onUserJoined; only that user's
     * decoded video reaches setupRemoteVideo.
     */
    private String firstUserId;
    public MatchSuccessInfo matchSuccessInfo;
    public UserBaseBean matchUser;
    /**
     * Always the match's fromUser whatever the role; passed as the sender when a gift animation
     * plays.
     */
    private UserBaseBean user;

    /**
     * Set when the first remote user joins; an error reported before then marks the next success
     * as a rejoin in analytics.
     */
    private boolean isJoinChannelSuccess;
    private boolean isRejoinChannel;
    /**
     * Limits the join_channel_error event to one report per screen.
     */
    private boolean isFirstFail = true;

    private CountDownTimer cancelTimer;

    /**
     * Upper bound on join-room requests; rejoinCount is incremented at the start of each attempt,
     * so attempts 1 to 3 run and a fourth never does.
     */
    private final static int MAX_REJOIN_COUNT = 3;
    private int rejoinCount;

    /**
     * True only after the quit dialog's OK; it decides close_type in initRoomParams.
     */
    private boolean isCloseByHand;
    /**
     * Set by closeLive so that a server close push for the same call does not toast and finish a
     * second time.
     */
    private boolean isExitInitiative;

    public String roomType;
    public String toUid = "";

    /**
     * For ordinary users only: true when the match's fromUser has is_new_user "1".
     */
    public boolean isNewUserMySelft;

    private GameListDialog gameListDialog;
    private GameReceivedDialog gameReceivedDialog;
    /**
     * Measured heights passed to updateViewBottomMarginByDialogShow so subclasses can lift views
     * above the dialog.
     */
    private int gameListDialogHeight;
    private int gameReceivedDialogHeight;

    /**
     * Seconds reported by the latest heartbeat; totalTime is only updated for anchors.
     */
    private int remainTime;
    private int totalTime;

    /**
     * Cleared just before the game list dialog is dismissed to make room for the received dialog,
     * so its dismiss listener does not reset the margin; showGameListDialog sets it back to true.
     */
    public boolean isUpdateButtomMarginByDismiss = true;

    /**
     * Created with the activity, so it posts to the main thread. It carries join-room retries, and
     * onDestroy removes every pending callback so no retry runs after the screen is gone.
     */
    private Handler handler = new Handler();
    public CountDownTimer connectTimeOutTimer;

    /**
     * Set when the server's joinRoom returns code "0". It stops further retries, and liveHeart
     * ignores every heartbeat until it is set.
     */
    private boolean joinSuccess;
    /**
     * Set by the first status "1" heartbeat; finish opens the follow-up screen only when it is
     * true.
     */
    private boolean joinTogetherSuccess;

    /**
     * Guard that lets the body of finish run once, however many paths call it.
     */
    private boolean isFinish;

    /**
     * Makes the first status "1" heartbeat the only one that cancels the timeout, starts the
     * cancel timer and calls joinTogetherSuccess.
     */
    private boolean showJoinTogetherSuccess = true;

    /**
     * True when the match reports wx_buy "1"; the wx dialog's pay button then unlocks instead of
     * buying.
     */
    public boolean isBuyWx;
    public String wxStatus;
    public String wxCoin;

    /**
     * Forwards gift dialog dismissal to the onGiftDialogDismiss hook, and opens ChargeActivity
     * when the gift panel asks to recharge.
     */
    private GiftListUtils.GiftEventListener dialogDimissListener = new GiftListUtils.GiftEventListener() {

        @Override
        public void giftDialogDismiss() {
            onGiftDialogDismiss();
        }

        @Override
        public void charge() {
            Intent intent = new Intent(LiveBaseActivity.this, ChargeActivity.class);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before super.onCreate, so the call window is kept out of screenshots
        // and non-secure displays from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setShowDanmu(false);
        userId = UserPreferenceUtil.getInstance().getString("user_uid", "");
    }

    @Override
    public void layoutBefore() {
        super.layoutBefore();
        SystemUtils.keepScreenOn(this);
    }

    @Override
    protected void initUIandEvent() {
        // Order matters: the handler is added before joinChannel so no channel callback is missed,
        // and the engine is configured and local video set up before joining.
        event().addEventHandler(this);
        worker().configEngine(roomType, 1, ConstantsBeauty.VIDEO_PROFILES[3]);
        setupLocalVideo();
        worker().joinChannel(channelId, config().mUid);
        ToastUtils.showToast(getApplicationContext(), "对方正在加入，请耐心等待...");
        // 15-second limit for the other side to arrive; only the first status "1" heartbeat or
        // onDestroy cancels it, otherwise the screen finishes.
        startTimeOutCountDownTimer();
    }

    @Override
    protected void deInitUIandEvent() {
        // Leaves the channel recorded in the engine config, not the channelId field.
        String channel = config().mChannel;
        worker().leaveChannel(channel);
        event().removeEventHandler(this);
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // One try covers every read. If matchInfo is missing, for example, the first dereference
        // throws and channelId, roomId, matchUser and toUid keep their initial values.
        try {
            canCancel = getIntent().getBooleanExtra("canCancel", true);
            //是否可以取消随机匹配
            cancelSeconds = Integer.parseInt(ConfigPreferenceUtil.getInstance().getString("live_close_time", "0"));
            matchSuccessInfo = (MatchSuccessInfo) getIntent().getSerializableExtra("matchInfo");
            isBuyWx = "1".equals(matchSuccessInfo.getData().getWx_buy());
            wxStatus = matchSuccessInfo.getData().getWx_status();
            wxCoin = matchSuccessInfo.getData().getWx_coin();
            channelId = matchSuccessInfo.getData().getToken();
            roomId = matchSuccessInfo.getData().getRoomId();
            roomType = matchSuccessInfo.getData().getRoomType();
            userType = UserPreferenceUtil.getInstance().getString("userType", "1");
            // The peer depends on role: an anchor talks to fromUser and an ordinary user talks to
            // toUser, and toUid is always that peer's uid.
            if ("2".equals(userType)) {
                //主播
                matchUser = matchSuccessInfo.getFromUser();
            } else {
                //普通用户
                matchUser = matchSuccessInfo.getToUser();
                isNewUserMySelft = "1".equals(matchSuccessInfo.getFromUser().getIs_new_user());
            }
            user = matchSuccessInfo.getFromUser();
            toUid = matchUser.getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Uses matchUser as filled in getBundleData.
        setMatchUserInfo(matchUser);
        if ("2".equals(userType)) {
            //主播
            showAnchorLayout();
        } else {
            //普通用户
            showOrdinaryUserLayout();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // init UI and event handler
        initUIandEvent();
    }

    @Override
    public void initData() {
        super.initData();
        // Built with roomId and toUid from the bundle. bindGiftView lets the subclass attach its
        // views before the gift list request is sent.
        giftUtil = new GiftListUtils(this, roomId, toUid);
        giftUtil.setGiftEventListener(dialogDimissListener);
        bindGiftView();
        giftUtil.getGiftListFromServer();

        memoryStatisticsUtils = new MemoryStatisticsUtils(getApplicationContext());
        memoryStatisticsUtils.memoryAStatistics("join", roomId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only ordinary users fetch the package list; running it on every resume refreshes the
        // coin balance, for example after returning from ChargeActivity.
        if ("1".equals(userType)) {
            //普通用户，获取套餐信息
            getChargePackageList();
        }
    }

    private MemoryStatisticsUtils memoryStatisticsUtils;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Leaves the channel and cancels both timers. The handler cleanup drops a queued join
        // retry, and OnlineStatusEvent is posted last.
        deInitUIandEvent();
        releaseTimeOutTimer();
        releaseCancelTimer();

        CallRingtoneUtils.getInstance().releaseMediaPlayer();

        CleanLeakUtils.fixInputMethodManagerLeak(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().post(new OnlineStatusEvent());
    }

    private void startTimeOutCountDownTimer() {
        // 15000 ms total with 1000 ms ticks; the ticks do nothing and only onFinish acts, showing
        // a timeout toast and finishing.
        connectTimeOutTimer = new CountDownTimer(15 * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                ToastUtils.showToast(getApplicationContext(), "等待超时");
                finish();
            }
        }.start();
    }

    public GiftListUtils giftUtil;

    private void startCancelTimer() {
        // Runs only while cancelling is blocked and the delay is positive. For example,
        // live_close_time "10" gives a 10-second timer that counts cancelSeconds down and then
        // allows cancel; with canCancel already true or a delay of 0, no timer starts.
        if (!canCancel && cancelSeconds > 0) {
            //cancelSeconds（秒）时间后，可以取消
            cancelTimer = new CountDownTimer(cancelSeconds * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    cancelSeconds--;
                }

                @Override
                public void onFinish() {
                    canCancel = true;
                }
            }.start();
        }
    }

    /**
     * Cancels and nulls the timer so later calls do nothing; onDestroy and the first joined
     * heartbeat both call it.
     */
    private void releaseTimeOutTimer() {
        if (connectTimeOutTimer != null) {
            connectTimeOutTimer.cancel();
            connectTimeOutTimer = null;
        }
    }

    private void releaseCancelTimer() {
        if (cancelTimer != null) {
            cancelTimer.cancel();
            cancelTimer = null;
        }
    }

    /**
     * Posted once, from onUserJoined for the first remote user.
     */
    private void postJoinRoomRunnable() {
        joinRoomRunnable = new JoinRoomRunnable();
        handler.post(joinRoomRunnable);
    }

    private class JoinRoomRunnable implements Runnable {

        @Override
        public void run() {
            // Counts before checking. Attempt 1 or 2 failing schedules another run 2000 ms later,
            // attempt 3 failing ends the screen, and a run after joinSuccess does nothing.
            rejoinCount++;
            if (!joinSuccess && rejoinCount <= MAX_REJOIN_COUNT) {
                joinRoom();
            }
        }

        /**
         * 加入房间
         */
        private void joinRoom() {
            NetRequest.getInstance().loadNetData(new CallBack() {
                @Override
                public void onFail(Object result) {
                    joinRoomFail("加入房间失败");
                }

                @Override
                public void onSuccess(Object result) {
                    // The reply is parsed as a plain BaseBean; code "0" is success, and any other
                    // code goes to joinRoomFail with the server message.
                    BaseBean bean = new Gson().fromJson((String) result, BaseBean.class);
                    if ("0".equals(bean.getCode())) {
                        // Set before the UI hook is queued, so heartbeats arriving from now on are
                        // handled.
                        joinSuccess = true;
                        JoinRoomSuccessRunnable joinRoomSuccessRunnable = new JoinRoomSuccessRunnable();
                        runOnUiThread(joinRoomSuccessRunnable);

                        analyzeJoinRoomSuccess();
                    } else {
                        joinRoomFail(bean.getMsg());
                    }
                }
            }, "post", initRoomParams(), "api/Room.Live/joinRoom");
        }
    }

    private void joinRoomFail(String error) {
        // Example: the third failure has rejoinCount 3, so the screen logs join_room_fail, shows
        // the error and finishes; with 1 or 2 it retries after 2 seconds.
        if (rejoinCount >= MAX_REJOIN_COUNT) {
            analyzeJoinRoomFail();
            ToastUtils.showToast(getApplicationContext(), error);
            finish();
        } else {
            handler.postDelayed(joinRoomRunnable, 2000);
        }
    }

    private class JoinRoomSuccessRunnable implements Runnable {

        @Override
        public void run() {
            joinRoomSuccess();
        }
    }

    /**
     * Hook for subclasses, called on the UI thread once the server accepts the join.
     */
    public void joinRoomSuccess() {

    }

    /**
     * isExitInitiative is set before the request so a close push that arrives meanwhile is
     * ignored. The screen finishes whether the request succeeds or fails.
     */
    public void closeLive() {
        showLoadingDialog();
        isExitInitiative = true;
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), "通话结束");
                LiveBaseActivity.this.finish();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), "通话结束");
                LiveBaseActivity.this.finish();
            }
        }, "post", initRoomParams(), "api/Room.Live/close");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveClose(LiveCloseSocketBean bean) {
        // Only a close this side did not start shows the server note and finishes.
        if (!isExitInitiative) {
            //被动关闭
            ToastUtils.showToast(getApplicationContext(), bean.getNote());
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendRoomHeartFail(SendRoomHeartFailEvent event) {
        analyzeSendHeartFail();
    }

    /**
     * Shared by joinRoom and close. close_type is "0" when the user confirmed the quit dialog and
     * "1" otherwise, such as when time runs out.
     */
    private HashMap<String, String> initRoomParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("close_type", isCloseByHand ? "0" : "1");
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveHeart(LiveHeartBean bean) {
        try {
            if (joinSuccess) {
                String status = bean.getStatus();
                if ("2".equals(status)) {
                    //通话结束
                    finish();
                } else if ("1".equals(status)) {
                    joinTogetherSuccess = true;

                    // First joined heartbeat only: stop the connect timeout, start the cancel
                    // delay, then call the subclass hook.
                    if (showJoinTogetherSuccess) {
                        releaseTimeOutTimer();
                        startCancelTimer();
                        //一起加入成功

                        joinTogetherSuccess();
                        showJoinTogetherSuccess = false;
                    }

                    if ("2".equals(userType)) {
                        totalTime = Integer.valueOf(bean.getTotal_time());
                        updateTotalTime(totalTime);
                    }

                    remainTime = Integer.valueOf(bean.getSurplus_time());

                    if (remainTime <= 0) {
                        //通话时长到，结束通话
                        closeLive();
                    } else if (remainTime <= REMAIN_TIME_REMINDER) {
                        //剩余时长提醒
                        showTimeRemainReminderView();
                        updateTimeRemainView(remainTime);
                    } else {
                        hideTimeRemainRminderView();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook for subclasses, called once when the first status "1" heartbeat arrives.
     */
    public void joinTogetherSuccess() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playGiftAnimation(GiftSocketBean bean) {
        List<GiftBean> giftList = giftUtil.getGiftList();
        for (GiftBean gift : giftList) {
            String remoteGiftId = String.valueOf(bean.getData().getGift_id());
            if (gift.getRequestId().equals(remoteGiftId)) {
                giftUtil.startGiftAnimation(gift, user);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadAndExtractSuccess(BaseBean bean) {
        if ("0".equals(bean.getCode())) {
            String downloadUrl = bean.getMsg();
            List<GiftBean> giftList = giftUtil.getGiftList();
            for (GiftBean gift : giftList) {
                if (downloadUrl.equals(gift.getGiftData())) {
                    gift.setFilesFold(FileUtil.getFileFoldByDownloadUrl(gift.getRequestId(), downloadUrl));
                    gift.setZipFile(FileUtil.getZipFileByDownloadUrl(gift.getRequestId(), downloadUrl));
                    break;
                }
            }
        }
    }

    public abstract void bindGiftView();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGameSended(SendGameSocketBean sendGameSocketBean) {
        String fromUid = sendGameSocketBean.getFromUser().getUid();
        if (!userId.equals(fromUid)) {
            if (gameReceivedDialog == null) {
                gameReceivedDialog = new GameReceivedDialog(this, matchUser.getAvatar());
                gameReceivedDialog.setUserType(userType);
                gameReceivedDialog.setOnClickListener(new GameReceivedDialog.OnClickListener() {
                    @Override
                    public void receive(SendGameBean sendGame) {
                        agreePlayGame(sendGame);
                    }

                    @Override
                    public void refuse(SendGameBean sendGame) {
                        refusePlayGame(sendGame);
                    }
                });
                gameReceivedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        updateViewBottomMarginByDialogDismiss();
                    }
                });
            }
            SendGameBean sendGame = sendGameSocketBean.getData();
            gameReceivedDialog.setSendGame(sendGame);
            if (gameListDialog != null && gameListDialog.isShowing()) {
                isUpdateButtomMarginByDismiss = false;
                gameListDialog.dismiss();
            }
            gameReceivedDialog.show();

            gameReceivedDialogHeight = getDialogHeight(gameReceivedDialog);
            if (gameReceivedDialogHeight > 0) {
                updateViewBottomMarginByDialogShow(gameReceivedDialogHeight);
            }
        }
    }

    /**
     * 获取对话框高度
     */
    private int getDialogHeight(Dialog dialog) {
        // Measures the decor view with UNSPECIFIED specs, so the result is the content's wanted
        // height; callers skip the margin update when it is 0.
        View view = dialog.getWindow().getDecorView();
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);

        return view.getMeasuredHeight();
    }

    public abstract void showAnchorLayout();

    public abstract void showOrdinaryUserLayout();

    public abstract void setMatchUserInfo(UserBaseBean matchUser);

    /**
     * Hook for subclasses to attach local video; called from initUIandEvent before joining.
     */
    public void setupLocalVideo() {

    }

    /**
     * Hook for subclasses to show the remote stream; reached only for firstUserId.
     */
    public void setupRemoteVideo(int uid) {

    }

    @Override
    public void onBackPressed() {
        initiativeBack();
    }

    public void initiativeBack() {
        // While blocked, the toast shows the seconds left, e.g. cancelSeconds 8 gives "请在8秒后重试！".
        if (canCancel) {
            showQuitConfirmDialog();
        } else {
            ToastUtils.showToast(getApplicationContext(), "请在" + cancelSeconds + "秒后重试！");
        }
    }

    private MessageDialog quitConfirmDialog;

    public void showQuitConfirmDialog() {
        // Created once. OK marks the close as by hand before closeLive, so the server receives
        // close_type "0".
        if (quitConfirmDialog == null) {
            String quitTips = getString(R.string.quit_current_call_confirm_message);
            quitConfirmDialog = new MessageDialog(this, quitTips, true);
            quitConfirmDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quitConfirmDialog.dismiss();
                    isCloseByHand = true;
                    closeLive();
                }
            });
        }
        quitConfirmDialog.show();
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        // Video from any uid other than the first joined user is ignored; the subclass hook runs
        // on the UI thread.
        if (String.valueOf(uid).equals(firstUserId)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupRemoteVideo(uid);
                }
            });
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtil.error(TAG, "onJoinChannelSuccess");
    }

    @Override
    public void onUserOffline(final int uid, int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRemoteUserLeft(uid, reason);
            }
        });
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Only the first remote user starts the server join and the analytics; later joins change
        // nothing.
        if (TextUtils.isEmpty(firstUserId)) {
            firstUserId = String.valueOf(uid);
            postJoinRoomRunnable();
            analyzeJoinChannelSuccess(uid);
        }
    }

    @Override
    public void onUserMuteVideo(final int uid, final boolean muted) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRemoteUserVideoMuted(uid, muted);
            }
        });
    }

    @Override
    public void onUserMuteAudio(final int uid, final boolean muted) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRemoteUserVoiceMuted(uid, muted);
            }
        });
    }

    private void onRemoteUserLeft(int uid, int reason) {

    }

    private void onRemoteUserVoiceMuted(int uid, boolean muted) {
        if (muted) {
            ToastUtils.showToast(getApplicationContext(), "对方关闭了麦克风");
        } else {
            ToastUtils.showToast(getApplicationContext(), "对方打开了麦克风");
        }
    }

    public void onRemoteUserVideoMuted(int uid, boolean muted) {

    }

    @Override
    public void onError(int error) {
        // Only rooms with roomType "0" record channel errors. An error before any remote user
        // joins flags the next success as a rejoin.
        if (String.valueOf(0).equals(roomType)) {
            if (!isJoinChannelSuccess) {
                isRejoinChannel = true;
            }
            if (isFirstFail) {
                analyzeJoinChannalError(error);
                isFirstFail = false;
            }
        }
    }

    private void analyzeJoinChannelSuccess(int remoteUid) {
        // The rejoin event is sent in addition to join_channel_success; isJoinChannelSuccess is
        // set for every room type.
        if (String.valueOf(0).equals(roomType)) {
            HashMap<String, String> events = new HashMap<>();
            events.put("uid", userId);
            events.put("roomId", roomId);
            events.put("channelId", channelId);
            if (isRejoinChannel) {
                MobclickAgent.onEvent(this, "rejoin_channel_success", events);
            }
            MobclickAgent.onEvent(this, "join_channel_success", events);
        }
        isJoinChannelSuccess = true;
    }

    private void analyzeJoinRoomSuccess() {
        HashMap<String, String> events = new HashMap<>();
        events.put("uid", userId);
        events.put("roomId", roomId);
        events.put("channelId", channelId);
        MobclickAgent.onEvent(getApplicationContext(), "join_room_success", events);
    }

    private void analyzeSendHeartFail() {
        HashMap<String, String> events = new HashMap<>();
        events.put("uid", userId);
        events.put("roomId", roomId);
        events.put("channelId", channelId);
        MobclickAgent.onEvent(getApplicationContext(), "send_room_heart_fail", events);
    }

    private void analyzeJoinRoomFail() {
        HashMap<String, String> events = new HashMap<>();
        events.put("uid", userId);
        events.put("roomId", roomId);
        events.put("channelId", channelId);
        MobclickAgent.onEvent(getApplicationContext(), "join_room_fail", events);
    }

    private void analyzeJoinChannalError(int error) {
        HashMap<String, String> events = new HashMap<>();
        events.put("error", error + "");
        events.put("uid", userId);
        events.put("channelId", channelId);
        events.put("roomId", roomId);
        MobclickAgent.onEvent(LiveBaseActivity.this, "join_channel_error", events);
    }

    public abstract void showTimeRemainReminderView();

    public abstract void hideTimeRemainRminderView();

    public abstract void updateTimeRemainView(int remainTime);

    public abstract void updateTotalTime(int totalTime);

    public void onGiftDialogDismiss() {

    }

    /**
     * 处理评论列表、送礼动画列表底部
     */
    public void updateViewBottomMarginByDialogDismiss() {

    }

    /**
     * 弹出框显示时，更新view的bottom-margin属性
     */
    public void updateViewBottomMarginByDialogShow(int dialogHeight) {

    }

    /**
     * Success stores the coin balance in "coinNum" and refreshes the gift panel's count; other
     * codes and failures leave the balance unchanged.
     */
    private void getChargePackageList() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> bean = gson.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    chargePackageBean = bean.getData();
                    UserPreferenceUtil.getInstance().putString("coinNum", chargePackageBean.getCoin());
                    giftUtil.updateColdNum();
                }
            }
        }, "post", initPackageParams(), "api/Wallet.Recharge/package");
    }

    /**
     * First page of up to 20 packages.
     */
    private HashMap<String, String> initPackageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    private MessageDialog goldLackDialog;
    private ChargePackageBean chargePackageBean;

    /**
     * Timeout, heartbeat, close, server push and join failure can all call this. The guard plays
     * the hang-up sound, closes the room heartbeat and opens the follow-up screen once:
     * EvaluateActivity for userType "1", otherwise LiveRevenueActivity.
     */
    @Override
    public void finish() {
        if (!isFinish) {
            isFinish = true;

            CallRingtoneUtils.getInstance().playHangUp();
            RxWebSocketUtils.getInstance().closeLiveHeart(roomId);
            if (joinTogetherSuccess) {
                Intent intent = new Intent();
                intent.putExtra("roomId", roomId);
                intent.putExtra("toUid", toUid);
                if ("1".equals(userType)) {
                    intent.setClass(this, EvaluateActivity.class);
                } else {
                    intent.setClass(this, LiveRevenueActivity.class);
                }
                startActivity(intent);
            }
            super.finish();
        }
    }

    private WechatDialog wechatDialog;

    /**
     * Built once with the peer avatar plus a resize query and wxCoin; each call sets the message
     * from the argument and shows the dialog.
     */
    public void showWechatDialog(String wechatCoin) {
        if (wechatDialog == null) {
            wechatDialog = new WechatDialog(this, matchUser.getAvatar() + "?x-oss-process=image/resize,h_150", wxCoin);
            wechatDialog.setOnClickListener(new WechatDialog.OnClickListener() {
                @Override
                public void pay() {
                    // A WeChat id already bought is only shown again; else it is bought for coins.
                    if (isBuyWx) {
                        unlockWechat();
                    } else {
                        buyWechat();
                    }
                }
            });
        }
        wechatDialog.setMessage(wechatCoin);
        wechatDialog.show();
    }

    /**
     * 推荐微信
     */
    public void recommendWechat() {
        // Sends to the peer; code "0" shows a success toast, any other code shows the server
        // message.
        showLoadingDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<WechatBuyBean>>() {
                }.getType();
                BaseBean<WechatBuyBean> bean = gson.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), "发送微信成功");
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", params, "api/Room.Live/recommendWx");
    }

    /**
     * The dialog enters its paying state first. Code "0" passes the returned wx value to
     * setPaySuccess; anything else, including network failure, sets it to failed.
     */
    private void unlockWechat() {
        showLoadingDialog();

        wechatDialog.setPaying();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
                wechatDialog.setPayFail();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<WechatBuyBean>>() {
                }.getType();
                BaseBean<WechatBuyBean> bean = gson.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    String wechat = bean.getData().getWx();
                    wechatDialog.setPaySuccess(wechat);
                } else {
                    wechatDialog.setPayFail();
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", initBuyWechatParams(), "api/User.Wx/unlock");
    }

    /**
     * The returned coin balance is stored whenever present, even with a non-zero code, so the
     * shown count matches the server. Code "1004" opens the charge prompt.
     */
    private void buyWechat() {
        showLoadingDialog();

        wechatDialog.setPaying();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
                wechatDialog.setPayFail();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<WechatBuyBean>>() {
                }.getType();
                BaseBean<WechatBuyBean> bean = gson.fromJson((String) result, type);

                if (bean != null && bean.getData() != null) {
                    String coin = bean.getData().getCoin();

                    if (!TextUtils.isEmpty(coin)) {
                        UserPreferenceUtil.getInstance().putString("coinNum", coin);
                        giftUtil.updateColdNum();
                    }
                }
                if ("0".equals(bean.getCode())) {
                    String wechat = bean.getData().getWx();
                    wechatDialog.setPaySuccess(wechat);
                } else if ("1004".equals(bean.getCode())) {
                    showGoldLackDialog();
                    wechatDialog.setPayFail();
                } else {
                    wechatDialog.setPayFail();
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", initBuyWechatParams(), "api/User.Wx/buy");
    }

    /**
     * Only the peer's uid is sent; the server decides the price.
     */
    private HashMap<String, String> initBuyWechatParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Created once. OK opens ChargeActivity and then dismisses; cancel only dismisses.
     */
    private void showGoldLackDialog() {
        if (goldLackDialog == null) {
            String tips = getString(R.string.charge_tips_by_gold_lack);
            goldLackDialog = new MessageDialog(this, tips, true);
            goldLackDialog.setOkText(getString(R.string.to_charge));
            goldLackDialog.setCancelText(getString(R.string.cancel_text));
            goldLackDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LiveBaseActivity.this, ChargeActivity.class);
                    startActivity(intent);

                    goldLackDialog.dismiss();
                }
            });
            goldLackDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goldLackDialog.dismiss();
                }
            });
        }
        goldLackDialog.show();
    }

    private List<GameBean> gameList;
    private List<GameBean> truewordsList;

    /**
     * @param gameType 1, 真心话  0,游戏
     */
    private void getGameList(final String gameType) {
        showLoadingDialog();

        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                Gson gson = new Gson();
                Type type = new TypeToken<BaseListBean<GameBean>>() {
                }.getType();
                BaseListBean<GameBean> bean = gson.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    gameList = bean.getData().getList();
                    if (gameList != null && !gameList.isEmpty()) {
                        GameBean gameBean = gameList.get(0);
                        gameBean.setSelect(true);
                        if ("0".equals(gameType)) {
                            gameListDialog.setGameList(gameList);
                            gameListDialog.show();

                            gameListDialogHeight = getDialogHeight(gameListDialog);
                            if (gameListDialogHeight > 0) {
                                updateViewBottomMarginByDialogShow(gameListDialogHeight);
                            }
                        } else if ("1".equals(gameType)) {
                            truewordsList = bean.getData().getList();
                            gameListDialog.setTrueWordsList(gameList);
                        }
                    }
                }
            }
        }, "post", initGameListParams(gameType), "api/Room.Game/lists");
    }

    /**
     * First page of up to 20 games of the given type.
     */
    private HashMap<String, String> initGameListParams(String gameType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("type", gameType);
        return params;
    }

    /**
     * Builds the dialog once. If either list is missing both are requested and the dialog opens
     * when the type "0" reply arrives; otherwise the cached list shows at once. The flag is reset
     * last so later dismisses restore the margin.
     */
    public void showGameListDialog() {
        if (gameListDialog == null) {
            gameListDialog = new GameListDialog(this);
            gameListDialog.setOnClickListener(new GameListDialog.OnClickListener() {
                @Override
                public void sendGame(String gameId) {
                    sendSelectGame(gameId);
                }
            });
            gameListDialog.setUserType(userType);
            gameListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isUpdateButtomMarginByDismiss) {
                        updateViewBottomMarginByDialogDismiss();
                    }
                }
            });
        }
        if (gameList == null || truewordsList == null) {
            //游戏列表
            getGameList("0");
            //真心话列表
            getGameList("1");
        } else {
            gameListDialog.show();

            gameListDialogHeight = getDialogHeight(gameListDialog);
            if (gameListDialogHeight > 0) {
                updateViewBottomMarginByDialogShow(gameListDialogHeight);
            }
        }

        isUpdateButtomMarginByDismiss = true;
    }

    /**
     * Code "0" confirms with a toast, "1004" opens the charge prompt, and anything else shows the
     * server message.
     */
    private void sendSelectGame(String gameId) {
        showLoadingDialog();

        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                BaseBean bean = new Gson().fromJson((String) result, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), "发送成功");
                } else if ("1004".equals(bean.getCode())) {
                    showGoldLackDialog();
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", initSendGameParams(gameId), "api/Room.Game/send");
    }

    /**
     * Sends the chosen game to the peer in this room.
     */
    private HashMap<String, String> initSendGameParams(String gameId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("room_id", roomId);
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Accepts by log id; success is silent, "1004" opens the charge prompt, and other codes show
     * the server message.
     */
    private void agreePlayGame(SendGameBean sendGame) {
        showLoadingDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("log_id", sendGame.getLog_id());
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                BaseBean bean = new Gson().fromJson((String) result, BaseBean.class);
                if (!"0".equals(bean.getCode())) {
                    if ("1004".equals(bean.getCode())) {
                        showGoldLackDialog();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                    }
                }
            }
        }, "post", params, "api/Room.Game/agree");
    }

    /**
     * Declines by log id; only a non-zero code produces a toast.
     */
    private void refusePlayGame(SendGameBean sendGame) {
        showLoadingDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("log_id", sendGame.getLog_id());
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                BaseBean bean = new Gson().fromJson((String) result, BaseBean.class);
                if (!"0".equals(bean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", params, "api/Room.Game/refuse");
    }
}
