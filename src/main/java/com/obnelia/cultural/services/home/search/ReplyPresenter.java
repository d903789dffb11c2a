/*
 * Posts a reply to a course comment. attachView reads the reply type, course id and parent comment
 * id from the launching Intent's extras. submitReply checks the typed text and sends it to
 * course/course/saveReply. A "success" result closes the screen, while any other result or an
 * error only shows a toast.
 */
package com.obnelia.cultural.services.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.obnelia.cultural.services.bean.ReplyCommentEntity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.util.ToastUtil;

import java.util.HashMap;

public class ReplyPresenter extends BasePresenter2<ReplyPresenter.ReplyView> {

    /**
     * Filled from the extras in attachView. courseId and commentId start empty but take whatever
     * the bundle returns, null for a missing key. replyType stays null when there are no extras.
     */
    private String replyType, courseId = "", commentId = "";

    public void submitReply() {
        String content = getMvpView().getContentEditText().getText().toString().trim();

        // Trimmed text must be non-empty and at least five characters long; "  abcd " trims to
        // four characters and is rejected.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.createAndShow("回复不能为空");
            return;
        }

        if (content.length() < 5) {
            ToastUtil.createAndShow("回复最低不能低于五个字");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        // pid carries the parent comment id; status is always sent as "1".
        map.put("status", "1");
        map.put("pid", commentId);
        map.put("courseId", courseId);
        map.put("type", replyType);

        new RetrofitManager().createService(ApiService.class)
                .postReplyComment("course/course/saveReply", map)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<ReplyCommentEntity>() {
                    @Override
                    public void onSuccess(ReplyCommentEntity replyCommentEntity) {
                        // Only a result equal to "success" counts. Anything else gets the same
                        // server-error toast as a failed request.
                        if ("success".equals(replyCommentEntity.getResult())) {
                            ToastUtil.createAndShow("回复成功");
                            getMvpActivity().finish();

                        } else {
                            ToastUtil.createAndShow("服务器异常");

                        }
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtil.createAndShow("服务器异常");
                    }
                });

        // Logged as soon as the request is subscribed, before any response arrives.
        Logger.debug("==============点击事件出发");
    }

    @Override
    public void attachView(MVPActivity mvpActivity, ReplyView mvpView) {
        super.attachView(mvpActivity, mvpView);

        Intent intent = getMvpActivity().getIntent();
        Bundle bundle=intent.getExtras();

        if (bundle !=null){
            replyType = bundle.getString("type");
            courseId = bundle.getString("courseId");
            commentId = bundle.getString("commentId");
        }

        Logger.debug("============="+replyType+"==========="+commentId+"========="+commentId);

    }

    public interface ReplyView extends MvpView {
        EditText getContentEditText();
    }
}
