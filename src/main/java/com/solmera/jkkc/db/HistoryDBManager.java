/*
 * Stores and lists search keywords in the records table, using the database passed in or else the
 * helper's writable one. hasData and insertData let a keyword be checked and added. deleteData
 * empties the table. queryData binds the matching rows to a list view through a
 * SimpleCursorAdapter.
 */
package com.solmera.jkkc.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.NoScrollListView;

/**
 * 搜索历史的读写, over the records table of HistorySQLiteOpenHelper.
 */
public class HistoryDBManager {
    private Context context;
    private SQLiteDatabase db;

    /**
     * A null db is opened through the helper.
     */
    public HistoryDBManager(Context context, SQLiteDatabase db, HistorySQLiteOpenHelper helper) {
        this.context = context;
        this.db = db != null ? db : helper.getWritableDatabase();
    }

    /**
     * Whether the keyword is stored already.
     */
    public boolean hasData(String name) {
        // The name is passed as a bind argument, and the cursor is closed at once because only the
        // presence of a row matters.
        Cursor cursor = db.rawQuery("select id from records where name = ?", new String[]{name});
        boolean found = cursor.moveToNext();
        cursor.close();
        return found;
    }

    public void insertData(String name) {
        // No duplicate check happens here, so hasData is the way to test before adding.
        db.execSQL("insert into records(name) values(?)", new Object[]{name});
    }

    public void deleteData() {
        db.execSQL("delete from records");
    }

    /**
     * Shows the stored keywords containing keyword, newest first, in listView (rows of
     * search_hotkey_list_item, the keyword in hot_key). A new adapter is made each time, so the
     * adapter argument is not used. layout is shown only when there is a keyword.
     */
    public void queryData(String keyword, BaseAdapter adapter, NoScrollListView listView, LinearLayout layout) {
        // id is aliased to _id because CursorAdapter needs a column of that name. For example, the
        // keyword ap becomes the pattern %ap% and matches any name containing it, and an empty
        // keyword matches every row.
        Cursor cursor = db.rawQuery("select id as _id, name from records where name like ? order by id desc",
                new String[]{"%" + keyword + "%"});
        // The cursor stays open while the adapter shows it, and the observer flag lets the adapter
        // respond to changes on it.
        SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(context, R.layout.search_hotkey_list_item, cursor,
                new String[]{"name"}, new int[]{R.id.hot_key}, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        listView.setAdapter(cursorAdapter);
        layout.setVisibility(cursor.getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
