/*
 * Shows the "coderesult" string from the launch intent after the scan-result label in the
 * code_result TextView.
 */
package com.obnelia.cultural.services.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.obnelia.cultural.services.R;

public class CodeResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_result);
        String coderesult = getIntent().getStringExtra("coderesult");
        TextView result = (TextView) findViewById(R.id.code_result);
        // If the extra is missing, Java string concatenation shows the label followed by "null".
        result.setText("扫描结果:" + coderesult);
    }
}
