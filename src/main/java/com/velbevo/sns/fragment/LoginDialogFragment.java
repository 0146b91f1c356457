/*
 * A dialog for logging in with a phone number and an SMS code. getVeriftCode checks the number
 * length and then getVerificationCode posts it; on code "0" it disables the code button, focuses
 * the code field, shows the keyboard and starts a 60 s countdown. One text watcher copies both
 * fields into telephone and code and enables login only while both are non-empty. login posts
 * those values and passes the returned user info to the registered callback. The host must be a
 * BaseActivity, which provides the loading dialog and the toast context.
 */
package com.velbevo.sns.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.UserInfoBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LoginDialogFragment extends DialogFragment {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.et_telephone)
    EditText etTelephone;

    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;

    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;

    @BindView(R.id.tv_login)
    TextView tvLogin;
    private Gson gson = new Gson();
    /**
     * Set in onCreateView by a cast; every request uses it for the loading dialog and toasts.
     */
    private BaseActivity activity;
    /**
     * Together with code, these are the values login sends; the watcher refreshes them on every
     * edit instead of login re-reading the fields.
     */
    private String telephone;
    private String code;
    /**
     * The seconds left on the countdown label, reset to 60 each time the countdown starts.
     */
    private int senconds;
    /**
     * Created on the first startTimer and reused afterwards; cancelled and cleared in onDestroy.
     */
    private CountDownTimer timer;
    private int width;
    private int height;
    private LoginSuccessCallBack callBack;

    /**
     * Called when login returns code "0"; if no callback is set, a successful login has no further
     * effect here.
     */
    public interface LoginSuccessCallBack {
        void loginSuccess(UserInfoBean infoBean);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.telephone_window, null);
        ButterKnife.bind(this, view);

        // Both fields share one watcher, so editing either re-evaluates the login button.
        etTelephone.addTextChangedListener(textWatcher);
        etVerificationCode.addTextChangedListener(textWatcher);

        activity = (BaseActivity) getActivity();
        return view;
    }


    public void getVeriftCode() {

        String phone = etTelephone.getText().toString().trim();

        // Only the trimmed length is checked: " 13800000000 " passes with 11 characters, and a
        // 10-character number shows the error toast.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showToast(getActivity(), "手机号错误");
            return;
        }

        getVerificationCode(phone);

    }

    /**
     * 获取短信验证码
     */
    private void getVerificationCode(String phone) {
        HashMap<Object, Object> params = new HashMap<>();
        params.put("phone", phone);
        activity.showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object failObj) {
                activity.hideLoadingDialog();
                ToastUtils.showToast(activity, "获取验证码失败，请重试！");
            }

            @Override
            public void onSuccess(Object successObj) {
                activity.hideLoadingDialog();
                // Parsed as a plain BaseBean because only the code and message are read.
                BaseBean baseBean = gson.fromJson((String) successObj, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {//获取成功
                    // Stays disabled until the countdown's onFinish enables it again.
                    tvGetVerificationCode.setEnabled(false);
                    requestFocus();
                    showKeyboard();
                    startTimer();
                } else {
                    ToastUtils.showToast(activity, baseBean.getMsg());
                }
            }
        }, "post", params, "api/User.Account/getphonecode");
    }

    private void requestFocus() {
        // Makes the code field focusable and focused so the keyboard attaches to it.
        etVerificationCode.setFocusable(true);
        etVerificationCode.setFocusableInTouchMode(true);
        etVerificationCode.requestFocus();
        etVerificationCode.findFocus();
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {

        // Asks the input method to show the keyboard for the code field 300 ms later, from a
        // java.util.Timer task.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {

                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                if (inputManager != null) {
                    inputManager.showSoftInput(etVerificationCode, 0);
                }
            }

        }, 300);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Leaves 35 dp on each side and 79 dp at the top and bottom, converted to pixels, and uses
        // the rest as the dialog size.
        width = SystemUtils.getDisplayWidth(activity) - DpPxConversion.getInstance().dp2px(activity, 35 * 2);
        height = SystemUtils.getDisplayHeight(activity) - DpPxConversion.getInstance().dp2px(activity, 79 * 2);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();

        windowParams.dimAmount = 0.0f;    //设置背景透明度

        // Dimming is turned on with an amount of 0, so the content behind the dialog is not
        // darkened.
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        window.setAttributes(windowParams);

        window.setBackgroundDrawableResource(R.drawable.telephone_window_round_corner);
        window.setLayout(width, height);

        // The window neither resizes nor pans when the keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            telephone = etTelephone.getText().toString().trim();
            code = etVerificationCode.getText().toString().trim();

            // Both trimmed values must be non-empty: a phone number with a blank code keeps login
            // disabled.
            if (!TextUtils.isEmpty(telephone) && !TextUtils.isEmpty(code)) {
                tvLogin.setEnabled(true);
            } else {
                tvLogin.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 开启定时器
     */
    private void startTimer() {
        // Reset before every start, so a reused timer counts down from 60 again.
        senconds = 60;

        if (timer == null) {
            // Runs 60 s with 1 s ticks; each tick lowers the counter, so after the first tick the
            // label reads 59秒.
            timer = new CountDownTimer(60 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    senconds--;
                    tvGetVerificationCode.setText(senconds + "秒");
                }

                @Override
                public void onFinish() {
                    // Lets the user request a new code and restores the original label.
                    tvGetVerificationCode.setEnabled(true);
                    tvGetVerificationCode.setText("获取验证码");

                }
            };
        }
        timer.start();
    }

    /**
     * Sends the watcher's last values; the button is enabled only while both are non-empty.
     */
    public void login() {
        activity.showLoadingDialog();
        HashMap<Object, Object> params = new HashMap<>();

        params.put("phone", telephone);
        params.put("code", code);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object failObj) {
                activity.hideLoadingDialog();
                ToastUtils.showToast(activity, "登录失败，请重试！");

            }

            @Override
            public void onSuccess(Object successObj) {

                // A null response only hides the dialog. Code "0" hands the data, possibly null,
                // to the callback without hiding the dialog here. Any other code hides the dialog
                // and shows the server message.
                if (successObj != null) {

                    Gson gson = new Gson();
                    Type beanType = new TypeToken<BaseBean<UserInfoBean>>() {
                    }.getType();

                    BaseBean<UserInfoBean> bean = gson.fromJson(((String) successObj), beanType);
                    if ("0".equals(bean.getCode())) {//登录成功
                        UserInfoBean mUserInfoBean = bean.getData();

                        if (callBack != null) {
                            callBack.loginSuccess(mUserInfoBean);
                        }
                    } else {
                        activity.hideLoadingDialog();
                        ToastUtils.showToast(activity, bean.getMsg());
                    }
                } else {
                    activity.hideLoadingDialog();
                }
            }
        }, "post", params, "api/User.Account/loginByPhone");
    }

    public void close() {
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the ticks so they do not update the label after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setCallBack(LoginSuccessCallBack callBack) {
        this.callBack = callBack;
    }

}
