// Stand-in for ShanYan OpenLoginAuthListener: the status callback (code and message).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
