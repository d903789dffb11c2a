/*
 * Drives a news detail screen. On attach it reads the news id from the launching intent, builds
 * the paged comment list, then fetches the article, renders it as the list header and chains the
 * first comment page onto that same request. Comments come five per page, with pageIndex turned
 * into an offset, and load-more, refresh and a successful post all go through the same loader. A
 * popup collects comment text and up to four photos; each photo is uploaded on its own and the
 * comment is posted once every upload has returned an id. Share and collect read article fields
 * cached from the detail response, so they depend on that response having arrived.
 */
package com.obnelia.cultural.services.news.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.SettingDialog;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.activity.adapter.CommentAdapter;
import com.obnelia.cultural.services.bean.CommentResultEntity;
import com.obnelia.cultural.services.bean.DetailsCommentBean;
import com.obnelia.cultural.services.bean.FabulousBean;
import com.obnelia.cultural.services.bean.FabulousEntity;
import com.obnelia.cultural.services.bean.NewsDetailsResponse;
import com.obnelia.cultural.services.bean.UploadImgResultEntity;
import com.obnelia.cultural.services.home.ReplyCommentActivity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.ErrorLogObserver;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.http.request.UploadRequest;
import com.obnelia.cultural.services.http.session.login.LoginDialog;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.util.RichTextHelper;
import com.obnelia.cultural.services.util.ShareHelper;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Besides presenting the screen, it is the delegate of the popup's photo grid, so add, preview and
 * delete taps on that grid come back here.
 */
public class NewsDetailsPresenter extends BasePresenter2<NewsDetailsPresenter.NewsDetailsView>
        implements BGASortableNinePhotoLayout.Delegate {

    /**
     * Taken from the intent extra "id"; sent as courseId in comment requests and as id in the
     * collect request.
     */
    private String newsId;
    /**
     * Zero-based comment page; the request offset is pageIndex * 5, so page 2 asks from offset 10.
     */
    private int pageIndex = 0;
    /**
     * Set when the detail response arrives; toggleCollect reads its collect status and flips it
     * between "1" and "0" after each successful call.
     */
    NewsDetailsResponse newsDetails;
    private CommentAdapter commentAdapter;
    /**
     * The content, thumb and title fields are copied from the detail response so that share() can
     * build its message.
     */
    private String content;
    private String thumb;
    private String title;
    PopupWindow commentPopup;
    BGASortableNinePhotoLayout photoLayout;
    /**
     * Uploaded image ids joined with a trailing comma, e.g. ids 7 and 9 give "7,9,".
     */
    private String commentImageIds = "";
    /**
     * Counts finished photo uploads for the current submit; the comment is posted when it equals
     * the number of selected photos.
     */
    private int uploadedCount = 0;
    /**
     * The same list is handed to the adapter, so clearing or appending here changes the rows
     * shown, and item-click positions index into it.
     */
    private List<DetailsCommentBean> comments = new ArrayList<>();
    /**
     * Placeholder footer added only when the first page is empty; loadComments removes it after
     * its next successful page.
     */
    View emptyView;

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int i, String model, ArrayList<String> models) {
        // The index is the tapped tile's position in the grid.
        photoLayout.removeItem(i);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int i, String model, ArrayList<String> models) {
        // The preview opens on the tapped photo with every current photo marked selected; the
        // result returns to the activity with request code 2.
        BGAPhotoPickerPreviewActivity.IntentBuilder previewIntentBuilder = new BGAPhotoPickerPreviewActivity.IntentBuilder(getActivity());
        previewIntentBuilder.previewPhotos(models);
        previewIntentBuilder.selectedPhotos(models);
        previewIntentBuilder.maxChooseCount(photoLayout.getMaxItemCount());
        previewIntentBuilder.currentPosition(i);
        previewIntentBuilder.isFromTakePhoto(false);
        Intent intent = previewIntentBuilder.build();
        getActivity().startActivityForResult(intent, 2);
    }

    /**
     * Called by the permission library for request code 200, the code set in requestPermission.
     */
    @PermissionYes(value = 200)
    private void getPermissionYes(List<String> grantPermissions) {
        // 权限申请成功
        openAlbum();
    }

    @PermissionNo(value = 200)
    private void getPermissionNo(List<String> deniedPermissions) {
        // On denial, the library's settings dialog (request code 500) sends the user to system
        // settings to grant storage and camera.
        SettingDialog settingDialog = com.yanzhenjie.permission.AndPermission.defaultSettingDialog(getActivity(), 500);
        settingDialog.setTitle("权限申请失败");
        settingDialog.setMessage("权限申请失败，无法获取手机设备的相册与开启拍照");
        settingDialog.setPositiveButton("设置");
        settingDialog.show();
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int i, ArrayList<String> models) {
        // The album is not opened here; it opens only from the grant callback after storage and
        // camera are allowed.
        requestPermission();
    }

    public BGASortableNinePhotoLayout getPhotoLayout() {
        return photoLayout;
    }

    /**
     * Reordering needs no state here, since the selection is read back from the view at submit
     * time.
     */
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, int i, int i1, ArrayList<String> arrayList) {

    }

    /**
     * 跳转到相册去
     */
    private void openAlbum() {
        // Photos taken with the camera are saved in this folder at the root of external storage.
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "wenhuahaidian");

        BGAPhotoPickerActivity.IntentBuilder photoPickerIntentBuilder = new BGAPhotoPickerActivity.IntentBuilder(getActivity());
        photoPickerIntentBuilder.cameraFileDir(takePhotoDir);  // 保存图片的目录
        // Only the free slots can be picked, e.g. a limit of 4 with 1 photo already in the grid
        // allows 3.
        photoPickerIntentBuilder.maxChooseCount(photoLayout.getMaxItemCount() - photoLayout.getItemCount());  // 选择图片的数量
        photoPickerIntentBuilder.selectedPhotos((ArrayList) null); // 当前已选中的图片路径集合，可以传 null
        photoPickerIntentBuilder.pauseOnScroll(false); // 是否允许拍照
        Intent intent = photoPickerIntentBuilder.build();
        // The picked paths return to the activity with request code 1.
        getActivity().startActivityForResult(intent, 1);

    }

    /**
     * Fetches page pageIndex of type-8 comments for this news item and appends it; on error it
     * steps pageIndex back so the next load-more asks for the same page again.
     */
    private void loadComments() {
        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put("courseId", newsId);
        requestBody.put("type", "8");
        requestBody.put("pager.offset", String.valueOf(pageIndex * 5));

        new RetrofitManager().createService(ApiService.class).getCommentList(requestBody)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<List<DetailsCommentBean>>() {
                    @Override
                    public void onSuccess(List<DetailsCommentBean> resultEntity) {
                        // A short page means the end, e.g. 3 results stop load-more, while exactly
                        // 5 leave it open.
                        if (resultEntity.size() < 5) {
                            commentAdapter.loadMoreEnd();
                        } else {
                            commentAdapter.loadMoreComplete();
                        }
                        // Appends to the shared comments list through the adapter.
                        commentAdapter.addData((Collection) resultEntity);
                        // Once a page loads, the "no data" footer from an empty first page is
                        // removed.
                        commentAdapter.removeFooterView(emptyView);
                    }

                    @Override
                    public void showError(String errorMsg) {
                        pageIndex--;
                        commentAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Reloads the comments from the first page, the same way as after a comment is posted.
     */
    public void refreshComments() {
        // The list is cleared and the adapter notified before loading, so page 0 is not appended
        // after stale rows.
        pageIndex = 0;
        comments.clear();
        commentAdapter.notifyDataSetChanged();
        loadComments();
    }

    /**
     * 初始化评论列表视图
     */
    private void initCommentList() {

        // The adapter is built on the shared comments list, so later clears and appends are seen
        // by it.
        commentAdapter = new CommentAdapter(R.layout.item_activiity_details_comment, comments);

        // Each scroll-to-end request moves to the next page before loading it.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                loadComments();
            }
        }, getView().getCommentRecycler());
        getView().getCommentRecycler().setLayoutManager(new LinearLayoutManager(getActivity()));
        getView().getCommentRecycler().setAdapter(commentAdapter);

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The like icon likes the comment; any other child view opens the reply screen, or
                // the login screen when no phone number is stored.
                if (view.getId() == R.id.item_comment_zan_iv) {
                    likeComment(i);
                } else {
                    if (TextUtils.isEmpty(MyApplication.getPhone())) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), ReplyCommentActivity.class);
                        // The tapped comment's course id, type and id are passed to the reply
                        // screen as strings.
                        intent.putExtra("courseId", String.valueOf(comments.get(i).getCourseComment().getCourseId()));
                        intent.putExtra("type", String.valueOf(comments.get(i).getCourseComment().getType()));
                        intent.putExtra("commentId", String.valueOf(comments.get(i).getCourseComment().getId()));
                        getActivity().startActivity(intent);
                    }
                }
            }
        });


    }

    @Override
    public void attach(MVPActivity mvpActivity, NewsDetailsView newsDetailsView) {
        super.attach(mvpActivity, newsDetailsView);

        // The id has to be set before either load below, since both requests use it.
        newsId = getActivity().getIntent().getStringExtra("id");

        // The loading indicator is hidden in the callbacks of loadNewsDetails. The adapter is
        // created before that load because the detail callback adds the header to it.
        getView().showLoading();
        initCommentList();
        loadNewsDetails();
    }

    /**
     * Chains two requests. doOnNext caches and renders the article, and observeOn(Schedulers.io())
     * then moves the flatMap that builds the first comment request onto the io scheduler. The
     * final observer handles that comment page and hides the loading indicator. A failure in
     * either request reaches showError.
     */
    private void loadNewsDetails() {

        String url = "home/Api/Notice/getDetails/contentid/" + newsId;
        new RetrofitManager().createService(ApiService.class).getNewsDetails(url)
                .compose(RetrofitManager.applySchedulers())
                .doOnNext(new Consumer<NewsDetailsResponse>() {
                    @Override
                    public void accept(NewsDetailsResponse newsDetailsResponse) throws Exception {
                        newsDetails = newsDetailsResponse;
                        showNewsDetails(newsDetailsResponse);
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new Function<NewsDetailsResponse, ObservableSource<List<DetailsCommentBean>>>() {
                    @Override
                    public ObservableSource<List<DetailsCommentBean>> apply(NewsDetailsResponse newsDetailsResponse) throws Exception {

                        HashMap<String, String> requestBody = new HashMap<>();
                        requestBody.put("courseId", newsId);
                        requestBody.put("type", "8");
                        requestBody.put("pager.offset", String.valueOf(pageIndex * 5));

                        return new RetrofitManager().createService(ApiService.class).getCommentList(requestBody);
                    }
                })
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<List<DetailsCommentBean>>() {
                    @Override
                    public void onSuccess(List<DetailsCommentBean> resultEntity) {
                        if (resultEntity.size() < 5) {
                            commentAdapter.loadMoreEnd();
                        } else {
                            commentAdapter.loadMoreComplete();
                        }
                        // The "no data" footer is added only when the very first page comes back
                        // empty.
                        if (pageIndex == 0&&resultEntity.size()==0) {
                            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_data, null);
                            commentAdapter.addFooterView(emptyView);
                        }
                        commentAdapter.addData((Collection) resultEntity);
                        getView().hideLoading();
                    }

                    @Override
                    public void showError(String errorMsg) {
                        getView().hideLoading();
                        commentAdapter.loadMoreFail();
                    }
                });
    }

    public void showNewsDetails(NewsDetailsResponse newsDetailsResponse) {

        // A fresh header is inflated on each call and added to the adapter as a header.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.news_details_head, null);
        TextView newsTitle = (TextView) headView.findViewById(R.id.news_title);
        TextView fromDate = (TextView) headView.findViewById(R.id.new_from);
        // The publish time is shown after the "发布时间:" label, formatted by DateUtils from the
        // response's input time.
        fromDate.setText("发布时间:" + DateUtils.formatTime(newsDetailsResponse.getInputtime(), ""));

        TextView content = (TextView) headView.findViewById(R.id.news_details_content);

        newsTitle.setText(newsDetailsResponse.getTitle());
        RichTextHelper.setRichText(getActivity(), newsDetailsResponse.getContent(), content);
        // The star is lit only when the stored login flag is true and the collect status is "1";
        // otherwise the icon is left as it is.
        if (SpHelper.getBoolean("islogin", false) && newsDetailsResponse.getCollectStatus().equals("1")) {
            getView().getCollectIcon().setImageResource(R.mipmap.sc_star_on);
        }

        commentAdapter.addHeaderView(headView);

        // Cached for share(), which may run any time after the details have loaded.
        this.content = newsDetailsResponse.getContent();
        this.thumb = newsDetailsResponse.getThumb();
        this.title = newsDetailsResponse.getTitle();

    }

    /**
     * Each call builds a new popup and points photoLayout at this popup's grid, so the grid
     * callbacks, openAlbum and submit all act on the grid now on screen.
     */
    public void showCommentPopup() {
        commentPopup = new PopupWindow(getActivity());
        commentPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        commentPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View popContent = LayoutInflater.from(getActivity()).inflate(R.layout.pop_new_details_comment, null);
        commentPopup.setContentView(popContent);

        commentPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        commentPopup.setOutsideTouchable(false);
        // Focusable so that the edit text gets keyboard input and key events.
        commentPopup.setFocusable(true);

        EditText commentEd = (EditText) commentPopup.getContentView().findViewById(R.id.pop_news_details_ed);
        commentEd.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back dismisses the popup while it is showing; the listener then returns false,
                // so the event is not consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (commentPopup.isShowing()) {
                        commentPopup.dismiss();
                        return false;
                    } else {
                        return true;
                    }
                }
                return false;
            }
        });

        photoLayout = (BGASortableNinePhotoLayout) popContent.findViewById(R.id.news_details_comment_bp);
        TextView submitCommentBtn = (TextView) popContent.findViewById(R.id.pop_news_details_submit);
        submitCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits the text of this popup's edit text.
                submitComment(commentEd);
            }
        });


        // At most four photos can be attached, and the plus tile is shown so more can be added.
        photoLayout.setMaxItemCount(4);
        photoLayout.setPlusEnable(true);
        photoLayout.setDelegate(this);

        InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard while the popup opens.
        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        // The popup is anchored to the textView3 view of the screen and pinned to the bottom.
        commentPopup.showAtLocation((View) getView().getViewHolder().findView(R.id.textView3), Gravity.BOTTOM, 0, 0);


    }

    /**
     * Asks for storage and camera permissions under request code 200; callback(this) lets the
     * library deliver the result to the annotated methods of this presenter.
     */
    public void requestPermission() {
        com.yanzhenjie.permission.Request request = com.yanzhenjie.permission.AndPermission.with(getActivity());
        request.requestCode(200);
        request.permission(com.yanzhenjie.permission.Permission.STORAGE, com.yanzhenjie.permission.Permission.CAMERA);
        request.callback(this);
        request.start();
    }

    /**
     * The text is trimmed before the length check, so "  hello  " counts as 5 characters and is
     * rejected with a toast.
     */
    public void submitComment(EditText editText) {

        String content = editText.getText().toString().trim();

        if (content.length() < 10) {
            ToastUtil.show("评论最少十个字");
            return;
        }
        List<String> selectedPhotos = getView().getSelectedPhotos();

        // Fixed fields: status "1", pid "0", type "8" and starNum "5"; the photo path later adds
        // comment_image_ids to this same map.
        HashMap<String, String> body = new HashMap<>(6);
        body.put("content", content);
        body.put("status", "1");
        body.put("pid", "0");
        body.put("courseId", newsId);
        body.put("type", "8");
        body.put("starNum", "5");

        //如果评论没有上传图片
        if (selectedPhotos.size() == 0) {
            // Without photos the comment is posted at once.
            new RetrofitManager().createService(ApiService.class).addComment(body)
                    .compose(RetrofitManager.applySchedulers())
                    .subscribe(new ErrorLogObserver<CommentResultEntity>() {
                        @Override
                        public void onSuccess(CommentResultEntity result) {
                            // Any result other than "success" is handled as an expired login:
                            // dialog, toast and the login screen.
                            if (result.getResult().equals("success")) {

                                commentPopup.dismiss();
                                ToastUtil.show("恭喜完成评论任务，积分+10");

                                // Resets paging and upload state and reloads from page 0, so the
                                // new comment appears in a fresh list.
                                pageIndex = 0;
                                commentImageIds = "";
                                uploadedCount = 0;
                                comments.clear();
                                commentAdapter.notifyDataSetChanged();
                                loadComments();

                            } else {
                                new LoginDialog(getActivity()).show();
                                ToastUtil.show("登录过期,需重新登录");
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                getActivity().startActivity(intent);
                            }
                        }
                    });
        } else {

            // One upload is started per photo, all at once, so ids are added in the order the
            // uploads finish.
            int i = 0;
            uploadedCount = 0;
            commentImageIds = "";
            List<String> imagePaths = new ArrayList<>();
            for (; i < selectedPhotos.size(); i++) {
                imagePaths.clear();
                List<String> files = new ArrayList<>();
                // The form field name "file" goes with the photo path added to imagePaths just
                // below.
                files.add("file");

                imagePaths.add(selectedPhotos.get(i));

                UploadRequest.uploadImgResult("course/course/uploadCommentImage", files, null, imagePaths)
                        .subscribe(new LoadingObserver<UploadImgResultEntity>() {
                            @Override
                            public void onSuccess(UploadImgResultEntity resultEntity) {

                                // With 3 photos, the third successful callback finds uploadedCount
                                // == 3, adds the ids to the body and posts the comment.
                                uploadedCount++;
                                commentImageIds += resultEntity.getId() + ",";
                                if (uploadedCount == selectedPhotos.size()) {
                                    body.put("comment_image_ids", commentImageIds);

                                    new RetrofitManager().createService(ApiService.class).addComment(body)
                                            .compose(RetrofitManager.applySchedulers())
                                            .subscribe(new ErrorLogObserver<CommentResultEntity>() {
                                                @Override
                                                public void onSuccess(CommentResultEntity result) {
                                                    if (result.getResult().equals("success")) {

                                                        // Same success handling as the no-photo path: close
                                                        // the popup, show the points toast, reset state and
                                                        // reload page 0.
                                                        commentPopup.dismiss();
                                                        ToastUtil.show("恭喜完成评论任务，积分+10");

                                                        pageIndex = 0;
                                                        commentImageIds = "";
                                                        uploadedCount = 0;
                                                        comments.clear();
                                                        commentAdapter.notifyDataSetChanged();
                                                        loadComments();

                                                    } else {
                                                        // On a non-success result the collected ids are
                                                        // cleared and the user is sent to login.
                                                        commentImageIds = "";
                                                        ToastUtil.show("登录过期,需重新登录");
                                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                        getActivity().startActivity(intent);
                                                    }
                                                }
                                            });

                                }
                            }

                            @Override
                            public void showError(String errorMsg) {
                                // An upload error closes the popup and shows a network toast.
                                commentPopup.dismiss();
                                ToastUtil.show("网络连接异常,请稍后在试");
                            }
                        });
            }
        }
    }

    public void share() {
        // The shared link is the base URL plus the touch page path and the news id; the thumb path
        // is made absolute with the same base URL.
        String urlToShare = UrlConfig.baseUrl + "home/Touch/Notice/getDetails/contentid/" + newsId;
        ShareHelper.share(getActivity(), urlToShare, content, title, UrlConfig.baseUrl + thumb);
    }

    /**
     * Sends "cl" when the article is collected (status "1") and "ck" otherwise. A response status
     * of "1" flips the icon, the message and the cached status, so the next call sends the other
     * action.
     */
    public void toggleCollect() {

        HashMap<String, String> body = new HashMap<>();
        body.put("id", newsId);
        if (newsDetails.getCollectStatus().equals("1")) {
            body.put("action", "cl");
        } else {
            body.put("action", "ck");
        }
        body.put("type", "8");

        new RetrofitManager().createService(ApiService.class).collect(body)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<FabulousBean>() {
                    @Override
                    public void onSuccess(FabulousBean resultEntity) {
                        if (resultEntity.getStatus().equals("1")) {
                            if (newsDetails.getCollectStatus().equals("1")) {
                                getView().getCollectIcon().setImageResource(R.mipmap.sc_star);
                                getView().showMessage("", "取消成功!");
                                newsDetails.setCollectStatus("0");

                            } else {
                                getView().getCollectIcon().setImageResource(R.mipmap.sc_star_on);
                                getView().showMessage("", "收藏成功");
                                newsDetails.setCollectStatus("1");
                            }
                        }
                    }

                    // Errors are ignored, so the icon and the cached status stay as they were.
                    @Override
                    public void showError(String errorMsg) {
                    }
                });
    }

    /**
     * On success it marks the comment at position as liked and raises its count locally, e.g. 4
     * becomes 5, without reloading the list; on error it only redraws the rows.
     */
    private void likeComment(final int position) {

        HashMap<String, String> body = new HashMap<>();
        body.put("commentId", String.valueOf(comments.get(position).getCourseComment().getId()));

        new RetrofitManager().createService(ApiService.class).post("course/course/commentLike", body)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<FabulousEntity>() {
                    @Override
                    public void onSuccess(FabulousEntity fabulousEntity) {
                        comments.get(position).getCourseComment().setLikeFlag(true);
                        comments.get(position).getCourseComment().setLikeNum(comments.get(position).getCourseComment().getLikeNum() + 1);
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void showError(String errorMsg) {
                        commentAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Gives the presenter the comment list, the collect icon and the photos chosen in the comment
     * popup.
     */
    public interface NewsDetailsView extends MvpView {
        RecyclerView getCommentRecycler();

        ImageView getCollectIcon();

        List<String> getSelectedPhotos();
    }

}
