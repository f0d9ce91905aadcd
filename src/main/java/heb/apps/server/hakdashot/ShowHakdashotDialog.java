/*
 * Builds a dialog whose message lists dedications. The message is a header, then one dot-prefixed
 * line per dedication, each followed by a blank line; an empty list leaves only the header.
 */
package heb.apps.server.hakdashot;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import heb.apps.support.R;

import java.util.ArrayList;

public class ShowHakdashotDialog extends AlertDialog.Builder {

    public ShowHakdashotDialog(Context context, ArrayList<Hakdasha> hakdashot) {
        super(context);

        setTitle(R.string.hakdashot);

        // The text is assembled in the order the list gives, and the caller still has to create
        // and show the dialog.
        final StringBuilder msg = new StringBuilder();

        msg.append(context.getString(R.string.hakdasha_limud));
        msg.append("\n\n");

        for (Hakdasha h : hakdashot) {

            final String hakdashaText = h.getHakdashaText();
            msg.append(context.getString(R.string.dot));
            msg.append(" ");
            msg.append(hakdashaText);
            msg.append("\n\n");
        }

        setMessage(msg);
    }
}
