/*
 * Decides where messages come from and delivers them to one OnLoadMessagesListener. The server is
 * asked when the saved messages file is missing or more than seven days old; otherwise that file
 * is read and parsed. A failed server request falls back to the saved file if it exists. Nothing
 * is reported when both sources fail or give no messages.
 */
package heb.apps.server.messages;

import android.content.Context;

import heb.apps.io.TextFileReader;
import heb.apps.server.util.ErrorResult;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class MessagesManager
{
	/**
	 * 604,800,000 ms, computed in int arithmetic but well below the int limit of 2,147,483,647, so
	 * it does not overflow.
	 */
	private static final long TIME_RELOAD_MESSAGES_MILLIS = 1000 * 60 * 60 * 24 * 7; //7 days
	
	private Context context;
	private File messagesFile = null;
	
	private OnLoadMessagesListener onLoadMessagesListener = null;
	
	public MessagesManager(Context c)
	{
		context = c;
		messagesFile = MessagesFilesInfo.getMessagesFile(context);
	}
	
	/**
	 * Set the listener before calling this, because the offline path calls it synchronously.
	 */
	public void startLoadMessages()
	{
		// The age is the file's last-modified time, and a missing file always leads to an online
		// fetch.
		if (!messagesFile.exists() || System.currentTimeMillis() > messagesFile.lastModified() + TIME_RELOAD_MESSAGES_MILLIS)
		{
			loadMessagesOnline();
		} else
		{
			loadMessagesOffline();
		}
	}
	
	private void loadMessagesOnline()
	{
		GetMessagesTask gmt = new GetMessagesTask(context);
		gmt.setOnGetMessagesListener(new GetMessagesListener());
		gmt.sendGetMessagesRequest();
	}
	
	private void loadMessagesOffline()
	{
		try
		{
			String jsonString = TextFileReader.readFile(messagesFile);
			JSONObject json = new JSONObject(jsonString);
			ArrayList<Message> messages = MessagesJSONParser.parseMessages(json);
			if (messages != null && messages.size() > 0 && onLoadMessagesListener != null)
				onLoadMessagesListener.onMessagesLoaded(messages);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private class GetMessagesListener implements GetMessagesTask.OnGetMessagesListener
	{
		@Override
		public void onGetMessages(ArrayList<Message> messages)
		{
			if (onLoadMessagesListener != null)
				onLoadMessagesListener.onMessagesLoaded(messages);
		}

		@Override
		public void onError(ErrorResult errorResult)
		{
			// Only the saved file is tried, so if it is absent the listener hears nothing.
			if (messagesFile.exists())
				loadMessagesOffline();
		}
	}
	
	public void setOnLoadMessagesListener(OnLoadMessagesListener onLoadMessagesListener)
	{	
		this.onLoadMessagesListener = onLoadMessagesListener;
	}
	
	public interface OnLoadMessagesListener
	{
		public void onMessagesLoaded(ArrayList<Message> messages);
	}
}
