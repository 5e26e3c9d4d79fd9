/*
 * Holds one discount listing row: record and firm ids, the firm name, info, address, end date,
 * discount text, an image URL and a comment user id kept as a string, with plain getters and
 * setters.
 */
package bratalio.com.googlomessenger.Endirimler;

public class RowItem
{

	/**
	 * Stays 0 until setImageId is called, since the constructor takes no image id.
	 */
	private int imageId;

	private int ID,FIRM_ID;

	/**
	 * COMMENT_USER_ID is a String here, while RowItemComments keeps its USER_ID as an int.
	 */
	private String FIRM_NAME,INFO,ADDRESS,END_DATE,DISCOUNT,URLL,COMMENT_USER_ID;
	
	public RowItem(int ID,int FIRM_ID,String FIRM_NAME,String INFO, String ADDRESS,
			String END_DATE,String DISCOUNT,String URLL,String COMMENT_USER_ID)
	{
		this.imageId = imageId;
		this.ID = ID;
		this.FIRM_ID = FIRM_ID;
		this.FIRM_NAME = FIRM_NAME;
		this.INFO = INFO;
		this.ADDRESS = ADDRESS;
		this.END_DATE = END_DATE;
		this.DISCOUNT = DISCOUNT;
		this.URLL = URLL;
		this.COMMENT_USER_ID = COMMENT_USER_ID;
	}

	public int getID()
	{
		return ID;
	}

	public void setID(int ID)
	{
		this.ID = ID;
	}

	public int getImageId()
	{
		return imageId;
	}

	public void setImageId(int imageId)
	{
		this.imageId = imageId;
	}

    public int getFIRM_ID()
    {
        return FIRM_ID;
    }
    public void setFIRM_ID(int FIRM_ID)
    {
        this.FIRM_ID = FIRM_ID;
    }
	public String getFIRM_NAME()
	{
		return FIRM_NAME;
	}
	public void setFIRM_NAME(String FIRM_NAME)
	{
		this.FIRM_NAME = FIRM_NAME;
	}
	public String getINFO()
	{
		return INFO;
	}
	public void setINFO(String INFO)
	{
		this.INFO = INFO;
	}
	public String getADDRESS()
	{
		return ADDRESS;
	}
	public void setADDRESS(String ADDRESS)
	{
		this.ADDRESS = ADDRESS;
	}
	public String getEND_DATE()
	{
		return END_DATE;
	}
	public void setEND_DATE(String END_DATE)
	{
		this.END_DATE = END_DATE;
	}
	public String getDISCOUNT()
	{
		return DISCOUNT;
	}
	public void setDISCOUNT(String DISCOUNT)
	{
		this.DISCOUNT = DISCOUNT;
	}
	public String getURLL()
	{
		return URLL;
	}
	public void setURLL(String URLL)
	{
		this.URLL = URLL;
	}


    public String getCOMMENT_USER_ID()
    {
        return COMMENT_USER_ID;
    }
    public void setCOMMENT_USER_ID(String COMMENT_USER_ID)
    {
        this.COMMENT_USER_ID = COMMENT_USER_ID;
    }

	@Override
	public String toString()
	{
		// Lists only the text fields; ID, FIRM_ID and imageId are left out.
		return "[ FIRM_NAME=" + FIRM_NAME + ", INFO=" + INFO + " , ADDRESS=" + ADDRESS + ", END_DATE=" + END_DATE + ", DISCOUNT=" + DISCOUNT + ", URLL=" + URLL + ", COMMENT_USER_ID=" + COMMENT_USER_ID + "]";
	}
}
