/*
 * Sends the user-information request for an email and password through HebAppsServerTask and
 * reports the outcome to one OnRequestUserInfoListener. The constructor sets a loading message,
 * turns on the server task's error dialogs and registers this object for results.
 * sendRequestUserInfo stores the request data, which buildUrlParameters reads, and posts the
 * parameters to the users endpoint with a file from UsersFilesInfo. Server replies pass through
 * UserInfoResultJSONParser, and both success and error paths end at the listener when one is set.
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

/**
 * Performs the request user information server request and process the server response.
 */
public class RequestUserInfoTask implements HebAppsServerTask.OnResultListener{
	private Context context;
	
	/**
	 * Set by sendRequestUserInfo and read by buildUrlParameters, so parameters can only be built
	 * after a request has been stored.
	 */
	private UserInfoRequestData userInfoRequestData = null;
	
	private HebAppsServerTask hast = null;
	
	private OnRequestUserInfoListener onRequestUserInfoListener = null;
	
	public RequestUserInfoTask(Context context) {
		this.context = context;
		
		hast = new HebAppsServerTask(context);
		hast.setDialog(context.getString(R.string.load), false);
		hast.setShowErrorDialog(true);
		hast.setOnResultListener(this);
	}
	
	public void sendRequestUserInfo(UserInfoRequestData userInfoRequestData){
		this.userInfoRequestData = userInfoRequestData;
		
		String data = buildUrlParameters();
		File requestUserInfoFile = UsersFilesInfo.getRequestUserInfoFile(context);
		hast.sendRequest("users/request_user_info.php", data, requestUserInfoFile);
	}
	
	private String buildUrlParameters(){
		List<KeyValue> params = new ArrayList<KeyValue>();
		//Language
		String lang = new LangMemory(context).getLang().getLanguage();
		//Url parameters
		params.add(new KeyValue("access_password", "YOUR_ACCESS_PASSWORD"));
		params.add(new KeyValue("lang", lang));
		// Email and password come from the stored request data through its getEmail and
		// getPassword accessors.
		params.add(new KeyValue("email", userInfoRequestData.getEmail()));
		params.add(new KeyValue("password", userInfoRequestData.getPassword()));
		
		return UrlParamsBulider.buildUrlParameters(params);
	}
	
	
	@Override
	public void onResultCompleted(JSONObject json) {
		UserInfoResultData userInfoResultData = UserInfoResultJSONParser.parseUserInfoResultData(json);
		
		// Only a null parse result counts as failure; unlike RequestSecQstTask, the fields of a
		// non-null result are not checked. A failure becomes an ErrorResult with code 100 and the
		// connection-error text.
		if(userInfoResultData != null){
			if(onRequestUserInfoListener != null)
				onRequestUserInfoListener.onRequestUserInfoCompleted(userInfoResultData);
		}else{
			String errorMessage = context.getString(R.string.error_connection);
			ErrorResult errorResult = new ErrorResult(100, errorMessage);
			if(onRequestUserInfoListener != null)
				onRequestUserInfoListener.onError(errorResult);
		}
	}
	
	@Override
	public void onErrorResult(ErrorResult errorResult) {
		// Transport and server errors reach the listener unchanged, without being wrapped in a new
		// ErrorResult.
		if(onRequestUserInfoListener != null)
			onRequestUserInfoListener.onError(errorResult);
	}


	/**
	 * Set this before sending; a reply that arrives while no listener is set is dropped.
	 */
	public void setOnRequestUserInfoListener(OnRequestUserInfoListener onRequestUserInfoListener){
		this.onRequestUserInfoListener = onRequestUserInfoListener;
	}
	
	/**
	 * Interface definition for a callback to be invoked when the user information request is completed.
	 * 
	 * @see RequestUserInfoTask#setOnRequestUserInfoListener(OnRequestUserInfoListener)
	 */
	public interface OnRequestUserInfoListener{
		/**
		 * Called when the user information was parsed from the server result.
		 */
		public void onRequestUserInfoCompleted(UserInfoResultData userInfoResultData);
		/**
		 * Called when the request failed or the result could not be parsed.
		 */
		public void onError(ErrorResult errorResult);
	}
}
