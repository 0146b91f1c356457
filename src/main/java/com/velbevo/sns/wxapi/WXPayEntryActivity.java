/*
 * Receives the WeChat SDK's callback intent and dispatches it to onResp. For a pay response it
 * shows a toast and logs an analytics event for success, cancel or failure. It finishes itself
 * after every response, so it never stays on screen.
 */
package com.velbevo.sns.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbevo.sns.R;
import com.velbevo.sns.utils.CustomEventUtils;
import com.velbevo.sns.utils.ToastUtils;

/**
 * WeChat's pay result screen: the WeChat app opens it with the answer to the PayReq that PayUtils
 * sent, and the user is told the result as PayUtils tells Alipay's. The order's real outcome rests
 * with the server's notification.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created from the app id string resource. It must match the id that the pay request used, or
     * WeChat will not route the answer here.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_app_id));
        // handleIntent parses the extras and calls back onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest delivery when the activity is reused
        // rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses that are not pay responses get no toast, but they still reach finish() below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showToast(this, R.string.pay_success);
                // Only a successful payment records both the native pay event and the game pay
                // event. Cancel and failure record one event each.
                CustomEventUtils.nativePaySuccess(getApplicationContext(), "wx");
                CustomEventUtils.nativePaySuccessByGame(getApplicationContext());
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showToast(this, R.string.pay_canceled);
                CustomEventUtils.nativePayCancel(getApplicationContext(), "wx");
            } else {
                ToastUtils.showToast(this, R.string.pay_fail);
                CustomEventUtils.nativePayFail(getApplicationContext(), "wx");
            }
        }
        finish();
    }
}
