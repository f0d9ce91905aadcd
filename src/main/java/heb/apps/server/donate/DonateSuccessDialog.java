package heb.apps.server.donate;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import heb.apps.support.R;

/**
 * Thank-you alert shown after a successful purchase, with a single OK button that just closes it.
 */
public class DonateSuccessDialog extends AlertDialog.Builder {

    public DonateSuccessDialog(Context context) {
        super(context);
        setTitle(R.string.thanks);
        setMessage(R.string.donate_success_message);

        setNegativeButton(android.R.string.ok, null);
    }
}
