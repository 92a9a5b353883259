// Part of the stand-in for Skeleton (com.ethanhua:skeleton), which no registry serves.
// Holds one skeleton row and sweeps a tilted band of the shimmer colour across it, again and again.
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.FrameLayout;

class ShimmerFrame extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private final int angle;
    private final ValueAnimator animator;
    private float progress;

    ShimmerFrame(Context context, int color, int angle, int duration) {
        super(context);
        this.color = color;
        this.angle = angle;
        setWillNotDraw(false);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float band = w / 3f;
        float x = -band + progress * (w + 2 * band);
        int transparent = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
        int middle = Color.argb(160, Color.red(color), Color.green(color), Color.blue(color));
        paint.setShader(new LinearGradient(x - band / 2, 0, x + band / 2, 0,
                new int[]{transparent, middle, transparent}, null, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.rotate(angle, w / 2f, h / 2f);
        // the rotated band must still cover the whole row
        canvas.drawRect(-w, -h, 2 * w, 2 * h, paint);
        canvas.restore();
    }
}
