/*
 * Holds one branch of a firm as a plain mutable record: the firm and branch ids, name, mobile and
 * landline numbers, address, and two location coordinates kept as strings. Values arrive through
 * the constructor and can be read or replaced one at a time through the getters and setters, with
 * no checks or conversion. toString gives a bracketed summary of the text fields.
 */
package bratalio.com.googlomessenger.FirmsProfilePages;

/**
 * 
 * 
 * Row itemdə istifadə etdiyimiz obyektlərin manipulyasiya metodları və obyektlərin yaranması və məlumatların
 * əldə edilməsi prosesi həyata kecirilir
 */
public class RowItems_firms_filial {

	/**
	 * Id of the owning firm. FILIAL_ID identifies the branch itself, and neither id appears in
	 * toString.
	 */
	private int FIRM_ID;
	private int FILIAL_ID;
	private String FILIAL_NAME;
	private String FILIAL_MOBILE;
	private String FILIAL_PHONE;
	private String FILIAL_ADDRESS;
	/**
	 * The coordinates are kept as the text given, so any caller that needs numbers must parse them
	 * and handle null or malformed values itself.
	 */
	private String FILIAL_LOCATION_X;
	private String FILIAL_LOCATION_Y;

	public RowItems_firms_filial(int FIRM_ID, int FILIAL_ID, String FILIAL_NAME, String FILIAL_MOBILE, String FILIAL_PHONE,
			String FILIAL_ADDRESS, String FILIAL_LOCATION_X, String FILIAL_LOCATION_Y) {
		this.FIRM_ID = FIRM_ID;
		this.FILIAL_ID = FILIAL_ID;
		this.FILIAL_NAME = FILIAL_NAME;
		this.FILIAL_MOBILE = FILIAL_MOBILE;
		this.FILIAL_PHONE = FILIAL_PHONE;
		this.FILIAL_ADDRESS = FILIAL_ADDRESS;
		this.FILIAL_LOCATION_X = FILIAL_LOCATION_X;
		this.FILIAL_LOCATION_Y = FILIAL_LOCATION_Y;
	}

	public int getFIRM_ID() {
		return FIRM_ID;
	}

	public void setFIRM_ID(int FIRM_ID) {
		this.FIRM_ID = FIRM_ID;
	}
	
	public int getFILIAL_ID() {
		return FILIAL_ID;
	}

	public void setFILIAL_ID(int FILIAL_ID) {
		this.FILIAL_ID = FILIAL_ID;
	}
	
	public String getFILIAL_NAME() {
		return FILIAL_NAME;
	}

	public void setFILIAL_NAME(String FILIAL_NAME) {
		this.FILIAL_NAME = FILIAL_NAME;
	}
	
	public String getFILIAL_MOBILE() {
		return FILIAL_MOBILE;
	}

	public void setFILIAL_MOBILE(String FILIAL_MOBILE) {
		this.FILIAL_MOBILE = FILIAL_MOBILE;
	}

	public String getFILIAL_PHONE() {
		return FILIAL_PHONE;
	}
	
	public void setFILIAL_PHONE(String FILIAL_PHONE) {
		this.FILIAL_PHONE = FILIAL_PHONE;
	}

	public String getFILIAL_ADDRESS() {
		return FILIAL_ADDRESS;
	}

	public void setFILIAL_ADDRESS(String FILIAL_ADDRESS) {
		this.FILIAL_ADDRESS = FILIAL_ADDRESS;
	}
	
	public String getFILIAL_LOCATION_X() {
		return FILIAL_LOCATION_X;
	}

	public void setFILIAL_LOCATION_X(String FILIAL_LOCATION_X) {
		this.FILIAL_LOCATION_X = FILIAL_LOCATION_X;
	}
	
	public String getFILIAL_LOCATION_Y() {
		return FILIAL_LOCATION_Y;
	}

	public void setFILIAL_LOCATION_Y(String FILIAL_LOCATION_Y) {
		this.FILIAL_LOCATION_Y = FILIAL_LOCATION_Y;
	}

	@Override
	public String toString() {
		// Builds text such as "[ FILIAL_NAME=Main,  FILIAL_MOBILE=..., ...]". The empty-string
		// pieces add nothing, each separator leaves two spaces, and a null field prints as "null".
		return "[ FILIAL_NAME=" +FILIAL_NAME+ ", "+"" + " FILIAL_MOBILE=" +FILIAL_MOBILE+ ", "+"" + " FILIAL_PHONE=" +FILIAL_PHONE+ ", "+"" 
				+ " FILIAL_ADDRESS=" +FILIAL_ADDRESS+ ", "+"" + " FILIAL_LOCATION_X=" +FILIAL_LOCATION_X+ ", "+"" 
				+ " FILIAL_LOCATION_Y=" +FILIAL_LOCATION_Y+ "]";
	}
}
