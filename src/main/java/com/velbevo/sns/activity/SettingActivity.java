/*
 * Settings screen showing the version, cache size and bound phone number, with rows that open
 * other pages, clear the cache, toggle a personalization preference, log out or cancel the
 * account. initView fills the labels and routes every row click to onClick, which dispatches by
 * view id. Log out and cancellation post to different endpoints but share the same success path,
 * wiping stored preferences and restarting at the login screen. The cache popup is built lazily
 * and reused until one of its own buttons discards it.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.utils.Util;
import com.velbevo.sns.view.MessageDialog;

import java.util.HashMap;

/**
 * @desc 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    TextView tvTelephone;
    TextView tvVersionCode;
    TextView tvCacheSize;
    TextView tvZhuXia;
    RelativeLayout rlBindTelephoneNumber;
    RelativeLayout rlAboutUs;
    RelativeLayout rlClearCache;
    RelativeLayout rlBlackList;
    RelativeLayout rl;
    TextView tvLogOut;
    TextView tvTitleName;
    ImageView ivBack;
    /**
     * Text shown as the cache size; it stays empty if measuring the cache throws.
     */
    String totalCacheSize = "";
    /**
     * Cache popup, created on first show and set back to null by its buttons so the next show
     * rebuilds it.
     */
    PopupWindow mPopup;
    /**
     * Set after a clear so a rebuilt popup shows the cleared message instead of the size.
     */
    private boolean isClearCache;

    @Override
    public int initContentView() {
        return R.layout.activity_settting;
    }

    @Override
    public void initView() {
        tvTitleName.setText(R.string.setting_title_text);
        int versionNumber = Util.getInstance().getVersionCode(this);
        tvVersionCode.setText(versionNumber + "");
        try {
            // Any exception while measuring is logged, and the label then shows an empty string.
            totalCacheSize = Util.getInstance().getTotalCacheSize(this);
        } catch (Exception e) {
            LogUtil.debug("davi", "e " + e);
            e.printStackTrace();
        }
        tvCacheSize.setText(totalCacheSize);
        super.initView();
        String phoneNumber = UserPreferenceUtil.getInstance().getString("user_telephone", "");
        // The phone row is clickable only while no number is stored; once bound, it is display
        // only.
        if (TextUtils.isEmpty(phoneNumber)) {
            tvTelephone.setText(getString(R.string.un_bind_text));
            rlBindTelephoneNumber.setClickable(true);
            rlBindTelephoneNumber.setOnClickListener(this);
        } else {
            tvTelephone.setText(phoneNumber);
            rlBindTelephoneNumber.setClickable(false);
        }
        initSwitchView();
        rlAboutUs.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        rlBlackList.setOnClickListener(this);
        tvLogOut.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvZhuXia.setOnClickListener(this);

    }

    private void initSwitchView() {
        final TextView swString = (TextView) findViewById(R.id.sw_string);
        // The preference defaults to on; while on, the label shows the hint for closing it, and
        // the reverse. Each toggle is saved at once.
        boolean isOpen = UserPreferenceUtil.getInstance().getBoolean("personal_setting", true);
        swString.setText(isOpen ? R.string.personal_hint_close : R.string.personal_hint_open);
        Switch switchButton = (Switch) findViewById(R.id.sw_check);
        switchButton.setChecked(isOpen);
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            swString.setText(isChecked ? R.string.personal_hint_close : R.string.personal_hint_open);
            ToastUtils.showToast(SettingActivity.this, isChecked == false ? "个性化设置关闭成功" : "个性化设置打开成功");
            UserPreferenceUtil.getInstance().putBoolean("personal_setting", isChecked);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_about_us:
                startActivity(new Intent(this, AboutUSActivity.class));
                break;

            case R.id.rl_bind_telephone_number:
                // Request code 100 is matched in onActivityResult to show the newly bound number.
                startActivityForResult(new Intent(this, BindTelephoneNumberActivity.class), 100);
                break;

            case R.id.rl_black_list:
                startActivity(new Intent(this, BlackListActivity.class));
                break;

            case R.id.rl_clear_cache:
                showPopupWindow();
                break;

            case R.id.tv_log_out:
                logOut();
                break;
            case R.id.tv_zhu_xia:
                setZhuXiaDialog();
                break;

            default:
                break;
        }
    }

    /**
     * A confirmation dialog guards cancellation; only its OK button dismisses it and sends the
     * request.
     */
    private void setZhuXiaDialog() {
        final MessageDialog quitConfirmDialog = new MessageDialog(this, "您确认要注销账号吗？", true);
        quitConfirmDialog.setOnClickOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitConfirmDialog.dismiss();
                zhuXia();
            }
        });
        quitConfirmDialog.show();
    }

    private void zhuXia() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                // On success local user data is cleared, the analytics profile signs off, and the
                // login screen starts in a new task that replaces this one, so back cannot return
                // here. A failure only hides the loading dialog.
                UserPreferenceUtil.getInstance().clean(SettingActivity.this);
                MobclickAgent.onProfileSignOff();
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
            }
        }, "post", params, "api/user.Account/cancellation");
    }

    /**
     * Same success and failure handling as zhuXia, against the logout endpoint.
     */
    private void logOut() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                UserPreferenceUtil.getInstance().clean(SettingActivity.this);
                MobclickAgent.onProfileSignOff();
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
            }
        }, "post", params, "api/User.Account/logout");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 with a non-empty number updates the row; an
        // empty number leaves it unbound and clickable.
        if (RESULT_OK == resultCode && requestCode == 100) {
            String telephoneNumber = data.getStringExtra("telephone_number");
            if (!TextUtils.isEmpty(telephoneNumber)) {
                tvTelephone.setText(telephoneNumber);
                rlBindTelephoneNumber.setClickable(false);
            }
        }
    }

    protected void showPopupWindow() {

        // These stay null when the popup already exists, so the click listeners below are attached
        // only on the call that builds it; a reused popup keeps its first listeners and text.
        TextView tvCancel = null;
        TextView tvDetail = null;

        if (mPopup == null) {
            View itemView = View.inflate(MyApplication.getAppContext(), R.layout.popup_view, null);

            tvDetail = itemView.findViewById(R.id.tv_detail);
            tvCancel = itemView.findViewById(R.id.tv_cancel);

            if (isClearCache) {
                tvDetail.setText(getString(R.string.clear_cache_end_text));
            } else {
                tvDetail.setText(getString(R.string.clear_cache_text) + totalCacheSize);
            }

            // 355 by 129 dp, converted to pixels; focusable so it takes input, and the background
            // drawable lets outside touches dismiss it.
            mPopup = new PopupWindow(itemView, DpPxConversion.getInstance().dp2px(MyApplication.getAppContext(), 355), DpPxConversion.getInstance().dp2px(MyApplication.getAppContext(), 129), true);
            mPopup.setFocusable(true);
            mPopup.setTouchable(true);
            mPopup.setOutsideTouchable(true);
            mPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        //设置window背景色
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup is up; the dismiss listener
        // restores full opacity.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        // Anchored to rl at the bottom of the window and raised 10 dp.
        mPopup.showAtLocation(rl, Gravity.BOTTOM, 0, DpPxConversion.getInstance().dp2px(MyApplication.getAppContext(), 10));


        if (tvCancel != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopup.dismiss();
                    // Clearing the field forces the next showPopupWindow to rebuild the popup, so
                    // its text then reflects isClearCache.
                    mPopup = null;
                }
            });
        }

        if (tvDetail != null) {
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears first and then dismisses, so a rebuilt popup shows the cleared
                    // message.
                    clearMyCache();
                    mPopup.dismiss();
                    mPopup = null;
                }
            });
        }
        //popupWindow退出后,恢复window为原状态
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //获取的是WindowManager.LayoutParams 对象.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                //非透明度
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void clearMyCache() {
        //清缓存
        tvCacheSize.setText("0k");
        isClearCache = true;
        Util.getInstance().clearAllCache(this);

    }
}
