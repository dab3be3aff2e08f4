/*
 * Draws one streak that moves from the top-right corner to the bottom-left over one second. A
 * ValueAnimator drives mProgress from 0 to 1 and redraws on each update. onDraw places the head
 * along the diagonal and draws a fading tail behind it.
 */
package view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 流星动画：每调用一次 startMove()，一颗流星从右上方划向左下方
 */
public class MeteorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means idle; onDraw draws nothing outside [0, 1).
     */
    private float mProgress = -1;
    private ValueAnimator mAnimator;

    public MeteorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(3);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startMove() {
        // A new call cancels a running animation, which restarts the streak from the corner.
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1000);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The animator ends at exactly 1, so the final frame draws nothing and the streak
        // disappears.
        if (mProgress < 0 || mProgress >= 1) return;
        int w = getWidth(), h = getHeight();
        // For example, w=300, h=600 and progress 0.5 give a head at (150, 300) and a tail length
        // of 100, so the tail ends at (250, 200).
        float headX = w * (1 - mProgress), headY = h * mProgress;
        float tail = Math.min(w, h) / 3f;
        float tailX = headX + tail, tailY = headY - tail;
        // The gradient runs from white at the head to transparent at the tail. It is rebuilt every
        // frame because its endpoints move.
        mPaint.setShader(new LinearGradient(headX, headY, tailX, tailY, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawLine(headX, headY, tailX, tailY, mPaint);
    }
}
