/*
 * Click throttling through one static timestamp shared by all callers, and saving a view as a JPEG
 * in the app's pictures folder, which is then handed to the media scanner.
 */
package com.welnoria.caifair.support.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class CommonUtil {
    private static final int MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * @return true 不是连续点击，可以响应
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // True when at least 500 ms have passed since the previous call, and the timestamp updates
        // even on rejection, so calls at 1000, 1300 and 1700 ms give true, false, false.
        boolean flag = time - lastClickTime >= MIN_DELAY_TIME;
        lastClickTime = time;
        return flag;
    }

    /**
     * 把view保存成图片，加入相册
     */
    public static boolean saveView2file(View view, Activity activity) {
        try {
            // A view not yet laid out has zero size, which makes createBitmap throw and the method
            // return false.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // White fill first, so transparent parts of the view come out white in the JPEG.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
