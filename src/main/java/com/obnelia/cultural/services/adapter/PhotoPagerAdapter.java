/*
 * Pages through a list of photo URLs in a ViewPager. Each page is a new zoomable PhotoView that
 * Picasso fills from its URL, scaled to fit inside the view. Pages are added in instantiateItem
 * and removed in destroyItem.
 */
package com.obnelia.cultural.services.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    private ArrayList<String> urls = new ArrayList<>();

    public PhotoPagerAdapter(ArrayList<String> imgUrls) {
        // 此处用来模拟数据...
        String[] url = {
                "http://images.example/uploadfile/2017/0816/20170816044816453.jpg",
                "http://images.example/uploadfile/2017/0816/20170816044816233.jpg",
                "http://images.example/uploadfile/2017/0816/20170816044816580.jpg"
        };
        // Keeps a reference to the caller's list, so the pager shows later changes to it only
        // after notifyDataSetChanged.
        urls = imgUrls;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new PhotoView is built for every page and discarded when destroyItem removes it.
        PhotoView photoView = new PhotoView(container.getContext());
        Picasso.with(container.getContext()).load(urls.get(position)).into(photoView);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        container.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the PhotoView itself.
        return object == view;
    }
}
