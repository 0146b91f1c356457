// Stand-in for ShanYan InitListener: the status callback (code and message).
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
