/*
 * Thin wrapper over DBOpenHelper that passes table names, values and where clauses straight to
 * SQLiteDatabase insert, query, update and delete calls. Each call reopens the database through
 * the helper and keeps it in the db field, so methods need no setup and can be called in any
 * order.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库管理类
 **/
public class SyqDao {
    private Context mContext;
    private SQLiteDatabase db;
    private DBOpenHelper helper;

    public SyqDao(Context context) {

        this.mContext = context;
        helper = new DBOpenHelper(mContext);
    }
    /**
     * 数据的插入
     */
    public long insertValue(String tableName, ContentValues oValues) {
        // Returns the new row id, or -1 if the insert fails.
        db = helper.getWritableDatabase();
        long row = db.insert(tableName, null, oValues);
        return row;
    }

    /**
     * 查询数据
     */
    public Cursor selectValueRaw(String sql, String[] selectionArgs) {
        db = helper.getReadableDatabase();
        // The caller owns the returned Cursor and must close it.
        return db.rawQuery(sql, selectionArgs);
    }

    public Cursor selectValueQuery(String tableName, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        db = helper.getReadableDatabase();
        return db.query(tableName, columns, selection, selectionArgs, null, null, orderBy);

    }

    /**
     * 更新数据
     */

    public int updateValue(String tableName, ContentValues oValues, String whereClause, String[] whereArgs) {
        db = helper.getWritableDatabase();
        // Returns the number of rows changed; a null whereClause applies the update to every row.
        int row = db.update(tableName, oValues, whereClause, whereArgs);
        return row;
    }

    /**
     * 删除数据
     */
    public int deleteValue(String tableName, String whereClause, String[] whereArgs) {
        db = helper.getWritableDatabase();
        int row = db.delete(tableName, whereClause, whereArgs);
        return row;
    }
}
