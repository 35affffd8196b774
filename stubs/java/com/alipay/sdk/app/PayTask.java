/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk, not served by any registry here). Alipay
 * is a payment service that cannot be reached from here, so payV2 never pays: it always answers
 * resultStatus "6001" (cancelled, unpaid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay is not available in this build; the order was not paid.");
        return result;
    }
}
