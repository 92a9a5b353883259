// Stand-in for AutoScrollViewPager (me.angeldevil:AutoScrollViewPager), which no registry serves.
// A ViewPager that turns to the next page by itself every `interval` ms once startAutoScroll is
// called, from the last page back to the first. The turn is a slide whose length is the base
// duration times the scroll factor. A finger on the pager holds the auto scroll until it lifts.
package me.angeldevil.autoscrollviewpager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {

    private static final int BASE_DURATION = 250;

    private double scrollFactor = 1.0;
    private int interval;
    private boolean autoScroll;
    private boolean touching;
    private ValueAnimator slide;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            nextPage();
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes each page turn last `factor` times its base duration. */
    public void setScrollFactor(double factor) {
        this.scrollFactor = factor;
    }

    /** Turns the page every `interval` ms from now on. */
    public void startAutoScroll(int interval) {
        this.interval = interval;
        this.autoScroll = true;
        schedule();
    }

    private void schedule() {
        removeCallbacks(turn);
        if (autoScroll && isAttachedToWindow()) {
            postDelayed(turn, interval);
        }
    }

    private void nextPage() {
        PagerAdapter adapter = getAdapter();
        if (touching || adapter == null || adapter.getCount() < 2 || (slide != null && slide.isRunning())) {
            return;
        }
        if (getCurrentItem() + 1 >= adapter.getCount()) {
            setCurrentItem(0, true);
            return;
        }
        if (getWidth() == 0 || !beginFakeDrag()) {
            setCurrentItem(getCurrentItem() + 1, false);
            return;
        }
        // slide to the left by a fake drag, over the scaled duration; stopping a pixel short of the
        // next page lets the pager settle there instead of flinging one page further
        final float distance = getWidth() - 1;
        slide = ValueAnimator.ofFloat(0f, distance);
        slide.setDuration((long) (BASE_DURATION * scrollFactor));
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float done;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (isFakeDragging()) {
                    fakeDragBy(-(value - done));
                }
                done = value;
            }
        });
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isFakeDragging()) {
                    endFakeDrag();
                }
            }
        });
        slide.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            if (slide != null && slide.isRunning()) {
                slide.end();
            }
            removeCallbacks(turn);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        if (slide != null) {
            slide.cancel();
        }
        super.onDetachedFromWindow();
    }
}
