/*
 * Asks the server for its domain settings once at launch, then leaves for the next screen. Success
 * and failure both end in openNext, so a failed lookup never blocks startup; it only skips saving
 * the domains.
 */
package com.velbevo.sns.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.DomainBean;
import com.velbevo.sns.constants.WebUrl;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ConfigInfoUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;

import java.util.HashMap;

/**
 * Launch page: looks up the server domains (WebUrl.GET_DOMAIN_NAME) and stores them, then opens
 * MainActivity for a logged-in user ("auto_login") and LoginActivity for anyone else.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object obj) {
                BaseBean<DomainBean> bean = new Gson().fromJson((String) obj, new TypeToken<BaseBean<DomainBean>>() {
                }.getType());
                // With any code other than "0", the domains are not saved but the next screen
                // still opens.
                if ("0".equals(bean.getCode())) {
                    ConfigInfoUtils.getInstance().saveDomainInfo(bean.getData());
                }
                // Starts the next activity on the main thread, whatever thread the callback
                // arrives on.
                runOnUiThread(() -> openNext());
            }

            @Override
            public void onFail(Object obj) {
                runOnUiThread(() -> openNext());
            }
        }, WebUrl.POST, new HashMap<String, Object>(), WebUrl.GET_DOMAIN_NAME);
    }

    private void openNext() {
        // Without a stored "auto_login", the user goes to LoginActivity.
        boolean loggedIn = UserPreferenceUtil.getInstance().getBoolean("auto_login", false);
        startActivity(new Intent(this, loggedIn ? MainActivity.class : LoginActivity.class));
        // Finishing removes the splash screen from the back stack.
        finish();
    }
}
