/*
 * Hosts the news detail screen, while NewsDetailsPresenter does most of the work and reads what it
 * needs through the NewsDetailsView methods: the comment list, the collect icon and the compressed
 * photo paths. initView wires the top bar: the share icon calls the presenter, and the star
 * toggles collecting only for a logged-in user, otherwise it opens LoginActivity. Results from the
 * photo picker (request 1) and from its preview (request 2) update the presenter's photo layout
 * and send the files through compressPhotos, whose callback fills selectedPhotos. Request 500
 * makes the presenter reload the comments.
 */
package com.obnelia.cultural.services.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.compress.CompressCallback;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.news.presenter.NewsDetailsPresenter;
import com.obnelia.cultural.services.util.ImageDirs;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.view.Topbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;

public class NewsDetailsActivity extends BaseActivity<NewsDetailsPresenter.NewsDetailsView, NewsDetailsPresenter> implements NewsDetailsPresenter.NewsDetailsView {

    /**
     * Paths of compressed images, appended by the compression callback as each file finishes.
     * Repeated picks add to it, and it is rebuilt when the preview screen returns a selection.
     * getSelectedPhotos hands out this live list.
     */
    private List<String> selectedPhotos = new ArrayList<>();

    @Override
    public List<String> getSelectedPhotos() {
        return selectedPhotos;
    }

    @Override
    protected void initView() {
        // The views come from the MVP view's holder by id, so the layout must contain topbar,
        // textView3 and news_details_rv.
        Topbar topbar = (Topbar) getMvpView().getViewHolder().getView(R.id.topbar);
        topbar.setSecondRightImageResource(R.mipmap.sc_star);
        topbar.setRightImageResource(R.mipmap.share_link);
        topbar.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailsActivity.this.getPresenter().share();
            }
        });
        topbar.setSecondRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is the "islogin" preference, with false as the default when it has
                // never been set.
                if (!SpHelper.getBoolean("islogin",false)) {
                    Intent intent = new Intent(NewsDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    NewsDetailsActivity.this.getPresenter().toggleCollect();
                }
            }
        });
        // throttleFirst passes the first tap and drops any tap within the next 500 ms, so a quick
        // double tap opens the comment popup or the login screen only once.
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewHolder().findView(R.id.textView3)).
                throttleFirst(500, TimeUnit.MILLISECONDS).
                subscribe(event -> {
                    if (SpHelper.getBoolean("islogin",false)) {
                        ((NewsDetailsPresenter) getPresenter()).showCommentPopup();
                    }else{
                        startActivity(new Intent(this,LoginActivity.class));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is handled only with RESULT_OK and appends to both the photo layout and
        // selectedPhotos; request 2 and request 500 are handled whatever the result code is.
        if (resultCode == RESULT_OK && requestCode == 1) {
            ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            getPresenter().getPhotoLayout().addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
            compressPhotos(photos);
        } else if (requestCode == 2) {
            ArrayList<String> previewPhotos = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            getPresenter().getPhotoLayout().setData(previewPhotos);
            // Emptied before compressing the preview selection, so the compressed paths match the
            // photos kept in the preview instead of piling onto earlier picks.
            selectedPhotos.clear();
            compressPhotos(previewPhotos);
        }else if (requestCode == 500){
            getPresenter().refreshComments();
        }
    }

    private void compressPhotos(List<String> photos) {
        // 压缩选中的图片，跳过gif
        Luban.Builder builder = Luban.with(this);
        builder.load(photos);
        builder.ignoreBy(100);
        builder.setTargetDir(ImageDirs.getImageDir());
        builder.filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // Null or empty paths are excluded, and the extension check ignores case, so both
                // "a.gif" and "A.GIF" are left out.
                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
            }
        });
        builder.setCompressListener(new CompressCallback() {
            @Override
            public void onFileReady(File file) {
                String filePath = file.getPath();
                // Each finished file adds its path; only the request 2 branch removes entries.
                selectedPhotos.add(filePath);
            }
        });
        builder.launch();
    }

    @Override
    public RecyclerView getCommentRecycler() {
        return (RecyclerView) getMvpView().getViewHolder().getView(R.id.news_details_rv);
    }

    @Override
    public ImageView getCollectIcon() {
        // The collect icon is the top bar's second right image, the same one given the star in
        // initView.
        return (ImageView) getMvpView().getViewHolder().getView(R.id.topbar_next_img_two);
    }

    @Override
    protected NewsDetailsPresenter createPresenter() {
        return new NewsDetailsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    protected NewsDetailsPresenter.NewsDetailsView getView() {
        // Returns itself, so the presenter talks to this activity as its view.
        return this;
    }
}
