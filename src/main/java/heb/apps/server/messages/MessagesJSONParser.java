/*
 * Turns the server's JSON answer into Message objects. Parsing is all-or-nothing: one bad entry or
 * a missing messages array gives null instead of a partial list.
 */
package heb.apps.server.messages;

import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessagesJSONParser
{
	/**
	 * Day/month/year and then a 24-hour time, parsed with the device's default locale.
	 */
	private static final String MESSAGES_DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";

	public static ArrayList<Message> parseMessages(JSONObject jsonObject)
	{
		ArrayList<Message> messageList = new ArrayList<Message>();
		try
		{
			JSONArray messages = jsonObject.getJSONArray("messages");
			for (int i = 0; i < messages.length(); i++)
			{
				JSONObject msgJO = messages.getJSONObject(i);
				Message msg = parseMessage(msgJO);
				// An entry that fails stops the loop and throws away the entries already parsed.
				if (msg != null)
					messageList.add(msg);
				else
					return null;
			}
			return messageList;
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static Message parseMessage(JSONObject msgJO)
	{
		Message msg = null;
		try
		{
			int id = msgJO.getInt("id");
			SimpleDateFormat sdf = new SimpleDateFormat(MESSAGES_DATE_FORMAT,
					Locale.getDefault());
			Date date = sdf.parse(msgJO.getString("date"));
			String appPackage = msgJO.getString("appPackage");
			String messageText = msgJO.getString("text");
			String link = msgJO.getString("link");
			// Color.parseColor accepts forms such as #RRGGBB or a known color name and throws on
			// anything else, which lands in the catch and rejects the whole entry.
			int textColor = Color.parseColor(msgJO.getString("textColor"));
			int textClickedColor = Color.parseColor(msgJO.getString("textClickedColor"));
			msg = new Message(id, date, appPackage, messageText, link, textColor, textClickedColor);
			return msg;
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
