// Stand-in for the Alipay SDK (com.alipay.sdk.app.H5PayCallback), written from the app's callers.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

/** Receives the outcome of an intercepted H5 payment. */
public interface H5PayCallback {

    void onPayResult(H5PayResultModel result);
}
