/*
 * Shows an outgoing call while it waits for the other user to answer: a ringtone plays, a
 * "calling" label animates, and a countdown taken from the call data cancels the call when it runs
 * out. getBundleData fills the peer's details from the LiveCallBean extra, and initView reads
 * them, so getBundleData must run first. Two EventBus events, handled on the main thread, end the
 * wait. A CallCancelBean shows an offline or busy tip. A MatchSuccessInfo with a room id fetches
 * an RTC token and opens RTCRoomActivity. A hang-up by the user, by button or back key, cancels
 * the call on the server and closes the page once the hang-up tone completes.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.activity.rtc.RTCRoomActivity;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.CallCancelBean;
import com.velbevo.sns.bean.LiveCallBean;
import com.velbevo.sns.bean.MatchSuccessInfo;
import com.velbevo.sns.bean.RtcRoomBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.CallRingtoneUtils;
import com.velbevo.sns.utils.CleanLeakUtils;
import com.velbevo.sns.utils.MemoryStatisticsUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 邀请对方通话页面
 */

public class InviteCallActivity extends BaseActivity {
    TextView tvCallType;
    TextView tvIncome;
    ImageView imgHead;
    TextView tvNickName;
    TextView tvCancelCall;
    TextView tvCalling;
    TextView tvTips;
    /**
     * Call data passed in the intent extra; it supplies the peer's uid, avatar, name, room type,
     * call id, wait time and coin rate.
     */
    private LiveCallBean liveCallBean;
    private String callId;
    private String toUid;
    private String headUrl;
    private String nickName;
    private String roomType;
    /**
     * Current frame of the calling-label animation, cycling 0, 1, 2.
     */
    private int index = 0;
    private CountDownTimer waitTimer;
    /**
     * Answer wait in seconds, held as a string; initView parses it to size the countdown.
     */
    private String waitTime;
    private Handler handler;
    private UpdateViewRunnable updateViewRunnable;
    private MemoryStatisticsUtils memoryStatisticsUtils;
    /**
     * Set when the countdown expires, so a later cancel event shows the offline tip instead of the
     * busy tip.
     */
    private boolean isTimeOut;
    /**
     * Set when this side cancels by hand; CallCancelBean events are ignored from then on.
     */
    private boolean isCancelInitiative;

    @Override
    public void layoutBefore() {
        super.layoutBefore();
        // Keeps the screen on while the call waits for an answer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CallRingtoneUtils.getInstance().playCallRingtone();
        memoryStatisticsUtils = new MemoryStatisticsUtils(getApplicationContext());
    }

    @Override
    public void initView() {
        super.initView();
        Glide.with(this).load(headUrl).error(R.mipmap.default_head).into(imgHead);
        // A room type of "0" means a video call; any other value, including null, is shown as a
        // voice call.
        if (String.valueOf(0).equals(roomType)) {
            tvCallType.setText("视频通话");
        } else {
            tvCallType.setText("语音通话");
        }
        tvNickName.setText(nickName);
        // A wait of "30", for example, gives a 30000 ms countdown ticking each second; a null or
        // non-numeric wait throws NumberFormatException here.
        waitTimer = new CountDownTimer(Integer.valueOf(waitTime) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The hand-cancel flag is not set on this path, so the cancel event that follows
                // is handled and shows a tip.
                cancelLiveCall();//对方超出接听时间自动取消
                isTimeOut = true;
            }
        };
        waitTimer.start();
        //更新相关界面效果
        handler = new Handler();
        updateViewRunnable = new UpdateViewRunnable();
        // The first frame shows after 300 ms; the runnable then reposts itself, so the loop runs
        // until its callbacks are removed.
        handler.postDelayed(updateViewRunnable, 300);
        //设置收益
        String coin = liveCallBean.getData().getCoin();
        tvIncome.setText(coin + " 红豆/分钟");
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        Intent intent = getIntent();
        liveCallBean = (LiveCallBean) intent.getSerializableExtra("liveCallBean");
        toUid = liveCallBean.getToUser().getUid();
        // Appends a resize query so the avatar is requested at a height of 150.
        headUrl = liveCallBean.getToUser().getAvatar() + "?x-oss-process=image/resize,h_150";
        nickName = liveCallBean.getToUser().getNickname();
        roomType = liveCallBean.getData().getRoomType();
        callId = liveCallBean.getData().getCallId();
        waitTime = liveCallBean.getData().getApplyWait();
    }

    @Override
    public int initContentView() {
        return R.layout.invite_call_activity;
    }

    /**
     * Click target that the view binding wires to the cancel view.
     */
    public void cancelCall() {
        cancelAndExit();
    }

    /**
     * 取消呼叫并退出
     */
    private void cancelAndExit() {
        // The cancel request does not wait for a reply; the page closes once the hang-up tone
        // finishes. A cancel by hand ignores the live.cancel that comes back for it; the one
        // sent when the wait times out shows the timeout tip.
        isCancelInitiative = true;
        cancelLiveCall();
        CallRingtoneUtils.getInstance().playHangUp(hanUpCompleteListener);//播放挂断提示音
    }

    /**
     * Request body for the cancel call, keyed by the call id from the intent data.
     */
    private HashMap<String, Object> initCancelParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != waitTimer) {
            // Stops the countdown so it cannot send a cancel after the page is gone.
            waitTimer.cancel();
            waitTime = null;
        }
        if (null != handler) {
            // A null token removes every pending post, which ends the self-reposting label loop.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        CallRingtoneUtils.getInstance().releaseMediaPlayer();//释放掉铃声资源
        CleanLeakUtils.fixInputMethodManagerLeak(this);
    }

    /**
     * 监听用户按返回键事件
     */
    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the page at once; the page closes after the
        // hang-up tone.
        cancelAndExit();
    }

    /**
     * 呼叫者取消通话
     */
    private void cancelLiveCall() {
        // Posts the cancel to the server; the reply is parsed, but neither outcome changes the
        // page, which closes through the hang-up tone or the cancel event.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object response) {
                BaseBean liveBean = new Gson().fromJson((String) response, BaseBean.class);
                if ("0".equals(liveBean.getCode())) {
                }
            }

            @Override
            public void onFail(Object obj) {

            }
        }, "post", initCancelParams(), "api/Room.live/cancel");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCall(CallCancelBean callCancelBean) {
        //只处理非本人主动取消的情况
        if (!isCancelInitiative) {
            CallRingtoneUtils.getInstance().playHangUp();//播放挂断提示音
            tvTips.setVisibility(View.VISIBLE);
            if (isTimeOut) {//如果是对方超时未接听
                tvTips.setText(R.string.user_offline_tips);
            } else {//用户是在线，只是忙线中
                tvTips.setText(R.string.user_busy_tips);
            }
            // Stops the label animation before the label is hidden.
            handler.removeCallbacks(updateViewRunnable);
            tvCalling.setVisibility(View.GONE);
            //播放挂断提示音，完成后结束页面
            CallRingtoneUtils.getInstance().playHangUp(hanUpCompleteListener);
        }
    }

    /**
     * 挂断提示音完成监听器
     */
    private MediaPlayer.OnCompletionListener hanUpCompleteListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            //提示音播放完毕后结束activity
            finish();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agreeCall(MatchSuccessInfo matchSuccessInfo) {
        //匹配成功
        MatchSuccessInfo.DataBean info = matchSuccessInfo.getData();
        // Events without data or without a room id are ignored, and the page keeps waiting.
        if (null == info) {
            return;
        }
        String roomId = info.getRoomId();
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        getRtcToken(matchSuccessInfo, roomId);//匹配成功，拿token
    }

    /**
     * 获取Rtc Token
     */
    private void getRtcToken(MatchSuccessInfo matchSuccessInfo, String roomId) {
        String uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        // Without a stored user uid no token is requested, and the page keeps waiting.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", uid);
        params.put("room_id", roomId);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object response) {
                Log.e("xiaox", "getRtcToken == " + response);
                Gson gson = new Gson();
                // An anonymous TypeToken keeps the generic argument, so Gson builds the data as an
                // RtcRoomBean rather than a map.
                Type type = new TypeToken<BaseBean<RtcRoomBean>>() {
                }.getType();
                BaseBean<RtcRoomBean> rtcToken = gson.fromJson((String) response, type);
                // A code of "0" means success; any other code shows the server's message and
                // leaves the page waiting.
                if ("0".equals(rtcToken.getCode())) {
                    RtcRoomBean rtcRoomBean = rtcToken.getData();
                    if (null == rtcRoomBean) {
                        return;
                    }
                    RTCRoomActivity.startActivity(InviteCallActivity.this, rtcRoomBean.getToken(), matchSuccessInfo);
                    finish();        //结束自己
                } else {
                    ToastUtils.showToast(InviteCallActivity.this, rtcToken.getMsg());
                }
            }

            @Override
            public void onFail(Object obj) {
                hideLoadingDialog();
                ToastUtils.showToast(InviteCallActivity.this, R.string.network_error);
            }
        }, "post", params, "api/room.Live/rtcToken");
    }

    /**
     * 定时更新界面效果
     */
    private class UpdateViewRunnable implements Runnable {

        @Override
        public void run() {
            // Each frame pads the dots with spaces to a fixed width so the label keeps its size;
            // at 300 ms per frame, a full cycle takes 900 ms.
            switch (index) {
                case 0:
                    tvCalling.setText("正在呼叫.  ");
                    break;
                case 1:
                    tvCalling.setText("正在呼叫.. ");
                    break;
                case 2:
                    tvCalling.setText("正在呼叫...");
                    break;
            }
            index++;
            if (3 == index) {
                index = 0;
            }
            handler.postDelayed(this, 300);
        }
    }
}
