/*
 * A Glide transformation that paints a mask drawable onto a new bitmap, then draws the source
 * image with SRC_IN so only the pixels inside the mask's opaque area survive.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 变换：图片按遮罩图（如聊天气泡背景）的形状裁剪
 */
public class CustomShapeTransformation extends BitmapTransformation {

    private final Context mContext;
    private final int mMaskId;

    public CustomShapeTransformation(Context context, int maskId) {
        super(context);
        mContext = context;
        mMaskId = maskId;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The result keeps the source size rather than outWidth and outHeight, and the mask is
        // stretched to that size.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // A pooled bitmap is used when the pool has one of this size and config; otherwise a new
        // one is allocated.
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Drawable mask = ContextCompat.getDrawable(mContext, mMaskId);
        mask.setBounds(0, 0, width, height);
        // The mask must be drawn before the image, because SRC_IN keeps source pixels only where
        // the destination already has alpha and takes that alpha.
        mask.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key; including the mask id keeps results for different
        // masks apart.
        return "CustomShapeTransformation" + mMaskId;
    }
}
