// Stand-in for CropImageView of Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper),
// which no registry serves. Shows an image fitted into the view with a crop window over it (the
// whole image at first). Dragging inside the window moves it, dragging a corner or an edge resizes
// it, always within the image; the rest of the image is dimmed. With Guidelines.ON the window shows
// the rule-of-thirds lines. setAspectRatio locks the window's proportions (the largest centred
// window at first). getCroppedImage cuts the window's part out of the image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    /**
     * The library's Guidelines also has OFF and ON_TOUCH and defaults to ON_TOUCH, while this stub
     * has only ON and draws no guides for null.
     */
    public enum Guidelines {
        /** the rule-of-thirds lines always show in the crop window */
        ON
    }

    private static final int MOVE = 16;
    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 8;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchRadius;
    private final float minCropSize;

    private Bitmap bitmap;
    private Guidelines guidelines;
    /** width / height of the crop window when it is locked, 0 when free */
    private float aspectRatio;
    /** the crop window, in image pixels */
    private final RectF crop = new RectF();
    /** where the image shows, in view pixels */
    private final RectF shown = new RectF();
    private float scale = 1f;
    private int dragging;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        touchRadius = 24 * dp;
        minCropSize = 40 * dp;
        dimPaint.setColor(Color.argb(0x99, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * dp);
        guidePaint.setColor(Color.argb(0xAA, 0xFF, 0xFF, 0xFF));
        guidePaint.setStrokeWidth(dp);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** Locks the crop window to aspectRatioX : aspectRatioY (either 0 leaves it free). */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        // In this stub a zero or negative value leaves the window free, while the library throws
        // IllegalArgumentException for it.
        aspectRatio = aspectRatioX > 0 && aspectRatioY > 0 ? (float) aspectRatioX / aspectRatioY : 0;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (aspectRatio > 0) {
            float w = Math.min(bitmap.getWidth(), bitmap.getHeight() * aspectRatio);
            float h = w / aspectRatio;
            crop.inset((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2);
        }
        fit();
        invalidate();
    }

    /** The part of the image inside the crop window. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int x = Math.max(0, Math.round(crop.left));
        int y = Math.max(0, Math.round(crop.top));
        int w = Math.max(1, Math.min(bitmap.getWidth() - x, Math.round(crop.width())));
        int h = Math.max(1, Math.min(bitmap.getHeight() - y, Math.round(crop.height())));
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || w <= 0 || h <= 0) {
            return;
        }
        scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float sw = bitmap.getWidth() * scale;
        float sh = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (w - sw) / 2;
        float top = getPaddingTop() + (h - sh) / 2;
        shown.set(left, top, left + sw, top + sh);
    }

    private RectF window() {
        return new RectF(shown.left + crop.left * scale, shown.top + crop.top * scale,
                shown.left + crop.right * scale, shown.top + crop.bottom * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || shown.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, shown, bitmapPaint);
        RectF win = window();
        canvas.drawRect(shown.left, shown.top, shown.right, win.top, dimPaint);
        canvas.drawRect(shown.left, win.bottom, shown.right, shown.bottom, dimPaint);
        canvas.drawRect(shown.left, win.top, win.left, win.bottom, dimPaint);
        canvas.drawRect(win.right, win.top, shown.right, win.bottom, dimPaint);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = win.left + win.width() * i / 3;
                float y = win.top + win.height() * i / 3;
                canvas.drawLine(x, win.top, x, win.bottom, guidePaint);
                canvas.drawLine(win.left, y, win.right, y, guidePaint);
            }
        }
        canvas.drawRect(win, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || shown.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = grab(x, y);
                lastX = x;
                lastY = y;
                if (dragging != 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging != 0) {
                    drag((x - lastX) / scale, (y - lastY) / scale);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** What a touch at (x, y) takes hold of: edges (a corner is two), the whole window, or nothing. */
    private int grab(float x, float y) {
        RectF win = window();
        if (x < win.left - touchRadius || x > win.right + touchRadius
                || y < win.top - touchRadius || y > win.bottom + touchRadius) {
            return 0;
        }
        int edges = 0;
        if (Math.abs(x - win.left) <= touchRadius) {
            edges |= LEFT;
        } else if (Math.abs(x - win.right) <= touchRadius) {
            edges |= RIGHT;
        }
        if (Math.abs(y - win.top) <= touchRadius) {
            edges |= TOP;
        } else if (Math.abs(y - win.bottom) <= touchRadius) {
            edges |= BOTTOM;
        }
        if (edges != 0) {
            return edges;
        }
        return win.contains(x, y) ? MOVE : 0;
    }

    /** Moves the held edges (or the window) by (dx, dy) image pixels, within the image. */
    private void drag(float dx, float dy) {
        float imageW = bitmap.getWidth();
        float imageH = bitmap.getHeight();
        if (dragging == MOVE) {
            dx = Math.max(-crop.left, Math.min(imageW - crop.right, dx));
            dy = Math.max(-crop.top, Math.min(imageH - crop.bottom, dy));
            crop.offset(dx, dy);
            return;
        }
        float min = Math.min(minCropSize / scale, Math.min(imageW, imageH));
        if (aspectRatio > 0) {
            dragLocked(dx, dy, min);
            return;
        }
        if ((dragging & LEFT) != 0) {
            crop.left = Math.max(0, Math.min(crop.right - min, crop.left + dx));
        }
        if ((dragging & RIGHT) != 0) {
            crop.right = Math.min(imageW, Math.max(crop.left + min, crop.right + dx));
        }
        if ((dragging & TOP) != 0) {
            crop.top = Math.max(0, Math.min(crop.bottom - min, crop.top + dy));
        }
        if ((dragging & BOTTOM) != 0) {
            crop.bottom = Math.min(imageH, Math.max(crop.top + min, crop.bottom + dy));
        }
    }

    /** Resizes the locked window from its held side(s), keeping the opposite corner in place. */
    private void dragLocked(float dx, float dy, float min) {
        boolean left = (dragging & LEFT) != 0;
        boolean top = (dragging & TOP) != 0;
        float grow = 0;
        if ((dragging & (LEFT | RIGHT)) != 0) {
            grow = left ? -dx : dx;
        }
        if ((dragging & (TOP | BOTTOM)) != 0) {
            float growY = (top ? -dy : dy) * aspectRatio;
            if ((dragging & (LEFT | RIGHT)) == 0 || Math.abs(growY) > Math.abs(grow)) {
                grow = growY;
            }
        }
        float anchorX = left ? crop.right : crop.left;
        float anchorY = top ? crop.bottom : crop.top;
        float maxW = Math.min(left ? anchorX : bitmap.getWidth() - anchorX,
                (top ? anchorY : bitmap.getHeight() - anchorY) * aspectRatio);
        float minW = Math.min(maxW, Math.max(min, min * aspectRatio));
        float w = Math.max(minW, Math.min(maxW, crop.width() + grow));
        float h = w / aspectRatio;
        crop.left = left ? anchorX - w : anchorX;
        crop.right = crop.left + w;
        crop.top = top ? anchorY - h : anchorY;
        crop.bottom = crop.top + h;
    }
}
