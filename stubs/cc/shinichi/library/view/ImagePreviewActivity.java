// Stand-in for BigImageViewer (cc.shinichi.library.view.ImagePreviewActivity), written from the app's
// callers: a black full-screen ViewPager of the given images (Glide, falling back to the second URL when
// the first fails), a page counter, a close icon and an optional download button.
package cc.shinichi.library.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Image preview screen (declare it in the manifest). */
public class ImagePreviewActivity extends Activity {

    public static final String EXTRA_URLS = "preview_urls";
    public static final String EXTRA_FALLBACK_URLS = "preview_fallback_urls";
    public static final String EXTRA_INDEX = "preview_index";
    public static final String EXTRA_SHOW_DOWN = "preview_show_down";
    public static final String EXTRA_FOLDER = "preview_folder";
    public static final String EXTRA_CLOSE_ICON = "preview_close_icon";
    public static final String EXTRA_DOWN_ICON = "preview_down_icon";

    private ArrayList<String> urls;
    private ArrayList<String> fallbacks;
    private ViewPager pager;
    private TextView counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        fallbacks = getIntent().getStringArrayListExtra(EXTRA_FALLBACK_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (16 * density);
        int iconSize = (int) (40 * density);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new Pages());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCounter(position);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams counterLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        counterLp.topMargin = margin;
        root.addView(counter, counterLp);

        ImageView close = new ImageView(this);
        int closeIcon = getIntent().getIntExtra(EXTRA_CLOSE_ICON, 0);
        close.setImageResource(closeIcon != 0 ? closeIcon : android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.BOTTOM | Gravity.START);
        closeLp.leftMargin = closeLp.bottomMargin = margin;
        root.addView(close, closeLp);

        if (getIntent().getBooleanExtra(EXTRA_SHOW_DOWN, false)) {
            ImageView down = new ImageView(this);
            int downIcon = getIntent().getIntExtra(EXTRA_DOWN_ICON, 0);
            down.setImageResource(downIcon != 0 ? downIcon : android.R.drawable.stat_sys_download_done);
            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    download(pager.getCurrentItem());
                }
            });
            FrameLayout.LayoutParams downLp = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.BOTTOM | Gravity.END);
            downLp.rightMargin = downLp.bottomMargin = margin;
            root.addView(down, downLp);
        }
        setContentView(root);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        if (index >= 0 && index < urls.size()) {
            pager.setCurrentItem(index, false);
        }
        showCounter(pager.getCurrentItem());
    }

    private void showCounter(int position) {
        counter.setText(urls.size() > 1 ? (position + 1) + "/" + urls.size() : "");
    }

    private String fallback(int position) {
        return fallbacks != null && position < fallbacks.size() ? fallbacks.get(position) : null;
    }

    /** Saves the image into Pictures/&lt;folder&gt; (or the app's pictures folder) in the background. */
    private void download(final int position) {
        if (position >= urls.size()) {
            return;
        }
        final Context app = getApplicationContext();
        final String url = urls.get(position);
        final String folder = getIntent().getStringExtra(EXTRA_FOLDER);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    File cached = Glide.with(app).asFile().load(url).submit().get();
                    File base = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (base == null) {
                        base = app.getFilesDir();
                    }
                    File dir = folder == null || folder.length() == 0 ? base : new File(base, folder);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File target = new File(dir, System.currentTimeMillis() + ".jpg");
                    InputStream in = new FileInputStream(cached);
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    message = "已保存到 " + target.getAbsolutePath();
                } catch (Exception e) {
                    message = "保存失败";
                }
                final String text = message;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /** One ImageView page per image. */
    private class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A plain ImageView gives no pinch zoom, unlike BigImageViewer's preview, whose pages
            // can be zoomed.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            RequestBuilder<Drawable> request = Glide.with(ImagePreviewActivity.this).load(urls.get(position));
            String fallback = fallback(position);
            if (fallback != null) {
                request = request.error(Glide.with(ImagePreviewActivity.this).load(fallback));
            }
            request.into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
