// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), written from the app's callers. The vendor's
// payment service is not part of this build: no page is taken over as a payment, so the web page goes on
// loading normally and nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

/** Alipay payment entry. */
public class PayTask {

    /** Result code Alipay uses for "payment not completed". */
    public static final String RESULT_NOT_PAID = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Would turn an Alipay H5 payment page into an in-app payment. Returns false: the URL is not
     * intercepted, the callback is not called, and the payment stays unpaid.
     */
    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, H5PayCallback callback) {
        return false;
    }
}
