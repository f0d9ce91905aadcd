/*
 * Sends the security-question request for an email address through HebAppsServerTask and reports
 * the outcome to one OnRequestSecQstListener. The constructor sets a loading message, turns off
 * the server task's error dialogs and registers this object for results. sendRequestSecQst stores
 * the request data, which buildUrlParameters then reads, and posts the parameters to the users
 * endpoint along with a file from UsersFilesInfo. The server task calls back either
 * onResultCompleted or onErrorResult, and both forward to the listener when one is set.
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
 * Performs the request security question server request and process the server response.
 */
public class RequestSecQstTask implements HebAppsServerTask.OnResultListener{
	private Context context;
	
	/**
	 * Set by sendRequestSecQst and read by buildUrlParameters, so parameters can only be built
	 * after a request has been stored.
	 */
	private SecQstRequestData secQstRequestData = null;
	
	private HebAppsServerTask hast = null;
	
	private OnRequestSecQstListener onRequestSecQstListener = null;
	
	public RequestSecQstTask(Context context) {
		this.context = context;
		
		hast = new HebAppsServerTask(context);
		hast.setDialog(context.getString(R.string.load), false);
		// Error dialogs are off for this task, unlike the log-in and user-info tasks.
		hast.setShowErrorDialog(false);
		hast.setOnResultListener(this);
	}
	
	public void sendRequestSecQst(SecQstRequestData secQstRequestData){
		this.secQstRequestData = secQstRequestData;
		
		String data = buildUrlParameters();
		File requestSecurityQuestionFile = UsersFilesInfo.getRequestSecurityQuestionFile(context);
		hast.sendRequest("users/request_security_question.php", data, requestSecurityQuestionFile);
	}
	
	private String buildUrlParameters(){
		List<KeyValue> params = new ArrayList<KeyValue>();
		//Language
		String lang = new LangMemory(context).getLang().getLanguage();
		//Url parameters
		params.add(new KeyValue("access_password", "YOUR_ACCESS_PASSWORD"));
		params.add(new KeyValue("lang", lang));
		// The email is the only request field sent; no password goes with this request.
		params.add(new KeyValue("email", secQstRequestData.getEmailAddress()));
		
		return UrlParamsBulider.buildUrlParameters(params);
	}
	
	@Override
	public void onResultCompleted(JSONObject json) {
		// The parsed result may be null, and the check below covers that case.
		SecQstResultData secQstResultData = SecQstResultJSONParser.parseSecQstResultData(json);
		
		// A parsed result without a question also counts as failure. It becomes an ErrorResult
		// with code 100 and the connection-error text.
		if(secQstResultData != null && secQstResultData.getSecurityQuestion() != null){
			if(onRequestSecQstListener != null)
				onRequestSecQstListener.onRequestSecQstCompleted(secQstResultData);
		}else{
			String errorMessage = context.getString(R.string.error_connection);
			ErrorResult errorResult = new ErrorResult(100, errorMessage);
			if(onRequestSecQstListener != null)
				onRequestSecQstListener.onError(errorResult);
		}
	}
	
	@Override
	public void onErrorResult(ErrorResult errorResult) {
		if(onRequestSecQstListener != null)
			onRequestSecQstListener.onError(errorResult);
	}


	/**
	 * Set this before sending; a reply that arrives while no listener is set is dropped.
	 */
	public void setOnRequestSecQstListener(OnRequestSecQstListener onRequestSecQstListener){
		this.onRequestSecQstListener = onRequestSecQstListener;
	}
	
	/**
	 * Interface definition for a callback to be invoked when the security question request is completed.
	 * 
	 * @see RequestSecQstTask#setOnRequestSecQstListener(OnRequestSecQstListener)
	 */
	public interface OnRequestSecQstListener{
		/**
		 * Called when the server returned a security question.
		 */
		public void onRequestSecQstCompleted(SecQstResultData secQstResultData);
		/**
		 * Called when the request failed or no security question was returned.
		 */
		public void onError(ErrorResult errorResult);
	}
}
