/*
 * Lets the user pick interests from a fixed grid of twenty tags and sends the chosen ids to the
 * server, or leave without choosing. initData turns the parallel arrays hobbyIds and hobbyNames
 * into HobbyBean rows. collectSelected later reads each bean's flag by the same index to build a
 * comma-separated id string. On a success status, the running HomeActivity is finished and a new
 * one is started in its place.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obnelia.cultural.services.HomeActivity;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.adapter.HobbyAdapter;
import com.obnelia.cultural.services.bean.HobbyBean;
import com.obnelia.cultural.services.view.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HobbyActivity extends Activity {

    private TextView choiceView;
    private TextView skipView;

    private RecyclerView hobbyList;
    List<HobbyBean> hobbyBeans = new ArrayList<>();

    /**
     * Paired with hobbyNames by index, so both arrays must keep the same length and order.
     */
    private int[] hobbyIds = {1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20};
    private String[] hobbyNames = {"文艺演出","讲座","展览","电影","亲子活动","培训","读书",
            "科普","文化遗产","文物","非物质文化遗产","文化场馆／设施","在线讲堂","创新创业","科技",
            "志愿者","文艺团队","VR","文化活动","AR"};
    private String selectedIds = "";

    private DialogHelper dialog;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_choice:
                    collectSelected();
                    break;
                case R.id.text_skip:
                    finish();
                    break;
            }
        }
    };

    /**
     * Beans are added in array order; collectSelected relies on bean i matching hobbyIds[i].
     */
    private void initData() {
        for (int i=0; i<hobbyIds.length; i++) {
            HobbyBean bean = new HobbyBean();
            bean.setId("" + hobbyIds[i]);
            bean.setName(hobbyNames[i]);
            hobbyBeans.add(bean);
        }
        hobbyList.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobby);

        choiceView = (TextView) findViewById(R.id.text_choice);
        choiceView.setOnClickListener(clickListener);
        skipView = (TextView) findViewById(R.id.text_skip);
        skipView.setOnClickListener(clickListener);

        hobbyList = (RecyclerView) findViewById(R.id.list);
        hobbyList.setLayoutManager(new GridLayoutManager(this, 3));
        hobbyList.setAdapter(new HobbyAdapter(hobbyBeans));

        dialog = new DialogHelper(this);
        // Runs after the adapter is set, because initData notifies the adapter of hobbyList.
        initData();
    }

    private void collectSelected() {
        // Reset on each tap so that repeated submits do not pile up ids.
        selectedIds = "";
        for (int i=0; i < hobbyBeans.size(); i++) {
            if (hobbyBeans.get(i).getFlag()) {
                // Leaves a trailing comma: selecting the first and third tags gives "1,3,".
                selectedIds += hobbyIds[i] + ",";
            }
        }

        submitHobbies();
    }

    /**
     * 提交爱好标签
     */
    private void submitHobbies() {
        // With nothing selected it behaves like skip: the screen closes and no request is sent.
        if (TextUtils.isEmpty(selectedIds)) {
            finish();
            return;
        }
        // Drops the trailing comma, so "1,3," is sent as "1,3".
        selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Regist/getHobby?param=" + selectedIds);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                parseResult(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(),"网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    public void parseResult(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String status = jsonObject.optString("status");
            // Status "-1" shows the server message and keeps the screen open; any status other
            // than "-1" or "1" does nothing.
            if ("-1".equals(status)) {
                dialog.showHintDialog("", jsonObject.optString("msg"));
            } else if ("1".equals(status)) {
                // Finishes the running home screen, starts a fresh one, then closes this screen.
                HomeActivity.getInstance().finish();
                Intent intent = new Intent(HobbyActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }

        } catch (JSONException e) {
            Toast.makeText(x.app(),e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
