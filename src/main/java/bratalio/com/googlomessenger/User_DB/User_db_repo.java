/*
 * Reads and writes the user table through a DBHelper, opening a database in each call and closing
 * it before returning. insert and update copy every field except id into ContentValues. update
 * matches the row by id, while insert leaves id to the database and returns the new row id.
 * getUserDetails reads every row but keeps only the last one's values in a single object.
 */
package bratalio.com.googlomessenger.User_DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bratalio.com.googlomessenger.DataBase.DBHelper;

public class User_db_repo {

    private DBHelper dbHelper;

    public User_db_repo(Context context)
    {
        dbHelper = new DBHelper(context);
    }

    public int insert(User_DB user)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(User_DB.KEY_REC_ID,user.u_rec_id);
        values.put(User_DB.KEY_U_NAME, user.u_name);
        values.put(User_DB.KEY_U_LASTNAME, user.u_lastname);
        values.put(User_DB.KEY_U_PASSWORD, user.u_password);
        values.put(User_DB.KEY_U_EMAIL, user.u_email);
        values.put(User_DB.KEY_U_STATUS, user.u_status);
        values.put(User_DB.KEY_U_MOBILE_NO, user.u_mobilno);
        values.put(User_DB.KEY_U_BIRTHDAY, user.u_birthday);
        values.put(User_DB.KEY_U_SEX, user.u_sex);

        // Inserting Row
        long userRowId = db.insert(User_DB.TABLE, null, values);
        db.close();
        Log.e("USER OPERATIONS","USER INSERTED...");
        // db.insert returns -1 on failure, so the cast gives -1 then; a row id above
        // Integer.MAX_VALUE would wrap when narrowed to int.
        return (int) userRowId;
    }

    public void update(User_DB user)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(User_DB.KEY_REC_ID,user.u_rec_id);
        values.put(User_DB.KEY_U_NAME, user.u_name);
        values.put(User_DB.KEY_U_LASTNAME, user.u_lastname);
        values.put(User_DB.KEY_U_PASSWORD, user.u_password);
        values.put(User_DB.KEY_U_EMAIL, user.u_email);
        values.put(User_DB.KEY_U_STATUS, user.u_status);
        values.put(User_DB.KEY_U_MOBILE_NO, user.u_mobilno);
        values.put(User_DB.KEY_U_BIRTHDAY, user.u_birthday);
        values.put(User_DB.KEY_U_SEX, user.u_sex);

        // The id is bound to the ? placeholder; if no row has that id, nothing changes and no
        // error is raised.
        db.update(User_DB.TABLE, values, User_DB.KEY_ID + "= ?", new String[] { String.valueOf(user.id) });
        db.close();
        Log.e("USER OPERATIONS","USER UPDATED...");
    }

    public User_DB getUserDetails() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT  id,u_rec_id,u_name,u_lastname,u_password,u_email,u_status,u_mobilno,u_birthday,u_sex FROM " + User_DB.TABLE;

        // Returned even when the table is empty, in which case its ints stay 0 and its strings
        // stay null.
        User_DB data= new User_DB();

        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        if (cursor.moveToFirst()) {
            // Each pass overwrites the same object, so with several rows only the last row read
            // survives.
            do {

                // Columns are looked up by name, so this relies on the SELECT above listing names
                // equal to the User_DB constants.
                data.id = cursor.getInt(cursor.getColumnIndex(User_DB.KEY_ID));
                data.u_rec_id = cursor.getInt(cursor.getColumnIndex(User_DB.KEY_REC_ID));
                data.u_name = cursor.getString(cursor.getColumnIndex(User_DB.KEY_U_NAME));
                data.u_lastname = cursor.getString(cursor.getColumnIndex(User_DB.KEY_U_LASTNAME));
                data.u_password = cursor.getString(cursor.getColumnIndex(User_DB.KEY_U_PASSWORD));
                data.u_email = cursor.getString(cursor.getColumnIndex(User_DB.KEY_U_EMAIL));
                data.u_status = cursor.getString(cursor.getColumnIndex(User_DB.KEY_U_STATUS));
                data.u_mobilno = cursor.getString(cursor.getColumnIndex(User_DB.KEY_U_MOBILE_NO));
                data.u_birthday = cursor.getString(cursor.getColumnIndex(User_DB.KEY_U_BIRTHDAY));
                data.u_sex = cursor.getString(cursor.getColumnIndex(User_DB.KEY_U_SEX));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return data;
    }



}
