/*
 * Feeds ZxingActivity one synthetic camera frame. scan grants the camera permission and builds the
 * activity, then fires surfaceCreated on its surface callbacks so the camera opens. It draws a QR
 * code of the given text into a white NV21 frame of the camera's preview size, passes the frame to
 * the preview callback, and idles until the activity finishes. The tests check that a numeric code
 * opens DoctorDetailActivity with that id, and that other text shows a toast and opens nothing.
 */
package com.melderia.xy.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.google.zxing.client.android.camera.CameraManager;
import com.melderia.xy.activity.DoctorDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** Job 7: a QR code shown to the camera preview goes through zxing core to ZxingActivity.dealDecode. */
@RunWith(RobolectricTestRunner.class)
public class ZxingActivityTest {

    @Test
    public void numericCodeOpensDoctorDetail() throws Exception {
        ZxingActivity activity = scan("1234");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1234, next.getIntExtra("id", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherTextShowsToast() throws Exception {
        ZxingActivity activity = scan("http://example.com/doctor");
        assertEquals("只支持扫描行医医生版", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    /** Opens the scanner, lets its surface appear and feeds one NV21 preview frame showing a QR code of text. */
    private static ZxingActivity scan(String text) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ZxingActivity activity = Robolectric.buildActivity(ZxingActivity.class).setup().get();
        SurfaceView view = activity.getSurfaceView();
        // The callback list is copied so that a callback which adds or removes callbacks while
        // running cannot disturb the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(view.getHolder());
        }
        // The Camera is read by reflection through BaseCaptureActivity.cameraManager and then
        // CameraManager.camera. It gives the preview size and the shadow that delivers the frame.
        Camera camera = (Camera) field(CameraManager.class, "camera", field(BaseCaptureActivity.class, "cameraManager", activity));
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height, side = 300;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds w*h luma bytes followed by w*h/2 interleaved chroma bytes; for 640x480 that
        // is 307200 + 153600 = 460800.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // Luma 255 with neutral chroma 128 makes a plain white frame.
        Arrays.fill(nv21, 0, w * h, (byte) 255);
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    // Dark modules become luma 0, centred in the frame. For w=640, h=480 and side
                    // 300, the code starts at column 170 and row 90, so the preview must be at
                    // least 300 pixels each way.
                    nv21[(y + (h - side) / 2) * w + x + (w - side) / 2] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        // The sleep gives other threads time to post their result. The loop then runs main-looper
        // tasks, at most 250 times (about 5 seconds), stopping once the activity finishes.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * getDeclaredField finds only fields declared on owner itself, not inherited ones;
     * setAccessible lets a non-public field be read.
     */
    private static Object field(Class<?> owner, String name, Object target) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
