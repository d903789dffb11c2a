/*
 * Drives the activity-order detail screen through the OrderDetailView interface. When a view
 * attaches, it reads the order id and code from the activity's intent extras and fetches the order
 * detail. It stores the result in orderInfo and hands it to the view. The other actions depend on
 * that stored result: opening the related activity page, and refunding the ticket after a
 * confirmation dialog and a check on how far away the start time is. It can also save the QR code
 * shown in the view, with a caption drawn under it, to external storage and the system gallery.
 */
package com.obnelia.cultural.services.mine.activityorder.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.activity.ActivityDetailsActivity;
import com.obnelia.cultural.services.bean.OrderInfoBean;
import com.obnelia.cultural.services.bean.UnsubscribeOrderbean;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.view.Topbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class OrderDetailPresenter extends BasePresenter2<OrderDetailPresenter.OrderDetailView> {

    private String orderId;
    private String code;
    /**
     * This is null until loadOrderDetail succeeds. jumpToActivityDetail and unsubscribeOrder
     * dereference it, so they can only run after the detail has loaded.
     */
    private OrderInfoBean orderInfo;

    /**
     * Expects the intent to carry "orderid" and "code" extras, as OrderListFragment puts them;
     * both go into the detail URL.
     */
    private void loadArguments() {
        Bundle extras = getActivity().getIntent().getExtras();
        orderId = extras.getString("orderid");
        code = extras.getString("code");
        loadOrderDetail();
    }

    public void saveQrCodeImage() {
        // The QR image view must hold a BitmapDrawable for this cast to work. The bitmap is
        // captioned by watermarkBitmap before it is written out.
        BitmapDrawable drawable = (BitmapDrawable) getView().getQrCodeImage().getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        saveBitmapToGallery(getActivity(), watermarkBitmap(bitmap));
    }

    public void jumpToActivityDetail() {
        Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
        intent.putExtra("id", orderInfo.getContentid());
        // traintype "0" maps to an int "type" extra of 0; any other string maps to 1.
        if (orderInfo.getTraintype().equals("0")) {
            intent.putExtra("type", 0);
        } else {
            intent.putExtra("type", 1);
        }
        getActivity().startActivity(intent);
    }

    /**
     * 显示退票弹窗
     */
    public void showUnsubscribeDialog() {
        DialogPlusBuilder dialog = DialogPlus.newDialog(getActivity());
        ViewHolder viewHolder = new ViewHolder(R.layout.dialog_unsubscribe);
        dialog.setContentHolder(viewHolder);
        dialog.setGravity(Gravity.CENTER);
        dialog.setContentBackgroundResource(R.drawable.shape_bg_white);
        // Only the two button ids are handled, so other clicks inside the dialog content do
        // nothing. The confirm button starts the refund request before dismissing.
        dialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialogcancel://点击弹窗取消
                        dialog.dismiss();
                        break;
                    case R.id.dialogok://点击弹窗确定
                        unsubscribeOrder();
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.setCancelable(true);
        dialog.create().show();
    }

    public void unsubscribeOrder() {

        String startTimeFinal = orderInfo.getDate() + " " + orderInfo.getStart_time();//拼接开始日期与时间

        // 距活动开始须超过6小时(21600000毫秒)才可退票
        boolean originIsAfterThen = DateUtils.getMillisUntil(startTimeFinal) > 21600000L;
        if (originIsAfterThen) {
            // The refund URL uses the code id and screening id from the loaded detail, not
            // orderId.
            String url = "home/api/Order/outcode/id/" + orderInfo.getCodeid() + "/sid/" + orderInfo.getScreeningsid();
            new RetrofitManager()
                    .createService(ApiService.class)
                    .postUnsubscribeOrder(url)
                    .compose(RetrofitManager.applySchedulers())
                    .subscribe(new LoadingObserver<UnsubscribeOrderbean>() {
                        @Override
                        public void onSuccess(UnsubscribeOrderbean data) {
                            String msg = data.getMsg();
                            ToastUtil.createAndShow(msg);
                            // On success the server's message is shown and the detail screen
                            // closes.
                            getActivity().finish();
                        }

                        @Override
                        public void showError(String msg) {

                        }
                    });
        } else {
            ToastUtil.createAndShow("退票截止时间至活动前6小时!");
        }

    }


    public void loadOrderDetail() {
        // Both parameters come from loadArguments; the response replaces orderInfo before the view
        // renders it.
        String url = "home/api/Order/orderxq/orderid/" + orderId + "/code/" + code;
        new RetrofitManager()
                .createService(ApiService.class)
                .postOrderInfo(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<OrderInfoBean>() {
                    @Override
                    public void onSuccess(OrderInfoBean data) {
                        OrderDetailPresenter.this.orderInfo = data;
                        getView().showOrderInfo(data);
                    }

                    @Override
                    public void showError(String msg) {

                    }
                });
    }

    @Override
    public void attachView(MVPActivity mvpActivity, OrderDetailView mvpView) {
        super.attachView(mvpActivity, mvpView);
        // Each attach reloads the order detail from the intent extras.
        loadArguments();
    }

    //保存二维码到相册时添加文字
    public Bitmap watermarkBitmap(Bitmap src) {
        int w = src.getWidth();
        // The output is 20 px taller than the source to leave a strip for the caption. Example: a
        // 300×300 QR code gives a 300×320 bitmap, with text centred at x 150 and its baseline at
        // 320·14/15 = 298 in integer maths.
        int h = src.getHeight() + 20;
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入原bitmap
        Paint paint = new Paint();

        // 加入文字
        paint.setColor(Color.BLACK);
        paint.setTextSize(25);//字体大小
        paint.setTextAlign(Paint.Align.CENTER);
        cv.drawText("文化活动二维码 请持二维码参加活动", (w * 1) / 2, (h * 14) / 15, paint);// 在底部居中画入文字
        cv.save();
        cv.restore();
        return newb;
    }


    //保存二维码到相册(加文字)
    public void saveBitmapToGallery(Context context, Bitmap image) {//图片和上下文作为参数
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "shy");// 创建目录
        // If the folder cannot be created, opening the stream below throws, and the catch reports
        // the failure.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The millisecond timestamp gives each save its own file name, so earlier saves are not
        // overwritten.
        String fileName = "shy_" + System.currentTimeMillis() + ".jpg";//文件名
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);//向创建文件写入字节流图片数据100表示质量
            fos.flush();
        } catch (Exception e) {
            Log.e("111", e.getMessage());
            e.printStackTrace();
            ToastUtil.createAndShow("保存失败");
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();//流操作结束后都要关闭
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 其次把文件插入到系统图库
        try {
            String path = file.getAbsolutePath();
            // insertImage copies the file into the system gallery. A null return is treated as
            // failure, just like the FileNotFoundException it may throw.
            if (MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    path, fileName, null) == null) {
                ToastUtil.createAndShow("保存失败");
                return;
            }
        } catch (FileNotFoundException e) {
            Log.e("333", e.getMessage());
            e.printStackTrace();
            ToastUtil.createAndShow("保存失败");
            return;
        }

        // Shown only after both steps succeeded.
        ToastUtil.createAndShow("保存成功");
    }



    /**
     * Accessors the presenter uses to reach the screen's widgets, plus showOrderInfo, which
     * receives the fetched detail.
     */
    public interface OrderDetailView extends MvpView {
        Topbar getTopbar();

        ImageView getBackImage();

        ImageView getShareImage();

        ImageView getQrCodeImage();

        TextView getOrderStatusText();

        TextView getCodeText();

        TextView getOrderNameText();

        TextView getOrderTimeText();

        TextView getOrderPlaceText();

        TextView getOrderSeatText();

        TextView getOrderPriceText();

        TextView getOrderDateText();

        TextView getTitleText();

        TextView getDetailText();

        TextView getVenueText();

        LinearLayout getActionLayout();

        void showOrderInfo(OrderInfoBean info);
    }
}
