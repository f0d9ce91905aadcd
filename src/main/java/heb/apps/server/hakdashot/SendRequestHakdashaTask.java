/*
 * Sends a completed RequestHakdasha to the server through HebAppsServerTask and reports the
 * outcome to one listener. The constructor sets up the server task with a progress message and
 * error dialogs, and registers this object for its results. sendRequestHakdasha stores the
 * request, encodes it as URL parameters and starts the request with a cache file. The result
 * callbacks then pass the stored request or the error to the listener, if one was set.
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

public class SendRequestHakdashaTask implements HebAppsServerTask.OnResultListener {

    private Context context;
    /**
     * Kept so onResultCompleted can return the request that was sent. A second sendRequestHakdasha
     * call replaces it.
     */
    private RequestHakdasha requestHakdasha = null;
    private HebAppsServerTask hast = null;

    private OnSendRequestHakdashaListener onSendRequestHakdashaListener = null;

    public SendRequestHakdashaTask(Context context) {
        super();

        this.context = context;

        hast = new HebAppsServerTask(context);
        // The sending-form text is shown while the request runs, and the server task is set to
        // show its own error dialog as well as calling onErrorResult.
        hast.setDialog(context.getString(R.string.sending_form), false);
        hast.setShowErrorDialog(true);
        hast.setOnResultListener(this);
    }

    public void sendRequestHakdasha(RequestHakdasha requestHakdasha) {

        this.requestHakdasha = requestHakdasha;

        final String urlParams = buildUrlParameters();
        final File cacheFile = HakdashotFilesInfo.getSendRequestHakdashaFile(context);

        hast.sendRequest("hakdashot/request_hakdasha.php", urlParams, cacheFile);
    }

    /**
     * Adds the access value, the stored language code, and the six request fields in a fixed
     * order, then encodes the list with UrlParamsBulider. It requires sendRequestHakdasha to have
     * set requestHakdasha first.
     */
    private String buildUrlParameters() {

        final List<KeyValue> params = new ArrayList<KeyValue>();

        final String lang = new LangMemory(context).getLang().getLanguage();

        params.add(new KeyValue(
                "access_password",
                "ACCESS_PASSWORD_PLACEHOLDER"));

        params.add(new KeyValue("lang", lang));

        params.add(new KeyValue("order_number", requestHakdasha.getOrderNumber()));
        params.add(new KeyValue("hakdasha_text", requestHakdasha.getHakdashaText()));
        params.add(new KeyValue("sku", requestHakdasha.getSku()));
        params.add(new KeyValue("email", requestHakdasha.getEmailAddress()));
        params.add(new KeyValue("app_package", requestHakdasha.getAppPackage()));
        params.add(new KeyValue("note", requestHakdasha.getNote()));

        return UrlParamsBulider.buildUrlParameters(params);
    }

    @Override
    public void onResultCompleted(JSONObject jsonObject) {

        if (onSendRequestHakdashaListener != null) {

            onSendRequestHakdashaListener.onRequestHakdashaSent(requestHakdasha);
        }
    }

    @Override
    public void onErrorResult(ErrorResult errorResult) {

        if (onSendRequestHakdashaListener != null) {

            onSendRequestHakdashaListener.onError(errorResult);
        }
    }


    public void setOnSendRequestHakdashaListener(OnSendRequestHakdashaListener onSendRequestHakdashaListener) {
        this.onSendRequestHakdashaListener = onSendRequestHakdashaListener;
    }

    public interface OnSendRequestHakdashaListener {

        void onRequestHakdashaSent(RequestHakdasha requestHakdasha);

        void onError(ErrorResult errorResult);
    }
}
