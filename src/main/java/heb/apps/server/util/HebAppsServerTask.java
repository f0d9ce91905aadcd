package heb.apps.server.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import heb.apps.io.TextFileReader;
import heb.apps.support.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Send request to HebApps server, and handle the returned result.
 * 
 *
 */
public class HebAppsServerTask implements DownloadFileTask.OnDownloadListener 
{

	private Context context;
	private boolean showDialog = false;
	private String dialogMessage;
	private boolean dialogCanCanceled;
	private OnResultListener onResultListener = null;
	private boolean showErrorDialog;


	public HebAppsServerTask( Context context )
	{
		this.context = context;
	}

	
	/**
	 * Start send request to HebApps server.
	 * @param path path to file on server.
	 * @param urlParameters URL parameters, can null. Parameters format: param1=data1&param2=data2
	 * @param cacheFile file for caching the result.
	 */
	public void sendRequest( String path, String urlParameters, File cacheFile )
	{
		String prefix = System.getProperty( "heb.apps.server.url", "https://www.appserver.example/apps/" );
		String url = prefix + path;
		
		sendRequestByUrlPath(url, urlParameters, cacheFile);
	}
	
	
	
	/**
	 * Start download data by url path.
	 * @param urlPath
	 * @param urlParameters
	 * @param cacheFile
	 */
	public void sendRequestByUrlPath( String urlPath, String urlParameters, File cacheFile )
	{
		DownloadFileTask downloadFileTask = new DownloadFileTask();
		
		if( showDialog )
		{
			downloadFileTask.startDownloadFileWithDialog(context, dialogMessage, dialogCanCanceled, urlPath, urlParameters, cacheFile, this);
		}
		else
		{
			downloadFileTask.startDownloadFile(urlPath, urlParameters, cacheFile, this);
		}
	}
	
	
	
	/**
	 * Set dialog for showing during download.
	 * @param message
	 * @param cancelable If the dialog can by canceled.
	 */
	public void setDialog( String message, boolean cancelable )
	{
		showDialog = true;
		dialogMessage = message;
		dialogCanCanceled = cancelable;
	}



	
	
	@Override
	public void onDownloadCompleted(File file) 
	{
		// Get JSON text result.
		String jsonText = TextFileReader.readFile( file );

		// Fix JSON text result.
		jsonText = JSONResultFixer.fixData(jsonText);

		// If text result is valid, parse the JSON text result.
		if( jsonText == null )
		{
			String errorMessage = context.getString( R.string.error_connection );
			showErrorResult( new ErrorResult( 100, errorMessage ) );
		}
		else
		{
			try 
			{
				JSONObject jsonObject = new JSONObject( jsonText );
				String result = jsonObject.getString( "result" );

				if( result.equals( "ok" ) )
					setResult( jsonObject );
				else
				{
					JSONObject errorMessageObject = jsonObject.getJSONObject( "errorMessage" );

					int code = errorMessageObject.getInt("errorCode"); 
					String errorMessage = errorMessageObject.getString("message");

					showErrorResult( new ErrorResult( code, errorMessage) );
				}

			} catch (JSONException e) 
			{
				e.printStackTrace();
				String message = context.getString( R.string.error_connection );
				showErrorResult( new ErrorResult( 100, message ) );
			}
		}

	}

	@Override
	public void onDownloadError(String errorMessage) 
	{
		String text = context.getString( R.string.error_connection );
		showErrorResult( new ErrorResult( -1, text ) );
	}
	
	
	
	/**
	 * Notify listener on result event.
	 * @param jsonObject
	 */
	private void setResult( JSONObject jsonObject )
	{
		if( onResultListener != null )
			onResultListener.onResultCompleted( jsonObject );
	}
	
	
	
	/**
	 * Notify listener on error result event and show error message.
	 * @param errorResult
	 */
	private void showErrorResult( ErrorResult errorResult )
	{
		if( onResultListener != null )
			onResultListener.onErrorResult(errorResult);
		
		if( showErrorDialog )
		{
			AlertDialog errorDialog = new ErrorDialog( context,  errorResult.getErrorMessage() ).create();
			errorDialog.show();
		}
			
	}


	public void setOnResultListener(OnResultListener onResultListener) {
		this.onResultListener = onResultListener;
	}



	public boolean isShowErrorDialog() {
		return showErrorDialog;
	}



	public void setShowErrorDialog(boolean showErrorDialog) {
		this.showErrorDialog = showErrorDialog;
	}



	/**
	 * Listener on result of request from HebApps server.
	 *
	 */
	public interface OnResultListener
	{
		/**
		 * Request from server completed.
		 */
		public void onResultCompleted( JSONObject jsonObject );
		public void onErrorResult( ErrorResult errorResult );
	}
	
	
}
