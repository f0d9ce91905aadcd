package heb.apps.server.users;

import android.content.Context;

import heb.apps.language.LangMemory;
import heb.apps.server.util.ErrorDialog;
import heb.apps.server.util.ErrorResult;
import heb.apps.server.util.HebAppsServerTask;
import heb.apps.server.util.UrlParamsBulider;
import heb.apps.support.R;
import heb.apps.util.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Performs the log in server request and processes the server response.
 */
public class LogInTask implements HebAppsServerTask.OnResultListener{
	private Context context;
	
	private LogInRequestData logInRequestData = null;
	
	private HebAppsServerTask hast = null;
	
	private OnLogInListener onLogInListener = null;
	
	public LogInTask(Context context) {
		this.context = context;
		
		hast = new HebAppsServerTask(context);
		hast.setDialog(context.getString(R.string.log_in_dialog_message), false);
		hast.setShowErrorDialog(true);
		hast.setOnResultListener(this);
	}
	
	public void sendLogInRequest(LogInRequestData logInRequestData){
		this.logInRequestData = logInRequestData;
		
		String data = buildUrlParameters();
		File logInFile = UsersFilesInfo.getLogInFile(context);
		hast.sendRequest("users/log_in.php", data, logInFile);
	}
	
	private String buildUrlParameters(){
		List<KeyValue> params = new ArrayList<KeyValue>();
		//Language
		String lang = new LangMemory(context).getLang().getLanguage();
		//Url parameters
		params.add(new KeyValue("access_password", "YOUR_ACCESS_PASSWORD"));
		params.add(new KeyValue("lang", lang));
		params.add(new KeyValue("email", logInRequestData.getEmailAddress()));
		params.add(new KeyValue("password", logInRequestData.getPassword()));
		params.add(new KeyValue("app_package", logInRequestData.getAppPackage()));
		
		return UrlParamsBulider.buildUrlParameters(params);
	}
	
	
	@Override
	public void onResultCompleted(JSONObject json) {
		LogInResultData logInResultData = LogInResultJSONParser.parseLogInResult(json);
		
		if(logInResultData.isContainsPassword()){
			if(onLogInListener != null)
				onLogInListener.onLogInCompleted(logInRequestData, logInResultData);
		}else{
			String errorMessage = context.getString(R.string.log_in_error_message);
			new ErrorDialog(context, errorMessage).create().show();
			ErrorResult errorResult = new ErrorResult(100, errorMessage);
			if(onLogInListener != null)
				onLogInListener.onError(errorResult);
		}
	}
	
	
	
	@Override
	public void onErrorResult(ErrorResult errorResult) {
		if(onLogInListener != null)
			onLogInListener.onError(errorResult);
	}


	public void setOnLogInListener(OnLogInListener onLogInListener){
		this.onLogInListener = onLogInListener;
	}
	
	/**
	 * Interface definition for a callback to be invoked by when the Log In request is completed.
	 * 
	 * @see LogInTask#setOnLogInListener(OnLogInListener)
	 */
	public interface OnLogInListener{
		/**
		 * Called by {@link LogInTask LogInTask} when the request has completed.
		 * 
		 * <p>It is also called only when the request has completed with success (without errors);
		 * <br>if an error occurs, the {@link #onError(ErrorResult)} method 
		 * of {@link OnLogInListener} will be called instead.
		 * 
		 * @param logInRequestData 
		 * A container object containing all the Log In request data which includes the mail address, password and the application package.
		 * @param logInResultData
		 * A container object containing all the Log In result data which includes a boolean flag indicates if the password in request was 
		 * correct or not and if it was, the user identifier will be included also.
		 * 
		 * @see LogInRequestData
		 * @see LogInResultData
		 */
		public void onLogInCompleted(LogInRequestData logInRequestData, LogInResultData logInResultData);
		/**
		 * Called by {@link LogInTask LogInTask} when an error has occurred in the request.
		 * 
		 * <p>It will be called also when the server result does not confirm the password.
		 * 
		 * @param errorResult An object which represents the error information that cause the failure.
		 * 
		 * @see ErrorResult
		 * @see #onLogInCompleted(LogInRequestData, LogInResultData)
		 */
		public void onError(ErrorResult errorResult);
	}
}
