/*
 * Opens the local SQLite file at schema version 1 and, when the file is first created, builds the
 * data table that SyqDao reads and writes.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

    public DBOpenHelper(Context context) {
        super(context, "268education.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement _id is the row key; every other column is text-typed, so currentPage
        // is stored as a string.
        db.execSQL("create table data(_id integer primary key autoincrement," +
                "id varchar(100),currentPage varchar(10)," +
                "teacherName varchar(50)," +
                "sellName varchar(100)," +
                "imagepath varchar(50)," +
                "videourl varchar(50))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
