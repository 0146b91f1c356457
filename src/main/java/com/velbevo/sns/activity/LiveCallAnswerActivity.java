/*
 * Shows an incoming live call from another user and lets the local user answer or refuse it.
 * getBundleData copies the caller and call details out of the LiveCallBean intent extra, initView
 * renders them and starts a countdown, and onCreate starts the ringtone and posts a sticky
 * CallActivityCreateBean. Answering asks PermissionUtils for video or audio permission and then
 * posts the call id to the agree endpoint; the screen moves on only when a MatchSuccessInfo event
 * arrives, which triggers an RTC token request and then opens RTCRoomActivity. Refusing, the back
 * key, the countdown expiring or a CallCancelBean event each play a hang-up sound whose completion
 * finishes the activity.
 */
package com.velbevo.sns.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.velbevo.sns.utils.MemoryStatisticsUtils;
import com.velbevo.sns.utils.PermissionUtils;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.GradeView;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveCallAnswerActivity extends BaseActivity {
    TextView tvCallType;
    ImageView imgHead;
    TextView tvIncome;
    ImageView imgVipFlag;
    GradeView gradeView;
    TextView tvNickName;
    TextView tvAnswer;
    TextView tvRefuse;
    TextView tipsTv;//提示文案


    /**
     * Deserialized from the "liveCallBean" intent extra in getBundleData; the string fields below
     * are read from it there and are not refreshed afterwards.
     */
    private LiveCallBean liveCallBean;
    private String isSuperVip;
    private String isVip;
    private String fromUserType;
    private String nickName;
    private String level;
    private String headUrl;
    private String toUid;
    private String callId;
    private String roomType;
    private CountDownTimer waitTimer;
    private String waitTime;

    private PermissionUtils permissionUtils;
    private String mCoin;
    private String mAnchorUid;
    private String mUserUid;
    /**
     * refuse sets this to true before anything else, so a CallCancelBean arriving after a local
     * refusal shows no toast and does not start the hang-up sound a second time.
     */
    private boolean isCancelInitiative;//是否是取消方发起取消，false 非取消方
    private MemoryStatisticsUtils memoryStatisticsUtils;
    private String userType;


    /**
     * Keeps the screen on while the call is ringing.
     */
    @Override
    public void layoutBefore() {
        super.layoutBefore();
        SystemUtils.keepScreenOn(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ringtone starts as soon as the screen is created and is only released in onDestroy.
        CallRingtoneUtils.getInstance().playCallRingtone();
        permissionUtils = new PermissionUtils(this);
        permissionUtils.fixBugByChangePermissionInSettings(this, savedInstanceState);
        memoryStatisticsUtils = new MemoryStatisticsUtils(getApplicationContext());//内存统计

        // Posted sticky so that EventBus subscribers registering after this point still receive
        // it; onDestroy removes it again.
        EventBus.getDefault().postSticky(new CallActivityCreateBean());

        // liveCallBean must already be set by getBundleData here, otherwise this dereference
        // fails.
        String coin = liveCallBean.getData().getCoin();
        tvIncome.setText(coin + " 红豆/分钟");
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // The intent must carry a LiveCallBean under "liveCallBean"; every following line in this
        // method dereferences it.
        liveCallBean = (LiveCallBean) getIntent().getSerializableExtra("liveCallBean");
        userType = UserPreferenceUtil.getInstance().getString("userType", "");
        toUid = liveCallBean.getFromUser().getUid();
        // Appends a fixed image-processing query to the caller's avatar URL before Glide loads it.
        headUrl = liveCallBean.getFromUser().getAvatar() + "?x-oss-process=image/resize,h_150";
        isSuperVip = liveCallBean.getFromUser().getIs_svip();
        isVip = liveCallBean.getFromUser().getIs_vip();
        level = liveCallBean.getFromUser().getLevel();
        fromUserType = liveCallBean.getFromUser().getUser_type();
        nickName = liveCallBean.getFromUser().getNickname();
        roomType = liveCallBean.getData().getRoomType();
        callId = liveCallBean.getData().getCallId();
        waitTime = liveCallBean.getData().getApplyWait();
        mCoin = liveCallBean.getData().getCoin();

        mAnchorUid = liveCallBean.getData().getAnchor_uid();
        mUserUid = liveCallBean.getData().getUser_uid();

    }

    @Override
    public void initView() {
        super.initView();
        Glide.with(this).load(headUrl).error(R.mipmap.default_head).into(imgHead);
        // A super-VIP flag of "1" takes precedence over the plain VIP flag; if neither is "1" the
        // badge is hidden.
        if ("1".equals(isSuperVip)) {//超级VIP
            imgVipFlag.setVisibility(View.VISIBLE);
            imgVipFlag.setImageResource(R.mipmap.super_vip_flag);
        } else if ("1".equals(isVip)) {//VIP
            imgVipFlag.setVisibility(View.VISIBLE);
            imgVipFlag.setImageResource(R.mipmap.vip_flag);
        } else {
            imgVipFlag.setVisibility(View.GONE);
        }
        // The grade view is shown only for a non-empty level, and whether the caller's type equals
        // "2" is passed as the first argument.
        if (!TextUtils.isEmpty(level)) {
            gradeView.setVisibility(View.VISIBLE);
            gradeView.setGrade("2".equals(fromUserType), level);
        }
        // Only a roomType of "0" is treated as video; any other value, including null, is labelled
        // as a voice call.
        if (String.valueOf(0).equals(roomType)) {
            //视频通话
            tvCallType.setText("视频通话");
        } else {
            //语音通话
            tvCallType.setText("语音通话");
        }
        tvNickName.setText(nickName);
        //开始等待
        waitTimer = new CountDownTimer(Integer.valueOf(waitTime) * 1000, 1000) {
            // waitTime is a number of seconds, so "30" gives a 30000 ms countdown with a 1000 ms
            // tick interval; ticks do nothing and only the end matters.
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Reaching the end of the wait counts as a refusal, the same as pressing refuse.
                refuse();
            }
        }.start();

        // The per-minute cost tip is shown to every stored userType except "2".
        if (!"2".equals(userType)) {
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText("通话后每分钟消费" + mCoin + "红豆");
        } else {
            tipsTv.setVisibility(View.GONE);
        }

    }

    /**
     * Bound to the agree button; room type "0" asks for video permission and any other type for
     * audio, both reporting to callBack.
     */
    public void answer() {
        if (String.valueOf(0).equals(roomType)) {
            permissionUtils.applyVideoPermission(callBack);
        } else {
            permissionUtils.applyAudioPermission(callBack);
        }
    }

    /**
     * Only a granted permission goes on to agreeCall; a denial leaves the call screen ringing
     * until refuse, cancel or the countdown ends it.
     */
    private PermissionUtils.PermissionCallBack callBack = new PermissionUtils.PermissionCallBack() {
        @Override
        public void success() {
            agreeCall();
        }

        @Override
        public void fail() {
        }
    };

    /**
     * 同意请求，建立连接
     */
    private void agreeCall() {
        // The agree request only reports errors: a non-"0" code shows the server message, and a
        // success does not navigate, because room entry waits for the MatchSuccessInfo event.
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object e) {
                hideLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), "请检查网络并重试！");
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson((String) data, BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", initParams(), "api/Room.Live/agree");
    }

    public void refuse() {
        // Set first so that the cancel notification caused by this refusal is ignored in
        // cancelCall.
        isCancelInitiative = true;
        // The refuse request is fire-and-forget; both callbacks are empty and closing the screen
        // does not wait for the result.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object e) {
            }

            @Override
            public void onSuccess(Object data) {
            }
        }, "post", initParams(), "api/Room.Live/refuse");

        // The activity finishes when the hang-up sound completes, through hanUpCompleteListener.
        CallRingtoneUtils.getInstance().playHangUp(hanUpCompleteListener);
    }

    @Override
    public void onBackPressed() {
        // The back key does not simply close the screen; it refuses the call first.
        refuse();
    }

    /**
     * 取消通话事件
     *
     * @param callCancelBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCall(CallCancelBean callCancelBean) {
        // Only a cancel started by the other party gets the toast and hang-up sound; a local
        // refusal has already played it.
        if (!isCancelInitiative) {
            ToastUtils.showToast(getApplicationContext(), "对方取消了呼叫");
            CallRingtoneUtils.getInstance().playHangUp(hanUpCompleteListener);
        }
    }

    /**
     * Shared by refuse and cancelCall, so finishing always follows the hang-up sound.
     */
    private MediaPlayer.OnCompletionListener hanUpCompleteListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            finish();
        }
    };

    /**
     * Both the agree and refuse requests send only call_id.
     */
    private HashMap<String, Object> initParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        return params;
    }

    /**
     * Overloads agreeCall as an EventBus handler; events without data or with an empty roomId are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agreeCall(MatchSuccessInfo event) {
        MatchSuccessInfo.DataBean data = event.getData();
        if (data == null) return;
        String roomId = data.getRoomId();
        if (TextUtils.isEmpty(roomId)) return;
        getRtcToken(event, roomId);
    }

    /**
     * 获取RTCToken
     */
    private void getRtcToken(final MatchSuccessInfo matchSuccessInfo, String roomId) {
        // Requires a stored user_uid; without one the method returns silently and no room is
        // opened.
        String uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        if (TextUtils.isEmpty(uid)) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", uid);
        params.put("room_id", roomId);

        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object e) {
                hideLoadingDialog();
                ToastUtils.showToast(LiveCallAnswerActivity.this, R.string.network_error);
            }

            @Override
            public void onSuccess(Object data) {
                Log.e("LiveCallAnswer", "getRtcToken response received");
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<RtcRoomBean>>() {
                }.getType();
                BaseBean<RtcRoomBean> baseBean = gson.fromJson((String) data, type);
                // On code "0" with a non-null body, the token and the original match event go to
                // RTCRoomActivity and this screen finishes; a null body does nothing.
                if ("0".equals(baseBean.getCode())) {
                    RtcRoomBean bean = baseBean.getData();
                    if (bean == null) return;
                    RTCRoomActivity.startActivity(LiveCallAnswerActivity.this, bean.getToken(), matchSuccessInfo);
                    finish();
                } else {
                    ToastUtils.showToast(LiveCallAnswerActivity.this, baseBean.getMsg());
                }
            }
        }, "post", params, "api/room.Live/rtcToken");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onFinish from calling refuse after the activity is gone.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTime = null;
        }
        // Frees the player used for the ringtone and hang-up sound.
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
        EventBus.getDefault().removeStickyEvent(CallActivityCreateBean.class);
    }

    /**
     * Marker event with no fields; only its type is used, for posting and for removing the sticky
     * copy.
     */
    static class CallActivityCreateBean {

    }

    @Override
    public int initContentView() {
        return R.layout.live_answer_activity;
    }
}
