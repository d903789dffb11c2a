/*
 * Binds a person row: name with a review-status suffix, phone, and a checkbox whose clicks go to
 * the adapter's child-click listener. Three filters set from outside (status, age range, sex)
 * decide whether the row is drawn dark and clickable or grey and disabled. They take effect on the
 * next bind.
 */
package com.obnelia.cultural.services.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.ActivityDetailsEntity;
import com.obnelia.cultural.services.util.Logger;

import java.util.List;

/**
 * 人员适配器
 */
public class PersonalAdapter extends BaseQuickAdapter<ActivityDetailsEntity.PersonalListBean, BaseViewHolder> {
    /**
     * Only the value "1" filters: it disables rows whose status is not "1".
     */
    private String filterType;

    /**
     * Zero in both bounds turns the age filter off.
     */
    private int minAge = 0;
    private int maxAge = 0;
    /**
     * Zero turns the sex filter off; any other value must equal the row's sex parsed as an
     * integer.
     */
    private int sexFilter = 0;


    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setSex(int sexFilter) {
        this.sexFilter = sexFilter;
    }

    public PersonalAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ActivityDetailsEntity.PersonalListBean item) {
        String status = item.getStatus();
        // Statuses other than "0", "1" and "2" set no name text here.
        if ("0".equals(status)) {
            helper.setText(R.id.item_mails_name, item.getUsername() + "(审核中)");
        } else if ("1".equals(status)) {
            helper.setText(R.id.item_mails_name, item.getUsername() + "(已认证)");
        } else if ("2".equals(status)) {
            helper.setText(R.id.item_mails_name, item.getUsername() + "(未通过)");
        }

        helper.setText(R.id.item_mails_phone, item.getTel());
        helper.setChecked(R.id.item_mails_ck, item.isIschecked());
        helper.addOnClickListener(R.id.item_mails_ck);
        boolean b1 = true;
        boolean b2 = true;
        boolean b3 = true;

        if (("1".equals(filterType) && !"1".equals(item.getStatus()))) {
            b1 = false;
        }

        // Once either bound is nonzero, both bounds are checked and the age must parse as an
        // integer. With minAge 18 and maxAge 0, age 20 fails because 0 < 20.
        if ((minAge != 0 || maxAge != 0) && (minAge > Integer.valueOf(item.getAge()) || maxAge < Integer.valueOf(item.getAge()))) {
            b2 = false;
        }
        if (sexFilter != 0 && sexFilter != Integer.valueOf(item.getSex())) {
            b3 = false;
        }

        // A row is enabled only when all three filters pass.
        if (b1 && b2 && b3) {
            Logger.debug("================\u72b6\u6001\u663e\u793a\u6ca1\u67091111111111111111");
            int dark = 0xFF474455;
            helper.setTextColor(R.id.item_mails_name, dark);
            helper.setTextColor(R.id.item_mails_phone, dark);
            helper.getView(R.id.item_mails_ck).setClickable(true);
            helper.getView(R.id.item_mails_ck).setEnabled(true);
            helper.getView(R.id.item_mails_cl).setClickable(true);
        } else {
            Logger.debug("==============\u72b6\u6001\u663e\u793a\u6ca1\u670922222222222222");
            int gray = 0xFFCFCFCF;
            helper.setTextColor(R.id.item_mails_name, gray);
            helper.setTextColor(R.id.item_mails_phone, gray);
            helper.getView(R.id.item_mails_cl).setClickable(false);
            helper.getView(R.id.item_mails_ck).setClickable(false);
            helper.getView(R.id.item_mails_ck).setEnabled(false);
        }


    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }
}
