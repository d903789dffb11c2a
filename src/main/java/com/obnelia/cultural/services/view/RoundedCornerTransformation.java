/*
 * Picasso transformation that returns a copy of the loaded bitmap with its corners rounded, using
 * a radius of DensityUtil.dp2px(context, 8). It recycles the input bitmap before returning the
 * copy.
 */
package com.obnelia.cultural.services.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;
import com.obnelia.cultural.services.util.DensityUtil;

public class RoundedCornerTransformation implements Transformation {
    private Context context;

    public RoundedCornerTransformation(Context context) {
        this.context = context;
    }

    /**
     * 如果返回bitmap对象跟源文件不同，一定要释放原文件
     *
     * @param bitmap to transform.
     * @return bitmap
     */
    @Override
    public Bitmap transform(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int radus = DensityUtil.dp2px(context, 8);
        // ARGB_8888 carries an alpha channel, so everything outside the rounded rectangle stays
        // transparent in the output.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        //可以抗锯齿
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        //画圆角
        canvas.drawRoundRect(new RectF(new Rect(0, 0, width, height)), radus, radus, paint);
        Paint bitmapPaint = new Paint();
        //设置两张图片相交时的模式
        //只在已绘制的圆角区域内显示源图像
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        //通过给定的xy确定源图像的位置，此时颜色混合的模式就是上面定义好的模式
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        //回收原文件
        bitmap.recycle();
        return output;
    }

    /**
     * 返回此变换的唯一key
     *
     * @return key
     */
    @Override
    public String key() {
        // A constant key, so Picasso treats every instance as the same transformation when it
        // builds cache keys.
        return "roundcorner";
    }
}
