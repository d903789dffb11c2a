/*
 * Binds the user's volunteer sign-ups into rows with a recruitment picture, name and service time
 * range. The review status then decides whether the row shows a status label or the bototm area
 * with sign-in and sign-out buttons. Buttons are registered through addOnClickListener, so taps
 * reach the adapter's item-child click listener, which tells them apart by view id.
 */
package com.obnelia.cultural.services.mine.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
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

public class MineVolunteerAdapter extends BaseQuickAdapter<MineVolunTeerBean.DataBean, BaseViewHolder> {
    public MineVolunteerAdapter(int layoutResId, List<MineVolunTeerBean.DataBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineVolunTeerBean.DataBean item) {
        // The picture URL is baseUrl directly followed by recruitPicture, loaded with the recruit
        // image options from MyApplication.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(mContext).load(UrlConfig.baseUrl + item.getRecruitPicture());
        drawableRequestBuilder.apply(MyApplication.getRecruitImageOptions());
        drawableRequestBuilder.into((ImageView) helper.getView(R.id.image));
        helper.setText(R.id.title, item.getName());
        // Start and end pass different flags (true, then false) to DateUtils.formatDate.
        helper.setText(R.id.starttime, "开始时间:" + DateUtils.formatDate(item.getServeTimeStart(), true));
        helper.setText(R.id.endtime, "结束时间:" + DateUtils.formatDate(item.getServeTimeEnd(), false));
        //status = 1 未审核  status = 2 审核通过 status = 3 未通过审核
        if (item.getStatus() == 1 || item.getStatus() ==3) {
            helper.getView(R.id.bototm).setVisibility(View.GONE);
            helper.getView(R.id.status).setVisibility(View.VISIBLE);
            String status ="";
            if(item.getStatus() == 1){
                status = "未审核";
            }else{
                status = "未通过审核";
            }
            helper.setText(R.id.status, status);
            return;
        }
        if (item.getStatus() == 2) {
            helper.getView(R.id.status).setVisibility(View.GONE);
            helper.getView(R.id.bototm).setVisibility(View.VISIBLE);
            // For status 2 with no StartDate2, only singin is passed to addOnClickListener/setVisible, singout is hidden,
            // and the method returns.
            if (TextUtils.isEmpty(item.getStartDate2())) {
                helper.addOnClickListener(R.id.singin);
                helper.setVisible(R.id.singin, true);
                helper.getView(R.id.singout).setVisibility(View.GONE);
                return;
            } else {
                // When StartDate2 is present the row shows only singout; its text becomes the
                // signed-out label if EndDate2 is also present, and otherwise keeps whatever it
                // held before.
                if (!TextUtils.isEmpty(item.getStartDate2())) {
                    helper.getView(R.id.singin).setVisibility(View.GONE);
                    helper.setVisible(R.id.singout, true);
                }
                if (!TextUtils.isEmpty(item.getEndDate2()))
                    helper.setText(R.id.singout, "已签退");
            }
        }
        // This is reached for status 2 with StartDate2 set, and for any status other than 1, 2 or
        // 3, in which case no visibility is changed.
        helper.addOnClickListener(R.id.singout);
    }
}
