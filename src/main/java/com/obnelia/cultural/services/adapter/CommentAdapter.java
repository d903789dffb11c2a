/*
 * Binds a list of comments to recycled rows, each showing an avatar, name, text, time, star
 * rating, like and reply counts, up to four attached images and an inline list of replies.
 * onCreateViewHolder stores the Context taken from the parent. checkLogin, the Picasso loads, the
 * image popup and every click listener use that Context, so a holder must be created before
 * anything is bound. A tap on the like icon goes through checkLogin and then likeComment, which
 * posts to the server and on success writes the new flag and count into the shared CommentBean and
 * the holder's views. A tap on the reply icon opens the reply screen or the login screen, and a
 * tap on an image opens showImagePreview with all of that comment's images.
 */
package com.obnelia.cultural.services.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.bean.CommentBean;
import com.obnelia.cultural.services.bean.FabulousEntity;
import com.obnelia.cultural.services.bean.ReplyBean;
import com.obnelia.cultural.services.home.ReplyCommentActivity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.view.CircleTransform;
import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.ProductImagePopup;

import java.util.HashMap;
import java.util.List;

/**
 * 评论列表
 */

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    /**
     * Held by reference, not copied: likeComment writes the like flag and count back into these
     * elements, and getItemCount reads the size on each call.
     */
    private final List<CommentBean> comments;

    /**
     * Null until onCreateViewHolder runs, and assigned again for every holder created after that.
     */
    private Context mContext;

    public CommentAdapter(List<CommentBean> comments) {
        this.comments = comments;
    }

    /**
     * A null or empty phone value from MyApplication counts as logged out. In that case the method
     * starts LoginActivity and returns false so the caller stops. Otherwise it returns true and
     * does nothing else.
     */
    private boolean checkLogin() {
        if (MyApplication.getPhone() == null || MyApplication.getPhone().isEmpty()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each visual property is set on both branches (avatar or default, rating shown or hidden,
     * liked or unliked icon, image slots hidden first, reply container emptied). A recycled holder
     * may still show an earlier comment, so nothing can be left to its previous state.
     */
    @Override
    public void onBindViewHolder(final CommentViewHolder holder, final int position) {
        holder.comment = comments.get(position);

        // A photo name that is null or blank after trimming gets the bundled default head image.
        // Any other name is appended to baseUrl plus the "home/Upload/photo/" folder.
        if(comments.get(position).getPhoto() == null || comments.get(position).getPhoto().trim().isEmpty()){
            holder.photoImage.setImageResource(R.mipmap.img_head_on);
        }else{
            //加载会员头像
            RequestCreator load = Picasso.with(mContext).load(UrlConfig.baseUrl + "home/Upload/photo/" + comments.get(position).getPhoto());
            // fit() sizes the request to the ImageView and centerCrop fills it. CircleTransform
            // then rounds the result, and the placeholder shows while loading.
            load.centerCrop();
            load.fit();
            load.transform(new CircleTransform());
            load.placeholder(R.mipmap.img_head_off);
            load.into(holder.photoImage);
        }

        holder.nameText.setText(comments.get(position).getName());
        holder.infoText.setText(comments.get(position).getInfo());
        holder.timeText.setText(comments.get(position).getAddTime());

        //显示星星
        if(comments.get(position).getStarNum() > 0){
            // The bar is shown only for a positive star count. Zero or a negative count makes it
            // INVISIBLE, so it keeps its space in the layout, and the rating is reset to 0.
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(comments.get(position).getStarNum());
        }else{
            holder.ratingBar.setVisibility(View.INVISIBLE);
            holder.ratingBar.setRating(0);
        }

        //获得点赞数和评论数
        holder.likeCountText.setText(comments.get(position).getLikeNumber() + "");
        // Both counts are joined with an empty string so setText receives text. A bare int would
        // select the resource-id overload instead.
        holder.replyCountText.setText(comments.get(position).getReplyNumber() + "");

        //点击整条不做处理
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            // The row gets a listener that does nothing, so a tap on the row body has no effect.
            @Override
            public void onClick(View v) {
            }
        });

        //判断是否点过赞
        if (comments.get(position).getLikeFlag()) {
            holder.likeIcon.setImageResource(R.mipmap.laud_on);
        } else {
            holder.likeIcon.setImageResource(R.mipmap.list_laud_off);
        }

        //点击点赞
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment already marked as liked ignores the tap, so each comment can be liked
                // at most once from this list. Login is checked only after that.
                if (comments.get(position).getLikeFlag()) {
                    return;
                }
                if (!checkLogin()) {
                    return;
                }
                likeComment(holder, position);
            }
        });

        //点击回复
        holder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same logged-out rule as checkLogin (null or empty phone). Otherwise the
                // reply screen gets the course id, type and comment id as extras.
                if(TextUtils.isEmpty(MyApplication.getPhone())){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, ReplyCommentActivity.class);
                    intent.putExtra("courseId", comments.get(position).getCId());
                    intent.putExtra("type", comments.get(position).getType());
                    intent.putExtra("commentId", comments.get(position).getId());
                    mContext.startActivity(intent);
                }
            }
        });

        //隐藏图片
        holder.image1.setVisibility(View.GONE);
        // All four slots are hidden first. A comment with two images then shows only image1 and
        // image2, and a comment with none shows no slot.
        holder.image2.setVisibility(View.GONE);
        holder.image3.setVisibility(View.GONE);
        holder.image4.setVisibility(View.GONE);

        //评论上传的图片
        if(comments.get(position).getImgs() != null && comments.get(position).getImgs().length > 0){
            // The loop index picks the slot, and indices above 3 match no branch, so six URLs fill
            // only the four slots. These URLs are loaded as given, with no base URL prefix.
            for(int i = 0; i<comments.get(position).getImgs().length; i++){
                if(i == 0){
                    holder.image1.setVisibility(View.VISIBLE);
                    RequestCreator load1 = Picasso.with(mContext).load(comments.get(position).getImgs()[i]);
                    load1.centerCrop();
                    load1.fit();
                    load1.into(holder.image1);
                    holder.image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each slot opens the preview with the comment's whole image array,
                            // not only the image that was tapped.
                            showImagePreview(view, comments.get(position).getImgs());
                        }
                    });
                }else if(i == 1){
                    holder.image2.setVisibility(View.VISIBLE);
                    RequestCreator load2 = Picasso.with(mContext).load(comments.get(position).getImgs()[i]);
                    load2.centerCrop();
                    load2.fit();
                    load2.into(holder.image2);
                    holder.image2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showImagePreview(view, comments.get(position).getImgs());
                        }
                    });
                }else if(i == 2){
                    holder.image3.setVisibility(View.VISIBLE);
                    RequestCreator load3 = Picasso.with(mContext).load(comments.get(position).getImgs()[i]);
                    load3.centerCrop();
                    load3.fit();
                    load3.into(holder.image3);
                    holder.image3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showImagePreview(view, comments.get(position).getImgs());
                        }
                    });
                }else if(i == 3){
                    holder.image4.setVisibility(View.VISIBLE);
                    RequestCreator load4 = Picasso.with(mContext).load(comments.get(position).getImgs()[i]);
                    load4.centerCrop();
                    load4.fit();
                    load4.into(holder.image4);
                    holder.image4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showImagePreview(view, comments.get(position).getImgs());
                        }
                    });
                }
            }
        }

        //评论的回复
        holder.replyContainer.removeAllViews();
        // The container was emptied just before this check. Without that, a reused row would keep
        // the replies of every comment bound to it earlier.
        if(comments.get(position).getReplyList() != null && comments.get(position).getReplyList().size() > 0){
            for(int i = 0; i < comments.get(position).getReplyList().size(); i++){
                // A new row is inflated for each reply with attachToRoot set to false. It is added
                // to the container explicitly at the end of the iteration.
                View commentView = LayoutInflater.from(mContext).inflate(R.layout.activity_cultural_comment_replay,holder.replyContainer, false);
                ImageView img = (ImageView) commentView.findViewById(R.id.img);
                TextView name = (TextView) commentView.findViewById(R.id.name);
                TextView time = (TextView) commentView.findViewById(R.id.time);
                TextView info = (TextView) commentView.findViewById(R.id.info);

                ReplyBean bean = comments.get(position).getReplyList().get(i);

                if(bean.getPhoto() == null || bean.getPhoto().trim().isEmpty()){
                    img.setImageResource(R.mipmap.img_head_on);
                }else {
                    // Reply avatars come from memberUploadUrl, not the baseUrl photo folder used
                    // for the comment author. Unlike the author's avatar, they have no
                    // placeholder.
                    RequestCreator load = Picasso.with(mContext).load(UrlConfig.memberUploadUrl + bean.getPhoto());
                    load.centerCrop();
                    load.fit();
                    load.transform(new CircleTransform());
                    load.into(img);
                }

                String nickname = bean.getNickname();
                String name1 = bean.getName();
                // The nickname is shown when it is present; a null or empty nickname falls back to
                // the name.
                if(TextUtils.isEmpty(nickname)){
                    name.setText(bean.getName());
                }else {
                    name.setText(nickname);
                }
                time.setText(bean.getAddTime());
                info.setText(bean.getInfo());

                holder.replyContainer.addView(commentView);
            }

        }
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the Context that every binding and listener in this adapter uses later.
        mContext = parent.getContext();
        DialogHelper dialogHelper = new DialogHelper(mContext);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_cultural_comment_listview, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * Sends the comment id to "course/course/commentLike". onSuccess applies the local update: the
     * flag is set, the icon is switched and the count rises by one, e.g. 5 becomes 6. showError
     * changes nothing.
     */
    private void likeComment(final CommentViewHolder holder, final int position) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("commentId", comments.get(position).getId());
        // The request goes to the relative path "course/course/commentLike" with commentId as its
        // only parameter. RetrofitManager.transformer() is composed in before subscribing.
        new RetrofitManager().create(ApiService.class)
                .request("course/course/commentLike", params)
                .compose(RetrofitManager.transformer())
                .subscribe(new LoadingObserver<FabulousEntity>() {
                    @Override
                    public void onSuccess(FabulousEntity fabulousEntity) {
                        // The bean and the holder's views are updated directly, without notifying
                        // the adapter, so the change shows at once in the row that was bound.
                        comments.get(position).setLikeFlag(true);
                        holder.likeIcon.setImageResource(R.mipmap.laud_on);
                        comments.get(position).setLikeNumber(comments.get(position).getLikeNumber() + 1);
                        holder.likeCountText.setText(comments.get(position).getLikeNumber() + "");
                    }

                    @Override
                    public void showError(String msg) {
                    }
                });
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call, so changes the owner makes to the
        // list show up once it notifies the adapter.
        return comments.size();
    }

    /**
     * The child views are looked up once per inflated row and then reused across bindings.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView likeIcon;
        public final TextView likeCountText;
        public final TextView replyCountText;
        public final TextView nameText;
        public final TextView infoText;
        public final TextView timeText;
        public final ImageView commentIcon;
        /**
         * Reassigned on each bind to the comment the holder currently shows.
         */
        public CommentBean comment;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public ImageView image4;
        public final LinearLayout replyContainer;
        public ImageView photoImage;
        public final RatingBar ratingBar;

        public CommentViewHolder(View view) {
            super(view);
            rootView = view;
            LinearLayout line_main = (LinearLayout) view.findViewById(R.id.line_main);
            replyContainer = (LinearLayout) view.findViewById(R.id.line_add_view);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            nameText = (TextView) view.findViewById(R.id.name);
            likeIcon = (ImageView) view.findViewById(R.id.img_zan);
            commentIcon = (ImageView) view.findViewById(R.id.img_comment);
            image1 = (ImageView) view.findViewById(R.id.img1);
            image2 = (ImageView) view.findViewById(R.id.img2);
            image3 = (ImageView) view.findViewById(R.id.img3);
            image4 = (ImageView) view.findViewById(R.id.img4);
            photoImage = (ImageView) view.findViewById(R.id.img_photo);
            infoText = (TextView) view.findViewById(R.id.info);
            timeText = (TextView) view.findViewById(R.id.time);
            likeCountText = (TextView) view.findViewById(R.id.text_like_number);
            replyCountText = (TextView) view.findViewById(R.id.text_reply_number);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        }
    }

    //显示大图
    public void showImagePreview(View v, String[] strings) {
        // Keys 0 to n-1 follow the array order. For example, three URLs become keys 0, 1 and 2, in
        // the form ProductImagePopup takes.
        SparseArray<String> images = new SparseArray<>();
        for(int i = 0; i < strings.length; i++){
            images.put(i, strings[i]);
        }
        ProductImagePopup imgPopup = new ProductImagePopup(mContext, images);
        imgPopup.showAtLocation(v, Gravity.CENTER, 0, 0);// 弹出位置在屏幕的中心
    }

}
