/*
 * Shows an animated splash screen, asks for runtime permissions, and on each resume tries to sign
 * in with the username and password held in SpHelper. When both values are present, a multipart
 * POST to the login API runs first. Its PHPSESSID cookie and the returned user id and name go to
 * MyApplication, and only an "ok" reply starts a second GET login whose JSESSIONID cookie is also
 * stored. Missing credentials, a reply that is not ok, or a finished second login all hand control
 * to showLoginPage. Network errors only show a toast and leave the user on this screen.
 */
package com.obnelia.cultural.services.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.utils.LoginNavigator;
import com.obnelia.cultural.services.utils.PermissionChecker;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.view.DialogHelper;

import java.net.HttpCookie;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

public class TransitionActivity extends Activity {

    /**
     * Created in onCreate and used only to tell the user that a permission was denied.
     */
    private DialogHelper tipDialog;
    /**
     * Passed to LoginNavigator; nothing in this class changes it from 1.
     */
    private int stage = 1;

    // Each character code is shifted by 20 and followed by an URL-encoded '|'
    public static String encodeChars(String str) {
        StringBuffer buffer = new StringBuffer();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i ++) {
            int newChar = chars[i] + 20;
            // The sum is an int, so append writes its decimal digits: 'a' (97) becomes "117%7c",
            // and "ab" becomes "117%7c118%7c". The output holds only digits and the escaped bar,
            // so it can go into a query string without further encoding.
            buffer.append(newChar).append("%7c");
        }
        // An empty input yields an empty string, but loginCourse never calls this with an empty
        // password.
        return buffer.toString();
    }

    private void checkSavedLogin() {
        String username = SpHelper.getString("username", "");
        String password = SpHelper.getString("password", "");
        // If either value is missing, the user is sent to the login page and the server is not
        // contacted.
        if (TextUtils.isEmpty(username) | TextUtils.isEmpty(password)) {
            showLoginPage();
        } else {
            loginWithCredentials();
        }
    }

    private void showLoginPage() {
        LoginNavigator navigator = new LoginNavigator(this, stage);
        navigator.start();
    }

    private void loginWithCredentials() {
        // The credentials are read again rather than passed in, so the check below repeats the one
        // in checkSavedLogin.
        String username = SpHelper.getString("username", "");
        String password = SpHelper.getString("password", "");
        if (!(TextUtils.isEmpty(username) | TextUtils.isEmpty(password))) {
            RequestParams params = new RequestParams(UrlConfig.BASE_URL + "home/Api/Login/index");
            // Both fields are sent as multipart form parts named username and pwd.
            params.setMultipart(true);
            params.addBodyParameter("username", username, "multipart/form-data");
            params.addBodyParameter("pwd", password, "multipart/form-data");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException arg0) {

                }

                @Override
                public void onError(Throwable throwable, boolean flag) {
                    throwable.printStackTrace();
                    // A failed request only shows a toast and does not navigate, so the user stays
                    // here until the next resume retries.
                    Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String result) {
                    // 获取到cookie
                    List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();
                    // Scans every stored cookie, so if several PHPSESSID entries exist, the last
                    // one in the list wins.
                    for (int i = 0; i < cookies.size(); i ++) {
                        if ("PHPSESSID".equals(cookies.get(i).getName())) {
                            MyApplication.setPhpSessId(cookies.get(i).getValue());
                        }
                    }

                    // The cookie is stored before the reply is parsed, so it is kept even when the
                    // reply is not ok.
                    handleLoginResponse(result);
                }
            });
        }
    }

    private void loginCourse() {
        // The username goes straight into the query string, so it is URI-encoded with the listed
        // punctuation left as is; the password goes through encodeChars instead.
        String username = Uri.encode(SpHelper.getString("username", ""), ":/-![].,?");
        String password = SpHelper.getString("password", "");
        if (!(TextUtils.isEmpty(username) | TextUtils.isEmpty(password))) {
            // Both credentials travel in the query string: for user "ab" and password "a" the path
            // ends with basicLogin?username=ab&pwd=117%7c.
            RequestParams params = new RequestParams(UrlConfig.BASE_URL + "course/basicLogin?username=" + username + "&pwd=" + encodeChars(password));
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException arg0) {

                }

                @Override
                public void onError(Throwable throwable, boolean flag) {
                    Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String result) {
                    // 获取到cookie
                    List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();
                    for (int i = 0; i < cookies.size(); i ++) {
                        if ("JSESSIONID".equals(cookies.get(i).getName())) {
                            // As in the first login, the last matching JSESSIONID cookie in the
                            // store is the one kept.
                            MyApplication.setJSessionId(cookies.get(i).getValue());
                        }
                    }

                    handleBasicLoginResponse(result);
                }
            });
        }
    }

    public void requestPermissions() {
        // Runtime permissions exist only from Android M on; older versions grant them at install,
        // so nothing is asked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionChecker checker = new PermissionChecker(this);
            if (checker.needsRequest(PermissionChecker.PERMISSIONS)) {
                // Request code 1 is the value onRequestPermissionsResult switches on.
                ActivityCompat.requestPermissions(this, PermissionChecker.PERMISSIONS, 1);
            }
        }
    }

    public void handleLoginResponse(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            // optString returns an empty string for a missing key, so a reply without res counts
            // as a failure and opens the login page.
            if ("ok".equals(obj.optString("res"))) {
                String userId = obj.optString("userid");
                String username = obj.optString("username");
                MyApplication.setUserId(userId);
                MyApplication.setUsername(username);
                // The second login starts only after the first one succeeded and its user data was
                // saved.
                loginCourse();
            } else {
                showLoginPage();
            }
        } catch (JSONException ex) {
            // A reply that is not JSON only shows the parser message and does not navigate.
            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void handleBasicLoginResponse(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if ("success".equals(obj.opt("result"))) {

            }
        } catch (JSONException ex) {
            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        // This call sits after the try block, so the login page opens whatever the result field
        // holds, and also after a parse error.
        showLoginPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transition);
        // The cast requires the background of line_main to be an animation drawable; starting it
        // here keeps the frames running while the logins proceed.
        AnimationDrawable animationDrawable = (AnimationDrawable) ((LinearLayout) findViewById(R.id.line_main))
                .getBackground();
        animationDrawable.start();

        tipDialog = new DialogHelper(this);

        requestPermissions();
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // The break leaves only the loop, so the hint dialog appears once however many
                // permissions were denied.
                for (int grantResult : grantResults) {
                    if (PackageManager.PERMISSION_DENIED == grantResult) {
                        tipDialog.showHintDialog("", "打开失败:动态获取权限被拒绝!");
                        break;
                    }
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the login check runs here and not in onCreate, it repeats each time the activity
        // returns to the foreground.
        checkSavedLogin();
    }
}
