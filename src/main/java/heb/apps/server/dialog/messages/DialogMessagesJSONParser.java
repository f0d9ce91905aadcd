/*
 * Turns the server's JSON reply into DialogMessage objects. parseDialogMessages walks the
 * "dialogMessages" array and hands each element to parseDialogMessage. If any one element cannot
 * be parsed, the whole result is null rather than a partial list. Callers therefore treat null as
 * failure and an empty list as "no messages".
 */
package heb.apps.server.dialog.messages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogMessagesJSONParser {

    private static final String DIALOG_MESSAGES_DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";

    /**
     * Returns null when the "dialogMessages" key is missing, when an element is not an object, or
     * when any message fails to parse.
     */
    public static ArrayList<DialogMessage> parseDialogMessages(JSONObject serverResult) {

        ArrayList<DialogMessage> dialogMessages = new ArrayList<>();

        try {
            JSONArray msgsObjects =
                    serverResult.getJSONArray("dialogMessages");

            for (int i = 0; i < msgsObjects.length(); i++) {

                JSONObject msgObject = msgsObjects.getJSONObject(i);

                DialogMessage message = parseDialogMessage(msgObject);

                // One bad message discards the whole batch, including messages already added to
                // the list.
                if (message == null) {
                    return null;
                }

                dialogMessages.add(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dialogMessages = null;
        }
        return dialogMessages;
    }

    /**
     * Every field is required: a missing key or a date that does not match dd/MM/yyyy HH:mm:ss
     * throws, the exception is printed, and null is returned.
     */
    private static DialogMessage parseDialogMessage(JSONObject msgObject) {

        DialogMessage msg = null;

        try {
            int id = msgObject.getInt("id");
            // A new formatter is made for each call because SimpleDateFormat keeps mutable state;
            // the time is read in the device's default time zone.
            SimpleDateFormat simpleFormat = new SimpleDateFormat(DIALOG_MESSAGES_DATE_FORMAT, Locale.getDefault());
            Date date = simpleFormat.parse(msgObject.getString("date"));

            String appPackage = msgObject.getString("app_package");

            String messageText = msgObject.getString("message");
            String link = msgObject.getString("link");
            String buttonText = msgObject.getString("button_text");

            msg = new DialogMessage(id, date, messageText, link, buttonText, appPackage);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }
}
