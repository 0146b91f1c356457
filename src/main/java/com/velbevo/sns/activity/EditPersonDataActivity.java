/*
 * Shows and edits the signed-in user's profile. onStart fetches the profile from
 * api/User.Info/getInfo, fills the views and caches the text and audit-status fields. Each edit
 * (nickname popup, date picker, profession and interest editors) posts straight to
 * api/User.Info/update. The userType read in initData decides which rows appear, and for type "2"
 * it also blocks avatar, nickname and cover edits while their audit status is "1". Because onStart
 * reloads everything whenever the screen returns to the foreground, changes made in child screens
 * appear afterwards.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.UserInfoBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.ScreenUtil;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserInfoUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.CornerTransform;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Acts as the single click listener for the profile rows registered in initData. The view fields
 * below are dereferenced there without lookup, so they must already be non-null when initData
 * runs.
 */
public class EditPersonDataActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitleName;
    ImageView ivPortrait;
    RelativeLayout rlPersonImage;
    RelativeLayout rlNickname;
    TextView tvNickname;
    TextView tvSex;
    RelativeLayout rlSignature;
    RelativeLayout rlMyPhoto;
    RelativeLayout rlMyVideo;
    RelativeLayout rlVoiceSignature;
    RelativeLayout rlLocation;
    TextView tvLocation;
    TextView tvPhotoNumber;
    TextView tvVideoStatus;
    TextView tvPictureNum;
    TextView tvVoiceSignatureStatus;
    TextView tvPersonSignatureStatus;
    /**
     * Shared parser for the generic responses in getUserInformation and updateNickName; the other
     * requests build their own Gson.
     */
    Gson gson = new Gson();
    /**
     * Last trimmed profession text from etProfessional, sent by updateUserInformation only when
     * non-empty.
     */
    private String strProfessional = "";
    private String strEtInterest = "";
    /**
     * Cover URL from the last successful profile load, passed to CoverBackgroundActivity; it stays
     * null until that load succeeds.
     */
    String PageCover;
    private String textSignature = "";
    /**
     * The four audit fields are copied from the last getInfo response. A value of "1" marks the
     * item as under review. For type "2" users that blocks the matching tap in onClick; the
     * signature check applies to every user type.
     */
    private String auditNickNameStatus = "";
    private String auditAvatarStatus = "";
    private String auditPageCoverStatus = "";
    private String auditSignatureStatus = "";
    String strAvatar = "";
    String strCity = "";
    String strProvinces = "";
    /**
     * Current nickname, sent with every updateUserInformation call, so a birthday or profession
     * change also resends it.
     */
    String strNickname = "";
    /**
     * Request code for PersonSignatureActivity, matched in onActivityResult.
     */
    private static final int CODE_EDIT_TEXT_SIGNATURE = 1000;
    TextView tvAge;
    /**
     * Read once in initData with an empty default, so the equals calls in onClick never run on
     * null.
     */
    private String userType;
    EditText etInterest;
    EditText etProfessional;
    TextView tvNicknameStatus;
    TextView tvHeadPortraitStatus;
    RelativeLayout rlAge;
    LinearLayout llParent;
    RelativeLayout rlMan;
    LinearLayout llWoman;
    RelativeLayout rlInterest;
    TextView tvSignatureStatus;
    /**
     * Stays empty until a date is picked, so updateUserInformation leaves birthday out before
     * then.
     */
    String birthday = "";
    /**
     * Initial picker selection. Each pick overwrites these three fields, so reopening the picker
     * starts at the last chosen date.
     */
    int selectYears = 2000;
    int selectMonth = 5;
    int selectDay = 18;

    @Override
    public int initContentView() {
        return R.layout.activity_edit_person_data;
    }

    @Override
    public void initData() {
        tvTitleName.setText(R.string.edit_profile_text);

        userType = UserPreferenceUtil.getInstance().getString("userType", "");

        // Type "1" shows only the man block. Type "2" shows the woman block plus the signature and
        // interest rows. Any other value, including the empty default, hides both blocks.
        if ("1".equals(userType)) {//男士
            rlMan.setClickable(true);
            rlMan.setVisibility(View.VISIBLE);
            llWoman.setClickable(false);
            llWoman.setVisibility(View.GONE);


        } else if ("2".equals(userType)) {//美女主播
            rlMan.setClickable(false);
            rlMan.setVisibility(View.GONE);
            llWoman.setClickable(true);
            llWoman.setVisibility(View.VISIBLE);
            rlSignature.setVisibility(View.VISIBLE);
            rlInterest.setVisibility(View.VISIBLE);
        } else {//未知
            rlMan.setVisibility(View.GONE);
            llWoman.setVisibility(View.GONE);
        }

        super.initData();

        rlAge.setOnClickListener(this);
        rlPersonImage.setOnClickListener(this);
        rlMyPhoto.setOnClickListener(this);
        rlMyVideo.setOnClickListener(this);
        rlVoiceSignature.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlSignature.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
        rlMan.setOnClickListener(this);
        findViewById(R.id.rl_cover_background).setOnClickListener(this);
        // Any editor action (such as the keyboard's done key) trims the text and, if something
        // remains, pushes it through updateUserInformation. Returning false leaves the action
        // unconsumed, so the default keyboard handling still runs.
        etProfessional.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {// 修改输入框的输入完成
                strProfessional = etProfessional.getText().toString().trim();
                if (!TextUtils.isEmpty(strProfessional) && strProfessional != null) {
                    updateUserInformation();
                }
                return false;
            }
        });
        // Posts only the hobby key, not through updateUserInformation, so nickname, birthday and
        // profession are not resent. Empty text sends nothing; a code "0" reply is silent, and any
        // other code shows the server message.
        etInterest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {// 修改输入框的输入完成
                strEtInterest = etInterest.getText().toString().trim();
                if (!TextUtils.isEmpty(strEtInterest)) {
                    HashMap<String, String> interestMap = new HashMap<>();
                    interestMap.put("hobby", strEtInterest);
                    NetRequest.getInstance().loadNetData(new CallBack() {
                        @Override
                        public void onSuccess(Object response) {
                            BaseBean baseBean = new Gson().fromJson(response.toString(), BaseBean.class);
                            if (!"0".equals(baseBean.getCode())) {
                                ToastUtils.showToast(EditPersonDataActivity.this, baseBean.getMsg());
                            }
                        }

                        @Override
                        public void onFail(Object error) {
                            ToastUtils.showToast(EditPersonDataActivity.this, R.string.network_error);
                        }
                    }, "post", interestMap, "api/User.Info/update");
                }
                return false;

            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the whole profile each time the screen becomes visible, including on return from
        // the child screens opened in onClick.
        getUserInformation();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_age:
                setTime();
                break;
            case R.id.rl_person_image:

                // For type "2" with the avatar under review ("1"), the tap is ignored. Otherwise
                // the image screen opens with the current avatar URL under request code 100.
                if (userType.equals("2")) {
                    if (!"1".equals(auditAvatarStatus)) {
                        Intent intent = new Intent(EditPersonDataActivity.this, PersonImageActivity.class);
                        intent.putExtra("user_avator", strAvatar);
                        startActivityForResult(intent, 100);
                    }
                } else {
                    Intent intent = new Intent(EditPersonDataActivity.this, PersonImageActivity.class);
                    intent.putExtra("user_avator", strAvatar);
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.rl_nickname:
                // Same gate as the avatar row, using the nickname audit status, before the popup
                // is shown.
                if (userType.equals("2")) {

                    if (!"1".equals(auditNickNameStatus)) {
                        popupNicknameInputBox();
                    }
                } else {
                    popupNicknameInputBox();
                }
                break;
            // Both rows open the same photo album screen.
            case R.id.rl_man:
            case R.id.rl_my_photo:
                startActivity(new Intent(this, MyPhotoActivity.class));
                break;
            case R.id.rl_my_video:
                startActivity(new Intent(this, MyVideoActivity.class));
                break;
            case R.id.rl_cover_background:

                // Same audit gate as the avatar row, using the cover status; the screen opens
                // under request code 200 with the cached cover URL.
                if (userType.equals("2")) {
                    if (!"1".equals(auditPageCoverStatus)) {
                        Intent intent = new Intent(EditPersonDataActivity.this, CoverBackgroundActivity.class);
                        intent.putExtra("user_cover", PageCover);
                        startActivityForResult(intent, 200);
                    }
                } else {
                    Intent intent = new Intent(EditPersonDataActivity.this, CoverBackgroundActivity.class);
                    intent.putExtra("user_cover", PageCover);
                    startActivityForResult(intent, 200);
                }

                break;
            case R.id.rl_signature:
                // This check uses only the audit status and ignores userType.
                if (!"1".equals(auditSignatureStatus)) {
                    Intent intent2 = new Intent(EditPersonDataActivity.this, PersonSignatureActivity.class);
                    intent2.putExtra("signature", textSignature);
                    startActivityForResult(intent2, CODE_EDIT_TEXT_SIGNATURE);
                }
                break;
            case R.id.rl_voice_signature:
                startActivity(new Intent(this, VoiceSignatureActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 修改用户信息(昵称、生日、职业)
     */
    private void updateUserInformation() {
        // The map holds only the non-empty values among nickname, birthday and profession. For
        // example, after a date pick with no profession ever entered, the request carries nickname
        // and birthday only.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(strNickname)) {
            map.put("nickname", strNickname);
        }
        if (!TextUtils.isEmpty(birthday)) {
            map.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(strProfessional)) {
            map.put("profession", strProfessional);

        }
        // Code "0" is silent, any other code shows the server message, and a network failure shows
        // a generic error; no local field is rolled back in any case.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object response) {
                BaseBean baseBean = new Gson().fromJson(response.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(EditPersonDataActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(EditPersonDataActivity.this, R.string.network_error);
            }
        }, "post", map, "api/User.Info/update");

    }


    /**
     * 获取用户信息
     */
    private void getUserInformation() {
        // The stored uid goes out as to_uid, sent as the empty default if none was saved.
        String userUid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", userUid);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object response) {
                // The TypeToken keeps the generic UserInfoBean argument that a plain class literal
                // would lose, so getData returns a typed bean.
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = gson.fromJson((String) response, type);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoBean bean = baseBean.getData();
                /*头像*/
                    strAvatar = bean.getAvatar();
                    PageCover = bean.getPage_cover();

                    // Rounds the avatar corners by 5 dp and appends a resize query asking for
                    // height 150. default_head shows while loading and on error.
                    float round = ScreenUtil.dip2px(5);
                    CornerTransform transformation = new CornerTransform(EditPersonDataActivity.this, round);
                    Glide.with(EditPersonDataActivity.this)
                            .load(bean.getAvatar() + "?x-oss-process=image/resize,h_150")
                            .error(R.mipmap.default_head)
                            .placeholder(R.mipmap.default_head)
                            .transform(transformation)
                            .into(ivPortrait);

                /*个性签名*/
                    textSignature = bean.getText_signature();
                    // An empty or null signature shows the "not filled in" text instead.
                    if (TextUtils.isEmpty(textSignature)) {
                        tvPersonSignatureStatus.setText(getString(R.string.un_fill_in));
                    } else {
                        tvPersonSignatureStatus.setText(textSignature);
                    }
                    strNickname = bean.getNickname();
                    tvNickname.setText(bean.getNickname());
                    // Sex "1" shows the man text; any other value, including null, shows the woman
                    // text.
                    tvSex.setText("1".equals(bean.getSex()) ? getString(R.string.man_text) : getString(R.string.woman_text));

                    // The statuses are stored before the labels are updated, because onClick later
                    // reads these fields to gate taps.
                    auditNickNameStatus = bean.getAudit_nickname();
                    auditAvatarStatus = bean.getAudit_avatar();
                    auditPageCoverStatus = bean.getAudit_page_cover();
                    auditSignatureStatus = bean.getAudit_text_signature();
                    getAnchorAuditStatus(tvNicknameStatus, auditNickNameStatus);
                    getAnchorAuditStatus(tvHeadPortraitStatus, auditAvatarStatus);
                    getAnchorAuditStatus(tvSignatureStatus, auditSignatureStatus);
            /*年龄*/
               tvAge.setText(bean.getAge());
            /*职业*/
                    etProfessional.setText(bean.getProfession());
                    // A filled hobby gets the darker text colour; an empty one keeps the grey hint
                    // colour.
                    if (!TextUtils.isEmpty(bean.getHobby())){
                        etInterest.setText(bean.getHobby());
                        etInterest.setTextColor(getResources().getColor(R.color.c3C3C3C));
                    }else {
                        etInterest.setTextColor(getResources().getColor(R.color.c9A9A9A));

                    }
            /*相册数量*/
                    tvPhotoNumber.setText(bean.getAlbum_count());
                    // Both album labels receive the same count.
                    tvPictureNum.setText(bean.getAlbum_count());
            /*视频状态*/

                    if (TextUtils.isEmpty(bean.getVideo_count()) || "0".equals(bean.getVideo_count())) {
                        /*未上传*/
                        tvVideoStatus.setText(getString(R.string.upload_text));
                    } else {
                        /*已上传*/
                        tvVideoStatus.setText(getString(R.string.already_upload_text));
                    }

            /*语音介绍*/
                    String voice_signature_status = bean.getVoice_signature_status();
                    // Voice status "2" shows passed, "1" shows under review, and anything else,
                    // including null, shows not recorded.
                    if ("2".equals(voice_signature_status)) {
                        tvVoiceSignatureStatus.setText(getString(R.string.pass_the_audit_text));
                    } else if ("1".equals(voice_signature_status)) {
                        tvVoiceSignatureStatus.setText(getString(R.string.the_auditing_text));
                    } else {
                        tvVoiceSignatureStatus.setText(getString(R.string.un_record_text));
                    }
                    // Caches the freshly loaded bean through UserInfoUtils after every successful
                    // load.
                    UserInfoUtils.getInstance().saveUserInfo(bean);
                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, baseBean.getMsg());
                }

            }

            // Failures are ignored, so the views keep whatever the previous load showed.
            @Override
            public void onFail(Object error) {

            }
        }, "post", map, "api/User.Info/getInfo");

    }

    /**
     * Status "0" shows a grey passed label, "1" shows a red under-review label, and any other
     * value, including null, hides the label.
     */
    private void getAnchorAuditStatus(TextView textView, String auditStatus) {

        if ("0".equals(auditStatus)) {
            /*通过审核*/
            textView.setVisibility(View.VISIBLE);
            textView.setText(getString(R.string.audit_pass_status_text));
            textView.setTextColor(getResources().getColor(R.color.c9A9A9A));
        } else if ("1".equals(auditStatus)) {
            /*审核中*/
            textView.setVisibility(View.VISIBLE);
            textView.setText(getString(R.string.auditing_pass_status_text));
            textView.setTextColor(getResources().getColor(R.color.color_FFFF4636));

        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void popupNicknameInputBox() {
        //加载布局
        LayoutInflater layoutInflater = LayoutInflater.from(EditPersonDataActivity.this);
        // Inflating with a null root ignores the layout's own size, so the window size comes only
        // from the constructor below.
        View view = layoutInflater.inflate(R.layout.popup_window_nick_name_input_box, null, false);
        // Converts 330 by 222 dp to pixels. The final true makes the window focusable, so the
        // EditText can take keyboard input.
        final PopupWindow window = new PopupWindow(view, DpPxConversion.getInstance().dp2px(EditPersonDataActivity.this, 330), DpPxConversion.getInstance().dp2px(EditPersonDataActivity.this, 222), true);
        // A transparent background, together with setOutsideTouchable, lets a touch outside the
        // box dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置点击窗口外边窗口消失
        window.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        window.setTouchable(true);
        // Centres the popup over llParent, which must already be attached to the window.
        window.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        ImageView ivExit = view.findViewById(R.id.iv_exit);
        final EditText etNickname = view.findViewById(R.id.et_nick_name);
        // Pre-fills the box with the current nickname so the user edits rather than retypes it.
        if (!TextUtils.isEmpty(strNickname)) {
            etNickname.setText(strNickname);
        }
        ImageView ivClear = view.findViewById(R.id.iv_clear);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        final TextView tvSave = view.findViewById(R.id.tv_save);
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNickname.setText("");
            }
        });
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change, including clearing the box, switches save to the active colour.
                tvSave.setTextColor(getResources().getColor(R.color.cFF4636));
                tvSave.setClickable(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is overwritten before the server answers and is put back to its
                // previous value if this request fails.
                final String previousNickname = strNickname;
                // Empty input after trimming shows a toast and leaves the window open; otherwise
                // the request is sent and the window closes without waiting for the reply.
                strNickname = etNickname.getText().toString().trim();
                if (!TextUtils.isEmpty(strNickname)) {
                    updateNickName(previousNickname);
                    window.dismiss();
                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, getString((R.string.please_enter_your_nickname)));
                }
            }
        });
        //设置背景半透明
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
        //关闭事件
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * On code "0", type "2" users only get the audit label refreshed, so tvNickname keeps its old
     * text; other users see the nickname the server returns. Any other code shows the server
     * message and keeps the new strNickname.
     */
    private void updateNickName(final String previousNickname) {
        HashMap<String, String> map = new HashMap<>();
        map.put("nickname", strNickname);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object response) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = gson.fromJson((String) response, type);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoBean bean = baseBean.getData();
                    auditNickNameStatus = bean.getAudit_nickname();
                    if (userType.equals("2")) {
                        getAnchorAuditStatus(tvNicknameStatus, auditNickNameStatus);
                    } else {
                        tvNickname.setText(bean.getNickname());
                    }
                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, baseBean.getMsg());
                }

            }

            @Override
            public void onFail(Object error) {
                strNickname = previousNickname;
                ToastUtils.showToast(EditPersonDataActivity.this, R.string.network_error);
            }
        }, "post", map, "api/User.Info/update");

    }

    private void popupLocationSelection() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String imageUrl;
        // Uses the same 5 dp rounding as the profile load.
        CornerTransform transformation = new CornerTransform(EditPersonDataActivity.this, ScreenUtil.dip2px(5));
        // Only RESULT_OK results are handled; a cancelled child screen changes nothing here.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 100:
                    // Shows the returned avatar at once, with the same resize query and default
                    // image as the profile load.
                    imageUrl = data.getStringExtra("imageUrl");
                    /*个人头像*/
                    Glide.with(this).load(imageUrl + "?x-oss-process=image/resize,h_150")
                            .error(R.mipmap.default_head)
                            .placeholder(R.mipmap.default_head)
                            .transform(transformation)
                            .into(ivPortrait);
                    break;
                case CODE_EDIT_TEXT_SIGNATURE:
                    /*修改个性签名*/
                    String textSignature = data.getStringExtra("signature");
                    // The returned signature updates only the label; empty text shows the "not
                    // filled in" text.
                    if (TextUtils.isEmpty(textSignature)) {
                        tvPersonSignatureStatus.setText(getString(R.string.un_fill_in));
                    } else {
                        tvPersonSignatureStatus.setText(textSignature);
                    }
                    break;
                default:
                    break;

            }

        }

    }

    /**
     * 设置选择生日
     */
    private void setTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 range the picker takes.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Logs the current date and time under the dev tag before the picker is built.
        LogUtil.debug("dev", "year " + year);
        LogUtil.debug("dev", "month " + month);
        LogUtil.debug("dev", "day " + day);
        LogUtil.debug("dev", "hour " + hour);
        LogUtil.debug("dev", "minute " + minute);

        DatePicker picker = new DatePicker(EditPersonDataActivity.this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setSubmitTextColor(getResources().getColor(R.color.cFF4636));
        picker.setCancelTextColor(getResources().getColor(R.color.cFF4636));
        picker.setTextColor(getResources().getColor(R.color.cFF4636), getResources().getColor(R.color.color_0XFFBBBBBB));
        picker.setTopPadding(ConvertUtils.toPx(EditPersonDataActivity.this, 10));
        // Limits the choice to dates from 1900-01-31 up to today.
        picker.setRangeEnd(year, month, day);
        picker.setRangeStart(1900, 1, 31);
        picker.setSelectedItem(selectYears, selectMonth, selectDay);
        picker.setResetWhileWheel(false);

        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year1, String month1, String day1) {
                // Keeps the picked values so the next setTime call opens on them.
                selectYears = Integer.parseInt(year1);
                selectMonth = Integer.parseInt(month1);
                selectDay = Integer.parseInt(day1);
                // Joins the picker's strings with hyphens as year-month-day, in whatever form the
                // picker passes them.
                birthday = year1 + "-" + month1 + "-" + day1;
                // Age is only the current year minus the picked year, ignoring month and day. For
                // example, a year picked 30 years back shows 30 even if that birthday has not yet
                // come this year.
                int showAge = year - Integer.parseInt(year1);
                tvAge.setText(showAge + "");
                // Sends the new birthday along with the nickname and any profession through the
                // shared update request.
                updateUserInformation();
            }
        });
        picker.show();
    }

    @Override
    public void finish() {
        // Every close, through iv_back or the system back key, reports RESULT_OK to a caller that
        // started this screen for a result.
        setResult(RESULT_OK);

        super.finish();
    }
}
