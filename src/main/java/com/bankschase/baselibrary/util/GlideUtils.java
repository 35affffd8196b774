package com.bankschase.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bankschase.baselibrary.network.HttpUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Image loading through Glide. Server URLs go through HttpUtil.resolve like every request.
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        RequestManager manager = with(context);
        if (manager != null) {
            manager.load(HttpUtil.resolve(url)).into(imageView);
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        RequestManager manager = with(context);
        if (manager != null) {
            manager.load(HttpUtil.resolve(url)).placeholder(placeholder).error(placeholder).into(imageView);
        }
    }

    public static void loadImage(Context context, int resId, ImageView imageView, int placeholder) {
        RequestManager manager = with(context);
        if (manager != null) {
            manager.load(resId).placeholder(placeholder).into(imageView);
        }
    }

    /** For avatars in circle/rounded image views, which don't take Glide's transition. */
    public static void loadImageHeader(Context context, String url, ImageView imageView) {
        RequestManager manager = with(context);
        if (manager != null) {
            manager.load(HttpUtil.resolve(url)).dontAnimate().into(imageView);
        }
    }

    /** Null when the context is an Activity that is already gone (a late network answer). */
    private static RequestManager with(Context context) {
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return null;
        }
        return Glide.with(context);
    }
}
