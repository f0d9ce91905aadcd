/*
 * Builds an explicit intent that opens SendRequestHakdashaActivity, or a subclass of it. It stores
 * the SKU and order number under the keys that the activity's onCreate reads back.
 */
package heb.apps.server.hakdashot;

import android.content.Context;
import android.content.Intent;

public class SendRequestHakdashaIntent extends Intent {

    public SendRequestHakdashaIntent(Context packageContext) {
        super(packageContext, SendRequestHakdashaActivity.class);
    }


    /**
     * Lets a subclass of the form activity be launched with the same extras.
     */
    public SendRequestHakdashaIntent(Context packageContext
            , Class<? extends SendRequestHakdashaActivity> cls) {
        super(packageContext, cls);
    }

    public void putExtraSku(String sku) {
        putExtra(SendRequestHakdashaActivity.EXTRA_SKU, sku);
    }

    public void putExtraOrderNumber(String orderNumber) {
        putExtra(SendRequestHakdashaActivity.EXTRA_ORDER_NUMBER, orderNumber);
    }
}
