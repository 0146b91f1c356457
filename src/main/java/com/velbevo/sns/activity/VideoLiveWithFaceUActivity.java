/*
 * Runs a one-to-one video call screen: camera frames are beautified by the faceunity native
 * library on a GLSurfaceView, and the processed texture is pushed into the RtcEngine as a custom
 * video source, while the remote stream is drawn in a SurfaceView. Camera preview buffers arrive
 * in onPreviewFrame, and GLRenderer.onDrawFrame turns the latest one into a texture through draw,
 * shows it and hands it to mIVideoFrameConsumer. onResume must open the camera before the GL
 * surface starts preview, and onPause releases the camera and queues faceunity teardown on the GL
 * thread. The local and remote views swap between a small corner window and full screen, beside
 * chat messages received over EventBus, call-duration and remaining-time tickers, and
 * keyboard-driven margin changes.
 */
package com.velbevo.sns.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.faceunity.fulive.gles.FullFrameRect;
import com.faceunity.fulive.gles.LandmarksPoints;
import com.faceunity.fulive.gles.Texture2dProgram;
import com.faceunity.fulive.utils.CameraUtils;
import com.faceunity.fulive.utils.FPSUtil;
import com.faceunity.fulive.view.authpack;
import com.faceunity.wrapper.faceunity;
import com.google.gson.Gson;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.LiveMessageAdapter;
import com.velbevo.sns.bean.AddAttentionEvent;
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
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.SoftKeyBoardListener;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.TimeUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.CircleProgressBar;
import com.velbevo.sns.view.FaceUBaseDialog;
import com.velbevo.sns.view.GiftItemView;
import com.velbevo.sns.view.GiftSurfaceView;
import com.velbevo.sns.view.GradeView;
import com.velbevo.sns.view.CommentTextMsgDialog;
import com.velbevo.sns.view.MaxListView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.video.VideoCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

/**
 * Activity receiving camera frames as Camera.PreviewCallback and chat input as
 * CommentTextMsgDialog.OnTextSendListener; fields such as userType, toUid, roomId,
 * matchSuccessInfo, giftUtil and isNewUserMySelft are not declared here and come from
 * LiveBaseActivity.
 */
public class VideoLiveWithFaceUActivity extends LiveBaseActivity implements CommentTextMsgDialog.OnTextSendListener, Camera.PreviewCallback {

    /**
     * Rebuilt on every window swap, because remoteWindowLayout.removeAllViews drops the old one;
     * it stays null until setupRemoteVideo runs, and switchVideo ignores clicks until then.
     */
    private SurfaceView remoteSurfaceView;
    @BindView(R.id.layout_remote_window)
    FrameLayout remoteWindowLayout;
    @BindView(R.id.img_my_avatar)
    ImageView imgMyAvatar;
    @BindView(R.id.rl_local_video_mask)
    RelativeLayout rlLocalVideoMask;
    @BindView(R.id.rl_local_video_shrink)
    RelativeLayout rlLocalVideoShrink;
    @BindView(R.id.cb_local_video)
    CheckBox cbLocalVideo;
    @BindView(R.id.img_switch_camera)
    ImageView imgSwitchCamera;
    @BindView(R.id.rl_close_local_video)
    RelativeLayout rlCloseLocakVideo;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_user_status)
    ImageView ivUserStatus;
    @BindView(R.id.img_vip_flag)
    ImageView imgVipFlag;
    @BindView(R.id.grade_view)
    GradeView gradeView;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_gold_lack_tips)
    TextView tvGoldLackTips;
    @BindView(R.id.lv_message)
    MaxListView lvMessage;
    @BindView(R.id.tv_buy_wechat)
    TextView tvBuyWechat;
    @BindView(R.id.img_send_gift)
    ImageView imgSendGift;
    @BindView(R.id.img_keyboard)
    ImageView imgKeyBoard;
    @BindView(R.id.img_video_expand)
    ImageView imgVideoExpand;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_meiyan)
    ImageView imgMeiyan;
    @BindView(R.id.gift_item_view)
    GiftItemView giftItemView;
    @BindView(R.id.gift_sv)
    GiftSurfaceView giftSurfaceView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.layout_bottom_right)
    LinearLayout layoutBottomRight;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.rl_side_slip)
    RelativeLayout rlSideSlip;
    @BindView(R.id.rl_time_remain)
    RelativeLayout rlTimeRemain;
    @BindView(R.id.tv_time_remain)
    TextView tvTimeRemain;
    @BindView(R.id.pb_time_remain)
    CircleProgressBar pbTimeRemain;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    public final static String TAG = VideoLiveWithFaceUActivity.class.getSimpleName();

    private RelativeLayout.LayoutParams smallWindowLp;
    private RelativeLayout.LayoutParams largeWindowLp;
    private int smallWindowWidth, smallWindowHeight;
    private int smallWindowMarginTop;
    private int smallWindowMarginRight;
    private int displayWidth;
    private int displayHeight;
    /**
     * True while the local GL preview sits in the small corner window and the remote video fills
     * the screen; switchVideo and onRemoteUserVideoMuted flip it.
     */
    private boolean isSmallWindowLocal = true;
    /**
     * Created lazily by whichever of updateTimeRemainView or postTotalTimeRunnable runs first, on
     * the calling thread's looper, and shared by all three ticking runnables; onDestroy clears it.
     */
    private Handler timeHandler;
    private TotalTimeRunnable totalTimeRunnable;
    /**
     * Seconds shown by TotalTimeRunnable, which displays the current value before incrementing, so
     * the first tick shows 1.
     */
    private int totalTime = 1;//通话时长
    /**
     * Seconds left, counted down once per second by RemainTimeRunnable, whose progress formula
     * assumes a 300-second window.
     */
    private int remainTime;//剩余可聊天时长
    private RemainTimeRunnable remainTimeRunnable;
    /**
     * Posted 10 seconds after remainTime reaches zero to finish the activity; each countdown tick
     * and hideTimeRemainRminderView cancel it.
     */
    private LocalCloseRunnable localCloseRunnable;

    /**
     * Number of byte arrays handed to the camera in handleCameraStartPreview, so the camera can
     * fill one while others are still queued.
     */
    private static final int PREVIEW_BUFFER_COUNT = 3;
    private int mCurrentCameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private Camera mCamera;
    /**
     * Latest NV21 preview frame, written by onPreviewFrame and read on the GL thread; switchCamera
     * nulls it so onDrawFrame skips frames until the new camera delivers one.
     */
    private byte[] mCameraNV21Byte;
    private int mCameraOrientation;
    /**
     * Preferred preview size; openCamera overwrites both values with the size
     * CameraUtils.choosePreviewSize picks, and frame buffers are sized from them.
     */
    private int mCameraWidth = 1280;
    private int mCameraHeight = 720;
    /**
     * Passed to draw as the copy target; draw allocates a new array of the frame's length whenever
     * the value it receives is null.
     */
    private byte[] mFuImgNV21Bytes;
    /**
     * Holds the array most recently passed to fuDualInputToTexture, returned by getFuImgNV21Bytes.
     */
    private byte[] myFuImgNV21Bytes;
    /**
     * Per-frame counter given to faceunity, incremented by draw and drawAvatar calls and reset to
     * 0 on camera switch and pause.
     */
    private int mFrameId = 0;
    /**
     * Background thread whose looper drives CreateItemHandler, so effect bundles are read from
     * assets off the UI and GL threads.
     */
    private HandlerThread mCreateItemThread;
    private Handler mCreateItemHandler;
    private GLSurfaceView mGLSurfaceView;
    /**
     * faceunity item handles; 0 means no item, and onPause sets both back to 0 after
     * fuDestroyAllItems.
     */
    private int mFaceBeautyItem = 0;
    private int mEffectItem = 0;

    private VideoLiveWithFaceUActivity.GLRenderer mGLRenderer;
    private byte[][] previewCallbackBuffer;
    /**
     * Beauty levels read every frame by onDrawFrame; these initial values are replaced by
     * initFaceUParams from preferences and later by the beauty dialog.
     */
    private float mFaceBeautyBlurLevel = 4.0f;
    private float mFaceBeautyColorLevel = 0.2f;
    private float mFaceBeautyRedLevel = 0.5f;
    private float mFilterLevel = 1.0f;
    private float mFaceBeautyALLBlurLevel = 1.0f;
    private float mFaceBeautyCheekThin = 0.0f;
    private float mFaceBeautyEnlargeEye = 0.0f;
    private int mFaceShape = 3;
    private float mFaceShapeLevel = 0.0f;

    /**
     * Set back to true when the GL resources are torn down in onPause.
     */
    private boolean isNeedEffectItem = true;
    /**
     * True until the first preview frame arrives and again after releaseCamera; while true,
     * onDrawFrame only redraws the last texture and switchCamera does nothing.
     */
    private boolean isInPause = true;
    /**
     * When true, onDrawFrame renders through drawAvatar and overlays a camera thumbnail instead of
     * calling draw.
     */
    private boolean isInAvatarMode = false;
    /**
     * GL surface size from onSurfaceChanged, used to place the avatar-mode thumbnail viewport.
     */
    private int mViewHeight;
    private int mViewWidth;
    private List<LiveIMMsg> messageList;
    private LiveMessageAdapter adapter;
    private CommentTextMsgDialog textInputDialog;
    /**
     * Sizes in dp, converted to pixels once in initMagins.
     */
    private int INPUT_DIALOG_HEIGHT = 50;
    private int VIEW_BOTTOM_MARGIN = 75;
    private int inputDialogHeight;
    /**
     * Rotation sent with each texture frame to the video consumer: 270 for the front camera and 90
     * for the back, set by switchCamera.
     */
    private int cameraAngle = 270;
    private int keyboardHeight = 0;
    /*增加view底部的间距*/
    private int bottomMargin;
    private int rightMargin;
    private int leftMargin;

    //美颜Dialog
    private FaceUBaseDialog beautyDialog;

    /**
     * True between the video source's onStart and its onStop or onDispose; onDrawFrame pushes
     * textures only while it is set.
     */
    private boolean mVideoFrameConsumerReady;
    /**
     * Consumer the RtcEngine supplies through IVideoSource.onInitialize in setConfig.
     */
    private IVideoFrameConsumer mIVideoFrameConsumer;
    /**
     * While the remote side has muted its video, switchVideo refuses to swap windows.
     */
    private boolean isRemoteVideoMute;
    private String mVideoFileName;

    private int TIME_REMAIN_LAYOUT_RIGHT_MARGIN = 14;
    private int MESSAGE_LIST_VIEW_LEFT_MARGIN = 10;
    /**
     * Remote user id stored by setupRemoteVideo and reused each time the remote canvas is rebuilt.
     */
    private int uid;
    /**
     * Room tip entry in messageList and the 15-second timer that removes it; onDestroy cancels the
     * timer.
     */
    private LiveIMMsg roomTipsMsg;
    private CountDownTimer roomTipsTimer;

    /**
     * Sets the isVideoLiveRunning preference flag, which onDestroy clears again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigPreferenceUtil.getInstance().putBoolean("isVideoLiveRunning", true);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_video_live_with_faceu;
    }

    @Override
    public void initView() {
        super.initView();
        SoftKeyBoardListener.setListener(this, softKeyBoardListener);
        setDrawerLayout();
        setTextMsgList();

        mGLSurfaceView = findViewById(R.id.gl_surface_view);
        // GLSurfaceView rejects setEGLContextClientVersion once a renderer is set, so this must
        // come first.
        mGLSurfaceView.setEGLContextClientVersion(2);
        mGLRenderer = new VideoLiveWithFaceUActivity.GLRenderer();
        mGLSurfaceView.setRenderer(mGLRenderer);
        // WHEN_DIRTY only draws on request; onDrawFrame calls requestRender at the end of every
        // path, so in practice frames are drawn back to back.
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mCreateItemThread = new HandlerThread("CreateItemThread");
        mCreateItemThread.start();
        mCreateItemHandler = new VideoLiveWithFaceUActivity.CreateItemHandler(mCreateItemThread.getLooper());
        initWindowLayoutParams();
        initMagins();
        initFaceUParams();
    }

    /**
     * Binds messageList to the adapter; later code adds or removes entries in messageList and
     * calls notifyDataSetChanged to refresh the list, whose height setListViewHeight caps at 190
     * dp.
     */
    private void setTextMsgList() {
        messageList = new ArrayList<>();
        adapter = new LiveMessageAdapter(this, messageList);
        lvMessage.setListViewHeight(DpPxConversion.getInstance().dp2px(this,190));
        lvMessage.setAdapter(adapter);
    }

    /**
     * Preference keys match the faceunity parameter names pushed in onDrawFrame; the defaults
     * passed here win when a key is absent, for example skin_detect becomes 0.0 instead of the
     * field's 1.0.
     */
    private void initFaceUParams() {
        mFaceBeautyRedLevel = ConfigPreferenceUtil.getInstance().getFloat("red_level", 0.5f);
        mFaceBeautyBlurLevel = ConfigPreferenceUtil.getInstance().getFloat("blur_level", 4.0f);
        mFaceBeautyColorLevel = ConfigPreferenceUtil.getInstance().getFloat("color_level", 0.2f);
        mFilterLevel = ConfigPreferenceUtil.getInstance().getFloat("filter_level", 1.0f);
        mFaceBeautyALLBlurLevel = ConfigPreferenceUtil.getInstance().getFloat("skin_detect", 0.0f);
        mFaceBeautyCheekThin = ConfigPreferenceUtil.getInstance().getFloat("cheek_thinning", 1.0f);
        mFaceBeautyEnlargeEye = ConfigPreferenceUtil.getInstance().getFloat("eye_enlarging", 0.5f);
        mFaceShape = ConfigPreferenceUtil.getInstance().getInt("face_shape", 3);
        mFaceShapeLevel = ConfigPreferenceUtil.getInstance().getFloat("face_shape_level", 0.5f);
    }

    /**
     * Converts the dp constants once; updateBottomMargin and setDefaultBottomMargin reuse the
     * results.
     */
    private void initMagins() {
        leftMargin = DpPxConversion.getInstance().dp2px(getApplicationContext(), MESSAGE_LIST_VIEW_LEFT_MARGIN);
        rightMargin = DpPxConversion.getInstance().dp2px(getApplicationContext(), TIME_REMAIN_LAYOUT_RIGHT_MARGIN);
        bottomMargin = DpPxConversion.getInstance().dp2px(getApplicationContext(), VIEW_BOTTOM_MARGIN);
        inputDialogHeight = DpPxConversion.getInstance().dp2px(getApplicationContext(), INPUT_DIALOG_HEIGHT);
    }

    /**
     * Builds the two LayoutParams objects that setVideoSource and reverseVideoSource trade between
     * the GL view and remoteWindowLayout: a 90x168 dp box pinned top-right with 38 dp top and 16
     * dp right margins, and one sized to the whole display.
     */
    private void initWindowLayoutParams() {
        smallWindowWidth = DpPxConversion.getInstance().dp2px(VideoLiveWithFaceUActivity.this, 90);
        smallWindowHeight = DpPxConversion.getInstance().dp2px(this, 168);
        smallWindowMarginRight = DpPxConversion.getInstance().dp2px(this, 16);
        smallWindowMarginTop = DpPxConversion.getInstance().dp2px(this, 38);
        smallWindowLp = new RelativeLayout.LayoutParams(smallWindowWidth, smallWindowHeight);
        smallWindowLp.setMargins(0, smallWindowMarginTop, smallWindowMarginRight, 0);
        smallWindowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        displayWidth = SystemUtils.getDisplayWidth(VideoLiveWithFaceUActivity.this);
        displayHeight = SystemUtils.getDisplayHeight(VideoLiveWithFaceUActivity.this);
        largeWindowLp = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
        largeWindowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    /**
     * Sizes the END drawer panel to the full screen, removes the scrim, widens the drag edge and
     * opens the drawer at start; while dragging, the drawer is raised to the front so it draws
     * over the other children.
     */
    private void setDrawerLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams layoutParams = rlSideSlip.getLayoutParams();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.heightPixels;
        rlSideSlip.setLayoutParams(layoutParams);
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // A percentage of 1 makes the drag edge at least as wide as the display, so a swipe
        // starting anywhere can move the drawer.
        setDrawerLeftEdgeSize(this, drawerLayout, 1);
        drawerLayout.openDrawer(Gravity.END);
        drawerLayout.setFocusableInTouchMode(false);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }
        });
    }

    @Override
    public void setMatchUserInfo(UserBaseBean bean){
        Glide.with(this).load(bean.getAvatar() + "?x-oss-process=image/resize,h_150")
                .placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(imgHead);
        if ("1".equals(bean.getUser_type())) {
            String isNewUser = bean.getIs_new_user();
            if ("1".equals(isNewUser)) {
                ivUserStatus.setVisibility(View.VISIBLE);
            } else {
                ivUserStatus.setVisibility(View.GONE);
            }
            if ("1".equals(bean.getIs_svip())) {
                // svip is checked first, so a user flagged both svip and vip gets the svip icon.
                imgVipFlag.setImageResource(R.mipmap.super_vip_flag);
                imgVipFlag.setVisibility(View.VISIBLE);
            } else if ("1".equals(bean.getIs_vip())) {
                imgVipFlag.setImageResource(R.mipmap.vip_flag);
                imgVipFlag.setVisibility(View.VISIBLE);
            } else {
                if(!TextUtils.isEmpty(bean.getLevel())){
                    gradeView.setVisibility(View.VISIBLE);
                    gradeView.setGrade(false,bean.getLevel());
                }
            }
        }
        if("2".equals(bean.getUser_type())){
            if(!TextUtils.isEmpty(bean.getLevel())){
                gradeView.setVisibility(View.VISIBLE);
                gradeView.setGrade(true,bean.getLevel());
            }
        }
        tvNickName.setText(bean.getNickname());
        tvId.setText(getString(R.string.id_number,bean.getUid()));
    }

    @Override
    public void showAnchorLayout(){
        tvTotalTime.setVisibility(View.VISIBLE);
        rlCloseLocakVideo.setVisibility(View.GONE);
        MatchSuccessInfo.DataBean dataBean = matchSuccessInfo.getData();
        if (dataBean != null && "1".equals(dataBean.getRelation_attention_anchor())) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOrdinaryUserLayout(){
        tvTotalTime.setVisibility(View.GONE);
        rlCloseLocakVideo.setVisibility(View.VISIBLE);
        MatchSuccessInfo.DataBean dataBean = matchSuccessInfo.getData();
        if (dataBean != null && "1".equals(dataBean.getRelationAttention())) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindGiftView(){
        giftUtil.bindGiftView(giftItemView, giftSurfaceView);
    }

    @Override
    public void showTimeRemainReminderView(){
        if (!tvGoldLackTips.isShown()) {
            tvGoldLackTips.setVisibility(View.VISIBLE);
            rlTimeRemain.setVisibility(View.VISIBLE);
            if("2".equals(userType)){
                tvGoldLackTips.setText(R.string.remain_user_to_charge);
                tvTimeRemain.setVisibility(View.VISIBLE);
                tvCharge.setVisibility(View.GONE);
            }else{
                tvGoldLackTips.setText(R.string.your_gold_lack_tips);
                tvCharge.setVisibility(View.VISIBLE);
                tvTimeRemain.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateTimeRemainView(int remainTime){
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
    public void updateTotalTime(int totalTime){
        this.totalTime = totalTime;
        postTotalTimeRunnable();
    }

    /**
     * Same single-chain rule as updateTimeRemainView: any queued TotalTimeRunnable is removed
     * before one is posted.
     */
    private void postTotalTimeRunnable(){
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
    public void onRemoteUserVideoMuted(int uid, boolean muted) {
        this.isRemoteVideoMute = muted;
        if ("2".equals(userType)) {
            if (muted) {
                rlLocalVideoMask.setVisibility(View.VISIBLE);
                if (isSmallWindowLocal) {
                    reverseVideoSource();
                    isSmallWindowLocal = false;
                }
            } else {
                rlLocalVideoMask.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideTimeRemainRminderView(){
        tvGoldLackTips.setVisibility(View.GONE);
        rlTimeRemain.setVisibility(View.GONE);
        if(timeHandler!=null&&remainTimeRunnable!=null){
            timeHandler.removeCallbacks(remainTimeRunnable);
            if(localCloseRunnable!=null){
                timeHandler.removeCallbacks(localCloseRunnable);
            }
            remainTimeRunnable = null;
        }
    }

    @Override
    public void setupRemoteVideo(int uid){
        this.uid = uid;
        setVideoSource(uid);
    }

    @Override
    public void joinRoomSuccess() {
        super.joinRoomSuccess();
        llBottom.setVisibility(View.VISIBLE);
        addRoomTips();
        if("2".equals(wxStatus)&&!isBuyWx){
            tvBuyWechat.setVisibility(View.VISIBLE);
        }else{
            tvBuyWechat.setVisibility(View.GONE);
        }
        if("2".equals(userType)){
            tvBuyWechat.setText("发送微信");
        }else{
            tvBuyWechat.setText("解锁微信");
        }
    }

    @Override
    public void joinTogetherSuccess(){
        super.joinTogetherSuccess();
        if("2".equals(userType)){
            postTotalTimeRunnable();
        }
    }

    /**
     * When the roomTips preference is non-empty, appends it as a type "3" message and removes it
     * 15 seconds later; the timer's ticks do nothing, and the list view is hidden if nothing is
     * left.
     */
    private void addRoomTips(){
        String roomTips = ConfigPreferenceUtil.getInstance().getString("roomTips", "");
        if(!TextUtils.isEmpty(roomTips)){
            roomTipsMsg = new LiveIMMsg();
            roomTipsMsg.setType("3");
            roomTipsMsg.setMessage(roomTips);
            messageList.add(roomTipsMsg);
            adapter.notifyDataSetChanged();
            roomTipsTimer =  new CountDownTimer(15*1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    messageList.remove(roomTipsMsg);
                    adapter.notifyDataSetChanged();
                    if(adapter.isEmpty()){
                        lvMessage.setVisibility(View.GONE);
                    }
                }
            }.start();
        }
    }

    @OnClick(R.id.video_window)
    public void switchVideo(View view) {
        if (remoteSurfaceView != null && mGLSurfaceView != null) {
           if(isRemoteVideoMute){
               return;
           }
            if (isSmallWindowLocal) {
                reverseVideoSource();
            } else {
                setVideoSource(uid);
            }
            isSmallWindowLocal = !isSmallWindowLocal;
        }
    }

    //触摸点落在小窗区域内时交给默认的触摸处理
    public boolean ontouch(MotionEvent ev) {
        boolean isActionButton = false;
        float y = ev.getRawY();
        float x = ev.getRawX();
        boolean isInRightButtonRightRegion = displayWidth - smallWindowMarginRight
                - smallWindowWidth < x && x < displayWidth - smallWindowMarginRight;
        boolean isInRightButtonVerticalRegion = smallWindowMarginTop < y &&
                y < smallWindowHeight + smallWindowMarginTop;
        if (isInRightButtonRightRegion && isInRightButtonVerticalRegion) {
            isActionButton = true;
        }
        if (isActionButton) {
            return super.onTouchEvent(ev);
        }
        return true;
    }

    /**
     * Puts the GL preview in the small window and a new remote renderer in the full-size layout in
     * adaptive mode; the media-overlay flags decide which SurfaceView draws on top.
     */
    private void setVideoSource(int uid) {
        mGLSurfaceView.setLayoutParams(smallWindowLp);
        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(largeWindowLp);

        remoteSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
        remoteWindowLayout.addView(remoteSurfaceView);
        rtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurfaceView, VideoCanvas.RENDER_MODE_ADAPTIVE, uid));

        // While isNewUserMySelft is set, the remote view is layered above the preview and the
        // shrink overlay shows the user's own avatar in place of the local video.
        if (isNewUserMySelft) {
            mGLSurfaceView.setClickable(false);
            mGLSurfaceView.setZOrderMediaOverlay(false);
            remoteSurfaceView.setZOrderMediaOverlay(true);
            rlLocalVideoShrink.setVisibility(View.VISIBLE);
            String avator = UserPreferenceUtil.getInstance().getString("user_avator", "");
            Glide.with(this).load(avator).placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(imgMyAvatar);
        } else {
            mGLSurfaceView.setClickable(true);
            mGLSurfaceView.setZOrderMediaOverlay(true);
            remoteSurfaceView.setZOrderMediaOverlay(false);
            rlLocalVideoShrink.setVisibility(View.GONE);
        }
    }

    /**
     * Opposite layout: the remote view goes into the small window in hidden render mode, layered
     * above, and the GL preview fills the screen beneath it.
     */
    private void reverseVideoSource() {
        remoteWindowLayout.removeAllViews();

        remoteSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
        remoteSurfaceView.setZOrderMediaOverlay(true);
        remoteWindowLayout.setLayoutParams(smallWindowLp);
        remoteWindowLayout.addView(remoteSurfaceView);
        rtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));

        mGLSurfaceView.setLayoutParams(largeWindowLp);
        mGLSurfaceView.setZOrderMediaOverlay(false);
    }

    @OnClick(R.id.tv_follow)
    public void addAttention(){
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object requestBean) {
                // The callback object is cast to String and parsed as JSON into BaseBean.
                BaseBean baseBean = new Gson().fromJson((String) requestBean, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    tvFollow.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object requestBean) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }
        }, "post", initAttentionParams(), "api/User.Attention/add");
    }

    private HashMap<String, String> initAttentionParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    @OnClick({R.id.img_head, R.id.tv_nick_name, R.id.tv_id})
    public void onHeadClick(){
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("toUid", toUid);
        intent.putExtra("isStartByLiveRoom", true);
        startActivity(intent);
    }

    @OnClick(R.id.img_my_avatar)
    public void showLocalVideo() {
        isNewUserMySelft = false;
        setVideoSource(uid);
    }

    @OnClick(R.id.tv_buy_wechat)
    public void recommendOrBuyWechat(){
        if("1".equals(userType)){
            showWechatDialog("解锁对方的微信");
        }else{
            recommendWechat();
        }
    }

    @OnClick(R.id.tv_charge)
    public void toCharge(){
        if("1".equals(userType)){
            startActivity(new Intent(this, ChargeActivity.class));
        }
    }

    @OnClick(R.id.img_game)
    public void playGame(){
        showGameListDialog();
    }

    @OnClick(R.id.img_switch_camera)
    public void switchCamera() {
        if (isInPause) {
            return;
        }
        LogUtil.error(TAG, "onCameraChange");

        releaseCamera();
        mCameraNV21Byte = null;
        mFrameId = 0;

        // switch the facing of the camera
        if (mCurrentCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            openCamera(Camera.CameraInfo.CAMERA_FACING_BACK, mCameraWidth, mCameraHeight);
            cameraAngle = 90;
        } else {
            openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, mCameraWidth, mCameraHeight);
            cameraAngle = 270;
        }

        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLRenderer.switchCameraSurfaceTexture();
                faceunity.fuItemSetParam(mEffectItem, "isAndroid", 1.0);
                // Uses the orientation of the newly opened camera; for example, an orientation of
                // 270 gives a rotationAngle of 90.
                faceunity.fuItemSetParam(mEffectItem, "rotationAngle", 360 - mCameraOrientation);
            }
        });
    }

    @OnClick(R.id.img_meiyan)
    public void addMeiyan(){
        showBeautyDialog();
        llBottom.setVisibility(View.GONE);
    }

    /**
     * The dialog is built once and reused; its callback writes blur, colour and red levels into
     * the fields onDrawFrame reads every frame, so changes take effect on the next frame.
     */
    private void showBeautyDialog() {
        if (beautyDialog == null) {
            beautyDialog = new FaceUBaseDialog(this);
            beautyDialog.setOnBeautyChangeListener(new FaceUBaseDialog.onBeautyChangeListener() {
                @Override
                public void beauty(float bigEyeLightening, float softBlurring, float redness) {
                    mFaceBeautyBlurLevel = bigEyeLightening;
                    mFaceBeautyColorLevel = softBlurring;
                    mFaceBeautyRedLevel = redness;
                }
            });
            beautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    llBottom.setVisibility(View.VISIBLE);
                }
            });
        }
        beautyDialog.show();
    }

    @OnCheckedChanged(R.id.cb_local_video)
    public void muteVideo(CompoundButton buttonView,boolean isChecked){
        if(isChecked){
            ToastUtils.showToast(getApplicationContext(),"摄像头已关闭，对方无法看到");
        }else{
            ToastUtils.showToast(getApplicationContext(),"摄像头已开启，对方可以看到");
        }
        rtcEngine().muteLocalVideoStream(isChecked);
    }

    @OnClick(R.id.img_send_gift)
    public void sendGift() {
        boolean isVip = "2".equals(userType);
        giftUtil.showGiftsDialog(isVip);
        llBottom.setVisibility(View.GONE);
        lvMessage.setVisibility(View.GONE);
    }

    @Override
    public void onGiftDialogDismiss() {
        super.onGiftDialogDismiss();
        llBottom.setVisibility(View.VISIBLE);
        lvMessage.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.img_keyboard)
    public void openKeyBoard(){
        if(textInputDialog==null){
            textInputDialog = new CommentTextMsgDialog(this, R.style.InputDialog2);
            textInputDialog.setmOnTextSendListener(this);
        }
        showInputMsgDialog();
    }

    /**
     * Stretches the dialog to the screen width and asks for the soft keyboard on show; the
     * keyboard listener then moves the message list and right column up.
     */
    private void showInputMsgDialog() {
        if (textInputDialog == null) {
            return;
        }
        final WindowManager windowManager = getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        Window dialogWindow = textInputDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dm.widthPixels;
        textInputDialog.getWindow().setAttributes(lp);
        textInputDialog.setCancelable(true);
        textInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        textInputDialog.show();
    }

    @OnClick(R.id.img_close)
    public void leaveRoom(){
        initiativeBack();
    }

    @Override
    public void onTextSend(String text) {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object requestBean) {
                BaseBean baseBean = new Gson().fromJson((String) requestBean, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    textInputDialog.clearText();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object requestBean) {
            }
        }, "post", initSendMsgParams(text), "api/Room.message/sendText");
    }

    /**
     * Request body for a chat message: room, recipient and text.
     */
    private HashMap<String, String> initSendMsgParams(String msg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("to_uid", toUid);
        params.put("message", msg);
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTextMessage(SocketBaseBean<MessageSocketBean> bean) {
        MessageSocketBean messageSocketBean = bean.getData();
        MessageSocketBean.DataBean dataBean = messageSocketBean.getData();
        if (roomId.equals(dataBean.getRoom_id()) && !"topic".equals(dataBean.getType())) {
            LiveIMMsg liveIMMsg = new LiveIMMsg();
            String fromUid = messageSocketBean.getFromUser().getUid();
            if (toUid.equals(fromUid)) {
                liveIMMsg.setType("1");
            } else {
                liveIMMsg.setType("0");
            }
            liveIMMsg.setName(messageSocketBean.getFromUser().getNickname());
            liveIMMsg.setMessage(dataBean.getMsg());
            messageList.add(liveIMMsg);
            adapter.notifyDataSetChanged();
        }
        if (!lvMessage.isShown()) {
            lvMessage.setVisibility(View.VISIBLE);
        }
        lvMessage.setSelection(messageList.size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWxSellMessage(WxRecommendBean wxRecommendBean) {
        showWechatDialog("对方向你发来她的个人微信");
    }

    /**
     * Runs on mCreateItemThread: "none" maps to item 0, any other name is read from assets and
     * turned into a faceunity item, and the parameter setup and assignment to mEffectItem are
     * queued to the GL thread so the render loop switches items between frames.
     */
    class CreateItemHandler extends Handler {
        static final int HANDLE_CREATE_ITEM = 1;

        CreateItemHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_CREATE_ITEM: {
                    try {
                        final String effectName = (String) msg.obj;
                        final int tmpItem;
                        if (effectName.equals("none")) {
                            tmpItem = 0;
                        } else {
                            InputStream is = getApplicationContext().getAssets().open(effectName);
                            byte[] itemData = new byte[is.available()];
                            int len = is.read(itemData);
                            LogUtil.error(TAG, "effect len " + len);
                            is.close();
                            tmpItem = faceunity.fuCreateItemFromPackage(itemData);
                            // Queued before the assignment below, so the GL thread sets the item's
                            // parameters before onDrawFrame starts using it.
                            mGLSurfaceView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    faceunity.fuItemSetParam(tmpItem, "isAndroid", 1.0);
                                    faceunity.fuItemSetParam(tmpItem, "rotationAngle", 360 - mCameraOrientation);
                                }
                            });
                        }
                        mGLSurfaceView.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                mEffectItem = tmpItem;
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    /**
     * Uses reflection to read DrawerLayout's mRightDragger and its ViewDragHelper mEdgeSize, then
     * sets the edge to the larger of the current size and display width × percentage; a missing or
     * inaccessible field leaves the default edge untouched.
     */
    private void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float displayWidthPercentage) {
        if (activity == null || drawerLayout == null) {
            return;
        }
        try {
            Field leftDraggerField =
                    drawerLayout.getClass().getDeclaredField("mRightDragger");
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);
            Point displaySize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize,
                    (int) (displaySize.x * displayWidthPercentage)));
        } catch (NoSuchFieldException e) {

        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        }
    }

    /**
     * When the keyboard opens, the bottom bar is hidden and the message list and right column are
     * lifted by keyboard height plus input height; for example, 800 px plus 50 dp at density 3
     * (150 px) gives a 950 px bottom margin.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener softKeyBoardListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            keyboardHeight = height;
            /*当输入框显示出来的时候设置底部的view的高度*/
            int viewBottomMargin = keyboardHeight + inputDialogHeight;
            llBottom.setVisibility(View.GONE);
            updateBottomMargin(viewBottomMargin);
        }

        @Override
        public void keyBoardHide(int height) {
            llBottom.setVisibility(View.VISIBLE);
            setDefaultBottomMargin();
        }
    };

    /**
     * Applies the same bottom margin to the message list and the right column, keeping their left
     * and right margins.
     */
    private void updateBottomMargin(int viewBottomMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
        layoutParams.setMargins(leftMargin, 0, 0, viewBottomMargin);
        lvMessage.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutBottomRight.getLayoutParams();
        layoutParams1.setMargins(0, 0, rightMargin, viewBottomMargin);
        layoutBottomRight.setLayoutParams(layoutParams1);
    }

    /**
     * Restores the 75 dp resting bottom margin on both views.
     */
    private void setDefaultBottomMargin(){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
        layoutParams.setMargins(leftMargin, 0, 0, bottomMargin);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutBottomRight.getLayoutParams();
        layoutParams1.setMargins(0, 0, rightMargin, bottomMargin);
        layoutBottomRight.setLayoutParams(layoutParams1);
    }

    @Override
    public void updateViewBottomMarginByDialogShow(int i) {
        updateBottomMargin(i);
    }

    @Override
    public void updateViewBottomMarginByDialogDismiss() {
        setDefaultBottomMargin();
    }

    @Override
    public void onResume() {
        LogUtil.error(TAG, "onResume");
        super.onResume();
        openCamera(mCurrentCameraType, mCameraWidth, mCameraHeight);
        mGLSurfaceView.onResume();

        setConfig();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.error(TAG, "onPause");

        mCreateItemHandler.removeMessages(CreateItemHandler.HANDLE_CREATE_ITEM);
        releaseCamera();

        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLRenderer.destroySurfaceTexture();
                // Zeroing the handles keeps later frames from passing destroyed items to
                // faceunity.
                mEffectItem = 0;
                mFaceBeautyItem = 0;
                faceunity.fuDestroyAllItems();
                isNeedEffectItem = true;
                faceunity.fuOnDeviceLost();
                mFrameId = 0;
            }
        });
        mGLSurfaceView.onPause();
        FPSUtil.reset();
    }

    /**
     * Registers a texture-type video source whose consumer arrives in onInitialize and whose
     * readiness follows onStart, onStop and onDispose; the local renderer is replaced with a sink
     * whose methods do nothing, so local video is shown only through the GL view.
     */
    private void setConfig() {
        IVideoSource videoSource = new IVideoSource() {
            @Override
            public boolean onInitialize(IVideoFrameConsumer consumer) {
                mIVideoFrameConsumer = consumer;
                return true;
            }

            @Override
            public boolean onStart() {
                mVideoFrameConsumerReady = true;
                return true;
            }

            @Override
            public void onStop() {
                mVideoFrameConsumerReady = false;
            }

            @Override
            public void onDispose() {
                mVideoFrameConsumerReady = false;
            }

            @Override
            public int getBufferType() {
                return MediaIO.BufferType.TEXTURE.intValue();
            }
        };
        rtcEngine().setVideoSource(videoSource);
        worker().setLocalVideoRenderer(new IVideoSink() {
            @Override
            public boolean onInitialize() {
                return true;
            }

            @Override
            public boolean onStart() {
                return true;
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDispose() {

            }

            @Override
            public int getBufferType() {
                return 0;
            }

            @Override
            public int getPixelFormat() {
                return 0;
            }

            @Override
            public void consumeByteBufferFrame(ByteBuffer byteBuffer, int i, int i1, int i2, int i3, long l) {

            }

            @Override
            public void consumeByteArrayFrame(byte[] bytes, int i, int i1, int i2, int i3, long l) {

            }

            @Override
            public void consumeTextureFrame(int i, int i1, int i2, int i3, int i4, long l, float[] floats) {

            }

            @Override
            public long getEGLContextHandle() {
                return 0;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConfigPreferenceUtil.getInstance().putBoolean("isVideoLiveRunning", false);
        LogUtil.error(TAG, "onDestroy");
        releaseCreateThread();
        releaseTimeHandler();
        releaseRoomTipsTimer();
    }

    /**
     * quitSafely lets messages already due finish before the looper stops.
     */
    private void releaseCreateThread(){
        mCreateItemThread.quitSafely();
        mCreateItemThread = null;
        mCreateItemHandler = null;
    }

    private void releaseTimeHandler(){
        // Passing null removes every queued runnable, including a pending LocalCloseRunnable, so
        // no queued callback can reach the field after it is nulled.
        if(timeHandler!=null){
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
        }
    }

    private void releaseRoomTipsTimer(){
        if(roomTipsTimer!=null){
            roomTipsTimer.cancel();
            roomTipsTimer = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        mCameraNV21Byte = data;
        mCamera.addCallbackBuffer(data);
        isInPause = false;
    }

    /**
     * A second open while a camera is held throws, and the exception is caught and logged, so the
     * existing camera stays in use; the first camera with the requested facing is opened, and
     * mCurrentCameraType changes only when one is found.
     */
    private void openCamera(int cameraType, int preferWidth, int preferHeight) {
        try {
            LogUtil.error(TAG, "openCamera");
            if (mCamera != null) {
                throw new RuntimeException("camera already initialized");
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            int numCameras = Camera.getNumberOfCameras();
            int mCameraID = 0;
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == cameraType) {
                    mCameraID = i;
                    mCamera = Camera.open(i);
                    mCurrentCameraType = cameraType;
                    break;
                }
            }
            // With no matching camera, a toast is shown on the UI thread and mCamera stays null,
            // so handleCameraStartPreview later skips preview.
            if (mCamera == null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getApplicationContext(), "打开摄像头失败");
                    }
                });
                throw new RuntimeException("unable to open camera");
            }
            // Orientation is kept for faceunity rotation parameters and avatar mode; the chosen
            // preview size replaces the preferred one.
            mCameraOrientation = CameraUtils.getCameraOrientation(mCameraID);
            CameraUtils.setCameraDisplayOrientation(this, mCameraID, mCamera);
            Camera.Parameters parameters = mCamera.getParameters();
            CameraUtils.setFocusModes(parameters);
            int[] size = CameraUtils.choosePreviewSize(parameters, preferWidth, preferHeight);
            mCameraWidth = size[0];
            mCameraHeight = size[1];
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread, posted by switchCameraSurfaceTexture. The buffers are sized once at
     * width × height × 3/2 bytes for NV21, so 1280x720 gives 1,382,400 bytes each, and they are
     * queued before preview starts so callbacks have space to write into.
     */
    private void handleCameraStartPreview(SurfaceTexture surface) {

        LogUtil.error(TAG, "handleCameraStartPreview");
        if (previewCallbackBuffer == null) {
            LogUtil.error(TAG, "allocate preview callback buffer");
            int mFrameSize = mCameraWidth * mCameraHeight * 3 / 2;
            previewCallbackBuffer = new byte[PREVIEW_BUFFER_COUNT][mFrameSize];
        }
        try {
            if (mCamera != null) {
                mCamera.setPreviewCallbackWithBuffer(this);
                for (int i = 0; i < PREVIEW_BUFFER_COUNT; i++) {
                    mCamera.addCallbackBuffer(previewCallbackBuffer[i]);
                }
                try {
                    mCamera.setPreviewTexture(surface);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mCamera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isInPause is raised first so the renderer stops reading camera frames; preview, texture and
     * callback are detached before release, and mCamera is nulled so openCamera can run again.
     */
    private void releaseCamera() {
        LogUtil.error(TAG, "release camera");
        isInPause = true;
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                mCamera.setPreviewTexture(null);
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.release();
                mCamera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isInPause = true;
    }

    /**
     * Renderer that runs on the GL thread: a 2D-texture program draws the faceunity output full
     * screen, and an external-texture program draws the raw camera texture for the avatar
     * thumbnail. The float arrays are reused buffers for faceunity face queries.
     */
    class GLRenderer implements GLSurfaceView.Renderer {
        FullFrameRect mFullScreenFUDisplay;
        FullFrameRect mCameraDisplay;
        int mCameraTextureId;
        SurfaceTexture mCameraSurfaceTexture;
        int fuTex;
        LandmarksPoints landmarksPoints;
        int faceTrackingStatus = 0;
        int systemErrorStatus = 0;
        float[] isCalibrating = new float[1];
        float[] landmarksData = new float[150];
        float[] expressionData = new float[46];
        float[] rotationData = new float[4];
        float[] pupilPosData = new float[2];
        float[] rotationModeData = new float[1];
        /**
         * Transform from the SurfaceTexture, reused across frames; while paused, the last matrix
         * is drawn again with the last texture.
         */
        final float[] mtx = new float[16];

        /**
         * Builds the drawing programs and camera texture and starts preview through
         * switchCameraSurfaceTexture, then initialises faceunity with v3.bundle and creates the
         * beautification item; an IO failure leaves mFaceBeautyItem at 0.
         */
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            LogUtil.error(TAG, "onSurfaceCreated fu version " + faceunity.fuGetVersion());

            mFullScreenFUDisplay = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
            mCameraDisplay = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            mCameraTextureId = mCameraDisplay.createTextureObject();
            landmarksPoints = new LandmarksPoints();
            switchCameraSurfaceTexture();

            try {
                InputStream v3 = getAssets().open("v3.bundle");
                byte[] v3Data = new byte[v3.available()];
                int len = v3.read(v3Data);
                v3.close();
                faceunity.fuSetup(v3Data, null, authpack.A());
                LogUtil.error(TAG, "fuSetup v3 len " + len);

                InputStream beauty = getAssets().open("face_beautification.bundle");
                byte[] beautyData = new byte[beauty.available()];
                len = beauty.read(beautyData);
                LogUtil.error(TAG, "beautification len " + len);
                beauty.close();
                mFaceBeautyItem = faceunity.fuCreateItemFromPackage(beautyData);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            LogUtil.error(TAG, "onSurfaceChanged " + width + " " + height);
            GLES20.glViewport(0, 0, width, height);
            mViewWidth = width;
            mViewHeight = height;
        }

        @Override
        public void onDrawFrame(GL10 gl) {

            FPSUtil.fps(TAG);
            if (isInPause) {
                mFullScreenFUDisplay.drawFrame(fuTex, mtx);
                mGLSurfaceView.requestRender();
                return;
            }
            try {
                // updateTexImage throws if the texture has been released or the GL context is
                // gone; the exception is caught so the frame continues with the previous matrix.
                mCameraSurfaceTexture.updateTexImage();
                mCameraSurfaceTexture.getTransformMatrix(mtx);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set every frame so edits from the beauty dialog, which only change fields, reach the
            // item.
            faceunity.fuItemSetParam(mFaceBeautyItem, "red_level", mFaceBeautyRedLevel);
            faceunity.fuItemSetParam(mFaceBeautyItem, "blur_level", mFaceBeautyBlurLevel);
            faceunity.fuItemSetParam(mFaceBeautyItem, "color_level", mFaceBeautyColorLevel);
            faceunity.fuItemSetParam(mFaceBeautyItem, "filter_level", mFilterLevel);
            faceunity.fuItemSetParam(mFaceBeautyItem, "skin_detect", mFaceBeautyALLBlurLevel);
            faceunity.fuItemSetParam(mFaceBeautyItem, "cheek_thinning", mFaceBeautyCheekThin);
            faceunity.fuItemSetParam(mFaceBeautyItem, "eye_enlarging", mFaceBeautyEnlargeEye);
            faceunity.fuItemSetParam(mFaceBeautyItem, "face_shape", mFaceShape);
            faceunity.fuItemSetParam(mFaceBeautyItem, "face_shape_level", mFaceShapeLevel);

            if (mCameraNV21Byte == null || mCameraNV21Byte.length == 0) {
                LogUtil.error(TAG, "camera nv21 bytes null");
                mGLSurfaceView.requestRender();
                return;
            }
            if (isInAvatarMode) {
                fuTex = drawAvatar();
            } else {
                fuTex = draw(mCameraNV21Byte, mFuImgNV21Bytes, mCameraTextureId, mCameraWidth, mCameraHeight, mFrameId++, new int[]{mFaceBeautyItem, mEffectItem}, mCurrentCameraType);
            }
            mFullScreenFUDisplay.drawFrame(fuTex, mtx);
            if (isInAvatarMode) {
                // GL's origin is bottom-left, so y = 2/3 of the height puts a one-third-size
                // thumbnail in the top-left corner: 1080x1920 gives a viewport of (0, 1280, 360,
                // 640). The saved viewport is restored afterwards.
                int vp[] = new int[4];
                GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, vp, 0);
                GLES20.glViewport(0, mViewHeight * 2 / 3, mViewWidth / 3, mViewHeight / 3);
                mCameraDisplay.drawFrame(mCameraTextureId, mtx);
                landmarksPoints.draw();
                GLES20.glViewport(vp[0], vp[1], vp[2], vp[3]);
            }
            mGLSurfaceView.requestRender();
            //Tips: 因为性能开销的关系，用于保存的数组可以在外部提前分配内存
            float[] mMatrix = new float[]{
                    1.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 1.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 1.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f,
            };
            if (mVideoFrameConsumerReady) {
                mIVideoFrameConsumer.consumeTextureFrame(fuTex, MediaIO.PixelFormat.TEXTURE_2D.intValue(), mCameraWidth, mCameraHeight, cameraAngle, System.currentTimeMillis(), mMatrix);
            }
        }

        /**
         * Tracks a face in the latest frame and queries landmarks, rotation, expression, pupil
         * position and rotation mode into zeroed arrays, so values from an earlier frame are not
         * reused if a query writes nothing; the avatar is then rendered with mEffectItem.
         */
        int drawAvatar() {
            faceunity.fuTrackFace(mCameraNV21Byte, 0, mCameraWidth, mCameraHeight);

            Arrays.fill(landmarksData, 0);
            faceunity.fuGetFaceInfo(0, "landmarks", landmarksData);
            if (landmarksPoints != null) {
                landmarksPoints.refresh(landmarksData, mCameraWidth, mCameraHeight, mCameraOrientation, mCurrentCameraType);
            }

            Arrays.fill(rotationData, 0);
            faceunity.fuGetFaceInfo(0, "rotation", rotationData);
            Arrays.fill(expressionData, 0);
            faceunity.fuGetFaceInfo(0, "expression", expressionData);
            Arrays.fill(pupilPosData, 0);
            faceunity.fuGetFaceInfo(0, "pupil_pos", pupilPosData);
            Arrays.fill(rotationModeData, 0);
            faceunity.fuGetFaceInfo(0, "rotation_mode", rotationModeData);

            int isTracking = faceunity.fuIsTracking();
            // Without a tracked face, rotationData[3] is set to 1 and the rotation mode comes from
            // the camera orientation: (360 - 270) / 90 = 1.
            if (isTracking <= 0) {
                rotationData[3] = 1;
            }
            if (isTracking <= 0) {
                int dir = (360 - mCameraOrientation) / 90;
                rotationModeData[0] = dir;
            }

            return faceunity.fuAvatarToTexture(pupilPosData, expressionData,
                    rotationData, rotationModeData, 0, mCameraWidth, mCameraHeight,
                    mFrameId++, new int[]{mEffectItem}, isTracking);

        }

        /**
         * Called on the GL thread from onSurfaceCreated and switchCamera; an existing texture
         * means a camera change, so faceunity is notified and the old SurfaceTexture released
         * before a new one is bound to the same texture id, and preview is started on the UI
         * thread.
         */
        public void switchCameraSurfaceTexture() {
            LogUtil.error(TAG, "switchCameraSurfaceTexture");
            if (mCameraSurfaceTexture != null) {
                faceunity.fuOnCameraChange();
                destroySurfaceTexture();
            }
            mCameraSurfaceTexture = new SurfaceTexture(mCameraTextureId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleCameraStartPreview(mCameraSurfaceTexture);
                }
            });
        }

        /**
         * Releases and nulls the SurfaceTexture; nulling lets switchCameraSurfaceTexture tell a
         * first creation from a camera change.
         */
        public void destroySurfaceTexture() {
            if (mCameraSurfaceTexture != null) {
                mCameraSurfaceTexture.release();
                mCameraSurfaceTexture = null;
            }
        }

    }

    /**
     * Copies the camera frame into the target array, records it in myFuImgNV21Bytes and renders
     * both the frame and the camera texture through faceunity, returning the output texture id;
     * for example, the back camera gives flags 3 | 32 = 35.
     */
    protected int draw(byte[] cameraNV21Byte, byte[] fuImgNV21Byte, int cameraTex, int mCameraWidth, int mCameraHeight, int frameId, int[] itemsArray, int currentType) {
        if (fuImgNV21Byte == null) {
            fuImgNV21Byte = new byte[cameraNV21Byte.length];
        }
        System.arraycopy(cameraNV21Byte, 0, fuImgNV21Byte, 0, cameraNV21Byte.length);

        // base render flags; any camera other than the front one gets flag 32 added
        int flags = 3;
        if (currentType != Camera.CameraInfo.CAMERA_FACING_FRONT) {
            flags |= 32;
        }
        myFuImgNV21Bytes = fuImgNV21Byte;
        int ret = faceunity.fuDualInputToTexture(fuImgNV21Byte, cameraTex, flags, mCameraWidth, mCameraHeight, frameId, itemsArray);
        return ret;
    }

    /**
     * Returns the array last written on the GL thread, or null before the first processed frame.
     */
    protected byte[] getFuImgNV21Bytes() {
        return myFuImgNV21Bytes;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddAttentionStatus(AddAttentionEvent event) {
        if (event.isHasAttention()) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the current duration, then increments it and reposts itself one second later; for
     * example, 65 is formatted by secondsToHMS and then becomes 66.
     */
    private class TotalTimeRunnable implements Runnable{
        @Override
        public void run() {
            String totalTimeFormat = TimeUtils.getInstance().secondsToHMS(totalTime);
            tvTotalTime.setText(totalTimeFormat);
            totalTime++;
            timeHandler.removeCallbacks(this);
            timeHandler.postDelayed(this, 1000);
        }
    }

    /**
     * Each tick shows minutes and seconds, sets progress to (300 - remainTime) / 300 × 100 and
     * cancels any pending close; 125 seconds gives 2:05 and about 58.3 percent. At zero the chain
     * stops reposting and schedules LocalCloseRunnable 10 seconds later.
     */
    private class RemainTimeRunnable implements Runnable {
        @Override
        public void run() {
            if (remainTime > 0) {
                int minute = remainTime / 60;
                int second = remainTime % 60;
                float percent = (300 - remainTime) /  300.0f * 100;
                String remainTimeFormat = getString(R.string.time_remain, minute ,second);
                pbTimeRemain.setProgress(percent);
                pbTimeRemain.invalidate();
                if("2".equals(userType)){
                    tvTimeRemain.setText(remainTimeFormat);
                }
                remainTime--;
                timeHandler.removeCallbacks(this);
                timeHandler.postDelayed(this, 1000);
                if(localCloseRunnable!=null){
                    timeHandler.removeCallbacks(localCloseRunnable);
                }
            } else {
                if (timeHandler != null) {
                    localCloseRunnable = new LocalCloseRunnable();
                    timeHandler.postDelayed(localCloseRunnable, 10000);
                }
            }
        }
    }

    /**
     * Publishing callbacks take no action on this screen.
     */
    @Override
    public void onStreamPublished(String url, int error) {

    }

    @Override
    public void onStreamUnpublished(String url) {

    }

    /**
     * Closes the call screen when the remaining time has stayed at zero for 10 seconds.
     */
    private class LocalCloseRunnable implements Runnable{
        @Override
        public void run() {
            finish();
        }
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {

    }
}
