/*
 * Binds event records to list rows that show an image, name, date range, title, ticket counts,
 * cost, a status badge and comma-separated type labels. The badge text comes from the Issign code.
 * It can then be overridden by a grey "full" badge (code "1" with zero votes left) and again by a
 * grey "ended" badge from DateUtils, so the last matching rule wins. A tap on a row opens a
 * payment web page for code "6" and the detail activity for any other code. The Context used for
 * inflating, image loading and starting activities is captured in onCreateViewHolder.
 */
package com.obnelia.cultural.services.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.activitys.CulturalInfoActivity;
import com.obnelia.cultural.services.bean.CulturalBean;
import com.obnelia.cultural.services.play.H5PayDemoActivity;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.util.SpHelper;

import java.util.List;

/**
 * 列表展示
 */

public class CulturalListAdapter extends RecyclerView.Adapter<CulturalListAdapter.CulturalViewHolder> {

    /**
     * Held by reference; each binding and click reads the element at its position from this list.
     */
    private final List<CulturalBean> items;

    private Context mContext;

    public CulturalListAdapter(List<CulturalBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final CulturalViewHolder holder, final int position) {
        holder.item = items.get(position);
        holder.nameText.setText(items.get(position).getName());
        // The image path is appended directly to baseUrl.
        RequestCreator load = Picasso.with(mContext).load(UrlConfig.baseUrl + items.get(position).getImg());
        load.centerCrop();
        load.fit();
        load.into(holder.image);
        // The start and end dates are joined with the "至" separator text, giving "start 至 end".
        holder.timeText.setText(items.get(position).getDate() + " 至 " + items.get(position).getEndDate());
        // Both operands of the non-short-circuit & are evaluated. A null title makes isEmpty true,
        // and "null".equals(null) is false, so no exception is thrown. An empty title or the
        // literal text "null" clears the field so a recycled row shows no old title.
        if ((!TextUtils.isEmpty(items.get(position).getTitle())) & (!("null").equals(items.get(position).getTitle()))) {
            holder.addressText.setText(items.get(position).getTitle());
        } else {
            holder.addressText.setText("");
        }
        // The remaining and total ticket counts get their label text here; they stay visible only
        // for code "1" (see below).
        holder.integralText.setText("余票:" + items.get(position).getVotes());
        holder.totalText.setText("总票:" + items.get(position).getTotalVotes());
        holder.costText.setText(items.get(position).getCost());

        //根据报名方式显示费用和状态
        if(("1").equals(items.get(position).getIssign())){  //在线
            // Codes "1" to "4" and "6" each get their own badge text on the same orange
            // background. Only "6" adds the "元" suffix to the cost. Any other code keeps the cost
            // text set just above.
            holder.costText.setText(items.get(position).getCost());
            holder.statusText.setText("在线报名");
            holder.statusText.setBackgroundColor(0xFFFD936F);
        }else if(("2").equals(items.get(position).getIssign())){ //直接前往
            holder.costText.setText(items.get(position).getCost());
            holder.statusText.setText("直接前往");
            holder.statusText.setBackgroundColor(0xFFFD936F);
        }else if(("3").equals(items.get(position).getIssign())){ //线下
            holder.costText.setText(items.get(position).getCost());
            holder.statusText.setText("线下报名");
            holder.statusText.setBackgroundColor(0xFFFD936F);
        }else if(("4").equals(items.get(position).getIssign())){ //外部购票
            holder.costText.setText(items.get(position).getCost());
            holder.statusText.setText("外部购票");
            holder.statusText.setBackgroundColor(0xFFFD936F);
        }else if(("6").equals(items.get(position).getIssign())){ //在线购票
            holder.costText.setText(items.get(position).getCost() + "元");
            holder.statusText.setText("在线购票");
            holder.statusText.setBackgroundColor(0xFFFD936F);
        }

        //Issign等于1且余票数为0
        if("1".equals(items.get(position).getIssign()) && items.get(position).getVotes() == 0){
            // Overrides the code-"1" badge when no tickets remain; for example, 0 left out of 50
            // gives the grey full label.
            holder.statusText.setText("报名已满");
            holder.statusText.setBackgroundColor(Color.LTGRAY);
        }

        // When compareWithNow returns -1, the badge becomes the grey ended label. This runs last,
        // so it overrides any earlier badge, including the full one.
        if(-1 == DateUtils.compareWithNow(items.get(position).getEndDate())){
            holder.statusText.setText("活动结束");
            holder.statusText.setBackgroundColor(Color.LTGRAY);
        }

        // The remaining and total ticket counts are shown only for code "1" and hidden (GONE) for
        // every other code.
        if("1".equals(items.get(position).getIssign())){
            holder.totalText.setVisibility(View.VISIBLE);
            holder.integralText.setVisibility(View.VISIBLE);
        }else{
            holder.totalText.setVisibility(View.GONE);
            holder.integralText.setVisibility(View.GONE);
        }

        //详细资讯
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                // Code "6" opens the payment web page. Its URL is built from UrlConfig.server(...)
                // plus a path containing the content id, and it is passed in a Bundle merged by
                // putExtras. Title and thumbnail also go along as extras.
                if(("6").equals(items.get(position).getIssign())){
                    Intent intent = new Intent(mContext, H5PayDemoActivity.class);
                    Bundle bundle = new Bundle();
                    String user_id = SpHelper.getString3("userid", "0");
                    String url = UrlConfig.server("http://www.culture-portal.example/") + "home/touch/ActivityPay/getDetails/type/2/contentid/" + items.get(position).getId() + "/ptype/2";
                    bundle.putString("url", url);
                    intent.putExtra("type", "1");
                    intent.putExtra("contentid", items.get(position).getId());
                    intent.putExtra("title", items.get(position).getTitle());
                    intent.putExtra("thumb", items.get(position).getImg());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else {
                    // Every other code opens the detail screen with only the id.
                    Intent intent = new Intent(mContext, CulturalInfoActivity.class);
                    intent.putExtra("id", items.get(position).getId());
                    mContext.startActivity(intent);
                }
            }
        });

        //添加标签
        holder.labelContainer.removeAllViews();
        // The container is emptied first so recycled rows lose their old labels. A null or empty
        // typeName adds none.
        if (items.get(position).getTypeName() == null || TextUtils.isEmpty(items.get(position).getTypeName())) {

        } else {
            //获得发布的标签
            String labelString = items.get(position).getTypeName();
            // For example, "music,dance" gives two labels. Java's split drops trailing empty
            // parts, but "a,,b" still yields an empty middle label.
            String[] labels = labelString.split(",");
            for (int i = 0; i < labels.length; i++) {
                // Inflated with a null parent, so layout params from the XML root are not applied.
                // addView then gives the label the container's default params.
                TextView labelText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.list_add_label_view, null);

                String t = labels[i];
                labelText.setText(t);

                holder.labelContainer.addView(labelText);

            }
        }
    }

    @Override
    public CulturalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This Context is used later by onBindViewHolder and by the click listeners.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_cultural_listview, parent, false);
        return new CulturalViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The child views are looked up once per inflated row; item is reassigned on each bind.
     */
    public class CulturalViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final ImageView image;
        public final TextView nameText;
        public final TextView timeText;
        public final TextView addressText;
        public final TextView integralText;
        public final TextView costText;
        public final TextView statusText;
        public final LinearLayout labelContainer;
        public CulturalBean item;
        public final TextView totalText;

        public CulturalViewHolder(View view) {
            super(view);
            rootView = view;
            image = (ImageView) view.findViewById(R.id.img);
            nameText = (TextView) view.findViewById(R.id.text_name);
            timeText = (TextView) view.findViewById(R.id.text_time);
            addressText = (TextView) view.findViewById(R.id.text_address);
            integralText = (TextView) view.findViewById(R.id.text_integral);
            costText = (TextView) view.findViewById(R.id.text_cost);
            statusText = (TextView) view.findViewById(R.id.text_status);
            labelContainer = (LinearLayout) view.findViewById(R.id.line_list_add);
            totalText = (TextView) view.findViewById(R.id.text_total);

        }
    }

}
