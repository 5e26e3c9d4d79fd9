/*
 * Holds one friend row, an id, a name and a status, which MyProfileSearch_Friends builds from the
 * server's JSON and its adapter shows.
 */
package bratalio.com.googlomessenger.MyProfile;

public class RowItems_MyFriends {
    private int USER_FRIEND_ID;
    private String FRIEND_NAME;
    private String FRIEND_STATUS;
    public RowItems_MyFriends(int USER_FRIEND_ID,String FRIEND_NAME,String FRIEND_STATUS){
        this.USER_FRIEND_ID=USER_FRIEND_ID;
        this.FRIEND_NAME=FRIEND_NAME;
        this.FRIEND_STATUS=FRIEND_STATUS;
    }

    public int getUSER_FRIEND_ID() {
        return USER_FRIEND_ID;
    }

    public void setUSER_FRIEND_ID(int USER_FRIEND_ID) {
        this.USER_FRIEND_ID = USER_FRIEND_ID;
    }

    public String getFRIEND_NAME() {
        return FRIEND_NAME;
    }

    public void setFRIEND_NAME(String FRIEND_NAME) {
        this.FRIEND_NAME = FRIEND_NAME;
    }

    public String getFRIEND_STATUS() {
        return FRIEND_STATUS;
    }

    public void setFRIEND_STATUS(String FRIEND_STATUS) {
        this.FRIEND_STATUS = FRIEND_STATUS;
    }

    @Override
    public String toString() {
        // The text shows name and status only; the id is left out.
        return "[FRIEND_NAME="+FRIEND_NAME+", FRIEND_STATUS="+FRIEND_STATUS+"]";
    }
}
