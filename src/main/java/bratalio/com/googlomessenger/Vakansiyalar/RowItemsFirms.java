/*
 * Holds one vacancy row as a mutable object: an int REC_ID, a String SUB_CATEGORY_ID and thirteen
 * more String fields, all set by the single fifteen-argument constructor. Vakans_Firms builds one
 * for each element of its list response. It fills only REC_ID, SIRKET, EMEKHAQQI, VEZIFE, CITY and
 * INSERTED_DATE, passes empty strings for the rest, and then reads those six back in its list
 * adapter.
 */
package bratalio.com.googlomessenger.Vakansiyalar;

public class RowItemsFirms {
    /**
     * SIRKET receives the FIRM_NAME value from the server responses handled in Vakans_Firms.
     */
    private String SIRKET;
    private String TEL;
    private String MOBILE;
    private String EMAIL;
    private String EMEKHAQQI;

    private String TEHSIL;
    private String TECRUBE;
    private String YAS_HEDDI;

    private String VEZIFE;
    private String TELEBLER;
    private String IS_HAQQINDA;

    private String CITY;

    private String INSERTED_DATE;

    public int getREC_ID() {
        return REC_ID;
    }

    public void setREC_ID(int REC_ID) {
        this.REC_ID = REC_ID;
    }

    /**
     * Read by the list's click listener to choose which profile to request, so it must carry the
     * server's REC_ID for that row.
     */
    private int REC_ID;

    public String getSUB_CATEGORY_ID() {
        return SUB_CATEGORY_ID;
    }

    public void setSUB_CATEGORY_ID(String SUB_CATEGORY_ID) {
        this.SUB_CATEGORY_ID = SUB_CATEGORY_ID;
    }

    private String SUB_CATEGORY_ID;

    public String getSIRKET() {
        return SIRKET;
    }

    /**
     * The last five parameters come in the order VEZIFE, TELEBLER, IS_HAQQINDA, CITY,
     * INSERTED_DATE. The body assigns them in a different order, but each goes to its same-named
     * field, so only the parameter order matters to callers.
     */
    public RowItemsFirms(int REC_ID, String SUB_CATEGORY_ID, String SIRKET, String TEL, String MOBILE, String EMAIL,
                         String EMEKHAQQI, String TEHSIL, String TECRUBE, String YAS_HEDDI, String VEZIFE,
                         String TELEBLER, String IS_HAQQINDA, String CITY, String INSERTED_DATE

    ) {
        this.REC_ID = REC_ID;
        this.SUB_CATEGORY_ID = SUB_CATEGORY_ID;
        this.SIRKET = SIRKET;
        this.TEL = TEL;
        this.MOBILE = MOBILE;
        this.EMAIL = EMAIL;
        this.EMEKHAQQI = EMEKHAQQI;
        this.TEHSIL = TEHSIL;
        this.TECRUBE = TECRUBE;
        this.YAS_HEDDI = YAS_HEDDI;
        this.IS_HAQQINDA = IS_HAQQINDA;
        this.CITY = CITY;
        this.VEZIFE = VEZIFE;
        this.TELEBLER = TELEBLER;

        this.INSERTED_DATE = INSERTED_DATE;

    }

    /**
     * Replaces SIRKET; this is the only setter that writes that field, whatever its name suggests.
     */
    public void setNAME(String SIRKET) {
        this.SIRKET = SIRKET;
    }

    public String getTEL() {
        return TEL;
    }

    public void setTEL(String TEL) {
        this.TEL = TEL;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getEMEKHAQQI() {
        return EMEKHAQQI;
    }

    public void setEMEKHAQQI(String EMEKHAQQI) {
        this.EMEKHAQQI = EMEKHAQQI;
    }

    public String getTEHSIL() {
        return TEHSIL;
    }

    public void setTEHSIL(String TEHSIL) {
        this.TEHSIL = TEHSIL;
    }

    public String getTECRUBE() {
        return TECRUBE;
    }

    public void setTECRUBE(String TECRUBE) {
        this.TECRUBE = TECRUBE;
    }

    public String getYAS_HEDDI() {
        return YAS_HEDDI;
    }

    public void setYAS_HEDDI(String YAS_HEDDI) {
        this.YAS_HEDDI = YAS_HEDDI;
    }

    public String getVEZIFE() {
        return VEZIFE;
    }

    public void setVEZIFE(String VEZIFE) {
        this.VEZIFE = VEZIFE;
    }

    public String getTELEBLER() {
        return TELEBLER;
    }

    public void setTELEBLER(String TELEBLER) {
        this.TELEBLER = TELEBLER;
    }

    public String getIS_HAQQINDA() {
        return IS_HAQQINDA;
    }

    public void setIS_HAQQINDA(String IS_HAQQINDA) {
        this.IS_HAQQINDA = IS_HAQQINDA;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getINSERTED_DATE() {
        return INSERTED_DATE;
    }

    public void setINSERTED_DATE(String INSERTED_DATE) {
        this.INSERTED_DATE = INSERTED_DATE;
    }



    /**
     * Lists SUB_CATEGORY_ID and the thirteen text fields but not REC_ID. The separate ", " before
     * " EMEKHAQQI=" leaves two spaces there. A row built by the list screen, whose SUB_CATEGORY_ID
     * is empty, starts "[  SUB_CATEGORY_ID=, SIRKET=" followed by the firm name.
     */
    @Override
    public String toString() {
        return "[ "
                +" SUB_CATEGORY_ID=" + SUB_CATEGORY_ID + ""
                +", SIRKET=" + SIRKET + ""
                +", TEL=" + TEL + ""
                +", MOBILE=" + MOBILE + ""
                +", EMAIL=" + EMAIL + ""
                +", "
                +" EMEKHAQQI=" + EMEKHAQQI + ""
                +", TEHSIL=" + TEHSIL + ""
                +", TECRUBE=" + TECRUBE + ""
                +", YAS_HEDDI=" + YAS_HEDDI + ""
                +", VEZIFE=" + VEZIFE + ""
                +", TELEBLER=" + TELEBLER+ ""
                +", IS_HAQQINDA=" + IS_HAQQINDA+ ""
                +", CITY=" + CITY + ""
                +", INSERTED_DATE=" + INSERTED_DATE + ""
                + "]";


    };

}
