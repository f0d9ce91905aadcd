/*
 * Downloads one URL to a file on a background thread through AsyncTask, optionally behind a
 * progress dialog, and reports the outcome to a RequestListener on the UI thread. A start method
 * stores the target file and listener, then calls execute, so each instance runs once, as
 * AsyncTask allows a single execute. doInBackground streams the bytes to disk, and onPostExecute
 * dismisses the dialog and calls onError or onDownloadComplete.
 */
package heb.apps.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class DownloadFileTask extends AsyncTask<String, Void, Boolean> {
	private String resultData = null;
	private File file = null;
	private AlertDialog dialog = null;
	private RequestListener rl = null;

	public void startDownloadFile(String url, File file, RequestListener rl) {
		this.rl = rl;
		this.file = file;

		resultData = null;

		this.dialog = null;

		execute(url);
	}

	public void startDownloadFileWithDialog(Context context, String title,
			boolean cancelable, String url, File file, RequestListener rl) {
		this.rl = rl;
		this.file = file;

		resultData = null;

		dialog = null;

		ProgressBar pb = new ProgressBar(context);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);

		builder.setView(pb);
		if (cancelable) {
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog cancels the task; AsyncTask then calls onCancelled
					// instead of onPostExecute, so the listener is not told.
					DownloadFileTask.this.cancel(true);
				}
			});
		} else {
			builder.setCancelable(false);
		}
		dialog = builder.create();

		dialog.show();

		execute(url);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		boolean isSuccess = false;
		BufferedInputStream is = null;
		FileOutputStream fos = null;
		try {
			URL downloadUrl = new URL(params[0]);

			is = new BufferedInputStream(
					downloadUrl.openStream());

			// Creates missing parent folders so that the FileOutputStream can open.
			File p = file.getParentFile();

			if (p != null)
				p.mkdirs();

			fos = new FileOutputStream(file);

			int readSize;

			byte[] buffer = new byte[1024];

			while ((readSize = is.read(buffer, 0, buffer.length)) != -1) {
				fos.write(buffer, 0, readSize);

				// Checked after each chunk of up to 1024 bytes; the bytes written so far remain in
				// the file.
				if (isCancelled()) {
					fos.close();
					return isSuccess;
				}
			}

			is.close();

			fos.close();

			isSuccess = true;

			return isSuccess;

		} catch (Exception e) {
			e.printStackTrace();
			// Kept for onError, and may be null when the exception has no message.
			resultData = e.getMessage();
		} finally {
			// Closes what the cancel return or an exception left open; a second close does nothing.
			try {
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	@Override
	protected void onPostExecute(Boolean response) {
		if (dialog != null)
			dialog.dismiss();

		if (rl != null) {
			// A false result here comes only from a caught exception, since a cancelled run never
			// reaches onPostExecute.
			if (!response)
				rl.onError(resultData);
			else
				rl.onDownloadComplete(file);
		}
		super.onPostExecute(response);
	}

	public interface RequestListener {
		void onError(String e);

		void onDownloadComplete(File file);
	}
}
