/*
 * Keeps user, config, upgrade and domain info as single rows in SQLite through MySqliteHelper.
 * init must run once before getInstance, which otherwise throws. Each method opens a database from
 * the helper, runs one statement and closes it in finally, storing the handle in the shared
 * database field. Save methods write with the fixed id 1 using replace (insert or replace). Get
 * methods query the whole table and read the named column of the first row. They fall back to the
 * given default when there is no row or the value is NULL.
 */
package com.velbevo.sns.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velbevo.sns.bean.DomainBean;
import com.velbevo.sns.bean.UserInfoBean;
import com.velbevo.sns.refoctbean.SystemConfigurationBean;

public class DBManager {

    private static DBManager instance;
    private MySqliteHelper sqLiteOpenHelper;
    /**
     * Reassigned by each method and closed at its end, so between calls it refers to a closed
     * database.
     */
    private SQLiteDatabase database;

    /**
     * Double-checked locking: only the first call creates the instance, and contexts passed later
     * are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager(context);
                }
            }
        }
    }

    private DBManager(Context context) {
        // The helper is fetched once; a database is opened from it on each call.
        sqLiteOpenHelper = MySqliteHelper.getInstance(context);
    }

    /**
     * Throws IllegalStateException until init has run.
     */
    public static DBManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DBManager.class.getSimpleName() +
                    " is not initialized, call initialize(..) method first.");
        }
        return instance;
    }


    /**
     * 删除userInfo
     */
    public void deleteUserInfo() {
        database = sqLiteOpenHelper.getWritableDatabase();
        try {
            // The null where clause removes every row in userInfo.
            database.delete("userInfo", null, null);
        } finally {
            // Runs even when the statement throws, so the handle is closed on each path.
            database.close();
        }
    }

    /**
     * 保存userInfo
     */
    public void saveUserInfo(UserInfoBean userInfo) {
        database = sqLiteOpenHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // The same id is written on every save, so each replace targets the same row id.
            values.put("id", 1); //固定id值
            values.put("user_token", userInfo.getToken());
            values.put("user_uid", userInfo.getUid());
            // Any sex other than "1", including null, is stored as "2".
            values.put("gender", "1".equals(userInfo.getSex()) ? "1" : "2");
            // Appends the OSS resize suffix to the avatar URL; a null avatar becomes the text
            // "null" followed by the suffix.
            values.put("user_avator", userInfo.getAvatar() + "?x-oss-process=image/resize,h_150");
            values.put("user_telephone", userInfo.getPhone());
            values.put("nickName", userInfo.getNickname());
            values.put("userType", userInfo.getUser_type());
            values.put("fansCount", userInfo.getFans_count());
            values.put("attentionCount", userInfo.getAttention_count());
            values.put("coverPage", userInfo.getPage_cover());
            values.put("isVip", userInfo.getIs_vip());
            values.put("commission", userInfo.getCommission());
            values.put("workStatus", userInfo.getWork_status());
            values.put("voiceSignature", userInfo.getVoice_signature());
            values.put("voiceSignatureTime", userInfo.getVoice_signature_time());
            values.put("voiceStatus", userInfo.getVoice_signature_status());
            values.put("videoQuote", userInfo.getVideo_coin());
            values.put("voiceQuote", userInfo.getVoice_coin());
            values.put("anchorAuthStatus", userInfo.getAuth_status());
            values.put("wechatNum", userInfo.getWx());
            values.put("wechatCoin", userInfo.getWx_coin());
            values.put("wechatStatus",userInfo.getWx_status());
            values.put("coinNum", userInfo.getCoin());
            values.put("aliAccount", userInfo.getAp());
            values.put("aliRealName", userInfo.getAp_real_name());
            values.put("anchorType", userInfo.getAnchor_type());
            values.put("isOverseaAnchor",userInfo.getOverseas_anchors());

            // replace is an insert-or-replace, and the empty null-column hack never matters
            // because values always holds at least the id.
            database.replace("userInfo", "", values);
        } finally {
            database.close();
        }
    }

    /**
     * 保存configInfo
     */
    public void saveConfigInfo(SystemConfigurationBean configInfo) {
        database = sqLiteOpenHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", 1); //固定id值
            // Only part of the fields that ConfigInfoUtils writes to preferences are kept here;
            // keys such as ossHost or payType exist only in the preference store.
            values.put("customAnchorWx", configInfo.getCustom_anchor_wx());
            values.put("callVideoRange", configInfo.getCall_video_range());
            values.put("callVoiceRange", configInfo.getCall_voice_range());
            values.put("coinRatio", configInfo.getCoin_ratio());
            values.put("roomTips", configInfo.getRoom_tip());
            values.put("customeService", configInfo.getCustom_service());
            values.put("checkWechatTips", configInfo.getText_check_wx());
            values.put("applyCancelTime", configInfo.getMatch_cancel_time());
            values.put("matchTimeOut", configInfo.getMatch_timeout());
            values.put("live_close_time", configInfo.getLive_close_time());
            values.put("defaultMsgCoin", configInfo.getDefault_message_coin());
            values.put("vipMsgCoin", configInfo.getVip_message_coin());
            values.put("internalVideoMatchCoin", configInfo.getVideo_coin());
            values.put("foreignVideoMatchCoin", configInfo.getOverseas_video_coin());

            // The Boolean is stored by SQLite as the integer 1.
            values.put("hasSaveConfigInfo", true);

            database.replace("configInfo", "", values);
        } finally {
            database.close();
        }
    }

    /**
     * 保存upgradeInfo
     */
    public void saveUpgradeInfo(SystemConfigurationBean.UpgradeBean upgradeInfo) {
        database = sqLiteOpenHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", 1); //固定id值
            values.put("serverVersionCode", upgradeInfo.getVersion());
            values.put("serverVersionName", upgradeInfo.getVersion_name());
            values.put("upgradeDesc", upgradeInfo.getDesc());
            values.put("isForceUpgrade", upgradeInfo.getForce());
            values.put("apkDownloadUrl", upgradeInfo.getUrl());

            database.replace("upgradeInfo", "", values);
        } finally {
            database.close();
        }
    }

    /**
     * 保存domainInfo
     */
    public void saveDomainInfo(DomainBean domainInfo) {
        database = sqLiteOpenHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", 1); //固定id值
            values.put("apiBackUpDomain", domainInfo.getApi());
            values.put("imBackUpDomain", domainInfo.getIm());
            values.put("webImBackUpDomain", domainInfo.getWeb());
            // Only four domain fields are kept here; the cow host and port exist only in the
            // preference store.
            values.put("backUpPort", domainInfo.getIm_port());

            database.replace("domainInfo", "", values);
        } finally {
            database.close();
        }
    }

    /**
     * 更新userInfo表的数据
     *
     * @param columnName     表的列名
     * @param columnNewValue 列的新值
     */
    public void updateUserInfo(String columnName, String columnNewValue) {
        database = sqLiteOpenHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(columnName, columnNewValue);

            // The null where clause updates every row, and a columnName that is not in the table
            // makes SQLite throw.
            database.update("userInfo", values, null, null);
        } finally {
            database.close();
        }
    }

    /**
     * 获取userInfo表的数据
     *
     * @param columnName      表的列名
     * @param defaultColumnValue 如果未从表中获取到，则返回的默认值
     * @return value 获取到的值
     */
    public String getUserInfo(String columnName, String defaultColumnValue) {
        // Opens a readable database, queries all rows of userInfo and reads columnName from the
        // first one. Example: with no row, or with NULL in that column, getUserInfo("nickName",
        // "x") returns "x", while an empty string is returned as it is.
        database = sqLiteOpenHelper.getReadableDatabase();
        String value = null;
        Cursor c = null;
        try {
            c = database.query("userInfo", null, null, null, null, null, null);
            // moveToFirst is false on an empty table, which leaves value null.
            if (c != null && c.moveToFirst()) {
                // getColumnIndex gives -1 for a name that is not a column, so columnName must
                // exist in the table.
                value = c.getString(c.getColumnIndex(columnName)); //获取第一行中指定列的值
            }
        } finally {
            if (c != null) {
                c.close();
            }
            database.close();
        }

        // Only null falls back to the default; an empty string is kept.
        if (value != null) {
            defaultColumnValue = value;
        }
        return defaultColumnValue;
    }

    /**
     * 获取configInfo表的数据
     *
     * @param columnName      表的列名
     * @param defaultColumnValue 如果未从表中获取到，则返回的默认值
     * @return value 获取到的值
     */
    public String getConfigInfo(String columnName, String defaultColumnValue) {
        // Same first-row lookup as getUserInfo, run on configInfo.
        database = sqLiteOpenHelper.getReadableDatabase();
        String value = null;
        Cursor c = null;
        try {
            c = database.query("configInfo", null, null, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                value = c.getString(c.getColumnIndex(columnName)); //获取第一行中指定列的值
            }
        } finally {
            if (c != null) {
                c.close();
            }
            database.close();
        }

        if (value != null) {
            defaultColumnValue = value;
        }
        return defaultColumnValue;
    }

    /**
     * 获取upgradeInfo表的数据
     *
     * @param columnName      表的列名
     * @param columnDefaultValue 如果未从表中获取到，则返回的默认值
     * @return value 获取到的值
     */
    public String getUpgradeInfo(String columnName, String columnDefaultValue) {
        // Same first-row lookup, run on upgradeInfo.
        database = sqLiteOpenHelper.getReadableDatabase();
        String value = null;
        Cursor c = null;
        try {
            c = database.query("upgradeInfo", null, null, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                value = c.getString(c.getColumnIndex(columnName)); //获取第一行中指定列的值
            }
        } finally {
            if (c != null) {
                c.close();
            }
            database.close();
        }

        if (value != null) {
            columnDefaultValue = value;
        }
        return columnDefaultValue;
    }

    /**
     * 获取domainInfo表的数据
     *
     * @param columnName      表的列名
     * @param defaultColumnValue 如果未从表中获取到，则返回的默认值
     * @return value 获取到的值
     */
    public String getDomainInfo(String columnName, String defaultColumnValue) {
        // Same first-row lookup, run on domainInfo.
        database = sqLiteOpenHelper.getReadableDatabase();
        String value = null;
        Cursor c = null;
        try {
            c = database.query("domainInfo", null, null, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                value = c.getString(c.getColumnIndex(columnName)); //获取第一行中指定列的值
            }
        } finally {
            if (c != null) {
                c.close();
            }
            database.close();
        }

        if (value != null) {
            defaultColumnValue = value;
        }
        return defaultColumnValue;
    }


    /**
     * 获取美颜参数的值
     *
     * @param columnName      表的列名
     * @return value 获取到的值
     */
    public float getBeautyParams(String columnName) {
        // Reads columnName as a float from the first row of domainInfo, the table the domain
        // getters use, and returns 0f when that table is empty.
        database = sqLiteOpenHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = database.query("domainInfo", null, null, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                // The float is read before finally closes the cursor and database, so the returned
                // value is already taken when they close.
                return c.getFloat(c.getColumnIndex(columnName)); //获取第一行中指定列的值
            }
        } finally {
            if (c != null) {
                c.close();
            }
            database.close();
        }

        return 0f;
    }

    /**
     * 获取美颜参数的值
     *
     * @param columnName      表的列名
     * @param defaultColumnValue 如果未从表中获取到，则返回的默认值
     * @return value 获取到的值
     */
    public String getBeautyParams(String columnName, String defaultColumnValue) {
        database = sqLiteOpenHelper.getReadableDatabase();
        String value = null;
        Cursor c = null;
        try {
            // This overload also reads domainInfo and returns the text value or the default.
            c = database.query("domainInfo", null, null, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                value = c.getString(c.getColumnIndex(columnName)); //获取第一行中指定列的值
            }
        } finally {
            if (c != null) {
                c.close();
            }
            database.close();
        }

        if (value != null) {
            defaultColumnValue = value;
        }
        return defaultColumnValue;
    }

    /**
     * 获取表中的数据
     *
     * @param tableName       表名
     * @param columnName      列的名字
     * @param defaultColumnValue 如果未从表中获取到，则返回的默认值
     * @return value 获取到的值
     */
    public String getValue(String tableName, String columnName, String defaultColumnValue) {
        // General form of the getters above: tableName and columnName are used as given, so both
        // must name an existing table and column; it returns the first row's value or the default.
        database = sqLiteOpenHelper.getReadableDatabase();
        String value = null;
        Cursor c = null;
        try {
            c = database.query(tableName, null, null, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                value = c.getString(c.getColumnIndex(columnName)); //获取第一行中指定列的值
            }
        } finally {
            if (c != null) {
                c.close();
            }
            database.close();
        }

        if (value != null) {
            defaultColumnValue = value;
        }
        return defaultColumnValue;
    }
}
