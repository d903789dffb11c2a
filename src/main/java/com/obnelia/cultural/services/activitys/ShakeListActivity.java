/*
 * Shows a list of shake events and a button that opens the shake screen. At creation it fills the
 * list with ten identical placeholder entries.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.adapter.ShakeAdapter;
import com.obnelia.cultural.services.bean.ShakeBean;
import com.obnelia.cultural.services.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShakeListActivity extends Activity{

    private RecyclerView recyclerView;

    /**
     * The adapter is built on this same list object, so adding items here and then notifying the
     * adapter is enough to show them.
     */
    List<ShakeBean> shakeItems = new ArrayList<>();
    private Button shakeButton;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.back:
                    finish();
                    break;
                case R.id.btn_shake:
                    Intent intent = new Intent(ShakeListActivity.this, ShakeActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Appends ten entries with the same image, name and place on every call. It needs the adapter
     * to be set first, because it notifies through recyclerView.getAdapter().
     */
    public void loadItems() {
        for(int i=0;i<10;i++) {
            ShakeBean bean = new ShakeBean();
            bean.setImg("http://preview.quanjing.com/bjisub001/bji0025_0060.jpg");
            bean.setName("《中国戏曲》 免费电影票大放送");
            bean.setInfo("青禾艺术中心放映厅");
            shakeItems.add(bean);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_list);

        ImageView backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(clickListener);

        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                1, 30, getResources().getColor(R.color.gray_back)));
        // The adapter gets the still-empty list; loadItems fills it at the end of onCreate.
        ShakeAdapter adapter = new ShakeAdapter(shakeItems);
        recyclerView.setAdapter(adapter);

        shakeButton = (Button) findViewById(R.id.btn_shake);
        shakeButton.setOnClickListener(clickListener);
        // Called last, after setAdapter, so getAdapter() inside loadItems does not return null.
        loadItems();
    }
}
