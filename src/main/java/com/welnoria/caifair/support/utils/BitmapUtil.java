/*
 * Shrinks an image file to fit a size limit given in kilobytes, then writes it to dstPath. It
 * first decodes at a reduced sample size to bring the longer side down towards MAX_SIDE. It then
 * lowers JPEG quality in steps of 10 until the output fits or quality reaches 10.
 */
package com.welnoria.caifair.support.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    private static final int MAX_SIDE = 1280;

    /**
     * 压缩图片到maxSize(KB)以内并写入dstPath
     */
    public static void compressImage(String srcPath, String dstPath, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // Integer division: a 4000x3000 image gives 4000/1280 = 3, which the decoder rounds down
        // to 2 and so decodes at 2000x1500; a longer side up to 2559 gives 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // If the source cannot be decoded, dstPath is left as it was.
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Stops at quality 10 even if the output is still over maxSize, so the file can be larger
        // than the limit.
        while (out.size() / 1024 > maxSize && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try (FileOutputStream fos = new FileOutputStream(dstPath)) {
            out.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written file when writing fails.
            new File(dstPath).delete();
        }
    }
}
