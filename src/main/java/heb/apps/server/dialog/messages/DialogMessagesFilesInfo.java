/*
 * Builds the location of the cached dialog-messages JSON file, a file named
 * get_dialog_messages.json in a dialog_messages directory under the folder that
 * HebAppsFilesInfo.getFile resolves, and makes sure that directory exists before handing back the
 * file.
 */
package heb.apps.server.dialog.messages;

import android.content.Context;

import heb.apps.server.util.HebAppsFilesInfo;

import java.io.File;

public class DialogMessagesFilesInfo {

    public static final String DIALOG_MESSAGES_DIR_NAME = "dialog_messages";
    public static final String GET_DIALOG_MESSAGES_FILE_NAME = "get_dialog_messages.json";

    public static File getDialogMessagesFile(Context context) {
        return getFile(context);
    }

    /**
     * Creates the directory and any missing parents on first use; the result of mkdirs is ignored,
     * so the directory may still be absent afterwards.
     */
    private static File getDialogMessagesDir(Context context) {
        File file = HebAppsFilesInfo.getFile(context, DIALOG_MESSAGES_DIR_NAME);

        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Only the directory is created here; the JSON file itself may not exist yet, and callers
     * check exists() themselves.
     */
    private static File getFile(Context context) {
        File dir = getDialogMessagesDir(context);
        return new File(dir, GET_DIALOG_MESSAGES_FILE_NAME);
    }
}
