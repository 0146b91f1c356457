/*
 * Opens one SQLite database through a single shared helper and defines its five tables: user
 * profile, app configuration, upgrade details, backup domains and beauty-filter settings. Callers
 * get the helper from getInstance and use the public table-name constants in their queries.
 * onCreate builds the schema, and any version bump makes onUpgrade drop every table and rebuild it
 * empty.
 */
package com.velbevo.sns.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqliteHelper extends SQLiteOpenHelper {

    /**
     * Public so code elsewhere can name the same tables this helper creates.
     */
    public static final String USER_TABLE = "userInfo" ;
    public static final String CONFIG_TABLE = "configInfo" ;
    public static final String DOMAIN_TABLE = "domainInfo" ;
    public static final String UPGRADE_TABLE = "upgradeInfo" ;
    public static final String BEAUTY_TABLE = "beautyInfo" ;
    private static final String DB_NAME = "meiliao.db" ;
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, which discards
     * every stored row.
     */
    private static final int DB_VERSION = 1;

    /**
     * Created lazily by getInstance and then shared by every caller for the life of the process.
     */
    private static MySqliteHelper instance;

    /**
     * Private so instances come only from getInstance; SQLiteOpenHelper does not open or create
     * the file until a database is first requested.
     */
    private MySqliteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Double-checked creation: the outer test skips the lock once the helper exists, and the inner
     * test stops two threads that both passed the outer test from each building one. Only the
     * context from the first call is kept; later ones are ignored.
     */
    public static MySqliteHelper getInstance(Context context){
        if (instance == null) {
            synchronized (MySqliteHelper.class){
                if (instance == null) {
                    instance = new MySqliteHelper(context);
                }
            }
        }
        return instance;
    }


    /**
     * Runs when the database file is first created and again from onUpgrade. Each table has an
     * integer primary key id, which SQLite treats as the row id. The user, config, upgrade and
     * domain columns are all text, so numbers and flags are stored as strings. The beauty table
     * declares float and integer columns for its filter levels and face shape. The if-not-exists
     * guard makes a repeated call harmless for tables that already exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建USER_TABLE（用户信息表）表
        db.execSQL("create table if not exists " + USER_TABLE + "(" + "id integer primary key, " +
                        "user_token text," +
                        "user_uid text," +
                        "gender text," +
                        "user_avator text," +
                        "user_telephone text," +
                        "nickName text," +
                        "userType text," +
                        "fansCount text, " +
                        "attentionCount text," +
                        "coverPage text," +
                        "isVip text, " +
                        "commission text, " +
                        "workStatus text, " +
                        "voiceSignature text," +
                        "voiceSignatureTime text," +
                        "voiceStatus text," +
                        "videoQuote text," +
                        "voiceQuote text," +
                        "anchorAuthStatus text," +
                        "wechatNum text," +
                        "wechatCoin text," +
                        "wechatStatus text, " +
                        "coinNum text," +
                        "aliAccount text," +
                        "aliRealName text," +
                        "anchorType text," +
                        "isOverseaAnchor text" +
                        ")"
        );

        //创建配置表
        db.execSQL("create table if not exists " + CONFIG_TABLE + "(" + "id integer primary key, " +
                "customAnchorWx text," +
                "callVideoRange text," +
                "callVoiceRange text," +
                "coinRatio text," +
                "roomTips text," +
                "customeService text," +
                "checkWechatTips text, " +
                "applyCancelTime text," +
                "matchTimeOut text," +
                "live_close_time text, " +
                "defaultMsgCoin text, " +
                "vipMsgCoin text, " +
                "internalVideoMatchCoin text," +
                "foreignVideoMatchCoin text," +
                "hasSaveConfigInfo text"+
                ")"
                );

        //创建upgradeInfo表
        db.execSQL("create table if not exists " + UPGRADE_TABLE + "(" + "id integer primary key, " +
                "serverVersionCode text," +
                "serverVersionName text," +
                "upgradeDesc text," +
                "isForceUpgrade text," +
                "apkDownloadUrl text" +
                ")"
        );

        //创建域名信息domainInfo表
        db.execSQL("create table if not exists " + DOMAIN_TABLE + "(" + "id integer primary key, " +
                "apiBackUpDomain text," +
                "imBackUpDomain text," +
                "webImBackUpDomain text," +
                "backUpPort text"+
                ")");

        //创建美颜美型信息beautyInfo表
        db.execSQL("create table if not exists " + BEAUTY_TABLE + "(" + "id integer primary key, " +
                "filter_level float," +
                "color_level float," +
                "blur_level float," +
                "skin_detect float," +
                "filter_name text," +
                "cheek_thinning float," +
                "eye_enlarging float," +
                "face_shape integer," +
                "face_shape_level float,"+
                "red_level float"+
                ")");

    }

    /**
     * Ignores both version numbers: any upgrade wipes all five tables, so cached user, config and
     * settings rows must be fetched or written again afterwards.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CONFIG_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + UPGRADE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DOMAIN_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BEAUTY_TABLE);
        // Runs only after every drop, so onCreate's if-not-exists checks find no old table and
        // build each one with the current columns.
        onCreate(db);
    }

}
