/*
 * Connects the donation dialogs to BillingManager for the activity it was built with. Call
 * initilaze after construction. Set the request code with setBillingRequestCodes before purchases
 * start, pass the activity's results through handleActivityResult, and call destroy when done. The
 * flow runs openDonateDialogs, then ExplainDonateDialog, then DonatePricesDialog, which calls
 * launchPurchaseFlow with the chosen SKU.
 */
package heb.apps.server.donate;

import android.app.Activity;
import android.content.Intent;

import heb.apps.server.billing.BillingManager;

public class DonateManager {

    private final Activity activity;

    private BillingManager billingManager;

    /**
     * Stays 0 until setBillingRequestCodes is called.
     */
    private int googlePlayRequestCode;

    public DonateManager(Activity activity, String base64EncodedPublicKey) {
        this.activity = activity;
        this.billingManager = new BillingManager(activity, base64EncodedPublicKey);
    }

    public void initilaze() {
        billingManager.setup();
    }

    public void openDonateDialogs() {
        ExplainDonateDialog edd = new ExplainDonateDialog(this);
        edd.create().show();
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billingManager.handleActivityResult(requestCode, resultCode, data);
    }

    public void setBillingRequestCodes(int googlePlayRequestCode) {
        this.googlePlayRequestCode = googlePlayRequestCode;
    }

    /**
     * A success shows a thank-you dialog; errors are ignored. With the BillingManager shown, only
     * onError is ever called, so no dialog appears.
     */
    public void launchPurchaseFlow(String sku) {
        billingManager.launchPurchaseFlow(activity, sku, googlePlayRequestCode,
                new BillingManager.BillingListener() {

                    @Override
                    public void onPurchaseSuccess(BillingManager.Purchase info) {
                        new DonateSuccessDialog(activity).create().show();
                    }

                    @Override
                    public void onError(String status) {
                    }
                });
    }

    /**
     * After this, billingManager is null, so handleActivityResult and launchPurchaseFlow must not
     * be called again.
     */
    public void destroy() {
        if (billingManager != null) {
            billingManager.dispose();
        }

        billingManager = null;
    }
}
