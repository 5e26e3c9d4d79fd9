/*
 * Holds one header row: an id, a firm id, the header text, a description and a URL, with plain
 * getters and setters.
 */
package bratalio.com.googlomessenger.Endirimler;

public class RowItemHeader
{

	private int ID,FIRM_ID;

	private String HEADER_TEXT,DESCRIPTION,URLL;


	public RowItemHeader(int ID,int FIRM_ID,String HEADER_TEXT,String DESCRIPTION, String URLL)
	{
		this.ID = ID;
		this.FIRM_ID = FIRM_ID;
		this.HEADER_TEXT = HEADER_TEXT;
		this.DESCRIPTION = DESCRIPTION;
		this.URLL = URLL;
	}
	public int getID()
	{
		return ID;
	}
	public void setID(int ID)
	{
		this.ID = ID;
	}
	
	public int getFIRM_ID()
	{
		return FIRM_ID;
	}
	public void setFIRM_ID(int FIRM_ID)
	{
		this.FIRM_ID = FIRM_ID;
	}

	public String getHEADER_TEXT()
	{
		return HEADER_TEXT;
	}
	public void setHEADER_TEXT(String HEADER_TEXT)
	{
		this.HEADER_TEXT = HEADER_TEXT;
	}

	public String getDESCRIPTION()
	{
		return DESCRIPTION;
	}
	public void setDESCRIPTION(String DESCRIPTION)
	{
		this.DESCRIPTION = DESCRIPTION;
	}

	public String getURLL()
	{
		return URLL;
	}
	public void setURLL(String URLL)
	{
		this.URLL = URLL;
	}

	@Override
	public String toString()
	{
		// Shows only URLL; the ids, header text and description are left out.
		return  "[ URLL=" + URLL + "]";
	}
}
