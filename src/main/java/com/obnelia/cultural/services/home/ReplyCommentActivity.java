/*
 * Screen for writing a reply: it serves as its own ReplyView, shows the input field through
 * getContentEditText and sends taps on the top bar's right action to the presenter's submitReply.
 */
package com.obnelia.cultural.services.home;

import android.view.View;
import android.widget.EditText;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.home.search.ReplyPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.view.Topbar;

public class ReplyCommentActivity extends BaseActivity<ReplyPresenter.ReplyView, ReplyPresenter> implements ReplyPresenter.ReplyView {
    @Override
    protected void initView() {
        Topbar topbar = getView().getViewFinder().find(R.id.topbar);
        // Sets the text of the top bar's right action; taps on it go to the listener below.
        topbar.setRightText("发布");
        topbar.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap calls submitReply again, with no throttling here.
                getPresenter().submitReply();
            }
        });


    }

    @Override
    public EditText getContentEditText() {
        return getView().getViewFinder().find(R.id.replycpmment_context);
    }

    @Override
    protected ReplyPresenter createPresenter() {
        return new ReplyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reply_comment;
    }

    @Override
    protected ReplyPresenter.ReplyView getView() {
        return this;
    }
}
