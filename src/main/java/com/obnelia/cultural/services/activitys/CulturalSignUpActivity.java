/*
 * Shows a sign-up screen with two images loaded through Picasso, a two-column grid of session
 * times and a divided list of contacts. loadSampleData fills both lists with six identical fixed
 * entries. One click listener serves the back button, the submit button and both adapters. Tapping
 * a time item reveals the info frame, the exit image hides it again, and submit opens
 * CulturalOrderActivity with no extras.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.adapter.ContactAdapter;
import com.obnelia.cultural.services.adapter.TimeAdapter;
import com.obnelia.cultural.services.bean.CulturalBean;
import com.obnelia.cultural.services.bean.UserContactEntity;
import com.obnelia.cultural.services.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CulturalSignUpActivity extends Activity {
    private RecyclerView timeList;
    private RecyclerView peopleList;
    private FrameLayout infoFrame;
    /**
     * These backing lists are handed to the adapters in initLists. loadSampleData fills them
     * afterwards and then notifies the adapters.
     */
    List<CulturalBean> timeItems=new ArrayList<>();
    List<UserContactEntity> contacts=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cultural_sign_up);
        ImageView imgBack = (ImageView) findViewById(R.id.title_back);
        imgBack.setOnClickListener(clickListener);

        ImageView img=(ImageView)findViewById(R.id.img);
        Picasso.with(this).load("http://preview.quanjing.com/mf038/mf700-01790143.jpg")
                .into(img);
        ImageView imgSmall=(ImageView)findViewById(R.id.img_small);
        Picasso.with(this).load("http://preview.quanjing.com/mf038/mf700-01790143.jpg")
                .into(imgSmall);
        ImageView btnExit=(ImageView)findViewById(R.id.img_exit);
        btnExit.setOnClickListener(clickListener);
        infoFrame=(FrameLayout)findViewById(R.id.frame_info);
        Button btnSubmit=(Button)findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(clickListener);
        // initLists must run first, because loadSampleData calls getAdapter() on both lists and
        // would get null otherwise.
        initLists();
        loadSampleData();
    }

    private void initLists() {
        timeList=(RecyclerView)findViewById(R.id.vertical_listview_time);
        timeList.setNestedScrollingEnabled(false);
        timeList.setLayoutManager(new GridLayoutManager(this,2));
        // The shared listener is handed to each adapter, and the switch below handles clicks on
        // R.id.time.
        timeList.setAdapter(new TimeAdapter(timeItems,clickListener));
        peopleList=(RecyclerView)findViewById(R.id.vertical_listview_people);
        peopleList.setNestedScrollingEnabled(false);
        // Adds a divider between contact rows, drawn in the gray_back color.
        peopleList.addItemDecoration(new DividerItemDecoration(this,0,1,getResources().getColor(R.color.gray_back)));
        peopleList.setAdapter(new ContactAdapter(contacts,clickListener));
    }



    private void loadSampleData() {
        for(int i=0;i<6;i++) {
            CulturalBean bean=new CulturalBean();
            bean.setDateTime("2017-09-21 周四 19:30");
            timeItems.add(bean);
        }
        // Both lists are mutated in place, so the adapters must be notified after the items are
        // added.
        timeList.getAdapter().notifyDataSetChanged();

        for(int i=0;i<6;i++) {
            UserContactEntity bean=new UserContactEntity();
            bean.setNick("李明");
            bean.setAvatar("成人");
            bean.setMobile("13000000000");
            contacts.add(bean);
        }
        peopleList.getAdapter().notifyDataSetChanged();

    }
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.time:
                    // The info frame stays visible until the exit image is tapped.
                    infoFrame.setVisibility(View.VISIBLE);
                    break;
                case R.id.img_exit:
                    infoFrame.setVisibility(View.GONE);
                    break;
                case R.id.btn_submit:
                    // No extras are attached, unlike the seat screen, which passes orderid, ustr
                    // and seatsid.
                    Intent intent=new Intent(CulturalSignUpActivity.this,CulturalOrderActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };
}
