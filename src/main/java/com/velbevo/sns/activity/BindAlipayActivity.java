/*
 * Lets the user bind an Alipay account, or replace the stored one when the saved "isreplace_key"
 * flag is set. initView reads that flag and the old account from ConfigPreferenceUtil and adjusts
 * the title and hints. submit validates the two trimmed inputs, stores them in fields and calls
 * bindAliAccount with the endpoint for the mode, which builds its body through initParams. On a
 * "0" code the screen forwards its own launching intent, extras included, to the commission or
 * withdrawal screen and finishes.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.ToastUtils;

import java.util.HashMap;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * description : 绑定支付宝界面
 * 1. 两个输入框，一个是姓名，另一个是支付宝账号
 */
public class BindAlipayActivity extends BaseActivity {
    // ========================================字段申明
    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.back_img)
    ImageView imgBack;

    @BindView(R.id.name_edt)
    EditText  edtName;

    @BindView(R.id.ali_account_edt)
    EditText edtAliAccount;

    @BindView(R.id.submit_btn)
    Button btnSubmit;

    @BindView(R.id.tv_bind_message)
    TextView tvMessage;

    private String mOldAliAccount;                  ///< 旧的支付宝账号

    /**
     * Filled by submit just before the request; initParams reads them, so they must be set before
     * it runs.
     */
    private String realName;
    private String aliAccount;

    private boolean isAlipayStatus;                ///< 是否替换支付宝；

    // ========================================方法重写
    @Override
    public int initContentView() {
        return R.layout.bind_alipay_layout;
    }

    @Override
    public void initView() {
        super.initView();
        // The flag picks both the wording here and, in submit, which endpoint and parameter set
        // are sent.
        isAlipayStatus = ConfigPreferenceUtil.getInstance().getBoolean("isreplace_key", false);
        mOldAliAccount = ConfigPreferenceUtil.getInstance().getString("pasd_key", "");
        if (isAlipayStatus) {
            tvTitle.setText("更换支付宝");
            tvMessage.setVisibility(View.GONE);
            edtName.setHint("请输入您的名字");
            edtAliAccount.setHint("请输入您的新支付宝账号");
        } else {
            tvTitle.setText("绑定支付宝");
        }

    }

    // ========================================自定义函数
    @OnClick(R.id.back_img)
    public void back() {
         finish();
    }

    @OnClick(R.id.submit_btn)
    public void submit() {
        // Trimming makes input of only spaces count as empty, so it is rejected below.
        realName = edtName.getText().toString().trim();
        aliAccount = edtAliAccount.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast(BindAlipayActivity.this, R.string.please_input_your_name);
            return;
        }
        if (TextUtils.isEmpty(aliAccount)) {
            ToastUtils.showToast(BindAlipayActivity.this, R.string.please_input_you_ali_account);
            return;
        }
        if (isAlipayStatus) {
            bindAliAccount("api/User.Info/updateAp", isAlipayStatus);

        } else {
            bindAliAccount("api/User.Info/bindAlipay", isAlipayStatus);
        }

    }

    /**
     * 绑定支付宝
     */
    private void bindAliAccount(String url, boolean isAlipayStatus) {

        // The isAlipayStatus parameter mirrors the field and picks the parameter set; the reply
        // string is parsed as BaseBean, and code "0" means success.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = new Gson().fromJson((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(BindAlipayActivity.this, R.string.bind_ali_account_success);
                    Intent intent = getIntent();
                    String type = intent.getStringExtra("commission_type");
                    // isEmpty is checked first, so a missing extra falls to the withdrawal branch
                    // instead of calling equals on null.
                    if (!TextUtils.isEmpty(type) && type.equals("share_commission")) {
                        intent.setClass(BindAlipayActivity.this, CommissionPickActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing CommissionPickActivity
                        // in the task, closing the screens above it, rather than stacking a new
                        // copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        intent.setClass(BindAlipayActivity.this, WithdrawCrashActivity.class);
                        startActivity(intent);
                    }
                    // Finishing after startActivity removes this form from the back stack, so Back
                    // does not return to it.
                    finish();
                } else {
                    // Any code other than "0" shows the server's own message text.
                    ToastUtils.showToast(BindAlipayActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(BindAlipayActivity.this, R.string.network_error);
            }
        }, "post", initParams(isAlipayStatus), url);
    }

    private HashMap<String, String> initParams(boolean isAlipayStatus) {
        HashMap<String, String> map = new HashMap<>();
        // Replace mode sends three keys: old_account from preferences, plus new_account and
        // real_name from the form. Bind mode sends only real_name and account.
        if (isAlipayStatus) {
            map.put("old_account", mOldAliAccount);
            map.put("new_account", aliAccount);
            map.put("real_name", realName);
        } else {
            map.put("real_name", realName);
            map.put("account", aliAccount);
        }
        return map;
    }

}
