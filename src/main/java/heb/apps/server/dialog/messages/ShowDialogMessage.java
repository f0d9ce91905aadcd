package heb.apps.server.dialog.messages;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds an alert showing a dialog message's text with two buttons. The positive button, labelled
 * with the message's button text, opens the message's link. Cancel just closes the alert.
 */
public class ShowDialogMessage extends AlertDialog.Builder {

    public ShowDialogMessage(Context context, DialogMessage dialogMessage) {
        super(context);

        // Not cancelable, so the back key and taps outside do not close it; only the two buttons
        // do.
        setCancelable(false);

        setMessage(dialogMessage.getMessageText());

        setPositiveButton(dialogMessage.getButtonText(),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String link = dialogMessage.getLink();
                        openLink(link);
                    }
                });

        setNegativeButton(android.R.string.cancel, null);
    }

    /**
     * A link that no installed app can open, or any other failure, is printed and ignored, so the
     * alert still closes normally.
     */
    private void openLink(String link) {

        try {
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
