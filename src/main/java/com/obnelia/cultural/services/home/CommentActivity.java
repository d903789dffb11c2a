/*
 * Lets the user write a comment, attach photos and publish it. The topbar's "发布" action calls the
 * presenter's submit, which can read the text through getCommentEditText and the compressed image
 * paths through getPhotoPaths. Picker and preview results come back in onActivityResult. There
 * they update the nine-grid photo layout and go to compressPhotos, whose Luban callback adds each
 * finished file's path to photoPaths.
 */
package com.obnelia.cultural.services.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.compress.CompressCallback;
import com.obnelia.cultural.services.home.search.CommentPresenter;
import com.obnelia.cultural.services.util.ImageDirs;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.view.Topbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;

public class CommentActivity extends BaseActivity<CommentPresenter.CommentView, CommentPresenter> implements CommentPresenter.CommentView {
    //压缩后的图片路径
    private List<String> photoPaths = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so a reader sees only the compressions that have
     * finished so far.
     */
    @Override
    public List<String> getPhotoPaths() {
        return photoPaths;
    }

    @Override
    public EditText getCommentEditText() {
        return (EditText) getMvpView().getViewFinder().findView(R.id.comment_ed_text);
    }

    @Override
    protected void initView() {
        Topbar topbar = (Topbar) getMvpView().getViewFinder().findView(R.id.topbar);
        topbar.setRightText("发布");
        topbar.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().submit();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected CommentPresenter.CommentView getView() {
        return this;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 appends the picked photos to the grid and compresses only those new ones,
        // so earlier entries in photoPaths stay.
        if (RESULT_OK == resultCode && 1 == requestCode) {
            ArrayList<String> withStrings = BGAPhotoPickerActivity.getSelectedPhotos(data);
            getMvpView().getPhotoLayout().addMoreData(withStrings);
            ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            compressPhotos(photos);
        } else if (2 == requestCode) {
            // Request code 2 replaces the grid with the preview's selection. photoPaths is
            // therefore cleared, and every photo still in the grid is compressed again so the list
            // matches what is shown.
            getMvpView().getPhotoLayout().setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            photoPaths.clear();
            compressPhotos(getMvpView().getPhotoLayout().getData());
        }
    }

    private void compressPhotos(List<String> photos) {
        Luban.Builder builder = Luban.with(this);
        builder.load(photos);
        // ignoreBy(100) makes Luban skip compression for images under 100 KB.
        builder.ignoreBy(100);
        builder.setTargetDir(ImageDirs.getImageDir());
        builder.filter(new CompressionPredicate() {
            @Override public boolean apply(String path) {
                // Empty paths and GIFs are excluded from compression; the check ignores case, so
                // "A.GIF" is excluded too.
                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
            }
        });
        builder.setCompressListener(new CompressCallback() {
            @Override
            public void onFileReady(File file) {
                // Runs once per successful file. Failures reach CompressCallback's empty onError,
                // so a failed image adds no path.
                photoPaths.add(file.getPath());
            }
        });
        builder.launch();
    }

    @Override
    public BGASortableNinePhotoLayout getPhotoLayout() {
        return (BGASortableNinePhotoLayout) getMvpView().getViewFinder().findView(R.id.comment_bga);
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }
}
