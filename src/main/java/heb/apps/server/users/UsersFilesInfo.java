package heb.apps.server.users;

import android.content.Context;

import heb.apps.server.util.HebAppsFilesInfo;

import java.io.File;

public class UsersFilesInfo {

	public static final String USERS_DIR_NAME = "updates";

	public static final String REQUEST_USER_INFO_CACHE_FILE_NAME = "request_user_info.json";
	public static final String REQUEST_VERIFY_EMAIL_CACHE_FILE_NAME = "request_verify_email.json";
	public static final String ADD_USER_CACHE_FILE_NAME = "add_user.json";
	public static final String LOG_IN_CACHE_FILE_NAME = "log_in.json";
	public static final String CHANGE_PASSWORD_CACHE_FILE_NAME = "change_password.json";
	public static final String REQUEST_SECURITY_QUESTION_CACHE_FILE_NAME = "request_security_question.json";
	public static final String RESTORE_PASSWORD_CACHE_FILE_NAME = "restore_password.json";

	/**
	 * File used to get user info request result.
	 * @param context
	 * @return
	 */
	public static File getRequestUserInfoFile( Context context )
	{
		File file = getCacheFile(context, REQUEST_USER_INFO_CACHE_FILE_NAME);
		return file;
	}


	/**
	 * File used to get verification request result.
	 * @param context
	 * @return
	 */
	public static File getRequestVerifyEmailFile( Context context )
	{
		File file = getCacheFile(context, REQUEST_VERIFY_EMAIL_CACHE_FILE_NAME);
		return file;
	}


	/**
	 * File used to get sign in result.
	 * @param context
	 * @return
	 */
	public static File getAddUserFile( Context context )
	{
		File file = getCacheFile(context, ADD_USER_CACHE_FILE_NAME);
		return file;
	}


	/**
	 * File used to get log in result.
	 * @param context
	 * @return
	 */
	public static File getLogInFile( Context context )
	{
		File file = getCacheFile(context, LOG_IN_CACHE_FILE_NAME);
		return file;
	}


	/**
	 * File used to get change password result.
	 * @param context
	 * @return
	 */
	public static File getChangePasswordFile( Context context )
	{
		File file = getCacheFile(context, CHANGE_PASSWORD_CACHE_FILE_NAME);
		return file;
	}




	/**
	 * File used to get request for security question result.
	 * @param context
	 * @return
	 */
	public static File getRequestSecurityQuestionFile( Context context )
	{
		File file = getCacheFile(context, REQUEST_SECURITY_QUESTION_CACHE_FILE_NAME);
		return file;
	}




	/**
	 * File used to get restore password result.
	 * @param context
	 * @return
	 */
	public static File getRestorePasswordFile( Context context )
	{
		File file = getCacheFile(context, RESTORE_PASSWORD_CACHE_FILE_NAME);
		return file;
	}






	private static File getUserCacheDir( Context context )
	{
		File file = HebAppsFilesInfo.getCacheFile(context, USERS_DIR_NAME);

		if( !file.exists() )
		{
			file.mkdirs();
		}

		return file;
	}







	/**
	 * Get file for caching a update cache data.
	 * @param context
	 * @param fileName
	 * @return
	 */
	private static File getCacheFile( Context context, String fileName )
	{
		File cacheDir = getUserCacheDir( context );
		File file = new File( cacheDir, fileName );
		return file;
	}


}
