/*
 * Runs the voice room screen on top of LiveBaseActivity. It fills the bound views with the matched
 * user's details and picks which controls to show based on the userType and relationship values.
 * Mic, speaker, gift, follow and close taps go to the RTC engine, the gift helper and the network
 * layer. One shared message list and adapter back the topic list view: a room tip is added on join
 * and removed by a 15-second timer, and topic socket events delivered on the main thread add to
 * the same list. One Handler drives two runnables that repost themselves, one counting call time
 * up and one counting remaining time down, and onDestroy cancels the timer and clears that
 * Handler.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.LiveMessageAdapter;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.LiveIMMsg;
import com.velbevo.sns.bean.MatchSuccessInfo;
import com.velbevo.sns.bean.MessageSocketBean;
import com.velbevo.sns.bean.SocketBaseBean;
import com.velbevo.sns.bean.UserBaseBean;
import com.velbevo.sns.bean.WxRecommendBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.TimeUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.view.CircleProgressBar;
import com.velbevo.sns.view.GiftItemView;
import com.velbevo.sns.view.GiftSurfaceView;
import com.velbevo.sns.view.MaxListView;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceLiveActivity extends LiveBaseActivity {

    @BindView(R.id.tips_tv)
    TextView tvGoldLackTips;
    @BindView(R.id.buy_wechat)
    TextView tvBuyWechat;
    @BindView(R.id.time_remain_layout)
    RelativeLayout rlTimeRemain;
    @BindView(R.id.time_reamin_progress_bar)
    CircleProgressBar pbTimeRemain;
    @BindView(R.id.time_remain_tv)
    TextView tvTimeRemain;
    @BindView(R.id.charge_tv)
    TextView tvCharge;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.vip_flag_img)
    ImageView imgVipFlag;
    @BindView(R.id.name_tv)
    TextView tvNickName;
    @BindView(R.id.id_tv)
    TextView tvId;
    @BindView(R.id.bottom_layout)
    LinearLayout llBottom;
    @BindView(R.id.microphone_cb)
    CheckBox cbMic;
    @BindView(R.id.gift_img)
    ImageView imgGift;
    @BindView(R.id.speaker_cb)
    CheckBox cbSpeaker;
    @BindView(R.id.close_img)
    ImageView imgClose;
    @BindView(R.id.follow_btn)
    Button btnFollow;
    @BindView(R.id.gift_item_view)
    GiftItemView giftItemView;
    @BindView(R.id.total_time_tv)
    TextView tvTotalTime;
    @BindView(R.id.large_gift_image_view)
    GiftSurfaceView giftSurfaceView;

    @Override
    public int initContentView() {
        return R.layout.activity_voice_live;
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before addRoomTips or receiveTopics, because both add to topicList and notify
        // topicAdapter.
        topicList = new ArrayList<>();
        topicAdapter = new LiveMessageAdapter(this, topicList);
        // 190 dp is converted for the screen density (570 px at density 3.0) and passed to the
        // list as its height.
        int listViewHeightInPx = DpPxConversion.getInstance().dp2px(this, 190f);
        lvRecommendTopic.setListViewHeight(listViewHeightInPx);
        lvRecommendTopic.setAdapter(topicAdapter);
    }

    @Override
    public void joinRoomSuccess() {
        super.joinRoomSuccess();
        llBottom.setVisibility(View.VISIBLE); //设置麦克风，礼物等是否可见
        // The WeChat button shows only when wxStatus is "2" and isBuyWx is false; every other
        // combination hides it.
        if ("2".equals(wxStatus) && !isBuyWx) {
            tvBuyWechat.setVisibility(View.VISIBLE);
        } else {
            tvBuyWechat.setVisibility(View.GONE);
        }

        // For userType "2" the label becomes the send text and the elapsed counter starts at once
        // from totalTime, which is 1 unless updateTotalTime already set it. Other users get the
        // unlock label and no counter here.
        if ("2".equals(userType)) {
            tvBuyWechat.setText("发送微信");
            postTotalTimeRunnable();
        } else {
            tvBuyWechat.setText("解锁微信");
        }
        addRoomTips();
    }

    private void addRoomTips() {
        // An empty or missing stored tip skips the tip row and its timer entirely.
        String tips = ConfigPreferenceUtil.getInstance().getString("roomTips", "");
        if (!TextUtils.isEmpty(tips)) {
            roomTipsMsg = new LiveIMMsg();
            // Type "3" keeps this tip row apart from the type "2" topic rows added in
            // receiveTopics.
            roomTipsMsg.setType("3");
            roomTipsMsg.setMessage(tips);
            topicList.add(roomTipsMsg);
            topicAdapter.notifyDataSetChanged();
            lvRecommendTopic.setVisibility(View.VISIBLE);
            //15s后移除房间提示
            roomTipsTimer = new CountDownTimer(15 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //do nothing
                }

                @Override
                public void onFinish() {
                    // Only roomTipsMsg is removed, so topics added during the 15 seconds stay, and
                    // the list stays visible while any remain.
                    topicList.remove(roomTipsMsg);
                    topicAdapter.notifyDataSetChanged();
                    if (topicList.isEmpty()) {
                        lvRecommendTopic.setVisibility(View.GONE);
                    } else {
                        lvRecommendTopic.setVisibility(View.VISIBLE);
                    }
                }
            };
            // Ticks every second do nothing, so only onFinish matters. releaseRoomTipsTimer
            // cancels it on destroy so onFinish never touches the list afterwards.
            roomTipsTimer.start();
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onStreamPublished(String url, int error) {
    }

    @Override
    public void onStreamUnpublished(String url) {
    }

    @Override
    public void setMatchUserInfo(UserBaseBean userBaseBean) {
        // A null bean leaves the header views as they were. Any exception is printed and
        // swallowed, so the views after the failing step keep their old content.
        if (null != userBaseBean) {
            try {
                // Stored first because onHeadClick and initAttentionParams both send this id.
                toUid = userBaseBean.getUid();
                Glide.with(this).load(userBaseBean.getAvatar()).placeholder
                        (R.mipmap.default_head).error(R.mipmap.default_head).into(imgHead);
                // The VIP badge shows only for the exact string "1".
                if ("1".equals(userBaseBean.getIs_vip())) {
                    imgVipFlag.setVisibility(View.VISIBLE);
                } else {
                    imgVipFlag.setVisibility(View.GONE);
                }
                tvNickName.setText(userBaseBean.getNickname());
                tvId.setText(getString(R.string.id_number, userBaseBean.getUid()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void showAnchorLayout() {
        tvTotalTime.setVisibility(View.VISIBLE); //设置计时器是否可见
        btnFollow.setVisibility(View.GONE);
    }

    @Override
    public void showOrdinaryUserLayout() {
        tvTotalTime.setVisibility(View.GONE); //设置计时器是否可见
        btnFollow.setVisibility(View.VISIBLE);
        // A relationAttention of "1" hides the follow button again, right after this method made
        // it visible.
        MatchSuccessInfo.DataBean dataBean = matchSuccessInfo.getData();
        if (dataBean != null) {
            String relationAttention = dataBean.getRelationAttention();
            if ("1".equals(relationAttention)) {
                setAlreadyAttention();
            }
        }
    }

    @Override
    public void bindGiftView() {
        giftUtil.bindGiftView(giftItemView, giftSurfaceView);
    }

    @Override
    public void showTimeRemainReminderView() {
        // Guarded by isShown, so repeat calls while the tip is showing change nothing. Hiding sets
        // it INVISIBLE, which lets the next call run again.
        if (!tvGoldLackTips.isShown()) {
            tvGoldLackTips.setVisibility(View.VISIBLE);
            rlTimeRemain.setVisibility(View.VISIBLE);
            // userType "2" gets the remaining-time text and no charge link; any other type gets
            // the charge link and no countdown text.
            if ("2".equals(userType)) {
                tvGoldLackTips.setText(R.string.remain_user_to_charge);
                tvTimeRemain.setVisibility(View.VISIBLE);
                tvCharge.setVisibility(View.GONE);
            } else {
                tvGoldLackTips.setText(R.string.your_gold_lack_tips);
                tvCharge.setVisibility(View.VISIBLE);
                tvTimeRemain.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateTimeRemainView(int remainTime) {
        // The server value replaces the local count. The runnable is removed before posting so
        // only one copy ticks; two copies would each decrement remainTime, and it would drop two
        // seconds per second.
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

    @Override
    public void updateTotalTime(int totalTime) {
        this.totalTime = totalTime;
        postTotalTimeRunnable();
    }

    /**
     * Same remove-then-post rule, so repeat calls from joinRoomSuccess and updateTotalTime keep
     * one counter at one step per second. The Handler is created lazily on the calling thread's
     * looper.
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

    @Override
    public void hideTimeRemainRminderView() {
        tvGoldLackTips.setVisibility(View.INVISIBLE);
        rlTimeRemain.setVisibility(View.GONE);
        // The runnable is nulled so the next updateTimeRemainView builds a fresh one.
        if (timeHandler != null && remainTimeRunnable != null) {
            timeHandler.removeCallbacks(remainTimeRunnable);
            remainTimeRunnable = null;
        }
    }

    private CountDownTimer roomTipsTimer;
    private RemainTimeRunnable remainTimeRunnable;
    private TotalTimeRunnable totalTimeRunnable;
    /**
     * Seconds shown by TotalTimeRunnable; starting at 1 means the first display reads one second.
     */
    private int totalTime = 1;
    /**
     * Seconds left; RemainTimeRunnable shows values down to 0, then stops once the count reaches
     * -1.
     */
    private int remainTime;

    private void setAlreadyAttention() {
        btnFollow.setVisibility(View.GONE);
    }

    private LiveMessageAdapter topicAdapter;
    @BindView(R.id.recommend_topic_lv)
    MaxListView lvRecommendTopic;
    private List<LiveIMMsg> topicList;
    private Handler timeHandler;
    private LiveIMMsg roomTipsMsg;

    public void onHeadClick() {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        // Sends the toUid recorded by setMatchUserInfo.
        intent.putExtra("toUid", toUid);
        intent.putExtra("isStartByLiveRoom", true);
        startActivity(intent);
    }

    public void onFollowBtnClick() {
        addAttention();
    }

    public void toCharge() {
        startActivity(new Intent(this, ChargeActivity.class));
    }

    public void recommendOrBuyWechat() {
        // userType "1" asks to unlock the other side's WeChat; any other value recommends the
        // user's own.
        if ("1".equals(userType)) {//解锁微信
            showWechatDialog("解锁对方的微信");
        } else { //推荐自己的微信
            recommendWechat();
        }
    }

    public void onMicCloseChecked(boolean isChecked) {
        // Checked means muted: true stops sending local audio, false resumes it.
        rtcEngine().muteLocalAudioStream(isChecked);
    }

    public void sendGift() {
        // The dialog variant depends on userType "2". The bottom bar and topic list stay hidden
        // until onGiftDialogDismiss brings them back.
        boolean isForLadys = "2".equals(userType);
        giftUtil.showGiftsDialog(isForLadys);
        llBottom.setVisibility(View.GONE);
        lvRecommendTopic.setVisibility(View.GONE);
    }

    @Override
    public void onGiftDialogDismiss() {
        super.onGiftDialogDismiss();
        // Restores both views hidden by sendGift. The topic list is made visible whether or not it
        // has rows.
        llBottom.setVisibility(View.VISIBLE);
        lvRecommendTopic.setVisibility(View.VISIBLE);
    }

    public void onSpeakerOpenChecked(boolean isChecked) {
        // Checked sends audio through the speakerphone; unchecked turns it off.
        rtcEngine().setEnableSpeakerphone(isChecked);
    }

    public void closeVoiceLive() {
        showQuitConfirmDialog();
    }

    /**
     * 添加关注
     */
    private void addAttention() {
        // Posts to_uid to the follow endpoint. A code of "0" toasts success and hides the follow
        // button; any other code shows the server's msg; a request failure shows a fixed toast.
        NetRequest request = NetRequest.getInstance();
        request.loadNetData(new CallBack() {
            @Override
            public void onFail(Object object) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object object) {
                // The response arrives as a JSON string and is parsed into BaseBean only to read
                // code and msg.
                String myJson = (String) object;
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(myJson, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    setAlreadyAttention();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", initAttentionParams(), "api/User.Attention/add");

    }


    private HashMap<String, String> initAttentionParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    private class TotalTimeRunnable implements Runnable {
        @Override
        public void run() {
            // Shows the current count and then increments it, so a run starting at 1 displays 1,
            // 2, 3 and so on, one per second, until its callbacks are removed.
            String totalTimeStr = TimeUtils.getInstance().secondsToHMS(totalTime);
            tvTotalTime.setText(totalTimeStr);
            totalTime++;
            timeHandler.removeCallbacks(this);
            timeHandler.postDelayed(this, 1000);
        }
    }

    private class RemainTimeRunnable implements Runnable {
        @Override
        public void run() {
            String timeRemain = "";
            // Example: remainTime 120 gives minute 2, second 0 and progress (300-120)/300*100 =
            // 60. After 0 is shown the count becomes -1 and nothing is reposted, so the countdown
            // ends. Values above 300 give negative progress.
            if (remainTime >= 0) {
                int minute = remainTime / 60;
                int second = remainTime % 60;
                float progress = (300 - remainTime) / 300f * 100;
                timeRemain = getString(R.string.time_remain, minute, second);
                pbTimeRemain.setProgress(progress);
                pbTimeRemain.invalidate();
                // The progress ring updates for everyone; the text updates only for userType "2",
                // the only case where showTimeRemainReminderView makes tvTimeRemain visible.
                if ("2".equals(userType)) {
                    tvTimeRemain.setText(timeRemain);
                }
                remainTime--;
                timeHandler.removeCallbacks(this);
                timeHandler.postDelayed(this, 1000);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTopics(SocketBaseBean<MessageSocketBean> socketBean) {
        MessageSocketBean messageSocketBean = socketBean.getData();
        MessageSocketBean.DataBean dataBean = messageSocketBean.getData();
        // Only "topic" messages for this roomId become type "2" rows, with the text wrapped by the
        // recommend_topic string.
        if (roomId.equals(dataBean.getRoom_id()) && "topic".equals(dataBean
                .getType())) {
            LiveIMMsg newTopic = new LiveIMMsg();
            newTopic.setMessage(getString(R.string.recommend_topic,dataBean.getMsg()));
            newTopic.setType("2");
            topicList.add(newTopic);
            topicAdapter.notifyDataSetChanged();
        }
        // Runs even for ignored messages: the list is shown and scrolled to its last row.
        if (!lvRecommendTopic.isShown()) {
            lvRecommendTopic.setVisibility(View.VISIBLE);
        }
        lvRecommendTopic.setSelection(topicList.size() - 1);
    }


    /**
     * 接收对方发来的微信
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWxSellMessage(WxRecommendBean wxRecommendBean) {
        // Any WxRecommendBean event opens the dialog; the bean's content is not read.
        showWechatDialog("对方向你发来她的个人微信");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tip timer is cancelled first. removeCallbacksAndMessages(null) then drops both time
        // runnables together.
        releaseRoomTipsTimer();
        releasetimeHandler();
    }

    private void releaseRoomTipsTimer() {
        if (roomTipsTimer != null) {
            roomTipsTimer.cancel();
            roomTipsTimer = null;
        }
    }

    private void releasetimeHandler(){
        if (timeHandler != null){
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
        }
    }
}
