/*
 * Mutable value object for one shared post in the guest profile list: record and user ids, display
 * name, description, date and full image URL. The constructor sets every field, and toString
 * leaves out the two ids.
 */
package bratalio.com.googlomessenger.User_Profile;

public class RowItems_GuestProfile {

    private String USER_NAME;
    private String DECRIPTION;
    private String SHARED_DATE;
    private String IMG_URL;
    /**
     * Plain ints, so an id that was never given reads as 0 rather than null.
     */
    private int REC_ID,USER_ID;

    public RowItems_GuestProfile(int REC_ID,int USER_ID,String USER_NAME, String DECRIPTION, String SHARED_DATE, String IMG_URL) {

        this.REC_ID=REC_ID;
        this.USER_ID=USER_ID;
        this.USER_NAME = USER_NAME;
        this.DECRIPTION = DECRIPTION;
        this.SHARED_DATE = SHARED_DATE;
        // IMG_URL is used as given: CustomListAdapter passes it unchanged to Picasso as the post
        // image address.
        this.IMG_URL = IMG_URL;
    }

    public int getREC_ID() {
        return REC_ID;
    }

    /**
     * Setters change the item in place; an adapter already holding it shows the change only on its
     * next getView call.
     */
    public void setREC_ID(int REC_ID) {
        this.REC_ID = REC_ID;
    }

    public int getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(int USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getDECRIPTION() {
        return DECRIPTION;
    }

    public void setDECRIPTION(String DECRIPTION) {
        this.DECRIPTION = DECRIPTION;
    }

    public String getSHARED_DATE() {
        return SHARED_DATE;
    }

    public void setSHARED_DATE(String SHARED_DATE) {
        this.SHARED_DATE = SHARED_DATE;
    }

    public String getIMG_URL() {
        return IMG_URL;
    }

    public void setIMG_URL(String IMG_URL) {
        this.IMG_URL = IMG_URL;
    }

    @Override
    public String toString() {
        return "[USER_NAME=" + USER_NAME + ", DECRIPTION=" + DECRIPTION + ", SHARED_DATE=" + SHARED_DATE + ", IMG_URL=" + IMG_URL + "]";
    }
}
