/*
 * Deprecated dialog that lets the user pick a payment channel before choosing a price. Its only
 * option is GOOGLE_PLAY. Pressing next opens DonatePricesDialog for the option that is selected.
 */
package heb.apps.server.donate;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import heb.apps.support.R;

public class DonateOptionsDialog extends AlertDialog.Builder {

    public enum DonateOptions {

        GOOGLE_PLAY;

        /**
         * Gives the localized label for the option; it returns null for any value other than
         * GOOGLE_PLAY.
         */
        public String toString(Context context) {

            if (this == GOOGLE_PLAY) {
                return context.getString(R.string.google_play);
            } else {
                return null;
            }
        }
    }

    /**
     * Starts at 0, which matches the item pre-checked by setSingleChoiceItems, so pressing next
     * without touching the list picks the first option.
     */
    public int selectDoanteOption;

    @Deprecated
    public DonateOptionsDialog(final DonateManager donateManager) {
        super(donateManager.getActivity());

        setTitle(R.string.donate_options);

        final DonateOptions[] donateOptions = DonateOptions.values();

        String[] donateOptionStr = new String[donateOptions.length];

        // Labels are built in enum declaration order, so the list index equals the ordinal used on
        // the next button.
        for (int i = 0; i < donateOptionStr.length; i++) {
            donateOptionStr[i] = donateOptions[i].toString(donateManager.getActivity());
        }

        setSingleChoiceItems(donateOptionStr, 0,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectDoanteOption = which;
                    }

                });

        setPositiveButton(R.string.next, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                DonateOptions donateOption = donateOptions[selectDoanteOption];
                DonatePricesDialog dpd = new DonatePricesDialog(donateManager, donateOption);
                dpd.create().show();
            }
        });

        setNegativeButton(android.R.string.cancel, null);
    }

}
