/*
 * Runs a scanning screen: onResume creates a CameraManager, checks the camera permission and opens
 * the camera either at once or when the SurfaceView's surface is created. Frames are requested one
 * at a time, and each is decoded on a single background thread. A miss posts a request for the
 * next frame to the main thread, and a hit posts the result and a thumbnail to the subclass's
 * dealDecode. hasSurface, shared by the surface callbacks and the lifecycle methods, decides which
 * path opens the camera.
 */
package com.google.zxing.client.android;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of a scanning screen: opens the camera once the preview surface exists, decodes preview
 * frames with zxing core on a background thread and hands the first result to
 * {@link #dealDecode} on the main thread.
 *
 * 扫码界面基类
 */
public abstract class BaseCaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_CAMERA = 1;

    protected CameraManager cameraManager;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs decodes one after another, so the shared reader below is never used by
     * two decodes at once.
     */
    private final ExecutorService decodeThread = Executors.newSingleThreadExecutor();
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * True between surfaceCreated and surfaceDestroyed; it lets onResume open the camera at once
     * when the surface survived a pause.
     */
    private boolean hasSurface;

    /** 显示相机预览的 SurfaceView */
    public abstract SurfaceView getSurfaceView();

    /** 解码成功，在主线程回调 */
    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh CameraManager is made on each resume because onPause releases the camera.
        cameraManager = new CameraManager(getApplication());
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 授权后界面重新 onResume，再打开相机
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        SurfaceHolder holder = getSurfaceView().getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        cameraManager.stopPreview();
        cameraManager.closeDriver();
        // The callback is still registered only if the surface never appeared; once the surface
        // has been created, the callback stays registered across pauses.
        if (!hasSurface) {
            getSurfaceView().getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        decodeThread.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is cancelled, counts as a refusal.
        if (requestCode == REQUEST_CAMERA && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            cameraError();
        }
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            cameraManager.openDriver(holder);
            cameraManager.startPreview();
            // Only one frame is requested here; later frames come only through decode's miss path.
            cameraManager.requestPreviewFrame(this);
        } catch (IOException | RuntimeException e) {
            // Any failure to open the camera or start the preview shows a toast and ends the
            // screen.
            cameraError();
        }
    }

    private void cameraError() {
        Toast.makeText(this, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the camera from being opened twice if the callback fires again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /** 预览帧（NV21）交给解码线程 */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The size is read here and passed to the decode task together with the frame bytes.
        final Point size = cameraManager.getPreviewSize();
        decodeThread.execute(new Runnable() {
            @Override
            public void run() {
                decode(data, size.x, size.y);
            }
        });
    }

    private void decode(byte[] data, final int width, int height) {
        // The whole frame is searched, not just the framing rect: left and top are 0, the full
        // width and height are used, and there is no horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            final Result rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            final int thumbWidth = source.getThumbnailWidth();
            final Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), 0, thumbWidth, thumbWidth,
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            // After a hit no further frame is requested, so dealDecode runs once per camera
            // session unless the subclass asks cameraManager for another frame.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // scaleFactor maps thumbnail pixels to frame pixels; the zxing thumbnail is
                    // half the frame width, so a 1280-wide frame gives 640 / 1280 = 0.5.
                    dealDecode(rawResult, barcode, (float) thumbWidth / width);
                }
            });
        } catch (ReaderException e) {
            // 没有识别出条码，取下一帧
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // requestPreviewFrame does nothing if, by the time this runs, the camera is
                    // closed or not previewing.
                    cameraManager.requestPreviewFrame(BaseCaptureActivity.this);
                }
            });
        } finally {
            // The reader is reset after every attempt so that state from one frame doesn't carry
            // into the next decodeWithState.
            reader.reset();
        }
    }

    /** 扫码成功的提示音和振动 */
    protected void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
        if (playBeep) {
            // Half of maximum volume on the music stream; the 200 ms beep's generator is released
            // after 300 ms, once the beep has finished.
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tone.release();
                }
            }, 300);
        }
        if (vibrate) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200L);
        }
    }
}
