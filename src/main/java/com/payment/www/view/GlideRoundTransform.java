/*
 * Glide bitmap transformation that first center-crops the source to the requested output size,
 * then rounds the corners of that crop with a radius fixed at construction. equals, hashCode and
 * updateDiskCacheKey all derive from the class name plus the radius. Glide therefore treats two
 * instances with the same radius as one transformation for memory and disk caching.
 */
package com.payment.www.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.payment.www.util.DimensionConvert;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Center-crops the image and rounds its corners by the given dp. */
public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Pixel radius and the only state, so it must feed equals, hashCode and the disk-cache key.
     */
    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        radius = DimensionConvert.dip2px(context, dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners on the visible edge of the output rather than on
        // a region that would be cut away.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ("GlideRoundTransform" + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Same string as hashCode, so a different radius gives a different key and differently
        // rounded results never share a cached file.
        messageDigest.update(("GlideRoundTransform" + radius).getBytes(StandardCharsets.UTF_8));
    }
}
