/*
 * Starts Alipay and WeChat payments for an activity. aliPay runs the blocking Alipay request on a
 * new thread and posts the result map to mHandler, which shows a toast and logs a success, cancel
 * or failure event. weChatPay registers the app id with the WeChat API and sends a pay request
 * built from the server's bean on another thread; the outcome comes back through the WeChat SDK,
 * not here. mHandler uses the no-argument Handler constructor, so it binds to the looper of the
 * thread that creates PayUtils, and construction must happen on a thread with a looper.
 */
package com.velbevo.sns.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.PayResult;
import com.velbevo.sns.bean.WeChatPayResultBean;

import java.util.List;
import java.util.Map;

public class PayUtils {
    /**
     * Replaced on each weChatPay call and used by that call's request thread.
     */
    private IWXAPI iwxapi;
    private Activity activity;

    public PayUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 判断是否安装微信app
     *
     * @return true 为安装了微信app, false 为未安装微信app
     */
    private boolean isWeixinAvilible() {
        // Scans every installed package for the WeChat package name; a null or empty list counts
        // as not installed.
        final PackageManager packageManager = activity.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                final String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 支付宝支付业务
     */
    public void aliPay(final String orderInfo) {
        // payV2 waits for the payment to finish, so it runs on its own thread; the result map goes
        // back through mHandler so the toast runs on the handler's thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayUtils.this.activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1;

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // resultStatus decides the outcome: 9000 is success, 6001 is cancel and any
                    // other code is failure. Each case logs an analytics event tagged ali, and
                    // success also logs the game payment event.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showToast(activity, R.string.pay_success);
                        CustomEventUtils.nativePaySuccess(activity.getApplicationContext(), "ali");
                        CustomEventUtils.nativePaySuccessByGame(activity.getApplicationContext());
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showToast(activity, R.string.pay_canceled);
                        CustomEventUtils.nativePayCancel(activity.getApplicationContext(), "ali");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showToast(activity, R.string.pay_fail);
                        CustomEventUtils.nativePayFail(activity.getApplicationContext(), "ali");
                    }
                    break;
                }

                default:
                    break;
            }
        }

        ;
    };

    /**
     * 微信支付业务
     */
    public void weChatPay(final WeChatPayResultBean.UrlBean urlBean) {

        // The toast does not stop the method: registration and the pay request still run without
        // WeChat installed.
        if (!isWeixinAvilible()) {
            ToastUtils.showToast(activity, R.string.wechat_app_is_not_installed);
        }
        iwxapi = WXAPIFactory.createWXAPI(activity, urlBean.getAppid(), false);
        // The app id is registered before the request thread starts, and the same id goes into the
        // request.
        iwxapi.registerApp(urlBean.getAppid());
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = urlBean.getAppid();
                request.partnerId = urlBean.getPartnerid();
                request.prepayId = urlBean.getPrepayid();
                request.packageValue = urlBean.getPackageValue();
                request.nonceStr = urlBean.getNoncestr();
                request.timeStamp = urlBean.getTimestamp();
                request.sign = urlBean.getSign();
                iwxapi.sendReq(request);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
