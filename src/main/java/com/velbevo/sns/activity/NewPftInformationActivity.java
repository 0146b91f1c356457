/*
 * Lets a user complete their profile: it loads the profile from "api/User.Info/getInfo", fills
 * each row, and sends each single edit (nickname popup, hobby or profession keyboard action,
 * birthday picker, cropped image upload) as a partial map to "api/User.Info/update" through
 * initUpdateParams. Sub-screens for phone, signature, photos and videos report back through
 * onActivityResult, and the photo and video results reload the whole profile. A
 * "voice_stauts_event" string on EventBus also reloads it. setButtonChange runs after most changes
 * to decide whether submit is enabled. Submit posts the remaining text fields and, on code "0",
 * sets the auto_login preference and opens MainActivity. The static Constants.UPLOAD_TYPE is set
 * before an image is picked and read again after the upload finishes, so the click that set it
 * last decides whether the image becomes the avatar or the cover.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.UserInfoBean;
import com.velbevo.sns.constants.Constants;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.oss.Callback;
import com.velbevo.sns.utils.AliOssUtil;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.PermissionUtils;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserInfoUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.video.PicAndVideoUtils;
import com.velbevo.sns.video.SimpleRxGalleryFinal;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPftInformationActivity extends BaseActivity {

    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.rl_number)
    RelativeLayout rlNumber;
    @BindView(R.id.my_nickname)
    TextView myNickname;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.tv_head_portrai)
    TextView tvHeadPortrait;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_signature_lable)
    TextView tvSignatureLable;
    @BindView(R.id.voice_signature_status)
    TextView voiceSignatureStatus;
    @BindView(R.id.tv_voice_lable)
    TextView tvVoiceLable;
    @BindView(R.id.et_hobby)
    EditText etHobby;
    @BindView(R.id.et_professional)
    EditText etProfessional;
    @BindView(R.id.rl_picture)
    RelativeLayout rlPicture;
    @BindView(R.id.tv_picture_status)
    TextView tvPictureStatus;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.tv_video_status)
    TextView tvVideoStatus;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.rl_head_portrai)
    RelativeLayout rlHeadPortrai;
    @BindView(R.id.rl_age)
    RelativeLayout rlAge;
    @BindView(R.id.rl_hobby)
    RelativeLayout rlHobby;
    @BindView(R.id.rl_signature)
    RelativeLayout rlSignature;
    @BindView(R.id.rl_voice_signature)
    RelativeLayout rlVoiceSignature;
    @BindView(R.id.tv_head_portraiHint)
    TextView tvHeadPortraiHint;
    @BindView(R.id.tv_nicknameHint)
    TextView tvNicknameHint;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_cover_bj)
    TextView tvvCoverBj;
    @BindView(R.id.rl_cover_background)
    RelativeLayout rlCoverBackground;
    @BindView(R.id.rl_parent)
    LinearLayout rlParent;
    /**
     * Created in onCreate and used only on the image path: ossUpload sends the cropped file, and
     * appendOssHost turns the returned path into the full URL that is posted to the server.
     */
    private AliOssUtil ossUtil;
    private String nickname;
    private String avatar;
    private String avatarUrl;
    /**
     * Album and video counts come from the server as strings. uploadChange maps them to labels,
     * and setButtonChange parses them with Integer.parseInt, so a non-empty value that is not a
     * whole number makes that call throw NumberFormatException.
     */
    private String album_count;
    private String cover;
    private String video_count;
    private String birthday;
    private String strProfessional;
    private String strHobby;
    private String telephone;
    private String text_signature;
    /**
     * Voice signature status from the server: "2" and "1" get their own labels in
     * updateInfoMessage, and setButtonChange refuses an empty value, "0" or "3".
     */
    private String voiceStatus;
    private PermissionUtils permissionUtils;
    /**
     * Mirrors the "is_agefirst" preference. While it is false, updateInfoMessage leaves the server
     * age out of tvAge. Picking a date sets it to true, and a successful birthday update also
     * writes the preference.
     */
    private boolean isAgeFirst;
    /**
     * One Gson instance shared by initInformation and initUpdateParams. setSubMit builds its own.
     */
    Gson gson = new Gson();
    /**
     * Starting position of the date wheels. Each pick overwrites these three fields, so reopening
     * the picker starts on the last chosen day. The month is 1-based, to match the picker's range
     * calls in setTime.
     */
    private int selectYears = 2000;// 当前年份选中
    private int selectMonth = 5;//选中月
    private int selectDay = 18;//选中日

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are used only later from click paths, so creating them here is enough for
        // any tap the user can make.
        ossUtil = new AliOssUtil();
        permissionUtils = new PermissionUtils(NewPftInformationActivity.this);
    }

    @Override
    public void initView() {
        super.initView();
        // Clears auto_login while the profile is incomplete. Only a successful submit in setSubMit
        // sets it back to true.
        UserPreferenceUtil.getInstance().putBoolean("auto_login", false);
        // Read before initInformation starts, so the async response handled in updateInfoMessage
        // sees the stored value.
        isAgeFirst = UserPreferenceUtil.getInstance().getBoolean("is_agefirst", false);
        // The listeners are attached before the profile response arrives. When updateInfoMessage
        // later calls setText on the hobby and profession fields, their TextWatchers fire and
        // recompute the submit button.
        initListener();
        initInformation();
    }

    private void initListener() {
        // A keyboard action such as Done saves the profession by itself. Returning false leaves
        // the action unconsumed, so the system's default handling still runs.
        etProfessional.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                strProfessional = etProfessional.getText().toString().trim();
                // Blank input sends no request. Only non-empty trimmed text reaches
                // initUpdateParams.
                if (!TextUtils.isEmpty(strProfessional) && strProfessional != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    if (!TextUtils.isEmpty(strProfessional)) {
                        map.put("profession", strProfessional);
                    }
                    // typeValue 0 means the success path does not touch the age preference.
                    initUpdateParams(map, 0);
                }
                return false;
            }
        });

        etProfessional.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps strProfessional in step with every keystroke, trimmed, so a field holding
                // only spaces counts as empty.
                strProfessional = String.valueOf(s).trim();
                // A blank field shows a toast and rechecks the submit button before returning.
                if (TextUtils.isEmpty(strProfessional) && strProfessional != null) {
                    ToastUtils.showShortToast(getApplicationContext(), "不能为空");
                    setButtonChange();
                    return;

                }
                setButtonChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etHobby.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same flow as profession: trimmed, non-blank hobby text is posted on its own
                // under the "hobby" key.
                strHobby = etHobby.getText().toString().trim();
                if (!TextUtils.isEmpty(strHobby) && strHobby != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    if (!TextUtils.isEmpty(strHobby)) {
                        map.put("hobby", strHobby);
                    }
                    initUpdateParams(map, 0);
                }
                return false;
            }
        });

        etHobby.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed on each change, so a hobby of only spaces is treated as empty and
                // disables submit through setButtonChange.
                strHobby = String.valueOf(s).trim();
                // A blank hobby rechecks the submit button before returning.
                if (TextUtils.isEmpty(strHobby) && strHobby != null) {
                    ToastUtils.showShortToast(getApplicationContext(), "不能为空");
                    setButtonChange();
                    return;

                }
                setButtonChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //初始化个人信息
    private void initInformation() {
        HashMap<String, Object> params = new HashMap<>();
        // With no stored "user_uid", no request is sent. The rows keep their layout defaults, and
        // submit stays in whatever state it had.
        String to_id = UserPreferenceUtil.getInstance().getString("user_uid", "");
        if (!TextUtils.isEmpty(to_id)) {
            params.put("to_uid", to_id);
            NetRequest.getInstance().loadNetData(new CallBack() {
                @Override
                public void onSuccess(Object result) {
                    hideLoadingDialog();
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
                    // UserInfoBean inside BaseBean instead of a plain map.
                    Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                    }.getType();
                    BaseBean<UserInfoBean> baseBean = gson.fromJson((String) result, type);
                    // Only code "0" counts as success. Any other code shows the server's msg as a
                    // toast.
                    if ("0".equals(baseBean.getCode())) {
                        updateInfoMessage(baseBean);

                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }

                }

                @Override
                public void onFail(Object result) {
                    // A failed request only hides the dialog and shows no message.
                    hideLoadingDialog();
                }
            }, "post", params, "api/User.Info/getInfo");
        }
    }

    private void updateInfoMessage(BaseBean<UserInfoBean> baseBean) {
        // Each row below is overwritten only when the server value is non-empty, so a blank value
        // leaves whatever the view already showed.
        UserInfoBean userInfoBean = baseBean.getData();
        telephone = userInfoBean.getPhone();
        // A bound number locks the phone row so it cannot be tapped again. An unbound number shows
        // a hint and the arrow icon, and the row stays clickable.
        if (!TextUtils.isEmpty(telephone)) {
            rlNumber.setClickable(false);
            tvTelephone.setText(telephone);
            ivPhone.setVisibility(View.GONE);
        } else {
            tvTelephone.setHint(getResources().getString(R.string.un_bind_number));
            ivPhone.setVisibility(View.VISIBLE);
        }

        nickname = userInfoBean.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            myNickname.setText(nickname);
        }

        avatar = userInfoBean.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            // Only an "uploaded" label is shown, not the image. setButtonChange checks only that
            // this label is non-blank.
            tvHeadPortrait.setText(getString(R.string.already_upload_text));
        }

        String age = userInfoBean.getAge();
        // The server age appears only when isAgeFirst is already true. Otherwise tvAge stays
        // empty, which keeps submit disabled until the user picks a birthday.
        if (!TextUtils.isEmpty(age) && isAgeFirst) {
            tvAge.setText(age);
            UserPreferenceUtil.getInstance().putBoolean("is_agefirst", true);
        }

        cover = userInfoBean.getPage_cover();
        if (!TextUtils.isEmpty(cover)) {
            tvvCoverBj.setText(getString(R.string.already_upload_text));
        }

        text_signature = userInfoBean.getText_signature();
        if (!TextUtils.isEmpty(text_signature)) {
            tvSignature.setText(text_signature);
        }

        String hobby = userInfoBean.getHobby();
        if (!TextUtils.isEmpty(hobby)) {
            // setText here triggers the hobby TextWatcher, which recomputes the submit button.
            etHobby.setText(hobby);
        }

        String profession = userInfoBean.getProfession();
        if (!TextUtils.isEmpty(profession)) {
            etProfessional.setText(profession);
        }
        voiceStatus = userInfoBean.getVoice_signature_status();
        // "2" and "1" each show their own label in dark text. Any other value, including null,
        // shows the not-recorded hint in grey.
        if ("2".equals(voiceStatus)) {
            voiceSignatureStatus.setText(getResources().getString(R.string.approve_text));
            voiceSignatureStatus.setTextColor(getResources().getColor(R.color.c3C3C3C));
        } else if ("1".equals(voiceStatus)) {
            voiceSignatureStatus.setText(getResources().getString(R.string.approveing_text));
            voiceSignatureStatus.setTextColor(getResources().getColor(R.color.c3C3C3C));
        } else {
            // This branch sets a hint rather than text. setButtonChange reads voiceStatus, not
            // this view.
            voiceSignatureStatus.setHint(getResources().getString(R.string.un_record_text));
            voiceSignatureStatus.setTextColor(getResources().getColor(R.color.c9A9A9A));
        }

        album_count = userInfoBean.getAlbum_count();
        video_count = userInfoBean.getVideo_count();
        // Each call also runs setButtonChange, so the button is recomputed once both counts are
        // stored.
        uploadChange(tvPictureStatus, album_count);
        uploadChange(tvVideoStatus, video_count);

        //保存用户信息
        UserInfoUtils.getInstance().saveUserInfo(baseBean.getData());

    }

    /**
     * Maps a count string to a label and colour. For "1" the format gets "2", and for "2" it gets
     * "1": count and inserted number always sum to 3, the minimum setButtonChange asks for. "0"
     * shows the not-uploaded text. Any other value, including empty, is inserted as is into
     * load_status, so "5" shows load_status with "5".
     */
    private void uploadChange(TextView textView, String str) {
        if (!TextUtils.isEmpty(str) && str.equals("0")) {
            textView.setText(getResources().getString(R.string.un_load));
            textView.setTextColor(getResources().getColor(R.color.c9A9A9A));
        } else if (!TextUtils.isEmpty(str) && str.equals("1")) {
            textView.setText(String.format(getResources().getString(R.string.picture_status_text), "2"));
            textView.setTextColor(getResources().getColor(R.color.color_FF4636));
        } else if (!TextUtils.isEmpty(str) && str.equals("2")) {
            textView.setText(String.format(getResources().getString(R.string.picture_status_text), "1"));
            textView.setTextColor(getResources().getColor(R.color.color_FF4636));
        } else {
            textView.setText(String.format(getResources().getString(R.string.load_status), str));
            textView.setTextColor(getResources().getColor(R.color.c3C3C3C));
        }
        setButtonChange();


    }


    @Override
    public int initContentView() {
        return R.layout.activity_new_perfect_information;
    }

    /**
     * ButterKnife routes taps on all eleven listed views here, and the switch chooses the action
     * by view id.
     */
    @OnClick({R.id.rl_cover_background, R.id.rl_number, R.id.rl_nickname, R.id.btn_submit, R.id.rl_head_portrai, R.id.rl_age, R.id.rl_hobby, R.id.rl_signature, R.id.rl_voice_signature, R.id.rl_picture, R.id.rl_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_number:
                Intent intent = new Intent(this, BindTelephoneNumberActivity.class);
                // The chosen number comes back in onActivityResult under BIND_TELEPHONE as the
                // "telephone_number" extra.
                startActivityForResult(intent, Constants.BIND_TELEPHONE);
                break;
            case R.id.rl_cover_background:
                //选择封面背景
                Constants.UPLOAD_TYPE = 3;
                selectHeadPhoto();
                break;
            case R.id.rl_nickname:
                //修改昵称
                popupNicknameInputBox();
                break;
            case R.id.btn_submit:
                setSubMit();
                break;
            case R.id.rl_head_portrai:
                //头像
                Constants.UPLOAD_TYPE = 1;
                selectHeadPhoto();
                break;
            case R.id.rl_age:
                //年龄
                setTime();
                break;
            case R.id.rl_signature:
                //文字个签
                Intent intentPerson = new Intent(this, PersonSignatureActivity.class);
                // The current signature text goes along so the editor can start from it. The
                // result returns under RECORD_SIGNATURE.
                intentPerson.putExtra("upload_pft_signature", tvSignature.getText().toString().trim());
                startActivityForResult(intentPerson, Constants.RECORD_SIGNATURE);
                break;
            case R.id.rl_voice_signature:
                //语音个签
                Intent intentVoiceSignature = new Intent(this, VoiceSignatureActivity.class);
                intentVoiceSignature.putExtra("upload_voice_signature", "upload_voice_signature");
                // Started without a result code. The refresh comes instead through the
                // "voice_stauts_event" EventBus string handled in updataUersChange.
                startActivity(intentVoiceSignature);
                break;
            case R.id.rl_picture:
                //图片
                Intent intentPicture = new Intent(this, MyPhotoActivity.class);
                intentPicture.putExtra("upload_my_photo", "upload_my_photo");
                // On RESULT_OK the whole profile is reloaded, which refreshes album_count and the
                // submit state.
                startActivityForResult(intentPicture, Constants.RECORD_UPLOAD_PHOTO);
                break;
            case R.id.rl_video:
                //视频
                Intent intentVideo = new Intent(this, MyVideoActivity.class);
                intentVideo.putExtra("upload_my_video", "upload_my_video");
                startActivityForResult(intentVideo, Constants.RECORD_UPLOAD_VIDEO);
                break;
        }
    }

    //完善资料提交
    private void setSubMit() {
        // Sends the text-backed fields together with a fixed handheld_photo value of "1". Avatar,
        // cover, birthday and signature are not in this map; they were saved one at a time as they
        // were edited.
        showLoadingDialog();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("nickname", myNickname.getText().toString().trim());
        hashMap.put("handheld_photo", "1");
        hashMap.put("profession", etProfessional.getText().toString().trim());
        hashMap.put("hobby", etHobby.getText().toString().trim());
        hashMap.put("phone", tvTelephone.getText().toString().trim());

        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                Gson gson = new Gson();
                // Parsed as a raw BaseBean because only code and msg are read.
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {

                    // Success marks auto_login and sets userType to "2" before leaving. With
                    // FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task finishes every
                    // activity above it, including this one.
                    UserPreferenceUtil.getInstance().putBoolean("auto_login", true);
                    UserPreferenceUtil.getInstance().putString("userType", "2");

                    Intent mainIntent = new Intent();
                    mainIntent.setClass(NewPftInformationActivity.this, MainActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);
                } else {
                    ToastUtils.showToast(NewPftInformationActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
                // A transport failure shows a fixed failure toast through the application context.
                ToastUtils.showToast(MyApplication.getAppContext().getApplicationContext(), "提交失败");
            }
        }, "post", hashMap, "api/User.Info/update");
    }

    private void selectHeadPhoto() {

        // Picking an image needs storage permission. If it is denied, fail() does nothing, so the
        // tap has no visible effect.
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

    //选择并裁剪图片后上传
    private void goSelectPhoto() {
        // The display width in pixels is passed for both crop dimensions. For example, a
        // 1080-pixel-wide screen gives 1080f and 1080f.
        float width = SystemUtils.getDisplayWidth(NewPftInformationActivity.this) * 1.0f;
        PicAndVideoUtils.getInstatce().openAndCropByCustomXY(
                this, new PicAndVideoUtils.SingleCallBack() {
                    @Override
                    public void crop(Object o) {
                        // The crop callback delivers the cropped file's path, which is uploaded
                        // straight away.
                        uploadUserAvator(o.toString());
                    }

                    @Override
                    public void callBack(ImageRadioResultEvent imageRadioResultEvent) {

                    }
                }, width, width
        );
    }

    private void uploadUserAvator(String picPath) {
        showLoadingDialog();
        ossUtil.ossUpload(picPath, new Callback() {
            @Override
            public void onSuccess(Object request, Object result, final String cutPath) {
                // The work is posted to the UI thread because the code below touches views and
                // dialogs.
                NewPftInformationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        if (Constants.UPLOAD_TYPE == 1) {
                            // appendOssHost turns the upload's returned path into a full URL. That
                            // URL is kept in avatarUrl and posted under "avatar".
                            avatarUrl = ossUtil.appendOssHost(cutPath);
                            HashMap<String, Object> paramMap = new HashMap<>();
                            paramMap.put("avatar", avatarUrl);
                            initUpdateParams(paramMap, 0);
                        }
                        if (Constants.UPLOAD_TYPE == 3) {
                            // For a cover upload, the full URL replaces the cover field and is
                            // posted under "page_cover".
                            cover = ossUtil.appendOssHost(cutPath);
                            HashMap<String, Object> paramCover = new HashMap<>();
                            paramCover.put("page_cover", cover);
                            initUpdateParams(paramCover, 0);
                        }
                        // The toast and label change as soon as the upload succeeds, without
                        // waiting for the initUpdateParams response.
                        avatorUploadSuccessType();
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                // An upload failure only hides the dialog and shows no message.
                hideLoadingDialog();
            }
        });
    }

    //更新提交成功的字段
    private void avatorUploadSuccessType() {
        // When called from uploadUserAvator this already runs on the UI thread, so runOnUiThread
        // executes the runnable immediately.
        NewPftInformationActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Constants.UPLOAD_TYPE == 1) {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.head_portrai_successfully_upload_text));
                    tvHeadPortrait.setText(getString(R.string.already_upload_text));
                    tvHeadPortrait.setTextColor(getResources().getColor(R.color.c3C3C3C));
                }
                if (Constants.UPLOAD_TYPE == 3) {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.cover_successfully_upload_text));
                    tvvCoverBj.setText(getString(R.string.already_upload_text));
                    tvvCoverBj.setTextColor(getResources().getColor(R.color.c3C3C3C));
                }
            }
        });
    }

    //选择时间
    private void setTime() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to get the 1-based month the picker range
        // uses. Hour and minute are only logged.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        LogUtil.debug("davi", "year " + year);
        LogUtil.debug("davi", "month " + month);
        LogUtil.debug("davi", "day " + day);
        LogUtil.debug("davi", "hour " + hour);
        LogUtil.debug("davi", "minute " + minute);

        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setSubmitTextColor(getResources().getColor(R.color.cFF4636));
        picker.setCancelTextColor(getResources().getColor(R.color.cFF4636));
        picker.setTextColor(getResources().getColor(R.color.cFF4636), getResources().getColor(R.color.color_0XFFBBBBBB));
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        // Birthdays after today cannot be chosen. The earliest selectable year is 1900.
        picker.setRangeEnd(year, month, day);
        picker.setRangeStart(1900, 1, 31);
        // Opens on the last picked date, or the default on first use.
        picker.setSelectedItem(selectYears, selectMonth, selectDay);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String pickedYear, String pickedMonth, String pickedDay) {
                // Stored so the next picker opens on this choice.
                selectYears = Integer.parseInt(pickedYear);
                selectMonth = Integer.parseInt(pickedMonth);
                selectDay = Integer.parseInt(pickedDay);
                // The picker's strings are joined with hyphens exactly as returned and sent under
                // "birthday".
                birthday = pickedYear + "-" + pickedMonth + "-" + pickedDay;
                // 年龄 = 当前年份 - 选中年份
                int cha = year - Integer.parseInt(pickedYear);
                tvAge.setText("" + cha);
                // Set before the request so a later profile reload shows the server age even if
                // this update fails.
                isAgeFirst = true;
                HashMap<String, Object> map = new HashMap<>();
                map.put("birthday", birthday);
                // typeValue 1 makes a successful response persist "is_agefirst" as true.
                initUpdateParams(map, 1);
            }
        });
        picker.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("onActivityResult ", "resultCode=" + resultCode);

        // Cancelled or failed results are ignored. For the cases below, data is read without a
        // null check.
        if (RESULT_OK == resultCode) {
            String val;
            switch (requestCode) {
                case Constants.BIND_TELEPHONE:
                    val = data.getStringExtra("telephone_number");
                    // An empty returned number leaves the phone row unchanged and still clickable.
                    if (!TextUtils.isEmpty(val)) {
                        tvTelephone.setText(val);
                        rlNumber.setClickable(false);
                    }
                    break;

                case 200:
                    SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
                    break;
                case Constants.RECORD_SIGNATURE:
                    val = data.getStringExtra("text_signature");
                    // An empty signature shows the not-filled placeholder in grey. This branch
                    // does not re-run setButtonChange.
                    if (TextUtils.isEmpty(val)) {
                        tvSignature.setText(getString(R.string.un_fill_in));
                        tvSignature.setTextColor(getResources().getColor(R.color.c9A9A9A));
                    } else {
                        tvSignature.setText(val);
                        tvSignature.setTextColor(getResources().getColor(R.color.c3C3C3C));
                        setButtonChange();
                    }
                    break;
                case Constants.RECORD_UPLOAD_PHOTO:
                    // Reloading the profile refreshes the album count label and the submit state.
                    initInformation();
                    break;
                case Constants.RECORD_UPLOAD_VIDEO:
                    // Same as photos: the reload updates video_count and then setButtonChange.
                    initInformation();
                    break;


            }

        }
    }

    //修改昵称弹出框
    private void popupNicknameInputBox() {
        // A 330 by 222 dp popup is centered on rlParent. The true argument makes it focusable so
        // its EditText can take keyboard input.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_window_nick_name_input_box, null, false);
        final PopupWindow window = new PopupWindow(view,
                DpPxConversion.getInstance().dp2px(this, 330),
                DpPxConversion.getInstance().dp2px(this, 222), true);
        // A background drawable together with setOutsideTouchable lets a tap outside the popup
        // dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAtLocation(rlParent, Gravity.CENTER, 0, 0);
        ImageView iv_exit = (ImageView) view.findViewById(R.id.iv_exit);
        final EditText et_nick_name_input = (EditText) view.findViewById(R.id.et_nick_name);
        // Starts from the last nickname loaded or saved.
        if (!TextUtils.isEmpty(nickname)) {
            et_nick_name_input.setText(nickname);
        }
        ImageView iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tvSave = (TextView) view.findViewById(R.id.tv_save);

        //退出
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        //清除
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_nick_name_input.setText("");
            }
        });

        //输入框
        et_nick_name_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the text, even one that clears it, turns save red and clickable.
                // Blank input is rejected later in the save handler.
                tvSave.setTextColor(getResources().getColor(R.color.cFF4636));
                tvSave.setClickable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //保存
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed input replaces the nickname field before the blank check. A blank
                // value keeps the popup open and shows a toast.
                nickname = et_nick_name_input.getText().toString().trim();
                if (!TextUtils.isEmpty(nickname)) {
                    // The label changes before the server answers. A "1006" reply shows the server
                    // message in tvNicknameHint instead of rolling this back.
                    myNickname.setText(nickname);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("nickname", nickname);
                    initUpdateParams(params, 0);
                    window.dismiss();
                } else {
                    ToastUtils.showToast(NewPftInformationActivity.this, getString(R.string.please_enter_your_nickname));
                }

            }
        });

        //设置背景色为暗色
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims this activity's window to 30% opacity while the popup is showing.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);

        //销毁后还原度窗口的透明度
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the popup (exit, cancel, save or an outside tap) ends here,
                // so the window always goes back to full opacity.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    //修改个人信息
    private void initUpdateParams(HashMap<String, Object> params, final int typeValue) {
        // Shared by every single-field edit. It shows no loading dialog. On code "0" it stores the
        // returned user, runs setButtonChange and hides any nickname error.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = gson.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {

                    UserInfoUtils.getInstance().saveUserInfo(baseBean.getData());
                    // Only the birthday path passes 1, so only a successful birthday update makes
                    // the age visible on later reloads.
                    if (1 == typeValue) {
                        UserPreferenceUtil.getInstance().putBoolean("is_agefirst", true);
                    }
                    setButtonChange();
                    // Clearing the nickname error on any successful update removes the block that
                    // setButtonChange applies while the hint is visible.
                    if (tvNicknameHint != null && tvNicknameHint.getVisibility() == View.VISIBLE) {
                        tvNicknameHint.setVisibility(View.GONE);
                    }

                } else if (baseBean.getCode().equals("1006")) {
                    // Code "1006" shows the server message under the nickname. While it is
                    // visible, setButtonChange keeps submit disabled.
                    tvNicknameHint.setVisibility(View.VISIBLE);
                    tvNicknameHint.setText(baseBean.getMsg());
                } else {
                    ToastUtils.showToast(NewPftInformationActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                // A transport failure only shows a toast. Labels already changed by the caller
                // stay as they are.
                ToastUtils.showToast(MyApplication.getAppContext().getApplicationContext(), "提交失败");
            }
        }, "post", params, "api/User.Info/update");

    }

    /**
     * Runs on the main thread for every String event this activity receives. Only
     * "voice_stauts_event" triggers a full profile reload. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataUersChange(String eventBeanType) {
        if (eventBeanType.equals("voice_stauts_event")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initInformation();
                }
            });
        }
    }

    /**
     * Enables submit only when no nickname error is showing and phone, nickname, avatar, cover,
     * signature, age, hobby and profession all have non-blank text. Album and video counts must
     * each be empty or at least 3, and the voice status must be known and neither "0" nor "3". Any other
     * case disables it.
     */
    public void setButtonChange() {
        if (tvNicknameHint.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(tvTelephone.getText().toString().trim()) && !TextUtils.isEmpty(myNickname.getText().toString().trim()) && !TextUtils.isEmpty(tvHeadPortrait.getText().toString().trim()) && !TextUtils.isEmpty(tvvCoverBj.getText().toString().trim())) {
            if (!TextUtils.isEmpty(tvSignature.getText().toString().trim()) && !TextUtils.isEmpty(tvAge.getText().toString().trim()) && !TextUtils.isEmpty(etHobby.getText().toString().trim()) && !TextUtils.isEmpty(etProfessional.getText().toString().trim())) {

                // Empty counts pass. For example, album_count "2" gives false and "3" gives true.
                // A non-numeric value makes Integer.parseInt throw.
                boolean picture_boolean = TextUtils.isEmpty(album_count) || Integer.parseInt(album_count) >= 3;
                boolean video_boolean = TextUtils.isEmpty(video_count) || Integer.parseInt(video_count) >= 3;

                // For example, voiceStatus "1" or "2" allows the button once both count checks
                // pass, while null, "0" or "3" disables it.
                if (picture_boolean && video_boolean && !TextUtils.isEmpty(voiceStatus) && !"0".equals(voiceStatus) && !"3".equals(voiceStatus)) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
            } else {
                btnSubmit.setEnabled(false);
            }
        } else {
            btnSubmit.setEnabled(false);
        }
    }

}
