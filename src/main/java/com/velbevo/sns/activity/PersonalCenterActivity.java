/*
 * Shows a user's profile page, either the viewer's own or another user's picked by the "toUid"
 * intent extra, and lets the viewer follow, block, report, chat, start a video call, play a voice
 * signature, browse photos and videos, and pay to reveal a WeChat ID. getBundleData decides whose
 * profile this is, initView sets up the two horizontal lists and their empty views, initData
 * requests the profile, and onResume requests the photo and video lists again each time the screen
 * comes back. Network calls go through NetRequest with a CallBack, and most of them parse the JSON
 * reply with Gson and treat a code field of "0" as success. State such as isFollow,
 * isRelationBlack, voiceSignatureUrl and the WeChat button tag is filled in by setUserInfo and
 * later read by the click handlers, so those handlers act on whatever the last successful profile
 * load left behind.
 */
package com.velbevo.sns.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.PersonalPhotoAdapter;
import com.velbevo.sns.adapter.PersonalVideoAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.AddAttentionEvent;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.MyPhotoItemBean;
import com.velbevo.sns.bean.MyVideoItemBean;
import com.velbevo.sns.bean.UserInfoBean;
import com.velbevo.sns.bean.WechatBuyBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.GlideUtils;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.PermissionUtils;
import com.velbevo.sns.utils.ScreenUtil;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.utils.bar.StatusBarUtil;
import com.velbevo.sns.utils.pop.SelectThreePopupWindow;
import com.velbevo.sns.view.CustomLinearLayoutManager;
import com.velbevo.sns.view.GradeView;
import com.velbevo.sns.view.MessageDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

/**
 * The public no-argument methods (back, more, the tab setters, checkOrCopyWechat, copyUserId,
 * addOrCancelFollow and others) are entry points for user actions; none of them is called from
 * inside this class.
 */
public class PersonalCenterActivity extends BaseActivity {

    private static final int SCROLL_Y_TITLE_TEXT_VISIBLE = 100;
    private static final int SCROLL_Y_TITLE_BAR_VISIBLE = 200;
    /**
     * Drawable.setAlpha takes 0 to 255, so 255 means fully opaque.
     */
    private static final int ALPHA_MAX = 255;//不透明度最大值
    @BindView(R.id.tv_user_info_tab) TextView tvUserInfoTab;
    @BindView(R.id.tv_album_tab) TextView tvAlbumTab;
    @BindView(R.id.con_chat_img) ConstraintLayout conChatImg;
    @BindView(R.id.con_video_call) ConstraintLayout conVideoCall;
    @BindView(R.id.con_chat) ConstraintLayout conChat;
    @BindView(R.id.rl_title) RelativeLayout rlTitle;
    @BindView(R.id.tv_video_tab) TextView tvVideoTab;
    @BindView(R.id.view_user_info_line) View viewUserInfoLine;
    @BindView(R.id.view_album_line) View viewAlbumLine;
    @BindView(R.id.view_video_line) View viewVideoLine;
    @BindView(R.id.con_user_info) ConstraintLayout conUserInfo;
    @BindView(R.id.img_head) ImageView imgHead;
    @BindView(R.id.img_vip_flag) ImageView imgVipFlag;
    @BindView(R.id.tv_nick_name) TextView tvNickName;
    @BindView(R.id.tv_user_id) TextView tvUserId;
    @BindView(R.id.tv_video_call) TextView tvVideoCall;
    @BindView(R.id.con_open_voice) ConstraintLayout conOpenVoice;
    @BindView(R.id.tv_video_quote) TextView tvVideoQuote;
    @BindView(R.id.tv_not_voice_signature) TextView tvNotVoiceSignature;
    @BindView(R.id.img_voice_signature_play) ImageView imgVoiceSignaturePlay;
    @BindView(R.id.tv_voice_signature_time) TextView tvVoiceSignatureTime;
    @BindView(R.id.tv_wechat_num) TextView tvWechatNum;
    @BindView(R.id.img_wechat_cover) ImageView imgWechatCover;
    @BindView(R.id.tv_check_wechat) TextView tvCheckWechat;
    @BindView(R.id.con_wx) ConstraintLayout conWx;
    @BindView(R.id.con_voice) ConstraintLayout conVoice;
    @BindView(R.id.img_user_online_status) ImageView imgUserOnlineStatus;
    @BindView(R.id.tv_profession) TextView tvProfession;
    @BindView(R.id.tv_signature) TextView tvSignature;
    @BindView(R.id.tv_age) TextView tvAge;
    @BindView(R.id.tv_constellation) TextView tvConstellation;
    @BindView(R.id.rv_video) RecyclerView rvVideo;
    @BindView(R.id.btn_follow) Button btnFollow;
    @BindView(R.id.rv_photo) RecyclerView rvPhoto;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.smart_refresh_layout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.scroll_view) NestedScrollView scrollView;
    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.gradeView) GradeView gradeView;
    @BindView(R.id.img_more) ImageView imgMore;
    @BindView(R.id.tv_hobby) TextView hobbyTv;
    /**
     * Built in code by initEmptyView and given to the photo adapter, which shows it when the list
     * has no items.
     */
    private TextView photoEmptyView;
    private TextView videoEmptyView;
    private String nickName;
    private String level;
    /**
     * Set from the loaded profile. "1" is treated as a normal user and any other value as an
     * anchor in setUserInfo.
     */
    private String userType;//用户类型 1：普通 2：视频女神
    /**
     * The viewer's own type from preferences, default "1". "2" hides the video-call button and
     * sends calls through anchorCall instead of call.
     */
    private String userTypeStatu;
    /**
     * Read with a default of "", so it is never null when initFaveInviteVideo calls equals on it.
     */
    private String isVip;
    /**
     * True for any profile whose userType is not "1"; it controls whether the WeChat and voice
     * sections are shown.
     */
    private boolean isAnchor;
    /**
     * Mirrors the follow button. After the first load it changes only through setBtnFollowed and
     * setBtnUnFollow, and addOrCancelFollow uses it to pick the add or delete request.
     */
    private boolean isFollow;
    /**
     * Derived in getBundleData: true when toUid is empty or equal to uid.
     */
    private boolean isMyPersonalCenter;//true:查看自己的
    /**
     * The logged-in user's id from preferences. toUid is the profile being viewed and may be null
     * when the caller passed no extra.
     */
    private String uid;
    private String toUid;
    private PersonalPhotoAdapter photoAdapter;
    /**
     * Kept alongside the adapter so browserPhoto can walk items in the same order as the adapter
     * positions.
     */
    private ArrayList<MyPhotoItemBean> photoItemList = new ArrayList<>();
    /**
     * Created lazily on the first play, reused across plays, and set back to null by
     * realeaseMediaPlayer.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Assigned only when the voice signature block is shown; while it is empty,
     * playVocieAndAnimation does nothing.
     */
    private String voiceSignatureUrl;
    private MessageDialog openVipDialog;
    /**
     * 微信是否查看0：查看 1：复制
     */
    private int TAG_CHECK = 0;
    /**
     * Stored as the tag of tvCheckWechat, next to TAG_CHECK; checkOrCopyWechat reads the tag back
     * to choose between paying and copying.
     */
    private int TAG_COPY = 1;
    private AnimationDrawable voicePlayAnimation;
    private MessageDialog playDialog;
    /**
     * Index of the tab last selected. It starts at 0, so a first call to setUserInfoTab leaves
     * every view untouched.
     */
    private int mBeforeIndex;
    /**
     * Price text for revealing the WeChat ID, taken from the profile's wx_coin.
     */
    private String wechatGold;
    private MessageDialog wechatCheckDialog;
    /**
     * Coin balance truncated to an int, compared against the 10 and 100 bounds when a request
     * reports code 1004.
     */
    private int mCoin;
    /**
     * The profile's uid as returned by the server; copyUserId copies it only once a profile has
     * loaded.
     */
    private String mCurrentUserId;
    /**
     * Null until getVideoList succeeds. It is the same list object the video adapter holds, so
     * positions match in playVideo.
     */
    private List<MyVideoItemBean> videoList;
    private PersonalVideoAdapter videoAdapter;

    /**
     * Sent as room_type by initCallParams; onVideoCallClick sets it to 0 before every call.
     */
    private int callType;
    private int minValue;
    private int displayWidth;

    /**
     * Cancelled in onDestroy; a cancelled Timer cannot schedule again.
     */
    private Timer timer = new Timer();
    /**
     * Set from the profile and flipped by the block callbacks. more() passes it to the popup and
     * uses it to choose between the block and unblock requests.
     */
    private boolean isRelationBlack;
    private MessageDialog goldLackDialog;
    private PermissionUtils permissionUtils;
    /**
     * Read in initData from config with a default of true.
     */
    private boolean isPslCenter;//是否是私聊个人中心（true:是私聊个人中心）
    /**
     * Read from the "is_fakeinvite" config key, default true. The recommendVideo success callback
     * writes false to that key.
     */
    private boolean isFisrtAnchor;
    private boolean isLiveRoom;//是否从直播间进入私聊个人详情


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        permissionUtils = new PermissionUtils(this);
        // Hands the saved state to the PermissionUtils helper, which is also used later for the
        // video-call permission request.
        permissionUtils.fixBugByChangePermissionInSettings(this, savedInstanceState);
    }

    /**
     * Kept as a field so the popup in more() can pass the same callback on every block request.
     * Code "0" marks the user as blocked, so the next menu tap sends an unblock request. A
     * transport failure leaves the flag and the screen unchanged.
     */
    private CallBack addBlackCallBack = new CallBack() {
        @Override
        public void onSuccess(Object o) {
            BaseBean blackBean = new Gson().fromJson((String) o, BaseBean.class);
            if ("0".equals(blackBean.getCode())) {
                ToastUtils.showToast(getApplicationContext(), "已拉黑");
                isRelationBlack = true;
            } else {
                ToastUtils.showToast(getApplicationContext(), "操作失败");
            }
        }

        @Override
        public void onFail(Object o) {

        }
    };


    /**
     * Counterpart of addBlackCallBack. Success clears isRelationBlack, so the next tap in more()
     * blocks again.
     */
    private CallBack deleteBlackCallBack = new CallBack() {
        @Override
        public void onSuccess(Object o) {
            BaseBean blackBean = new Gson().fromJson((String) o, BaseBean.class);
            if ("0".equals(blackBean.getCode())) {
                ToastUtils.showToast(getApplicationContext(), "解除拉黑成功");
                isRelationBlack = false;
            } else {
                ToastUtils.showToast(getApplicationContext(), "操作失败");
            }
        }

        @Override
        public void onFail(Object o) {
        }
    };

    /**
     * 视频主播发起通话请求
     */
    private void anchorCall() {
        // The loading dialog is hidden in both onFail and onSuccess, so it comes down whether or
        // not the request gets a reply.
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                BaseBean callBean = new Gson().fromJson((String) o, BaseBean.class);
                // Only non-zero codes give feedback here. Code 1004 shows a balance-shortage toast
                // about the other user, and any other code shows the server's msg.
                if ("0".equals(callBean.getCode())) {

                } else if ("1004".equals(callBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), "该用户余额不足");
                } else {
                    ToastUtils.showToast(getApplicationContext(), callBean.getMsg());
                }
            }
        }, "post", initCallParams(), "api/Room.Live/call");
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Read before toUid, because the isMyPersonalCenter test below compares the two.
        uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        LogUtil.debug("getBundleData", uid);
        isLiveRoom = getIntent().getBooleanExtra("isStartByLiveRoom", false);
        toUid = getIntent().getStringExtra("toUid");
        // TextUtils.isEmpty runs first, so equals never sees a null toUid. Examples: toUid null
        // gives true; toUid "123" with uid "123" gives true; toUid "456" with uid "123" gives
        // false.
        isMyPersonalCenter = TextUtils.isEmpty(toUid) || toUid.equals(uid);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before the two list setups, because they pass photoEmptyView and videoEmptyView
        // to setEmptyView; without it they would pass null.
        initEmptyView();
        initPersonalPhotoAlbumRecycleview();
        initPersonalVideoRecycleview();
        // mutate() gives this view its own drawable state, so setting alpha 0 makes only this
        // title bar transparent and not other views that share the same background resource.
        rlTitle.getBackground().mutate().setAlpha(0);
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Both flags are read before any request is sent; initFaveInviteVideo checks them.
        isPslCenter = ConfigPreferenceUtil.getInstance().getBoolean("is_pslcenter", true);
        isFisrtAnchor = ConfigPreferenceUtil.getInstance().getBoolean("is_fakeinvite", true);

        // The two profile requests run at the same time. getUserInfo loads the viewed profile, and
        // getManUserInfo always asks for the logged-in user through initRecommendVideoParams.
        getUserInfo();
        getManUserInfo();
        userTypeStatu = UserPreferenceUtil.getInstance().getString("userType", "1");
        UserPreferenceUtil.getInstance().getString("workStatus", "1");
        isVip = UserPreferenceUtil.getInstance().getString("isVip", "");
        // A viewer of type "2" does not get the video-call button. Setting width to 0 in a
        // ConstraintLayout means match constraints, so the chat button stretches across the space
        // its constraints allow.
        if (userTypeStatu.equals("2")) {
            conVideoCall.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) conChatImg.getLayoutParams();
            layoutParams.width = 0;
            conChatImg.setLayoutParams(layoutParams);
        } else {
            conVideoCall.setVisibility(View.VISIBLE);
        }
    }

    private void getManUserInfo() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object o) {
                // Hides the loading dialog shown by getUserInfo, since this request has none of
                // its own.
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type BaseBean<UserInfoBean>,
                // so Gson can build the nested data object and not a plain map.
                Type userInfoType = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> userInfoBean = gson.fromJson((String) o, userInfoType);
                Log.e("xiaox", "getManUserInfo = " + o );
                if ("0".equals(userInfoBean.getCode())) {
                    setManUserInfo(userInfoBean.getData());
                }
            }
        }, "post", initRecommendVideoParams(), "api/User.Info/getInfo");
    }

    private void setManUserInfo(UserInfoBean data) {
        data.getRecharge_total();
    }

    /**
     * userType here is the parameter, not the field. totalMon is compared as the exact string
     * "0.00", so "0" or "0.0" do not match.
     */
    private void initFaveInviteVideo(String userType, String totalMon) {
        //userType  1.会员  2.主播
        if (!isVip.equals("1") && isPslCenter && !isLiveRoom && "1".equals(userType) && isFisrtAnchor && totalMon.equals("0.00")) {
            NetRequest.getInstance().loadNetData(new CallBack() {
                @Override
                public void onSuccess(Object o) {
                    Log.e("xiaox", "initFaveInviteVideo = " + o);
                    // Persisting false makes isFisrtAnchor false on the next initData, so the
                    // request goes out at most once per install unless the flag is reset
                    // elsewhere.
                    ConfigPreferenceUtil.getInstance().putBoolean("is_fakeinvite", false);
                }

                @Override
                public void onFail(Object o) {

                }
            }, "post", initBuyWechatParams(), "api/Room.Live/recommendVideo");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return to this screen, so both lists reflect changes
        // made in other screens. Each request replaces the adapter data only on code "0".
        getPhotoList();
        getVideoList();
    }

    private void initEmptyView() {
        photoEmptyView = new TextView(this);
        // setTextSize without a unit uses sp, so the placeholder scales with the user's font
        // setting.
        photoEmptyView.setTextSize(14);
        photoEmptyView.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        photoEmptyView.setGravity(Gravity.CENTER);
        photoEmptyView.setText("暂无上传相册");

        videoEmptyView = new TextView(this);
        videoEmptyView.setTextSize(14);
        videoEmptyView.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        videoEmptyView.setGravity(Gravity.CENTER);
        videoEmptyView.setText("暂无上传视频");
    }

    private void initPersonalVideoRecycleview() {
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setScrollEnabled(true);
        rvVideo.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size, which lets it
        // skip a full re-measure when the data is replaced.
        rvVideo.setHasFixedSize(true);
        // With nested scrolling off, this horizontal list does not pass its scrolls as nested
        // scrolls to the enclosing NestedScrollView.
        rvVideo.setNestedScrollingEnabled(false);
        videoAdapter = new PersonalVideoAdapter();
        videoAdapter.setEmptyView(videoEmptyView);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyVideoItemBean itemBean = (MyVideoItemBean) adapter.getItem(position);
                // Only videos whose status is "1" open the player; any other status shows the
                // membership dialog.
                if ("1".equals(itemBean.getVideoStatus())) {//视频对会员开放
                    playVideo(position);
                } else {
                    showOpenVipDialog();
                }
            }
        });
        rvVideo.setAdapter(videoAdapter);
    }

    private void initPersonalPhotoAlbumRecycleview() {
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setScrollEnabled(true);
        rvPhoto.setLayoutManager(linearLayoutManager);
        rvPhoto.setHasFixedSize(true);
        rvPhoto.setNestedScrollingEnabled(false);
        photoAdapter = new PersonalPhotoAdapter();
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyPhotoItemBean itemBean = (MyPhotoItemBean) adapter.getItem(position);
                // Same rule as the video list: album_status "1" opens the viewer, anything else
                // shows the membership dialog.
                if ("1".equals(itemBean.getAlbum_status())) {//相册对会员开放
                    browserPhoto(position);
                } else {
                    showOpenVipDialog();
                }
            }
        });
        // Order relative to setOnItemClickListener does not matter; both only configure the
        // adapter before setAdapter.
        photoAdapter.setEmptyView(photoEmptyView);
        rvPhoto.setAdapter(photoAdapter);
    }

    /**
     * 播放视频
     *
     * @param position
     */
    private void playVideo(int position) {
        Intent intent = new Intent(PersonalCenterActivity.this, VideoPlayActivity.class);
        ArrayList<MyVideoItemBean> videoItemBeans = new ArrayList<>();
        // The tapped item always has status "1" (the click handler checks it), so this starting
        // value is always overwritten inside the loop.
        int playPosition = position;
        // Only status "1" videos are passed on, so the tapped index is remapped to its place in
        // the filtered list. Example: statuses ["0","1","1"] and a tap on position 2; when i is 2
        // the filtered list holds one item, so playPosition becomes 1.
        for (int i = 0; i < videoList.size(); i++) {
            MyVideoItemBean videoItemBean = videoList.get(i);
            if ("1".equals(videoItemBean.getVideoStatus())) {
                if (i == position) {
                    playPosition = videoItemBeans.size();
                }
                videoItemBeans.add(videoItemBean);
            }
        }
        intent.putExtra("urls", videoItemBeans);
        intent.putExtra("position", playPosition);
        startActivity(intent);
    }


    private void showOpenVipDialog() {
        // Built once and reused; the OK button opens the membership screen and then dismisses the
        // dialog.
        if (openVipDialog == null) {
            openVipDialog = new MessageDialog(PersonalCenterActivity.this, getString(R.string.open_vip_toast), false);
            openVipDialog.setOkText("了解会员特权");
            openVipDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVip();
                    openVipDialog.dismiss();
                }
            });
        }
        openVipDialog.show();
    }

    private void openVip() {
        Intent intent = new Intent(this, OpenVipActivity.class);
        startActivity(intent);
    }


    /**
     * 浏览图片
     *
     * @param position
     */
    private void browserPhoto(int position) {
        Intent intent = new Intent(PersonalCenterActivity.this, PhotoViewActivity.class);
        ArrayList<MyPhotoItemBean> photoItemBeans = new ArrayList<>();
        // Set inside the loop for the same reason as in playVideo, since the click handler only
        // calls this for status "1" items.
        int photoPosition = position;
        int index = 0;
        // index counts every photo while photoItemBeans keeps only status "1" ones. Example:
        // statuses ["1","0","1"] and a tap on position 2; when index is 2 the filtered list holds
        // one item, so photoPosition is 1.
        for (MyPhotoItemBean itemBean : photoItemList) {
            if ("1".equals(itemBean.getAlbum_status())) {
                if (index == position) {
                    photoPosition = photoItemBeans.size();
                }
                photoItemBeans.add(itemBean);
            }
            index++;
        }
        intent.putExtra("urls", photoItemBeans);
        intent.putExtra("position", photoPosition);
        startActivity(intent);
    }

    /**
     * 播放/暂停录音
     */
    public void playVoiceSignature() {
        // A player that exists but is stopped or completed falls through to playVocieAndAnimation,
        // which prepares it again.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlayVocieAndAnimation();
        } else {
            playVocieAndAnimation();
        }
    }

    public void setUserInfoTab() {
        // mBeforeIndex is updated after setTabViewsStatus because that method compares the new
        // index with the previous one.
        setTabViewsStatus(0);
        mBeforeIndex = 0;
    }

    public void setAlbumTab() {
        setTabViewsStatus(1);
        mBeforeIndex = 1;
    }

    public void setVideoTab() {
        setTabViewsStatus(2);
        mBeforeIndex = 2;
    }

    /**
     * 设置底部的横线和显示
     */
    private void setTabViewsStatus(int index) {
        // Choosing the current tab again changes nothing.
        if (index == mBeforeIndex) {
            return;
        }
        // The chosen tab gets 18 sp text, a visible underline and its content shown. The other
        // tabs get 14 sp text, an INVISIBLE underline (which keeps its space) and GONE content.
        // Any index other than 1 or 2 selects the user-info tab.
        if (index == 2) {
            tvUserInfoTab.setTextSize(14);
            viewUserInfoLine.setVisibility(View.INVISIBLE);
            conUserInfo.setVisibility(View.GONE);
            tvAlbumTab.setTextSize(14);
            viewAlbumLine.setVisibility(View.INVISIBLE);
            rvPhoto.setVisibility(View.GONE);

            tvVideoTab.setTextSize(18);
            viewVideoLine.setVisibility(View.VISIBLE);
            rvVideo.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            tvUserInfoTab.setTextSize(14);
            viewUserInfoLine.setVisibility(View.INVISIBLE);
            conUserInfo.setVisibility(View.GONE);
            tvAlbumTab.setTextSize(18);
            viewAlbumLine.setVisibility(View.VISIBLE);
            rvPhoto.setVisibility(View.VISIBLE);
            tvVideoTab.setTextSize(14);
            viewVideoLine.setVisibility(View.INVISIBLE);
            rvVideo.setVisibility(View.GONE);
        } else {
            tvUserInfoTab.setTextSize(18);
            viewUserInfoLine.setVisibility(View.VISIBLE);
            conUserInfo.setVisibility(View.VISIBLE);
            tvAlbumTab.setTextSize(14);
            viewAlbumLine.setVisibility(View.INVISIBLE);
            rvPhoto.setVisibility(View.GONE);
            tvVideoTab.setTextSize(14);
            viewVideoLine.setVisibility(View.INVISIBLE);
            rvVideo.setVisibility(View.GONE);
        }
    }

    private void stopPlayVocieAndAnimation() {
        // Puts the static icon back in place of the animation frames.
        imgVoiceSignaturePlay.setBackgroundResource(R.mipmap.icon_voice_01);
        if (mediaPlayer != null) {
            // stop() leaves the player in the Stopped state, which is why the next play goes
            // through prepareAsync again.
            mediaPlayer.stop();
        }
        if (voicePlayAnimation != null) {
            voicePlayAnimation.stop();
        }
    }

    /**
     * 释放动画
     */
    private void releaseAnimationDrawable() {
        if (voicePlayAnimation != null) {
            voicePlayAnimation.stop();
            // Dropping the reference makes the stop in stopPlayVocieAndAnimation skip the
            // animation until a new play assigns one.
            voicePlayAnimation = null;
        }
    }

    /**
     * 播放语音签名和动画
     */
    private void playVocieAndAnimation() {
        try {
            // With no voice signature URL, a tap does nothing at all, not even the animation.
            if (!TextUtils.isEmpty(voiceSignatureUrl)) {
                // The data source and completion listener are set only when the player is first
                // built; later plays reuse them.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(voiceSignatureUrl);
                    mediaPlayer.setLooping(false);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopPlayVocieAndAnimation();
                        }
                    });
                }
                // prepareAsync runs on every play, which is allowed both from a freshly set data
                // source and from Stopped. Example: first tap prepares, onPrepared starts;
                // playback ends, completion calls stop; the next tap prepares again and onPrepared
                // starts once more.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // start() runs only after preparation has finished, never straight after
                        // prepareAsync.
                        mediaPlayer.start();
                    }
                });

                imgVoiceSignaturePlay.setBackgroundResource(R.drawable.voice_signature_play_animation2);
                // The animation drawable is read back from the view's background and started at
                // once, so it runs while the audio is still loading.
                voicePlayAnimation = (AnimationDrawable) imgVoiceSignaturePlay.getBackground();
                voicePlayAnimation.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A tap while the voice is still loading throws IllegalStateException; that playback
            // goes on. Any other failure leaves no usable player.
            if (!(e instanceof IllegalStateException)) {
                // Releasing sets mediaPlayer to null, so the next tap builds a new player and sets
                // its data source again.
                realeaseMediaPlayer();
                stopPlayVocieAndAnimation();
                ToastUtils.showToast(getApplicationContext(), "播放失败");
            }
        }
    }

    /**
     * 视频通话
     */
    public void onVideoCallClick() {
        // Sent as room_type in initCallParams.
        callType = 0;
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // Runs only after the video permission is granted; a refusal does nothing.
                videoCall();
            }

            @Override
            public void fail() {

            }
        });
    }

    private void videoCall() {
        // Both branches post to the same endpoint with the same parameters; they differ only in
        // how a 1004 reply is handled.
        if (userTypeStatu.equals("2")) {
            anchorCall();
        } else {
            call();
        }
    }

    /**
     * 消息聊天
     */
    public void messageChat() {
        Intent intent = new Intent(this, FriendChatActivity.class);
        // nickName comes from setUserInfo, so it is null if the chat opens before the profile has
        // loaded.
        intent.putExtra("toUid", toUid);
        intent.putExtra("to_nickname", nickName);
        startActivity(intent);
    }

    private void startMyPhotoActivity() {
        Intent intent = new Intent(this, MyPhotoActivity.class);
        // On the user's own profile no toUid is sent, so the target screen gets only what the
        // intent carries without it.
        if (!isMyPersonalCenter) {
            intent.putExtra("toUid", toUid);
        }
        startActivity(intent);
    }

    private void startMyVideoActivity() {
        Intent intent = new Intent(this, MyVideoActivity.class);
        if (!isMyPersonalCenter) {
            intent.putExtra("toUid", toUid);
        }
        startActivity(intent);
    }

    /**
     * 请求通话
     */
    private void call() {
        // Same request as anchorCall. The difference is that code 1004 here leads to one of two
        // top-up dialogs.
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                BaseBean callBean = new Gson().fromJson((String) o, BaseBean.class);
                if ("0".equals(callBean.getCode())) {

                } else if ("1004".equals(callBean.getCode())) {
                    // The stored balance may have decimals, so it is parsed as a Double and
                    // truncated. Example: "55.8" gives 55, which lies strictly between 10 and 100
                    // and shows the game dialog. "10" or "150" show the top-up dialog, and a
                    // missing value defaults to "0".
                    mCoin = Double.valueOf(UserPreferenceUtil.getInstance().getString("coinNum", "0")).intValue();
                    if (mCoin > 10 && mCoin < 100) {
                        showPlayGameDialog();
                    } else {
                        showGoldLackDialog();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), callBean.getMsg());
                }
            }
        }, "post", initCallParams(), "api/Room.Live/call");
    }


    /**
     * Uses an Object map because room_type is an int while to_uid is a String.
     */
    private HashMap<String, Object> initCallParams() {
        HashMap<String, Object> callAPi = new HashMap<>();
        callAPi.put("room_type", callType);
        callAPi.put("to_uid", toUid);
        return callAPi;
    }

    private void showGoldLackDialog() {
        // Built once and reused. OK opens ChargeActivity and cancel only dismisses.
        if (goldLackDialog == null) {
            String message = getString(R.string.charge_tips_by_gold_lack);
            goldLackDialog = new MessageDialog(this, message, true);
            goldLackDialog.setOkText(getString(R.string.to_charge));
            goldLackDialog.setCancelText(getString(R.string.cancel_text));
            goldLackDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonalCenterActivity.this, ChargeActivity.class);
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


    public void checkOrCopyWechat() {
        Log.i("xiaox", "tvCheckWechat.getTag() = " + tvCheckWechat.getTag());
        // The tag is set only in the WeChat branches of setUserInfo, unlockWechat and buyWechat.
        // Without a tag the instanceof test fails and a tap does nothing.
        if (tvCheckWechat.getTag() instanceof Integer) {//判断当前按钮值
            int tag = (int) tvCheckWechat.getTag();

            // A tag of 0 opens the pay dialog; any other integer (only TAG_COPY is ever set)
            // copies the number.
            if (TAG_CHECK == tag) {//查看微信号
                showCheckWechatDialog();
            } else {//复制
                copyWechat();
            }
        }
    }

    /**
     * 复制用户ID
     */
    public void copyUserId() {
        // Does nothing until a profile has loaded and set mCurrentUserId.
        if (!TextUtils.isEmpty(mCurrentUserId)) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", mCurrentUserId);
            clipboard.setPrimaryClip(clipData);
            ToastUtils.showToast(getApplicationContext(), "ID复制成功");
        }
    }


    /**
     * 复制到粘贴板
     */
    private void copyWechat() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies whatever the label shows, which setUserInfo or a purchase filled in.
        ClipData clipData = ClipData.newPlainText("Label", tvWechatNum.getText().toString());
        clipboard.setPrimaryClip(clipData);
        ToastUtils.showToast(getApplicationContext(), R.string.wechat_copy_success_toast);
    }

    /**
     * 关注或者取消关注
     */
    public void addOrCancelFollow() {
        // The choice depends on isFollow, which mirrors the button, so each tap reverses the last
        // confirmed state.
        if (isFollow) {
            cancelAttention();
        } else {
            addAttention();
        }
    }

    /**
     * @description 添加关注
     */
    private void addAttention() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object o) {
                // Only this follow request reports a transport failure; the cancel request shows
                // nothing on failure.
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object o) {
                BaseBean addAttentionBean = new Gson().fromJson((String) o, BaseBean.class);
                if ("0".equals(addAttentionBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    // The button state changes only after the server confirms with code "0".
                    setBtnFollowed();
                    AddAttentionEvent addAttentionEvent = new AddAttentionEvent();
                    addAttentionEvent.setHasAttention(true);
                    // Posts on the default EventBus so other subscribers can update their follow
                    // state.
                    EventBus.getDefault().post(addAttentionEvent);
                } else {
                    ToastUtils.showToast(getApplicationContext(), addAttentionBean.getMsg());
                }
            }
        }, "post", initAttentionParams(), "api/User.Attention/add");
    }


    /**
     * @description 取消关注
     */
    private void cancelAttention() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                BaseBean cancelAttentionBean = new Gson().fromJson((String) o, BaseBean.class);
                if ("0".equals(cancelAttentionBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_success);
                    // Success mirrors addAttention: the button flips and an event with
                    // hasAttention false is posted.
                    setBtnUnFollow();
                    AddAttentionEvent addAttentionEvent = new AddAttentionEvent();
                    addAttentionEvent.setHasAttention(false);
                    EventBus.getDefault().post(addAttentionEvent);
                } else {
                    // Shows a fixed failure string, not the server's msg as addAttention does.
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initAttentionParams(), "api/User.Attention/del");
    }

    private HashMap<String, String> initAttentionParams() {
        // The same single-key shape is used by initBlackParams and initBuyWechatParams.
        HashMap<String, String> attentionAPi = new HashMap<>();
        attentionAPi.put("to_uid", toUid);
        return attentionAPi;
    }


    private void setBtnUnFollow() {
        // Keeps the flag and the button in step; addOrCancelFollow relies on this.
        isFollow = false;
        btnFollow.setBackgroundResource(R.drawable.add_attention_bg);
        btnFollow.setText("关注");
    }

    private void setBtnFollowed() {
        isFollow = true;
        btnFollow.setBackgroundResource(R.drawable.cancel_attention_bg);
        btnFollow.setText("已关注");
    }

    private void getPhotoList() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                Type myPhotoType = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType();
                BaseListBean<MyPhotoItemBean> baseListBean = gson.fromJson((String) o, myPhotoType);
                if ("0".equals(baseListBean.getCode())) {
                    List<MyPhotoItemBean> datas = baseListBean.getData().getList();
                    // Clearing and refilling keeps photoItemList in the same order as the adapter,
                    // which browserPhoto depends on.
                    photoItemList.clear();
                    photoItemList.addAll(datas);
                    // The adapter gets the parsed list itself, while photoItemList holds a
                    // separate copy of its items.
                    photoAdapter.setNewData(datas);
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initListParams(), "api/User.Album/lists");
    }

    private void getVideoList() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                Type myPhotoType = new TypeToken<BaseListBean<MyVideoItemBean>>() {
                }.getType();
                BaseListBean<MyVideoItemBean> baseListBean = gson.fromJson((String) o, myPhotoType);
                if ("0".equals(baseListBean.getCode())) {
                    // The same list object goes to the adapter, so adapter positions and videoList
                    // indexes line up for playVideo.
                    videoList = baseListBean.getData().getList();
                    videoAdapter.setNewData(videoList);
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initListParams(), "api/User.Video/lists");
    }


    private HashMap<String, String> initListParams() {
        HashMap<String, String> photoListApi = new HashMap<>();
        // Leaving out to_uid on the user's own profile asks for the viewer's own list.
        if (!TextUtils.isEmpty(toUid)) {
            photoListApi.put("to_uid", toUid);
        }
        // Fixed values; no later page is requested from this class.
        photoListApi.put("_request_id", 0 + "");
        photoListApi.put("_rows", 20 + "");
        return photoListApi;
    }


    private void showCheckWechatDialog() {
        if (wechatCheckDialog == null) {
            // The price is formatted into the message only when the dialog is first built; later
            // shows reuse that text.
            String message = getString(R.string.check_wechat_msg_tip, wechatGold);
            wechatCheckDialog = new MessageDialog(PersonalCenterActivity.this, message, true);
            wechatCheckDialog.setOkText("支付");
            wechatCheckDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed right after the purchase request is sent, before any
                    // reply arrives.
                    buyWechat();
                    wechatCheckDialog.dismiss();
                }
            });
        }
        wechatCheckDialog.show();
    }

    /**
     * 解锁微信号
     */
    private void unlockWechat() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                Type wechatBuyType = new TypeToken<BaseBean<WechatBuyBean>>() {
                }.getType();
                BaseBean<WechatBuyBean> wechatBuyBean = gson.fromJson((String) o, wechatBuyType);
                // On success the label switches to copy mode, the cover is hidden and the real
                // number is shown, like buyWechat but without touching the coin balance.
                if ("0".equals(wechatBuyBean.getCode())) {
                    String wx = wechatBuyBean.getData().getWx();
                    tvCheckWechat.setText("复制");
                    tvCheckWechat.setTag(TAG_COPY);
                    imgWechatCover.setVisibility(View.INVISIBLE);
                    tvWechatNum.setText(wx);
                } else {
                    ToastUtils.showToast(getApplicationContext(), wechatBuyBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initBuyWechatParams(), "api/User.Wx/unlock");
    }


    /**
     * 购买解锁微信号
     */
    private void buyWechat() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                Type wechatBuyType = new TypeToken<BaseBean<WechatBuyBean>>() {
                }.getType();
                BaseBean<WechatBuyBean> wechatBuyBean = gson.fromJson((String) o, wechatBuyType);
                if ("0".equals(wechatBuyBean.getCode())) {
                    // The new balance is saved to preferences so later 1004 checks read the
                    // updated value.
                    String coin = wechatBuyBean.getData().getCoin();
                    UserPreferenceUtil.getInstance().putString("coinNum", coin);
                    String wx = wechatBuyBean.getData().getWx();
                    tvCheckWechat.setText("复制");
                    // Setting TAG_COPY makes the next tap on the button copy the number.
                    tvCheckWechat.setTag(TAG_COPY);
                    imgWechatCover.setVisibility(View.INVISIBLE);
                    tvWechatNum.setText(wx);
                    wechatCheckDialog.dismiss();
                    mCoin = Double.valueOf(coin).intValue();
                } else if ("1004".equals(wechatBuyBean.getCode())) {
                    // Same thresholds as in call(): a truncated balance strictly between 10 and
                    // 100 shows the game dialog, anything else shows the top-up dialog.
                    mCoin = Double.valueOf(UserPreferenceUtil.getInstance().getString("coinNum", "0")).intValue();
                    if (mCoin > 10 && mCoin < 100) {
                        showPlayGameDialog();
                    } else {
                        showGoldLackDialog();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), wechatBuyBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initBuyWechatParams(), "api/User.Wx/buy");
    }


    private void showPlayGameDialog() {
        // Built once and reused. OK opens ChargeActivity and cancel only dismisses.
        if (playDialog == null) {
            String message = getString(R.string.charge_to_play_game);
            playDialog = new MessageDialog(PersonalCenterActivity.this, message, true);
            playDialog.setOkText(getString(R.string.to_charge));
            playDialog.setCancelText(getString(R.string.cancel_text));
            playDialog.setOnClickOkListener(v -> {
                Intent intent = new Intent(PersonalCenterActivity.this, ChargeActivity.class);
                startActivity(intent);
                playDialog.dismiss();
            });
            playDialog.setCancelListener(v -> playDialog.dismiss());
        }
        playDialog.show();
    }



    private HashMap<String, String> initBuyWechatParams() {
        HashMap<String, String> buyWechatApi = new HashMap<>();
        // Also used as the body of the recommendVideo request in initFaveInviteVideo.
        buyWechatApi.put("to_uid", toUid);
        return buyWechatApi;
    }

    /**
     * 获取用户详情
     */
    private void getUserInfo() {
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                Gson gson = new Gson();
                Type userInfoType = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> userInfoBean = gson.fromJson((String) o, userInfoType);
                if ("0".equals(userInfoBean.getCode())) {
                    // The content container is made visible only when a profile with code "0"
                    // arrives; a failure leaves it as it was.
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    setUserInfo(userInfoBean.getData());
                }
            }
        }, "post", initParams(), "api/User.Info/getInfo");
    }

    private HashMap<String, String> initRecommendVideoParams() {
        HashMap<String, String> userInfoAPi = new HashMap<>();
        // Always the logged-in uid, never toUid, so getManUserInfo asks about the viewer.
        userInfoAPi.put("to_uid", uid);
        return userInfoAPi;
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> userInfoAPi = new HashMap<>();
        // The user's own profile sends only uid. Another user's profile sends toUid plus message
        // "1".
        if (isMyPersonalCenter) {
            userInfoAPi.put("to_uid", uid);
        } else {
            userInfoAPi.put("to_uid", toUid);
            userInfoAPi.put("message", "1");
        }
        return userInfoAPi;
    }

    private void setUserInfo(UserInfoBean data) {
        // Every later step reads fields set here, so the flags must be assigned before the views
        // are switched.
        userType = data.getUser_type();
        isRelationBlack = "1".equals(data.getRelation_black());//拉黑
        isFollow = "1".equals(data.getRelation_attention());//关注
        // The user's own profile hides the more menu, chat and follow controls. Otherwise the
        // follow button is redrawn from the server's relation_attention.
        if (isMyPersonalCenter) {
            imgMore.setVisibility(View.GONE);
            conChat.setVisibility(View.GONE);
            btnFollow.setVisibility(View.GONE);
        } else {
            imgMore.setVisibility(View.VISIBLE);
            conChat.setVisibility(View.VISIBLE);
            btnFollow.setVisibility(View.VISIBLE);
            if (isFollow) {
                setBtnFollowed();
            } else {
                setBtnUnFollow();
            }
        }
        // Only "1" counts as a normal user and shows the area line; any other value shows hobbies
        // and sets isAnchor.
        if ("1".equals(userType)) {//普通用户
            tvAddress.setVisibility(View.VISIBLE);
            hobbyTv.setVisibility(View.GONE);
            isAnchor = false;
        } else {
            tvAddress.setVisibility(View.GONE);
            hobbyTv.setVisibility(View.VISIBLE);
            isAnchor = true;
        }
        // A resize query is appended to the avatar URL so the image server returns a
        // 150-pixel-high version; default_head is used in its place.
        GlideUtils.getInstance().glideLoad(this, data.getAvatar() + "?x-oss-process=image/resize,h_150", imgHead, R.mipmap.default_head);
        nickName = data.getNickname();
        level = data.getLevel();
        tvNickName.setText(nickName);

        // Super VIP takes precedence: when both flags are "1", only the super VIP badge shows.
        if ("1".equals(data.getIs_svip())) {
            imgVipFlag.setVisibility(View.VISIBLE);
            imgVipFlag.setImageResource(R.mipmap.super_vip_flag);
        } else if ("1".equals(data.getIs_vip())) {
            imgVipFlag.setVisibility(View.VISIBLE);
            imgVipFlag.setImageResource(R.mipmap.vip_flag);
        } else {
            imgVipFlag.setVisibility(View.GONE);
        }
        // An empty level hides the grade view; otherwise it is told whether the user is an anchor.
        if (!TextUtils.isEmpty(level)) {
            gradeView.setGrade("2".equals(userType), level);
            gradeView.setVisibility(View.VISIBLE);
        } else {
            gradeView.setVisibility(View.GONE);
        }

        // For anchors a work_status of "1" overrides online or offline. Example: online "1" and
        // work "1" show busy; online "0" and work "0" show offline. Non-anchors only show online
        // or offline.
        if ("2".equals(userType)) {//主播
            int userStauts = R.mipmap.personal_center_online;
            if (!"1".equals(data.getOnline_status())) {
                userStauts = R.mipmap.personal_center_offline;
            }
            if ("1".equals(data.getWork_status())) {
                userStauts = R.mipmap.personal_center_busy;
            }
            imgUserOnlineStatus.setImageResource(userStauts);
        } else {//非主播
            int userStauts = R.mipmap.personal_center_online;
            if (!"1".equals(data.getOnline_status())) {
                userStauts = R.mipmap.personal_center_offline;
            }
            imgUserOnlineStatus.setImageResource(userStauts);
        }

        mCurrentUserId = data.getUid();
        tvUserId.setText(getString(R.string.id_number, mCurrentUserId));

        // Uses the emptiness of toUid rather than isMyPersonalCenter. The user's own view shows
        // status "1" or "2", other viewers only "2". Example: status "1" is shown on the user's
        // own page and hidden for others.
        boolean isShowVoiceSignature = TextUtils.isEmpty(toUid) && ("2".equals(data.getVoice_signature_status()) ||
                "1".equals(data.getVoice_signature_status()));//自己
        boolean isShowVoiceSignatureOpen = !TextUtils.isEmpty(toUid) && "2".equals(data.getVoice_signature_status());

        if (isShowVoiceSignature || isShowVoiceSignatureOpen) {
            conOpenVoice.setVisibility(View.VISIBLE);
            tvNotVoiceSignature.setVisibility(View.GONE);
            imgVoiceSignaturePlay.setVisibility(View.VISIBLE);
            tvVoiceSignatureTime.setVisibility(View.VISIBLE);
            tvVoiceSignatureTime.setText(data.getVoice_signature_time());
            voiceSignatureUrl = data.getVoice_signature();
        } else {
            // INVISIBLE keeps the player area's space so the layout does not shift.
            conOpenVoice.setVisibility(View.INVISIBLE);
            tvNotVoiceSignature.setVisibility(View.VISIBLE);
            imgVoiceSignaturePlay.setVisibility(View.GONE);
            tvVoiceSignatureTime.setVisibility(View.GONE);
        }


        String videoCoin = data.getVideo_coin();

        // With no price the call button reads "视频通话"; otherwise both labels show the price per
        // minute.
        if (TextUtils.isEmpty(videoCoin)) {
            tvVideoQuote.setText("");
            tvVideoCall.setText("视频通话");
        } else {
            tvVideoQuote.setText(videoCoin + " 红豆/分钟");
            tvVideoCall.setText(videoCoin + " 红豆/分钟");//视频
        }

        // Each empty field gets the "unwrite" text, and only then the grey colour. A filled field
        // keeps the default colour set in the layout.
        if (!TextUtils.isEmpty(data.getHobby())) {
            hobbyTv.setText("兴趣：" + data.getHobby());
        } else {
            hobbyTv.setText("兴趣：" + getString(R.string.unwrite));
            hobbyTv.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        }

        if (!TextUtils.isEmpty(data.getCity())) {
            tvAddress.setText("地区：" + data.getCity());
        } else {
            tvAddress.setText("地区：" + getString(R.string.unwrite));
            tvAddress.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        }
        if (!TextUtils.isEmpty(data.getProfession())) {
            tvProfession.setText("职业：" + data.getProfession());
        } else {
            tvProfession.setText("职业：" + getString(R.string.unwrite));
            tvProfession.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        }
        if (!TextUtils.isEmpty(data.getText_signature())) {
            tvSignature.setText("个性签名：" + data.getText_signature());
        } else {
            tvSignature.setText("个性签名：" + getString(R.string.unwrite));
            tvSignature.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        }
        if (!TextUtils.isEmpty(data.getAge())) {
            tvAge.setText("年龄：" + data.getAge());
        } else {
            tvAge.setText("年龄：" + getString(R.string.unwrite));
            tvAge.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        }
        if (!TextUtils.isEmpty(data.getConstellation())) {
            tvConstellation.setText("星座：" + data.getConstellation());
        } else {
            tvConstellation.setText("星座：" + getString(R.string.unwrite));
            tvConstellation.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        }

        // Captured here for showCheckWechatDialog, which formats it into its message on first use.
        wechatGold = data.getWx_coin();

        //微信已填写
        if ("2".equals(data.getWx_status())) {
            conWx.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
            tvWechatNum.setText(data.getWx());
            //获取微信号 0：未购买
            if (!isMyPersonalCenter && "0".equals(data.getWx_buy())) {//显示查看
                tvCheckWechat.setText("查看");
                tvCheckWechat.setTag(TAG_CHECK);
                imgWechatCover.setVisibility(View.VISIBLE);
            } else {//显示复制
                imgWechatCover.setVisibility(View.INVISIBLE);
                tvCheckWechat.setText("复制");
                tvCheckWechat.setTag(TAG_COPY);
            }
        } else {
            conWx.setVisibility(View.GONE);
        }
        // Only anchor profiles show the voice signature section.
        conVoice.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
    }

    public void back() {
        finish();
    }

    public void more() {
        // The popup gets the current block flag so it can label the block entry to match.
        SelectThreePopupWindow selectThreePopupWindow = (SelectThreePopupWindow) new SelectThreePopupWindow(PersonalCenterActivity.this, 0, isRelationBlack)
                .setAnimationStyle(R.style.dialogAnim).createPopup();
        selectThreePopupWindow.showAtLocation(findViewById(R.id.smart_refresh_layout), Gravity.BOTTOM, 0,
                ScreenUtil.dip2px(15));
        //投诉   拉黑
        selectThreePopupWindow.setOnBasePositionClickListener(position -> {
            // Position 0 opens the complaint screen; any other position sends the block or unblock
            // request that matches the current flag. The popup is dismissed in both cases.
            if (position == 0) {//投诉
                Intent intent = new Intent(PersonalCenterActivity.this, ComplainActivity.class);
                intent.putExtra("toUid", toUid);
                startActivity(intent);
            } else {
                if (isRelationBlack) {
                    NetRequest.getInstance().loadNetData(deleteBlackCallBack, "post", initBlackParams(), "api/User.Black/del");
                } else {
                    NetRequest.getInstance().loadNetData(addBlackCallBack, "post", initBlackParams(), "api/User.Black/add");
                }
            }
            selectThreePopupWindow.dismiss();
        });
    }

    private HashMap<String, String> initBlackParams() {
        HashMap<String, String> addBlackApi = new HashMap<>();
        addBlackApi.put("to_uid", toUid);
        return addBlackApi;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and animation and cancels the timer, so nothing keeps running after
        // the activity is gone.
        realeaseMediaPlayer();
        releaseAnimationDrawable();
        timer.cancel();
    }

    /**
     * 释放资源
     */
    private void realeaseMediaPlayer() {
        if (mediaPlayer != null) {
            // stop() throws IllegalStateException in some player states; catching it lets the
            // release below still run.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // The completion listener is cleared before release so it cannot call back into this
            // activity.
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.release();
            // Nulling the field makes the next play build a fresh player.
            mediaPlayer = null;
        }
    }
}
