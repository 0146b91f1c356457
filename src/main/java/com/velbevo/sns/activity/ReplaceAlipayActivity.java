/*
 * Screen that makes the user retype the Alipay account stored in preferences before moving on to
 * BindAlipayActivity. onClickReplaceNext trims the input and rejects it when empty, then compares
 * it with the value stored under "pasd_key". On a match, it records "isreplace_key" as true,
 * forwards the launching intent to BindAlipayActivity and closes; a mismatch shows a toast.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.ToastUtils;

import java.util.HashMap;

public class ReplaceAlipayActivity extends BaseActivity {

    /**
     * The views are filled by ReplaceAlipayActivity_ViewBinding.
     */
    ImageView imgBack;
    TextView tvTitle;
    EditText edtAliAccount;
    private String aliAccount;

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("更换支付宝");
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 返回键
     */
    public void back() {
        finish();
    }

    /**
     * Runs when btn_replace_next is tapped.
     */
    public void onClickReplaceNext() {
        aliAccount = edtAliAccount.getText().toString().trim();
        if(TextUtils.isEmpty(aliAccount)) {
            ToastUtils.showToast(this, R.string.please_input_you_ali_account);
            return;
        } else {
            String key = ConfigPreferenceUtil.getInstance().getString("pasd_key", "");//存储的支付宝账号
            // When no account is stored, the tap ends here with no message shown.
            if(TextUtils.isEmpty(key)) {
                return;
            } else {
                if(key.equals(aliAccount)) {
                    // Reuses the launching intent, so all of its extras travel on to
                    // BindAlipayActivity; only the target class changes.
                    Intent intent = getIntent();
                    intent.setClass(this, BindAlipayActivity.class);
                    // The flag is written before the next screen starts, so it is already stored
                    // when that screen begins.
                    ConfigPreferenceUtil.getInstance().putBoolean("isreplace_key", true);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(this, "账户不一致");
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("account", aliAccount);
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int initContentView() {
        return R.layout.replace_alipay_layout;
    }

}
