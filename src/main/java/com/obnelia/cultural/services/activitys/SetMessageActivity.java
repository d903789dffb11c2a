/*
 * Message settings menu with two rows and a back button. The notice row opens MineMessageActivity,
 * the push row opens SetMessagePushActivity, and back closes this screen.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.MineMessageActivity;

public class SetMessageActivity extends Activity {
    /**
     * One listener serves all three views and tells them apart by view id; an id other than these
     * three does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.line_notice:
                    Intent intMsg = new Intent(SetMessageActivity.this, MineMessageActivity.class);
                    startActivity(intMsg);
                    break;
                case R.id.line_push:
                    Intent push = new Intent(SetMessageActivity.this, SetMessagePushActivity.class);
                    startActivity(push);
                    break;
                case R.id.title_back:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_message);
        ImageView back = (ImageView) findViewById(R.id.title_back);
        back.setOnClickListener(clickListener);

        // The local names do not match the ids: order holds the push row and fav holds the notice
        // row.
        LinearLayout order = (LinearLayout) findViewById(R.id.line_push);
        order.setOnClickListener(clickListener);

        LinearLayout fav = (LinearLayout) findViewById(R.id.line_notice);
        fav.setOnClickListener(clickListener);
    }
}
