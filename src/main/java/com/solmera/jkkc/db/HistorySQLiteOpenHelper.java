/*
 * Opens the search-history SQLite database at version 1. On first creation it makes a records
 * table with an autoincrement id and a name column.
 */
package com.solmera.jkkc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史
 */

public class HistorySQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * Raising this value makes Android call onUpgrade for existing databases.
     */
    private  static  Integer version = 1;
    private  static  String name = "history_search.db";

    public HistorySQLiteOpenHelper(Context context){
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce the 200 in varchar(200); longer names are still stored.
        db.execSQL("create table records(id integer primary key autoincrement,name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
