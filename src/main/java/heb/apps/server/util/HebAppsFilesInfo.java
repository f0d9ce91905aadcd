package heb.apps.server.util;

import android.content.Context;

import java.io.File;

/**
 * Information about Heb apps files.
 * 
 */
public class HebAppsFilesInfo 
{

	private static final String CHECK_CONNETION_CACHE_FILE_NAME = "check_connection.json";
	private static final String HEB_APPS_DIR_NAME = "hebapps";
	private static final String HEB_APPS_CACHE_DIR_NAME = "hebapps_cache";

	
	/**
	 * File used to check internet connection to hebApp server.
	 * @param context
	 * @return
	 */
	public static File getCheckConncetionCacheFile( Context context )
	{
		File file = getCacheFile(context, CHECK_CONNETION_CACHE_FILE_NAME);
		return file;
	}


	
	/**
	 * Get file for caching a update cache data.
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static File getCacheFile( Context context, String fileName )
	{
		File cacheDir = getCacheDir( context );
		File file = new File( cacheDir, fileName );
		return file;
	}






	private static File getCacheDir( Context context )
	{
		File file = new File( context.getCacheDir() + "/" + HEB_APPS_CACHE_DIR_NAME );

		if( !file.exists() )
		{
			file.mkdirs();
		}

		return file;
	}






	private static File getHebAppsDir( Context context )
	{
		File file = context.getDir( HEB_APPS_DIR_NAME, Context.MODE_PRIVATE );

		if( !file.exists() )
		{
			file.mkdirs();
		}

		return file;
	}






	/**
	 * Get file in the private Heb apps directory.
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static File getFile( Context context, String fileName )
	{
		File appFilesDir = getHebAppsDir( context );
		File file = new File( appFilesDir, fileName );
		return file;
	}
}
