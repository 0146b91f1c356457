/*
 * Signs a user in with a phone number and a verification code, then loads server configuration
 * before opening MainActivity. A shared text watcher keeps the telephone and code fields in step
 * with both inputs, and enables the login button only when both are non-empty. Requesting a code
 * posts the number. On a success code of "0" it disables the request button, focuses the code
 * field, opens the keyboard and starts a 60-second countdown. Login posts the cached number and
 * code, stores the returned token and uid, then fetches configuration. Only when that also
 * succeeds are the user info and auto-login flag saved and the screen replaced.
 */
package com.velbevo.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.UserInfoBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.refoctbean.SystemConfigurationBean;
import com.velbevo.sns.utils.ConfigInfoUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserInfoUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机登录
 */
public class MobileLoginActivity extends BaseActivity {
    @BindView(R.id.et_telephone)
    EditText etTelephone;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.title_tv)
    TextView tvTitle;

    /**
     * Created once on first use and restarted for each new code request; cancelled and cleared in
     * onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Shared parser for the code-request and configuration responses.
     */
    private Gson gson = new Gson();

    /**
     * Trimmed contents of the two inputs, refreshed by textWatcher on every edit and sent as they
     * are by login.
     */
    private String telephone;
    private String code;

    /**
     * Seconds left shown on the code button; reset to 60 by startTimer and lowered once per tick.
     */
    private int senconds;

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("手机登录");
        // Both inputs share one watcher, so editing either one re-checks whether login can be
        // enabled.
        etTelephone.addTextChangedListener(textWatcher);
        etVerificationCode.addTextChangedListener(textWatcher);
    }

    @OnClick(R.id.tv_get_verification_code)
    public void getVeriftCode() {
        String strTelePhone = etTelephone.getText().toString().trim();
        // Only checks that the trimmed text has exactly 11 characters, with no digit check, so any
        // 11 characters pass and a 10-character number shows an error toast.
        if (!TextUtils.isEmpty(strTelePhone) && strTelePhone.length() == 11) {
            getVerificationCode(strTelePhone);
        } else {
            ToastUtils.showToast(this, "手机号错误");
        }
    }

    private void getVerificationCode(String phoneNub) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneNub);
        // The loading dialog is hidden in both callbacks.
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object object) {
                hideLoadingDialog();
                ToastUtils.showToast(MobileLoginActivity.this, "获取验证码失败，请重试！");
            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                BaseBean baseResultBean = gson.fromJson((String) object, BaseBean.class);
                // A response code of "0" is treated as success; any other code shows the server
                // message and leaves the button enabled for another try.
                if ("0".equals(baseResultBean.getCode())) {
                    // The button stays disabled until the countdown's onFinish re-enables it,
                    // which blocks repeat requests during the 60 seconds.
                    tvGetVerificationCode.setEnabled(false);
                    requestFocus();
                    showKeyboard();
                    startTimer();

                } else {
                    ToastUtils.showToast(MobileLoginActivity.this, baseResultBean.getMsg());
                }
            }
        }, "post", params, "api/User.Account/getphonecode");
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            telephone = etTelephone.getText().toString().trim();
            code = etVerificationCode.getText().toString().trim();
            // Login is enabled only while both trimmed values are non-empty, so whitespace-only
            // input counts as empty.
            if (!TextUtils.isEmpty(telephone) && !TextUtils.isEmpty(code))
                tvLogin.setEnabled(true);
            else tvLogin.setEnabled(false);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void requestFocus() {
        // Focusable in touch mode is set first, because requestFocus does not take focus in touch
        // mode on a view that is not focusable in touch mode.
        etVerificationCode.setFocusable(true);
        etVerificationCode.setFocusableInTouchMode(true);
        etVerificationCode.requestFocus();
        etVerificationCode.findFocus();
    }

    private void showKeyboard() {
        // A one-shot java.util.Timer runs the keyboard request 300 ms later on its own thread,
        // after the focus change above.
        Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            //弹出输入法
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService can return null, so the keyboard request is skipped in that
                // case.
                if (inputManager != null)
                    inputManager.showSoftInput(etVerificationCode, 0);
            }
        }, 300);
    }

    private void startTimer() {
        // Reset before start, so a restart counts down from the top again.
        senconds = 60;
        if (timer == null) {
            // 60000 ms in total with 1000 ms ticks. Each tick lowers senconds before showing it,
            // so the label starts at 59, and onFinish restores the original text and enables the
            // button.
            timer = new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {
                    senconds--;
                    tvGetVerificationCode.setText(senconds + "秒");
                }

                public void onFinish() {
                    tvGetVerificationCode.setEnabled(true);
                    tvGetVerificationCode.setText("获取验证码");
                }
            };
        }
        timer.start();
    }

    @OnClick(R.id.tv_login)
    public void login() {
        // The dialog is hidden on failure, on a non-zero code or on a null body; on success it
        // stays up while configuration loads.
        showLoadingDialog();

        HashMap<String, String> params = new HashMap<>();
        // Uses the values cached by textWatcher, not a fresh read of the inputs.
        params.put("phone", telephone);
        params.put("code", code);

        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object object) {
                hideLoadingDialog();
                ToastUtils.showToast(MobileLoginActivity.this, "登录失败，请重试！");
            }

            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                    }.getType();
                    BaseBean<UserInfoBean> resultBean = gson.fromJson((String) object, type);
                    if ("0".equals(resultBean.getCode())) {
                        UserInfoBean userInfoBean = resultBean.getData();
                        // Token and uid are stored before the configuration request, so they
                        // remain stored even if that request fails.
                        UserPreferenceUtil.getInstance().putString("user_token", userInfoBean.getToken());
                        UserPreferenceUtil.getInstance().putString("user_uid", userInfoBean.getUid());
                        // The user info is handed on so it is saved only after configuration
                        // succeeds.
                        getSystemConfiguration(userInfoBean);

                    } else {
                        hideLoadingDialog();
                        ToastUtils.showToast(MobileLoginActivity.this, resultBean.getMsg());
                    }
                } else {
                    hideLoadingDialog();
                }
            }
        }, "post", params, "api/User.Account/loginByPhone");
    }

    private void getSystemConfiguration(final UserInfoBean userInfoBean) {
        // The configuration request sends no parameters.
        HashMap<String, String> params = new HashMap<>();
        NetRequest.getInstance().loadNetData(new CallBack() {

            @Override
            public void onFail(Object object) {
                // On failure only the dialog is hidden, and the user stays on this screen.
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object object) {

                Log.i("xiaox", "login info = " + object);
                Type type = new TypeToken<BaseBean<SystemConfigurationBean>>() {
                }.getType();
                BaseBean<SystemConfigurationBean> resultBean = gson.fromJson((String) object, type);
                if ("0".equals(resultBean.getCode())) {
                    SystemConfigurationBean systemConfigurationBean = resultBean.getData();
                    SystemConfigurationBean.UpgradeBean upgradeBean = systemConfigurationBean.getUpgrade();
                    // Upgrade info is saved only when present; the full configuration is saved
                    // either way.
                    if (upgradeBean != null) {
                        ConfigInfoUtils.getInstance().saveUpgradeInfo(upgradeBean);
                    }
                    ConfigInfoUtils.getInstance().saveConfigInfo(systemConfigurationBean);
                    UserInfoUtils.getInstance().saveUserInfo(userInfoBean);
                    // Set only after the configuration and user info are saved, as the last step
                    // before leaving.
                    UserPreferenceUtil.getInstance().putBoolean("auto_login", true);
                    Intent intent = new Intent(MobileLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the login screen, so going back from MainActivity does not
                    // return here.
                    finish();
                } else {
                    hideLoadingDialog();
                    ToastUtils.showToast(getApplicationContext(), resultBean.getMsg());
                }
            }
        }, "post", params, "api/User.Info/getConfig");
    }

    @OnClick(R.id.back_img)
    public void close() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so onTick and onFinish no longer touch the views after
        // destruction.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    @Override
    public int initContentView() {
        return R.layout.activity_mobile_login;
    }

}
