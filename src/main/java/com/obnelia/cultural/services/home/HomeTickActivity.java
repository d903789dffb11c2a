/*
 * Hosts the ticket screen's tab radio group under a topbar whose right menu icon calls the
 * presenter's showPopup on each tap. getTicketTabGroup and getAnchorView expose the
 * home_ticket_tab group and the topbar's right icon view to TicketTabPresenter. The activity
 * creates that presenter in createPresenter and serves as its view through getView, and its layout
 * comes from activity_home_tick.
 */
package com.obnelia.cultural.services.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.home.search.TicketTabPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.view.Topbar;

public class HomeTickActivity extends BaseActivity<TicketTabPresenter.TicketTabView, TicketTabPresenter> implements TicketTabPresenter.TicketTabView {
    @Override
    public RadioGroup getTicketTabGroup() {
        return (RadioGroup) getMvpView().getViewFinder().findView(R.id.home_ticket_tab);
    }

    @Override
    public ImageView getAnchorView() {
        return (ImageView) getMvpView().getViewFinder().findView(R.id.topbar_next_img);
    }

    @Override
    protected void initView() {
        Topbar topbar = (Topbar) getMvpView().getViewFinder().findView(R.id.topbar);
        topbar.setRightImageResource(R.mipmap.top_menu);
        topbar.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().showPopup();
            }
        });
    }

    @Override
    protected TicketTabPresenter createPresenter() {
        return new TicketTabPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_tick;
    }

    @Override
    protected TicketTabPresenter.TicketTabView getView() {
        return this;
    }
}
