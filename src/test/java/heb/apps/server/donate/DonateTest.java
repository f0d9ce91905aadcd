/*
 * Follows the donation flow from DonateAdView's button through the intro and amount dialogs to a
 * TestBilling, which install puts into the manager's billingManager field. Unless paid is set,
 * TestBilling passes the request to BillingManager's own flow, which answers unpaid here. With
 * paid set, TestBilling reports success itself, and only then does a thanks dialog follow.
 */
package heb.apps.server.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import heb.apps.server.StubContentTestBase;
import heb.apps.support.R;

import org.junit.Test;

/** The donation dialogs from the ad's button up to the billing stand-in's answer. */
public class DonateTest extends StubContentTestBase {

	@Test
	public void donationEndsUnpaidAndOnlyATestPaidAnswerThanks() throws Exception {
		DonateManager manager = new DonateManager(host, "key");
		manager.initilaze();
		manager.setBillingRequestCodes(3);
		// Installed after initilaze, so the field holds TestBilling whatever initilaze put there.
		TestBilling billing = install(manager);
		DonateAdView ad = new DonateAdView(host);
		ad.initilaze(manager);

		AlertDialog prices = choosePrice(ad);
		// The third amount maps to this sku.
		assertEquals("donate_large", billing.sku);
		assertEquals("unpaid", billing.answer);
		assertSame(prices, dialog()); // nothing follows an unpaid answer

		// From now on, TestBilling reports success with a fixed order id.
		billing.paid = true;
		choosePrice(ad);
		assertEquals("Thank you", title(dialog()));
		assertEquals("Your donation has arrived. Thank you for supporting us!", message(dialog()));
	}

	private static AlertDialog choosePrice(DonateAdView ad) {
		ad.findViewById(R.id.button_doante).performClick();
		idle();
		AlertDialog d = dialog();
		assertEquals("Donate to us", title(d));
		press(d, DialogInterface.BUTTON_POSITIVE);
		d = dialog();
		assertEquals("Choose an amount", title(d));
		assertEquals("5$", item(d, 0));
		assertEquals("36$", item(d, 2));
		pick(d, 2);
		// The returned dialog is the amounts dialog, which the unpaid check compares with the
		// latest dialog.
		press(d, DialogInterface.BUTTON_POSITIVE);
		return d;
	}

	@SuppressWarnings("deprecation")
	@Test
	public void optionsLeadToPricesAndACustomPriceMustBeANonZeroNumber() {
		DonateManager manager = new DonateManager(host, "key");
		new DonateOptionsDialog(manager).create().show();
		AlertDialog d = dialog();
		assertEquals("Google Play", item(d, 0));
		press(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Choose an amount", title(dialog()));

		CustomPriceDialog custom = new CustomPriceDialog(manager, "donate_small");
		custom.show();
		idle();
		Button next = custom.getButton(DialogInterface.BUTTON_POSITIVE);
		EditText price = (EditText) ((ViewGroup) custom.findViewById(androidx.appcompat.R.id.custom))
				.getChildAt(0);
		// An empty price and zero keep the button off; a decimal above zero turns it on.
		assertFalse(next.isEnabled());
		price.setText("0.0");
		assertFalse(next.isEnabled());
		price.setText("2.5");
		assertTrue(next.isEnabled());
	}
}
