/*
 * Holds the names of the SQLite database file, its effect table and that table's columns, used to
 * build the queries in GetQueryData.
 */
package com.db;

public class Db {

    public static final String DATABASE_NAME = "effectdb.db";

    public static final String TABLE_NAME = "tbl_effect";
    public static final String AUTO_ID = "id";

    public static final String COLUMN_EFFECT_ID = "eid";
    public static final String COLUMN_EFFECT_NAME = "ename";
    public static final String COLUMN_FPS = "fps";
    public static final String COLUMN_COUNT = "count";
}
