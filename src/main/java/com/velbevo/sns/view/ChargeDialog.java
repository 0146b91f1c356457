/*
 * Lists recharge packages in a bottom-sheet grid and runs the payment for the chosen one. Picking
 * a package, or calling pay directly, records its id and amount and opens a native dialog that
 * offers WeChat or Alipay. That choice, together with the payType and payTypeWX preferences read
 * at construction, decides whether a rechargeCoin request goes to the server or a web recharge
 * page opens. On a success code, the returned order data goes to PayUtils for the matching
 * payment; any other code shows the server message as a toast. The pay dialogs are created once
 * and reused, so packageId and money must be set before each showNativePayDialog call.
 */
package com.velbevo.sns.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.ChargeGridAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.AliPayResultBean;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.ChargePackageBean;
import com.velbevo.sns.bean.WeChatPayResultBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.http.RetrofitFactory;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.PayUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ChargeDialog extends Dialog {

    /**
     * Assigned by the binding class during ButterKnife.bind, so it is null before onCreate.
     */
    GridView gridView;
    private String money;
    private BaseActivity context;
    private String wxpayReferer;//充值web地址域名

    private NativePayDialog nativePayDialog;
    private WebViewPayDialog webViewPayDialog;
    private ChargeGridAdapter adapter;
    private List<ChargePackageBean.ListBean> list;
    /**
     * Set from the native dialog's choice and read later by both initRechargeParams and the
     * response callback.
     */
    private boolean isPayByWechat;
    private String packageId;

    /**
     * Preference flags read once in the constructor. A value of "1", the default, routes Alipay
     * and WeChat respectively to PayUtils, and payType "0" sends Alipay to the web page.
     */
    private String payType;
    private String payTypeWX;

    private PayUtils payUtils;

    public ChargeDialog(BaseActivity context, ChargePackageBean bean) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.wxpayReferer = bean.getWxpayReferer();
        this.list = bean.getList();
        // Because the flags are read here, changing these preferences later has no effect on an
        // existing dialog.
        payType = ConfigPreferenceUtil.getInstance().getString("payType", "1");
        payTypeWX = ConfigPreferenceUtil.getInstance().getString("payTypeWX", "1");
        payUtils = new PayUtils(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_dialog);
        ButterKnife.bind(this);
        adapter = new ChargeGridAdapter(context, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setDimAmount(0.0f);
    }

    public void closeDialog() {
        dismiss();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Keeps exactly one package checked: every flag is cleared, then the tapped one is
            // marked.
            for (ChargePackageBean.ListBean bean : list) {
                bean.setChecked(false);
            }
            ChargePackageBean.ListBean bean = list.get(position);
            bean.setChecked(true);
            adapter.notifyDataSetChanged();
            packageId = bean.getId();
            money = bean.getMoney();
            showNativePayDialog();
            // This sheet closes as soon as the native pay dialog opens, and the payment continues
            // in that dialog.
            dismiss();
        }
    };

    /**
     * Pays for one package without showing this sheet; ChargeActivity lists the packages itself.
     */
    public void pay(ChargePackageBean.ListBean bean) {
        packageId = bean.getId();
        money = bean.getMoney();
        showNativePayDialog();
    }

    public void showNativePayDialog() {
        // Built on first use, so the listener below is attached only once; later calls just
        // refresh the amount.
        if (nativePayDialog == null) {
            nativePayDialog = new NativePayDialog(context);
            nativePayDialog.setTitleText("充值红豆");
            nativePayDialog.setOnPayClickListener(new NativePayDialog.OnPayClickListener() {
                @Override
                public void pay(boolean isWeChatPay) {
                    isPayByWechat = isWeChatPay;
                    nativePayDialog.dismiss();
                    // WeChat always goes through the server request, and so does Alipay unless
                    // payType is "0". For example, payType "0" with Alipay chosen opens
                    // showWebPayDialog.
                    if (isWeChatPay || !payType.equals("0")) {
                        rechargeCoin();
                    } else {
                        showWebPayDialog();
                    }
                }
            });
        }
        nativePayDialog.setSumText(money);
        nativePayDialog.show();
    }

    private void rechargeCoin() {
        // Posts the recharge request; the reply is parsed from a JSON string into a BaseBean whose
        // data type depends on the pay method.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object response) {
                Gson gson = new Gson();
                // When the chosen method's flag is not "1", the reply is not parsed and nothing
                // further happens here.
                if (isPayByWechat) {
                    if ("1".equals(payTypeWX)) {
                        Type chargeType = new TypeToken<BaseBean<WeChatPayResultBean>>() {
                        }.getType();
                        BaseBean<WeChatPayResultBean> chargeBaseBean = gson.fromJson((String) response, chargeType);
                        // A code of "0" marks success; any other code shows the server's msg as a
                        // toast.
                        if ("0".equals(chargeBaseBean.getCode())) {
                            WeChatPayResultBean resultBean = chargeBaseBean.getData();
                            WeChatPayResultBean.UrlBean url = resultBean.getUrl();
                            payUtils.weChatPay(url);
                        } else {
                            ToastUtils.showToast(context.getApplicationContext(), chargeBaseBean.getMsg());
                        }
                    }
                } else {
                    if ("1".equals(payType)) {
                        Type chargeType = new TypeToken<BaseBean<AliPayResultBean>>() {
                        }.getType();
                        BaseBean<AliPayResultBean> chargeBaseBean = gson.fromJson((String) response, chargeType);
                        if ("0".equals(chargeBaseBean.getCode())) {
                            AliPayResultBean resultBean = chargeBaseBean.getData();
                            String url = resultBean.getUrl();
                            payUtils.aliPay(url);
                        } else {
                            ToastUtils.showToast(context.getApplicationContext(), chargeBaseBean.getMsg());
                        }
                    }

                }
            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", initRechargeParams(), "api/Wallet.Recharge/rechargeCoin");
    }

    /**
     * Maps the pay method and its flag to the server's pay_type: WeChat with flag "1" gives "2",
     * otherwise "0"; Alipay with flag "1" gives "3", otherwise "1". The uid falls back to an empty
     * string when no user is stored.
     */
    private HashMap<String, String> initRechargeParams() {
        String uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        String payTypeParam;
        if (isPayByWechat) {
            if ("1".equals(payTypeWX)) {
                payTypeParam = "2";
            } else {
                payTypeParam = "0";
            }
        } else {
            if ("1".equals(payType)) {
                payTypeParam = "3";
            } else {
                payTypeParam = "1";
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("package_id", packageId);
        params.put("uid", uid);
        params.put("pay_type", payTypeParam);
        return params;
    }

    private void showWebPayDialog() {
        // The domain comes from the webImBackUpDomain preference, with a built-in fallback. The
        // query carries the package id, the amount and the common request parameters.
        String web_im_url_header = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.chatapp.example");
        String url = web_im_url_header + "/recharge/?type=0&" + "package_id=" + packageId + "&money=" + money
                + "&" + RetrofitFactory.getCommonParamsString();
        // The first call creates the web dialog with its URL. Later calls only swap in the new
        // URL, since the dismiss listener is already attached.
        if (webViewPayDialog == null) {
            webViewPayDialog = new WebViewPayDialog(context, R.style.MyDialogStyle, url, wxpayReferer);
            webViewPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closes this sheet only when the web dialog reports a pay click, so leaving
                    // the page without paying keeps the sheet as it was.
                    if (webViewPayDialog.isClickToPay()) {
                        dismiss();
                    }
                }
            });
        } else {
            webViewPayDialog.setUrl(url);
        }
        webViewPayDialog.show();
    }

}
