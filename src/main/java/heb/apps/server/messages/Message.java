package heb.apps.server.messages;

import java.util.Date;

/**
 * One server message shown by {@link MessagesView}.
 * 
 * @see MessagesJSONParser
 */
public class Message
{
	private int id;
	private Date date;
	private String appPackage;
	private String messageText;
	private String link;
	private int textColor;
	private int textClickedColor;

	/**
	 * @param link The page opened on a click; "" for none.
	 * @param textClickedColor The colour while pressed; 0 for none.
	 */
	public Message(int id, Date date, String appPackage, String messageText,
			String link, int textColor, int textClickedColor)
	{
		this.id = id;
		this.date = date;
		this.appPackage = appPackage;
		this.messageText = messageText;
		this.link = link;
		this.textColor = textColor;
		this.textClickedColor = textClickedColor;
	}

	public String getMessageText()
	{
		return messageText;
	}
	public String getLink()
	{
		return link;
	}
	public int getTextColor()
	{
		return textColor;
	}
	public int getTextClickedColor()
	{
		return textClickedColor;
	}

}
