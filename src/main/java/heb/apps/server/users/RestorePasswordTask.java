/*
 * Sends a password-restore request for an email address and security answer through
 * HebAppsServerTask, and turns the JSON reply into a RestorePasswordResultData. The constructor
 * registers this object as the server task's result listener, so replies arrive in
 * onResultCompleted or onErrorResult. Both forward to the OnRestorePasswordListener.
 * setOnRestorePasswordListener must be called before sending, or every outcome is dropped by the
 * null checks.
 */
package heb.apps.server.users;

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

public class RestorePasswordTask implements HebAppsServerTask.OnResultListener
{	
	private Context 						context							= null;
	private RestorePasswordRequestData 		restorePasswordRequestData		= null;
	private HebAppsServerTask				hast							= null;
	private OnRestorePasswordListener 		onRestorePasswordListener		= null;
	
	/**
	 * Sets up the progress message, error-dialog display and result listener once, so the instance
	 * is ready to send.
	 */
	public RestorePasswordTask(Context context)
	{
		this.context = context;
		hast = new HebAppsServerTask(context);
		hast.setDialog(context.getString(R.string.restore_password_progress_dialog_message), false);
		hast.setShowErrorDialog(true);
		hast.setOnResultListener(this);
	}
	
	/**
	 * Keeps the request data for buildUrlParameters and has the reply written to the file
	 * UsersFilesInfo gives for restore requests.
	 */
	public void sendRestorePasswordRequest(RestorePasswordRequestData restorePasswordRequestData)
	{
		this.restorePasswordRequestData = restorePasswordRequestData;
		String urlParameters = buildUrlParameters();
		File resultFile = UsersFilesInfo.getRestorePasswordFile(context);

		hast.sendRequest("users/restore_password.php", urlParameters, resultFile);
	}

	private String buildUrlParameters()
	{
		List<KeyValue<String, String>> parameters = new ArrayList<KeyValue<String, String>>();

		LangMemory langMemory = new LangMemory(context);
		// The language code from LangMemory goes out as the "lang" parameter.
		String langStr = langMemory.getLang().getLanguage();
		
		parameters.add(new KeyValue<String, String>("access_password", 			"YOUR_ACCESS_PASSWORD"));
		parameters.add(new KeyValue<String, String>("lang", langStr));
		parameters.add(new KeyValue<String, String>("email", 					restorePasswordRequestData.getEmailAddress()));
		parameters.add(new KeyValue<String, String>("security_answer", 			restorePasswordRequestData.getSecurityAnswer()));
		
		return UrlParamsBulider.buildUrlParameters(parameters);
	}
	
	@Override
	public void onResultCompleted(JSONObject jobj)
	{
		RestorePasswordResultData result = RestorePasswordJSONParser.parseRestorePasswordResultData(jobj);
		
		// The parser returns an object even when the reply lacks "password", so a null password
		// marks the failure. It is reported as a connection error with code 100.
		if (result != null && result.getPassword() != null)
		{
			if (onRestorePasswordListener != null)
			{
				onRestorePasswordListener.onRestorePasswordCompleted(result);
			}
		}
		else
		{
			String errorMessage = context.getString(R.string.error_connection);
			ErrorResult errorResult = new ErrorResult(100, errorMessage);
			
			if (onRestorePasswordListener != null)
			{
				onRestorePasswordListener.onError(errorResult);
			}
		}
	}

	@Override
	public void onErrorResult(ErrorResult errorResult)
	{
		if (onRestorePasswordListener != null)
		{
			onRestorePasswordListener.onError(errorResult);
		}
	}
	
	public void setOnRestorePasswordListener(OnRestorePasswordListener onRestorePasswordListener)
	{
		this.onRestorePasswordListener = onRestorePasswordListener;
	}

	/**
	 * Callbacks for the two outcomes. onError receives both server-task errors and replies that
	 * carry no password.
	 */
	public static interface OnRestorePasswordListener
	{
		public void onRestorePasswordCompleted(RestorePasswordResultData result);
		public void onError(ErrorResult errorResult);
	}
}
