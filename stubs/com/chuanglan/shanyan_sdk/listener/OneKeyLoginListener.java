// Stand-in for ShanYan OneKeyLoginListener: the status callback (code and message).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
