/*
 * Switches a ticket screen between HuiMinFragment and DiscountFragment, driven by a RadioGroup,
 * and can show a filter dialog under an anchor image. attachView registers the checked-change
 * listener before checking the starting button, so that first check already swaps in a fragment.
 * An Intent extra "from" equal to "2" starts on the discount tab, and any other value starts on
 * the other tab. switchFragment hides every fragment in the activity's manager, adds the target if
 * it is not yet added, then shows it.
 */
package com.obnelia.cultural.services.home.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.home.DiscountFragment;
import com.obnelia.cultural.services.home.HuiMinFragment;
import com.obnelia.cultural.services.home.adapter.StringAdapter;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.view.CenterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示汇民和折扣门票视图切换的Presenter
 */

public class TicketTabPresenter extends BasePresenter2<TicketTabPresenter.TicketTabView> {
    /**
     * Holds the checked radio button id, not an index. Starting at 0 lets the first real check
     * through, since resource ids are not 0.
     */
    private int selectedIndex = 0;
    private CenterDialog popup;//创建筛选弹出框

    public void showPopup() {
        View popView = LayoutInflater.from(getMvpActivity()).inflate(R.layout.pop_huimin, null);

        //初始化筛选列表
        setupPopupList(popView);

        //创建对话框
        int screenWidth = getMvpActivity().getResources().getDisplayMetrics().widthPixels;
        CenterDialog.CenterDialogBuilder builder = new CenterDialog.CenterDialogBuilder(getMvpActivity());
        builder.setView(popView);
        builder.setFocusable(true);
        builder.setBackgroundAlpha(0.5f);
        // Width is 80% of the screen width: a 720 px screen gives 576 px.
        builder.setSize((int) (0.8 * screenWidth), -1);
        popup = builder.create();

        popup.showAsDropDown(getMvpView().getAnchorView(), 0, 10);
    }

    /**
     * 设置筛选数据
     */
    private void setupPopupList(View popView) {
        RecyclerView rv = (RecyclerView) popView.findViewById(R.id.pop_item_rv);

        List<String> mList = new ArrayList<>();
        // Fills the list with eight numbered labels, 0 to 7; no click handler is attached to them.
        for (int i = 0; i < 8; i++) {
            mList.add("筛选条件" + i);
        }
        //初始化列表
        RecyclerView.Adapter adapter = new StringAdapter(R.layout.item_pop_huimin, mList);
        rv.setLayoutManager(new LinearLayoutManager(getMvpActivity()));
        rv.setAdapter(adapter);
    }

    @Override
    public void attachView(MVPActivity mvpActivity, TicketTabView mvpView) {
        super.attachView(mvpActivity, mvpView);
        String doType = getMvpActivity().getIntent().getStringExtra("from");

        getMvpView().getTicketTabGroup().setOnCheckedChangeListener((radioGroup, id) -> {
            // A repeat of the current id returns early, leaving the shown fragment as it is.
            if (id == selectedIndex) return;
            selectedIndex = id;

            getMvpView().getTicketTabGroup().setVisibility(View.VISIBLE);

            // Ids other than the two buttons update selectedIndex but switch nothing.
            switch (id) {
                case R.id.home_ticke_rb_hm:
                    switchFragment(HuiMinFragment.class, null);
                    break;
                case R.id.home_ticke_rb_zk:
                    switchFragment(DiscountFragment.class, null);
                    break;
            }
        });

        if ("2".equals(doType)) {//折扣门票
            getMvpView().getTicketTabGroup().check(R.id.home_ticke_rb_zk);
        } else {
            getMvpView().getTicketTabGroup().check(R.id.home_ticke_rb_hm);
        }
    }

    /**
     * 切换fragment
     */
    public void switchFragment(Class clazz, Bundle bundle) {
        FragmentManager fm = getMvpActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Every fragment the manager holds is hidden in the same transaction, so only the target
        // is visible after commit.
        if (fm.getFragments()!=null){
            for (Fragment f:fm.getFragments()){
                if (null != f)
                    transaction.hide(f);
            }
        }

        // The class name serves as the tag in both the lookup and the add, so an instance added
        // once can be found again under that tag.
        Fragment toFragment = getMvpActivity().findOrCreateFragment(clazz.getName(), bundle, clazz.getName());
        if (!toFragment.isAdded()) {
            transaction.add(R.id.home_ticket_fl, toFragment, clazz.getName());
        }
        transaction.show(toFragment);
        transaction.commit();
    }

    public interface TicketTabView extends MvpView {

        RadioGroup getTicketTabGroup();

        ImageView getAnchorView();
    }
}
