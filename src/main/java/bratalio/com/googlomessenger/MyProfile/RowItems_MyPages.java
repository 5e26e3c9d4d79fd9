/*
 * Holds one row of a user's firm listing: record, user and category ids plus firm name and
 * category text, all set together in the constructor and each readable and replaceable through its
 * own getter and setter.
 */
package bratalio.com.googlomessenger.MyProfile;

public class RowItems_MyPages {
    private int REC_ID;
    private int USER_ID;
    private int FIRM_CATEGORY_ID;
    private String FIRM_NAME;
    private String FIRM_CATEGORY;


    public RowItems_MyPages(int REC_ID, int USER_ID, int FIRM_CATEGORY_ID, String FIRM_NAME, String FIRM_CATEGORY) {
        this.REC_ID = REC_ID;
        this.USER_ID = USER_ID;
        this.FIRM_CATEGORY_ID = FIRM_CATEGORY_ID;
        this.FIRM_NAME = FIRM_NAME;
        this.FIRM_CATEGORY = FIRM_CATEGORY;
    }

    public int getREC_ID() {
        return REC_ID;
    }

    public void setREC_ID(int REC_ID) {
        this.REC_ID = REC_ID;
    }

    public int getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(int USER_ID) {
        this.USER_ID = USER_ID;
    }

    public int getFIRM_CATEGORY_ID() {
        return FIRM_CATEGORY_ID;
    }

    public void setFIRM_CATEGORY_ID(int FIRM_CATEGORY_ID) {
        this.FIRM_CATEGORY_ID = FIRM_CATEGORY_ID;
    }

    public String getFIRM_NAME() {
        return FIRM_NAME;
    }

    public void setFIRM_NAME(String FIRM_NAME) {
        this.FIRM_NAME = FIRM_NAME;
    }

    public String getFIRM_CATEGORY() {
        return FIRM_CATEGORY;
    }

    public void setFIRM_CATEGORY(String FIRM_CATEGORY) {
        this.FIRM_CATEGORY = FIRM_CATEGORY;
    }

    @Override
    public String toString() {
        // Only the two text fields appear, so the result reads like [FIRM_NAME=X,
        // FIRM_CATEGORY=Y]. The three ids are left out, and a null name or category prints as
        // null.
        return "[" + "FIRM_NAME=" + FIRM_NAME +  ", FIRM_CATEGORY=" + FIRM_CATEGORY + "]";
    }

}
