/*
 * Banner image loader: for a BannerBean it loads the banner URL with Glide and shows a default
 * image if loading fails.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.BannerBean;
import com.youth.banner.loader.ImageLoader;

/**
 * banner采用Glide图片加载
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        try {

            // Other path types are ignored, and exceptions are only printed.
            if (path instanceof BannerBean) {
                Glide.with(context).load(((BannerBean) path).getBannerUrl())
                        .error(R.mipmap.banner_default)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
