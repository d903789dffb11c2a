package com.obnelia.cultural.services.mine.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.MineVolunTeerBean;
import com.obnelia.cultural.services.util.DateUtils;

import java.util.List;

public class VolunteerListAdapter extends BaseQuickAdapter<MineVolunTeerBean.DataBean, BaseViewHolder> {

    public VolunteerListAdapter(int layoutResId, List<MineVolunTeerBean.DataBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineVolunTeerBean.DataBean item) {
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(mContext).load(UrlConfig.baseUrl + item.getRecruitPicture());
        drawableRequestBuilder.apply(MyApplication.getRecruitImageOptions());
        drawableRequestBuilder.into((ImageView) helper.getView(R.id.image));
        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.starttime, "开始时间:" + DateUtils.formatDate(item.getStartDate(), true));
        // Both dates pass true to formatDate here, while MineVolunteerAdapter passes false for the
        // end.
        helper.setText(R.id.endtime, "结束时间:" + DateUtils.formatDate(item.getEndDate(), true));
        helper.setText(R.id.num, "计划招募人数:" + item.getPersonNum());
        // startDate 开始时间
        //endDate 结束时间
        //serveTimeStart 服务开始时间
        //serveTimeEnd 服务结束时间
        long now = DateUtils.currentTime();
        // Registration is checked first, so it wins where it overlaps the service window. When now
        // equals endDate, the row still shows registering. If no branch matches, for example
        // exactly at serveTimeEnd after registration has closed, the status text is cleared.
        if(item.getEndDate() >= now && item.getStartDate()<now){
            //报名中
            helper.setText(R.id.status, " 报名中");
        }else if(item.getServeTimeStart() < now && item.getServeTimeEnd() > now){
            //进行中
            helper.setText(R.id.status, " 进行中");
        }else if(item.getServeTimeEnd() < now){
            //已结束
            helper.setText(R.id.status, "已结束");
        }else{
            helper.setText(R.id.status, "");
        }
    }
}
