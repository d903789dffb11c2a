/*
 * Message-notice list screen acting as the view for MessageNoticePresenter. It supplies only its
 * layout, a new presenter and itself as the view, and initView adds nothing, so any list behaviour
 * lives outside this class.
 */
package com.obnelia.cultural.services.mine;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.MessageNoticePresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

public class MineMessageActivity extends BaseActivity<MessageNoticePresenter.MessageNoticeView, MessageNoticePresenter> implements MessageNoticePresenter.MessageNoticeView {

    @Override
    protected void initView() {

    }

    @Override
    protected MessageNoticePresenter createPresenter() {
        return new MessageNoticePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_message_notice_list;
    }

    @Override
    protected MessageNoticePresenter.MessageNoticeView getView() {
        return this;
    }
}
