/*
 * Shows an about screen with the app's version name and a button that hands the update check to
 * LoginNavigator; the back button closes the screen.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.utils.LoginNavigator;

public class SetAboutUsActivity extends Activity {

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.btn_update:
                    // Creates a new LoginNavigator, bound to this activity, on every tap.
                    new LoginNavigator(SetAboutUsActivity.this).checkUpdate();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads this package's versionName from the package manager and returns "1.0" if the lookup
     * throws NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        String versionName = "1.0";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Update", e.getMessage().toString());
        }
        return versionName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_about_us);
        ImageView backImage = (ImageView) findViewById(R.id.title_back);
        backImage.setOnClickListener(clickListener);
        Button updateButton = (Button) findViewById(R.id.btn_update);
        updateButton.setOnClickListener(clickListener);

        String versionName = getVersionName(this);
        TextView infoText = (TextView) findViewById(R.id.text_info);
        // The version name is appended right after " V" in the info line.
        infoText.setText("公共文化服务移动应用平台 V" + versionName);
    }
}
