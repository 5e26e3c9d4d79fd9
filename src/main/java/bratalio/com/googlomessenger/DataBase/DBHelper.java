/*
 * Opens the local SQLite file googlo.db and builds its single table from the column names that
 * User_DB defines: an auto-increment local key, an integer record id and eight TEXT columns.
 * Changing DATABASE_VERSION replaces that table on the next open.
 */
package bratalio.com.googlomessenger.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import bratalio.com.googlomessenger.User_DB.User_DB;

// İstifadəçinin lokal bazası (User_DB cədvəli)
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an existing file is
     * opened.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "googlo.db";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file has no database yet, and the column order here is the order that
        // SELECT * returns.
        db.execSQL("CREATE TABLE " + User_DB.TABLE + "("
                + User_DB.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + User_DB.KEY_REC_ID + " INTEGER,"
                + User_DB.KEY_U_NAME + " TEXT,"
                + User_DB.KEY_U_LASTNAME + " TEXT,"
                + User_DB.KEY_U_PASSWORD + " TEXT,"
                + User_DB.KEY_U_EMAIL + " TEXT,"
                + User_DB.KEY_U_STATUS + " TEXT,"
                + User_DB.KEY_U_MOBILE_NO + " TEXT,"
                + User_DB.KEY_U_BIRTHDAY + " TEXT,"
                + User_DB.KEY_U_SEX + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every stored row before recreating the table, so an upgrade keeps no local data.
        db.execSQL("DROP TABLE IF EXISTS " + User_DB.TABLE);
        onCreate(db);
    }
}
