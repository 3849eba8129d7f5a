/*
 * Implements the UtilWords queries on the effect table over a database handle that the caller
 * opens and owns; no method here opens or closes the database itself. Each method runs one insert
 * or query and closes its cursor before returning. Lookups match the eid column, while id, the
 * table's own key, is only read by getIdByEffectId and logged in getAllRecordsAlternate.
 */
package com.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class GetQueryData implements UtilWords {
    private SQLiteDatabase sqLiteDatabase;

    public GetQueryData(SQLiteDatabase sqLiteDatabase) {
        this.sqLiteDatabase = sqLiteDatabase;
    }


    @Override
    public void insert(int eid, String ename, int fps, int fcount) {
        ContentValues values = new ContentValues();
        values.put(Db.COLUMN_EFFECT_ID, eid);
        values.put(Db.COLUMN_EFFECT_NAME, ename);
        values.put(Db.COLUMN_FPS, fps);
        values.put(Db.COLUMN_COUNT, fcount);

        // SQLiteDatabase.insert returns -1 on failure, and either outcome is logged; nothing here
        // checks whether the eid is already present.
        if (sqLiteDatabase.insert(Db.TABLE_NAME, null, values) != -1)
            Log.e("DATABASE", "record is inserted");
        else
            Log.e("DATABASE", "record is Not inserted");
    }

    /**
     * Despite its name, matches on eid rather than id; returns the first matching row, or null
     * when none matches.
     */
    @Override
    public SetData getDataById(int id) {
        String[] columns = {
                Db.COLUMN_EFFECT_ID,
                Db.COLUMN_EFFECT_NAME,
                Db.COLUMN_FPS,
                Db.COLUMN_COUNT
        };
        String whereClause = Db.COLUMN_EFFECT_ID + " = ?";
        String[] whereArgs = {
                String.valueOf(id)};
        Cursor cursor = sqLiteDatabase.query(Db.TABLE_NAME, columns,
                whereClause, whereArgs, null, null, null, null);

        int EID = cursor.getColumnIndex(Db.COLUMN_EFFECT_ID);
        int ENAME = cursor.getColumnIndex(Db.COLUMN_EFFECT_NAME);
        int FPS = cursor.getColumnIndex(Db.COLUMN_FPS);
        int COUNT = cursor.getColumnIndex(Db.COLUMN_COUNT);

        SetData word = null;

        if (cursor.moveToNext()) {
            word = new SetData(
                    cursor.getInt(EID), cursor.getString(ENAME), cursor.getInt(FPS), cursor.getInt(COUNT)
            );
        }
        cursor.close();
        return word;
    }

    @Override
    public int getIdByEffectId(int t_id) {
        Cursor mCursor = null;
        // 0 stays the result when no row has the given eid, so callers cannot tell a missing row
        // from an id of 0.
        int auto_id = 0;
        try {
            String selectQuery = "SELECT " + Db.AUTO_ID + " FROM " + Db.TABLE_NAME + " WHERE " + Db.COLUMN_EFFECT_ID + "=?";
            mCursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{t_id + ""});
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                auto_id = mCursor.getInt(mCursor.getColumnIndex(Db.AUTO_ID));
            }
        } finally {
            mCursor.close();
        }
        return auto_id;
    }

    //============================== get all records ========================================
    @SuppressLint("LongLogTag")
    @Override
    public ArrayList<SetData> getAllRecordsAlternate() {
        String selectQuery = "SELECT *" + " FROM " + Db.TABLE_NAME;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        ArrayList<SetData> effectDetailsList = new ArrayList<SetData>();
        if (cursor.getCount() > 0) {
            // Reads columns by position, so it relies on SELECT * returning id, eid, ename, fps,
            // count in that order; index 0 is only logged. The cursor starts before the first row,
            // so each moveToNext lands on the next one.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                SetData container = new SetData();
                container.setEffectId(cursor.getInt(1));
                container.setEffectName(cursor.getString(2));
                container.setFps(cursor.getInt(3));
                container.setCount(cursor.getInt(4));
                effectDetailsList.add(container);
                Log.e("auto_id:" + cursor.getInt(0), "eff_id:" + cursor.getInt(1));
            }
        }
        cursor.close();
        return effectDetailsList;
    }

    //================================ record exist ==============================================
    @Override
    public boolean existcheck(int id) {
        Cursor c = null;
        try {
            String whereClause = Db.COLUMN_EFFECT_ID + " = ?";
            String[] whereArgs = {
                    String.valueOf(id)};
            c = sqLiteDatabase.query(Db.TABLE_NAME, new String[]{Db.COLUMN_EFFECT_ID},
                    whereClause, whereArgs, null, null, null);

        } catch (Exception e) {
            Log.e("Error", "Null Pointer Exception");

        }
        c.moveToFirst();
        int counts = c.getCount();
        c.close();
        // True when at least one row holds the given eid.
        if (counts > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getProfilesCount() {
        String countQuery = "SELECT  * FROM " + Db.TABLE_NAME;
        Cursor cursor = sqLiteDatabase.rawQuery(countQuery, null);
        // Counts every row of the table by fetching them all; returns 0 for an empty table.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
