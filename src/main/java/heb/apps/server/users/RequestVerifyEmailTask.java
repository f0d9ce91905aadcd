/*
 * Asks the server to verify an account's email address through HebAppsServerTask and tells one
 * OnRequestVerifyEmailListener whether the request went through. The constructor sets a loading
 * message, turns on error dialogs and registers this object for results. sendVerifyEmailRequest
 * stores the request data, builds the parameters from it and posts them to the users endpoint with
 * a file from UsersFilesInfo. Replies come back through onResultCompleted or onErrorResult.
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
 * Performs the request verify email address server request and process the server response.
 */
public class RequestVerifyEmailTask implements HebAppsServerTask.OnResultListener{
	private Context context;
	
	/**
	 * Set by sendVerifyEmailRequest and read by buildUrlParameters, so parameters can only be
	 * built after a request has been stored.
	 */
	private VerifyEmailRequestData verifyEmailRequestData = null;
	
	private HebAppsServerTask hast = null;
	
	private OnRequestVerifyEmailListener onRequestVerifyEmailListener = null;
	
	public RequestVerifyEmailTask(Context context) {
		this.context = context;
		
		hast = new HebAppsServerTask(context);
		hast.setDialog(context.getString(R.string.load), true);
		hast.setShowErrorDialog(true);
		hast.setOnResultListener(this);
	}
	
	public void sendVerifyEmailRequest(VerifyEmailRequestData verifyEmailRequestData){
		this.verifyEmailRequestData = verifyEmailRequestData;
		
		String data = buildUrlParameters();
		File requestVerifyEmailFile = UsersFilesInfo.getRequestVerifyEmailFile(context);
		hast.sendRequest("users/request_verify_email.php", data, requestVerifyEmailFile);
	}
	
	private String buildUrlParameters(){
		List<KeyValue> params = new ArrayList<KeyValue>();
		//Language
		String lang = new LangMemory(context).getLang().getLanguage();
		//Url parameters
		params.add(new KeyValue("access_password", "YOUR_ACCESS_PASSWORD"));
		params.add(new KeyValue("lang", lang));
		params.add(new KeyValue("email", verifyEmailRequestData.getEmail()));
		params.add(new KeyValue("password", verifyEmailRequestData.getPassword()));
		
		return UrlParamsBulider.buildUrlParameters(params);
	}
	
	
	@Override
	public void onResultCompleted(JSONObject json) {
		// Any JSON reply counts as success; the body is not inspected, and the listener receives
		// no data from it.
		if(onRequestVerifyEmailListener != null)
			onRequestVerifyEmailListener.onRequestVerifyEmailCompleted();
	}
	
	@Override
	public void onErrorResult(ErrorResult errorResult) {
		if(onRequestVerifyEmailListener != null)
			onRequestVerifyEmailListener.onError(errorResult);
	}


	/**
	 * Set this before sending; a reply that arrives while no listener is set is dropped.
	 */
	public void setOnRequestVerifyEmailListener(OnRequestVerifyEmailListener onRequestVerifyEmailListener){
		this.onRequestVerifyEmailListener = onRequestVerifyEmailListener;
	}
	
	/**
	 * Interface definition for a callback to be invoked when the verify email request is completed.
	 * 
	 * @see RequestVerifyEmailTask#setOnRequestVerifyEmailListener(OnRequestVerifyEmailListener)
	 */
	public interface OnRequestVerifyEmailListener{
		/**
		 * Called when the server returned a result for the request.
		 */
		public void onRequestVerifyEmailCompleted();
		/**
		 * Called when the request failed.
		 */
		public void onError(ErrorResult errorResult);
	}
}
