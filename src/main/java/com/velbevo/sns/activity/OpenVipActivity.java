/*
 * Shows the signed-in user's avatar, nickname and VIP status, lists VIP packages in a three-column
 * grid, and starts payment for the package the user picked. initData reads the pay-type flags from
 * preferences and fires the notice and config requests, and onResume reloads the package list
 * every time the screen returns. A tap on a package stores packageId and money. gotoPay checks
 * both values and opens the native pay dialog. Its choice either posts a recharge request and
 * hands the returned URL to PayUtils, or opens a web pay dialog built from the stored domain. The
 * payType and payTypeWX strings decide the pay_type parameter, the route and how the recharge
 * response is parsed.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.VipAuthorityAdapter;
import com.velbevo.sns.adapter.VipPackageNewAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.AliPayResultBean;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.ChargeNoticeBean;
import com.velbevo.sns.bean.NoticeBean;
import com.velbevo.sns.bean.VIPPackageBean;
import com.velbevo.sns.bean.WeChatPayResultBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.http.RetrofitFactory;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.refoctbean.SystemConfigurationBean;
import com.velbevo.sns.utils.ConfigInfoUtils;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.CustomEventUtils;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.GridSpacingItemDecoration;
import com.velbevo.sns.utils.PayUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.NativePayDialog;
import com.velbevo.sns.view.NoticeViewFlipperLayout;
import com.velbevo.sns.view.WebViewPayDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class OpenVipActivity extends BaseActivity {

    private static final int SCROLL_Y_TITLE_BAR_VISIBLE = 50;
    private static final int SCROLL_Y_TITLE_TEXT_VISIBLE = 30;
    private static final int ALPHA_MAX = 255;
    /**
     * scrollView down to rvVipAuthority are filled in from the layout by
     * OpenVipActivity_ViewBinding, which also sets them back to null on unbind.
     */
    NestedScrollView scrollView;
    TextView tvTitle;
    NoticeViewFlipperLayout viewFlipperLayout;

    /**
     * 头像
     */
    ImageView imgHead;
    /**
     * 昵称
     */
    TextView tvNickName;
    /**
     * vip信息
     */
    TextView tvVipInfo;
    /**
     * vip套餐
     */
    RecyclerView rvVipPackage;
    /**
     * vip权限
     */
    RecyclerView rvVipAuthority;


    /**
     * packageId and money are set only by a package tap and never reset here, so they keep the
     * last tapped package even after the highlight is cleared.
     */
    private String packageId;
    private String money;
    private VipPackageNewAdapter packageAdapter;
    private VipAuthorityAdapter authorityAdapter;
    /**
     * Derived from the package response, where "1" means true; isVip picks between the expiry text
     * and the not-opened text.
     */
    private boolean isVip;
    private boolean isSuperVip;
    /**
     * Set from the native pay dialog's choice before rechargeVip runs; both the request's pay_type
     * and the response type parsed depend on it.
     */
    private boolean isPayByWechat;
    /**
     * Both default to "1" when nothing is stored. payType "0" sends a non-WeChat payment to the
     * web dialog, and the value "1" in either flag is the only one whose recharge response gets
     * parsed.
     */
    private String payType;
    private String payTypeWX;
    /**
     * Stays empty until initData reads the stored uid, and is sent as-is in the recharge request.
     */
    private String uid = "";
    /**
     * Created on first use and reused; later calls only swap its URL.
     */
    private WebViewPayDialog webViewDialog;


    /**
     * Comes from the package response, but it reaches WebViewPayDialog only when that dialog is
     * first constructed; a later value does not reach an existing dialog.
     */
    private String wxpayReferer;
    private NativePayDialog nativePayDialog;
    private PayUtils payUtils;

    /**
     * Layout the base class inflates; the view binding looks up its ids.
     */
    @Override
    public int initContentView() {
        return R.layout.becom_vip_activity;
    }

    @Override
    public void initData() {
        super.initData();
        // Read before any request returns, so the first pay choice can use an older stored value
        // until getSystemConfiguration re-reads payType.
        payType = ConfigPreferenceUtil.getInstance().getString("payType", "1");
        payTypeWX = ConfigPreferenceUtil.getInstance().getString("payTypeWX", "1");
        Log.i("xiaox", "payType = " + payType + ", payTypeWX = " + payTypeWX);
        uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        // Created here so it exists before any recharge response tries to pay with it.
        payUtils = new PayUtils(this);
        // Both requests are started without waiting for each other; their callbacks update views
        // and stored config independently.
        getNoticeList();
        getSystemConfiguration();
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("购买会员");
        String head = UserPreferenceUtil.getInstance().getString("user_avator", "");
        String nickName = UserPreferenceUtil.getInstance().getString("nickName", "");
        // Falls back to default_head when the stored avatar URL is empty or fails to load.
        Glide.with(this).load(head).error(R.mipmap.default_head).into(imgHead);
        tvNickName.setText(nickName);

        packageAdapter = new VipPackageNewAdapter();
        // Clearing every flag first keeps at most one package selected; the tapped item then
        // becomes the amount shown in the pay dialog and sent in the recharge.
        packageAdapter.setOnItemClickListener((adapter, view, position) -> {
            unSelectVipPackage();
            VIPPackageBean.ListBean item = packageAdapter.getItem(position);
            if (item == null) return;
            item.setSelected(true);
            adapter.notifyDataSetChanged();
            packageId = item.getId();
            money = item.getMoney();
            CustomEventUtils.openVipClick(getApplicationContext(), money);
        });
        // Starts empty; getVipPackageList fills both grids on resume.
        packageAdapter.setNewData(null);
        rvVipPackage.setHasFixedSize(true);
        // With nested scrolling off, the grid moves with the outer NestedScrollView instead of
        // scrolling on its own.
        rvVipPackage.setNestedScrollingEnabled(false);
        rvVipPackage.setLayoutManager(new GridLayoutManager(this, 3));
        // Puts an 8dp gap, converted to pixels, between cells of the three-column grid.
        GridSpacingItemDecoration item = new GridSpacingItemDecoration(3,
                DpPxConversion.getInstance().dp2px(getApplicationContext(), 8), false);
        rvVipPackage.addItemDecoration(item);
        rvVipPackage.setAdapter(packageAdapter);

        authorityAdapter = new VipAuthorityAdapter();
        authorityAdapter.setNewData(null);
        rvVipAuthority.setHasFixedSize(true);
        rvVipAuthority.setNestedScrollingEnabled(false);
        rvVipAuthority.setLayoutManager(new GridLayoutManager(this, 3));
        rvVipAuthority.setAdapter(authorityAdapter);
    }

    /**
     * Bound to tv_goto_pay. Both a package id and a money string are required, so nothing opens
     * until a package has been tapped.
     */
    public void gotoPay() {
        if (!TextUtils.isEmpty(packageId) && !TextUtils.isEmpty(money)) {
            showNativePayDialog();
        } else {
            ToastUtils.showToast(this, "请选择套餐");
        }
    }

    /**
     * Only flips the bean flags; each caller must notify the adapter afterwards for the grid to
     * redraw.
     */
    private void unSelectVipPackage() {
        for (int i = 0; i < packageAdapter.getItemCount(); i++) {
            VIPPackageBean.ListBean item = packageAdapter.getItem(i);
            if (item != null) item.setSelected(false);
        }
    }

    /**
     * The dialog and its listener are made once, while the amount is refreshed on every show.
     * WeChat, or any payType other than "0", goes to rechargeVip. A non-WeChat choice with payType
     * "0" opens the web dialog.
     */
    public void showNativePayDialog() {
        if (nativePayDialog == null) {
            nativePayDialog = new NativePayDialog(this);
            nativePayDialog.setTitleText("开通会员");
            nativePayDialog.setOnPayClickListener(isPayByWechat -> {
                // Stored before rechargeVip builds its parameters, because initRechargeParams and
                // the response callback both read this field.
                this.isPayByWechat = isPayByWechat;
                nativePayDialog.dismiss();
                if (isPayByWechat || !payType.equals("0")) {
                    rechargeVip();
                } else {
                    showWebPayDialog();
                }
            });
        }
        nativePayDialog.setSumText(money);
        nativePayDialog.show();
    }

    /**
     * Posts the recharge with initRechargeParams, evaluated now with the current isPayByWechat.
     * The loading dialog is hidden on both failure and success.
     */
    private void rechargeVip() {
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                Log.i("xiaox", "rechargeVip success = " + o);
                hideLoadingDialog();
                Gson gson = new Gson();
                // The response is parsed only when the chosen route's flag is "1". For other
                // values it is just logged, and no payment starts.
                if (isPayByWechat) {
                    if ("1".equals(payTypeWX)) {
                        Type type = new TypeToken<BaseBean<WeChatPayResultBean>>() {
                        }.getType();
                        // The response body is cast to String, so loadNetData must deliver raw
                        // JSON text. A code of "0" hands the returned URL to PayUtils; any other
                        // code shows the server message.
                        BaseBean<WeChatPayResultBean> baseBean = gson.fromJson((String) o, type);
                        if ("0".equals(baseBean.getCode())) {
                            WeChatPayResultBean data = baseBean.getData();
                            payUtils.weChatPay(data.getUrl());
                        } else {
                            ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                        }
                    }
                } else {
                    if ("1".equals(payType)) {
                        Type type = new TypeToken<BaseBean<AliPayResultBean>>() {
                        }.getType();
                        BaseBean<AliPayResultBean> baseBean = gson.fromJson((String) o, type);
                        if ("0".equals(baseBean.getCode())) {
                            String payUrl = baseBean.getData().getUrl();
                            payUtils.aliPay(payUrl);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                        }
                    }
                }
            }
        }, "post", initRechargeParams(), "api/Wallet.Recharge/rechargeVip");
    }

    /**
     * Maps the choice to pay_type. WeChat with payTypeWX "1" gives "2", and WeChat with any other
     * value gives "0". Non-WeChat with payType "1" gives "3", and any other value gives "1". For
     * example, non-WeChat with payType "2" reaches rechargeVip and sends "1".
     */
    private HashMap<String, String> initRechargeParams() {
        String rechargeType = "1";
        if (isPayByWechat) {
            if ("1".equals(payTypeWX)) {
                rechargeType = "2";
            } else {
                rechargeType = "0";
            }
        } else {
            if ("1".equals(payType)) {
                rechargeType = "3";
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("package_id", packageId);
        map.put("uid", uid);
        map.put("pay_type", rechargeType);
        Log.i("xiaox", "initRechargeParams map = " + map.toString());
        return map;
    }

    /**
     * Builds the pay URL from the stored webImBackUpDomain, or the default when none is stored. It
     * adds fixed type=1 and pay_type=1, the selected package and money, and RetrofitFactory's
     * common parameter string.
     */
    private void showWebPayDialog() {
        String payWebUrl = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.vipapp.example") + "/api/Wallet.Recharge/rechargeVip?type=1&package_id=" + packageId + "&pay_type=1&money=" + money + "&" + RetrofitFactory.getCommonParamsString();
        Log.i("xiaox", "url = " + payWebUrl);
        if (webViewDialog == null) {
            webViewDialog = new WebViewPayDialog(this, R.style.MyDialogStyle, payWebUrl, wxpayReferer);
        } else {
            webViewDialog.setUrl(payWebUrl);
        }
        // Set again on every show. Closing the dialog clears the package highlight, but packageId
        // and money stay as they were.
        webViewDialog.setOnDismissListener(dialog -> {
            unSelectVipPackage();
            packageAdapter.notifyDataSetChanged();
        });
        webViewDialog.show();
    }

    /**
     * Reloads packages and VIP status each time the activity comes to the foreground, so the
     * screen reflects the server after a payment flow.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getVipPackageList();
    }

    /**
     * Bound to iv_back.
     */
    public void back() {
        finish();
    }

    /**
     * Requests up to 20 notices of cate "3"; _rows is put as an integer here, while initParams
     * sends it as a string.
     */
    private void getNoticeList() {
        HashMap map = new HashMap<>();
        map.put("cate", "3");
        map.put("_request_id", "0");
        map.put("_rows", 20);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> baseBean = gson.fromJson((String) o, type);
                NoticeBean data = baseBean.getData();
                // On code "0" with data, an empty or missing list hides the flipper. Otherwise it
                // shows the list, and can_off "1" is passed as true. Failures leave the flipper as
                // the layout set it.
                if ("0".equals(baseBean.getCode())) {
                    if (data != null) {
                        List<NoticeBean.ItemBean> list = data.getList();
                        String fixed = data.getCan_off();
                        if (list == null || list.isEmpty()) {
                            viewFlipperLayout.setVisibility(View.GONE);
                        } else {
                            viewFlipperLayout.setData(list, "1".equals(fixed));
                            viewFlipperLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "api/Home.notice/lists");
    }

    /**
     * Sends no parameters. On code "0" it saves upgrade info when present and the whole config,
     * then re-reads only payType from preferences; payTypeWX keeps the value read in initData.
     */
    private void getSystemConfiguration() {
        HashMap map = new HashMap();
        NetRequest.getInstance().loadNetData(new CallBack() {

            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<SystemConfigurationBean>>() {
                }.getType();
                BaseBean<SystemConfigurationBean> baseBean = new Gson().fromJson((String) o, type);
                Log.i("xiaox", "SystemConfiguration success = " + o);
                if ("0".equals(baseBean.getCode())) {
                    SystemConfigurationBean.UpgradeBean upgrade = baseBean.getData().getUpgrade();
                    if (upgrade != null)
                        ConfigInfoUtils.getInstance().saveUpgradeInfo(upgrade);
                    ConfigInfoUtils.getInstance().saveConfigInfo(baseBean.getData());
                    payType = ConfigPreferenceUtil.getInstance().getString("payType", "1");
                    Log.i("xiaox", "payType2 = " + payType);
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "api/User.Info/getConfig");
    }

    private void getChargeNoticeList() {
        NetRequest.getInstance().loadNetData(new CallBack() {
                                                 @Override
                                                 public void onSuccess(Object o) {
                                                     Gson gson = new Gson();
                                                     Type type = new TypeToken<BaseBean<ChargeNoticeBean>>() {
                                                     }.getType();
                                                     BaseBean<ChargeNoticeBean> baseBean = gson.fromJson((String) o, type);
                                                     ChargeNoticeBean data = baseBean.getData();
                                                     if ("0".equals(baseBean.getCode())) {
                                                         if (data != null) {
                                                         }
                                                     }
                                                 }

                                                 @Override
                                                 public void onFail(Object o) {

                                                 }
                                             }
                , "post", initParams(), "api/wallet.recharge/scrollRechargeRecord");
    }

    /**
     * Shows a loading dialog that the success path hides after parsing, whatever the response
     * code, and that onFail also hides.
     */
    private void getVipPackageList() {
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<VIPPackageBean>>() {
                }.getType();
                BaseBean<VIPPackageBean> baseBean = gson.fromJson((String) o, type);
                Log.i("xiaox", "success = " + o);
                if ("0".equals(baseBean.getCode())) {
                    if (baseBean.getData() != null) {
                        wxpayReferer = baseBean.getData().getWxpayReferer();
                        isVip = "1".equals(baseBean.getData().getIsVip());
                        isSuperVip = "1".equals(baseBean.getData().getIs_svip());

                        // Stores the raw isVip string from the response, not the derived boolean.
                        UserPreferenceUtil.getInstance().putString("isVip", baseBean.getData().getIsVip());
                        if (isVip) {
                            // Fills the vip_expire_date format string with the expiry date from
                            // the response.
                            tvVipInfo.setText(getString(R.string.vip_expire_date, baseBean.getData().getVipExpireDate()));
                        } else {
                            tvVipInfo.setText(R.string.vip_unopen);
                        }
                        // Replacing both lists drops the previous beans, along with any selection
                        // flags they carried.
                        packageAdapter.setNewData(baseBean.getData().getList());
                        authorityAdapter.setNewData(baseBean.getData().getVipPrivileges());
                    }
                }
                hideLoadingDialog();
            }
        }, "post", initParams(), "api/Wallet.Recharge/vipPackage");
    }

    /**
     * Paging parameters shared by the package and charge-notice requests, all values as strings.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        return map;
    }

    /**
     * 会员协议
     */
    public void openVipProtocal(View view) {
        // The agreement page is the stored domain, or the default, plus a fixed path with the app
        // name as a query value; WebViewActivity receives it with a title.
        String url = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.vipapp.example") + "/protocol/android_vip.php?appName=" + getString(R.string.app_name);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "会员协议");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open pay dialog, so its window is not left attached to a destroyed
        // activity.
        if (webViewDialog != null && webViewDialog.isShowing()) {
            webViewDialog.dismiss();
        }
        if (nativePayDialog != null) {
            nativePayDialog.dismiss();
        }
    }
}
