/*
 * Shows one gallery as a swipeable pager of images with a page counter, comment entry points and a
 * like toggle. onCreate only reads the gallery id and starts loadDetails. parseDetails stores the
 * title, counts, like status and image URLs in fields, then calls initViews, which renders those
 * fields. Views and listeners therefore exist only after a successful response with at least one
 * image. The like button posts to the server and, when the server reports status "1", flips the
 * local like state and count without reloading.
 */
package com.obnelia.cultural.services.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.adapter.PhotoPagerAdapter;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.PhotoViewPager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GalleryInfoActivity extends AppCompatActivity {

    private TextView titleCountView;
    private TextView commentCountView;
    private TextView zanCountView;
    private EditText commentEdit;
    private ImageView commentImg;
    private ImageView zanImg;

    private PhotoViewPager photoViewPager;
    /**
     * Set from the "id" extra; every request and both comment screens use it.
     */
    private String galleryId = "";

    /**
     * Absolute image URLs built in parseDetails and handed to the pager adapter.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private String title = "";
    private int commentNum = 0;
    private int zanNum = 0;
    /**
     * Like state as sent by the server. "1" means liked; any other value counts as not liked,
     * including the empty string that optString returns for a missing key.
     */
    private String zanStatus;
    private DialogHelper dialog;

    private void bindListeners() {
        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: position 0 of 5 images with the title "Park" shows "1 /
                // 5 Park".
                titleCountView.setText(String.format("%d / %d %s", position+1, imageUrls.size(), title));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // initViews makes commentEdit non-focusable, so a tap reaches this listener instead of
        // starting text entry.
        commentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored phone number counts as not logged in, so the user is sent to the
                // login screen instead of the comment form.
                if (TextUtils.isEmpty(MyApplication.getPhone())) {
                    Intent intent = new Intent(GalleryInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GalleryInfoActivity.this, CommentAddActivity.class);
                    // The same id goes under the key "courseId" for the add screen but under "id"
                    // for the list screen below.
                    intent.putExtra("courseId", galleryId);
                    intent.putExtra("type", "10");
                    intent.putExtra("hideImg", true);
                    startActivity(intent);
                }
            }
        });
        commentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GalleryInfoActivity.this, CommentListActivity.class);
                intent.putExtra("id", galleryId);
                intent.putExtra("type", "10");
                startActivity(intent);
            }
        });
        zanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickZan();
            }
        });
    }
    
    /**
     * Must run only after parseDetails has filled the title, counts, zanStatus and imageUrls,
     * since it renders them once. bindListeners is called last because it uses photoViewPager and
     * commentEdit, which are assigned here.
     */
    private void initViews() {
        dialog = new DialogHelper(this);

        commentCountView = (TextView) findViewById(R.id.text_pl_num);
        commentCountView.setText(String.valueOf(commentNum));
        zanCountView = (TextView) findViewById(R.id.text_zan_num);
        zanCountView.setText(String.valueOf(zanNum));
        titleCountView = (TextView) findViewById(R.id.text_title);
        commentImg = (ImageView) findViewById(R.id.img_pl);
        zanImg = (ImageView) findViewById(R.id.img_zan);
        // Picks the liked or unliked icon from the loaded status; clickZan swaps between the same
        // two images.
        if ("1".equals(zanStatus)) {
            zanImg.setImageResource(R.mipmap.laud1);
        } else {
            zanImg.setImageResource(R.mipmap.tjzs_dz);
        }
        // The pager starts on the first image, so the counter is set for position 0 here, before
        // any page change fires.
        titleCountView.setText(String.format("%d / %d %s", 1, imageUrls.size(), title));
    
        photoViewPager = (PhotoViewPager) findViewById(R.id.viewPager);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(imageUrls);
        photoViewPager.setAdapter(adapter);
        
        commentEdit = (EditText) findViewById(R.id.edit_comment);
        commentEdit.setFocusable(false);

        bindListeners();
    }
    
    /**
     * 请求图集详情数据
     */
    private void loadDetails() {
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Gallery/getDetails/cid/" + galleryId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.debug("精彩图集详情====" + result);
                parseDetails(result);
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

    private void clickZan() {
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Collect/clickZan");
        params.addBodyParameter("id", galleryId, "multipart/form-data");
        if ("1".equals(zanStatus)) {
            params.addBodyParameter("action", "cl", "multipart/form-data");  //如果已经赞过，再次点击取消赞
        } else {
            params.addBodyParameter("action", "ck", "multipart/form-data");
        }
        params.addBodyParameter("type", "3", "multipart/form-data");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String msg = jsonObject.optString("msg");
                    jsonObject.optString("collect_num");

                    // Only a status of "1" changes local state. The icon, zanStatus and zanNum
                    // flip together, so the next click sends the opposite action; for example,
                    // liked with 12 likes becomes unliked with 11. Any other status shows the
                    // server message and leaves the state as it was.
                    if (status.equals("1")) {
                        if ("1".equals(zanStatus)) {
                            zanImg.setImageResource(R.mipmap.tjzs_dz);
                            zanStatus = "0";
                            zanNum--;
                        } else {
                            zanImg.setImageResource(R.mipmap.laud1);
                            zanStatus = "1";
                            zanNum++;
                        }
                        zanCountView.setText(String.valueOf(zanNum));
                    } else {
                        dialog.showHintDialog("", msg);
                    }
                } catch (JSONException e) {
                    Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_info);
        
        // With no extras, galleryId keeps its empty default and the detail request is still made.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            galleryId = bundle.getString("id");
        }
        loadDetails();
    }

    public void finish(View view) {
        finish();
    }

    /**
     * Called from the request callback. When imglist is missing or empty, the fields are still set
     * but initViews never runs, so no views are filled and none of the click handling from
     * bindListeners is attached.
     */
    public void parseDetails(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            title = jsonObject.optString("title");
            commentNum = jsonObject.optInt("comment_num");
            zanNum = jsonObject.optInt("zan_num");
            zanStatus = jsonObject.optString("zanStatus");
            
            JSONArray list = jsonObject.optJSONArray("imglist");
            if (list != null && list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject jsonObj = list.optJSONObject(i);
                    String filepath = jsonObj.optString("filepath");
                    // filepath is relative: "a/b.jpg" becomes baseUrl + "uploadfile/a/b.jpg".
                    String url = UrlConfig.baseUrl + "uploadfile/" + filepath;
                    imageUrls.add(url);
                }
                
                initViews();
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(),e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
