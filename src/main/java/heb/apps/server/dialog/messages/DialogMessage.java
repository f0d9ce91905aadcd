package heb.apps.server.dialog.messages;

import java.util.Date;

/**
 * One server message shown once in a dialog, with a button that opens its link.
 *
 * @see DialogMessagesJSONParser
 * @see ShowDialogMessage
 */
public class DialogMessage {

    private int id;
    private Date date;
    private String messageText;
    private String link;
    private String buttonText;
    private String appPackage;

    public DialogMessage(int id, Date date, String messageText, String link, String buttonText,
                         String appPackage) {
        this.id = id;
        this.date = date;
        this.messageText = messageText;
        this.link = link;
        this.buttonText = buttonText;
        this.appPackage = appPackage;
    }

    public int getId() {
        return id;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getLink() {
        return link;
    }

    public String getButtonText() {
        return buttonText;
    }

}
