package com.baidu.mapapi.baiduapplication;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Map screen of a venue, started from activitys/VenueInfoActivity with the String extras "address",
 * "longitude" and "latitude" (despite its name and package it is an Activity of the app). No map SDK is
 * part of this build, so the screen shows the address and the coordinates as text.
 */
public class MapFragment extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String address = getIntent().getStringExtra("address");
        String longitude = getIntent().getStringExtra("longitude");
        String latitude = getIntent().getStringExtra("latitude");

        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        TextView addressView = new TextView(this);
        addressView.setTextSize(18);
        addressView.setText(address == null ? "" : address);
        root.addView(addressView);

        TextView coordinatesView = new TextView(this);
        coordinatesView.setPadding(0, pad, 0, 0);
        if (longitude != null && latitude != null) {
            coordinatesView.setText("经度：" + longitude + "\n纬度：" + latitude);
        } else {
            coordinatesView.setText("暂无位置信息");
        }
        root.addView(coordinatesView);

        setContentView(root);
    }
}
