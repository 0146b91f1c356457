/*
 * Runs a profile-completion screen: it loads the current user's record from the server, lets the
 * user bind a phone number, upload an avatar and a verification video to object storage, type a
 * nickname in a popup and pick a birth date, then posts the collected fields back. Picker and
 * upload results land in instance fields (telephone, avatarUrl, videoUrl, strBirthday) and in
 * uploadHashMap, which updateUserInformation checks and sends. A video travels callBack,
 * VideoCoverActivity, onActivityResult, videoUploadOss, videoUploadOssSuccessState. A successful
 * submit stores the user, switches auto-login back on and replaces this screen with MainActivity.
 */
package com.velbevo.sns.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.MyVideoItemBean;
import com.velbevo.sns.bean.UserInfoBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.oss.Callback;
import com.velbevo.sns.refoctbean.UserMessageBean;
import com.velbevo.sns.utils.AliOssUtil;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.PermissionUtils;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserInfoUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.video.PicAndVideoUtils;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;

public class PerfectInformationActivity extends BaseActivity implements View.OnClickListener, PicAndVideoUtils.SingleCallBack {

    /**
     * Request code for VideoCoverActivity; onActivityResult uses it to read back the cover path
     * and the video duration.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    @BindView(R.id.tv_telephone)
    TextView telephonePromat;
    @BindView(R.id.head_portrait)
    TextView headPortrait;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.my_nickname)
    TextView myNickname;
    @BindView(R.id.nickname_prompt)
    TextView nicknamePrompt;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.iv_video_frame)
    ImageView ivVideoFrame;
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.video_upload)
    Button videoUpload;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.rl_age)
    RelativeLayout rlAge;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.telephone)
    TextView tvTelephone;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;

    /**
     * Request code for BindTelephoneNumberActivity, whose result carries the bound number in the
     * "phone" extra.
     */
    private static final int CODE_BIND_PHONE = 1001;
    Gson gson = new Gson();

    /**
     * Request body built up across the screen: the video success handler puts "handheld_photo",
     * and submit adds birthday, avatar, nickname and sex. It is never cleared, so keys from an
     * earlier attempt are sent again on the next submit.
     */
    HashMap<String, Object> uploadHashMap = new HashMap<>();


    /**
     * Holds the avatar URL returned by the upload, or the avatar from the server profile; submit
     * refuses to run while it is empty.
     */
    String avatarUrl;
    /**
     * Set only by a successful video upload, so the video check in submit can be met only on this
     * screen.
     */
    String videoUrl;
    /**
     * Starts empty so playVideo does nothing until a video upload has succeeded.
     */
    String videoAvatarUrl  = "";
    /**
     * Cover path returned by VideoCoverActivity; Glide loads it into the preview once the video
     * upload succeeds.
     */
    private String videoCoverUrl;
    private AliOssUtil ossUtil;
    /**
     * 昵称弹窗的控件
     */
    PopupNickname popupNickname;
    /**
     * The nickname popup, or null when none is showing. The dismiss listener, Save and Cancel all
     * reset it, so the next open builds a new PopupWindow.
     */
    PopupWindow window;
    private String telephone;
    private MyVideoItemBean selectVideoBean;
    /**
     * Local path of the picked video, kept while VideoCoverActivity runs so onActivityResult can
     * upload it.
     */
    private String selectVideoUrl;
    /**
     * Video length in whole seconds, derived from the millisecond "time" extra.
     */
    private int totalTime;
    private PermissionUtils permissionUtils;

    @Override
    public int initContentView() {
        return R.layout.activity_perfect_information;
    }

    /**
     * Restores the full window opacity that popupNicknameInputBox dimmed and drops the reference.
     * This runs however the popup closes: exit, save, cancel or a tap outside.
     */
    PopupWindow.OnDismissListener popupWindowListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
            window = null;
        }
    };

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        //阿里云初始化
        ossUtil = new AliOssUtil();
        permissionUtils = new PermissionUtils(this);
    }

    @Override
    protected void getBundleData(){
        super.getBundleData();
    }

    @Override
    public void initView() {
        super.initView();
        // Auto-login is switched off until the profile is submitted successfully, where it is
        // turned back on.
        UserPreferenceUtil.getInstance().putBoolean("auto_login",false);
        // The profile fetch is asynchronous, and the click listeners are attached without waiting
        // for it.
        getUserInformation();
        clickEvent();
    }
    private void clickEvent(){
        submit.setOnClickListener(this);
        tvTelephone.setOnClickListener(this);
        headPortrait.setOnClickListener(this);
        videoUpload.setOnClickListener(this);
        ivVideoFrame.setOnClickListener(this);
        rlAge.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
    }

    @Override
    public void initStart() {
        super.initStart();
    }

    @Override
    public void onClick( View v ) {
        // Only the seven views registered in clickEvent reach this switch.
        switch (v.getId()){
            case R.id.telephone:
                Intent intent = new Intent(PerfectInformationActivity.this, BindTelephoneNumberActivity.class);
                // The bound number comes back through onActivityResult under CODE_BIND_PHONE.
                startActivityForResult(intent, CODE_BIND_PHONE);
                break;

            case R.id.head_portrait:
                selectHeadPhoto();
                break;

            case R.id.rl_nickname:
                popupNicknameInputBox();
                break;

            case R.id.video_upload:
                videoUpload();
                break;

            case R.id.iv_video_frame:
                playVideo();
                break;

            case R.id.rl_age:
                setTime();
                break;

            case R.id.submit:
                updateUserInformation();
                break;

        }

    }

    /**
     * 播放视频
     */
    private void playVideo() {
        try {
            if(!TextUtils.isEmpty(videoAvatarUrl)) {
                //调用系统自带的播放器
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(videoAvatarUrl);
                intent.setDataAndType(uri, "video/*");
                startActivity(intent);
            }

        } catch (Exception e) {
            ToastUtils.showToast(getApplicationContext(),"启动播放器失败");
        }

    }

    /**
     * 上传头像
     */
    private void selectHeadPhoto() {
        // If permission is denied, fail does nothing, so the picker simply never opens.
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

    private void goSelectPhoto() {
        // Passing the display width for both sides asks for a square crop as wide as the screen.
        // The string form of the crop result is passed on as the local file path to upload.
        float displayWidth = SystemUtils.getDisplayWidth(this);
        PicAndVideoUtils instatce = PicAndVideoUtils.getInstatce();
        instatce.openAndCropByCustomXY(this, new PicAndVideoUtils.SingleCallBack() {
            @Override
            public void crop(Object o) {
                uploadUserAvator(o.toString());
            }

            @Override
            public void callBack( ImageRadioResultEvent event) {

            }
        },displayWidth,displayWidth);
    }

    /**
     * 弹出昵称输入框
     */
    private void popupNicknameInputBox() {

        // A fresh layout is inflated on every open. The window is built only when none exists: 330
        // by 222 dp, and focusable so the EditText can take input.
        final View inflate = LayoutInflater.from(this).inflate(R.layout.popup_window_nick_name_input_box, null, false);
        if (window == null) {
            window = new PopupWindow(inflate, DpPxConversion.getInstance().dp2px(this, 330), DpPxConversion.getInstance().dp2px(this, 222), true);
        }
        // A transparent background together with outside-touchable lets a tap outside dismiss the
        // popup, which runs popupWindowListener.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAtLocation(llParent, Gravity.CENTER, 0, 0);


        // A new holder is bound on every open, and the handlers below read popupNickname, so they
        // act on the most recently opened popup.
        popupNickname = new PopupNickname(inflate);
        popupNickname.ivExit.setOnClickListener(ivExitClick);
        popupNickname.tvCancel.setOnClickListener(tvCancelClick);
        popupNickname.ivClear.setOnClickListener(ivClearClick);
        popupNickname.etNickname.addTextChangedListener(inputNickNameTextWatcher);
        popupNickname.tvSave.setOnClickListener(tvSaveClick);
        //弹窗显示时背景变暗
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = (float) 0.3;
        getWindow().setAttributes(lp);
        window.setOnDismissListener(popupWindowListener);
    }

    /**
     * 昵称弹窗里的"保存"点击事件
     */
    OnClickListener tvSaveClick = new OnClickListener() {
        @Override
        public void onClick( View v ) {
            // The trimmed text only updates myNickname, which updateUserInformation reads later;
            // nothing is sent to the server here.
            String strNickname = popupNickname.etNickname.getText().toString().trim();
            LogUtil.debug("davi", "strNickname " + strNickname);
            myNickname.setText(strNickname);
            window.dismiss();
            window = null;
        }
    };
    /**
     * 昵称弹窗上的,"退出"点击事件
     */
    OnClickListener ivExitClick = new OnClickListener() {
        @Override
        public void onClick( View v ) {
            // popupWindowListener clears window after this dismiss.
            window.dismiss();
        }
    };

    /**
     * 昵称弹窗上的清除按钮
     */
    OnClickListener ivClearClick = new OnClickListener() {
        @Override
        public void onClick( View v ) {
            // Clearing fires onTextChanged with length 0, which greys out and disables Save.
            popupNickname.etNickname.setText("");

        }
    };
    /**
     * 昵称弹窗上"取消"点击事件
     */
    OnClickListener tvCancelClick = new OnClickListener() {
        @Override
        public void onClick( View v ) {
            window.dismiss();
            window = null;
        }
    };
    /**
     * 昵称弹窗上监听文本内容的改变
     */
    TextWatcher inputNickNameTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

        }

        @Override
        public void onTextChanged( CharSequence charSequence, int start, int before, int count ) {
            LogUtil.debug("davi", "charSequence " + charSequence);
            // Any character enables Save, including spaces; the save handler trims, so input made
            // only of spaces ends up as empty text in myNickname.
            if (charSequence.length() > 0) {
                popupNickname.tvSave.setTextColor(getResources().getColor(R.color.cFF4636));
                popupNickname.tvSave.setClickable(true);
            } else {
                popupNickname.tvSave.setTextColor(getResources().getColor(R.color.color_CBCBCB));
                popupNickname.tvSave.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged( Editable s ) {

        }
    };

    /**
     * Starting position of the date wheels, then the last picked date, so reopening the picker
     * starts there. strBirthday stays empty until a date is picked or the server supplies one.
     */
    int selectYears = 2000;
    int selectMonth = 5;
    int selectDay = 18;
    String strBirthday = "";

    /**
     * 选择日期的弹窗
     */
    private void setTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added to match the picker's 1-based months.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        DatePicker datePicker = new DatePicker(this);
        datePicker.setCanceledOnTouchOutside(true);
        datePicker.setSubmitTextColor(getResources().getColor(R.color.cFF4636));
        datePicker.setCancelTextColor(getResources().getColor(R.color.cFF4636));
        datePicker.setTextColor(getResources().getColor(R.color.cFF4636), getResources().getColor(R.color.color_0XFFBBBBBB));
        datePicker.setUseWeight(true);
        datePicker.setTopPadding(ConvertUtils.toPx(this, 10));
        // The range ends today, so no future birth date can be picked.
        datePicker.setRangeEnd(year, month, day);
        datePicker.setRangeStart(1900, 1, 31);
        datePicker.setSelectedItem(selectYears, selectMonth, selectDay);
        datePicker.setResetWhileWheel(false);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked( String years, String mohth, String dayth ) {

                // The picker hands back strings, which are parsed here. Age is only the current
                // year minus the birth year, so anyone whose birthday has not yet come this year
                // is shown one year older.
                selectYears = Integer.parseInt(years);
                selectMonth = Integer.parseInt(mohth);
                selectDay = Integer.parseInt(dayth);
                int age = year - (Integer.parseInt(years));
                tvAge.setText(age + "");
                // Year, month and day joined with hyphens; submit sends this as "birthday".
                strBirthday  = years+"-"+mohth+"-"+dayth;
            }
        });
        datePicker.show();
    }

    /**
     * 上传视频
     */
    private void videoUpload() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // This activity is passed as the SingleCallBack, so the chosen video arrives in
                // callBack below.
                PicAndVideoUtils.getInstatce().openVideoSingleSelect(PerfectInformationActivity.this, PerfectInformationActivity.this);
            }

            @Override
            public void fail() {

            }
        });
    }
    /**
     * 选择好的视频回调
     */
    @Override
    public void callBack(ImageRadioResultEvent event) {
        // A null result leaves all state untouched. Otherwise the original path is stored and
        // passed to VideoCoverActivity as "url".
        ImageCropBean result = event.getResult();
        if(result!=null){
            selectVideoUrl = result.getOriginalPath();
            Intent intent = new Intent(PerfectInformationActivity.this, VideoCoverActivity.class);
            intent.putExtra("url", selectVideoUrl);
            startActivityForResult(intent, REQUEST_CODE_CHOOSE);
        }
    }

    /**
     * Avatar crop results go to the anonymous callback in goSelectPhoto, not here.
     */
    @Override
    public void crop( Object o ) {

    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    videoCoverUrl = data.getStringExtra("url");
                    // Milliseconds are truncated to whole seconds, so 12999 becomes 12; a missing
                    // extra gives 0.
                    totalTime = data.getIntExtra("time", 0)/1000;
                    selectVideoBean = new MyVideoItemBean();
                    selectVideoBean.setImageUrl(videoCoverUrl);
                    selectVideoBean.setVideoUrl(selectVideoUrl);
                    selectVideoBean.setVideoTime(String.valueOf(totalTime));
                    // The upload uses the original local video path; the cover is only displayed
                    // after the upload succeeds.
                    videoUploadOss(selectVideoUrl);
                    break;

                case CODE_BIND_PHONE:
                    // Filling telephone here meets the first check in updateUserInformation.
                    telephone = data.getStringExtra("phone");
                    tvTelephone.setText(telephone);
                    break;
            }
        }
    }

    /**
     * 视频上传到阿里云回调
     * @param videoPath 本地视频路径
     */
    private void videoUploadOss(String videoPath) {
        // The loading dialog is hidden on both success and failure.
        showLoadingDialog();
        ossUtil.ossUpload(videoPath, new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String url) {
                // The result is handled on the UI thread. The returned url is passed through
                // appendOssHost and stored as videoUrl, which submit requires.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        videoUrl = ossUtil.appendOssHost(url);
                        videoUploadOssSuccessState();

                    }
                });

            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                hideLoadingDialog();
            }
        });
    }
    /**
     * 视频上传成功
     */
    private void videoUploadOssSuccessState() {

        // Swaps the upload button area for the video preview and records the URL under
        // "handheld_photo" in the request body. From this point playVideo can open the uploaded
        // file.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoAvatarUrl = videoUrl;
                rlVideo.setClickable(true);
                rlVideo.setVisibility(View.VISIBLE);
                llUpload.setClickable(false);
                llUpload.setVisibility(View.GONE);
                Glide.with(PerfectInformationActivity.this).load(videoCoverUrl).into(ivVideoFrame);
                uploadHashMap.put("handheld_photo",videoUrl); //手持照
                ToastUtils.showToast(getApplicationContext(),"视频上传成功");
            }
        });

    }
    /**
     *  头像上传到阿里云
     * @param header_url 本地头像路径
     */
    private void uploadUserAvator(String header_url) {
        showLoadingDialog();
        ossUtil.ossUpload(header_url, new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String url) {

                PerfectInformationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        // Replaces any avatar loaded from the server profile; submit sends this
                        // value as "avatar".
                        avatarUrl = ossUtil.appendOssHost(url);
                        avatorUploadSuccessType();
                    }
                });


            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                hideLoadingDialog();
            }
        });
    }
    /**
     * 头像上传成功到界面显示
     */
    private void avatorUploadSuccessType() {
        // Shows the avatar row in the same "uploaded" state that getUserInformation uses for an
        // avatar already on the server.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(getApplicationContext(),"头像上传成功");
                headPortrait.setText("已上传");
                headPortrait.setTextColor(getResources().getColor(R.color.c3C3C3C));

            }
        });
    }

    /**
     * 请求接口,提交个人信息
     */
    private void updateUserInformation() {
        // The checks run in a fixed order and stop at the first missing item with a toast: phone,
        // avatar, nickname, age, video. The first four can come from the server profile or from
        // this screen. The video can only come from an upload made here, because only that sets
        // videoUrl.
        String userNickName = myNickname.getText().toString().trim();

        if (TextUtils.isEmpty(telephone)) {
            ToastUtils.showToast(getApplicationContext(),"请绑定手机号");
            return;
        } else if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtils.showToast(getApplicationContext(),"请选择头像");
            return;
        } else if (TextUtils.isEmpty(userNickName)) {
            ToastUtils.showToast(getApplicationContext(),"请填写昵称");
            return;
        } else if (TextUtils.isEmpty(tvAge.getText().toString().trim())) {
            ToastUtils.showToast(getApplicationContext(),"请选择年龄");
            return;
        }
        else if(TextUtils.isEmpty(videoUrl)){
            ToastUtils.showToast(getApplicationContext(),"请上传认证视频");
            return;
        }

        // The birthday key is added only when a date is known, so an empty birthday is never sent.
        if(!TextUtils.isEmpty(strBirthday))
        uploadHashMap.put("birthday",strBirthday);
        uploadHashMap.put("avatar", avatarUrl);//头像
        uploadHashMap.put("nickname", userNickName); //昵称
        // An empty gender label leaves out "sex". Any other label except 男 maps to 2.
        if (!"".equals(getText(gender))) {
            String gendType = getText(gender);
            uploadHashMap.put("sex", "男".equals(gendType) ? 1 : 2); //1:男 2:女
        }
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail( Object o ) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess( Object o ) {
                hideLoadingDialog();
                // The response is parsed as BaseBean<UserInfoBean>, where code "0" means success;
                // any other code shows the server's msg.
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> userInfoBeanBaseBean = gson.fromJson(o.toString(), type);

                if ("0".equals(userInfoBeanBaseBean.getCode())) {
                    UserInfoBean userBean = userInfoBeanBaseBean.getData();
                    // The user is stored and auto-login re-enabled before MainActivity opens;
                    // finish removes this screen from the back stack.
                    UserInfoUtils.getInstance().saveUserInfo(userBean);
                    UserPreferenceUtil.getInstance().putBoolean("auto_login",true);
                    //跳进首页
                    Intent intent = new Intent(PerfectInformationActivity.this, MainActivity.class);
                    startActivity(intent);
                    PerfectInformationActivity.this.finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(),userInfoBeanBaseBean.getMsg());
                }
            }
        }, "post", uploadHashMap, "api/User.Info/update");
    }

    /**
     * 从接口中获取用户信息
     */
    private void getUserInformation() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // With no stored uid, no request is made and every field keeps its layout default.
        String toUid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        if(!TextUtils.isEmpty(toUid)){
            hashMap.put("to_uid", toUid);
            showLoadingDialog();
            NetRequest.getInstance().loadNetData(new CallBack() {
                @Override
                public void onFail(Object o) {
                    hideLoadingDialog();
                }

                @Override
                public void onSuccess(Object o) {
                    hideLoadingDialog();
                    Type type = new TypeToken<BaseBean<UserMessageBean>>() {
                    }.getType();
                    BaseBean<UserMessageBean> userInfoBeanBaseBean = gson.fromJson((String) o, type);

                    if ("0".equals(userInfoBeanBaseBean.getCode())) {
                        UserMessageBean userMessageBean = userInfoBeanBaseBean.getData();
                        //设置手机号
                        telephone = userMessageBean.phone;
                        if(!TextUtils.isEmpty(telephone)){
                            tvTelephone.setClickable(false);
                            tvTelephone.setText(telephone);
                            tvTelephone.setTextColor(getResources().getColor(R.color.c3C3C3C));
                            ivPhone.setVisibility(View.GONE);
                            telephonePromat.setVisibility(View.GONE);
                        }else{
                            tvTelephone.setText("未绑定");
                            tvTelephone.setTextColor(getResources().getColor(R.color.c9A9A9A));
                            ivPhone.setVisibility(View.VISIBLE);
                            telephonePromat.setVisibility(View.VISIBLE);
                        }
                        //头像
                        String avatar = userMessageBean.avatar;
                        if(!TextUtils.isEmpty(avatar)){

                            headPortrait.setText("已上传");
                            headPortrait.setTextColor(getResources().getColor(R.color.c3C3C3C));
                            // Only a non-empty server avatar is copied into avatarUrl, so submit's
                            // avatar check reflects it.
                            avatarUrl = avatar;
                        }else{
                            headPortrait.setText("未上传");
                            headPortrait.setTextColor(getResources().getColor(R.color.c9A9A9A));
                        }

                        //昵称
                        String nickname = userMessageBean.nickname;
                        if(!TextUtils.isEmpty(nickname)){
                            myNickname.setText(nickname);
                            myNickname.setTextColor(getResources().getColor(R.color.c3C3C3C));
                            nicknamePrompt.setVisibility(View.GONE);
                        }else{
                            myNickname.setHint("请输入你的昵称");
                            myNickname.setTextColor(getResources().getColor(R.color.c9A9A9A));
                            myNickname.setText(nickname);
                            nicknamePrompt.setVisibility(View.VISIBLE);
                        }
                        //性别
                        gender.setText("1".equals(userMessageBean.sex)?"男":"女");
                        //年龄
                        String age = userMessageBean.age;
                        if(!TextUtils.isEmpty(age)){
                            tvAge.setText(age);
                            tvAge.setTextColor(getResources().getColor(R.color.c3C3C3C));
                        }else{
                            tvAge.setHint("未填写");
                            tvAge.setTextColor(getResources().getColor(R.color.c9A9A9A));
                        }
                        // A server birthday seeds strBirthday, so submit sends it again unless the
                        // picker replaces it. The picker's starting date is not changed by it.
                        String birthday = userMessageBean.birthday;
                        if(!TextUtils.isEmpty(birthday)){
                            strBirthday = birthday;
                        }
                        String userType = UserPreferenceUtil.getInstance().getString("userType", "");
                        // A non-empty auth_remark is shown as the reason verification failed, in a
                        // dialog that cannot be cancelled.
                        if(!TextUtils.isEmpty(userMessageBean.auth_remark)){
                            authenticationFailureDialog(PerfectInformationActivity.this,"认证失败","认证失败原因:"+userMessageBean.auth_remark+"请您重新提交认证申请!","知道了");
                        }

                    }else {
                        ToastUtils.showToast(getApplicationContext(),userInfoBeanBaseBean.getMsg());
                    }

                }
            },"post",hashMap, "api/User.Info/getInfo");
        }
    }

    /**
     * 认证失败原因的提示
     * @param context 上下文
     * @param title 标题
     * @param text 内容
     * @param buttonText 按钮文字
     * @return 显示的对话框
     */
    public AlertDialog authenticationFailureDialog(Context context, String title, String text, String buttonText) {

        // With setCancelable(false), back and outside taps do nothing. The only way out is the
        // button, whose listener is attached after show so it can reference the created dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_cotain_title, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_cotain_title_title);
        TextView tvText = (TextView) view.findViewById(R.id.dialog_cotain_title_message);

        TextView tvBtn = (TextView) view.findViewById(R.id.dialog_cotain_title_btn);
        tvTitle.setText(title);
        tvText.setText(text);
        tvBtn.setText(buttonText);
        builder.setView(view);
        builder.setCancelable(false);

        final AlertDialog dialog = builder.show();
        tvBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        return dialog;
    }

    /**
     * 获取strig内容
     */
    public String getText(TextView tv) {
        // Returns trimmed text, so a label holding only whitespace reads as empty.
        return tv.getText().toString().trim();
    }

    /**
     * 获取视频的第一帧图片，并转为Bitmap
     * @param videoPath
     * 视频路径
     */
    public static Bitmap getNetVideoBitmap(String videoPath) {
        // The empty header map selects the setDataSource overload that takes a network URI. The
        // result is null when the source is rejected with IllegalArgumentException; other runtime
        // exceptions propagate, and the retriever is released in every case.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime();
            LogUtil.debug("davi","bitmap "+bitmap);
        }
        catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        finally {
            // On SDK 35 release() declares IOException.
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
        return bitmap;
    }
    /**
     * Holder for the nickname popup's views, filled by ButterKnife from the inflated layout; each
     * popup open creates a new one.
     */
    class PopupNickname {
        @BindView(R.id.iv_exit)
        ImageView ivExit;
        @BindView(R.id.et_nick_name)
        EditText etNickname;
        @BindView(R.id.iv_clear)
        ImageView ivClear;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_save)
        TextView tvSave;

        public PopupNickname(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
