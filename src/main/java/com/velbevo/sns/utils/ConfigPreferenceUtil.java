/*
 * Wraps the app-private SharedPreferences file "config" in a lazily created singleton that other
 * utilities, such as ConfigInfoUtils, read and write by string key. One Editor, made in the
 * constructor, is reused by every instance write. Plain put methods flush it with commit, which
 * blocks until the disk write ends, while the Async variants use apply, which updates memory at
 * once and writes later. Lists are kept as Gson JSON strings under one key and rebuilt with their
 * element class. clean, removeSharedPreferenceByKey and the static remove open their own editor on
 * the same file through the given Context.
 */
package com.velbevo.sns.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.MyApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 配置信息Sp管理类
 */
public class ConfigPreferenceUtil {

    private static ConfigPreferenceUtil sharedPreferenceUtil;
    private static final String PREFERENCE_NAME = "config";
    private SharedPreferences mSharedPreference;
    /**
     * Shared by all put methods; since commit and apply flush everything staged on this editor,
     * each call also writes any change another caller has staged but not yet flushed.
     */
    private SharedPreferences.Editor mEdit;

    public static ConfigPreferenceUtil getInstance() {
        if (sharedPreferenceUtil == null) {
            sharedPreferenceUtil = new ConfigPreferenceUtil();
        }
        return sharedPreferenceUtil;
    }

    private ConfigPreferenceUtil() {
        // MyApplication.getAppContext must be ready before the first getInstance call; the store
        // is opened once and kept for the life of the singleton.
        mSharedPreference = MyApplication.getAppContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        mEdit = mSharedPreference.edit();
    }

    public String getString(String key, String defValue) {
        return mSharedPreference.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mSharedPreference.getInt(key, defValue);
    }


    /**
     * 获取long值
     *
     * @param key
     * @param value
     */
    public long getLong(String key, long value) {
        return mSharedPreference.getLong(key, value);
    }

    /**
     * 同步保存
     *
     * @param key
     * @param value
     */
    public void putLong(String key, long value) {
        mEdit.putLong(key, value);
        // commit reports whether the write succeeded, but that result is dropped here.
        mEdit.commit();
    }

    /**
     * 获取float值
     *
     * @param key
     * @param value
     */
    public float getFloat(String key, float value) {
        return mSharedPreference.getFloat(key, value);
    }

    /**
     * 同步保存
     *
     * @param key
     * @param value
     */
    public void putFloat(String key, float value) {
        mEdit.putFloat(key, value);
        mEdit.commit();
    }


    /**
     * 异步保存
     *
     * @param key
     * @param value
     */
    public void putFloatAsync(String key, float value) {
        mEdit.putFloat(key, value);
        // apply makes the value visible to getFloat right away and persists it in the background.
        mEdit.apply();
    }

    /**
     * Delegates to the primitive getBoolean, so a null defValue is unboxed and throws
     * NullPointerException.
     */
    public Boolean getBoolean(String key, Boolean defValue) {
        return mSharedPreference.getBoolean(key, defValue);
    }


    /**
     * 同步保存
     * 基本数据类型
     *
     * @param key
     * @param value
     */
    public void putString(String key, String value) {
        mEdit.putString(key, value);
        mEdit.commit();
    }

    /**
     * 异步保存
     *
     * @param key
     * @param value
     */
    public void putStringAsync(String key, String value) {
        mEdit.putString(key, value);
        mEdit.apply();
    }

    /**
     * 同步保存
     * 基本数据类型
     *
     * @param key
     * @param value
     */
    public void putInt(String key, int value) {
        mEdit.putInt(key, value);
        mEdit.commit();
    }

    /**
     * 异步保存
     *
     * @param key
     * @param value
     */
    public void putIntAsync(String key, int value) {
        mEdit.putInt(key, value);
        mEdit.apply();
    }

    /**
     * 同步保存
     * 基本数据类型
     *
     * @param key
     * @param value
     */
    public void putBoolean(String key, boolean value) {
        mEdit.putBoolean(key, value);
        mEdit.commit();
    }


    /**
     * 异步保存
     *
     * @param key
     * @param value
     */
    public void putBooleanAsync(String key, boolean value) {
        mEdit.putBoolean(key, value);
        mEdit.apply();
    }

    /**
     * 清空SharedPreferences
     *
     * @param context
     */
    public boolean clean(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        // Removes every key in the file, including the hasSaveConfigInfo flag, and returns whether
        // the commit succeeded.
        return editor.commit();
    }


    /**
     * 根据key删除sharedpreferences中的一个值
     *
     * @param context
     * @param key
     */
    public boolean removeSharedPreferenceByKey(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        return editor.commit();
    }


    /**
     * 保存List
     *
     * @param tag
     * @param datalist
     */
    public <T> void setDataList(String tag, List<T> datalist) {
        // A null or empty list is ignored, so any previously stored list stays; removing the key
        // is the way to clear it.
        if (null == datalist || datalist.size() <= 0) {
            return;
        }

        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);

        mEdit.remove(tag);
        mEdit.putString(tag, strJson);
        mEdit.commit();
    }

    /**
     * 获取List
     *
     * @param tag
     * @param clazz
     * @return
     */
    public <T> List<T> getDataList(String tag, Class<T> clazz) {
        List<T> datalist = new ArrayList<>();
        // A missing key yields a new empty ArrayList, not null.
        String strJson = mSharedPreference.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // T is erased at runtime, so the element type is given as clazz for Gson to build each T.
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        // The returned list is the one Gson builds from the stored JSON, not the empty one created
        // above.
        return gson.fromJson(strJson, type);
    }


    /**
     * Does the same as removeSharedPreferenceByKey but is static and does not return the commit
     * result.
     */
    public static void remove(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }
}
