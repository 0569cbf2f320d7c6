/*
 * Stores rows of one table, described by a DatafieldBean, in a local SQLite database shared by
 * every instance, and returns rows as lists of maps. The table has an autoincrement _id column,
 * then one varchar(100) column per name in listfield, in list order, and the readers depend on
 * that order. Each data method opens the database, does its work and closes it again, while the
 * sql, flag, listMaps and map fields are reused and overwritten by every call. onCreate runs only
 * when the database file is first created, so any later table in the same file needs onSetup
 * before use.
 */
package com.zenmelin.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenmelin.base.util.ObjectUtils;
import com.zenmelin.base.util.StringUtils;
import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChakesheData extends SQLiteOpenHelper {
    private SQLiteDatabase db;
    /**
     * Every instance opens this same file, so all tables live in one database and share one
     * version number.
     */
    private static String name="chakeshe";//数据库名称
    /**
     * Raising this number makes the framework call onUpgrade, which leaves every table as it is.
     */
    private static int version=1;//版本号
    private DatafieldBean datafield;
    private String sql="";//SQL语句
    private Context context;//上下文
    private List<Map<String, Object>> listMaps;
    private Map<String,Object> map;
    private boolean flag=false;
    public ChakesheData(Context context,DatafieldBean dataInfo){
        super(context, name, null, version);
        datafield=dataInfo;
        this.context=context;
        // datafield must be non-null here, because its table name is read and logged at
        // construction.
        Log.e("ChakesheData==>",datafield.table);
    }

    /**
     * 删除表
     */
    public void OnDelete(){
        db=getWritableDatabase();
        // After the drop, onCreate does not run again for the existing file, so onSetup is the way
        // to rebuild the table.
        db.execSQL("drop table "+datafield.table);
        db.close();
    }
    /**
     * 创建表
     */
    public void onSetup(){
        db=getWritableDatabase();
        if(datafield.listfield!=null && datafield.listfield.size()>0){//字段不能为空
            sql="create table  if not exists "+datafield.table+"(_id integer PRIMARY KEY AUTOINCREMENT, ";
            for(int i=0;i<datafield.listfield.size();i++){
                sql+=datafield.listfield.get(i)+" varchar(100) ,";
            }
            // Removes the trailing comma: for fields a and b the text ends in "b varchar(100) ,",
            // which becomes "b varchar(100) )".
            sql=sql.substring(0,sql.length()-1)+")";
            Log.e("table==>",sql);
            db.execSQL(sql);
        }else{
            ToastUtils.show(context,"创建表"+datafield.table+"失败，请查看是否存在字段！");
        }
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The framework calls this once with the freshly created database, so only the table of
        // the instance that first opens the file is built here. It uses the handle it is given
        // rather than getWritableDatabase.
        Log.e("onCreate==>",datafield.table);
        if(datafield.listfield!=null && datafield.listfield.size()>0){//字段不能为空
            sql="create table  if not exists "+datafield.table+" (_id integer PRIMARY KEY AUTOINCREMENT, ";
            for(int i=0;i<datafield.listfield.size();i++){
                sql+=datafield.listfield.get(i)+" varchar(100) ,";
            }
            sql=sql.substring(0,sql.length()-1)+")";
            Log.e("table==>",sql);
            sqLiteDatabase.execSQL(sql);

        }else{
            ToastUtils.show(context,"创建表"+datafield.table+"失败，请查看是否存在字段！");

        }
    }

    /**
     * 更新数据表
     */
    public void onUpdate() {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
    /**
     * 单条添加
     *
     * @param map
     */
    public void Add(Map<String, Object> map) {
        db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < datafield.listfield.size(); i++) {

            // Only keys named in listfield are stored, and other keys in the map are ignored. A
            // null value leaves its column unset, so the column stays NULL.
            if (map.containsKey(datafield.listfield.get(i))) {
                if (!ObjectUtils.isEquals(map.get(datafield.listfield.get(i)),null)) {
                    // Values are stored as their toString text, which matches the varchar columns.
                    contentValues.put(datafield.listfield.get(i), map.get(datafield.listfield.get(i)).toString());
                }
            }
        }

        db.insert(datafield.table, null, contentValues);
        Log.e("add","成功！");
        db.close();

    }

    /**
     * 添加多行
     *
     * @param listMaps 数据源
     */
    public void AddAll(List<Map<String, Object>> listMaps) {
        db = getWritableDatabase();
        // The same ContentValues is reused across rows, cleared for each row.
        ContentValues contentValues = new ContentValues();
        // All rows go through one open handle, and the database is closed once after the last
        // insert.
        for (int j = 0; j < listMaps.size(); j++) {
            contentValues.clear();
            for (int i = 0; i < datafield.listfield.size(); i++) {

                if (listMaps.get(j).containsKey(datafield.listfield.get(i))){
                    if (!ObjectUtils.isEquals(listMaps.get(j).get(datafield.listfield.get(i)),null)) {
                        contentValues.put(datafield.listfield.get(i), listMaps.get(j).get(datafield.listfield.get(i)).toString());
                    }
                }
            }

            db.insert(datafield.table, null, contentValues);
            Log.e("add","成功！");
        }

        db.close();
    }

    /**
     * 查询所有
     */
    public List<Map<String, Object>> ReadAll() {
        db = getReadableDatabase();
        listMaps = new ArrayList<Map<String, Object>>();
        Cursor cursor = db.rawQuery("select * from " + datafield.table, null);
        while (cursor.moveToNext()) {
            map = new HashMap<String, Object>();
            // Column 0 is _id, and field i is read from column i+1. This holds only while the
            // table's columns follow the listfield order.
            map.put("_id",cursor.getInt(0));
            for(int i=0;i<datafield.listfield.size();i++){
                map.put(datafield.listfield.get(i),cursor.getString(i+1));
            }
            listMaps.add(map);
        }
        cursor.close();
        db.close();
        return listMaps;
    }

    /**
     * 根据字段进行查询(需封装成map传出参数)
     * @param pushM 传出参数
     * @param field1//第一个字段名称
     * @param field2//第二个字段名称
     * @param field3//第三个字段名称
     * @param isOrder 是否反序
     */
    public List<Map<String, Object>> SearchAll(Map<String, Object> pushM, String field1, String field2, String field3, boolean isOrder) {
        // Here flag records whether a where clause has begun, so that later conditions are joined
        // with and.
        flag=false;
        db = getReadableDatabase();
        listMaps = new ArrayList<Map<String, Object>>();
        List<String> args = new ArrayList<String>();
        sql = "select * from " + datafield.table;
        // Example: field1 empty, field2 "name" and field3 "age" give " where name=? and age=?",
        // with the bound values taken from pushM for name and age.
        if (!StringUtils.isEmpty(field1)) {
            sql += " where " + field1 + "=?";
            // String.valueOf turns a missing or null value into the text "null", and that text is
            // then matched literally.
            args.add(String.valueOf(pushM.get(field1)));
            flag=true;
        }
        if (!StringUtils.isEmpty(field2)) {
            if (flag) {
                sql += " and " + field2 + "=?";

            } else {
                sql += " where " + field2 + "=?";
                flag=true;
            }
            args.add(String.valueOf(pushM.get(field2)));
        }
        if (!StringUtils.isEmpty(field3)) {
            if (flag) {
                sql += " and " + field3 + "=?";

            } else {
                sql += " where " + field3 + "=?";
            }
            args.add(String.valueOf(pushM.get(field3)));
        }
        if(isOrder){
            // Puts the newest inserted rows first, because _id grows with each insert.
            sql+=" order by _id desc";
        }
        Log.e("Field==>",sql);
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        while (cursor.moveToNext()) {

            map = new HashMap<String, Object>();
            map.put("_id",cursor.getInt(0));
            for(int i=0;i<datafield.listfield.size();i++){
                map.put(datafield.listfield.get(i),cursor.getString(i+1));
            }
            listMaps.add(map);

        }
        cursor.close();
        db.close();
        return listMaps;
    }

    /**
     * 删除单条数据（等于删除）
     *
     * @param pushM 传出参数
     * @param field    字段
     */
    public boolean Delete(Map<String, Object> pushM, String field) {
        flag=false;
        db = getWritableDatabase();
        // pushM must hold a non-null value for field. The result is true only when exactly one row
        // was removed; if several rows match, they are all deleted and false is returned.
        int delRow = db.delete(datafield.table, field + "=?", new String[]{pushM.get(field).toString()});
        if (delRow== 1) {
            flag=true;

        }
        db.close();
        return flag;
    }

    /**
     * 删除单条数据（按指定比较符删除）
     *
     * @param pushM 传出参数
     * @param field    字段
     * @param sign     比较符
     */
    public boolean Delete(Map<String, Object> pushM, String field, String sign) {
        flag=false;
        db = getWritableDatabase();
        // sign goes between field and the placeholder, so field "age" with sign ">" gives "age>?".
        // As above, the result is true only for exactly one deleted row.
        int delRow = db.delete(datafield.table, field + sign + "?", new String[]{pushM.get(field).toString()});
        if (delRow== 1) {
            flag=true;

        }
        db.close();
        return flag;
    }


    /**
     * 删除多条数据
     *
     * @param pushM 传出参数
     * @param args      删除的条件
     */
    public boolean Delete(Map<String, Object> pushM, List<Map<String, Object>> args) {
        flag=false;
        db = getWritableDatabase();
        // Each map in args needs "field" and "sign" entries, and pushM needs a value for each
        // field. For example, age with ">" and name with "=" give "age>? and name=?". The result
        // is true when at least one row was deleted.
        String term = "";
        String whereArgs[] = new String[args.size()];
        for (int i = 0; i < args.size(); i++) {
            // Each condition is field+sign+"?", joined with AND; the bound value comes from pushM.
            term += (i > 0 ? " and " : "") + args.get(i).get("field").toString() + args.get(i).get("sign").toString() + "?";
            whereArgs[i] = pushM.get(args.get(i).get("field").toString()).toString();
        }
        Log.e("term==>", term);
        int delRow = db.delete(datafield.table, term, whereArgs);
        if(delRow > 0){
            flag=true;
        }
        db.close();
        return flag;
    }

    /**
     * 更新单条记录
     *
     * @param pushM 传出参数
     * @param field    字段
     */
    public boolean Update(Map<String, Object> pushM, String field) {
        db = getWritableDatabase();
        flag=false;
        ContentValues contentValues = new ContentValues();

        // Every listfield value that is present and non-null in pushM is written, including the
        // matching field itself. Columns left out keep their old values.
        for (int i = 0; i < datafield.listfield.size(); i++) {

            if (pushM.containsKey(datafield.listfield.get(i))) {
                if (!ObjectUtils.isEquals(pushM.get(datafield.listfield.get(i)),null)) {
                    contentValues.put(datafield.listfield.get(i), pushM.get(datafield.listfield.get(i)).toString());
                }
            }
        }
        // Updates every row whose field equals pushM's value, and returns true if at least one row
        // changed.
        long result = db.update(datafield.table, contentValues, field + "=?", new String[]{pushM.get(field).toString()});
        if (result> 0) {
            flag=true;

        }
        db.close();
        return flag;
    }
}
