package com.obnelia.cultural.services.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.util.SpHelper;

/**
 * The two forms of the older login screen, as pages of its PageWidget: page 0 logs in with user
 * name and password, page 1 with mobile number and SMS code. The screen's click listener is put on
 * the buttons of both pages, and the screen reads the entered texts through the getters.
 */
public class LoginPageAdapter extends PagerAdapter {

    private final View userPage;
    private final View mobilePage;

    private final EditText usernameInput;
    private final EditText passwordInput;
    private final CheckBox rememberCheck;
    private final EditText mobileInput;
    private final EditText smsCodeInput;
    /**
     * "获取验证码" link of the SMS page; the screen shows its countdown here.
     */
    public final TextView smsCodeText;

    /**
     * Both pages are inflated here, so the getters work before the pager has laid them out.
     */
    public LoginPageAdapter(Activity activity, View.OnClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        userPage = inflater.inflate(R.layout.login_page_user, null);
        mobilePage = inflater.inflate(R.layout.login_page_mobile, null);

        usernameInput = (EditText) userPage.findViewById(R.id.edit_username);
        passwordInput = (EditText) userPage.findViewById(R.id.edit_pass);
        rememberCheck = (CheckBox) userPage.findViewById(R.id.check);
        userPage.findViewById(R.id.login1_btn_login).setOnClickListener(clickListener);
        userPage.findViewById(R.id.text_find_pass).setOnClickListener(clickListener);
        userPage.findViewById(R.id.login_wx).setOnClickListener(clickListener);
        userPage.findViewById(R.id.login_qq).setOnClickListener(clickListener);

        mobileInput = (EditText) mobilePage.findViewById(R.id.edit_phone);
        smsCodeInput = (EditText) mobilePage.findViewById(R.id.edit_yzm);
        smsCodeText = (TextView) mobilePage.findViewById(R.id.login2_text_yzm);
        smsCodeText.setOnClickListener(clickListener);
        mobilePage.findViewById(R.id.login2_btn_login).setOnClickListener(clickListener);

        initRememberPassword();
    }

    /**
     * Same pref keys as LoginUserMobileActivity: "rememberPwd" holds the negated check state, so
     * the box starts checked; while it is checked the saved "username"/"password" are filled in.
     */
    private void initRememberPassword() {
        rememberCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpHelper.putBoolean("rememberPwd", !isChecked);
            }
        });
        boolean isRememberPwd = !SpHelper.getBoolean("rememberPwd", false);
        if (isRememberPwd) {
            usernameInput.setText(SpHelper.getString("username", ""));
            passwordInput.setText(SpHelper.getString("password", ""));
        }
        rememberCheck.setChecked(isRememberPwd);
    }

    public String getUsername() {
        return usernameInput.getText().toString().trim();
    }

    public String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    public boolean isRememberPassword() {
        return rememberCheck.isChecked();
    }

    public String getMobile() {
        return mobileInput.getText().toString().trim();
    }

    public String getSmsCode() {
        return smsCodeInput.getText().toString().trim();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "账号登录" : "手机登录";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = position == 0 ? userPage : mobilePage;
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
