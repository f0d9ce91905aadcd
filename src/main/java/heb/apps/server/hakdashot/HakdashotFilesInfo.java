/*
 * Builds the paths of the JSON files kept for hakdashot requests, inside a "hakdashot"
 * subdirectory of the folder HebAppsFilesInfo resolves, and creates that directory when it is
 * absent.
 */
package heb.apps.server.hakdashot;

import android.content.Context;

import heb.apps.server.util.HebAppsFilesInfo;

import java.io.File;

public class HakdashotFilesInfo {
	
	public static final String HAKDASHOT_DIR_NAME = "hakdashot";
	public static final String GET_HAKDASHOT_FILE_NAME = "get_hakdashot.json";
	public static final String REQUEST_HAKDASHA_FILE_NAME = "request_hakdasha.json";
	
	public static File getHakdashotFile(Context context){
		return getFile(context, GET_HAKDASHOT_FILE_NAME);
	}
	
	public static File getSendRequestHakdashaFile(Context context){
		return getFile(context, REQUEST_HAKDASHA_FILE_NAME);
	}
	
	private static File getHakdashotDir(Context context){
		File dir = HebAppsFilesInfo.getFile(context, HAKDASHOT_DIR_NAME);
		// Checked on every lookup, so callers can write the returned file without first creating
		// its parent.
		if (!dir.exists())
			dir.mkdirs();
		
		return dir;
	}
	
	private static File getFile(Context context, String fileName){
		File hakdashotDir = getHakdashotDir(context);
		// Only the path is built; the file itself is not created here.
		return new File(hakdashotDir, fileName);
	}

}
