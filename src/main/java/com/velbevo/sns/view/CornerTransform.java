/*
 * Glide calls transform() with the target size. equals(), hashCode() and updateDiskCacheKey()
 * depend on the class id and the radius alone, so loads with the same radius share memory and disk
 * cache entries and loads with different radii do not.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation: centre crop to the target size, then round all four corners with the
 * given radius in pixels.
 */
public class CornerTransform extends BitmapTransformation {
    private static final String ID = "com.velbevo.sns.view.CornerTransform";
    private final float radius;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The radius is rounded to whole pixels: 7.5 becomes 8 and 7.4 becomes 7.
        return TransformationUtils.roundedCorners(pool, cropped, Math.round(radius));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The four bytes of the float radius follow the id, so each radius gets its own disk cache
        // key.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
