/*
 * Runs a one-to-one chat screen between the signed-in user, whose uid comes from
 * UserPreferenceUtil, and the peer whose uid arrives as the "toUid" intent extra. History is
 * fetched a page at a time from api/Room.message/lists and put in front of chatRvNewList. Live
 * messages arrive through EventBus subscribers, are dropped unless the user or the peer sent them,
 * and are appended with an item type that picks the bubble layout. Outgoing text, voice, images
 * and call requests only go to HTTP endpoints, so a sent message shows up when the socket delivers
 * it back under the user's own uid. Media is first uploaded through ossUtil and its URL is then
 * posted from the UI thread. Shared fields tie the flows together: requestId is the paging cursor,
 * isMysocket is set per event before the show methods read it, and audioFilePath serves both
 * recording upload and voice playback.
 */
package com.velbevo.sns.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.R;
import com.velbevo.sns.R2;
import com.velbevo.sns.activity.rtc.RTCRoomActivity;
import com.velbevo.sns.adapter.FriendChatRvNewAdapter;
import com.velbevo.sns.adapter.OftenLanguageRvAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.AnchorChatStatusBean;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.BurnAfterReadBean;
import com.velbevo.sns.bean.GiftBean;
import com.velbevo.sns.bean.GiftSocketBean;
import com.velbevo.sns.bean.MatchSuccessInfo;
import com.velbevo.sns.bean.MessageSocketBean;
import com.velbevo.sns.bean.MyCustomeChatBean;
import com.velbevo.sns.bean.NoticeBean;
import com.velbevo.sns.bean.OftenLanguageBean;
import com.velbevo.sns.bean.ReadMessage;
import com.velbevo.sns.bean.RtcRoomBean;
import com.velbevo.sns.bean.SendTextBean;
import com.velbevo.sns.bean.SocketBaseBean;
import com.velbevo.sns.bean.UnReadMsgUpdateEvent;
import com.velbevo.sns.bean.UserBaseBean;
import com.velbevo.sns.bean.UserInfoBean;
import com.velbevo.sns.bean.socket_bean.PictureBurnSocketBean;
import com.velbevo.sns.bean.socket_bean.ShowMsgCoinTipsBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.oss.Callback;
import com.velbevo.sns.refoctbean.ImageBean;
import com.velbevo.sns.refoctbean.VideoBean;
import com.velbevo.sns.refoctbean.VoiceBean;
import com.velbevo.sns.refoctbean.VoiceChatBean;
import com.velbevo.sns.socket.RxWebSocketUtils;
import com.velbevo.sns.utils.AliOssUtil;
import com.velbevo.sns.utils.AndroidBug5497Workaround;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.GiftListUtils;
import com.velbevo.sns.utils.GlideUtils;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.PermissionUtils;
import com.velbevo.sns.utils.ScreenUtil;
import com.velbevo.sns.utils.SoftKeyBoardListener;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.utils.bar.StatusBarUtil;
import com.velbevo.sns.utils.pop.SelectThreePopupWindow;
import com.velbevo.sns.video.PicAndVideoUtils;
import com.velbevo.sns.view.GiftSurfaceView;
import com.velbevo.sns.view.GradeView;
import com.velbevo.sns.view.MessageDialog;
import com.velbevo.sns.view.NoticeViewFlipperLayout;
import com.velbevo.sns.voice.AudioPlayerUtil;
import com.velbevo.sns.voice.AudioRecorderUtil;
import com.velbevo.sns.voice.PopupWindowFactory;
import com.velbevo.sns.utils.TimeUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the bottom-bar keys through onClick and the hold-to-talk key through onTouch. Both are
 * attached to views in initClickEvent and initManBottomRecycleviewLayout, so a new key needs a
 * registration there and a matching case in onClick.
 */
public class FriendChatActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener {

    private static final int REQUEST_RECORDER = 100;

    ImageView ivBack;
    TextView tvTitleName;
    RecyclerView friendChatRv;

    SmartRefreshLayout refreshLayout;

    /**
     * Microphone overlay shown while recording. It is built 140 dp square in initAudioRecorderBtn
     * and is shown or dismissed by onTouchEvent and by the recorder's onStop.
     */
    PopupWindowFactory mPop;
    EditText etInputContent;

    /**
     * One Gson instance shared by the show methods, the retyping round trips and most callbacks; a
     * few callbacks build their own instead.
     */
    Gson gson = new Gson();
    TextView tvContent;
    ImageView mImageView;
    TextView mTextView;
    RelativeLayout rlPopupBj;
    /**
     * Peer uid. It starts empty and is replaced in getBundleData. It is sent as to_uid by the
     * history, send, block and call requests, and chatMessage compares it with each socket sender.
     */
    String otherUid = "";
    String toNickName;
    private String requestId = "";
    /**
     * Page size sent as _rows. It is a string because the history request map holds only strings.
     */
    private String pageNum = "20";
    /**
     * Messages in the order shown, top to bottom. Older pages are inserted at index 0 and socket
     * messages are appended. The list is handed to FriendChatRvNewAdapter, each insertion is
     * followed by notifyDataSetChanged, and child-click positions are looked up in it directly.
     */
    List<MyCustomeChatBean> chatRvNewList = new ArrayList<>();
    FriendChatRvNewAdapter friendChatRvNewAdapter;
    AudioRecorderUtil audioRecorderUtil;
    /**
     * True from the first touch event of a hold-to-talk gesture until ACTION_UP. playVoice starts
     * no playback while it is set, so a bubble tap cannot talk over a recording.
     */
    private boolean audioRecorder = false;
    /**
     * Unread count passed in as "unread_count", 0 when the extra is absent. notifyMsgHasRead posts
     * its read events only while this is above zero.
     */
    private int unReadMsgCount;

    /**
     * Holds the last recorded file path, which is then uploaded. After a voice bubble is tapped it
     * holds that bubble's voice URL for playback. The two flows overwrite each other, and a
     * too-short recording clears it to empty.
     */
    private String audioFilePath;
    /**
     * Adapter position of the last voice bubble played, starting at 0. The click handler compares
     * it with the tapped position to decide between switching bubbles and stopping the current
     * one.
     */
    int lastPosition;
    private AliOssUtil ossUtil;
    /**
     * Storage URL of the last uploaded recording. It is set on the UI thread just before
     * sendVoiceMessageToServer reads it.
     */
    String voiceUrl;
    private Uri uri;
    /**
     * Base directory for recordings, chosen by init(). It must be set before initAudioRecorderBtn
     * builds the recorder on ROOT_PATH/audio, and initAudio keeps that order by calling init
     * first.
     */
    private String ROOT_PATH;
    /**
     * Frame animation of the bubble now playing. The click handler, playVoice's completion
     * listener and the stop paths all reset it to frame 0.
     */
    private AnimationDrawable animationDrawable;
    private AudioPlayerUtil player;
    ImageView animationIv;
    /**
     * Starts at 0, and the first pull-to-refresh sets it to 1; nothing sets it back. While it is
     * 1, cancelRefreshAndLoadMore finishes the refresh and parseFriendChatListData keeps the view
     * at the join of the new page instead of jumping to the bottom.
     */
    int flag = 0;
    /**
     * "1" by default. With "1" the album key opens multi-select and the video key uses call(); any
     * other value uses single select and anchorCall().
     */
    String gender = "1";

    /**
     * Longest recording in milliseconds. onProgress stops the recorder at the first progress
     * report past 59000 ms.
     */
    public static final int VoiceSumTime = 59000;
    /**
     * The user's own uid from "user_uid". A socket sender equal to it marks the message as the
     * user's own, so it must be set before the first socket event reaches chatMessage.
     */
    String uid;
    String pictureUrl;
    GradeView gradeView;
    TextView ivSend;
    ImageView imgVipFlag;
    private PermissionUtils permissionUtils;
    TextView tvSendVoice;

    ConstraintLayout rlMiddle;
    List<OftenLanguageBean> oftenLanguagelist = new ArrayList<>();
    OftenLanguageRvAdapter oftenLanguageRvAdapter;
    PopupOftenUseLanguage popupOftenUseLanguage;
    /**
     * While true, changeManRelayStatus locks the input row. A socket message from otherUid sets it
     * back to false.
     */
    boolean isWaitManRelay = false;
    ConstraintLayout ll;
    /**
     * True between onResume and onPause.
     */
    boolean isPageResume = false;
    GiftSurfaceView imgGift;
    private MessageDialog openVipDialog;
    /**
     * Set by chatMessage for each accepted event before it calls a show method. Each show method
     * reads it to choose the own-side or the peer-side item type, so they must only run after it
     * is set.
     */
    boolean isMysocket;
    private MessageDialog goldLackDialog;
    /**
     * Block state toward the peer. getUserInfo loads it, and it flips only when a block or unblock
     * request returns code "0". more() uses it to pick the endpoint and passes it to the menu.
     */
    private boolean isRelationBlack;
    public GiftListUtils giftUtil;
    RelativeLayout messageCoinTipsLayout;
    TextView tvMsgMorMalCoin;
    TextView tvMsgVipCoin;
    TextView tvCancelShowTips;
    private boolean isShowMsgCoinTips;
    /**
     * True when the screen was opened with the isStartByPush extra. In that case initView
     * registers the socket, and finish unregisters it and opens MainActivity.
     */
    private boolean isStartByPush;
    /**
     * Sent as room_type by initCallParams. Every call path sets it to 0 before calling.
     */
    private int callType;
    /**
     * Text of the outgoing message: the trimmed input when the send key is used, or the chosen
     * greeting's content.
     */
    String sendText;
    /**
     * "userType" from preferences, default "1". The value "2" selects a second set of item types
     * for text, voice and call bubbles, and it also changes who may open private images.
     */
    private String userType;
    NoticeViewFlipperLayout viewFlipperLayout;

    @Override
    public void layoutBefore() {
        super.layoutBefore();
    }

    PopupWindow oftenLanguagePopup;
    /**
     * Uid of the chat on screen, set in getBundleData and cleared to null in onDestroy. It is
     * public and static, so code outside this activity can read it without holding a reference.
     */
    public static String currentUid;

    /**
     * Reads preferences and wires the views. tvTitleName shows toNickName, so getBundleData has to
     * have run first. uid and userType are read here because chatMessage and the show methods
     * compare against them.
     */
    @Override
    public void initView() {
        super.initView();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        gender = UserPreferenceUtil.getInstance().getString("gender", "1");
        userType = UserPreferenceUtil.getInstance().getString("userType", "1");
        // Only a push-started screen registers the socket here; finish undoes the registration for
        // the same case.
        if (isStartByPush) {
            RxWebSocketUtils.getInstance().register(this);
        }

        tvTitleName.setText(toNickName);
        uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        LogUtil.debug("davi", "uid " + uid);
        meAvator = UserPreferenceUtil.getInstance().getString("user_avator", "");
        initClickEvent();
        initMessageRecycleviewLayout();
        initManBottomRecycleviewLayout();
        initMessageRefreshLayout();
        initAudio();
    }

    /**
     * Starts the network work. getUserInfo goes first, then the loading dialog is shown and the
     * history request is issued, and both callbacks hide the dialog. ossUtil is created here, so
     * uploads started later from the UI find it ready.
     */
    @Override
    public void initData() {
        super.initData();
        getUserInfo();

        ossUtil = new AliOssUtil();
        // Tells the server over the socket, as soon as the screen opens, that the peer's messages
        // are read.
        chatMessageReadToSocket(otherUid);
        // giftUtil is built for otherUid. It fetches the gift list that showGift later searches
        // for large-gift animations, and it reports dialog dismissal and charge requests through
        // giftEventListener.
        giftUtil = new GiftListUtils(this, "", otherUid);
        giftUtil.bindGiftView(null, imgGift);
        giftUtil.getGiftListFromServer();
        giftUtil.setGiftEventListener(giftEventListener);
        // Keeps keyboardIsShow in step with the soft keyboard.
        getSoftKeyboardStatus();
        showLoadingDialog();

        MessageListNetData();

        getMessageCoinTips();
        notifyMsgHasRead();
        getNoticeList();
    }

    /**
     * Fetches the first 20 notices of cate "1" for the flipper bar. Only a code "0" response with
     * data changes the bar: a non-empty list shows it, passing true when can_off is "1", and an
     * empty or null list hides it. Other codes and failures leave the bar as the layout set it.
     */
    private void getNoticeList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cate", "1");
        map.put("_request_id", "0");
        // _rows goes in as an Integer here because this map holds Objects; the other list requests
        // send "20" as a string.
        map.put("_rows", 20);

        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> bean = gson.fromJson((String) o, type);
                NoticeBean data = bean.getData();
                if ("0".equals(bean.getCode()) && data != null) {
                    List<NoticeBean.ItemBean> list = data.getList();
                    String can_off = data.getCan_off();
                    if (list != null && !list.isEmpty()) {
                        viewFlipperLayout.setData(list, "1".equals(can_off));
                        viewFlipperLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewFlipperLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "api/Home.notice/lists");
    }

    /**
     * Loads the peer's profile to fill the grade view, the VIP badge and the block flag. Both
     * callbacks hide the loading dialog that initData shows right after this request goes out.
     */
    private void getUserInfo() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                Gson gson = new Gson();

                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = gson.fromJson((String) o, type);
                if ("0".equals(bean.getCode())) {
                    UserInfoBean data = bean.getData();
                    // A code "0" response without data returns early and leaves these views as the
                    // layout defined them.
                    if (data == null) return;

                    isRelationBlack = "1".equals(data.getRelation_black());

                    // An empty or missing level hides the grade. Otherwise the grade is shown and
                    // told whether user_type is "2".
                    if (!TextUtils.isEmpty(data.getLevel())) {
                        gradeView.setVisibility(View.VISIBLE);
                        gradeView.setGrade("2".equals(data.getUser_type()), data.getLevel());
                    } else {
                        gradeView.setVisibility(View.GONE);
                    }

                    // is_svip is checked before is_vip, so a profile with both set to "1" shows
                    // super_vip_flag.
                    if ("1".equals(data.getIs_svip())) {
                        imgVipFlag.setVisibility(View.VISIBLE);
                        imgVipFlag.setImageResource(R.mipmap.super_vip_flag);
                    } else if ("1".equals(data.getIs_vip())) {
                        imgVipFlag.setVisibility(View.VISIBLE);
                        imgVipFlag.setImageResource(R.mipmap.vip_flag);
                    } else {
                        imgVipFlag.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        }, "post", initParams(), "api/User.Info/getInfo");
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", otherUid);
        return map;
    }

    /**
     * Opens the three-item menu at the bottom of R.id.ll, raised 15 dp. Position 0 opens
     * ComplainActivity, position 1 blocks or unblocks depending on isRelationBlack, and any other
     * position opens PersonalCenterActivity. Every choice dismisses the menu.
     */
    @OnClick(R.id.tv_title_more)
    public void more() {
        SelectThreePopupWindow window = (SelectThreePopupWindow) new SelectThreePopupWindow(FriendChatActivity.this, 1, isRelationBlack).setAnimationStyle(R.style.dialogAnim).createPopup();
        window.showAtLocation(findViewById(R.id.ll), Gravity.BOTTOM, 0, ScreenUtil.dip2px(15));
        window.setOnBasePositionClickListener((position) -> {
            if (position == 0) {
                Intent intent = new Intent(FriendChatActivity.this, ComplainActivity.class);
                intent.putExtra("toUid", otherUid);
                startActivity(intent);
            } else if (position == 1) {
                if (isRelationBlack) {
                    // isRelationBlack is not changed here. The callback flips it on code "0", so a
                    // rejected request leaves the menu showing the old state the next time it
                    // opens.
                    NetRequest.getInstance().loadNetData(deleteBlackCallBack, "post", initBlackParams(), "api/User.Black/del");
                } else {
                    NetRequest.getInstance().loadNetData(addBlackCallBack, "post", initBlackParams(), "api/User.Black/add");
                }
            } else {
                Intent intent = new Intent(FriendChatActivity.this, PersonalCenterActivity.class);
                intent.putExtra("toUid", otherUid);
                startActivity(intent);
            }
            window.dismiss();
        });
    }

    /**
     * Unblock result. Code "0" clears isRelationBlack and shows a success toast, any other code
     * shows a failure toast, and a network failure shows nothing.
     */
    private CallBack deleteBlackCallBack = new CallBack() {
        @Override
        public void onSuccess(Object o) {
            if ("0".equals(new Gson().fromJson((String) o, BaseBean.class).getCode())) {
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
     * Block result, the mirror of deleteBlackCallBack: code "0" sets isRelationBlack to true.
     */
    private CallBack addBlackCallBack = new CallBack() {
        @Override
        public void onSuccess(Object o) {
            if ("0".equals(new Gson().fromJson((String) o, BaseBean.class).getCode())) {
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

    private HashMap<String, String> initBlackParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", otherUid);
        return map;
    }

    private HashMap<String, String> initPackageParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        return map;
    }

    /**
     * Asks api/Room.Message/isTip, with an empty body, whether to show the message price banner.
     * On code "0" with is_tip "1" the banner shows the normal and VIP prices saved in
     * ConfigPreferenceUtil under defaultMsgCoin and vipMsgCoin, or empty text if they were never
     * saved. Any other answer leaves the banner as it was.
     */
    private void getMessageCoinTips() {
        HashMap<String, String> map = new HashMap<>();

        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<ShowMsgCoinTipsBean>>() {
                }.getType();
                BaseBean<ShowMsgCoinTipsBean> coinTipsBeanBaseBean = new Gson().fromJson(o.toString(), type);
                if ("0".equals(coinTipsBeanBaseBean.getCode())) {
                    if (coinTipsBeanBaseBean.getData() != null) {
                        isShowMsgCoinTips = "1".equals(coinTipsBeanBaseBean.getData().getIs_tip());
                        if (isShowMsgCoinTips) {
                            String defaultMsgCoin = ConfigPreferenceUtil.getInstance().getString("defaultMsgCoin", "");
                            String vipMsgCoin = ConfigPreferenceUtil.getInstance().getString("vipMsgCoin", "");

                            messageCoinTipsLayout.setVisibility(View.VISIBLE);
                            tvMsgMorMalCoin.setText(getString(R.string.message_coin_with_dot, defaultMsgCoin));
                            tvMsgVipCoin.setText(getString(R.string.message_coin, vipMsgCoin));
                        }
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "api/Room.Message/isTip");
    }

    @Override
    public void initStart() {
        super.initStart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPageResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPageResume = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    boolean keyboardIsShow = false;
    View.OnClickListener rlMiddleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupOftenUseLanguageWindow();
        }
    };

    /**
     * Registers a soft-keyboard listener that only records visibility in keyboardIsShow; the
     * reported height is ignored.
     */
    private void getSoftKeyboardStatus() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                keyboardIsShow = true;
                Log.i("xiaox", "软件盘弹出");

            }

            @Override
            public void keyBoardHide(int height) {
                keyboardIsShow = false;
                Log.i("xiaox", "软件盘关闭");
            }
        });
    }

    /**
     * Applies isWaitManRelay to the input row. Locked means the input is neither focusable nor
     * clickable, shows a waiting hint, and the send key is not clickable; unlocked restores all of
     * these with the normal hint. etInputContentChangeListener also sets ivSend's clickable state
     * on every text change, so a later setText can override what is set here.
     */
    private void changeManRelayStatus() {
        LogUtil.debug("davi", "isWaitManRelay " + isWaitManRelay);
        if (isWaitManRelay) {
            etInputContent.setFocusable(false);
            etInputContent.setClickable(false);
            etInputContent.setFocusableInTouchMode(false);
            etInputContent.setHint(getResources().getString(R.string.et_input_hint_text));
            ivSend.setClickable(false);
        } else {
            etInputContent.setHint(getResources().getString(R.string.et_input_content_hint_text));
            etInputContent.setFocusable(true);
            etInputContent.setClickable(true);
            etInputContent.setFocusableInTouchMode(true);
            ivSend.setClickable(true);
        }

    }

    /**
     * Runs on the main thread for a match event. It stops when the event has no data or an empty
     * roomId; otherwise it fetches an RTC token for that room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSuccess(MatchSuccessInfo matchSuccessInfo) {
        Log.e("xiaox", "matchSuccess +++++++++++++++++++++++++++++");
        MatchSuccessInfo.DataBean data = matchSuccessInfo.getData();
        if (data == null) return;
        String roomId = data.getRoomId();
        if (TextUtils.isEmpty(roomId)) return;

        getRtcToken(matchSuccessInfo, roomId);
    }

    /**
     * Reads the uid from preferences again instead of using the field, and gives up when it is
     * empty. On code "0" with data it starts RTCRoomActivity with the token and the original match
     * event; any other code shows the server's message.
     */
    private void getRtcToken(MatchSuccessInfo matchSuccessInfo, String roomId) {
        String uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        if (TextUtils.isEmpty(uid)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", uid);
        params.put("room_id", roomId);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                Log.e("xiaox", "getRtcToken == " + o);
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<RtcRoomBean>>() {
                }.getType();
                BaseBean<RtcRoomBean> baseBean = gson.fromJson((String) o, type);
                if ("0".equals(baseBean.getCode())) {
                    RtcRoomBean rtcRoomBean = baseBean.getData();
                    if (rtcRoomBean == null) return;
                    RTCRoomActivity.startActivity(FriendChatActivity.this, rtcRoomBean.getToken(), matchSuccessInfo);
                } else {
                    ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
                ToastUtils.showToast(FriendChatActivity.this, R.string.network_error);
            }
        }, "post", params, "api/room.Live/rtcToken");
    }


    /**
     * Marks the burn-after-read bubble named by a burn event. Only items of type 6 or 16 are
     * examined. A match needs the event id to equal the item's _request_id, which both
     * parseFriendChatListData and showBurnAndReadPicture store.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pictureBurn(PictureBurnSocketBean pictureBurnSocketBean) {
        LogUtil.debug("davi", "pictureBurnSocketBean " + pictureBurnSocketBean);
        for (int i = 0; i < chatRvNewList.size(); i++) {
            MyCustomeChatBean myCustomeChatBean = chatRvNewList.get(i);
            MyCustomeChatBean.MessageInfo data = myCustomeChatBean.getData();
            Type type = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
            }.getType();
            // data holds its info untyped, so it is written to JSON and read back as
            // MessageInfo<BurnAfterReadBean>. The result is a separate copy, which is why the bean
            // given status "1" is put back with data.setInfo.
            MyCustomeChatBean.MessageInfo<BurnAfterReadBean> info = gson.fromJson(gson.toJson(data), type);
            int itemType = myCustomeChatBean.getItemType();
            if (itemType == 6 || itemType == 16) {
                LogUtil.debug("davi", "pictureBurnSocketBean.getData().getId() " + pictureBurnSocketBean.getData().getId());
                if (pictureBurnSocketBean.getData().getId().equals(myCustomeChatBean.get_request_id())) {
                    BurnAfterReadBean burnAfterReadBean = info.getInfo();
                    LogUtil.debug("davi", "");
                    LogUtil.debug("davi", "pictureBurnSocketBean.getData().getStatus() " + pictureBurnSocketBean.getData().getStatus());
                    String status1 = pictureBurnSocketBean.getData().getStatus();
                    burnAfterReadBean.setStatus("1");
                    data.setInfo(burnAfterReadBean);
                }
                friendChatRvNewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts a ReadMessage carrying otherUid and the unread count, then an UnReadMsgUpdateEvent,
     * for other subscribers. With a count of 0 nothing is posted.
     */
    private void notifyMsgHasRead() {
        if (unReadMsgCount > 0) {
            ReadMessage readMessage = new ReadMessage();
            readMessage.setUid(otherUid);
            readMessage.setNumber(unReadMsgCount);
            EventBus.getDefault().post(readMessage);
            UnReadMsgUpdateEvent event = new UnReadMsgUpdateEvent();
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Entry point for socket chat messages on the main thread. A message is kept only when the
     * user or the peer sent it; any other sender returns before state changes. A type outside the
     * eight handled below still updates the cursor, the read notices, the lock and isMysocket,
     * then adds nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(SocketBaseBean<MessageSocketBean> messageSocketBaseBean) {
        MessageSocketBean messageSocketBean = messageSocketBaseBean.getData();
        String _request_id = messageSocketBaseBean.get_request_id();
        MessageSocketBean.DataBean messageInfo = messageSocketBean.getData();
        UserBaseBean fromUser = messageSocketBean.getFromUser();
        String uid = fromUser.getUid();
        String type = messageInfo.getType();

        if (!(this.uid.equals(uid)) && !(otherUid.equals(uid))) {
            return;
        }

        // With no history loaded yet, an accepted socket message sets the paging cursor, so the
        // next MessageListNetData call starts before it. A loaded page's cursor is kept.
        if (TextUtils.isEmpty(requestId)) requestId = _request_id;

        // Only peer messages send the read notices and unlock the input; the user's own echoed
        // messages do neither.
        if (otherUid.equals(uid)) {
            // 有新消息,通知id为 otherUid 的用户已读
            notifyMsgHasRead();
            chatMessageReadToSocket(uid);
        }
        if (otherUid.equals(uid)) {
            isWaitManRelay = false;
            changeManRelayStatus();
        }
        isMysocket = this.uid.equals(uid);
        if ("text".equals(type)) {
            showSendText(messageSocketBean, _request_id);
        } else if ("voice".equals(type)) {
            showSendVoice(messageSocketBean, _request_id);
        } else if ("image".equals(type)) {
            showImageMessage(messageSocketBean, _request_id);
        } else if ("burn".equals(type)) {
            showBurnAndReadPicture(messageSocketBean, _request_id);
        } else if ("call_voice".equals(type)) {
            showCallVoiceResult(messageSocketBean, _request_id);
        } else if ("call_video".equals(type)) {
            showVideoResult(messageSocketBean, _request_id);
        } else if ("gift".equals(type)) {
            // An incoming gift closes the gift picker before its bubble is added.
            if (giftUtil != null) {
                giftUtil.dismissGiftDialog();
            }
            showGift(messageSocketBean, _request_id);
        } else if ("private_image".equals(type)) {
            showPrivteImageMessage(messageSocketBean, _request_id);
        }
    }

    /**
     * Builds a private-image bubble, type 9 for the user's own message and 19 for the peer's. The
     * event is written to JSON and parsed again as MessageSocketBean<ImageBean> so that info comes
     * back as an ImageBean; msg, create_at and type are copied from the original event.
     */
    private void showPrivteImageMessage(MessageSocketBean messageSocketBean, String id) {
        String json = gson.toJson(messageSocketBean);
        Type type = new TypeToken<MessageSocketBean<ImageBean>>() {
        }.getType();
        MessageSocketBean<ImageBean> privateImageSocketBean = gson.fromJson(json, type);
        final MyCustomeChatBean bean = new MyCustomeChatBean();
        bean.setFromUser(messageSocketBean.getFromUser());
        bean.setToUser(messageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo<ImageBean> info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(messageSocketBean.getData().getMsg());
        info.setCreate_at(messageSocketBean.getData().getCreate_at());
        info.setType(messageSocketBean.getData().getType());
        info.setInfo(privateImageSocketBean.getData().getInfo());

        bean.setData(info);
        if (isMysocket) {
            bean.setItemType(9);
        } else {
            bean.setItemType(19);
        }
        chatRvNewList.add(bean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Sends a read receipt over the socket for messages from uid. For uid "42" the message has
     * type "message.read" and data {"from_uid":"42"}. The send goes ahead even if building the
     * JSON threw.
     */
    private void chatMessageReadToSocket(String uid) {
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            jsonObject.put("type", "message.read");
            json.put("from_uid", uid);
            jsonObject.put("data", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RxWebSocketUtils.getInstance().sendMessageToServer(jsonObject.toString());
    }


    /**
     * Adds a gift bubble, 8 for own and 18 for peer, retyping info as GiftSocketBean.DataBean the
     * way the other show methods do. It then scans giftUtil's list for the first gift whose
     * request id equals gift_id as a string and whose giftType is "1", and plays the large
     * animation for it. A gift_id of 12 matches a request id of "12", and no match plays nothing.
     */
    private void showGift(MessageSocketBean messageSocketBean, String id) {
        String json = gson.toJson(messageSocketBean);
        Type type = new TypeToken<MessageSocketBean<GiftSocketBean.DataBean>>() {
        }.getType();
        MessageSocketBean<GiftSocketBean.DataBean> giftSocketBeanMessageSocketBean = gson.fromJson(json, type);
        final MyCustomeChatBean bean = new MyCustomeChatBean();
        bean.setFromUser(messageSocketBean.getFromUser());
        bean.setToUser(messageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean> info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(messageSocketBean.getData().getMsg());
        info.setCreate_at(messageSocketBean.getData().getCreate_at());
        info.setType(messageSocketBean.getData().getType());
        info.setInfo(giftSocketBeanMessageSocketBean.getData().getInfo());

        bean.setData(info);
        if (isMysocket) {
            bean.setItemType(8);
        } else {
            bean.setItemType(18);
        }
        chatRvNewList.add(bean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
        Log.i("xiaox", "friendChatRvNewAdapter ++++++++++++++++++");

        GiftSocketBean.DataBean giftSocketBeanData = info.getInfo();
        for (GiftBean giftBean : giftUtil.getGiftList()) {
            String giftId = String.valueOf(giftSocketBeanData.getGift_id());
            if (giftBean.getRequestId().equals(giftId) && "1".equals(giftBean.getGiftType())) {
                //如果是大礼物
                giftUtil.startLargeGiftAnimation(giftBean);
                break;
            }
        }
    }

    /**
     * Adds a video call bubble. Own messages get 52 when userType is "2" and 51 otherwise; peer
     * messages get 54 or 53 the same way. These match the types parseFriendChatListData gives
     * history items.
     */
    private void showVideoResult(MessageSocketBean messageSocketBean, String requestId) {
        String json = gson.toJson(messageSocketBean);
        Type type = new TypeToken<MessageSocketBean<VideoBean>>() {
        }.getType();
        MessageSocketBean<VideoBean> videoBeanMessageSocketBean = gson.fromJson(json, type);
        final MyCustomeChatBean bean = new MyCustomeChatBean();
        bean.setFromUser(messageSocketBean.getFromUser());
        bean.setToUser(messageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo<VideoBean> info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(messageSocketBean.getData().getMsg());
        info.setCreate_at(messageSocketBean.getData().getCreate_at());
        info.setType(messageSocketBean.getData().getType());
        info.setInfo(videoBeanMessageSocketBean.getData().getInfo());
        bean.setData(info);
        if (isMysocket) {
            if (userType.equals("2")) {
                bean.setItemType(52);
            } else {
                bean.setItemType(51);
            }
        } else {
            if (userType.equals("2")) {
                bean.setItemType(54);
            } else {
                bean.setItemType(53);
            }
        }
        chatRvNewList.add(bean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Voice call counterpart of showVideoResult: own messages get 42 or 41 and peer messages 44 or
     * 43, split on userType "2".
     */
    private void
    showCallVoiceResult(MessageSocketBean messageSocketBean, String requestId) {
        String json = gson.toJson(messageSocketBean);
        Type type = new TypeToken<MessageSocketBean<VoiceChatBean>>() {
        }.getType();
        MessageSocketBean<VoiceChatBean> voiceChatMessageSocketBean = gson.fromJson(json, type);
        final MyCustomeChatBean bean = new MyCustomeChatBean();
        bean.setFromUser(messageSocketBean.getFromUser());
        bean.setToUser(messageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo<VoiceChatBean> info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(messageSocketBean.getData().getMsg());
        info.setCreate_at(messageSocketBean.getData().getCreate_at());
        info.setType(messageSocketBean.getData().getType());
        info.setInfo(voiceChatMessageSocketBean.getData().getInfo());
        bean.setData(info);

        if (isMysocket) {
            if (userType.equals("2")) {
                bean.setItemType(42);
            } else {
                bean.setItemType(41);
            }
        } else {
            if (userType.equals("2")) {
                bean.setItemType(44);
            } else {
                bean.setItemType(43);
            }
        }
        chatRvNewList.add(bean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }


    @Override
    public void initDestroy() {
        super.initDestroy();
        LogUtil.debug("davi", "聊天销毁");
    }

    /**
     * 图片选择
     */
    private void pictureMosaic() {
        PicAndVideoUtils.getInstatce().openImageMultiSelect(this, mosaicReadPictureCallBack, 1);
    }

    /**
     * Opens the multi-image picker; PictureCallBack then uploads and sends each picked image on
     * its own.
     */
    private void pictureSelect() {
        PicAndVideoUtils.getInstatce().openImageMultiSelect(this, PictureCallBack, 1);
    }

    /**
     * Handles request code 19001 with RESULT_OK. The file in RxGalleryFinalApi.fileImagePath is
     * compressed into a png in the cache dir, named by the current time in milliseconds and given
     * the display width and height, and then uploaded. The display size, not the image's own size,
     * is what gets sent as its dimensions. Any exception ends the handling with nothing shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //打开照相机返回的结果
        if (Activity.RESULT_OK == resultCode && 19001 == requestCode) {
            try {
                if (RxGalleryFinalApi.fileImagePath != null) {
                    String picPath = RxGalleryFinalApi.fileImagePath.getAbsolutePath();
                    int width = SystemUtils.getDisplayWidth(this);
                    int height = SystemUtils.getDisplayHeight(this);
                    String uploadPath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
                    PicAndVideoUtils.getInstatce();
                    PicAndVideoUtils.sizeCompress(picPath, uploadPath, width, height);
                    pictureUploadOss(uploadPath, width, height);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uploads a local image and sends it as a chat image. The storage callback arrives off the UI
     * thread, so the URL is built and sendImageToServer is called inside runOnUiThread. The
     * loading dialog shown here is hidden by sendImageToServer's callbacks or by uploadFailed.
     */
    private void pictureUploadOss(String filePath, final int finalWidth, final int finalHeight) {
        showLoadingDialog();
        ossUtil.ossUpload(filePath, new Callback() {

            @Override
            public void onSuccess(Object request
                                          , Object result, final String fileName) {
                FriendChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // pictureUrl is a field, so with several uploads in flight it holds
                        // whichever finished last. It is passed on at once, so each send still
                        // gets its own URL.
                        pictureUrl = ossUtil.appendOssHost(fileName);
                        Log.d("davi", "avatarUrl " + pictureUrl);
                        LogUtil.debug("davi", "thread " + System.currentTimeMillis());
                        sendImageToServer(pictureUrl, finalWidth, finalHeight);
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                LogUtil.debug("davi", "o" + request + " clientException " + clientExcepion + "  serviceException " + serviceException);
                uploadFailed(R.string.pic_upload_fail);
            }


        });
    }

    /**
     * An upload's failure comes on its own thread, so the wait ends and the message shows on the
     * UI thread.
     */
    private void uploadFailed(int message) {
        runOnUiThread(() -> {
            hideLoadingDialog();
            ToastUtils.showToast(FriendChatActivity.this, message);
        });
    }

    /**
     * Posts the image URL and size to sendImage. Success adds nothing to the list because the
     * bubble comes from the socket echo. Code 1004 opens the dialog from showGoldLackDialog, and
     * other non-zero codes show a fixed toast.
     */
    private void sendImageToServer(String pictureUrl, int width, int height) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", otherUid);
        map.put("image_url", pictureUrl);
        map.put("image_width", width);
        map.put("image_height", height);

        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                BaseBean baseBean = gson.fromJson((String) o, BaseBean.class);
                String code = baseBean.getCode();
                if (!"0".equals(code)) {
                    if ("1004".equals(code)) {
                        showGoldLackDialog();
                    } else {
                        ToastUtils.showToast(FriendChatActivity.this, R.string.picture_upload_fail);
                    }
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        }, "post", map, "api/Room.message/sendImage");
    }

    /**
     * Adds a plain image bubble, 0 for own and 10 for peer, then rebuilds the image index so that
     * jumpToBigPicture can find the new URL's position.
     */
    private void showImageMessage(MessageSocketBean messageSocketBean, String requestId) {
        String json = gson.toJson(messageSocketBean);
        Type type = new TypeToken<MessageSocketBean<ImageBean>>() {
        }.getType();
        MessageSocketBean<ImageBean> imageBeanMessageSocketBean = gson.fromJson(json, type);
        final MyCustomeChatBean bean = new MyCustomeChatBean();
        bean.setFromUser(messageSocketBean.getFromUser());
        bean.setToUser(messageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo<ImageBean> info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(messageSocketBean.getData().getMsg());
        info.setCreate_at(messageSocketBean.getData().getCreate_at());
        info.setType(messageSocketBean.getData().getType());
        info.setInfo(imageBeanMessageSocketBean.getData().getInfo());

        bean.setData(info);
        if (isMysocket) {
            bean.setItemType(0);
        } else {
            bean.setItemType(10);
        }
        chatRvNewList.add(bean);
        setImagesListChange();
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the launch extras: peer uid, nickname, unread count (0 when missing) and whether a
     * push opened the screen. It also publishes the peer uid in currentUid.
     */
    @Override
    protected void getBundleData() {
        super.getBundleData();
        Intent intent = getIntent();
        otherUid = intent.getStringExtra("toUid");
        toNickName = intent.getStringExtra("to_nickname");
        unReadMsgCount = intent.getIntExtra("unread_count", 0);
        isStartByPush = intent.getBooleanExtra("isStartByPush", false);
        currentUid = otherUid;
    }

    /**
     * Requests a call to the peer while showing a loading dialog. Unlike call(), code 1004 here
     * shows a toast with not_sufficient_funds_text instead of the charge dialog; other non-zero
     * codes show the server's message.
     */
    private void anchorCall() {
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson((String) o, BaseBean.class);
                String code = baseBean.getCode();
                if (!"0".equals(code)) {
                    if ("1004".equals(code)) {
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.not_sufficient_funds_text));
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        }, "post", initCallParams(), "api/Room.Live/call");
    }

    String meAvator = "";

    /**
     * Asks for storage permission and then opens the camera, and the photo comes back through
     * onActivityResult. A denial does nothing.
     */
    private void takePhoto() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                //打开照相机
                PicAndVideoUtils.getInstatce().openCamera(FriendChatActivity.this);
            }

            @Override
            public void fail() {
            }
        });

    }

    /**
     * Single-image path, used when gender is not "1": storage permission first, then the picker.
     */
    private void selectSinglePhoto() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                goSelectPhoto();
            }

            @Override
            public void fail() {
            }
        });
    }

    /**
     * Uploads the original file when the user chose original, otherwise the large thumbnail. The
     * width and height sent are those reported for the picked result.
     */
    private void goSelectPhoto() {
        PicAndVideoUtils.getInstatce().openImageSingleSelect(this, new PicAndVideoUtils.SingleCallBack() {
            @Override
            public void callBack(ImageRadioResultEvent event) {
                String uploadPath = "";
                if (event.isOriginPhoto()) {
                    //原图
                    uploadPath = event.getResult().getOriginalPath();
                } else {
                    //大图
                    uploadPath = event.getResult().getThumbnailBigPath();
                }
                int width = event.getResult().getWidth();
                int height = event.getResult().getHeight();

                showLoadingDialog();
                pictureUploadOss(uploadPath, width, height);
            }

            @Override
            public void crop(Object imagePath) {

            }
        }, 2);
    }

    /**
     * Multi-select result. Each picked image is uploaded and sent as its own message, using the
     * original or the large thumbnail as chosen for the whole batch.
     */
    PicAndVideoUtils.MultiCallBack PictureCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(ImageMultipleResultEvent event) {
            for (MediaBean bean : event.getResult()) {
                String uploadPath = "";
                if (event.isOriginPhoto()) {
                    //原图
                    uploadPath = bean.getOriginalPath();
                } else {
                    //大图
                    uploadPath = bean.getThumbnailBigPath();
                }
                pictureUploadOss(uploadPath, bean.getWidth(), bean.getHeight());
            }
        }
    };

    /**
     * 阅后即焚照片
     */
    PicAndVideoUtils.MultiCallBack burnAfterReadPictureCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(ImageMultipleResultEvent event) {
            // Each picked image goes through uploadBurnAfterReadPictureToOss separately, with the
            // batch's original-photo choice.
            for (MediaBean bean : event.getResult()) {
                uploadBurnAfterReadPictureToOss(bean, event.isOriginPhoto());
            }
        }
    };

    /**
     * 查看私密照片需要的
     */
    PicAndVideoUtils.MultiCallBack mosaicReadPictureCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(ImageMultipleResultEvent event) {
            for (MediaBean bean : event.getResult()) {
                uploadMosaicAfterReadPictureToOss(bean, event.isOriginPhoto());
            }
        }
    };

    /**
     * Uploads one picked image. On the UI thread it then sends the URL and the picker's dimensions
     * to sendPrivateImage through addMosaicReadPictureToServer.
     */
    private void uploadMosaicAfterReadPictureToOss(final MediaBean mediaBean, boolean isOriginPhoto) {
        showLoadingDialog();
        String path = "";
        if (isOriginPhoto) {
            path = mediaBean.getOriginalPath();
        } else {
            path = mediaBean.getThumbnailBigPath();
        }
        ossUtil.ossUpload(path, new Callback() {

            @Override
            public void onSuccess(Object request
                    , Object result, final String fileName) {
                FriendChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String pictureUrl = ossUtil.appendOssHost(fileName);
                        addMosaicReadPictureToServer(pictureUrl, mediaBean.getWidth(), mediaBean.getHeight());
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                uploadFailed(R.string.pic_upload_fail);
            }
        });
    }

    /**
     * Posts a private image. Both callbacks hide the loading dialog from the upload, and code 1004
     * opens the charge dialog.
     */
    private void addMosaicReadPictureToServer(String pictureUrl, int imageWidth, int imageHeight) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", otherUid);
        map.put("image_url", pictureUrl);
        map.put("image_width", imageWidth);
        map.put("image_height", imageHeight);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                BaseBean baseBean = gson.fromJson(o.toString(), BaseBean.class);
                String code = baseBean.getCode();
                if (!"0".equals(code)) {
                    if ("1004".equals(code)) {
                        showGoldLackDialog();
                    } else {
                        ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        }, "post", map, "api/Room.Message/sendPrivateImage");
    }

    /**
     * Set once a greeting is sent successfully. getAnchorChat then skips reloading history when
     * contactStatus is "2".
     */
    boolean requireGetStatus = false;

    /**
     * Same upload flow as the private image path, but the URL goes to sendBurnImage.
     */
    private void uploadBurnAfterReadPictureToOss(final MediaBean mediaBean, boolean isOriginPhoto) {
        showLoadingDialog();
        String path = "";
        if (isOriginPhoto) {
            path = mediaBean.getOriginalPath();
        } else {
            path = mediaBean.getThumbnailBigPath();
        }
        ossUtil.ossUpload(path, new Callback() {

            @Override
            public void onSuccess(Object request
                    , Object result, final String fileName) {
                FriendChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String pictureUrl = ossUtil.appendOssHost(fileName);
                        addBurnAfterReadPictureToServer(pictureUrl, mediaBean.getWidth(), mediaBean.getHeight());
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                uploadFailed(R.string.pic_upload_fail);
            }
        });
    }

    /**
     * Posts the burn image. The bubble arrives later as a "burn" socket message handled by
     * showBurnAndReadPicture.
     */
    private void addBurnAfterReadPictureToServer(String pictureUrl, int imageWidth, int imageHeight) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", otherUid);
        map.put("image_url", pictureUrl);
        map.put("image_width", imageWidth);
        map.put("image_height", imageHeight);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                BaseBean baseBean = gson.fromJson(o.toString(), BaseBean.class);
                String code = baseBean.getCode();
                if (!"0".equals(code)) {
                    if ("1004".equals(code)) {
                        showGoldLackDialog();
                    } else {
                        ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        }, "post", map, "api/Room.message/sendBurnImage");
    }

    /**
     * Adds a burn-after-read bubble, 6 for own and 16 for peer, and keeps the socket request id on
     * it so that a later pictureBurn event can find it. The image index is rebuilt afterwards.
     */
    private void showBurnAndReadPicture(MessageSocketBean messageSocketBean, String requestId) {
        String messageJson = gson.toJson(messageSocketBean);
        String json = gson.toJson(messageSocketBean);
        Type type = new TypeToken<MessageSocketBean<BurnAfterReadBean>>() {
        }.getType();
        MessageSocketBean<BurnAfterReadBean> imageBeanMessageSocketBean = gson.fromJson(json, type);
        final MyCustomeChatBean bean = new MyCustomeChatBean();
        bean.setFromUser(messageSocketBean.getFromUser());
        bean.setToUser(messageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo<BurnAfterReadBean> info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(messageSocketBean.getData().getMsg());
        info.setCreate_at(messageSocketBean.getData().getCreate_at());
        info.setType(messageSocketBean.getData().getType());
        info.setInfo(imageBeanMessageSocketBean.getData().getInfo());

        bean.setData(info);
        bean.set_request_id(requestId);
        if (isMysocket) {
            bean.setItemType(6);
        } else {
            bean.setItemType(16);
        }
        chatRvNewList.add(bean);
        setImagesListChange();
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * init must come first because it sets ROOT_PATH, which initAudioRecorderBtn uses for the
     * recorder's directory.
     */
    private void initAudio() {
        init(this);
        initAudioRecorderBtn();
    }

    /**
     * Asks for the contact status with the peer. "0" opens the greeting popup and locks the input;
     * "1" shows the dialog and loads history; "2" loads history unless a greeting was already
     * sent, then locks the input. Code 1004 opens the charge dialog, other codes show the server's
     * message, and a network failure shows nothing.
     */
    private void getAnchorChat() {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", otherUid);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<AnchorChatStatusBean>>() {
                }.getType();
                BaseBean<AnchorChatStatusBean> statusBeanBaseBean = gson.fromJson(o.toString(), type);
                if ("0".equals(statusBeanBaseBean.getCode())) {
                    String contactStatus = statusBeanBaseBean.getData().getContactStatus();
                    if ("0".equals(contactStatus)) {
                        // 弹起窗口
                        popupOftenUseLanguageWindow();
                        isWaitManRelay = true;
                        changeManRelayStatus();

                    } else if ("1".equals(contactStatus)) {
                        showLoadingDialog();
                        MessageListNetData();

                    } else if ("2".equals(contactStatus)) {
                        if (!requireGetStatus) {
                            showLoadingDialog();
                            MessageListNetData();
                        }
                        //回复状态
                        isWaitManRelay = true;
                        changeManRelayStatus();

                    }
                } else {
                    if ("1004".equals(statusBeanBaseBean.getCode())) {
                        showGoldLackDialog();
                    } else {
                        ToastUtils.showToast(FriendChatActivity.this, statusBeanBaseBean.getMsg());
                    }
                }

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "api/Room.Message/getContactStatus");
    }

    /**
     * Sends the first selected greeting, stores its text in sendText and dismisses the popup. With
     * nothing selected the tap does nothing.
     */
    View.OnClickListener oftenUserLanguageTvSendClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < oftenLanguagelist.size(); i++) {
                OftenLanguageBean oftenLanguageBean = oftenLanguagelist.get(i);
                if (oftenLanguageBean.isSelected()) {
                    sendText = oftenLanguageBean.getContent();
                    String id = oftenLanguageBean.getId();
                    sendOftenLanguageToServer(id);
                    oftenLanguagePopup.dismiss();
                    break;
                }
            }
        }
    };
    /**
     * Cursor and size for the greeting list. Nothing changes them, so each popup shows the first
     * 20 greetings.
     */
    String oftenLanguageRequestId = "0";
    String oftenLanguageRows = "20";

    /**
     * Wires the send key, the hold-to-talk key, back and the input watcher; the other bottom keys
     * are wired in initManBottomRecycleviewLayout.
     */
    private void initClickEvent() {
        ivSend.setOnClickListener(this);

        tvSendVoice.setOnTouchListener(this);

        ivBack.setOnClickListener(this);

        etInputContent.addTextChangedListener(etInputContentChangeListener);
    }

    /**
     * Makes the send key clickable only while the input has text. Whitespace counts here, so
     * onClick still checks the trimmed text.
     */
    TextWatcher etInputContentChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() > 0) {
                ivSend.setClickable(true);
            } else {
                ivSend.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * false means the text input is visible; the voice key flips it.
     */
    boolean isShowVoice = false;

    /**
     * Keeps exactly one greeting selected. Tapping an unselected row selects it and clears all
     * others, and tapping the selected row changes nothing. Any exception, such as one from a
     * stale position, is swallowed.
     */
    BaseQuickAdapter.OnItemClickListener oftenLanguageItemClickListenernew = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            try {
                OftenLanguageBean oftenLanguageBean = oftenLanguagelist.get(position);
                boolean selected = oftenLanguageBean.isSelected();
                if (!selected) {
                    for (int i = 0; i < oftenLanguagelist.size(); i++) {
                        OftenLanguageBean oftenLanguageBean1 = oftenLanguagelist.get(i);
                        if (position == i) {
                            oftenLanguageBean1.setSelected(true);
                        } else {
                            oftenLanguageBean1.setSelected(false);
                        }

                    }
                    oftenLanguageRvAdapter.notifyDataSetChanged();
                }
            } catch (Exception E) {

            }

        }
    };

    /**
     * Pull-to-refresh loads the next older page through refresh(). flag is set to 1 first so that
     * the callbacks finish the refresh and keep the scroll position.
     */
    private void initMessageRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                flag = 1;
                refresh();

            }
        });

    }

    private void loadMore() {
        LogUtil.debug("davi", "requestId" + requestId);
        MessageListNetData();
    }

    private void refresh() {
        MessageListNetData();
    }

    /**
     * Length of the last recording in whole seconds, sent as voice_time. onProgress updates it
     * while recording and ACTION_UP sets it from getSumTime. Both divide milliseconds by 1000, so
     * 4700 ms becomes 4.
     */
    long recordingTime;

    /**
     * Builds the 140 dp square microphone popup, caches its views, and creates the recorder in
     * ROOT_PATH/audio. Its listener shows elapsed time, stops at VoiceSumTime, and on stop uploads
     * the file and sends it.
     */
    private void initAudioRecorderBtn() {
        View layout_microphone = View.inflate(this, R.layout.layout_microphone, null);
        int padding = DpPxConversion.getInstance().dp2px(this, 140);
        mPop = new PopupWindowFactory(this, layout_microphone, padding, padding);
        audioPopupWindowFindView(layout_microphone);
        audioRecorderUtil = new AudioRecorderUtil(ROOT_PATH + File.separator + "audio");
        audioRecorderUtil.setOnAudioStatusUpdateListener(new AudioRecorderUtil.OnAudioStatusUpdateListener() {
            /**
             * 录音中....db为声音分贝，time为录音时长
             * @param db
             */
            @Override
            public void onProgress(double db, long time) {
                // Elapsed milliseconds become whole seconds for display, so 65400 ms shows as 65
                // seconds formatted by secondsToHMS.
                mTextView.setText(TimeUtils.getInstance().secondsToHMS((int) (time / 1000)));
                recordingTime = time / 1000;
                LogUtil.debug("davi", "recordingTime " + recordingTime);
                if (time > VoiceSumTime) {
                    audioRecorderUtil.stop();
                }
            }

            /**
             * 录音完毕.filePath为文件路径
             * @param filePath
             */
            @Override
            public void onStop(String filePath) {
                // The finished file path is kept in audioFilePath and uploaded right away;
                // sendVoiceMessageToServer then posts its URL together with recordingTime.
                mPop.dismiss();
                audioFilePath = filePath;

                Log.e("===path", audioFilePath);
                uploadAudioToOss();
            }

            // Shows the loading dialog, uploads the recording, and posts it from the UI thread on
            // success. A failure goes through uploadFailed with upload_fail.
            private void uploadAudioToOss() {
                showLoadingDialog();
                ossUtil.ossUpload(audioFilePath, new Callback() {
                    @Override
                    public void onSuccess(Object request, Object result, final String fileName) {
                        FriendChatActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                voiceUrl = ossUtil.appendOssHost(fileName);
                                Log.d("davi", "avatarUrl " + voiceUrl);
                                sendVoiceMessageToServer();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                        uploadFailed(R.string.upload_fail);
                    }
                });
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Adds a voice bubble. Own messages get 38 when userType is "2", else 37; peer messages get
     * 36, else 35. These match parseFriendChatListData.
     */
    private void showSendVoice(MessageSocketBean messageSocketBean, String requestId) {
        String json = gson.toJson(messageSocketBean);

        Type type = new TypeToken<MessageSocketBean<VoiceBean>>() {
        }.getType();
        MessageSocketBean<VoiceBean> voiceBeanMessageSocketBean = gson.fromJson(json, type);
        final MyCustomeChatBean bean = new MyCustomeChatBean();
        bean.setFromUser(messageSocketBean.getFromUser());
        bean.setToUser(messageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo<VoiceBean> info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(messageSocketBean.getData().getMsg());
        info.setCreate_at(messageSocketBean.getData().getCreate_at());
        info.setType(messageSocketBean.getData().getType());
        info.setInfo(voiceBeanMessageSocketBean.getData().getInfo());
        bean.setData(info);
        if (isMysocket) {
            if (userType.equals("2")) {
                bean.setItemType(38);
            } else {
                bean.setItemType(37);
            }
        } else {
            if (userType.equals("2")) {
                bean.setItemType(36);
            } else {
                bean.setItemType(35);
            }
        }
        chatRvNewList.add(bean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Caches the popup's background, icon, label and timer views, which onTouchEvent and
     * onProgress update. It must run before the first touch on the hold-to-talk key.
     */
    private void audioPopupWindowFindView(View layout_micro) {
        rlPopupBj = layout_micro.findViewById(R.id.rl_popup_bj);
        mImageView = layout_micro.findViewById(R.id.iv_recording_icon);
        tvContent = layout_micro.findViewById(R.id.tv_content);
        mTextView = layout_micro.findViewById(R.id.tv_recording_time);
    }

    /**
     * Posts the uploaded voice URL with recordingTime as voice_time, and the bubble arrives by
     * socket. Both outcomes hide the loading dialog; code 1004 opens the charge dialog and other
     * non-zero codes show the server's message.
     */
    private void sendVoiceMessageToServer() {
        HashMap<String, String> map = new HashMap<>();
        LogUtil.debug("davi", "recordingTime " + recordingTime);
        map.put("to_uid", otherUid);
        map.put("voice_url", voiceUrl);
        map.put("voice_time", recordingTime + "");
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();

                BaseBean baseBean = gson.fromJson(o.toString(), BaseBean.class);
                String code = baseBean.getCode();
                if (!"0".equals(code)) {
                    if ("1004".equals(baseBean.getCode())) {
                        showGoldLackDialog();
                    } else {
                        ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                    }
                }

            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        }, "post", map, "api/Room.message/sendVoice");
    }

    /**
     * Picks ROOT_PATH. It first tries the app's external files dir. If that throws an Exception,
     * such as the NullPointerException from a null dir, it uses the package folder on mounted
     * external storage, or else internal files. Any other Throwable falls straight back to
     * internal files.
     */
    public void init(Context context) {
        try {
            ROOT_PATH = context.getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            Log.e("davi", e.getMessage() + "");
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName();
            } else {
                ROOT_PATH = context.getFilesDir().getAbsolutePath();
            }
        } catch (Throwable e) {
            ROOT_PATH = context.getFilesDir().getAbsolutePath();
        }
    }

    /**
     * Input text with leading and trailing whitespace removed, so "  hi " gives "hi" and "  "
     * gives "".
     */
    public String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * Fetches one history page using requestId as the cursor. Both callbacks hide the loading
     * dialog and end a pull-to-refresh. On code "0" the page is merged by parseFriendChatListData,
     * on 1004 the charge dialog opens, and other codes show the server's message.
     */
    private void MessageListNetData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", otherUid);
        // requestId starts empty, which asks for the newest page. After that it holds the oldest
        // loaded id from parseFriendChatListData, or the id of the first socket message shown.
        map.put("_request_id", requestId);
        map.put("_rows", pageNum);

        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                cancelRefreshAndLoadMore();
                Type type = new TypeToken<BaseListBean<SocketBaseBean<MyCustomeChatBean>>>() {
                }.getType();
                // Each history entry comes wrapped in SocketBaseBean; the wrapper's request id is
                // copied onto the bubble during parsing.
                BaseListBean<SocketBaseBean<MyCustomeChatBean>> bean = gson.fromJson((String) o, type);
                if ("0".equals(bean.getCode())) {
                    List<SocketBaseBean<MyCustomeChatBean>> list = bean.getData().getList();
                    parseFriendChatListData(list);
                    LogUtil.debug("davi", "list " + list);
                } else {
                    if ("1004".equals(bean.getCode())) {
                        showGoldLackDialog();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
                cancelRefreshAndLoadMore();

            }
        }, "post", map, "api/Room.message/lists");
    }

    /**
     * Only a pull-to-refresh started the refresh animation, so the refresh is finished, with a
     * 1000 ms delay, only when flag is 1.
     */
    private void cancelRefreshAndLoadMore() {
        if (1 == flag) {
            refreshLayout.finishRefresh(1000);
        }
    }

    /**
     * Turns a history page into bubbles and puts them ahead of the loaded messages. Each item gets
     * the item type the socket show methods would give it, by sender and userType, and keeps its
     * request id. The first item's id becomes the new requestId: for a page starting with id
     * "501", the next request sends "501". An empty page changes nothing but the scroll, so
     * another refresh repeats the same request.
     */
    private void parseFriendChatListData(List<SocketBaseBean<MyCustomeChatBean>> list) {

        List<MyCustomeChatBean> listData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SocketBaseBean<MyCustomeChatBean> socketBaseBean = list.get(i);
            MyCustomeChatBean data = socketBaseBean.getData();
            UserBaseBean fromUser = data.getFromUser();
            String uid = fromUser.getUid();
            String avatar = fromUser.getAvatar();
            LogUtil.debug("davi", "backuid " + uid + " this.uid " + this.uid);

            MyCustomeChatBean.MessageInfo messageInfo = data.getData();
            String type = messageInfo.getType();

            // The split is by sender alone. A type missing from these chains keeps whatever item
            // type it was parsed with.
            if (this.uid.equals(uid)) {
                if ("text".equals(type)) {
                    if (userType.equals("2")) {
                        data.setItemType(24);
                    } else {
                        data.setItemType(23);
                    }
                } else if ("image".equals(type)) {
                    data.setItemType(0);
                } else if ("voice".equals(type)) {
                    if (userType.equals("2")) {
                        data.setItemType(38);
                    } else {
                        data.setItemType(37);
                    }
                } else if ("call_video".equals(type)) {
                    if (userType.equals("2")) {
                        data.setItemType(52);
                    } else {
                        data.setItemType(51);
                    }
                } else if ("burn".equals(type)) {
                    data.setItemType(6);
                } else if ("call_voice".equals(type)) {
                    if (userType.equals("2")) {
                        data.setItemType(42);
                    } else {
                        data.setItemType(41);
                    }
                } else if ("gift".equals(type)) {
                    data.setItemType(8);
                } else if ("private_image".equals(type)) {
                    data.setItemType(9);
                }
            } else {
                if ("text".equals(type)) {
                    if (userType.equals("2")) {
                        data.setItemType(34);
                    } else {
                        data.setItemType(33);
                    }
                } else if ("image".equals(type)) {
                    data.setItemType(10);
                } else if ("voice".equals(type)) {
                    if (userType.equals("2")) {
                        data.setItemType(36);
                    } else {
                        data.setItemType(35);
                    }
                } else if ("burn".equals(type)) {
                    data.setItemType(16);
                } else if ("call_voice".equals(type)) {
                    if (userType.equals("2")) {
                        data.setItemType(44);
                    } else {
                        data.setItemType(43);
                    }
                } else if ("gift".equals(type)) {
                    data.setItemType(18);
                } else if ("call_video".equals(type)) {
                    if (userType.equals("2")) {
                        data.setItemType(54);
                    } else {
                        data.setItemType(53);
                    }
                } else if ("private_image".equals(type)) {
                    data.setItemType(19);
                }
            }
            data.set_request_id(socketBaseBean.get_request_id());
            listData.add(data);
            if (i == 0) {
                LogUtil.debug("davi", "requestId " + requestId);
                requestId = socketBaseBean.get_request_id();
            }

        }

        // The page goes in at index 0, ahead of what is already loaded, and the image index is
        // then rebuilt over the whole list.
        chatRvNewList.addAll(0, listData);
        setImagesListChange();
        // After a pull-to-refresh the view lands on listData.size(), the first item that was
        // already loaded, so a 20-item page leaves position 20 in view. Without a refresh it
        // scrolls to the last item.
        if (1 == flag) {
            friendChatRv.scrollToPosition(listData.size());
        } else {
            friendChatRv.scrollToPosition(chatRvNewList.size() - 1);
        }
        friendChatRvNewAdapter.notifyDataSetChanged();

    }


    /**
     * 将每一条 聊天信息 里的 图片url 数集合，取到进行存储，放进里面，key跟value, key : 小图的url, value : 在集合位置
     */
    private void setImagesListChange() {
        // Rebuilds the URL-to-position map for plain image messages, in list order. Every item's
        // info is retyped as ImageBean, and only items of type "image" with a URL count. A URL
        // seen twice keeps its first position: for images A, B, A the map holds A to 0 and B to 1.
        // Positions count images only, not chat items.
        LinkedHashMap<String, Integer> linkHashmap = new LinkedHashMap<>();

        List<String> imagesList = new ArrayList<>();
        for (MyCustomeChatBean data : chatRvNewList) {
            MyCustomeChatBean.MessageInfo messageInfo = data.getData();
            String type = "";

            Type imageType = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
            }.getType();
            MyCustomeChatBean.MessageInfo<ImageBean> imageBeanInfo = (MyCustomeChatBean.MessageInfo<ImageBean>) gson.fromJson(gson.toJson(messageInfo), imageType);
            type = imageBeanInfo.getType();
            String image_url = imageBeanInfo.getInfo().image_url;
            if (type != null && type.equals("image") && image_url != null) {
                imagesList.add(image_url);
            }

        }

        if (imagesList.size() > 0) {
            for (int i = 0; i < imagesList.size(); i++) {
                if (!linkHashmap.containsKey(imagesList.get(i))) {
                    linkHashmap.put(imagesList.get(i), i);
                }
            }
        }

        // The map lives in the GlideUtils singleton, where jumpToBigPicture reads it.
        GlideUtils.getInstance().setUrlImageLinkedHashMap(linkHashmap);
    }

    /**
     * Sets up the message list and its child clicks. rl_content plays or stops voice bubbles;
     * content opens pictures, the gift dialog or a call, depending on item type.
     */
    private void initMessageRecycleviewLayout() {
        friendChatRv.setLayoutManager(new LinearLayoutManager(this));
        friendChatRvNewAdapter = new FriendChatRvNewAdapter(chatRvNewList, this);
        friendChatRv.setAdapter(friendChatRvNewAdapter);

        friendChatRvNewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final MyCustomeChatBean myCustomeChatBean = chatRvNewList.get(position);
                MyCustomeChatBean.MessageInfo messageInfo = myCustomeChatBean.getData();
                int id = view.getId();
                switch (id) {
                    case R.id.rl_content:
                        // Tapping a different bubble first stops the player and resets the
                        // previous animation to its first frame.
                        if (lastPosition != position) {
                            if (player != null) {
                                player.stop();
                            }
                            if (animationDrawable != null) {
                                animationDrawable.selectDrawable(0);
                                animationDrawable.stop();
                                player = null;
                            }

                        }
                        // Tapping the bubble that is still animating stops it and returns, so a
                        // second tap acts as stop. Tapping 3 plays it, tapping 3 again stops it,
                        // and tapping 5 while 3 plays stops 3 and plays 5.
                        if (lastPosition == position && animationDrawable != null) {
                            if (animationDrawable.isRunning()) {
                                if (player != null) {
                                    player.stop();
                                }
                                if (animationDrawable != null) {
                                    animationDrawable.selectDrawable(0);
                                    animationDrawable.stop();
                                    player = null;
                                }
                                return;
                            }
                        }

                        // A first tap on position 0 also comes straight here: lastPosition starts
                        // at 0, but animationDrawable is still null.
                        playVoice(view, position);
                        lastPosition = position;
                        break;
                    case R.id.content:
                        int itemType = myCustomeChatBean.getItemType();
                        switch (itemType) {
                            // Plain images open the viewer at their index from
                            // setImagesListChange.
                            case 0:
                            case 10:
                                Type bobjType = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                                }.getType();
                                MyCustomeChatBean.MessageInfo<ImageBean> imageBeanInfo = (MyCustomeChatBean.MessageInfo<ImageBean>) gson.fromJson(gson.toJson(messageInfo), bobjType);
                                ImageBean bigInfo = imageBeanInfo.getInfo();
                                jumpToBigPicture(bigInfo.image_url, itemType);
                                break;
                            case 9:
                            case 19:
                                Type imageType = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                                }.getType();
                                ImageBean imageBean = ((MyCustomeChatBean.MessageInfo<ImageBean>) gson.fromJson(gson.toJson(messageInfo), imageType)).getInfo();
                                String privateimage_url = imageBean.image_url;
                                // The viewer gets the URL cut before its first '?'. For
                                // "a.jpg?x=1" it opens "a.jpg"; a URL without a query opens as it is.
                                String substring = privateimage_url.contains("?") ? privateimage_url.substring(0, privateimage_url.indexOf("?")) : privateimage_url;
                                LogUtil.debug("onItemChildClick =", substring);
                                // userType "1" without isVip "1" gets the VIP dialog. userType
                                // "2", or any VIP, opens the picture. Any other combination does
                                // neither.
                                String isVip = UserPreferenceUtil.getInstance().getString("isVip", "");
                                if ("1".equals(userType) && !"1".equals(isVip)) {
                                    showOpenVipDialog();
                                }
                                if ("2".equals(userType) || "1".equals(isVip)) {
                                    jumpToBigPicture(substring, itemType);
                                }
                                break;
                            // Only the user's own gift bubble, type 8, opens the gift dialog; peer
                            // gift bubbles, type 18, have no case here.
                            case 8:
                                boolean sex = "2".equals(userType);
                                giftUtil.showGiftsDialog(sex);
                                giftUtil.setColor(R.color.chat_gift_dialog_color, R.drawable.live_gift_item_white_bg, R.color.white);
                                break;
                            // Opens the burn picture by its own URL. Only a picture the peer sent
                            // is reported to the server with its request id, so viewing one's own
                            // sends nothing.
                            case 6:
                            case 16:
                                Type burn = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                                }.getType();
                                BurnAfterReadBean burnAfterReadInfo = ((MyCustomeChatBean.MessageInfo<BurnAfterReadBean>) gson.fromJson(gson.toJson(messageInfo), burn)).getInfo();
                                int burnItemType = myCustomeChatBean.getItemType();
                                jumpToBigPicture(burnAfterReadInfo.getImage_url(), itemType);
                                String _request_id = myCustomeChatBean.get_request_id();
                                UserBaseBean fromUser = myCustomeChatBean.getFromUser();
                                String fromUserUid = fromUser.getUid();
                                // 只有对方发来的阅后即焚照片才通知服务器
                                if (!uid.equals(fromUserUid)) {
                                    sendBurnPictureToServer(_request_id);
                                }
                                break;
                            // Tapping any video call bubble asks for video permission and then
                            // calls through anchorCall whatever the gender, unlike the bottom
                            // video key.
                            case 51:
                            case 52:
                            case 53:
                            case 54: {
                                permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
                                    @Override
                                    public void success() {
                                        // 点击视频
                                        callType = 0;
                                        anchorCall();
                                    }

                                    @Override
                                    public void fail() {

                                    }
                                });
                            }
                            break;
                        }
                        break;
                    default:
                }
            }

            // Built once and reused. Its OK button opens OpenVipActivity and closes the dialog.
            private void showOpenVipDialog() {
                if (openVipDialog == null) {
                    openVipDialog = new MessageDialog(FriendChatActivity.this, getResources().getString(R.string.dialog_message_text), true);
                    openVipDialog.setOkText(getResources().getString(R.string.to_open_text));
                    openVipDialog.setOnClickOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(FriendChatActivity.this, OpenVipActivity.class);
                            startActivity(intent);
                            openVipDialog.dismiss();
                        }
                    });
                }
                openVipDialog.show();
            }

            // Starts the bubble animation, loads the bubble's voice URL into audioFilePath, and
            // plays it unless that is empty or a recording is under way. An existing player is
            // stopped and reused, and the completion listener resets the animation to frame 0.
            private void playVoice(View view, int position) {
                animationIv = openVoiceAnimation(view);
                getPlayVoiceUrl(position);
                if (!TextUtils.isEmpty(audioFilePath) && !audioRecorder) {
                    if (player == null) {
                        player = new AudioPlayerUtil();
                    } else {
                        player.stop();
                    }
                    player.start(audioFilePath, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            animationDrawable.selectDrawable(0);
                            animationDrawable.stop();
                        }
                    });
                }
            }

            // Retypes the item's info as VoiceBean and stores its voice_url in audioFilePath,
            // replacing any recorded path held there.
            private void getPlayVoiceUrl(int position) {
                MyCustomeChatBean myCustomeChatBean = chatRvNewList.get(position);
                MyCustomeChatBean.MessageInfo messageInfo = myCustomeChatBean.getData();
                Type type = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();
                VoiceBean voiceBean = ((MyCustomeChatBean.MessageInfo<VoiceBean>) gson.fromJson(gson.toJson(messageInfo), type)).getInfo();
                String voice_url = voiceBean.voice_url;
                audioFilePath = voice_url;
                LogUtil.debug("davi", "voice_url " + voice_url);
                LogUtil.debug("davi", "!audioRecorder " + !audioRecorder);

            }

            // The bubble's animation_iv must hold an AnimationDrawable, as the cast requires. That
            // drawable becomes the shared animationDrawable.
            private ImageView openVoiceAnimation(View view) {
                //使用已经定义好的图标来组合成帧动画
                ImageView animationImage = view.findViewById(R.id.animation_iv);
                animationDrawable = (AnimationDrawable) animationImage.getDrawable();
                animationDrawable.start();
                return animationImage;
            }
        });
    }

    private void sendVipPicToServer(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                BaseBean baseBean = gson.fromJson(o.toString(), BaseBean.class);
                String code = baseBean.getCode();
                if (!"0".equals(code)) {
                    ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                }

            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        }, "post", map, "api/Room.Message/sendPrivateImage");
    }

    /**
     * position carries an item type, not a list index. Types 0 and 10 look the URL up in the
     * GlideUtils map and pass PICTURE_POSITION, which is left out when no key matches; all other
     * types pass picture_url. picture_type always gets the item type, and any exception leaves the
     * viewer unopened.
     */
    private void jumpToBigPicture(String image_url, int position) {
        try {
            Intent intent = new Intent(FriendChatActivity.this, BigPictureActivity.class);
            switch (position) {
                case 0:
                case 10:
                    LinkedHashMap<String, Integer> linkedHashMap = GlideUtils.getInstance().getUrlLinkedHashMap();
                    Iterator<Map.Entry<String, Integer>> iterator = linkedHashMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Integer> next = iterator.next();
                        if (next.getKey().equals(image_url)) {
                            Integer value = next.getValue();
                            intent.putExtra("PICTURE_POSITION", value);
                        }
                    }
                    break;
                default:
                    intent.putExtra("picture_url", image_url);
            }
            intent.putExtra("picture_type", position);

            startActivity(intent);

        } catch (Exception e) {

        }
    }

    /**
     * Reports that the burn picture with request id id was viewed. Both callbacks hide the loading
     * dialog, and code 1004 opens the charge dialog.
     */
    private void sendBurnPictureToServer(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                BaseBean baseBean = gson.fromJson(o.toString(), BaseBean.class);
                String code = baseBean.getCode();
                if (!"0".equals(code)) {
                    if ("1004".equals(code)) {
                        showGoldLackDialog();
                    } else {
                        ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                    }
                }

            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        }, "post", map, "api/Room.message/burn");
    }

    /**
     * Dispatcher for the back key and the bottom-bar keys registered in initClickEvent and
     * initManBottomRecycleviewLayout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishPage();
                break;
            case R.id.iv_chat_gift:
                boolean sex = "2".equals(userType);

                giftUtil.showGiftsDialog(sex);

                // The second color argument is 0 here, while a tap on the gift bubble passes
                // live_gift_item_white_bg.
                giftUtil.setColor(R.color.chat_gift_dialog_color, 0, R.color.white);
                break;
            case R.id.iv_photo_album:
                // gender "1" picks images through multi-select; any other value uses single select
                // with a storage permission check first.
                if ("1".equals(gender)) {
                    pictureSelect();
                } else {
                    selectSinglePhoto();
                }
                break;
            case R.id.iv_send:
                // 回复或者是发送文本信息
                if (TextUtils.isEmpty(getText(etInputContent))) {
                    ToastUtils.showToast(FriendChatActivity.this, getResources().getString(R.string.not_be_empty_text));
                    return;
                }
                sendText = getText(etInputContent);
                sendTextMessageToServer();
                // The field is cleared as soon as the request is issued, and the text is put back
                // if the request fails. The message appears in the list only when it comes back as
                // a socket event from the user's own uid.
                etInputContent.setText("");
                break;
            case R.id.iv_take_photo:
                takePhoto();
                break;
            case R.id.iv_voice:
                // the voice key switches the input between typing and hold-to-talk
                isShowVoice = !isShowVoice;
                if (isShowVoice) {
                    showVoice();
                } else {
                    showInputMessage();
                }
                break;
            // Video key. After permission is granted, gender "1" calls through call() and other
            // values through anchorCall, which also shows a loading dialog.
            case R.id.view_video_bg:
                // 点击视频
                permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void success() {
                        callType = 0;
                        if ("1".equals(gender)) {
                            call();
                        } else {
                            anchorCall();
                        }
                    }

                    @Override
                    public void fail() {

                    }
                });
                break;
            default:
                break;
        }


    }

    /**
     * Registers the five bottom keys with onClick; each id needs a case there.
     */
    private void initManBottomRecycleviewLayout() {
        findViewById(R.id.iv_photo_album).setOnClickListener(this);
        findViewById(R.id.iv_chat_gift).setOnClickListener(this);
        findViewById(R.id.view_video_bg).setOnClickListener(this);
        findViewById(R.id.iv_take_photo).setOnClickListener(this);
        findViewById(R.id.iv_voice).setOnClickListener(this);
    }


    private void finishPage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishPage();
    }

    /**
     * Text mode: hides the hold-to-talk key, makes it not clickable, and shows the text input.
     */
    private void showInputMessage() {
        tvSendVoice.setVisibility(View.GONE);
        tvSendVoice.setClickable(false);

        etInputContent.setVisibility(View.VISIBLE);

    }

    /**
     * Voice mode: shows the hold-to-talk key and hides the text input.
     */
    private void showVoice() {
        tvSendVoice.setVisibility(View.VISIBLE);
        tvSendVoice.setClickable(true);

        etInputContent.setVisibility(View.GONE);
    }

    /**
     * View holder for the greeting popup, bound with ButterKnife to the inflated popup view.
     */
    class PopupOftenUseLanguage {
        @BindView(R2.id.iv_back)
        ImageView ivBack;
        @BindView(R2.id.oftenLanguageRv)
        RecyclerView oftenLanguageRv;
        @BindView(R2.id.tv_send)
        TextView tvSend;

        public PopupOftenUseLanguage(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shows the greeting popup, created once at 307 by 349 dp. Each call reloads the greetings,
     * builds a new adapter, dims the window to half alpha until dismiss, and sets the handlers
     * again. The back icon dismisses the popup and also finishes the activity.
     */
    private void popupOftenUseLanguageWindow() {
        if (oftenLanguagePopup == null) {
            View view = View.inflate(MyApplication.getAppContext(), R.layout.popup_often_language_view, null);
            popupOftenUseLanguage = new PopupOftenUseLanguage(view);
            oftenLanguagePopup = new PopupWindow(view, DpPxConversion.getInstance().dp2px(MyApplication.getAppContext(), 307), DpPxConversion.getInstance().dp2px(MyApplication.getAppContext(), 349), true);
            // The popup is built focusable and then made non-focusable and not closed by outside
            // touches, so outside taps do not close it.
            oftenLanguagePopup.setFocusable(false);
            oftenLanguagePopup.setOutsideTouchable(false);
        }
        getOftenLanguageData();
        initoftenLanguageRv();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        oftenLanguagePopup.showAtLocation(ll, Gravity.CENTER, 0, 0);

        popupOftenUseLanguage.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oftenLanguagePopup.dismiss();
                finish();
            }
        });
        popupOftenUseLanguage.tvSend.setOnClickListener(oftenUserLanguageTvSendClick);
        oftenLanguagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Sends the chosen greeting by id. Code "0" sets requireGetStatus and reloads history under
     * the loading dialog; 1004 opens the charge dialog; other codes show the server's message.
     */
    private void sendOftenLanguageToServer(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", otherUid);
        map.put("id", id);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                BaseBean baseBean = gson.fromJson(o.toString(), BaseBean.class);
                String code = baseBean.getCode();
                if ("0".equals(code)) {
                    // 请求成功后，获取一下聊天列表数据
                    requireGetStatus = true;
                    showLoadingDialog();
                    MessageListNetData();
                } else {
                    if ("1004".equals(code)) {
                        showGoldLackDialog();
                    } else {
                        ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                    }
                }

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "api/Room.Greet/greet");
    }

    /**
     * Loads the first page of greetings. The list is cleared before the code is checked, so an
     * error response also empties it. On success the first greeting starts selected and the rest
     * unselected.
     */
    private void getOftenLanguageData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", oftenLanguageRequestId);
        map.put("_rows", oftenLanguageRows);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                oftenLanguagelist.clear();
                Type type = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> bean = gson.fromJson(o.toString(), type);
                if ("0".equals(bean.getCode())) {
                    List<OftenLanguageBean> list = bean.getData().getList();
                    for (int i = 0; i < list.size(); i++) {
                        OftenLanguageBean oftenLanguageBean = list.get(i);
                        if (i == 0) {
                            oftenLanguageBean.setSelected(true);
                        } else {
                            oftenLanguageBean.setSelected(false);
                        }
                        oftenLanguagelist.add(oftenLanguageBean);
                    }
                    oftenLanguageRvAdapter.notifyDataSetChanged();
                } else {
                    if ("1004".equals(bean.getCode())) {
                        showGoldLackDialog();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "api/Room.Greet/lists");

    }

    /**
     * A new adapter over the same oftenLanguagelist is set on every popup show, with the
     * single-select click handler.
     */
    private void initoftenLanguageRv() {
        popupOftenUseLanguage.oftenLanguageRv.setLayoutManager(new LinearLayoutManager(this));
        oftenLanguageRvAdapter = new OftenLanguageRvAdapter(oftenLanguagelist, this);
        popupOftenUseLanguage.oftenLanguageRv.setAdapter(oftenLanguageRvAdapter);
        oftenLanguageRvAdapter.setOnItemClickListener(oftenLanguageItemClickListenernew);
    }

    /**
     * Adds a text bubble. Text info is copied untyped because it needs no retyping. Own messages
     * get 24 when userType is "2", else 23; peer messages get 34 or 33.
     */
    private void showSendText(MessageSocketBean messageSocketBean, String requestId) {

        String messageJson = gson.toJson(messageSocketBean);

        String type = messageSocketBean.getData().getType();
        final MyCustomeChatBean bean = new MyCustomeChatBean();
        bean.setFromUser(messageSocketBean.getFromUser());
        bean.setToUser(messageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(messageSocketBean.getData().getMsg());
        LogUtil.debug("davi", "messageSocketBean.getData().getCreate_at() " + messageSocketBean.getData().getCreate_at());
        info.setCreate_at(messageSocketBean.getData().getCreate_at());
        info.setType(messageSocketBean.getData().getType());
        info.setInfo(messageSocketBean.getData().getInfo());
        if (isMysocket) {
            if (userType.equals("2")) {
                bean.setItemType(24);
            } else {
                bean.setItemType(23);
            }
        } else {
            if (userType.equals("2")) {
                bean.setItemType(34);
            } else {
                bean.setItemType(33);
            }
        }
        bean.setData(info);
        chatRvNewList.add(bean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();

    }


    /**
     * Posts sendText. text keeps this send's value, so a restore after failure puts back this
     * message even if sendText has changed since. The restore only writes into an empty input,
     * never over newer typing, and a server rejection restores nothing.
     */
    private void sendTextMessageToServer() {
        final String text = sendText;
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", otherUid);
        map.put("message", sendText);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                BaseBean baseBean = gson.fromJson(o.toString(), BaseBean.class);
                String code = baseBean.getCode();
                if (!"0".equals(code)) {
                    if ("1004".equals(code)) {
                        showGoldLackDialog();
                    } else {
                        ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showToast(FriendChatActivity.this, "发送失败，请重试！");
                if (TextUtils.isEmpty(getText(etInputContent))) {
                    etInputContent.setText(text);
                }
            }
        }, "post", map, "api/Room.message/sendText");

    }

    private void parseSuccessTextData(String o) {
        Type type = new TypeToken<BaseBean<SendTextBean>>() {
        }.getType();
        BaseBean<SendTextBean> bean = gson.fromJson(o, type);
        LogUtil.debug("davi", "BaseBean " + bean);
        if ("0".equals(bean.getCode())) {
            SendTextBean data = bean.getData();
        } else {
            ToastUtils.showToast(getApplicationContext(), bean.getMsg());
        }
    }

    /**
     * Hold-to-talk gate. With RECORD_AUDIO granted, every event goes to onTouchEvent. Without it
     * only ACTION_DOWN asks for the permission, so one press asks once and records nothing.
     * Returning false lets the view handle the event as well.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean hasPermissions = AndPermission.hasPermissions(this, Manifest.permission.RECORD_AUDIO);
        if (hasPermissions) {
            onTouchEvent(v, event);
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                permissionUtils.applyAudioPermission(null);
            }
        }
        return false;
    }

    /**
     * Drives recording from the touch sequence and stops any playback first. DOWN starts the
     * recorder and shows the popup. MOVE switches between the cancel and continue looks by
     * isCancelled. UP restores the key, then shares the CANCEL branch to keep or discard the
     * recording.
     */
    private void onTouchEvent(View v, MotionEvent event) {
        if (player != null) {
            player.stop();
        }
        audioRecorder = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                tvSendVoice.setText(getResources().getString(R.string.voice_up_send_text));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj_press);
                audioRecorderUtil.start();
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);                      //还原图片
                rlPopupBj.setBackground(getResources().getDrawable(R.drawable.voice_bj_grey));
                tvContent.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                mTextView.setVisibility(View.GONE);
                mPop.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isCancelled(v, event)) {
                    isOutsideButton = true;
                    LogUtil.debug("davi", "外");
                    //显示重录动画
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView.setImageResource(R.mipmap.voice_undo_send);
                    rlPopupBj.setBackground(getResources().getDrawable(R.drawable.voice_bj_pink));
                    tvContent.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                    mTextView.setVisibility(View.GONE);
                } else {
                    isOutsideButton = false;
                    LogUtil.debug("davi", "内");
                    //继续录音
                    float cx = event.getX();
                    float cy = event.getY();
                    rlPopupBj.setBackground(getResources().getDrawable(R.drawable.voice_bj_grey));
                    mImageView.setVisibility(View.GONE);                      //还原图片
                    mTextView.setVisibility(View.VISIBLE);
                    tvContent.setText(getResources().getString(R.string.voice_move_up_cancel_send_text));
                }
                mPop.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);   //继续显示动画效果
                break;
            // There is no break after ACTION_UP, so UP falls through and shares the finishing
            // steps with CANCEL.
            case MotionEvent.ACTION_UP:
                audioRecorder = false;
                tvSendVoice.setText(getResources().getString(R.string.voice_hold_down_the_talk_text));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj);
            case MotionEvent.ACTION_CANCEL:
                // A recording released inside the key is kept only from 1000 ms on. A shorter one
                // shows the too-short look, is cancelled and clears audioFilePath. 4700 ms gives
                // recordingTime 4. A release outside the key is cancelled.
                if (!isOutsideButton) {
                    long sumTime = audioRecorderUtil.getSumTime();
                    if (sumTime < 1000) {
                        LogUtil.debug("davi", "audioRecorderUtil " + audioRecorderUtil);
                        mImageView.setVisibility(View.VISIBLE);
                        mImageView.setImageResource(R.mipmap.voice_short);
                        rlPopupBj.setBackground(getResources().getDrawable(R.drawable.voice_bj_grey));
                        tvContent.setText(getResources().getString(R.string.the_talking_time_is_too_short_text));
                        mTextView.setVisibility(View.GONE);
                        mPop.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
                        audioRecorderUtil.cancel();
                        audioFilePath = "";
                    } else {

                        recordingTime = sumTime / 1000;
                    }
                } else {
                    audioRecorderUtil.cancel();
                }
                // stop runs in every finishing case, after cancel when the recording is discarded.
                audioRecorderUtil.stop();
                mPop.dismiss();
                break;
        }
    }

    /**
     * Whether the last MOVE ended outside the key; the finishing steps read it.
     */
    boolean isOutsideButton = false;

    /**
     * Outside means left or right of the key, or more than 40 px above its top; moving below it
     * does not count. With the key at x 100, width 200 and top 1500, raw x 50 is outside, raw y
     * 1450 is outside because it is under 1460, and raw y 1470 is inside.
     */
    private boolean isCancelled(View view, MotionEvent event) {
        //判断如果移出按钮范围
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }

    /**
     * Clears the running flag and currentUid set at creation, and stops voice playback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConfigPreferenceUtil.getInstance().putBoolean("isMessageChatRunning", false);
        currentUid = null;
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Binds views with ButterKnife after super.onCreate, prepares permission handling with the
     * saved state, and sets isMessageChatRunning, which onDestroy clears.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        permissionUtils = new PermissionUtils(this);
        permissionUtils.fixBugByChangePermissionInSettings(this, savedInstanceState);
        ConfigPreferenceUtil.getInstance().putBoolean("isMessageChatRunning", true);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_friend_chat;
    }

    private void addData() {


    }

    /**
     * Call request without a loading dialog. Code 1004 opens the charge dialog, other non-zero
     * codes show the server's message, and a network failure shows nothing.
     */
    private void call() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson((String) o, BaseBean.class);
                String code = baseBean.getCode();
                if (!"0".equals(code)) {
                    if ("1004".equals(code)) {
                        showGoldLackDialog();
                    } else {
                        ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initCallParams(), "api/Room.Live/call");
    }

    /**
     * Body for api/Room.Live/call: room_type from callType as an Integer, and to_uid.
     */
    private HashMap<String, Object> initCallParams() {
        HashMap<String, Object> callParams = new HashMap<>();
        callParams.put("room_type", callType);
        callParams.put("to_uid", otherUid);
        return callParams;
    }

    /**
     * Built on first use and reused. OK opens ChargeActivity, and cancel only closes the dialog.
     */
    private void showGoldLackDialog() {
        if (goldLackDialog == null) {
            String message = getString(R.string.charge_tips_by_gold_lack);
            goldLackDialog = new MessageDialog(this, message, true);
            goldLackDialog.setOkText(getString(R.string.to_charge));
            goldLackDialog.setCancelText(getString(R.string.cancel_text));
            goldLackDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FriendChatActivity.this, ChargeActivity.class);
                    startActivity(intent);
                    goldLackDialog.dismiss();
                }
            });
            goldLackDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goldLackDialog.dismiss();
                }
            });
        }
        goldLackDialog.show();
    }

    /**
     * Gift picker events: closing the picker shows rlMiddle again, and a charge request opens
     * ChargeActivity.
     */
    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void giftDialogDismiss() {

            rlMiddle.setVisibility(View.VISIBLE);
        }

        @Override
        public void charge() {
            Intent intent = new Intent(FriendChatActivity.this, ChargeActivity.class);
            startActivity(intent);
        }
    };

    // 取消显示聊天提示
    public void cancelShowMsgCoinTips() {
        // The banner hides at once. closeTip is then posted with an empty body, and its result is
        // ignored.
        messageCoinTipsLayout.setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();

        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "api/Room.Message/closeTip");
    }

    /**
     * Before finishing, a push-started chat unregisters the socket it registered in initView and
     * opens MainActivity with NEW_TASK and CLEAR_TOP.
     */
    @Override
    public void finish() {
        if (isStartByPush) {
            // 只有消息推送进来的聊天界面需要在退出时，进行主页跳转
            RxWebSocketUtils.getInstance().unregister();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }
}
