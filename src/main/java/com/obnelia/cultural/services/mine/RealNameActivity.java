/*
 * Lets the user view their real-name verification state and submit a name, an ID number and two ID
 * photos. The presenter calls showStatus with a status code, and that code decides whether the
 * inputs are locked or editable. Picked images come back through onActivityResult and are stored
 * in frontImagePath or backImagePath. Each one is then compressed in the background, and the field
 * is replaced by the compressed file's path once compression finishes. A throttled click on the
 * submit button hands control to the presenter's submitInfo.
 */
package com.obnelia.cultural.services.mine;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.compress.CompressCallback;
import com.obnelia.cultural.services.mine.presenter.RealNameAuthPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.util.ImageDirs;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.util.NetworkUtil;
import com.obnelia.cultural.services.util.ToastUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import top.zibin.luban.Luban;

public class RealNameActivity extends BaseActivity<RealNameAuthPresenter.RealNameAuthView, RealNameAuthPresenter> implements RealNameAuthPresenter.RealNameAuthView {
    /**
     * Starts empty and first holds the picked file's path. When the compression callback fires, it
     * holds the compressed copy's path instead. backImagePath follows the same two-step rule.
     */
    private String frontImagePath = "";
    private String backImagePath = "";

    /**
     * Each view getter looks its widget up by id through the MVP view holder and casts it to the
     * type the presenter interface declares.
     */
    @Override
    public TextView getStatusText() {
        return (TextView) getMvpView().getViewHolder().findView(R.id.realname_tv_status);
    }

    @Override
    public EditText getNameInput() {
        return (EditText) getMvpView().getViewHolder().findView(R.id.realname_ed_name);
    }

    @Override
    public TextView getNameLabel() {
        return (TextView) getMvpView().getViewHolder().findView(R.id.realname_tv_name);
    }

    @Override
    public Button getSubmitButton() {
        return (Button) getMvpView().getViewHolder().findView(R.id.realname_btn_sub);
    }

    @Override
    public EditText getIdInput() {
        return (EditText) getMvpView().getViewHolder().findView(R.id.realname_ed_code);
    }

    @Override
    public TextView getIdLabel() {
        return (TextView) getMvpView().getViewHolder().findView(R.id.realname_tv_code);
    }

    @Override
    protected void initView() {
        // With no network at this point, the submit click is never subscribed, so the button stays
        // unresponsive for the life of the screen.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            getLayoutId();
        } else {
            // throttleFirst lets only the first click in each 500 ms window through, so a double
            // tap calls submitInfo once.
            RxView.clicks(getMvpView().getSubmitButton()).throttleFirst(500l, TimeUnit.MILLISECONDS).subscribe(click -> getPresenter().submitInfo());
        }

    }

    /**
     * Counterpart of hideInputs; showStatus calls it only for status "3" (rejected), so the user
     * can edit and resubmit.
     */
    public void showInputs() {
        getMvpView().getNameInput().setEnabled(true);
        getMvpView().getIdInput().setEnabled(true);
        getMvpView().getSubmitButton().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Returning on null data stops a cancelled pick from reaching either image branch.
        if (data == null) {
            return;
        }

        // Only request code 23 with RESULT_OK fills the front image. Every other combination that
        // still carries data, whatever its request code or result, goes to the back-image branch.
        if (requestCode == 23 && resultCode == RESULT_OK) {

            List<Uri> mSelectedUris;
            mSelectedUris = com.zhihu.matisse.Matisse.obtainResult(data);
            List<String> mSelectedPaths;
            mSelectedPaths = com.zhihu.matisse.Matisse.obtainPathResult(data);

            // The last of the selected paths is kept, so with several selections only one image is
            // used.
            String s = mSelectedPaths.get(mSelectedPaths.size() - 1);
            this.frontImagePath = s;
            // A plain substring test, so "mp4" anywhere in the path, not just in the extension,
            // counts as a video and skips compression.
            if (frontImagePath.contains("mp4")) {
                ToastUtil.createAndShow("请选择照片,不要选择视频");

            } else {
                Luban.Builder builder = Luban.with(RealNameActivity.this);
                builder.load(frontImagePath);
                // Luban leaves files smaller than 100 KB uncompressed.
                builder.ignoreBy(100);
                builder.setTargetDir(ImageDirs.getImageDir());
                builder.filter(new top.zibin.luban.CompressionPredicate() {
                    @Override
                    public boolean apply(String s) {
                        // GIFs and empty paths are excluded from compression.
                        return !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif");
                    }
                });
                builder.setCompressListener(new CompressCallback() {

                    @Override
                    public void onFileReady(File file) {
                        String mCompressPath;
                        mCompressPath = file.getPath();
                        Logger.debug("=============" + mCompressPath);
                        frontImagePath = mCompressPath;

                    }

                });
                builder.launch();


                Uri uri = mSelectedUris.get(0);
            }

        } else {
            List<Uri> mSelectedUris;
            mSelectedUris = com.zhihu.matisse.Matisse.obtainResult(data);
            List<String> mSelectedPaths;
            mSelectedPaths = com.zhihu.matisse.Matisse.obtainPathResult(data);

            String s = mSelectedPaths.get(mSelectedPaths.size() - 1);
            // The raw path is stored first, so backImagePath is usable even if compression never
            // reports back.
            this.backImagePath = s;
            Luban.Builder builder = Luban.with(RealNameActivity.this);
            builder.load(backImagePath);
            builder.ignoreBy(100);
            builder.setTargetDir(ImageDirs.getImageDir());
            builder.filter(new top.zibin.luban.CompressionPredicate() {
                @Override
                public boolean apply(String s) {
                    return !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif");
                }
            });
            builder.setCompressListener(new CompressCallback() {

                @Override
                public void onFileReady(File file) {
                    String mCompressPath;
                    mCompressPath = file.getPath();
                    Logger.debug("=============" + mCompressPath);
                    backImagePath = mCompressPath;

                }

            });
            builder.launch();


            Uri uri = mSelectedUris.get(0);


            // The video check runs only after compression has been launched. The toast appears,
            // but backImagePath keeps the chosen path.
            if (backImagePath.contains("mp4")) {
                ToastUtil.createAndShow("请选择照片,不要选择视频");

            }
        }
    }

    public void hideInputs() {
        getMvpView().getNameInput().setEnabled(false);
        getMvpView().getIdInput().setEnabled(false);
        // GONE also removes the button's space from the layout, not just its visibility.
        getMvpView().getSubmitButton().setVisibility(View.GONE);

    }

    @Override
    public TextView getHintText() {
        return (TextView) getMvpView().getViewHolder().findView(R.id.realname_tv_explain);
    }

    @Override
    public void setLabel(TextView textView, String text) {
        // Colours only the first character of the text (index 0 to 1) orange (#ff6600). The rest
        // keeps the TextView's own colour.
        SpannableString span = new SpannableString(text);
        String colorString = "#ff6600";
        int color = Color.parseColor(colorString);
        ForegroundColorSpan fc = new ForegroundColorSpan(color);
        span.setSpan(fc, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    @Override
    protected RealNameAuthPresenter createPresenter() {
        return new RealNameAuthPresenter();
    }

    @Override
    public void showStatus(TextView statusText, String labelString, String status, String explainString) {
        SpannableString span = null;
        // Status "0" is not submitted, "1" under review, "2" approved and "3" rejected. Statuses 1
        // and 2 lock the inputs, status 3 unlocks them, and status 0 leaves them as they are.
        switch (status) {
            case "0":
                span = new SpannableString("认证状态: 未提交认证");
                break;
            case "1":
                span = new SpannableString("认证状态: 认证审核中");
                hideInputs();
                break;
            case "2":
                span = new SpannableString("认证状态: 认证审核通过");
                hideInputs();
                break;
            case "3":
                span = new SpannableString("认证状态: 认证审核未通过");
                // The rejection explanation is shown only when it is non-empty; otherwise the hint
                // view is hidden and cleared.
                getMvpView().getHintText().setVisibility(TextUtils.isEmpty(explainString) ? View.GONE : View.VISIBLE);
                getMvpView().getHintText().setText(TextUtils.isEmpty(explainString) ? "" : explainString);
                showInputs();

                break;
        }
        String colorString = "#ff6600";
        int color = Color.parseColor(colorString);
        ForegroundColorSpan fc = new ForegroundColorSpan(color);
        // Example: "认证状态: 未提交认证" has length 11, so characters 5 to 11 are coloured. That covers
        // the space after the colon and the state words, and leaves the "认证状态:" prefix in the
        // default colour.
        int l = 5;
        int m = span.length();
        span.setSpan(fc, l, m, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        statusText.setText(span);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    protected RealNameAuthPresenter.RealNameAuthView getView() {
        return this;
    }
}
