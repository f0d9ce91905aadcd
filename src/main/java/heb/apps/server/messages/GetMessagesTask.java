/*
 * Fetches the current app's messages from the server in the stored language and gives the parsed
 * list to one listener. The constructor ties a HebAppsServerTask to this object with its error
 * dialog turned off. sendGetMessagesRequest sends the query, and the answer comes back through
 * onResultCompleted or onErrorResult. With no listener set, both outcomes are dropped.
 */
package heb.apps.server.messages;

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

public class GetMessagesTask implements HebAppsServerTask.OnResultListener
{
	private Context context;
	private HebAppsServerTask hast = null;

	private OnGetMessagesListener onGetMessagesListener = null;

	public GetMessagesTask(Context c)
	{
		context = c;
		hast = new HebAppsServerTask(context);
		hast.setShowErrorDialog(false);
		hast.setOnResultListener(this);
	}

	public void sendGetMessagesRequest()
	{
		String urlParams = buildUrlParameters();
		// The request is given the messages file path, and MessagesManager reads that same path
		// for its offline copy and its age check.
		File saveToFile = MessagesFilesInfo.getMessagesFile(context);
		String phpFileName = "messages/get_messages.php";
		hast.sendRequest(phpFileName, urlParams, saveToFile);
	}

	private String buildUrlParameters()
	{
		List<KeyValue> params = new ArrayList<KeyValue>();
		// The lang value comes from LangMemory's stored locale, not from the device settings read
		// here.
		String lang = new LangMemory(context).getLang().getLanguage();
		params.add(new KeyValue("access_password", "YOUR_ACCESS_PASSWORD"));
		params.add(new KeyValue("lang", lang));
		params.add(new KeyValue("app_package", context.getPackageName()));
		String urlParams = UrlParamsBulider.buildUrlParameters(params);
		return urlParams;
	}

	@Override
	public void onResultCompleted(JSONObject result)
	{
		ArrayList<Message> messages = MessagesJSONParser.parseMessages(result);
		// A null list (parse failure) and an empty list are treated alike: both become error code
		// 100 with the connection error text, so the listener never gets an empty list.
		if (messages == null || messages.size() == 0)
		{
			if (onGetMessagesListener != null)
			{
				String error = context.getString(R.string.error_connection);
				ErrorResult errorResult = new ErrorResult(100, error);
				onGetMessagesListener.onError(errorResult);
			}
		} else
		{
			if (onGetMessagesListener != null)
			{
				onGetMessagesListener.onGetMessages(messages);
			}
		}
	}

	@Override
	public void onErrorResult(ErrorResult errorResult)
	{
		if (onGetMessagesListener != null)
		{
			onGetMessagesListener.onError(errorResult);
		}
	}

	public void setOnGetMessagesListener(OnGetMessagesListener onGetMessagesListener)
	{
		this.onGetMessagesListener = onGetMessagesListener;
	}

	public interface OnGetMessagesListener
	{
		public void onGetMessages(ArrayList<Message> messages);
		public void onError(ErrorResult errorResult);
	}
}
