package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (billing). No payment is made: pay answers the result of
 * a payment the user cancelled, "resultStatus={6001};memo={...};result={}". Only a test may make
 * the next payment answer another status, e.g. PayTask.setNextResultStatus("9000") for paid.
 */
public class PayTask {
    private static final String CANCELLED = "6001";
    private static String nextResultStatus = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next pay call answers; later calls answer cancelled again. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    public String pay(String orderInfo) {
        return pay(orderInfo, true);
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus;
            nextResultStatus = CANCELLED;
        }
        String memo = CANCELLED.equals(status) ? "用户中途取消" : "";
        String result = CANCELLED.equals(status) ? "" : orderInfo;
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
