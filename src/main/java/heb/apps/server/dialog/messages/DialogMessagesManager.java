package heb.apps.server.dialog.messages;

import android.content.Context;

import heb.apps.io.TextFileReader;
import heb.apps.server.util.ErrorResult;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Picks at most one dialog message to show and hands it to a listener. startLoadDialogMessages
 * uses the cached JSON file if it is less than a week old and otherwise asks the server, falling
 * back to the cache when the request fails. Of the loaded messages it chooses the first whose id
 * is not in DialogMessagesHistoryMemory. showDialogMessage displays a message and records its id,
 * so the same message is not offered again. The listener must be set before loading starts,
 * because results are dropped when it is null.
 */
public class DialogMessagesManager {

    /**
     * 1000 × 60 × 60 × 24 × 7 = 604,800,000 ms.
     */
    private static final long TIME_RELOAD_DIALOG_MESSAGES_MILLIS = 1000L * 60 * 60 * 24 * 7; // one week

    private final Context context;

    private final File dialogMessagesFile;

    private OnLoadDialogMessageListener onLoadDialogMessagesListener = null;

    public interface OnLoadDialogMessageListener {

        void onDialogMessageLoaded(DialogMessage dialogMessage);
    }

    public DialogMessagesManager(Context context) {
        this.context = context;
        dialogMessagesFile = DialogMessagesFilesInfo.getDialogMessagesFile(context);
    }

    public void startLoadDialogMessages() {

        // A file last modified at time T is reused until the current time passes T + 604,800,000;
        // a missing file always forces a server request.
        boolean needToReloadDialogMessages =
                !dialogMessagesFile.exists() ||
                        System.currentTimeMillis() >
                                dialogMessagesFile.lastModified() + TIME_RELOAD_DIALOG_MESSAGES_MILLIS;

        if (needToReloadDialogMessages) {
            loadDialogMessagesOnline();
        } else {
            loadDialogMessagesOffline();
        }
    }

    private void loadDialogMessagesOnline() {
        GetDialogMessagesTask getDialogMessages = new GetDialogMessagesTask(context);
        getDialogMessages.setOnGetDialogMessagesListener(
                new GetDialogMessagesTask.OnGetDialogMessagesListener() {

                    @Override
                    public void onGetDialogMessages(ArrayList<DialogMessage> dialogMessages) {

                        // GetDialogMessagesTask calls this only with a non-empty list, so the
                        // check is defensive.
                        if (!dialogMessages.isEmpty()) {
                            loadDialogMessageNotHistory(dialogMessages);
                        }
                    }

                    @Override
                    public void onError(ErrorResult error) {

                        // On a failed request a stale cache is still used rather than showing
                        // nothing; with no cache file, nothing is loaded.
                        boolean haveDialogMessagesFile = dialogMessagesFile.exists();

                        if (haveDialogMessagesFile) {
                            loadDialogMessagesOffline();
                        }
                    }
                });
        getDialogMessages.sendGetDialogMessagesRequest();
    }

    /**
     * Any read or JSON error is printed and swallowed, so no message is delivered and the listener
     * is not told about the failure.
     */
    private void loadDialogMessagesOffline() {

        try {
            String json = TextFileReader.readFile(dialogMessagesFile);

            JSONObject jsonObject = new JSONObject(json);

            ArrayList<DialogMessage> dialogMessages =
                    DialogMessagesJSONParser.parseDialogMessages(jsonObject);

            if (dialogMessages != null && !dialogMessages.isEmpty()) {
                loadDialogMessageNotHistory(dialogMessages);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivers at most one message. With an empty history the first message is taken. Otherwise it
     * takes the first message whose id is not in the history: for ids [5, 7, 9] and history [5],
     * message 7 is delivered. If all ids are in the history, nothing happens.
     */
    private void loadDialogMessageNotHistory(ArrayList<DialogMessage> dialogMessages) {

        DialogMessagesHistoryMemory history = new DialogMessagesHistoryMemory(context);

        int[] messagesIds = history.getDialogMessagesIds();

        if (messagesIds.length == 0) {
            DialogMessage loadMessage = dialogMessages.get(0);

            if (onLoadDialogMessagesListener != null) {
                onLoadDialogMessagesListener.onDialogMessageLoaded(loadMessage);
            }
        } else {

            for (int i = 0; i < dialogMessages.size(); i++) {

                DialogMessage message = dialogMessages.get(i);

                int messageId = message.getId();

                boolean messageIsHistory = false;

                for (int messageIdHistory : messagesIds) {

                    if (messageId == messageIdHistory) {
                        messageIsHistory = true;
                        break;
                    }
                }
                if (!messageIsHistory) {
                    if (onLoadDialogMessagesListener != null) {
                        onLoadDialogMessagesListener.onDialogMessageLoaded(message);
                    }
                    break;
                }
            }
        }
    }

    /**
     * The id is recorded as soon as the dialog is shown, whichever button the user later presses.
     */
    public void showDialogMessage(DialogMessage dialogMessage) {
        ShowDialogMessage sdm = new ShowDialogMessage(context, dialogMessage);

        sdm.create().show();
        int messageId = dialogMessage.getId();

        DialogMessagesHistoryMemory history = new DialogMessagesHistoryMemory(context);
        history.insertDialogMessageId(messageId);
    }

    public void setOnLoadMessagesListener(OnLoadDialogMessageListener onLoadDialogMessageListener) {
        this.onLoadDialogMessagesListener = onLoadDialogMessageListener;
    }
}
