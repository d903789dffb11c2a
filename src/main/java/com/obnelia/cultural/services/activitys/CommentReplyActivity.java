/*
 * Posts a reply to an existing comment by reusing the comment-add layout, retitled and with the
 * rating row hidden. submit checks the text and the isSubmit flag, then postReply sends it with
 * the parent comment's id as pid. showReplyResult reads the server's "result" field and shows a
 * success or login hint dialog.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.view.BottomPhonePopup;
import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.LoadingController;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommentReplyActivity extends Activity {

    private EditText replyInput;
    private BottomPhonePopup pickerPopup;
    private DialogHelper resultDialog;
    private LoadingController progressDialog;
    /**
     * Filled from the "type", "courseId" and "commentId" extras. commentId is the comment being
     * replied to.
     */
    private String commentId ="", type,courseId="";

    private boolean isSubmit = false;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.btn_cancel:
                    // 取消
                    pickerPopup.dismiss();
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
        // Shares the comment-add layout. The image slots are never wired here, and the rating row
        // is hidden below.
        setContentView(R.layout.activity_comment_add);
        Bundle bundle = getIntent().getExtras();
        if (bundle !=null){
           type = bundle.getString("type");
            courseId = bundle.getString("courseId");
            commentId = bundle.getString("commentId");
        }
        TextView title = (TextView)findViewById(R.id.title);
        title.setText("评论回复");
        ImageView back = (ImageView)findViewById(R.id.title_back);
        back.setOnClickListener(clickListener);
        //不显示评分
        LinearLayout layoutLevel =(LinearLayout)findViewById(R.id.line_start);
        layoutLevel.setVisibility(View.GONE);
        TextView txtSubmit = (TextView)findViewById(R.id.text_submit);
        txtSubmit.setOnClickListener(clickListener);

        replyInput = (EditText)findViewById(R.id.edit_comment_info);
        resultDialog = new DialogHelper(this);
        progressDialog = new LoadingController(this);

    }

    /**
     * Same 200-character trimmed limit as the comment screen. The error is cleared before the
     * in-flight check, so a repeated tap while a reply is sending shows nothing.
     */
    private void submit(){
        String content = replyInput.getText().toString();
        if(content.trim().equals("")){
            replyInput.setError("回复内容不能为空！");
            return;
        }else if(content.trim().length()>200){
            replyInput.setError("回复内容已超过200字！");
            return;
        }
        replyInput.setError(null);
        if(isSubmit) return;
        isSubmit = true;
       postReply();
    }
    private void postReply(){
        RequestParams params = new RequestParams(UrlConfig.saveReplyUrl);
        params.addParameter("content",replyInput.getText().toString());
        params.addParameter("status","1");
        // pid links the reply to its parent comment, where the comment screen sends "0".
        params.addParameter("pid",commentId);
        params.addParameter("courseId",courseId);
        params.addParameter("type",type);
        params.addHeader("Cookie","JSESSIONID="+ MyApplication.getToken());
        progressDialog.showLoading("数据提交中.....");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The flag is cleared after the result dialog is shown. Unlike the comment screen,
                // success does not finish the activity.
                showReplyResult(result);
                isSubmit = false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                isSubmit = false;
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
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
    /**
     * 处理回复结果
     */
    public void showReplyResult(String result){
        try {
            JSONObject jsonObject = new JSONObject(result);
            Object res = jsonObject.opt("result");

            // A missing or non-string "result" takes the login-hint branch, the same as any value
            // other than "success".
            if("success".equals(res)){
                resultDialog.showHintDialog("1","回复成功！");
            }else{
                resultDialog.showHintDialog("","请登录后回复！");
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

}
