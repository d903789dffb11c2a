/*
 * Presenter that fills the HuiMin list with fixed sample entries and shows them. loadData builds
 * the entries, wraps them in a CitizenAdapter with a load animation and attaches it to the
 * RecyclerView the view supplies.
 */
package com.obnelia.cultural.services.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.HuiMinEntity;
import com.obnelia.cultural.services.home.adapter.CitizenAdapter;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

public class HuiMinPresenter extends Presenter<HuiMinPresenter.HuiMinView> {
    /**
     * Kept across calls, so each loadData appends to the same list rather than replacing it.
     */
    private List<HuiMinEntity> huiMinList=new ArrayList<>();

    public  void loadData(){
        // Adds 10 identical sample entries per call; a second call leaves 20 entries in the list.
        for (int i = 0; i <10; i++) {
            HuiMinEntity huiMinEntity=new HuiMinEntity("标题111111111","2018-10-12","海淀区文化街","100","30","70/12");
            huiMinList.add(huiMinEntity);
        }
        BaseQuickAdapter<HuiMinEntity, com.chad.library.adapter.base.BaseViewHolder> adapter = new CitizenAdapter(R.layout.item_huimin, huiMinList);
        adapter.openLoadAnimation();
        // With false the load animation plays every time a row appears, not only the first time.
        adapter.isFirstOnly(false);
        // Needs a view already attached, since getView() supplies the RecyclerView.
        getView().getHuiMinRecycler().setLayoutManager(new LinearLayoutManager(getActivity()));
        getView().getHuiMinRecycler().setAdapter(adapter);
    }

    @Override
    public void attach(MVPActivity activity, HuiMinView view) {
        super.attach(activity, view);


    }

    public interface HuiMinView extends MvpView {
        RecyclerView getHuiMinRecycler();
    }
}
