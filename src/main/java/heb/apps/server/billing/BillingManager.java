package heb.apps.server.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Billing stand-in: there is no billing service here. Setup and result handling do nothing, and
 * every purchase ends unpaid through the listener's onError.
 */
public class BillingManager {

    private BillingListener billingListener;
    private String itemSku;

    public BillingManager(Context context, String base64EncodedPublicKey) {
    }

    public void setup() {
    }

    /**
     * Reports whether this manager consumed the activity result. It always returns false, so
     * callers should handle the result themselves.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }

    public void launchPurchaseFlow(final Activity activity, String sku, int requestCode,
                                   final BillingListener billingListener) {
        billingListener.onError("unpaid");
    }

    public interface BillingListener {

        void onPurchaseSuccess(Purchase info);

        void onError(String status);
    }

    public static class Purchase {

        public String getOrderId() {
            return null;
        }
    }
}
