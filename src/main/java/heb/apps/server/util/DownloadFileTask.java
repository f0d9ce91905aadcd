package heb.apps.server.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Object for downloading file by url with send post data.
 * Using URLConnection.
 *
 */
public class DownloadFileTask extends AsyncTask< String, Void, Boolean>{

	private static final String USER_AGENT = "Mozilla/5.0";
	private static final int CONNECT_TIMEOUT = 7000;
	
	private AlertDialog dialog = null;
	private File file = null;
	private OnDownloadListener listener = null;
	private String resultData = null;
	private String urlParameters = null;
	

	public DownloadFileTask()
	{}
	
		

	/**
	 * Download file from url.
	 * @param url
	 * @param urlParameters URL parameters, can null. Parameters format: param1=data1&param2=data2
	 * @param file
	 * @param listener
	 */
	public void startDownloadFile( String url, String urlParameters, File file, OnDownloadListener listener )
	{
		this.listener = listener;
		this.urlParameters = urlParameters;
		this.file = file;
		

		
		resultData = null;
		dialog = null;
		
		execute( url );
	}
	


	/**
	 * Download file from url and show processing dialog during download.
	 * @param context
	 * @param message
	 * @param cancelable
	 * @param url
	 * @param urlParameters URL parameters, can null. Parameters format: param1=data1&param2=data2
	 * @param file
	 * @param listener
	 */
	public void startDownloadFileWithDialog( Context context, String message, boolean cancelable, String url, String urlParameters, File file, OnDownloadListener listener )
	{
		this.listener = listener;
		this.urlParameters = urlParameters;
		this.file = file;
		

		
		resultData = null;
		dialog = null;
		
		ProgressBar progressBar = new ProgressBar( context );
		
	    AlertDialog.Builder builder = new AlertDialog.Builder( context );
	    builder.setTitle( message );
	    builder.setView( progressBar );

	    if( cancelable )
	    {
	    	builder.setOnCancelListener( new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog) 
				{	
					DownloadFileTask.this.cancel( true );
				}	
			});
	    }
	    else
	    {
	    	builder.setCancelable( false );
	    }
	    
	    dialog = builder.create();
	    dialog.show();
	    
		execute( url );
	}	
	




	@Override
	protected Boolean doInBackground(String... params) {
		
		Boolean ok = false;
		
		String url = params[0];
		HttpURLConnection con = null;
		BufferedInputStream stream = null;
		FileOutputStream fos = null;
		
		try 
		{
			URL obj = new URL(url);
			con = (HttpURLConnection) obj.openConnection();

			con.setRequestMethod("POST");

			con.setRequestProperty("User-Agent", USER_AGENT);
			con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
			con.setConnectTimeout( CONNECT_TIMEOUT );
			

			if( urlParameters != null )
			{
				// Send post request
				con.setDoOutput(true);
				DataOutputStream wr = new DataOutputStream( con.getOutputStream());

				wr.writeBytes(urlParameters);
				wr.flush();
				wr.close();
				
				
			}

			// Create file folder if not exists.
			File parent = file.getParentFile();
			if( parent != null )
				parent.mkdirs();
			
			
			
			stream = new BufferedInputStream( con.getInputStream() );

			fos = new FileOutputStream( file );

			byte[] data = new byte[1024];
			int count;
			while ((count = stream.read(data, 0, 1024)) != -1) 
			{
				fos.write(data, 0, count);
				
				// If task was canceled stop connection.
				if (isCancelled() )
				{
					fos.close();
					return ok;
				}
			}

			stream.close();
			fos.close();

			ok = true;

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			resultData = e.getMessage();
		}
		finally
		{
			// Closes what the cancel return or an exception left open; a second close does nothing.
			try
			{
				if( fos != null ) fos.close();
				if( stream != null ) stream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			if( con != null ) con.disconnect();
		}

		return ok;
	}


	@Override
	protected void onPostExecute(Boolean result) 
	{
		// Dismiss dialog if exists.
		if( dialog != null )
			dialog.dismiss();
		
		// Notify listener about finish or error of downloading.
		if( listener != null )
		{
			if( !result )
				listener.onDownloadError( resultData );
			else
				listener.onDownloadCompleted( file );
		}


		super.onPostExecute(result);
	}




	/**
	 * Listener on finish of download file from url.
	 *
	 */
	public interface OnDownloadListener
	{
		/**
		 * Download of file completed.
		 * @param file
		 */
		public void onDownloadCompleted( File file );
		
		
		/**
		 * Download was not completed, error occurred.
		 * @param errorMessage
		 */
		public void onDownloadError( String errorMessage );
	}

	


}
