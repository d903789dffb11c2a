/*
 * Shows a full-screen transparent popup that pages through images listed in a SparseArray of URLs,
 * with a row of indicator dots, or shows an empty-state text when the array is empty. The
 * constructor inflates the layout and sets up the window, then calls initPager. initPager attaches
 * an ImagePagerAdapter and either builds the dots through initDots or shows the empty text. The
 * popup registers itself as the page-change listener, and onPageSelected moves the highlighted dot
 * through selectDot. dismissListener is passed to the adapter and, in the empty case, attached to
 * the empty text.
 */
package com.obnelia.cultural.services.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.adapter.ImagePagerAdapter;

public class ProductImagePopup extends PopupWindow implements ViewPager.OnPageChangeListener{

    /**
     * The constructor replaces this initializer with the caller's array. The reference is shared,
     * not copied.
     */
    private SparseArray<String> imageUrls = new SparseArray<>();
    public View contentView;
    public LinearLayout dotLayout;
    /**
     * One view per image, in page order. It stays null when there are no images, because initDots
     * then never runs.
     */
    public ImageView[] dots;
    private Context context;

    @SuppressLint("InflateParams")
    public ProductImagePopup(Context context, SparseArray<String> imageUrls) {
        super(context);

        this.imageUrls = imageUrls;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwind_product_img, null);

        dotLayout = (LinearLayout) contentView.findViewById(R.id.line_dot);

        // Hidden until initDots has added the dots, so an empty gallery shows no dot row.
        dotLayout.setVisibility(View.GONE);
        //设置弹出窗体的View
        this.setClippingEnabled(false);
        // With clipping turned off just before this, the popup window may extend past the screen
        // edges.
        this.setContentView(contentView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //拦截触摸事件, 弹出窗体不会因点击而消失
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                event.getAction();
                // Every touch on the content view is consumed, whatever its action or position.
                return true;
            }
        });

        // Runs after the window setup. dismissListener is already assigned here because field
        // initializers run before the constructor body.
        initPager();
    }

    public void initDots() {
        // The array size equals imageUrls.size(). Each call appends another set of dot views to
        // dotLayout.
        dots = new ImageView[imageUrls.size()];
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView image_dot = new ImageView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            image_dot.setLayoutParams(lp);
            // The first dot starts highlighted because the pager opens at page 0.
            if (i == 0) {
                image_dot.setImageResource(R.mipmap.lbccon);
            } else {
                image_dot.setImageResource(R.mipmap.lbcc);
            }
            // An 8-pixel left padding in raw pixels, not dp, spaces the dots apart.
            image_dot.setPadding(8, 0, 0, 0);
            dots[i] = image_dot;
            dotLayout.addView(image_dot);
        }
        dotLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Passed both to the adapter and to the empty text, so either one can close the popup.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public void initPager(){

        TextView textEmpty = (TextView) contentView.findViewById(R.id.text_empty);
        // The view with id vp_product_img must be a CustomViewPager, or this cast throws
        // ClassCastException.
        CustomViewPager vpProduct = (CustomViewPager) contentView.findViewById(R.id.vp_product_img);

        ImagePagerAdapter adapter = new ImagePagerAdapter(context, imageUrls, dismissListener);
        vpProduct.setAdapter(adapter);
        // The limit equals the image count, so the pager keeps every page alive instead of
        // recreating them while swiping.
        vpProduct.setOffscreenPageLimit(imageUrls.size());
        vpProduct.setPageMargin(0);
        vpProduct.addOnPageChangeListener(this);
        // Only the non-empty branch builds dots. In the empty branch dots stays null.
        if(imageUrls.size()>0) {
            vpProduct.setVisibility(View.VISIBLE);
            textEmpty.setVisibility(View.GONE);
            initDots();
        }else {
            textEmpty.setVisibility(View.VISIBLE);
            vpProduct.setVisibility(View.GONE);
            textEmpty.setOnClickListener(dismissListener);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Logs the new position at error level under the tag "position" on every page change.
        Log.e("position",""+position);
        selectDot(position);
    }

    /**
     * Resets every dot to the plain image, then highlights one. It needs initDots to have run and
     * position to be between 0 and dots.length - 1.
     */
    public void selectDot(int position) {
        for (int i=0; i<dots.length; i++){
            dots[i].setImageResource(R.mipmap.lbcc);
        }

        dots[position].setImageResource(R.mipmap.lbccon);
    }
}
