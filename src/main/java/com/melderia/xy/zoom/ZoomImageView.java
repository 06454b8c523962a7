/*
 * Zooms and drags the image through view transforms. onScale clamps scale to 0.5–4, the
 * GestureDetector drags the view while it is zoomed in, and run() pulls a shrunken image back
 * toward 1. Every translation passes through limit, so it follows the current scale.
 */
package com.melderia.xy.zoom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片：放大后可拖动（此时不让 ViewPager 翻页），缩得比原图小时松手后逐帧（SDK16.postOnAnimation）回到原大小。
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, Runnable {
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector dragDetector;
    private float scale = 1f;

    public ZoomImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, this);
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The view drags only when zoomed in. distanceX is the old position minus the new
                // one, so subtracting it moves the image with the finger.
                if (scale > 1f) {
                    setTranslationX(limit(getTranslationX() - distanceX, getWidth()));
                    setTranslationY(limit(getTranslationY() - distanceY, getHeight()));
                }
                return true;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    private float limit(float translation, int size) {
        // E.g. scale 2 and width 1000: max = 1 * 1000 / 2 = 500, so the centre-scaled image can
        // shift 500px either way before its edge enters the view.
        float max = (scale - 1f) * size / 2;
        return Math.max(-max, Math.min(max, translation));
    }

    private void setScale(float value) {
        scale = value;
        setScaleX(scale);
        setScaleY(scale);
        // The shift is clamped again to the new bounds. E.g. going from 2 to 1.5 cuts the bound
        // for width 1000 from 500 to 250.
        setTranslationX(limit(getTranslationX(), getWidth()));
        setTranslationY(limit(getTranslationY(), getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        dragDetector.onTouchEvent(event);
        // This also holds for any touch with more than one finger, so a pinch that starts at scale
        // 1 stays here.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && scale < 1f) {
            SDK16.postOnAnimation(this, this);
        }
        return true;
    }

    /** 回弹动画的一帧 */
    @Override
    public void run() {
        // E.g. 0.5 becomes 0.65, then 0.755, and so on. Once within 0.01 of 1 it snaps to 1, which
        // ends the loop.
        float next = scale + (1f - scale) * 0.3f;
        setScale(1f - next < 0.01f ? 1f : next);
        if (scale < 1f) {
            SDK16.postOnAnimation(this, this);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        setScale(Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor())));
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
