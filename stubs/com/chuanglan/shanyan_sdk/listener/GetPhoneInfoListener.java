// Stand-in for ShanYan GetPhoneInfoListener: the status callback (code and message).
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
