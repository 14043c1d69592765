/*
 * Opens the local SQLite file cache.db through one process-wide helper and defines a single user
 * table in which every column, including the primary key user_id, is TEXT. Callers get the helper
 * from getDBHelplerInstance. SQLiteOpenHelper then runs onCreate the first time the database is
 * opened and onUpgrade when DB_VERSION is higher than the stored version.
 */
package com.syvenia.fiance.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地缓存数据库(用户信息表 user)
 */
public class CacheDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "cache.db";
    /**
     * Raising this number makes the next open run onUpgrade, which drops the table and rebuilds
     * it, so every cached user row is lost.
     */
    private static final int DB_VERSION = 1;

    private static CacheDBHelper instance;

    /**
     * Synchronized so that two threads cannot both see null and build two helpers. The application
     * context is kept so the long-lived instance does not hold an Activity.
     */
    public static synchronized CacheDBHelper getDBHelplerInstance(Context context) {
        if (instance == null) {
            instance = new CacheDBHelper(context.getApplicationContext());
        }
        return instance;
    }

    private CacheDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS user ("
                + "user_id TEXT PRIMARY KEY,"
                + "user_name TEXT,"
                + "real_name TEXT,"
                + "nick_name TEXT,"
                + "real_name_is_passed TEXT,"
                + "log_password TEXT,"
                + "pay_password TEXT,"
                + "head_img TEXT,"
                + "email TEXT,"
                + "credit_money TEXT,"
                + "credit_limit TEXT,"
                + "clean_money TEXT,"
                + "share_person TEXT,"
                + "status TEXT,"
                + "add_time TEXT,"
                + "ip_add TEXT,"
                + "security_qid TEXT,"
                + "security_ans TEXT,"
                + "mobile_num TEXT,"
                + "last_login_time TEXT,"
                + "info_grade TEXT,"
                + "security_grade TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade does not migrate data: the old table is removed before onCreate recreates
        // the empty schema.
        db.execSQL("DROP TABLE IF EXISTS user");
        onCreate(db);
    }
}
