/*
 * Stand-in for MigrationHelper of GreenDaoUpgradeHelper (com.github.yuweiguocn), which no registry
 * serves. Keeps the rows of each listed table across a schema upgrade: the table is renamed to a
 * temp table, all tables are dropped and recreated through the listener, then the columns the old
 * and new tables share are copied back (a new NOT NULL column gets 0 or '').
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (columns(db, table).isEmpty()) continue;
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + "_TEMP\"");
            saved.add(table);
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : saved) {
            List<String> old = columns(db, table + "_TEMP");
            StringBuilder into = new StringBuilder(), select = new StringBuilder();
            Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
            try {
                while (c.moveToNext()) {
                    String name = c.getString(1);
                    String value = old.contains(name) ? "\"" + name + "\""
                            : c.getInt(3) == 0 ? null : "TEXT".equalsIgnoreCase(c.getString(2)) ? "''" : "0";
                    if (value == null) continue;
                    into.append(into.length() > 0 ? "," : "").append('"').append(name).append('"');
                    select.append(select.length() > 0 ? "," : "").append(value);
                }
            } finally {
                c.close();
            }
            db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + table + "_TEMP\"");
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (c.moveToNext()) names.add(c.getString(1));
        } finally {
            c.close();
        }
        return names;
    }
}
