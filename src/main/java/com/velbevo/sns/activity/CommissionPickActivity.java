/*
 * Runs the screen for withdrawing share commission. Each time the activity resumes,
 * getWithdrawShareInfo posts an empty parameter map, then stores the bound account, total,
 * withdrawable amount and note in fields and refreshes the views. The text watcher compares the
 * typed amount with the stored withdrawable amount to show or hide a tip. The confirm click copies
 * the trimmed input into pickSum, which setShareDraw checks and sends as "money". A successful
 * withdrawal clears the input and reloads the info, and onPause keeps the last non-empty account
 * in config preferences.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.WithdrawInfo;
import com.velbevo.sns.bean.WithdrawShareInfo;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.ShareUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CommissionPickActivity extends BaseActivity {

    /**
     * The view fields are assigned by CommissionPickActivity_ViewBinding and set to null again by
     * its unbind.
     */
    TextView tvTitle;
    ImageView imgBack;
    TextView tvInviteNum;
    TextView tvTotalConmission;
    TextView tvSumHasPick;
    TextView tvAccount;
    TextView tvUnbind;
    TextView tvBind;
    TextView tvCommissonCanPick;
    TextView tvInputTips;
    TextView tvMinPickTips;
    EditText edtCommissionPick;

    private String inviteNum;
    private String totalCommission;
    private String commissionPicked;
    /**
     * Kept as the server's string. It is null until the first successful info response, and the
     * watcher and pickAll both read it.
     */
    private String commissionCanPick;
    private String account;
    private String minPickSum;
    /**
     * True when the server returned a non-empty account. bindAccount uses it to choose between the
     * replace screen and the bind screen.
     */
    private boolean isAlipay;
    /**
     * Set only by pickMoney, right before setShareDraw reads it through initWithdrawParams.
     */
    private String pickSum;
    private String note;

    @Override
    public int initContentView() {
        return R.layout.activity_commission_pick;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("收益提现");
        edtCommissionPick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both values are parsed as floats on every keystroke. With commissionCanPick
                // "10.5", typing "11" shows the tip and "10" hides it. Text such as "." or a
                // not-yet-loaded null amount throws, and the catch hides the tip.
                try {
                    if (!s.toString().isEmpty()) {
                        if (Float.parseFloat(s.toString()) > Float.parseFloat(commissionCanPick)) {
                            tvInputTips.setVisibility(View.VISIBLE);
                            tvInputTips.setText(R.string.draw_crash_max_tips);
                        } else {
                            tvInputTips.setVisibility(View.GONE);
                        }
                    } else {
                        tvInputTips.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    tvInputTips.setVisibility(View.GONE);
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
        // Either callback of getWithdrawShareInfo, which runs from onResume, dismisses this
        // dialog.
        showLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the figures are refreshed after returning from the bind or
        // replace account screens.
        getWithdrawShareInfo();
    }

    private void getWithdrawShareInfo() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object object) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<WithdrawShareInfo>>() {}.getType();
                BaseBean<WithdrawShareInfo> baseBean = gson.fromJson((String) object, type);
                // Only code "0" updates anything. Any other code leaves the fields and views as
                // they were and shows no message.
                if ("0".equals(baseBean.getCode())) {
                    account = baseBean.getData().getAp();
                    totalCommission = baseBean.getData().getTotal_commission();
                    commissionCanPick = baseBean.getData().getCommission();
                    minPickSum = baseBean.getData().getMin_withdraw();
                    note = baseBean.getData().getNote();
                    // An empty or missing account shows the unbound label and hides the account
                    // text. A present account does the reverse and displays it.
                    if (TextUtils.isEmpty(account)) {
                        tvBind.setText(getString(R.string.tv_bind_pasd));
                        isAlipay = false;
                        tvUnbind.setVisibility(View.VISIBLE);
                        tvAccount.setVisibility(View.GONE);
                    } else {
                        isAlipay = true;
                        tvBind.setText(getString(R.string.tv_replace_pasd));
                        tvUnbind.setVisibility(View.GONE);
                        tvAccount.setVisibility(View.VISIBLE);
                        tvAccount.setText(account);
                    }
                    tvTotalConmission.setText(totalCommission);
                    tvCommissonCanPick.setText(getString(R.string.withdraw_coin_sum, commissionCanPick));
                    // The hint is the label text with the raw amount string appended, without
                    // formatting.
                    edtCommissionPick.setHint(getString(R.string.commisson_can_pick_text) + commissionCanPick);
                    tvMinPickTips.setText(note);
                }
            }
        }, "post", initParams(), "api/Wallet.Withdraw/getShareCommissionInfo");
    }

    /**
     * The "withdrawcash_status" flag works only once. It is cleared before the share web view
     * opens, so the next back press simply finishes.
     */
    public void back() {
        if (UserPreferenceUtil.getInstance().getBoolean(
                "withdrawcash_status", false)) {
            UserPreferenceUtil.getInstance().putBoolean(
                    "withdrawcash_status", false);
            new ShareUtils(this).startShareWebView();
            finish();
        } else {
            finish();
        }
    }

    public void bindAccount() {
        if (isAlipay) {
            Intent intent = new Intent(this, ReplaceAlipayActivity.class);
            // Only the replace path passes a commission type extra. The bind path instead writes
            // isreplace_key = false to config preferences before it starts.
            intent.putExtra("commission_type", "share_commission");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, BindAlipayActivity.class);
            ConfigPreferenceUtil.getInstance().putBoolean("isreplace_key", false);
            startActivity(intent);
        }

    }

    public void pickAll() {
        // This does nothing until the info has loaded. Setting the text fires the watcher, and an
        // equal amount is not greater, so the tip stays hidden.
        if (!TextUtils.isEmpty(commissionCanPick)) {
            edtCommissionPick.setText(commissionCanPick);
            // Moves the cursor to the end of the inserted amount.
            edtCommissionPick.setSelection(commissionCanPick.length());
        }
    }

    public void pickMoney() {
        pickSum = edtCommissionPick.getText().toString().trim();
        setShareDraw();
    }

    /**
     * The checks run in order: empty text shows a toast, a value of zero or less such as "0" or
     * "-1" shows a toast, and non-numeric text shows a toast with no request. Only a positive
     * number reaches the network call.
     */
    private void setShareDraw() {
        try {
            if (TextUtils.isEmpty(pickSum)) {
                ToastUtils.showToast(this, "请输入提现金额");
            } else {
                if (Float.parseFloat(pickSum) <= 0) {
                    ToastUtils.showToast(this, "提现金额必须大于零");
                } else {
                    showLoadingDialog();
                    NetRequest.getInstance().loadNetData(new CallBack() {
                        @Override
                        public void onFail(Object object) {
                            hideLoadingDialog();
                        }

                        @Override
                        public void onSuccess(Object object) {
                            hideLoadingDialog();
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson((String) object, BaseBean.class);
                            if ("0".equals(baseBean.getCode())) {
                                ToastUtils.showToast(CommissionPickActivity.this, "提现申请已提交，请耐心等待");
                                // Clearing the input fires the watcher, which hides the tip. The
                                // reload then refreshes the withdrawable amount and the hint.
                                edtCommissionPick.setText("");
                                getWithdrawShareInfo();
                            } else {
                                ToastUtils.showToast(CommissionPickActivity.this, baseBean.getMsg());
                            }
                        }
                    }, "post", initWithdrawParams(), "api/Wallet.Withdraw/withdrawShare");
                }
            }
        } catch (NumberFormatException e) {
            ToastUtils.showToast(this, "请输入正确的提现金额");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same checks as setShareDraw but posts to the general withdraw endpoint. It has no
     * NumberFormatException branch, so text like "abc" is only logged and no toast appears.
     */
    private void setDraw() {
        try {
            if (TextUtils.isEmpty(pickSum)) {
                ToastUtils.showToast(this, "请输入提现金额");
            } else {
                if (Float.parseFloat(pickSum) <= 0) {
                    ToastUtils.showToast(this, "提现金额必须大于零");
                } else {
                    showLoadingDialog();
                    NetRequest.getInstance().loadNetData(new CallBack() {
                        @Override
                        public void onFail(Object object) {
                            hideLoadingDialog();
                        }

                        @Override
                        public void onSuccess(Object object) {
                            hideLoadingDialog();
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson((String) object, BaseBean.class);
                            if ("0".equals(baseBean.getCode())) {
                                ToastUtils.showToast(CommissionPickActivity.this, "提现申请已提交，请耐心等待");
                                edtCommissionPick.setText("");
                                getWithdrawShareInfo();
                            } else {
                                ToastUtils.showToast(CommissionPickActivity.this, baseBean.getMsg());
                            }
                        }
                    }, "post", initWithdrawParams(), "api/Wallet.Withdraw/withdraw");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends pickSum exactly as it was trimmed, so " 5 " goes out as "5" and "5.000" stays "5.000".
     */
    private HashMap<String, String> initWithdrawParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("money", pickSum);
        return params;
    }

    /**
     * Parses WithdrawInfo. Compared with getWithdrawShareInfo, it also fills the invite count and
     * the total already withdrawn, formats the withdrawable amount with gold_money, and leaves the
     * input hint unchanged.
     */
    private void getWithdrawInfo() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object object) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<WithdrawInfo>>() {}.getType();
                BaseBean<WithdrawInfo> baseBean = gson.fromJson((String) object, type);
                if ("0".equals(baseBean.getCode())) {
                    account = baseBean.getData().getAp();
                    totalCommission = baseBean.getData().getInvite_commission();
                    commissionCanPick = baseBean.getData().getCommission();
                    minPickSum = baseBean.getData().getMinWithdraw();
                    inviteNum = baseBean.getData().getInvite_num();
                    commissionPicked = baseBean.getData().getTotal_withdraw();
                    note = baseBean.getData().getNote();
                    if (TextUtils.isEmpty(account)) {
                        tvBind.setText(getString(R.string.tv_bind_pasd));
                        isAlipay = false;
                        tvUnbind.setVisibility(View.VISIBLE);
                        tvAccount.setVisibility(View.GONE);
                    } else {
                        isAlipay = true;
                        tvBind.setText(getString(R.string.tv_replace_pasd));
                        tvUnbind.setVisibility(View.GONE);
                        tvAccount.setVisibility(View.VISIBLE);
                        tvAccount.setText(account);
                    }
                    tvInviteNum.setText(getString(R.string.current_invite_register_num, inviteNum));
                    tvTotalConmission.setText(totalCommission);
                    tvSumHasPick.setText(getString(R.string.commission_has_pick, commissionPicked));
                    tvCommissonCanPick.setText(getString(R.string.gold_money, commissionCanPick));
                    tvMinPickTips.setText(note);
                }
            }
        }, "post", initParams(), "api/Wallet.Withdraw/getInfo");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An empty account never overwrites a value stored earlier under pasd_key.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        ConfigPreferenceUtil.getInstance().putString("pasd_key", account);
    }

    /**
     * A new empty map on each call, so both info requests post no parameters.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        return params;
    }
}
