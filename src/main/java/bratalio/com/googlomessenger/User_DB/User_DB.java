/*
 * Plain holder for one local user row, pairing each SQLite column name constant with a public
 * field. User_db_repo uses the constants to build queries and copies the fields to and from
 * ContentValues and cursors.
 */
package bratalio.com.googlomessenger.User_DB;

public class User_DB {
    public static final String TABLE="User_DB";
    public static final String KEY_ID="id";
    public static final String KEY_REC_ID="u_rec_id";
    public static final String KEY_U_NAME="u_name";
    public static final String KEY_U_LASTNAME="u_lastname";
    public static final String KEY_U_PASSWORD="u_password";
    public static final String KEY_U_EMAIL="u_email";
    public static final String KEY_U_STATUS="u_status";
    public static final String KEY_U_MOBILE_NO="u_mobilno";
    public static final String KEY_U_BIRTHDAY="u_birthday";
    public static final String KEY_U_SEX="u_sex";

    public int id;
    public int u_rec_id;
    public String u_name;
    public String u_lastname;
    public String u_password;
    public String u_email;
    public String u_status;
    public String u_mobilno;
    public String u_birthday;
    public String u_sex;

}
