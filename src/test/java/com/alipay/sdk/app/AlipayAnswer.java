package com.alipay.sdk.app;

/** Test-only: sets what the Alipay stand-in answers ("9000" paid, "6001" cancelled). */
public final class AlipayAnswer {
    private AlipayAnswer() {
    }

    public static void set(String resultStatus) {
        PayTask.resultStatus = resultStatus;
    }
}
