/*
 * Opens the OCR SQLite database through greenDAO's generated DevOpenHelper and replaces its
 * upgrade step. On a version change, MigrationHelper migrates the Docs, Folder and OcrImages
 * tables, calling back into DaoMaster to drop and recreate all tables.
 */
package com.telririx.ocr.one.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class DBOpenHelper extends DaoMaster.DevOpenHelper {

    /**
     * @param name    继承原构造方法，数据库名称
     */
    public DBOpenHelper(Context context, String name) {
        super(context, name);

    }

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }


    /**
     * 数据库升级
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only the DAO classes listed at the end of this call have their tables handled by the
        // migration, so a new entity table must be added to that list.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // The ifNotExists and ifExists flags from MigrationHelper are passed to DaoMaster
                // unchanged.
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, DocsDao.class, FolderDao.class,OcrImagesDao.class);
    }

}
