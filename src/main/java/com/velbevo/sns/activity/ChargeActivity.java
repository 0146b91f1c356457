/*
 * Shows the coin balance and a three-column grid of packages, which reload on every resume. A
 * successful load saves the balance, refreshes the grid and creates a new ChargeDialog for that
 * data. A tap marks a single package as selected and pays for it through that dialog. Until the
 * first load succeeds, taps do nothing.
 */
package com.velbevo.sns.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.ChargeItemAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.ChargePackageBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.ChargeDialog;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Coin recharge screen: the balance and the coin packages from api/Wallet.Recharge/package.
 * Tapping a package selects it and pays through ChargeDialog's payment path.
 */
public class ChargeActivity extends BaseActivity {

    private TextView tvCoin;
    private ChargeItemAdapter adapter;
    /**
     * Null until a package load succeeds, and replaced by every later successful load.
     */
    private ChargeDialog chargeDialog;

    @Override
    public int initContentView() {
        return R.layout.activity_charge;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCoin = findViewById(R.id.tv_coin);
        // Shows the cached balance, "0" if none is stored, until the request returns.
        tvCoin.setText(UserPreferenceUtil.getInstance().getString("coinNum", "0"));
        RecyclerView rv = findViewById(R.id.charge_rv);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ChargeItemAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                ChargePackageBean.ListBean item = adapter.getItem(position);
                // Guards taps that land before a successful load has created the dialog.
                if (item == null || chargeDialog == null) return;
                // Single selection: every package is cleared first, then only the tapped one is
                // checked.
                for (ChargePackageBean.ListBean bean : adapter.getData()) {
                    bean.setChecked(false);
                }
                item.setChecked(true);
                adapter.notifyDataSetChanged();
                chargeDialog.pay(item);
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so the balance is current after returning from a payment.
        getChargePackageList();
    }

    private void getChargePackageList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                // The reply is parsed even when the screen is closing; only the UI updates below
                // are skipped.
                BaseBean<ChargePackageBean> bean = new Gson().fromJson((String) result, type);
                if (isFinishing()) return;
                // Only code "0" with data counts as success. Any other code, such as "1", shows
                // the server's msg instead.
                if ("0".equals(bean.getCode()) && bean.getData() != null) {
                    ChargePackageBean data = bean.getData();
                    // Stores the new balance so the next visit shows it before the request
                    // returns.
                    UserPreferenceUtil.getInstance().putString("coinNum", data.getCoin());
                    tvCoin.setText(data.getCoin());
                    chargeDialog = new ChargeDialog(ChargeActivity.this, data);
                    // Replaces the whole list, so the checked flags come from the fresh data.
                    adapter.setNewData(data.getList());
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                if (isFinishing()) return;
                // Failures show a generic network message and leave the old list in place.
                ToastUtils.showToast(getApplicationContext(), R.string.network_error);
            }
        }, "post", params, "api/Wallet.Recharge/package");
    }
}
