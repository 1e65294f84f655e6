/*
 * Loads image URLs into views through Glide. The same default image shows while loading and on
 * error, and the round-corner and circle loaders each add one transform to those options.
 */
package com.jalrevia.jiuxinyun.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jalrevia.jiuxinyun.R;

/**
 * 图片加载，加载中和失败时显示默认图
 */
public class GlideUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(options()).into(imageView);
    }

    //圆角图片
    public static void loadRoundCircleImage(Context context, String url, ImageView imageView) {
        // RoundedCorners takes its radius in pixels, so corners are 20 pixels whatever the screen
        // density.
        Glide.with(context).load(url).apply(options().transform(new RoundedCorners(20))).into(imageView);
    }

    //圆形图片
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(options().circleCrop()).into(imageView);
    }

    /**
     * A new RequestOptions is built on each call, so a transform added by one loader never carries
     * over to another.
     */
    private static RequestOptions options() {
        return new RequestOptions().placeholder(R.mipmap.img_default).error(R.mipmap.img_default);
    }
}
