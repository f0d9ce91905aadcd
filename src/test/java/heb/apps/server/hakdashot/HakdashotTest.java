/*
 * Covers dedications against the stub server: LimudHakdashotView rotating them and stopping with
 * its screen, the buy flow into a TestBilling, and the request form whose sent dedication a later
 * load returns. load builds a new HakdashotManager on each call and returns the list its listener
 * received after idle. The form tests read the error dialog built from string resources and check
 * that a valid form brings a confirmation dialog instead.
 */
package heb.apps.server.hakdashot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import heb.apps.server.StubContentTestBase;
import heb.apps.support.R;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Dedications from the stub, the buy flow and the dedication request form. */
public class HakdashotTest extends StubContentTestBase {

	private static final String FIRST = "לעילוי נשמת אברהם בן שרה";
	private static final String THIRD = "להצלחת דוד בן מרים";

	private ArrayList<Hakdasha> load() {
		ArrayList<Hakdasha> loaded = new ArrayList<>();
		HakdashotManager manager = new HakdashotManager(host);
		manager.setOnLoadHakdashotListener(loaded::addAll);
		manager.startLoadHakdashot();
		idle();
		return loaded;
	}

	@Test
	public void dedicationsRotateAndTheBuyFlowEndsUnpaid() throws Exception {
		// A separate activity holds the view so its destruction can be tested while host lives on.
		ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
		LimudHakdashotView view = new LimudHakdashotView(host);
		screen.get().setContentView(view);
		view.loadHakdashot(load()); // the expired one is not listed
		idle();
		HakdashotView text = view.findViewById(R.id.hakdashotView_hakdashot);
		assertEquals(FIRST, text.getText().toString());
		// Four seconds advance one entry; with two entries, the next step returns to the first.
		idleFor(4);
		assertEquals(THIRD, text.getText().toString());
		idleFor(4);
		assertEquals(FIRST, text.getText().toString());
		screen.pause().stop().destroy(); // the cycle stops with its screen
		idleFor(4);
		// Unchanged after the screen is destroyed, so the cycle has stopped.
		assertEquals(FIRST, text.getText().toString());
		((ViewGroup) view.getParent()).removeView(view);
		// The view is removed from the destroyed screen first, because a view can have only one
		// parent.
		host.setContentView(view); // and goes on in another
		idleFor(4);
		assertEquals(THIRD, text.getText().toString());

		BuyHakdashaManager buy = new BuyHakdashaManager(host, "key");
		TestBilling billing = install(buy);
		String[] bought = {null};
		// Stores the order id on success; it stays null when billing answers unpaid.
		buy.setOnBuyHakdashaSuccesfullyListener((plan, order) -> bought[0] = order);
		buy.startSetup(host, 7);
		// Gives the buy dialog the dedications the view shows, which its message then lists.
		buy.setHakdashot(view.getHakdashot());
		view.setOnBuyHakdashaClickListener(v -> buy.showHakdashotDialog());
		view.findViewById(R.id.button_buyHakdasha).performClick();

		AlertDialog d = dialog();
		String dot = host.getString(R.string.dot) + " ";
		// Each dedication follows the dot string and a space, separated by blank lines; trim drops
		// the outer whitespace.
		assertEquals("The learning in this app is dedicated:\n\n" + dot + FIRST + "\n\n" + dot + THIRD,
				message(d).trim());
		press(d, DialogInterface.BUTTON_POSITIVE);
		d = dialog();
		assertEquals("Dedicate the learning", title(d));
		press(d, DialogInterface.BUTTON_POSITIVE);
		d = dialog();
		assertEquals("One month ($36)", d.getListView().getAdapter().getItem(1).toString());
		pick(d, 1);
		press(d, DialogInterface.BUTTON_POSITIVE);
		idle(); // the connection check, then billing
		assertEquals("hakdasha_month", billing.sku);
		assertEquals("unpaid", billing.answer);
		assertNull(bought[0]);
	}

	@Test
	public void requestFormIsSentAndThenListed() {
		SendRequestHakdashaIntent intent = new SendRequestHakdashaIntent(host);
		intent.putExtraSku("hakdasha_week");
		intent.putExtraOrderNumber("order-7");
		SendRequestHakdashaActivity form = Robolectric
				.buildActivity(SendRequestHakdashaActivity.class, intent).setup().get();
		assertEquals("Dedication request", form.getSupportActionBar().getTitle().toString());
		((Spinner) form.findViewById(R.id.spinner_hakdashaType)).setSelection(1);
		((Spinner) form.findViewById(R.id.spinner_boyGirl)).setSelection(1);
		((EditText) form.findViewById(R.id.editText_firstName)).setText("Sara");
		((EditText) form.findViewById(R.id.editText_lastName)).setText("Rivka");
		((EditText) form.findViewById(R.id.editText_email)).setText("sara@example.com");
		((EditText) form.findViewById(R.id.editText_notes)).setText("Thanks");
		form.findViewById(R.id.button_sendForm).performClick();
		idle();

		AlertDialog d = dialog();
		assertEquals("Request sent", title(d));
		press(d, DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
		// The sent request is third in the next load. Its text is built from the chosen type, the
		// word for the second gender choice, and the first and last names.
		assertEquals("לרפואת Sara בת Rivka", load().get(2).getHakdashaText());
	}

	@Test
	public void formChecksNamesAndEmailBeforeSending() {
		SendRequestHakdashaIntent intent = new SendRequestHakdashaIntent(host);
		intent.putExtraSku("hakdasha_week");
		intent.putExtraOrderNumber("order-8");
		SendRequestHakdashaActivity form = Robolectric
				.buildActivity(SendRequestHakdashaActivity.class, intent).setup().get();
		// Each failing field gives one line of dot, field name and invalid text, with a header and
		// a blank line first.
		String name = form.getString(R.string.dot) + " " + form.getString(R.string.name) + " "
				+ form.getString(R.string.invalid_name) + "\n";
		String email = form.getString(R.string.dot) + " " + form.getString(R.string.email) + " "
				+ form.getString(R.string.invalid_email) + "\n";
		String head = form.getString(R.string.invalid_data) + "\n\n";

		((EditText) form.findViewById(R.id.editText_firstName)).setText("  ");
		((EditText) form.findViewById(R.id.editText_lastName)).setText("Cohen");
		((EditText) form.findViewById(R.id.editText_email)).setText("moshe@example");
		// A first name of only spaces counts as invalid, and so does an address whose domain has
		// no dot.
		assertEquals(head + name + email, send(form));
		((EditText) form.findViewById(R.id.editText_firstName)).setText("Moshe");
		((EditText) form.findViewById(R.id.editText_email)).setText("משה@example.com");
		// A filled first name clears that line, but an address with Hebrew letters before the at
		// sign still fails.
		assertEquals(head + email, send(form));
		((EditText) form.findViewById(R.id.editText_email)).setText("moshe.cohen@my-mail.example.org");
		// Dots and hyphens in the address pass, so the click brings a new dialog in place of the
		// error.
		Dialog error = dialog();
		form.findViewById(R.id.button_sendForm).performClick();
		idle();
		assertNotSame(error, dialog());
		assertEquals("Request sent", title(dialog()));
	}

	private static String send(SendRequestHakdashaActivity form) {
		// Kept to prove that the click brings a new dialog rather than the one from before.
		Dialog before = dialog();
		form.findViewById(R.id.button_sendForm).performClick();
		idle();
		assertNotSame(before, dialog());
		assertEquals(form.getString(R.string.error), title(dialog()));
		return message(dialog());
	}
}
