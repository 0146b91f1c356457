package com.velbevo.sns.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.LinkedHashMap;

/**
 * Image loading, and the chat's picture URLs (URL to gallery index) shared with the big picture
 * screen.
 */
public class GlideUtils {

    private static final GlideUtils INSTANCE = new GlideUtils();
    private LinkedHashMap<String, Integer> urlLinkedHashMap = new LinkedHashMap<>();

    private GlideUtils() {
    }

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    public void glideLoad(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Replaces the whole map; null leaves an empty one.
     */
    public void setUrlImageLinkedHashMap(LinkedHashMap<String, Integer> map) {
        urlLinkedHashMap = map == null ? new LinkedHashMap<String, Integer>() : map;
    }

    public LinkedHashMap<String, Integer> getUrlLinkedHashMap() {
        return urlLinkedHashMap;
    }
}
