// Stand-in for com.fenjuly.library.ArrowDownloadButton: a round button showing a down arrow, and
// once started a progress ring with the percentage (progress 0..100).
package com.fenjuly.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ArrowDownloadButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float stroke;
    private boolean animating;
    private float progress;

    public ArrowDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        stroke = 4 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(stroke);
    }

    public void startAnimating() {
        animating = true;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void reset() {
        animating = false;
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - stroke;
        if (r <= 0) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xFF2196F3);
        // The library animates the arrow into the progress ring; this stub just switches from the
        // drawn arrow to the ring and percentage, with no animation.
        if (animating) {
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, 360 * Math.min(progress, 100) / 100, false, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(r / 2);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText((int) progress + "%", cx, cy + r / 6, paint);
        } else {
            float a = r / 2;
            canvas.drawLine(cx, cy - a, cx, cy + a, paint);
            canvas.drawLine(cx - a / 1.5f, cy + a / 3, cx, cy + a, paint);
            canvas.drawLine(cx + a / 1.5f, cy + a / 3, cx, cy + a, paint);
        }
    }
}
