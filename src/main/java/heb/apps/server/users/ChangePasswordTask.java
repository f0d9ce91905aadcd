/*
 * Sends a password change to the server. sendChangePasswordRequest keeps the request data, turns
 * it and the stored language into URL parameters, and passes them to HebAppsServerTask. The
 * constructor configures that task with a progress message, its error dialog and this object as
 * the result listener. Replies come back through onResultCompleted or onErrorResult and are passed
 * on to the optional OnChangePasswordListener.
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

public class ChangePasswordTask implements HebAppsServerTask.OnResultListener {

    private Context context = null;
    private ChangePasswordRequestData changePasswordRequestData = null;
    private HebAppsServerTask hast = null;
    private OnChangePasswordListener onChangePasswordListener = null;

    public ChangePasswordTask(Context context) {
        super();
        this.context = context;
        hast = new HebAppsServerTask(context);
        hast.setDialog(context.getString(R.string.change_password_dialog_message), false);
        hast.setShowErrorDialog(true);
        hast.setOnResultListener(this);
    }

    public void sendChangePasswordRequest(ChangePasswordRequestData changePasswordRequestData) {
        // Must be stored before buildUrlParameters runs, since that method reads every field from
        // it.
        this.changePasswordRequestData = changePasswordRequestData;
        final String urlParameters = buildUrlParameters();
        final File outputFile = UsersFilesInfo.getChangePasswordFile(context);
        hast.sendRequest("users/change_password.php", urlParameters, outputFile);
    }

    private String buildUrlParameters() {
        final List<KeyValue> parameters = new ArrayList<>();

        final String lang = (new LangMemory(context).getLang().getLanguage());

        parameters.add(new KeyValue("access_password", "YOUR_ACCESS_PASSWORD"));
        parameters.add(new KeyValue("lang", lang));
        parameters.add(new KeyValue("email", changePasswordRequestData.getEmail()));
        parameters.add(new KeyValue("last_password", changePasswordRequestData.getOldPassword()));
        parameters.add(new KeyValue("new_password", changePasswordRequestData.getNewPassword()));
        // Sent as the text true or false.
        parameters.add(new KeyValue("save_password", Boolean.toString(changePasswordRequestData.isSavePassword())));

        return UrlParamsBulider.buildUrlParameters(parameters);
    }

    @Override
    public void onResultCompleted(JSONObject jsonObject) {
        // Any completed reply is reported as a successful change; the JSON body isn't read.
        if (onChangePasswordListener != null) onChangePasswordListener.onPasswordChanged();
    }

    @Override
    public void onErrorResult(ErrorResult errorResult) {
        if (onChangePasswordListener != null) onChangePasswordListener.onError(errorResult);
    }

    /**
     * Without a listener both outcomes are dropped, so set it before sending the request.
     */
    public void setOnChangePasswordListener(OnChangePasswordListener onChangePasswordListener) {
        this.onChangePasswordListener = onChangePasswordListener;
    }

    public interface OnChangePasswordListener {

        void onPasswordChanged();

        void onError(ErrorResult errorResult);

    }

}
