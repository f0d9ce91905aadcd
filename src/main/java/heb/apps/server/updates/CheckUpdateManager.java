/*
 * Checks at most once per seven days whether a newer app version exists, and reports the result to
 * one OnNeedUpdateListener. startCheckUpdate builds the request from the given app name and the
 * installed package's name and version. It queries the server if the saved check file is missing
 * or old enough. Otherwise, and on any server error, it reports needUpdate false with no version.
 * showUpdateDialog uses the request built here, so it must come after startCheckUpdate.
 */
package heb.apps.server.updates;

import android.content.Context;
import android.content.pm.PackageManager;

import heb.apps.server.util.ErrorResult;

import java.io.File;

public class CheckUpdateManager
{
	private static final long TIME_CHECK_UPDATE_MILLIS = 1000 * 60 * 60 * 24 * 7; //7 days
	private Context context;
	private RequestUpdateInfo requestUpdateInfo;
	private OnNeedUpdateListener onNeedUpdateListener = null;
	private File checkUpdateFile = null;
	
	public CheckUpdateManager(Context c)
	{
		context = c;
		checkUpdateFile = UpdatesFilesInfo.getCheckUpdateFile(context);
	}
	
	public void startCheckUpdate(String appName)
	{
		String appPackage = context.getPackageName();
		String appVersion;
		try
		{
			appVersion = context.getPackageManager()
					.getPackageInfo(appPackage, 0).versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
			// Falls back to "1" when the package info cannot be found.
			appVersion = "1";
			e.printStackTrace();
		}
		requestUpdateInfo = new RequestUpdateInfo();
		requestUpdateInfo.setAppName(appName);
		requestUpdateInfo.setAppPackage(appPackage);
		requestUpdateInfo.setAppVersionName(appVersion);
		// Same age rule as for messages: 7 days, 604,800,000 ms, taken from the check file's
		// last-modified time.
		if (!checkUpdateFile.exists() || System.currentTimeMillis() > checkUpdateFile.lastModified() + TIME_CHECK_UPDATE_MILLIS)
		{
			checkUpdate();
		}
		else
		{
			// Inside the window this reports synchronously, so the listener must be set before
			// startCheckUpdate.
			callErrorResult();
		}
	}
	
	private void checkUpdate()
	{
		CheckUpdateTask cut = new CheckUpdateTask(context);
		cut.setOnCheckUpdateListener(new CheckUpdateListener());
		cut.sendCheckUpdateRequest(requestUpdateInfo);
	}

	private void callErrorResult()
	{
		ResultUpdateInfo ruInfo = new ResultUpdateInfo(false, null);
		if (onNeedUpdateListener != null)
			onNeedUpdateListener.onResultUpdateInfo(ruInfo);
	}
	
	public void showUpdateDialog(ResultUpdateInfo ruInfo)
	{
		new ShowUpdateDialog(context, requestUpdateInfo, ruInfo).create().show();
	}
	
	private class CheckUpdateListener implements CheckUpdateTask.OnCheckUpdateListener
	{
		@Override
		public void onResult(ResultUpdateInfo ruInfo)
		{
			if (onNeedUpdateListener != null)
				onNeedUpdateListener.onResultUpdateInfo(ruInfo);
		}

		@Override
		public void onError(ErrorResult errorResult)
		{
			callErrorResult();
		}
	}
	
	public void setOnNeedUpdateListener(OnNeedUpdateListener onNeedUpdateListener)
	{
		this.onNeedUpdateListener = onNeedUpdateListener;
	}
	
	public interface OnNeedUpdateListener
	{
		public void onResultUpdateInfo(ResultUpdateInfo ruInfo);
	}
}
