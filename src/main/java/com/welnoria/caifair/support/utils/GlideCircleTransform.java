/*
 * A Glide transformation that crops bitmaps to a circle through TransformationUtils.circleCrop.
 * All instances compare equal and share one hash and one disk-cache key built from ID, so Glide
 * can reuse cached results from any instance; the Context argument is ignored.
 */
package com.welnoria.caifair.support.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆形头像
 */
public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "com.welnoria.caifair.support.utils.GlideCircleTransform";

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // ID must change whenever the output changes, or old cached circles will be served from
        // disk.
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
