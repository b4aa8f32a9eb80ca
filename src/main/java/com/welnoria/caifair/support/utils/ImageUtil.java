/*
 * Inserts a bitmap into the shared image gallery, titled with the current time, and reports
 * success as a boolean.
 */
package com.welnoria.caifair.support.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public class ImageUtil {

    /**
     * 保存图片到相册
     */
    public static boolean saveImageToGalleryForBm(Context context, Bitmap bitmap) {
        try {
            // insertImage gives null when the insert fails; that and any exception map to false.
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "img_" + System.currentTimeMillis(), null) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
