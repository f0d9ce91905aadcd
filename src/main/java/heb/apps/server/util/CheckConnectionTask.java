/*
 * Asks the server's check_connection.php endpoint whether it answers, and reports the outcome to
 * one optional listener. sendRequest posts the parameters and the current language through a
 * HebAppsServerTask with a cancelable loading dialog. That task calls back into this object, which
 * forwards only success or the ErrorResult; the reply body is ignored.
 */
package heb.apps.server.util;

import android.content.Context;

import heb.apps.language.LangMemory;
import heb.apps.support.R;
import heb.apps.util.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Check if Internet connection is available.
 *
 */
public class CheckConnectionTask implements HebAppsServerTask.OnResultListener {

	private Context context;
	private HebAppsServerTask serverTask = null;
	private OnGetResultListener onGetResultListener = null;

	public CheckConnectionTask( Context context  )
	{
		this.context = context;

		this.serverTask = new HebAppsServerTask( context );
		// On failure the server task shows its own error dialog as well as calling onErrorResult.
		serverTask.setShowErrorDialog(true);
		serverTask.setOnResultListener(this);
	}






	public void sendRequest()
	{
		String urlParameters = buildUrlParameters();
		File cacheFile = HebAppsFilesInfo.getCheckConncetionCacheFile( context );
		String message = context.getString( R.string.load );
		serverTask.setDialog(message, true);
		serverTask.sendRequest("check_connection.php", urlParameters , cacheFile );
	}

	private String buildUrlParameters()
	{
		List<KeyValue<String, String>> arguments =  new ArrayList<KeyValue<String,String>>();

		LangMemory langMemory = new LangMemory( context );
		String lang = langMemory.getLang().getLanguage();

		arguments.add( new KeyValue<String, String>("access_password", "ACCESS_PASSWORD_PLACEHOLDER") );
		arguments.add( new KeyValue<String, String>("lang", lang) );

		return UrlParamsBulider.buildUrlParameters( arguments );
	}



	/**
	 * Success passes no data on; the JSON reply is dropped here.
	 */
	@Override
	public void onResultCompleted(JSONObject jsonObject) {


		if( onGetResultListener != null )
			onGetResultListener.onResultOk();
	}


	@Override
	public void onErrorResult(ErrorResult errorResult) 
	{

		if( onGetResultListener != null )
			onGetResultListener.onError( errorResult );
	}




	/**
	 * Set this before sendRequest: results are not stored, so a listener set after the reply
	 * misses it.
	 */
	public void setOnGetResultListener(OnGetResultListener onGetResultListener) {
		this.onGetResultListener = onGetResultListener;
	}


	/**
	 * Check connection task get result listener. 
	 *
	 */
	public interface OnGetResultListener
	{
		public void onResultOk();
		public void onError( ErrorResult errorResult );
	}
}
