/*
 * Lets the user withdraw commission to the account shown on screen. initView shows the account
 * cached in user preferences and warns while the typed amount is above the known commission.
 * initData then fetches the account, balance, minimum and note from the server and caches them.
 * Confirming posts the amount; on success the new balance replaces commission and an EventBus
 * message tells other screens to refresh. The commission field is shared by the input check, the
 * fill-all button and both requests.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.CommissionBean;
import com.velbevo.sns.bean.EventBusBean;
import com.velbevo.sns.bean.WithdrawInfo;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WithdrawCrashActivity extends BaseActivity {
    ImageView imgBack;
    TextView tvTitle;
    TextView tvAccount;
    EditText edtSum;
    TextView tvAllSum;
    TextView tvInputErrorTips;
    TextView tvPickTips;
    TextView tvBind;
    Button btnConfirm;

    /**
     * Holds the account from preferences until getWithdrawInfo replaces it with the server's
     * value.
     */
    private String aliAccount;
    /**
     * Kept as the server's string; null until getWithdrawInfo succeeds.
     */
    private String commission;
    private String withDrawSum;
    private String minWithdraw;
    private String pickTips;

    @Override
    public int initContentView() {
        return R.layout.withdraw_crash_activity;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("提现");
        aliAccount = UserPreferenceUtil.getInstance().getString("aliAccount", "");
        tvAccount.setText(aliAccount);
        edtSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with commission "50.00", typing 60 shows the max-amount tip and typing
                // 40 hides it. Input such as a lone "." throws while parsing, as does a commission
                // still null, and the catch leaves the tip as it was.
                try {
                    if (!s.toString().isEmpty()) {
                        if (Float.parseFloat(s.toString()) > Float.parseFloat(commission)) {
                            tvInputErrorTips.setVisibility(View.VISIBLE);
                            tvInputErrorTips.setText(R.string.draw_crash_max_tips);
                        } else {
                            tvInputErrorTips.setVisibility(View.GONE);
                        }
                    } else {
                        tvInputErrorTips.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getWithdrawInfo();
    }

    public void bindAccount() {
        //保存支付宝账号
        ConfigPreferenceUtil.getInstance().putString("pasd_key", aliAccount);
        //替换支付宝
        startActivity(new Intent(this, ReplaceAlipayActivity.class));
        finish();
    }

    public void back() {
        finish();
    }

    public void setAllCommission() {
        // Fills in the whole balance; the TextWatcher then hides the error tip, since the amount
        // equals commission and is not greater.
        edtSum.setText(commission);
        edtSum.setSelection(edtSum.getText().length());
    }

    public void confirmWithdraw() {
        withDrawSum = edtSum.getText().toString();
        // Only an empty field is stopped here; other text is sent as typed, and the server's reply
        // decides the outcome.
        if (TextUtils.isEmpty(withDrawSum)) {
            ToastUtils.showToast(this, R.string.please_input_sum);
        } else {
            withDraw();
        }
    }

    private void getWithdrawInfo() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object response) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<WithdrawInfo>>() {
                }.getType();
                BaseBean<WithdrawInfo> baseDataBean = gson.fromJson((String) response, type);
                // A code of "0" means success; any other code, or a failed request, leaves the
                // fields and screen unchanged.
                if ("0".equals(baseDataBean.getCode())) {
                    aliAccount = baseDataBean.getData().getAp();
                    commission = baseDataBean.getData().getCommission();
                    minWithdraw = baseDataBean.getData().getMinWithdraw();
                    pickTips = baseDataBean.getData().getNote();
                    tvPickTips.setText(pickTips);
                    // Caching account and commission lets initView show the account at once next
                    // time.
                    UserPreferenceUtil.getInstance().putString("aliAccount", aliAccount);
                    UserPreferenceUtil.getInstance().putString("commission", commission);
                    tvAccount.setText(aliAccount);
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", initParams(), "api/Wallet.Withdraw/getInfo");
    }

    private HashMap<String, String> initParams() {
        // The info request sends no fields of its own.
        HashMap<String, String> map = new HashMap<>();
        return map;
    }

    private HashMap<String, String> initWithdrawParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("money", withDrawSum);
        return map;
    }

    private void withDraw() {
        // The loading dialog is hidden in both the success and the failure callback.
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<CommissionBean>>() {
                }.getType();
                BaseBean<CommissionBean> baseDataBean = gson.fromJson((String) response, type);
                if ("0".equals(baseDataBean.getCode())) {
                    ToastUtils.showToast(WithdrawCrashActivity.this, "提现申请已提交，请耐心等待");
                    // Clearing the field runs the TextWatcher, which hides the error tip for empty
                    // input.
                    edtSum.setText("");
                    commission = baseDataBean.getData().getCommission();
                    UserPreferenceUtil.getInstance().putString("commission", commission);
                    EventBusBean eventBean = new EventBusBean();
                    eventBean.setMessage("refreshCommissionDetail");
                    // Subscribers to EventBusBean receive the message refreshCommissionDetail.
                    EventBus.getDefault().post(eventBean);
                } else {
                    // For a non-zero code the server's message is shown and the typed amount is
                    // kept.
                    ToastUtils.showToast(WithdrawCrashActivity.this, baseDataBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }
        }, "post", initWithdrawParams(), "api/Wallet.Withdraw/withdraw");
    }
}
