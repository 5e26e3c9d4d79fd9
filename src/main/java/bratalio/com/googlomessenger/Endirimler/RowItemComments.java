/*
 * Holds one comment row that LoadCommetns builds from the JSON reply and CustomListAdapter shows:
 * the comment's REC_ID, its author's id and name, the text and the insert date.
 */
package bratalio.com.googlomessenger.Endirimler;

public class RowItemComments
{

	private int ID,USER_ID;

	private String USER_COMMENT, USER_NAME, INSERTED_DATE;
	
	/**
	 * Takes the user name before the comment text, so callers must pass them in that order.
	 */
	public RowItemComments(int ID,int USER_ID,String USER_NAME,String USER_COMMENT, String INSERTED_DATE)
	{
		this.ID = ID;
		this.USER_ID = USER_ID;
		this.USER_NAME = USER_NAME;
		this.USER_COMMENT = USER_COMMENT;
		this.INSERTED_DATE = INSERTED_DATE;

	}
	public int getID()
	{
		return ID;
	}
	public void setID(int ID)
	{
		this.ID = ID;
	}
	
	public int getUSER_ID()
	{
		return USER_ID;
	}
	public void setUSER_ID(int USER_ID)
	{
		this.USER_ID = USER_ID;
	}
	
	public String getUSER_NAME()
	{
		return USER_NAME;
	}
	public void setUSER_NAME(String USER_NAME)
	{
		this.USER_NAME = USER_NAME;
	}

	public String getUSER_COMMENT()
	{
		return USER_COMMENT;
	}
	public void setUSER_COMMENT(String USER_COMMENT)
	{
		this.USER_COMMENT = USER_COMMENT;
	}

	public String getINSERTED_DATE()
	{
		return INSERTED_DATE;
	}
	public void setINSERTED_DATE(String INSERTED_DATE)
	{
		this.INSERTED_DATE = INSERTED_DATE;
	}

	@Override
	public String toString()
	{
		// Omits both ids and shows only the text fields.
		return "[ USER_COMMENT=" + USER_COMMENT + ", USER_NAME=" + USER_NAME + ", INSERTED_DATE=" + INSERTED_DATE + "]";
	}
}
