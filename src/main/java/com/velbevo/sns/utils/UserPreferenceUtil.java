/*
 * Lazily created singleton around the private SharedPreferences file "user", which it opens from
 * the application context. One Editor is created in the constructor and reused by every put
 * method. putString, putInt and putBoolean commit synchronously, while putStringAsync uses apply.
 * clean builds its own editor from the context passed in and clears the whole file.
 */
package com.velbevo.sns.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbevo.sns.MyApplication;

/**
 * 保存用户数据
 */
public class UserPreferenceUtil {
    private static UserPreferenceUtil sharedPreferenceUtil;
    private static final String PREFERENCE_NAME = "user";
    private SharedPreferences mSharedPreference;
    /**
     * A single shared editor is kept open, so pending puts from any caller are written by
     * whichever commit or apply runs next.
     */
    private SharedPreferences.Editor mEdit;

    public static UserPreferenceUtil getInstance(){
        if (sharedPreferenceUtil == null) {
            sharedPreferenceUtil = new UserPreferenceUtil();
        }
        return sharedPreferenceUtil;
    }
    private UserPreferenceUtil(){
        // MyApplication.getAppContext must already return a context before the first getInstance
        // call.
        mSharedPreference = MyApplication.getAppContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        mEdit = mSharedPreference.edit();
    }
    public String getString(String key, String defValue){
        return mSharedPreference.getString(key, defValue);
    }
    public int getInt(String key, int defValue){
        return mSharedPreference.getInt(key, defValue);
    }
    public Boolean getBoolean(String key, Boolean defValue){
        return mSharedPreference.getBoolean(key, defValue);
    }
    //同步保存
    public void putString(String key, String value){
        mEdit.putString(key, value);
        // commit blocks until the write finishes; its boolean result is not returned to the
        // caller.
        mEdit.commit();
    }

    public void putStringAsync(String key, String value){
        mEdit.putString(key, value);
        // apply updates the in-memory values at once and writes to disk later, without reporting
        // success.
        mEdit.apply();
    }

    public void putInt(String key, int value){
        mEdit.putInt(key, value);
        mEdit.commit();
    }
    public void putBoolean(String key, boolean value){
        mEdit.putBoolean(key, value);
        mEdit.commit();
    }

    /**
     * Removes every key in the file, including all the keys saveUserInfo writes, and returns
     * whether the commit succeeded.
     */
    public boolean clean(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        return edit.commit();
    }
}
