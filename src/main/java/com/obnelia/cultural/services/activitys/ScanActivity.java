/*
 * Shows a camera scanner using the zxing CaptureFragment with a custom layout. A decoded result
 * opens BaseWebActivity with the scanned text as its URL. A failed decode records a result of type
 * 2, shows a toast and keeps the scanner open.
 */
package com.obnelia.cultural.services.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.web.BaseWebActivity;

public class ScanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        ImageView backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(backClickListener);

        /*
         * When scan barcode, go to webView to show result.
         */
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_scan_camera);

        // The callback is set before the fragment is committed into the container.
        captureFragment.setAnalyzeCallback(scanCallback);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_my_container, captureFragment);
        transaction.commit();
    }


    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.title_back) {
                finish();
            }
        }
    };

    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            // The scanned text is passed both as the result string and as the URL the web screen
            // loads. The name is left empty.
            Intent resultIntent = new Intent(ScanActivity.this, BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            bundle.putString("url", result);
            bundle.putString("name", "");
            resultIntent.putExtras(bundle);
            // Sets a result without finishing, so a caller receives it only when this activity
            // closes later.
            ScanActivity.this.setResult(RESULT_OK, resultIntent);
            ScanActivity.this.startActivity(resultIntent);
        }

        @Override
        public void onAnalyzeFailed() {
            // The failure result has no target activity and an empty result string.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            ScanActivity.this.setResult(RESULT_OK, resultIntent);
            Toast.makeText(MyApplication.getAppContext(), "扫描失败请再试!", Toast.LENGTH_LONG).show();
        }
    };
}
