/*
 * Sends one update check to the server with the app's package, version name and current language,
 * and turns the answer into a ResultUpdateInfo for one listener. The constructor ties a
 * HebAppsServerTask to this object with its error dialog off. sendCheckUpdateRequest passes along
 * the check file, whose age CheckUpdateManager uses to space out checks. A reply without
 * appVersion becomes an onError with code 100 rather than a result.
 */
package heb.apps.server.updates;

import android.content.Context;

import heb.apps.language.LangMemory;
import heb.apps.server.util.ErrorResult;
import heb.apps.server.util.HebAppsServerTask;
import heb.apps.server.util.UrlParamsBulider;
import heb.apps.support.R;
import heb.apps.util.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CheckUpdateTask implements HebAppsServerTask.OnResultListener
{
	private Context context;
	private HebAppsServerTask hast = null;

	private OnCheckUpdateListener onCheckUpdateListener = null;

	public CheckUpdateTask(Context c)
	{
		context = c;
		hast = new HebAppsServerTask(context);
		hast.setShowErrorDialog(false);
		hast.setOnResultListener(this);
	}

	public void sendCheckUpdateRequest(RequestUpdateInfo requestUpdateInfo)
	{
		// Package and version come from the request object, not from this task's context.
		String urlParams = buildUrlParameters(requestUpdateInfo);
		File saveToFile = UpdatesFilesInfo.getCheckUpdateFile(context);
		String phpFileName = "updates/check_update.php";
		hast.sendRequest(phpFileName, urlParams, saveToFile);
	}

	private String buildUrlParameters(RequestUpdateInfo requestUpdateInfo)
	{
		List<KeyValue> params = new ArrayList<KeyValue>();
		String lang = new LangMemory(context).getLang().getLanguage();
		params.add(new KeyValue("access_password", "YOUR_ACCESS_PASSWORD"));
		params.add(new KeyValue("lang", lang));
		params.add(new KeyValue("app_package", requestUpdateInfo.getAppPackage()));
		params.add(new KeyValue("app_version", requestUpdateInfo.getAppVersionName()));
		String urlParams = UrlParamsBulider.buildUrlParameters(params);
		return urlParams;
	}

	@Override
	public void onResultCompleted(JSONObject result)
	{
		ResultUpdateInfo resultUpdateInfo = CheckUpdateJSONParser
				.parseCheckUpdate(result);
		// A null version marks a parse failure, since CheckUpdateJSONParser sets both fields
		// together or neither; needUpdate alone is not relied on.
		if (resultUpdateInfo.getAppVersion() == null)
		{
			if (onCheckUpdateListener != null)
			{
				String error = context.getString(R.string.error_connection);
				ErrorResult errorResult = new ErrorResult(100, error);
				onCheckUpdateListener.onError(errorResult);
			}
		} else
		{
			if (onCheckUpdateListener != null)
			{
				onCheckUpdateListener.onResult(resultUpdateInfo);
			}
		}
	}

	@Override
	public void onErrorResult(ErrorResult errorResult)
	{
		// Transport errors are passed on unchanged, and with no listener they are dropped.
		if (onCheckUpdateListener != null)
		{
			onCheckUpdateListener.onError(errorResult);
		}
	}

	public void setOnCheckUpdateListener(
			OnCheckUpdateListener onCheckUpdateListener)
	{
		this.onCheckUpdateListener = onCheckUpdateListener;
	}

	public interface OnCheckUpdateListener
	{
		public void onResult(ResultUpdateInfo resultUpdateInfo);
		public void onError(ErrorResult errorResult);
	}
}
