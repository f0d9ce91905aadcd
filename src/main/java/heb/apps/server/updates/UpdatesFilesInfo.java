/*
 * Resolves the saved update-check JSON inside an updates subfolder of the HebAppsFilesInfo
 * location, and creates the folder on each lookup if it is missing. CheckUpdateTask and
 * CheckUpdateManager both use this path.
 */
package heb.apps.server.updates;

import android.content.Context;

import heb.apps.server.util.HebAppsFilesInfo;

import java.io.File;

public class UpdatesFilesInfo
{
	public static final String UPDATES_DIR_NAME = "updates";
	public static final String CHECK_UPDATE_FILE_NAME = "check_update.json";

	public static File getCheckUpdateFile(Context context)
	{
		return getFile(context, CHECK_UPDATE_FILE_NAME);
	}

	private static File getUpdatesDir(Context context)
	{
		File dir = HebAppsFilesInfo.getFile(context, UPDATES_DIR_NAME);
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}

	private static File getFile(Context context, String fileName)
	{
		File dir = getUpdatesDir(context);
		return new File(dir, fileName);
	}
}
