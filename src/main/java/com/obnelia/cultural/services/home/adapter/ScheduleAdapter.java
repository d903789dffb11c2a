/*
 * Binds a session row for selection: mode 1 shows the session name, and any other mode shows the
 * date, DateUtils.formatDay of the date and the start time run together. The background marks full
 * or past sessions, checked sessions and the rest, and one more pass highlights a bookable
 * session.
 */
package com.obnelia.cultural.services.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.ActivityDetailsEntity;
import com.obnelia.cultural.services.util.DateUtils;

import java.util.List;

/**
 * 场次适配器
 */
public class ScheduleAdapter extends BaseQuickAdapter<ActivityDetailsEntity.ScreenignsListBean, BaseViewHolder> {
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Starts at -1 and is raised once, never reset here, so only the first bound row that passes
     * the highlight check gets it during the adapter's life.
     */
    private int highlightCount = -1;

    public ScheduleAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityDetailsEntity.ScreenignsListBean item) {
        String date = item.getDate();
        String startTime = item.getStart_time();
        String dayOfYear = DateUtils.formatDay(date);

        if (mode == 1) {
            helper.setText(R.id.item_field_tv, item.getName());
        } else {
            helper.setText(R.id.item_field_tv, date + dayOfYear + startTime);
        }


        // A session counts as unavailable when votes is "0" or its date and start time give a
        // negative difference from now. A difference of exactly zero counts as neither past here
        // nor future below.
        if ("0".equals(item.getVotes()) || DateUtils.diffFromNow(date + " " + startTime) < 0) {
            //已满或已过期
            helper.getView(R.id.item_field_tv).setBackgroundResource(R.mipmap.cultural_sign_time_text_3);
        } else if (item.isIschecked()) {
            //选中
            helper.getView(R.id.item_field_tv).setBackgroundResource(R.mipmap.cultural_sign_time_text_2);
        } else {
            helper.getView(R.id.item_field_tv).setBackgroundResource(R.mipmap.cultural_sign_time_text_1);
        }


        // Overrides the background chosen above, even for an unchecked row.
        if (!"0".equals(item.getVotes()) && DateUtils.diffFromNow(date + " " + startTime) > 0 && highlightCount < 0) {
            highlightCount++;
            // 当前选中
            helper.getView(R.id.item_field_tv).setBackgroundResource(R.mipmap.cultural_sign_time_text_2);
        }
    }
}
