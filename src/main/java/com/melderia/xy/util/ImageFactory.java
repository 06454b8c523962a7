/*
 * Shrinks an image to fit within a maximum width and height and saves it as a JPEG in the cache
 * directory, returning the new path. It first reads only the bounds. It then decodes at the
 * largest power-of-two sample size that keeps the bitmap at least as big as the target, and scales
 * exactly to the target. When the image is already small, can't be read or can't be saved, the
 * original path is returned.
 */
package com.melderia.xy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class ImageFactory {
    private Context context;

    public ImageFactory(Context context) {
        this.context = context;
    }

    /**
     * 按比例缩小到 maxW x maxH 以内，存为缓存目录下的 jpg 并返回其路径；本来就不大则返回原路径
     */
    public String ratio(String imgPath, float maxW, float maxH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        if (w <= 0 || h <= 0 || (w <= maxW && h <= maxH)) {
            return imgPath;
        }
        // One factor keeps the aspect ratio, e.g. 4000x3000 into 1000x1000 gives min(0.25, 0.333)
        // = 0.25, so 1000x750.
        float scale = Math.min(maxW / w, maxH / h);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // For that example, sampling 2 gives 2000x1500 and 4 gives 1000x750, which still reaches
        // the target, but 8 would give 500 wide, so inSampleSize ends at 4.
        while (w / (options.inSampleSize * 2) >= w * scale && h / (options.inSampleSize * 2) >= h * scale) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
        if (bitmap == null) {
            return imgPath;
        }
        // The target size is taken from the original dimensions, not the sampled bitmap, and each
        // side is at least 1 px.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
        // The millisecond name gives each call a new file; this method does not delete old ones.
        File out = new File(context.getCacheDir(), "ratio_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            return imgPath;
        }
        return out.getAbsolutePath();
    }
}
