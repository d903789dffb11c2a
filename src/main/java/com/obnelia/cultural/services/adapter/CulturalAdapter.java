/*
 * Fills list rows for activity records through BaseQuickAdapter's convert callback: title, date
 * range, venue, optional price, ticket count, a rounded thumbnail loaded with Glide, a sign-up
 * mode badge and a row of category tags. The badge is set in layers: the issign switch picks its
 * text and colour, then a fully-booked check and an ended-date check may overwrite it, so the last
 * matching rule wins. Category ids in the record's comma-separated type field become display names
 * through the categories table, which loadCategories rebuilds on every lookup.
 */
package com.obnelia.cultural.services.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.CulturalEntity;
import com.obnelia.cultural.services.bean.CulturelistEntity;
import com.obnelia.cultural.services.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CulturalAdapter extends BaseQuickAdapter<CulturelistEntity.ResultDTO.RecordsDTO, BaseViewHolder> {

    /**
     * Id and name pairs filled by loadCategories and read only by toTypeNames.
     */
    private List<CulturalEntity> categories = new ArrayList<>();

    public CulturalAdapter(int layoutResId, List<CulturelistEntity.ResultDTO.RecordsDTO> data) {
        super(layoutResId, data);
    }

    /**
     * Clears the list before adding, so the repeated calls made by toTypeNames for each bound row
     * keep exactly sixteen entries instead of growing.
     */
    public void loadCategories() {
        categories.clear();
        categories.add(new CulturalEntity("0","全部"));
        categories.add(new CulturalEntity("1","演出"));
        categories.add(new CulturalEntity("2","讲座"));
        categories.add(new CulturalEntity("3","展览"));
        categories.add(new CulturalEntity("4","比赛"));
        categories.add(new CulturalEntity("5","亲子"));
        categories.add(new CulturalEntity("6","读书"));
        categories.add(new CulturalEntity("7","影视"));
        categories.add(new CulturalEntity("8","书画"));
        categories.add(new CulturalEntity("9", "舞蹈"));
        categories.add(new CulturalEntity("10", "声乐"));
        categories.add(new CulturalEntity("11", "文遗"));
        categories.add(new CulturalEntity("12", "培训"));
        categories.add(new CulturalEntity("13", "科普"));
        categories.add(new CulturalEntity("14", "国民教育"));
        categories.add(new CulturalEntity("15", "其他"));
    }

    @Override
    protected void convert(BaseViewHolder helper, CulturelistEntity.ResultDTO.RecordsDTO item) {

        helper.setText(R.id.cultural_tv_title, item.getTitle());
        helper.setText(R.id.cultural_tv_time, item.getDate() + " 至 " + item.getEndDate());
        helper.setText(R.id.cultural_tv_address, item.getRoomname());
        // TextUtils.isEmpty treats null as empty. Both branches set visibility because a recycled
        // row may still have the price view hidden or shown from an earlier item.
        if(!TextUtils.isEmpty(item.getCost())) {
            helper.getView(R.id.cultural_price).setVisibility(View.VISIBLE);
            helper.setText(R.id.cultural_price, item.getCost());
        } else {
            helper.getView(R.id.cultural_price).setVisibility(View.GONE);
        }

        // issign must be non-null here and in the switch below, since equals and switch are called
        // on it directly. Modes "2" and "3" hide the count and spare-ticket views.
        if (item.getIssign().equals("2") || item.getIssign().equals("3")) {
            helper.setVisible(R.id.cultural_tv_count, false);
            helper.setVisible(R.id.cultural_tv_spareticket, false);
        } else {
            helper.setVisible(R.id.cultural_tv_count, true);
            helper.setVisible(R.id.cultural_tv_spareticket, true);
            helper.setText(R.id.cultural_tv_count, "总票: " + item.getAllVotes());
        }

        // The thumbnail path is appended to UrlConfig.baseUrl, and rounding comes from the shared
        // options in MyApplication.
        RequestBuilder<Drawable> builder = Glide.with(mContext).load(UrlConfig.baseUrl + item.getThumb());
        builder.apply(MyApplication.getRoundedOptions());
        builder.into((ImageView) helper.getView(R.id.cultural_iv));

        // Ids "1", "2", "3", "4" and "6" set the badge text and colour; any other value leaves the
        // badge as it was.
        switch (item.getIssign()) {
            case "1":
                helper.setText(R.id.cultural_status, "在线报名");
                helper.getView(R.id.cultural_status).setBackgroundColor(0xFFFD936F);
                break;
            case "2":
                helper.setText(R.id.cultural_status, "直接前往");
                helper.getView(R.id.cultural_status).setBackgroundColor(0xFFFD936F);
                break;
            case "3":
                helper.setText(R.id.cultural_status, "线下报名");
                helper.getView(R.id.cultural_status).setBackgroundColor(0xFFFD936F);
                break;
            case "4":
                helper.setText(R.id.cultural_status, "外部购票");
                helper.getView(R.id.cultural_status).setBackgroundColor(0xFFFD936F);
                break;
            case "6":
                helper.setText(R.id.cultural_status, "在线购票");
                helper.getView(R.id.cultural_status).setBackgroundColor(0xFFFD936F);
                break;
        }

        // Stores "0" back into the record when votes are missing, so the equals call in the next
        // check cannot hit null.
        if(item.getVotes() == null || TextUtils.isEmpty(String.valueOf(item.getVotes()))) {
            item.setVotes("0");
        }
        // An online sign-up with zero votes left is relabelled as full on a grey background,
        // overriding the switch.
        if("1".equals(item.getIssign()) && item.getVotes().equals("0")) {
            helper.setText(R.id.cultural_status, "报名已满");
            helper.getView(R.id.cultural_status).setBackgroundColor(0xFFCCCCCC);
        }


        // A result of -1 from DateUtils.compareWithNow for the end date marks the activity as
        // ended. This check runs last, so it overrides both the mode badge and the full label.
        if (-1 == DateUtils.compareWithNow(item.getEndDate())) {
            helper.setText(R.id.cultural_status, "活动结束");
            helper.getView(R.id.cultural_status).setBackgroundColor(0xFFCCCCCC);
        }

        LinearLayout lineLayout = helper.getView(R.id.line_add);
        //标签
        lineLayout.removeAllViews();

        if (item.getType() != null && !TextUtils.isEmpty(item.getType())) {
            String labels = toTypeNames(item.getType());
            // For example, type "2,5" is turned into two names joined by a comma, split back into
            // two strings, and each one becomes an inflated label view.
            String[] rangeTemp = labels.split(",");
            for (int i = 0; i < rangeTemp.length; i++) {
                // Inflated with no parent, so the label takes the default layout params that
                // LinearLayout.addView supplies.
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.list_add_label_view, null);
                view.setText(rangeTemp[i]);
                lineLayout.addView(view);
            }
        }
    }

    /**
     * Matches ids in the order they appear in type; each one is compared against every category.
     * Unknown ids are skipped and repeated ids repeat their name, so "2,99,5" gives the names for
     * 2 and 5 joined by a comma.
     */
    private String toTypeNames(String type) {
        loadCategories();
        String typeName = "";
        String[] typeTemp = type.split(",");
        for (int i = 0; i < typeTemp.length; i++) {
            for (int j = 0; j < categories.size(); j++) {
                if (typeTemp[i].equals(categories.get(j).getKeyid())) {
                    if (TextUtils.isEmpty(typeName)) {
                        typeName = categories.get(j).getTypename();
                    } else {
                        typeName = typeName + "," + categories.get(j).getTypename();
                    }
                }
            }

        }
        return typeName;
    }

}
