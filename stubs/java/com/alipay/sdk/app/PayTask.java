// Billing stand-in for Alipay's com.alipay.sdk.app.PayTask: no payment can be made here, so every
// pay answers "cancelled" (resultStatus 6001), never paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
