/*
 * Binds a phone number to the account in two steps: requesting an SMS verification code for the
 * typed number, then submitting the number and code together. initData makes this activity the
 * click listener of the back icon, the code button and the bind button, and the text watcher of
 * the code field, which enables the bind button only while that field has text. A successful code
 * request starts a 60-second countdown on a pool thread that posts each update back to the UI
 * thread. A successful bind returns the number to the caller through setResult and closes the
 * screen.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ThreadPoolUtils;
import com.velbevo.sns.utils.ToastUtils;

import java.util.HashMap;

import butterknife.BindView;

/**
 * 绑定电话号码界面
 */

public class BindTelephoneNumberActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.et_telephone)
    EditText etTelephone;
    @BindView(R.id.tv_get_verification_code)
            TextView tvGetVerificationCode;
    @BindView(R.id.btn_bind)
            Button btnBind;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    public void initData() {
        super.initData();
        btnBind.setOnClickListener(this);
        tvGetVerificationCode.setOnClickListener(this);
        etInputContent.addTextChangedListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves three views, so the view id picks the action.
        int ids = view.getId();
        switch (ids){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_verification_code:
                // The number is sent trimmed, with no local check for emptiness.
                getVerificationCode(etTelephone.getText().toString().trim());
                break;
            case R.id.btn_bind:
                String telephone = etTelephone.getText().toString().trim();
                String inputContent = etInputContent.getText().toString().trim();
                // Binding is skipped without a message unless both the number and the code are
                // non-empty after trimming.
                if (!TextUtils.isEmpty(telephone) && !TextUtils.isEmpty(inputContent)) {
                    bindPhone(telephone, inputContent);
                }

                break;

        }
    }

    /**
     * Posts phone and code to the bind endpoint. On code "0" it hands the number back under both
     * "phone" and "telephone_number", so the caller can read either key, then finishes; other
     * codes show the server message.
     */
    private void bindPhone(final String telephone, String captcha) {
        if (TextUtils.isEmpty(telephone)) {
            Toast.makeText(BindTelephoneNumberActivity.this, getString(R.string.telephone_not_empty_text), Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("phone", telephone);
        mapParams.put("code", captcha);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                // A null reply is ignored and the screen stays as it is.
                if (result != null) {
                    BaseBean baseBean = new Gson().fromJson((String) result, BaseBean.class);
                    if ("0".equals(baseBean.getCode())) {
                        Intent intent = new Intent();
                        intent.putExtra("phone", telephone);
                        intent.putExtra("telephone_number", telephone);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.showToast(BindTelephoneNumberActivity.this, baseBean.getMsg());
                    }
                }

            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", mapParams , "api/User.Account/bindPhone");
    }

    private void getVerificationCode(String phoneNumber) {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("phone", phoneNumber);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = new Gson().fromJson((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // Making the button unclickable and greying it blocks a second request until
                    // the countdown ends, while focus moves to the code field.
                    tvGetVerificationCode.setClickable(false);
                    tvGetVerificationCode.setBackgroundResource(R.drawable.bind_telephone_number_verification_bj);
                    etInputContent.setFocusable(true);
                    etInputContent.setFocusableInTouchMode(true);
                    etInputContent.requestFocus();
                    // The countdown runs off the main thread because it sleeps. After the first
                    // second the label reads "59秒" and after 59 seconds "1秒"; when i reaches 0,
                    // about 60 seconds in, it restores the label, the background and clickability.
                    ThreadPoolUtils.getInstant().execute(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 59; i >= 0; i--) {
                                try {
                                    Thread.sleep(1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //因为需要主线程操作控件，所以用这个
                                final int finalI = i;
                                // finalI captures this iteration's value, so each posted update
                                // shows its own second even if it runs late.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (finalI == 0) {
                                            tvGetVerificationCode.setText(getString(R.string.get_verification_code_text));
                                            tvGetVerificationCode.setBackgroundResource(R.drawable.bind_telephone_number_btn_bj);
                                            tvGetVerificationCode.setClickable(true);
                                        } else {
                                            tvGetVerificationCode.setText(finalI + "秒");
                                        }
                                    }
                                });
                            }
                        }
                    });

                } else {
                    // On a non-"0" code the server's message is shown and the button stays usable.
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }

            }

            @Override
            public void onFail(Object error) {
                // A network failure shows a generic code error and leaves the button usable.
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_note_code_text));
            }
        },"post",mapParams, "api/User.Account/getphonecode");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every edit of the code field. Typing "1" makes bind clickable with the active
        // background; deleting it again disables the button and greys it.
        if(!TextUtils.isEmpty(charSequence)){
            btnBind.setClickable(true);
            btnBind.setBackgroundResource(R.drawable.bind_telephone_number_btn_bj);
        }else{
            btnBind.setClickable(false);
            btnBind.setBackgroundResource(R.drawable.bind_telephone_number_verification_bj);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public int initContentView() {
        return R.layout.activity_bind_telephone_number;
    }


}
