/*
 * Keeps, in private SharedPreferences, the ids of dialog messages that have already been shown, so
 * the manager can skip them. The id list is stored as one string made by IntArray and is read back
 * and rewritten as a whole each time it changes.
 */
package heb.apps.server.dialog.messages;

import android.content.Context;
import android.content.SharedPreferences;

import heb.apps.util.IntArray;

public class DialogMessagesHistoryMemory {

    private static final String KEY_DIALOG_MESSAGES_IDS = "dialog_messages_ids";

    private final SharedPreferences sp;

    public DialogMessagesHistoryMemory(Context context) {
        sp = context.getSharedPreferences("DIALOG_MESSAGES_MEMORY", Context.MODE_PRIVATE);
    }

    /**
     * Replaces the whole stored list; apply() writes in the background, but later reads through
     * the same preferences object already see the new value.
     */
    public void setDialogMessagesIds(int[] dialogMessageIds) {

        String messageIdsStr = IntArray.convertToString(dialogMessageIds);
        sp.edit().putString(KEY_DIALOG_MESSAGES_IDS, messageIdsStr).apply();
    }

    /**
     * Copies the list into an array one slot longer and appends the id, so [3, 8] becomes [3, 8,
     * 12]; an id already present is appended again, not skipped.
     */
    public void insertDialogMessageId(int messageId) {

        int[] messageIds = getDialogMessagesIds();

        int[] newMessageIds = new int[messageIds.length + 1];
        System.arraycopy(messageIds, 0, newMessageIds, 0, messageIds.length);
        newMessageIds[messageIds.length] = messageId;

        setDialogMessagesIds(newMessageIds);
    }

    /**
     * Returns an empty array, never null, when nothing has been stored yet.
     */
    public int[] getDialogMessagesIds() {
        String messageIdsStr = sp.getString(KEY_DIALOG_MESSAGES_IDS, null);

        return messageIdsStr == null ? new int[0] : IntArray.parseIntArray(messageIdsStr);
    }

    /**
     * Clears every key in this preferences file, not just the id list.
     */
    public void deleteHistory() {
        sp.edit().clear().apply();
    }
}
