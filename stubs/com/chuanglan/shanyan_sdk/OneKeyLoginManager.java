// Stand-in for ShanYan OneKeyLoginManager: one-key login is not available here; init, getPhoneInfo
// and openLoginAuth report failure code 1023 with a message saying so.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    static final int FAILED = 1023;
    static final String MESSAGE = "one-key login is not available here";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(FAILED, MESSAGE);
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(FAILED, MESSAGE);
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
    }

    /**
     * Only openListener hears back here; the ShanYan SDK reports the login result later through
     * loginListener, which this stub never calls.
     */
    public void openLoginAuth(boolean finish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        openListener.getOpenLoginAuthStatus(FAILED, MESSAGE);
    }
}
