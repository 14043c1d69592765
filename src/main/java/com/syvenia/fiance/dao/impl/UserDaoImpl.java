/*
 * Keeps one cached user profile in the SQLite table "user" through the shared CacheDBHelper. save
 * upserts by user_id, query maps the first row back to a UserDetailBean, and delete clears every
 * row. Each method opens a database from the helper and closes it before returning, so no handle
 * is held between calls. The column names written in entityToContentValues and read in
 * cursorToEntity must match each other and the table schema.
 */
package com.syvenia.fiance.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvenia.base.MyApplication;
import com.syvenia.fiance.dao.CacheDBHelper;
import com.syvenia.fiance.dao.UserDao;
import com.syvenia.fiance.logic.user.eneity.UserDetailBean;

public class UserDaoImpl implements UserDao {
    private final String TABLE = "user";
    private CacheDBHelper dbHelper;

    /**
     * The helper is obtained with the application instance rather than any caller's context.
     */
    public UserDaoImpl() {
        dbHelper = CacheDBHelper.getDBHelplerInstance(MyApplication.getInstance());
    }

    @Override
    public UserDetailBean query() {
        // Starts as an empty bean, so an empty table yields a blank UserDetailBean, never null.
        UserDetailBean user = new UserDetailBean();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Selects every row but maps only the first one the cursor returns.
        Cursor count = db.rawQuery("SELECT * FROM "+TABLE,null);
        if(count.moveToFirst()){
            user = cursorToEntity(count);
        }
        // The cursor is closed before its database.
        count.close();
        db.close();
        return user;
    }

    @Override
    public void save(UserDetailBean user) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = entityToContentValues(user);
        // update returns the number of rows changed, not a row id. On the first save for a user_id
        // it is 0, so the row is inserted; a second save with the same id updates 1 row and skips
        // the insert.
        long id = db.update(TABLE,values,"user_id = ?",new String[]{user.getUserId()});
        if(id == 0){
            db.insert(TABLE,null,values);
        }
        db.close();
    }

    @Override
    public void delete() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause removes every row in the table.
        db.delete(TABLE, null, null);
        db.close();
    }

    /**
     * Writes all 22 profile fields under the same column names that cursorToEntity reads.
     */
    private ContentValues entityToContentValues(UserDetailBean user){
        ContentValues values = new ContentValues();
        values.put("user_id", user.getUserId());
        values.put("user_name",user.getUserName());
        values.put("real_name",user.getRealName());
        values.put("nick_name",user.getNickName());
        values.put("real_name_is_passed",user.getRealNameIspassed());
        values.put("log_password",user.getLogPassword());
        values.put("pay_password",user.getPayPassword());
        values.put("head_img",user.getHeadImg());
        values.put("email",user.getEmail());
        values.put("credit_money",user.getCreditMoney());
        values.put("credit_limit",user.getCreditLimit());
        values.put("clean_money",user.getCleanMoney());
        values.put("share_person",user.getSharePerson());
        values.put("status",user.getStatus());
        values.put("add_time",user.getAddTime());
        values.put("ip_add",user.getIpadd());
        values.put("security_qid",user.getSecurityQid());
        values.put("security_ans",user.getSecurityans());
        values.put("mobile_num",user.getMobileNum());
        values.put("last_login_time",user.getLastLoginTime());
        values.put("info_grade",user.getInfoGrade());
        values.put("security_grade",user.getSecurityGrade());
        return values;
    }

    /**
     * Reads the cursor's current row, so the caller must have moved it onto a row; every column is
     * read as a string.
     */
    private UserDetailBean cursorToEntity(Cursor count){
        UserDetailBean user = new UserDetailBean();
        user.setUserId(count.getString(count.getColumnIndex("user_id")));
        user.setUserName(count.getString(count.getColumnIndex("user_name")));
        user.setRealName(count.getString(count.getColumnIndex("real_name")));
        user.setNickName(count.getString(count.getColumnIndex("nick_name")));
        user.setRealNameIspassed(count.getString(count.getColumnIndex("real_name_is_passed")));
        user.setLogPassword(count.getString(count.getColumnIndex("log_password")));
        user.setPayPassword(count.getString(count.getColumnIndex("pay_password")));
        user.setHeadImg(count.getString(count.getColumnIndex("head_img")));
        user.setEmail(count.getString(count.getColumnIndex("email")));
        user.setCreditMoney(count.getString(count.getColumnIndex("credit_money")));
        user.setCreditLimit(count.getString(count.getColumnIndex("credit_limit")));
        user.setCleanMoney(count.getString(count.getColumnIndex("clean_money")));
        user.setSharePerson(count.getString(count.getColumnIndex("share_person")));
        user.setStatus(count.getString(count.getColumnIndex("status")));
        user.setAddTime(count.getString(count.getColumnIndex("add_time")));
        user.setIpadd(count.getString(count.getColumnIndex("ip_add")));
        user.setSecurityQid(count.getString(count.getColumnIndex("security_qid")));
        user.setSecurityans(count.getString(count.getColumnIndex("security_ans")));
        user.setMobileNum(count.getString(count.getColumnIndex("mobile_num")));
        user.setLastLoginTime(count.getString(count.getColumnIndex("last_login_time")));
        user.setInfoGrade(count.getString(count.getColumnIndex("info_grade")));
        user.setSecurityGrade(count.getString(count.getColumnIndex("security_grade")));
        return user;
    }
}
