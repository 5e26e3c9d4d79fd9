/*
 * Holds one row of the Esas_sehife table: an integer id, read and written through getSatish_id and
 * setSatish_id, and a client code; the constants name the table and both columns.
 */
package bratalio.com.googlomessenger.Esas_sehife;

public class E_MainPage_EsasSehife_Basliq {
    public int id;
    public String musteri_codu;

    public int getSatish_id() {
        return id;
    }

    public void setSatish_id(int id) {
        this.id = id;
    }

    public static final String TABLE = "Esas_sehife";

    public static final String KEY_ID = "id";

    public static final String KEY_client_code = "musteri_codu";


    @Override
    public String toString() {
        return ("[ musteri_codu=" + musteri_codu + "]");

    }
}
