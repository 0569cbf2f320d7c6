/*
 * Stores the byte ranges of multi-thread downloads in one SQLite table, with one row per segment
 * keyed by url and thread_id. Most methods open the database, do one query or write and close it,
 * while Update closes it only for a finished segment. All methods are synchronized on the
 * instance, so segment threads sharing one object take turns.
 */
package com.zenmelin.base.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao extends SQLiteOpenHelper {

	private static final String NAME = "Download"; // 数据库名称;
	private static final int version = 1; // 数据库版本;
	private SQLiteDatabase db;

	public DownloadDao(Context context) {
		super(context, NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// getInfos reads columns by position, so their order here (_id, thread_id, progess,
		// fizesize, title, url, status, id, start_pos, end_pos, filepath) must stay in step with
		// it.
		db.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, progess integer, fizesize integer, title varchar(100),url varchar(150),status varchar(10), id varchar(10),start_pos integer, end_pos integer,filepath varchar(150))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int nowVersion) {

	}

	private List<Downloadinfo> listDownloadinfos;

	/**
	 * Inserts every segment without checking for existing rows; Downloader calls it only when
	 * Isinit has decided to start over.
	 */
	public synchronized void addInfos(List<Downloadinfo> infos) {
		db = this.getWritableDatabase();
		for (Downloadinfo downloadinfo : infos) {
			ContentValues values = new ContentValues();
			values.put("thread_id", downloadinfo.thread_id);
			values.put("progess", downloadinfo.progess);
			values.put("fizesize", downloadinfo.fizesize);
			values.put("title", downloadinfo.title);
			values.put("url", downloadinfo.url);
			values.put("status", downloadinfo.status);
			values.put("id", downloadinfo.id);
			values.put("start_pos", downloadinfo.start_pos);
			values.put("end_pos", downloadinfo.end_pos);
			values.put("filepath", downloadinfo.filepath);
			db.insert("download_info", null, values);
		}
		db.close();
	}

	public synchronized boolean Findinfo(String url) {
		db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select count(*) from download_info where url=?",
				new String[] { url });
		cursor.moveToFirst();
		// count(*) always yields one row, so moveToFirst and getInt(0) succeed even for an unknown
		// url.
		int count = cursor.getInt(0);
		cursor.close();
		db.close();
		if (count == 0)
			return true;//不存在此数据;
		else
			return false;//存在此数据;
	}
	/**
	 * Returns an empty list when the url has no rows; the query has no ORDER BY, so row order is
	 * left to SQLite.
	 */
	public synchronized List<Downloadinfo> getInfos(String urlstr) {
		List<Downloadinfo> list = new ArrayList<Downloadinfo>();
		db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from download_info where url=?",
				new String[] { urlstr });
		while (cursor.moveToNext()) {
			Downloadinfo downloadinfo = new Downloadinfo();
			downloadinfo._id = cursor.getInt(0);
			downloadinfo.thread_id = cursor.getInt(1);
			downloadinfo.progess = cursor.getInt(2);
			downloadinfo.fizesize = cursor.getInt(3);
			downloadinfo.title = cursor.getString(4);
			downloadinfo.url = cursor.getString(5);
			downloadinfo.status = cursor.getString(6);
			downloadinfo.id = cursor.getString(7);
			downloadinfo.start_pos = cursor.getInt(8);
			downloadinfo.end_pos = cursor.getInt(9);
			downloadinfo.filepath = cursor.getString(10);
			list.add(downloadinfo);
		}
		cursor.close();
		db.close();
		return list;
	}

	public synchronized void Delete(String urlstr) {
		db = this.getWritableDatabase();
		// Removes every segment of the url in one call.
		db.delete("download_info", "url=?", new String[] { urlstr });
		db.close();
	}

	/**
	 * Writes the progress and status of one segment (url and thread_id).
	 */
	public synchronized void Update(String urlstr, int thread_id, int progess,String status) {
		db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("progess", progess);
		values.put("status", status);
		// Only progess and status change; the range and size columns stay as inserted.
		db.update("download_info", values, "url=? and thread_id=?", new String[] { urlstr, String.valueOf(thread_id) });
		// The database stays open between chunk writes and is closed once the segment's status is
		// 完毕.
		if(status.equals("完毕")){
			db.close();
		}
	}
}
