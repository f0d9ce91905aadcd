/*
 * Lists the purchase items from the purchase_items raw resource as price labels. Pressing next
 * starts a purchase for the selected item's SKU through DonateManager, but only for the
 * GOOGLE_PLAY channel.
 */
package heb.apps.server.donate;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import heb.apps.support.R;

import java.util.ArrayList;

public class DonatePricesDialog extends AlertDialog.Builder {

    /**
     * Index into purchaseItems; 0 matches the pre-checked first row.
     */
    private int selectedPrice;

    public DonatePricesDialog(final DonateManager donateManager,
                               final DonateOptionsDialog.DonateOptions donateOption) {
        super(donateManager.getActivity());

        setTitle(R.string.donate_prices);

        final PurchaseItemsXmlParser purchaseItemsXmlParser =
                new PurchaseItemsXmlParser(getContext());

        // Items come back in document order, so the row index matches the list index used on the
        // next button.
        final ArrayList<PurchaseItem> purchaseItems = purchaseItemsXmlParser.getPurchaseItems();

        String[] priceStr = new String[purchaseItems.size()];

        for (int i = 0; i < priceStr.length; i++) {
            PurchaseItem purchaseItem = purchaseItems.get(i);
            // The symbol is appended directly: price "10" and symbol "$" give the label "10$".
            priceStr[i] = purchaseItem.getPrice() + purchaseItem.getSymbol();
        }


        setSingleChoiceItems(priceStr, 0, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedPrice = which;
            }

        });

        setPositiveButton(R.string.next, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Any other channel does nothing; GOOGLE_PLAY is currently the only value.
                if (donateOption == DonateOptionsDialog.DonateOptions.GOOGLE_PLAY) {

                    PurchaseItem purchaseItem = purchaseItems.get(selectedPrice);
                    final String sku = purchaseItem.getSku();
                    donateManager.launchPurchaseFlow(sku);

                }
            }
        });

        setNegativeButton(android.R.string.cancel, null);
    }
}
