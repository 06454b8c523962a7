/*
 * Draws the scan overlay on each onDraw: a translucent mask over the screen around CameraManager's
 * framing rect, a moving green line inside the rect and a white border. Every draw moves the line
 * and schedules the next draw, so once setCameraManager has been called the view keeps animating
 * itself.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

/**
 * Overlay on the camera preview: dims everything outside the scan frame and moves a line
 * down the frame.
 *
 * 扫描框遮罩和扫描线
 */
public class AutoScannerView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int LINE_STEP = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private int lineOffset;

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a CameraManager nothing is drawn and no redraw is scheduled; the invalidate in
        // setCameraManager starts the loop.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Four bands surround the frame: full-width strips above and below it, and left and right
        // strips only between frame.top and frame.bottom, so no area is painted twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, getHeight(), paint);
        paint.setColor(Color.GREEN);
        int lineTop = frame.top + lineOffset;
        canvas.drawRect(frame.left, lineTop, frame.right, lineTop + 4, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
        // Advance 6 px and wrap so the 4 px line stays inside the frame: for a 675 px frame the
        // modulus is 671, offsets run 0, 6, ... 666, then 672 % 671 = 1.
        lineOffset = (lineOffset + LINE_STEP) % (frame.height() - 4);
        postInvalidateDelayed(20);
    }
}
