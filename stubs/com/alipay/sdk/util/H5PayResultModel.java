// Stand-in for the Alipay SDK (com.alipay.sdk.util.H5PayResultModel), written from the app's callers.
package com.alipay.sdk.util;

/** Result of an H5 payment: the result code and the page to return to. */
public class H5PayResultModel {

    private String resultCode;
    private String returnUrl;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}
