/*
 * A Picasso transformation that returns a copy of the bitmap with its top corners rounded and its
 * bottom corners square. It paints an opaque mask onto a new ARGB_8888 bitmap of the same size,
 * draws the source over the mask with SRC_ATOP, then recycles the source.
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

public class RoundCornerTransformation implements Transformation {

    private Context context;

    public RoundCornerTransformation(Context context) {
        this.context = context;
    }

    @Override public Bitmap transform(Bitmap source) {

        int width = source.getWidth();
        int height = source.getHeight();

        // The corner radius in pixels comes from DensityUtil.dp2px(context, 8).
        int radius = DensityUtil.dp2px(context, 8);
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        RectF rectF = new RectF(new Rect(0, 0, width, height));
        // Draws a fully rounded mask. The two squares below fill the bottom corners back in. For
        // example, a 100x100 bitmap with a 24 px radius gets squares (0,76)-(24,100) and
        // (76,76)-(100,100).
        canvas.drawRoundRect(rectF, radius, radius, paint);
        canvas.drawRect(0, rectF.bottom-radius, radius, rectF.bottom, paint);
        canvas.drawRect(rectF.right-radius, rectF.bottom-radius, rectF.right, rectF.bottom, paint);


        Paint paint2 = new Paint();
        // SRC_ATOP keeps source pixels only where the mask was painted, so the rounded top corners
        // stay transparent.
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0, 0, paint2);

        // Picasso requires the source to be recycled when the transformation returns a different
        // bitmap.
        source.recycle();

        return output;
    }

    @Override
    public String key() {
        // Picasso uses this key to build cache keys. Because it is constant, every instance is
        // treated as the same transformation.
        return "roundcorner";
    }
}
