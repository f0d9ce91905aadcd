/*
 * Fetches the hakdashot list from the server. sendGetHakdashotRequest posts the access password
 * and current language to a fixed script through HebAppsServerTask, together with the file from
 * HakdashotFilesInfo. The server task calls back into onResultCompleted or onErrorResult. A reply
 * is parsed by GetHakdashotJSONParser, and a non-empty list reaches the listener; a null or empty
 * one is reported as a connection error with code 100, so callers handle a single error path.
 */
package heb.apps.server.hakdashot;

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

public class GetHakdashotTask implements HebAppsServerTask.OnResultListener {
	
	private final Context context;
	private HebAppsServerTask hast;
	
	private OnGetHakdashotListener onGetHakdashotListener = null;
	
	
	public GetHakdashotTask(Context context) {
		this.context = context;
		hast = new HebAppsServerTask(context);
		// Errors go to the listener instead of a dialog shown by the server task.
		hast.setShowErrorDialog(false);
		hast.setOnResultListener(this);
		
	}
	
	public void sendGetHakdashotRequest(){
		String urlParameters = buildUrlParameters();
		// HakdashotManager reads this same file for its offline path and uses its age to decide
		// when to reload.
		File getHakdashotFile = HakdashotFilesInfo.getHakdashotFile(context);
		hast.sendRequest("hakdashot/get_hakdashot.php", urlParameters , getHakdashotFile);
	}


	private String buildUrlParameters() {
		List<KeyValue> params = new ArrayList<KeyValue>();
		
		LangMemory langMemory = new LangMemory(context);
		// Only the language code of the stored language is sent as "lang".
		String serverLang = langMemory.getLang().getLanguage();
		
		params.add(new KeyValue("access_password", "ACCESS_PASSWORD_PLACEHOLDER"));
		params.add(new KeyValue("lang", serverLang));
		
		String urlParameters = UrlParamsBulider.buildUrlParameters(params);
		return urlParameters;
	}
	
	
	@Override
	public void onResultCompleted(JSONObject result) {
		ArrayList<Hakdasha> hakdashotList = GetHakdashotJSONParser.parseHakdashot(result);
		// An empty list is treated like a parse failure and reported through onError.
		if (hakdashotList != null && !hakdashotList.isEmpty()){
			if (onGetHakdashotListener != null)
					onGetHakdashotListener.onGetHakdashot(hakdashotList);
			
		} else {
			if (onGetHakdashotListener != null) {
				String errorMessage = context.getString(R.string.error_connection);
				ErrorResult errorResult = new ErrorResult(100, errorMessage);
				onGetHakdashotListener.onError(errorResult);
			}
		}
	}
	
	@Override
	public void onErrorResult(ErrorResult errorResult) {
		if (onGetHakdashotListener != null)
			onGetHakdashotListener.onError(errorResult);
	}
	
	public void setOnGetHakdashotListener(OnGetHakdashotListener onGetHakdashotListener) {
		this.onGetHakdashotListener = onGetHakdashotListener;
	}

	public interface OnGetHakdashotListener{
		void onGetHakdashot(ArrayList<Hakdasha> hakdashot);
		void onError(ErrorResult errorResult);
	}
}
