/*
 * Resolves the saved messages JSON inside a messages subfolder of the HebAppsFilesInfo location,
 * and creates that folder on each lookup if it is missing.
 */
package heb.apps.server.messages;

import android.content.Context;

import heb.apps.server.util.HebAppsFilesInfo;

import java.io.File;

public class MessagesFilesInfo
{
	public static final String MESSAGES_DIR_NAME = "messages";
	public static final String GET_MESSAGES_FILE_NAME = "get_messages.json";

	public static File getMessagesFile(Context context)
	{
		return getFile(context, GET_MESSAGES_FILE_NAME);
	}

	private static File getMessagesDir(Context context)
	{
		File dir = HebAppsFilesInfo.getFile(context, MESSAGES_DIR_NAME);
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}

	private static File getFile(Context context, String fileName)
	{
		File dir = getMessagesDir(context);
		return new File(dir, fileName);
	}
}
