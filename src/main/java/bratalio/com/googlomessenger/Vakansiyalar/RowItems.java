/*
 * Holds one record of fifteen text fields plus an int REC_ID and a String SUB_CATEGORY_ID as a
 * plain mutable object. Every instance is built by the single seventeen-argument constructor. Each
 * field can later be read or replaced through its own getter and setter pair. Nothing is validated
 * or converted, so null, empty or oddly formatted values are stored and returned exactly as passed
 * in.
 */
package bratalio.com.googlomessenger.Vakansiyalar;

public class RowItems {

    /**
     * Every text field, including the birth day, image and salary ones, is kept as a raw String,
     * so callers must do any parsing or formatting themselves.
     */
    private String NAME;
    private String FIRST_NAME;
    private String BIRTH_DAY;
    private String IMG;

    private String EDUCATION;

    private String EDU_INFO;
    private String WORK_EXPERIENCE;
    private String WORK_INFO;

    private String POSITION;


    private String CITY;

    private String SALARY;

    private String COMPOTENCIES;

    private String DESCRIPTION;

    private String EMAIL;
    private String MOBILE;

    public int getREC_ID() {
        return REC_ID;
    }

    public void setREC_ID(int REC_ID) {
        this.REC_ID = REC_ID;
    }

    /**
     * The only numeric field; its setter accepts any int, including zero and negatives, with no
     * check.
     */
    private int REC_ID;

    public String getSUB_CATEGORY_ID() {
        return SUB_CATEGORY_ID;
    }

    public void setSUB_CATEGORY_ID(String SUB_CATEGORY_ID) {
        this.SUB_CATEGORY_ID = SUB_CATEGORY_ID;
    }

    /**
     * Kept as a String, unlike REC_ID, so whatever text the caller passes is stored unchanged.
     */
    private String SUB_CATEGORY_ID;

    public String getNAME() {
        return NAME;
    }

    /**
     * Assigns each argument to the field of the same name. Apart from REC_ID every argument is a
     * String, so swapping two neighbouring text arguments still compiles and silently stores each
     * value in the other's field; callers must keep this exact order.
     */
    public RowItems(int REC_ID, String SUB_CATEGORY_ID, String NAME, String FIRST_NAME, String BIRTH_DAY, String
            IMG, String EDUCATION, String EDU_INFO,
                    String WORK_EXPERIENCE, String WORK_INFO, String POSITION, String CITY, String SALARY,
                    String COMPOTENCIES,
                    String DESCRIPTION, String EMAIL, String MOBILE

    ) {

        this.REC_ID = REC_ID;
        this.SUB_CATEGORY_ID = SUB_CATEGORY_ID;


        this.NAME = NAME;
        this.FIRST_NAME = FIRST_NAME;
        this.BIRTH_DAY = BIRTH_DAY;
        this.IMG = IMG;
        this.EDUCATION = EDUCATION;
        this.EDU_INFO = EDU_INFO;
        this.WORK_EXPERIENCE = WORK_EXPERIENCE;
        this.WORK_INFO = WORK_INFO;

        this.POSITION = POSITION;
        this.CITY = CITY;

        this.SALARY = SALARY;

        this.COMPOTENCIES = COMPOTENCIES;
        this.DESCRIPTION = DESCRIPTION;
        this.EMAIL = EMAIL;
        this.MOBILE = MOBILE;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getFIRST_NAME() {
        return FIRST_NAME;
    }

    public void setFIRST_NAME(String FIRST_NAME) {
        this.FIRST_NAME = FIRST_NAME;
    }

    public String getBIRTH_DAY() {
        return BIRTH_DAY;
    }

    public void setBIRTH_DAY(String BIRTH_DAY) {
        this.BIRTH_DAY = BIRTH_DAY;
    }

    public String getIMG() {
        return IMG;
    }

    public void setIMG(String IMG) {
        this.IMG = IMG;
    }

    public String getEDUCATION() {
        return EDUCATION;
    }

    public void setEDUCATION(String EDUCATION) {
        this.EDUCATION = EDUCATION;
    }

    public String getEDU_INFO() {
        return EDU_INFO;
    }

    public void setEDU_INFO(String EDU_INFO) {
        this.EDU_INFO = EDU_INFO;
    }

    public String getWORK_EXPERIENCE() {
        return WORK_EXPERIENCE;
    }

    public void setWORK_EXPERIENCE(String WORK_EXPERIENCE) {
        this.WORK_EXPERIENCE = WORK_EXPERIENCE;
    }

    public String getWORK_INFO() {
        return WORK_INFO;
    }

    public void setWORK_INFO(String WORK_INFO) {
        this.WORK_INFO = WORK_INFO;
    }

    public String getPOSITION() {
        return POSITION;
    }

    public void setPOSITION(String POSITION) {
        this.POSITION = POSITION;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getSALARY() {
        return SALARY;
    }

    public void setSALARY(String SALARY) {
        this.SALARY = SALARY;
    }

    public String getCOMPOTENCIES() {
        return COMPOTENCIES;
    }

    public void setCOMPOTENCIES(String COMPOTENCIES) {
        this.COMPOTENCIES = COMPOTENCIES;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }


    /**
     * Builds a bracketed list of only the fifteen text fields, leaving out REC_ID and
     * SUB_CATEGORY_ID, and prints WORK_INFO before WORK_EXPERIENCE. String concatenation turns a
     * null field into the text null. For example, NAME "A" with FIRST_NAME null starts the result
     * as "[  NAME=A, FIRST_NAME=null", and the two spaces come from "[ " followed by " NAME=".
     */
    @Override
    public String toString() {
        return "[ "

                + " NAME=" + NAME + ""

                + ", FIRST_NAME=" + FIRST_NAME + ""

                + ", BIRTH_DAY=" + BIRTH_DAY + ""


                + ", IMG=" + IMG + ""

                + ", EDUCATION=" + EDUCATION + ""

                + ",  EDU_INFO=" + EDU_INFO + ""

                + ", WORK_INFO=" + WORK_INFO + ""

                + ", WORK_EXPERIENCE=" + WORK_EXPERIENCE + ""

                + ", POSITION=" + POSITION + ""

                + ", CITY=" + CITY + ""

                + ", SALARY=" + SALARY + ""

                + ", COMPOTENCIES=" + COMPOTENCIES + ""

                + ", DESCRIPTION=" + DESCRIPTION + ""

                + ", EMAIL=" + EMAIL + ""

                + ", MOBILE=" + MOBILE + ""


                + "]";


    };
}
