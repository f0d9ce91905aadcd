/*
 * Registers a new user with the server. sendAddUserRequest keeps the User, turns its fields and
 * the stored language into URL parameters and hands them to HebAppsServerTask. The constructor
 * sets that task up with a progress message and its error dialog, and makes this object its result
 * listener. On a completed reply the server's user id is written into the same User object, which
 * is then passed to the listener; errors are forwarded to the listener unchanged.
 */
package heb.apps.server.users;

import android.content.Context;

import heb.apps.language.LangMemory;
import heb.apps.server.util.ErrorDialog;
import heb.apps.server.util.ErrorResult;
import heb.apps.server.util.HebAppsServerTask;
import heb.apps.server.util.UrlParamsBulider;
import heb.apps.support.R;
import heb.apps.util.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddUserTask implements HebAppsServerTask.OnResultListener {

    private Context context = null;
    /**
     * Set by sendAddUserRequest and read later by buildUrlParameters and onResultCompleted; a
     * second send before the reply arrives replaces it.
     */
    private User user = null;
    private HebAppsServerTask hast = null;
    private OnAddUserListener onAddUserListener = null;

    public AddUserTask(Context context) {
        super();
        this.context = context;
        hast = new HebAppsServerTask(context);
        hast.setDialog(context.getString(R.string.adding_user_dialog_message), false);
        hast.setShowErrorDialog(true);
        hast.setOnResultListener(this);
    }

    public void sendAddUserRequest(User user) {
        this.user = user;
        final String urlParameters = buildUrlParameters();
        final File outputFile = UsersFilesInfo.getAddUserFile(context);
        hast.sendRequest("users/add_user.php", urlParameters, outputFile);
    }

    private String buildUrlParameters() {
        final List<KeyValue> parameters = new ArrayList<>();

        final String lang = (new LangMemory(context).getLang().getLanguage());

        parameters.add(new KeyValue("access_password", "YOUR_ACCESS_PASSWORD"));
        parameters.add(new KeyValue("lang", lang));
        parameters.add(new KeyValue("name", user.getName()));
        parameters.add(new KeyValue("email", user.getEmailAddress()));
        parameters.add(new KeyValue("current_password", user.getCurrentPassword()));
        parameters.add(new KeyValue("app_package", user.getAppPackages()));
        parameters.add(new KeyValue("security_question", user.getSecurityQuestion()));
        parameters.add(new KeyValue("security_answer", user.getSecurityAnswer()));

        return UrlParamsBulider.buildUrlParameters(parameters);
    }

    @Override
    public void onResultCompleted(JSONObject jsonObject) {
        final AddUserResultData addUserResultData = AddUserResultJSONParser.parseAddUserResult(jsonObject);

        if (addUserResultData == null) {
            final String message = context.getString(R.string.error_connection);
            final ErrorDialog errorDialog = new ErrorDialog(context, message);
            errorDialog.create().show();
            // Reports the failure to the listener after showing the dialog itself; 100 is the code
            // this class uses for that case.
            final ErrorResult errorResult = new ErrorResult(100, message);
            if (onAddUserListener != null) onAddUserListener.onError(errorResult);
        } else {
            // Changes the caller's User, so the object given to sendAddUserRequest now carries the
            // server-assigned id.
            user.setId(addUserResultData.getUserId());
            if (onAddUserListener != null) onAddUserListener.onUserAddedSuccessfully(user);
        }
    }

    @Override
    public void onErrorResult(ErrorResult errorResult) {
        // No dialog here; error display is left to HebAppsServerTask, whose error dialog was
        // switched on in the constructor.
        if (onAddUserListener != null) onAddUserListener.onError(errorResult);
    }

    public void setOnAddUserListener(OnAddUserListener onAddUserListener) {
        this.onAddUserListener = onAddUserListener;
    }

    public interface OnAddUserListener {

        void onUserAddedSuccessfully(User user);

        void onError(ErrorResult errorResult);

    }

}
