/*
 * Sends the dialog-messages request to the server through HebAppsServerTask and turns the reply
 * into a list of DialogMessage objects for a listener. The cache file location is passed along
 * with the request. Error dialogs are turned off, so every failure reaches the listener's onError.
 * A reply with no messages, or one that cannot be parsed, is reported as an error with code 100,
 * so onGetDialogMessages only ever receives a non-empty list.
 */
package heb.apps.server.dialog.messages;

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
 * Registers itself as the server task's result listener in the constructor, so the server task's
 * callbacks arrive in onResultCompleted and onErrorResult below.
 */
public class GetDialogMessagesTask implements HebAppsServerTask.OnResultListener {

    private final Context context;

    private HebAppsServerTask hast = null;

    private OnGetDialogMessagesListener onGetDialogMessagesListener = null;

    public interface OnGetDialogMessagesListener {

        void onGetDialogMessages(ArrayList<DialogMessage> dialogMessages);

        void onError(ErrorResult error);
    }

    public GetDialogMessagesTask(Context context) {

        this.context = context;

        hast = new HebAppsServerTask(context);
        // Turning the dialog off leaves error handling to the listener, which falls back to the
        // cache silently.
        hast.setShowErrorDialog(false);
        hast.setOnResultListener(this);
    }

    public void sendGetDialogMessagesRequest() {

        String urlParameters = buildUrlParameters();

        File file = DialogMessagesFilesInfo.getDialogMessagesFile(context);
        String path = "dialog_messages/get_dialog_messages.php";
        // Sends the request to the dialog_messages endpoint, passing the same file that
        // DialogMessagesManager reads for its cache.
        hast.sendRequest(path, urlParameters, file);
    }

    /**
     * Sends the access_password, lang and app_package parameters; the language comes from the
     * language stored in LangMemory, and the package is the running app's own.
     */
    private String buildUrlParameters() {

        List<KeyValue> keyValues = new ArrayList<>();

        String language = new LangMemory(context).getLang().getLanguage();

        keyValues.add(new KeyValue("access_password", "ACCESS_PASSWORD_PLACEHOLDER"));

        keyValues.add(new KeyValue("lang", language));

        keyValues.add(new KeyValue("app_package",context.getPackageName()));

        return UrlParamsBulider.buildUrlParameters(keyValues);
    }

    @Override
    public void onResultCompleted(JSONObject serverResult) {
        ArrayList<DialogMessage> dialogMessages =
                DialogMessagesJSONParser.parseDialogMessages(serverResult);

        // An empty list is reported as an error here, not as a success, which is why a reply with
        // no messages is handled like a connection failure.
        if (dialogMessages == null || dialogMessages.isEmpty()) {

            if (onGetDialogMessagesListener != null) {
                String errorMessage = context.getString(R.string.error_connection);
                ErrorResult error = new ErrorResult(100, errorMessage);

                onGetDialogMessagesListener.onError(error);

            }
        } else {
            if (onGetDialogMessagesListener != null) {
                onGetDialogMessagesListener.onGetDialogMessages(dialogMessages);
            }
        }
    }

    @Override
    public void onErrorResult(ErrorResult error) {
        if (onGetDialogMessagesListener != null) {
            onGetDialogMessagesListener.onError(error);
        }
    }

    public void setOnGetDialogMessagesListener(OnGetDialogMessagesListener onGetDialogMessagesListener) {
        this.onGetDialogMessagesListener = onGetDialogMessagesListener;
    }
}
