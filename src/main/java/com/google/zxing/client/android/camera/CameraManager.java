/*
 * Wraps the android.hardware.Camera lifecycle in the order openDriver, startPreview,
 * requestPreviewFrame, then stopPreview and closeDriver. The previewing flag makes start and stop
 * idempotent and keeps frame requests away from a stopped camera, and all public methods share the
 * instance lock. It also records the preview size when the camera opens and computes a centred
 * square framing rect from the screen size.
 */
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.client.android.camera.open.CameraFacing;

import java.io.IOException;

/**
 * Opens the back camera, shows its preview on a SurfaceHolder and hands single preview frames
 * to a callback.
 *
 * 相机管理：打开后置镜头、预览、取预览帧
 */
public final class CameraManager {

    private final Context context;
    private Camera camera;
    private Point previewSize;
    private Rect framingRect;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** 打开相机并把预览显示到 holder 上 */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // An already open camera is reused; only the preview display, orientation and focus are
        // set again.
        if (camera == null) {
            camera = Camera.open(findCamera(CameraFacing.BACK));
        }
        camera.setPreviewDisplay(holder);
        boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Portrait screens rotate the preview by 90 degrees; landscape leaves it as it is.
        camera.setDisplayOrientation(portrait ? 90 : 0);
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // The size is read from the same Parameters object, so it is the camera's current preview
        // size and is not changed here.
        Camera.Size size = parameters.getPreviewSize();
        previewSize = new Point(size.width, size.height);
    }

    private static int findCamera(CameraFacing facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // Matches when a camera's front-facing state equals the one requested; with cameras [0
            // back, 1 front], a BACK request returns 0. If nothing matches, camera 0 is used.
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == (facing == CameraFacing.FRONT)) {
                return i;
            }
        }
        return 0;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The frame callback is cleared before the preview stops.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** 下一帧预览数据（NV21）交给 callback，只交一次 */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /** 屏幕中央的正方形扫描框 */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The side is 5/8 of the shorter screen edge, centred: 1080x1920 gives side 675, left
            // 202 and top 622, which is Rect(202, 622, 877, 1297). The rect is computed once and
            // cached.
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** 预览帧的宽高（相机坐标） */
    public synchronized Point getPreviewSize() {
        return previewSize;
    }
}
