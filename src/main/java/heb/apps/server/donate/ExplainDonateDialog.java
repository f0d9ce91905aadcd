/*
 * First donation dialog, explaining the donation. Its positive button goes straight to
 * DonatePricesDialog with the GOOGLE_PLAY channel, bypassing DonateOptionsDialog.
 */
package heb.apps.server.donate;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import heb.apps.support.R;

public class ExplainDonateDialog extends AlertDialog.Builder {

    public ExplainDonateDialog(final DonateManager donateManager) {
        super(donateManager.getActivity());

        setTitle(R.string.donate_us);
        setMessage(R.string.donate_explain_message);

        // The button is labelled with the donate_options text, but it opens the price list
        // directly.
        setPositiveButton(R.string.donate_options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DonatePricesDialog dpd = new DonatePricesDialog(donateManager,
                        DonateOptionsDialog.DonateOptions.GOOGLE_PLAY);
                dpd.create().show();
            }
        });

        setNegativeButton(android.R.string.cancel, null);
    }
}
