/*
 * Wraps SQLiteOpenHelper with table-level insert, delete and update calls plus raw SQL: writes and
 * execSql go through getWritableDatabase, and queries go through getReadableDatabase. delete and
 * update turn an array of column names into a where clause of "?" placeholders, and whereArgs
 * binds the values in the same order, so both arrays must line up.
 */
package com.mivaro.mobile.sdk.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * sqlite操作服务。where条件由列名拼成"列名 = ?"，值作为参数传入。
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public BaseDatabaseHelper(Context context, String name, int version) {
        // Passing null as the CursorFactory makes SQLite use its default cursor.
        super(context, name, null, version);
    }

    public long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    /**
     * whereColumns为null时删除全部行。
     */
    public int delete(String table, String[] whereColumns, String[] whereArgs) {
        return getWritableDatabase().delete(table, buildWhere(whereColumns), whereArgs);
    }

    /**
     * whereColumns为null时更新全部行。
     */
    public int update(String table, ContentValues values, String[] whereColumns, String[] whereArgs) {
        return getWritableDatabase().update(table, values, buildWhere(whereColumns), whereArgs);
    }

    public Cursor query(String sql) {
        // Same as rawQuery(sql): the SQL runs with no bound arguments.
        return rawQuery(sql, null);
    }

    public Cursor rawQuery(String sql) {
        return rawQuery(sql, null);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    public void execSql(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    /**
     * Example: {"id", "type"} becomes "id = ? and type = ?", and whereArgs {"7", "a"} fills the
     * placeholders left to right.
     */
    private static String buildWhere(String[] whereColumns) {
        if (whereColumns == null || whereColumns.length == 0) {
            // A null where clause means no filter, so an empty column array affects every row,
            // just as null does.
            return null;
        }
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < whereColumns.length; i++) {
            if (i > 0) {
                where.append(" and ");
            }
            where.append(whereColumns[i]).append(" = ?");
        }
        return where.toString();
    }
}
