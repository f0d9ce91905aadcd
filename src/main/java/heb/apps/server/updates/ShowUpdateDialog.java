/*
 * Builds a dialog that the user cannot cancel by pressing back. It says a newer version exists and
 * lists the app name, the installed version and the server's latest version, with a button that
 * opens the app's store page.
 */
package heb.apps.server.updates;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import heb.apps.support.R;
import heb.apps.util.HtmlSupport;

public class ShowUpdateDialog extends AlertDialog.Builder
{
	public ShowUpdateDialog(final Context context,
			RequestUpdateInfo requestInfo, ResultUpdateInfo resultInfo)
	{
		super(context);
		setTitle(R.string.update_app_title);
		setCancelable(false);

		String title = context.getString(R.string.update_app_message) + " '"
				+ requestInfo.getAppName() + "'";
		String cVersion = "<b>" + context.getString(R.string.current_version)
				+ ":</b> " + requestInfo.getAppVersionName();
		String lVersion = "<b>" + context.getString(R.string.last_version)
				+ ":</b> " + resultInfo.getAppVersion();
		// The parts are joined as HTML, with <b> labels and <br> breaks, and rendered through
		// HtmlSupport.fromHtml.
		String message = title + "<br>" + cVersion + "<br>" + lVersion;
		setMessage(HtmlSupport.fromHtml(message));
		setPositiveButton(R.string.update_app_button,
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog,
							int which)
					{
						// The package opened is this context's own, not the one stored in the
						// request info.
						String appPackage = getContext().getPackageName();
						openMarket(appPackage);
					}
				});
		setNegativeButton(android.R.string.cancel, null);
	}

	private void openMarket(String appPackage)
	{
		// The store address is the market_app string with the package name appended. If no app can
		// handle it, a short toast shows the error_market text instead of crashing.
		Uri uri = Uri.parse(getContext().getString(R.string.market_app)
				+ appPackage);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try
		{
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException ex)
		{
			Toast.makeText(getContext().getApplicationContext(),
					getContext().getString(R.string.error_market),
					Toast.LENGTH_SHORT).show();
		}
	}
}
