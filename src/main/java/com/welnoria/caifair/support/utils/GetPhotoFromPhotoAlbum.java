/*
 * Turns a picked image Uri into a file path.
 */
package com.welnoria.caifair.support.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class GetPhotoFromPhotoAlbum {

    /**
     * 相册返回的Uri转为文件路径
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // file Uris already carry the path; others are resolved through the content resolver's
        // DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // A null cursor or empty result gives null, and the cursor is closed even if reading
            // fails.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
