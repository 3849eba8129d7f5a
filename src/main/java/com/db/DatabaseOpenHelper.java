package com.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the effect database. The columns keep the order id, eid, ename, fps, count, which
 * GetQueryData.getAllRecordsAlternate reads by position.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

    public DatabaseOpenHelper(Context context) {
        super(context, Db.DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Db.TABLE_NAME + " (" + Db.AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Db.COLUMN_EFFECT_ID + " INTEGER, " + Db.COLUMN_EFFECT_NAME + " TEXT, "
                + Db.COLUMN_FPS + " INTEGER, " + Db.COLUMN_COUNT + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getReadWritableDatabase() {
        return getWritableDatabase();
    }
}
