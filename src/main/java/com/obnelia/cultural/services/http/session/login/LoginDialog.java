package com.obnelia.cultural.services.http.session.login;

import android.app.Activity;
import android.app.AlertDialog;

import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.util.SpHelper;

/**
 * Tells the user that the login session has expired, and forgets that session.
 */
public class LoginDialog extends AlertDialog {

    public LoginDialog(Activity activity) {
        super(activity);
        setMessage("登录已过期，请重新登录");
        setButton(BUTTON_POSITIVE, "确定", (OnClickListener) null);
    }

    /**
     * Forgets the expired session: the login flag and the user's id, phone and session id.
     */
    public void reset() {
        SpHelper.removeKey("islogin");
        MyApplication.setUserId("");
        MyApplication.setPhone("");
        MyApplication.setToken("");
    }
}
