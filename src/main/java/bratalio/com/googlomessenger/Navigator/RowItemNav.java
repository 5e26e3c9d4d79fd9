/*
 * Holds one firm row with its numeric id, display name and logo URL, each exposed through a getter
 * and setter; toString includes the name and URL but not the id.
 */
package bratalio.com.googlomessenger.Navigator;

public class RowItemNav
{
    private int FIRM_ID ;
    private String FIRM_NAME ;
    private String URLL ;

    public RowItemNav(int FIRM_ID, String FIRM_NAME, String URLL) {
        this.FIRM_ID = FIRM_ID;
        this.FIRM_NAME = FIRM_NAME;
        this.URLL = URLL;
    }


    public int getFIRM_ID() {return FIRM_ID;  }
    public void setFIRM_ID(int FIRM_ID) {this.FIRM_ID = FIRM_ID;}

    public String getFIRM_NAME() {return FIRM_NAME;}
    public void setFIRM_NAME(String FIRM_NAME) {this.FIRM_NAME = FIRM_NAME;  }

    public String getURLL() {return URLL; }
    public void setURLL(String URLL) {this.URLL = URLL; }



    @Override
    public String toString() {return "[ FIRM_NAME=" + FIRM_NAME + ",  URLL=" + URLL + "]";  }

}
