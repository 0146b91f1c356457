/*
 * Lets the user enter a WeChat account number and send it to the server. initView reads the cached
 * status and number from UserPreferenceUtil and the tips text from ConfigPreferenceUtil, then sets
 * up the input, the button and the labels from that status. A text watcher enables the button
 * again in status "2" only when the typed text differs from the stored number. A submit click,
 * wired by MyWeChatActivity_ViewBinding, trims the input, rejects an empty value, and posts the
 * rest, then shows a toast with the result. The view fields must already be bound when initView
 * runs, because it uses them directly.
 */
package com.velbevo.sns.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.velbevo.sns.utils.UserPreferenceUtil;

import java.util.HashMap;

public class MyWeChatActivity extends BaseActivity {
    /**
     * These fields are package-private so MyWeChatActivity_ViewBinding can assign them and later
     * set them to null.
     */
    ImageView imageView;
    TextView tvTitle;
    EditText edtInput;
    Button btnSubmit;
    TextView tvTips;
    /**
     * Only "2" and "1" change the layout; any other value, including the empty default, is treated
     * as a first submission.
     */
    private String wechatStatus;
    private String customAnchorWechat;
    private String wechatCoin;
    /**
     * Starts as the cached number, but submitWeChatAccount replaces it with the trimmed input, so
     * the watcher then compares against the last value sent.
     */
    private String wechatNum;
    private String checkWechatTips;

    @Override
    public void initView() {
        super.initView();

        // Missing keys fall back to "", so wechatNum is never null in the code below.
        wechatStatus = UserPreferenceUtil.getInstance().getString("wechatStatus", "");
        customAnchorWechat = ConfigPreferenceUtil.getInstance().getString("customAnchorWx", "");
        wechatCoin = UserPreferenceUtil.getInstance().getString("wechatCoin", "");
        wechatNum = UserPreferenceUtil.getInstance().getString("wechatNum", "");
        checkWechatTips = ConfigPreferenceUtil.getInstance().getString("checkWechatTips", "");

        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only allow resubmitting an approved account once the text differs from it
                if ("2".equals(wechatStatus)) {
                    if (!TextUtils.isEmpty(wechatNum)) {
                        // The comparison is exact and not trimmed: with "abc" stored, typing
                        // "abcd" or "abc " enables the button, and deleting back to "abc" disables
                        // it.
                        if (!wechatNum.equals(s.toString())) {
                            btnSubmit.setEnabled(true);
                        } else {
                            btnSubmit.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if ("2".equals(wechatStatus)) {
            edtInput.setText(wechatNum);
            edtInput.setSelection(wechatNum.length());
            btnSubmit.setEnabled(false);
            btnSubmit.setText("提交");
        } else if ("1".equals(wechatStatus)) {
            edtInput.setText(wechatNum);
            edtInput.setEnabled(false);
            btnSubmit.setText("审核中");
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setText("提交");
            btnSubmit.setEnabled(true);
        }

        tvTitle.setText("我的微信");
        // The config tips value is passed as the format argument of the string resource.
        tvTips.setText(getString(R.string.my_wechat_tips, checkWechatTips));
    }

    @Override
    public int initContentView() {
        return R.layout.my_wechat_activity;
    }

    public void onBackImgClick() {
        finish();
    }

    public void submitWeChatAccount() {
        // The input is trimmed first, so text made only of whitespace is rejected as empty.
        wechatNum = edtInput.getText().toString().trim();
        if (TextUtils.isEmpty(wechatNum)) {
            ToastUtils.showToast(this, R.string.please_input_your_wechat_num);
        } else {
            submitWechat();
        }
    }

    /**
     * Sends the single form field "wx" by POST to "api/User.Wx/add". Both callbacks hide the
     * loading dialog, so it does not stay on screen after either outcome.
     */
    private void submitWechat() {
        showLoadingDialog();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("wx", wechatNum);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object error) {
                // A failure only closes the dialog and shows the user no message.
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                if (response != null) {
                    // The response is cast to String and parsed as a BaseBean. A code of "0"
                    // counts as success; any other code shows the server's msg text.
                    BaseBean baseBean = new Gson().fromJson((String) response, BaseBean.class);
                    if ("0".equals(baseBean.getCode())) {
                        ToastUtils.showToast(getApplicationContext(), "提交成功");
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }
        }, "post", hashMap, "api/User.Wx/add");
    }
}
