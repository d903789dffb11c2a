/*
 * Feeds a ViewPager with image pages built from a SparseArray of URLs. Each page inflates
 * image_viewpager_layout, shares the single click listener, and loads its URL with Picasso, or a
 * blank drawable when the entry is null, empty or the text "null". instantiateItem adds each page
 * to the container and destroyItem removes it. The page view itself is the key object that
 * isViewFromObject compares.
 */
package com.obnelia.cultural.services.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.obnelia.cultural.services.R;

public class ImagePagerAdapter extends PagerAdapter {

    Context context = null;
    private SparseArray<String> images = null;
    private View.OnClickListener clickListener;

    public ImagePagerAdapter(Context context, SparseArray<String> images, View.OnClickListener clickListener) {
        this.context = context;
        this.images = images;
        this.clickListener = clickListener;
    }

    /**
     * 显示的view的数量
     */
    @Override
    public int getCount() {
        // Pages are looked up with images.get(position), which reads by key, so the keys must run
        // from 0 to size minus 1 for each page to find its URL.
        return images.size();
    }

    /**
     * 切换时销毁前面的view
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    /**
     * 切换时生成后面的view
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.image_viewpager_layout, null);
        itemView.setOnClickListener(clickListener);
        ImageView iv = (ImageView) itemView.findViewById(R.id.iv);
        // A missing key gives null from SparseArray.get, so it falls through to the blank image as
        // well.
        if (images.get(position) != null && !images.get(position).isEmpty() && !"null".equals(images.get(position))) {
            RequestCreator builder = Picasso.with(context).load(images.get(position));
            builder.centerCrop();
            builder.fit();
            builder.into(iv);

        } else {
            RequestCreator builder = Picasso.with(context).load(R.drawable.blank);
            builder.centerCrop();
            builder.fit();
            builder.into(iv);
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

}
