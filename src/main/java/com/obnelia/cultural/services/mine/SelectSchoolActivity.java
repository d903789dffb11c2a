/*
 * A plain activity with no presenter that edits a single school name. It receives the current
 * value in the "school" extra and returns the trimmed entry to the caller. The result goes back
 * under the same extra key with RESULT_OK.
 */
package com.obnelia.cultural.services.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.util.ToastUtil;

public class SelectSchoolActivity extends AppCompatActivity {
    private EditText schoolInput;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);

        this.schoolInput = (EditText) findViewById(R.id.ed_school);
        this.submitButton = (Button) findViewById(R.id.btn_save);

        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectSchoolActivity.this.submitSchool();
            }
        });

        // Called after the views are bound, because prefillSchool writes into schoolInput.
        this.prefillSchool();

    }

    private void prefillSchool() {
        String s = getIntent().getStringExtra("school");
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // The caller may send its placeholder text ("please enter"). That value is ignored so the
        // placeholder is never shown as a real school.
        if (s.equals("请输入")) {
            return;
        }

        this.schoolInput.setText(s);
    }

    public void submitSchool() {
        // Trimming first means input made only of spaces counts as empty; the screen then shows a
        // toast and stays open.
        String s = this.schoolInput.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtil.createAndShow("请输入内容");
            return;
        }


        Intent intent = new Intent();
        intent.putExtra("school", s);

        // The caller reads the trimmed name from the "school" extra. If the user backs out
        // instead, no result is set and nothing is returned.
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();

    }
}
