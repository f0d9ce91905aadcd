package heb.apps.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import heb.apps.language.LangManager;
import heb.apps.server.billing.BillingManager;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.AppsServerStub;

/**
 * Starts the stub server for each test, stores a language as a caller app must, and gives an
 * AppCompat-themed caller activity. Requests run at once, their answers on the next idle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubContentTestBase {

	protected HttpServer server;
	protected Activity host;

	@Before
	public void startStub() throws Exception {
		server = AppsServerStub.start(0);
		serverUp(true);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		new LangManager(RuntimeEnvironment.getApplication()).initLang();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
	}

	@After
	public void stopStub() {
		server.stop(0);
	}

	/** Points the code at the stub, or at a path where the stub answers 404. */
	protected void serverUp(boolean up) {
		System.setProperty("heb.apps.server.url", "http://127.0.0.1:"
				+ server.getAddress().getPort() + (up ? "/apps/" : "/down/"));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idleFor(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	protected static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Runs the answers; returns the dialog left after the reply. */
	protected static Dialog reply() {
		idle();
		return ShadowDialog.getLatestDialog();
	}

	protected static String message(Dialog d) {
		return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	protected static String title(Dialog d) {
		return ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
	}

	protected static void press(Dialog d, int which) {
		((AlertDialog) d).getButton(which).performClick();
		idle();
	}

	protected static String item(AlertDialog d, int i) {
		return d.getListView().getAdapter().getItem(i).toString();
	}

	protected static void pick(AlertDialog d, int i) {
		ListView lv = d.getListView();
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
	}

	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Makes a cache file look saved the given number of days ago. */
	protected static void age(File file, int days) {
		assertTrue(file.setLastModified(System.currentTimeMillis() - days * 24L * 3600 * 1000));
	}

	/** Puts a TestBilling in place of a manager's billing stand-in. */
	protected static TestBilling install(Object manager) throws Exception {
		Field f = manager.getClass().getDeclaredField("billingManager");
		f.setAccessible(true);
		TestBilling billing = new TestBilling();
		f.set(manager, billing);
		return billing;
	}

	/** Records the stand-in's answer; only here, in test code, can a purchase be paid. */
	protected static class TestBilling extends BillingManager {
		public String sku, answer;
		public boolean paid;

		TestBilling() {
			super(null, null);
		}

		@Override
		public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
				final BillingListener listener) {
			this.sku = sku;
			if (paid) {
				answer = "paid";
				listener.onPurchaseSuccess(new Purchase() {
					@Override
					public String getOrderId() {
						return "order-1";
					}
				});
				return;
			}
			super.launchPurchaseFlow(activity, sku, requestCode, new BillingListener() {
				@Override
				public void onPurchaseSuccess(Purchase info) {
					answer = "paid";
					listener.onPurchaseSuccess(info);
				}

				@Override
				public void onError(String status) {
					answer = status;
					listener.onError(status);
				}
			});
		}
	}
}
