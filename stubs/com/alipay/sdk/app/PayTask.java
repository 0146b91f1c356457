// Stand-in for Alipay PayTask: no payment happens here; payV2 answers unpaid with resultStatus
// "6001" (user cancelled). Only test code in this package may set resultStatus to another code.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "Alipay is not available here");
        return result;
    }
}
