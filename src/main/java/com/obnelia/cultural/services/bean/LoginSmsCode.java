/*
 * Pairs a mobile string with a vcode string and prints both through toString.
 */
package com.obnelia.cultural.services.bean;

public class LoginSmsCode {
    private String mobile;
    private String vcode;

    public String getMobile() {
        return mobile;
    }

    public String getVcode() {
        return vcode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    /**
     * Null fields print as the text null, for example mobile='null' when mobile was never set.
     */
    @Override
    public String toString() {
        return "LoginSmsCode{" +
                "mobile='" + mobile + '\'' +
                ", vcode='" + vcode + '\'' +
                '}';
    }
}
