/*
 * Edits the user's text signature. getBundleData reads two optional extras, and initView prefills
 * the field from them. A TextWatcher keeps mEdText in step with every edit. Tapping "完成" posts
 * mEdText as text_signature to the user-info update endpoint. On code "0" the activity returns the
 * text under both "signature" and "text_signature" with RESULT_OK and finishes, and on any other
 * code it shows the server's message.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.google.gson.Gson;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：编辑签名
 */

public class PersonSignatureActivity extends BaseActivity implements View.OnClickListener{

    TextView tvTitleName;

    TextView tvTitleRight;

    ImageView ivBack;
    EditText etPersonText;
    /**
     * Text that will be sent; it stays null if neither extra is set and the user never types.
     */
    private String mEdText;
    private String textSignature;
    private String tvPftSignature;
    @Override
    public int initContentView() {
        return R.layout.activity_person_signature;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText("编辑签名");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("完成");
        tvTitleRight.setTextColor(getResources().getColor(R.color.cFF4636));
        // clearFocus is called before the text is set, so the field starts without focus.
        etPersonText.clearFocus();
        // This relies on getBundleData having run first; otherwise both extras read as null and
        // the field stays empty.
        if (!TextUtils.isEmpty(textSignature)){
            etPersonText.setText(textSignature);
            //设置光标位置
            etPersonText.setSelection(textSignature.length());
            mEdText = textSignature;
        }
        // This check runs after the "signature" one, so when both extras exist,
        // upload_pft_signature wins the field text.
        if (!TextUtils.isEmpty(tvPftSignature)){
            etPersonText.setText(tvPftSignature);
            //设置光标位置
            etPersonText.setSelection(tvPftSignature.length());
            mEdText = tvPftSignature;
        }



    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        textSignature = getIntent().getStringExtra("signature");
        tvPftSignature = getIntent().getStringExtra("upload_pft_signature");
    }

    @Override
    public void initData() {
        super.initData();
        ivBack.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        etPersonText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.d("onTextChanged() " +
                        "charSequence=" + s);
                // Every keystroke overwrites mEdText, so a prefilled value is replaced as soon as
                // the user edits.
                mEdText = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        } );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back finishes without setting a result.
            case R.id.back_img:
                finish();
                break;
            case R.id.right_tv:
                // Sends whatever mEdText holds, including an empty string when the field was
                // cleared.
                updateUserInformation(mEdText);//更新签名
                break;
        }
    }

    private void updateUserInformation(final String mEdText) {//更新个人信息
        Map<String, Object> params = new HashMap<>();
        params.put("text_signature", mEdText);

        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object response) {
                BaseBean baseBean = new Gson().fromJson(response.toString(), BaseBean.class);
                LogUtil.debug("updateUserInformation  onSuccess= 1111", "");
                if ("0".equals(baseBean.getCode())) {
                    Intent intent = new Intent();
                    intent.putExtra("signature",mEdText);
                    intent.putExtra("text_signature",mEdText);
                    // Results and finish happen only after the server confirms, so a failed save
                    // keeps the screen open.
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    ToastUtils.showToast(PersonSignatureActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(PersonSignatureActivity.this, R.string.network_error);
            }
        }, "post", params, "api/User.Info/update");
    }



}
