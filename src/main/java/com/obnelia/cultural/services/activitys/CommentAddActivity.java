/*
 * Lets the user write a course comment with an optional star rating and up to four images, then
 * submits it. Tapping an image slot records the slot in selectCode and opens a bottom popup; the
 * album or camera choice starts an activity for result, and onActivityResult stores the file path
 * in imagePaths, previews it, and reveals the next slot. On submit, text is checked, then each
 * chosen image is uploaded on its own. Each upload success appends the returned id to imgIds. When
 * the success count reaches the image count, postComment sends the text, rating and ids; with no
 * images it posts at once. The isSubmit flag blocks a second submission while one is in flight.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.view.BottomPhonePopup;
import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.LoadingController;
import com.obnelia.cultural.services.view.RoundedCornerTransformation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommentAddActivity extends Activity {

    /**
     * Four image slots, tapped in order. Slot n maps to imagePaths[n-1], and filling slots 1 to 3
     * makes the next slot visible.
     */
    private ImageView imageView1,imageView2,imageView3,imageView4;
    private EditText commentInput;
    private BottomPhonePopup pickerPopup;
    /**
     * Path of the last picked or captured image. For the camera, takePhoto sets it before
     * launching, and onActivityResult reads it back, because the camera writes to that file rather
     * than returning it.
     */
    private String imagePath ="";
    /**
     * Which slot (1 to 4) the next picked or captured image fills. A slot click sets it before the
     * popup opens.
     */
    private int selectCode = 1;
    /**
     * An empty string means the slot is unfilled. submit counts and uploads only the non-empty
     * entries.
     */
    private String[] imagePaths ={"","","",""};
    private DialogHelper resultDialog;
    /**
     * imgCount is how many images this submit uploads, and uploadCount is how many upload
     * callbacks have succeeded. postComment fires when they become equal; for example, with two
     * images it fires after the second success.
     */
    private int imgCount = 0,uploadCount = 0;
    /**
     * Comma-separated uploaded image ids with a trailing comma. For example, ids 7 and 9 give
     * "7,9,".
     */
    private String imgIds = "";
    private LoadingController progressDialog;
    private RatingBar ratingBar;
    /**
     * Filled from the "courseId" and "type" extras and sent unchanged with the comment. Without
     * extras, parId stays "" and type stays null.
     */
    private String parId = "",type;
    /**
     * Set from the "hideImg" extra. When true, the rating row is hidden and starNum is left out of
     * the request.
     */
    private boolean isRemove = false;
    /**
     * Blocks a second submission while one is in flight. postComment's callbacks and a failed
     * upload clear it.
     */
    private  boolean isSubmit = false;

    /**
     * Acts only on RESULT_OK, so a cancelled pick or capture leaves every slot unchanged. It
     * dispatches on the three request codes from UrlConfig.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(requestCode + ":", resultCode + "");
        if (resultCode == RESULT_OK) {
            if (requestCode == UrlConfig.requestCodePick) {
                // 选取图片
                Uri uri = data.getData();
                if (uri != null) {
                    // The upload later needs a file path, not a content URI, so the DATA column is
                    // queried. It falls back to uri.getPath() when the query returns null, the
                    // cursor is empty, or the column is absent.
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        imagePath = cursor.moveToFirst() && dataColumn >= 0 ? cursor.getString(dataColumn) : uri.getPath(); // 图片文件路径
                        cursor.close();
                    } else {
                        imagePath = uri.getPath();
                    }
                    // Maps selectCode to its slot and array index and reveals the following slot.
                    // Slot 4 has no following slot to reveal.
                    ImageView imgView = null;
                    if(selectCode ==1){
                        imgView = imageView1;
                        imagePaths[0] = imagePath;
                        imageView2.setVisibility(View.VISIBLE);
                    }else if(selectCode ==2){
                        imgView = imageView2;
                        imagePaths[1] = imagePath;
                        imageView3.setVisibility(View.VISIBLE);
                    }else if(selectCode ==3){
                        imgView = imageView3;
                        imagePaths[2] = imagePath;
                        imageView4.setVisibility(View.VISIBLE);
                    }else if(selectCode ==4){
                        imagePaths[3] = imagePath;
                        imgView = imageView4 ;
                    }
                    // The preview loads from the URI rather than the path. fit() defers loading
                    // until the view is measured, so centerCrop scales to the slot size before the
                    // rounded corners are applied.
                    if (imgView != null) {
                        RequestCreator creator = Picasso.with(this).load(uri);
                        creator.centerCrop();
                        creator.fit();
                        creator.transform(new RoundedCornerTransformation(this));
                        creator.into(imgView);
                    }
                }
            } else if (requestCode == UrlConfig.requestCodeCapture) {
                // 拍摄图片
                File temp = new File(this.imagePath);
                // The result intent is not read here; the image comes from the imagePath file
                // named in takePhoto. On API 24 and above, a file URI cannot be shared, so it uses
                // the same FileProvider authority that takePhoto used.
                Uri uri = null;
                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(this, "com.obnelia.cultural.services.fileprovider", temp);
                } else {
                    uri = Uri.fromFile(temp);
                }
                if (uri != null) {
                    // Same slot mapping and preview steps as the album branch.
                    ImageView imgView = null;
                    if(selectCode ==1){
                        imgView = imageView1;
                        imagePaths[0] = imagePath;
                        imageView2.setVisibility(View.VISIBLE);
                    }else if(selectCode ==2){
                        imgView = imageView2;
                        imagePaths[1] = imagePath;
                        imageView3.setVisibility(View.VISIBLE);
                    }else if(selectCode ==3){
                        imgView = imageView3;
                        imagePaths[2] = imagePath;
                        imageView4.setVisibility(View.VISIBLE);
                    }else if(selectCode ==4){
                        imagePaths[3] = imagePath;
                        imgView = imageView4 ;
                    }
                    if (imgView != null) {
                        RequestCreator creator = Picasso.with(this).load(uri);
                        creator.centerCrop();
                        creator.fit();
                        creator.transform(new RoundedCornerTransformation(this));
                        creator.into(imgView);
                    }
                }
            } else if (requestCode == UrlConfig.requestCodeCrop) {
                // 截图
                File temp = new File(this.imagePath);
                if (this.imagePath != null && temp.exists()) {
                    // the cropped image is not used
                }
            }
        }
    }

    /**
     * One listener serves both the activity views and the popup's buttons, because the popup is
     * built with it. The album and camera cases dismiss the popup after launching the picker.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_album:
                    // 相册
                    pickFromAlbum();
                    pickerPopup.dismiss();
                    break;
                case R.id.take_phone:
                    // 拍照
                    takePhoto();
                    pickerPopup.dismiss();
                    break;
                case R.id.btn_cancel:
                    // 取消
                    pickerPopup.dismiss();
                    break;
                case R.id.title_back:
                    finish();
                    break;
                case R.id.img_add1:
                    // showAtLocation only takes the window token from its parent view, so every
                    // slot passes img_add1 and the popup still appears at the screen bottom. The
                    // keyboard is hidden so it does not cover the popup.
                    pickerPopup.showAtLocation((View) findViewById(R.id.img_add1), Gravity.BOTTOM, 0, 0);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    selectCode = 1;
                     break;
                case R.id.img_add2:
                    pickerPopup.showAtLocation((View) findViewById(R.id.img_add1), Gravity.BOTTOM, 0, 0);
                    InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm2.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    selectCode = 2;
                    break;
                case R.id.img_add3:
                    pickerPopup.showAtLocation((View) findViewById(R.id.img_add1), Gravity.BOTTOM, 0, 0);
                    InputMethodManager imm3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm3.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    selectCode = 3;
                    break;
                case R.id.img_add4:
                    pickerPopup.showAtLocation((View) findViewById(R.id.img_add1), Gravity.BOTTOM, 0, 0);
                    InputMethodManager imm4 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm4.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    selectCode = 4;
                    break;
                case R.id.text_submit:
                    submit();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_add);
       // Extras are optional. Without them, every field keeps its default value.
       Bundle bundle = getIntent().getExtras();
       if (bundle !=null){
           parId = bundle.getString("courseId");
           type = bundle.getString("type");
           isRemove = bundle.getBoolean("hideImg");
       }
        ImageView back = (ImageView)findViewById(R.id.title_back);
        back.setOnClickListener(clickListener);
        //不显示评分
        LinearLayout layoutLevel =(LinearLayout)findViewById(R.id.line_start);
        if(isRemove)
        layoutLevel.setVisibility(View.GONE);
        TextView txtSubmit = (TextView)findViewById(R.id.text_submit);
        txtSubmit.setOnClickListener(clickListener);
        imageView1 = (ImageView)findViewById(R.id.img_add1);
        imageView1.setOnClickListener(clickListener);
        // Only the first slot is shown here. onActivityResult reveals slots 2 to 4 as each earlier
        // slot is filled.
        imageView1.setVisibility(View.VISIBLE);
        imageView2 = (ImageView)findViewById(R.id.img_add2);
        imageView2.setOnClickListener(clickListener);
        imageView3 = (ImageView)findViewById(R.id.img_add3);
        imageView3.setOnClickListener(clickListener);
        imageView4 = (ImageView)findViewById(R.id.img_add4);
        imageView4.setOnClickListener(clickListener);
        commentInput = (EditText)findViewById(R.id.edit_comment_info);
        // The popup receives clickListener, so its btn_album, take_phone and btn_cancel clicks
        // arrive in the same switch.
        pickerPopup = new BottomPhonePopup(this, clickListener);
        resultDialog = new DialogHelper(this);
        ratingBar =(RatingBar)findViewById(R.id.ratingBar);

        progressDialog = new LoadingController(this);
    }
    /**
     * Rejects blank text or text over 200 characters after trimming. For example, "  hi  " counts
     * as 2. These checks run before the isSubmit guard, so the error still shows during an
     * in-flight submit.
     */
    private void submit(){
        String content = commentInput.getText().toString();
        if(content.trim().equals("")){
            commentInput.setError("评论内容不能为空！");
            return;
        }else if(content.trim().length()>200){
            commentInput.setError("回复内容已超过200字！");
            return;
        }
        if(isSubmit)    return;
        isSubmit=true;
        commentInput.setError(null);

        // Reset on every attempt because the upload callbacks append to imgIds. Without this, a
        // retry after a failed upload would carry ids from the earlier attempt.
        imgCount = 0;
        imgIds = "";
        // The total is counted before any upload starts, so the uploadCount check in the callbacks
        // compares against the full number.
        for(int im = 0;im<imagePaths.length;im++){
            if(!imagePaths[im].isEmpty()){
                imgCount ++;
            }
        }
        if(imgCount ==0){
            Log.i("TAG","==============11111111111");
            postComment();
        }else{
            Log.i("TAG","==============222222222");
            // Starts one request per filled slot, all at once. The last success to arrive triggers
            // postComment.
            uploadCount = 0;
            for(int i = 0;i<imagePaths.length;i++){
                if(!imagePaths[i].isEmpty())
                    uploadImage(imagePaths[i]);
            }
        }
    }
    /**
     * Sends the comment as a top-level entry with pid "0", where the reply screen sends the parent
     * comment's id instead. The session token goes in a JSESSIONID cookie header.
     */
    private void postComment(){
        MyApplication.getToken();
        SpHelper.getString3("jessionid","");
        RequestParams params = new RequestParams(UrlConfig.saveCommentUrl);
        params.addParameter("content",commentInput.getText().toString());
        params.addParameter("status","1");
        params.addParameter("pid","0");
        params.addParameter("courseId",parId);
        params.addParameter("type",type);
        // The rating is truncated to an int, so 3.5 stars is sent as 3.
        int starNum = (int)ratingBar.getRating();
        if(!isRemove)
        params.addParameter("starNum",starNum);
        // imgIds is empty when no image was uploaded, and then the parameter is left out.
        if(!imgIds.isEmpty())
            params.addParameter("comment_image_ids",imgIds);
        params.addHeader("Cookie","JSESSIONID="+MyApplication.getToken());
        progressDialog.showLoading("数据提交中.....");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("TAG","评论返回============="+result);
                // On success, showSubmitResult may finish the activity. The flag is then cleared
                // so a failed save can be resent.
                showSubmitResult(result);
                isSubmit=false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
                isSubmit=false;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Runs after success and error alike, so the loading indicator is always dismissed.
            @Override
            public void onFinished() {
                progressDialog.dismissLoading();
            }
        });
    }
    /**
     * 拍照
     */
    protected void takePhoto() {
        // 从相机选择
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {

            // Requires mounted external storage and creates the media directory if needed. The
            // file is named by the current millisecond. EXTRA_OUTPUT makes the camera write to
            // that file, which is why onActivityResult reads imagePath. On API 24 and above, the
            // FileProvider URI plus the read-grant flag lets the camera app open it.
            Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String phototype = UrlConfig.mediaDir;
            File file = new File(phototype);
            if (!file.exists()) {
                file.mkdirs();
            }
            // 使用系统当前时间作为照片的名称
            imagePath = UrlConfig.mediaDir + System.currentTimeMillis() + ".jpg";
            File temp = new File(imagePath);
            Uri originalUri;
            if (Build.VERSION.SDK_INT >= 24) {
                originalUri = FileProvider.getUriForFile(this, "com.obnelia.cultural.services.fileprovider", temp);
                getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                originalUri = Uri.fromFile(temp);
            }
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, originalUri);
            startActivityForResult(getImageByCamera, UrlConfig.requestCodeCapture);

        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相册选取图片
     */
    // 请求相册
    protected void pickFromAlbum() {
        // The picker is limited to images. Its result URI is resolved to a path in
        // onActivityResult.
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setType("image/*");
        startActivityForResult(albumIntent, UrlConfig.requestCodePick);
    }

    /**
     * 处理提交结果
     */
    public void showSubmitResult(String result){
        // The "result" value is compared as an Object, so a missing key or non-string value takes
        // the failure branch. On success, the activity finishes right after the hint dialog is
        // shown.
        try {
            JSONObject jsonObject = new JSONObject(result);
            Object res = jsonObject.opt("result");
            if("success".equals(res)){
                resultDialog.showHintDialog("1","评论成功！");
                finish();
            }else{
                resultDialog.showHintDialog("","请登录后评论！");
            }
        } catch (JSONException e) {
            // A body that is not JSON is shown as a toast, and the activity stays open.
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
    /**
     * 上传单张图片
     */
    private void uploadImage(String savePath) {

       // For uploads, the session id goes in the URL as a ";jsessionid=" path parameter rather
       // than a cookie header.
       String jsessionid = "jsessionid=" + MyApplication.getToken();
        RequestParams params = new RequestParams(UrlConfig.uploadCommentImageUrl + ";"+jsessionid);
        // A multipart body carrying the image under the "file" field.
        params.setMultipart(true);
        File file = new File(savePath);
        params.addBodyParameter("file",file);
        progressDialog.showLoading("数据提交中.....");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("TAG","==============带图片提交返回"+result);
                // The counter is advanced before parsing, so a response that is not JSON still
                // counts toward the total and the comment is still posted.
                uploadCount++;
                try {
                    JSONObject object = new JSONObject(result);
                    String path = object.optString("id");
                    imgIds += path+",";
                } catch (JSONException e) {
                    Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // An upload that hits onError never increments the counter. For example, with 3
                // images where 2 succeed, uploadCount stops at 2 and no comment is sent. isSubmit
                // is cleared then, so the user can submit again and submit resets the counters.
                if(uploadCount ==imgCount){
                    postComment();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
                isSubmit=false;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                progressDialog.dismissLoading();
            }
        });

    }

}
