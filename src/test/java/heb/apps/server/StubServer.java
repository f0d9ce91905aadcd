package heb.apps.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import heb.apps.language.Lang;
import heb.apps.language.LangManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.AppsServerStub;

/** Test helper: the stub server on a free loopback port, and waiting for server replies. */
public class StubServer {

	public static final String PASSWORD = "Abcdef1!";
	private static HttpServer server;

	/** Starts the stub and points heb.apps.server.url at it. */
	public static void start() throws IOException {
		server = AppsServerStub.start(0);
		System.setProperty("heb.apps.server.url", url());
	}

	public static String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/apps/";
	}

	public static void stop() {
		server.stop(0);
	}

	/** What a caller app does first: a language is chosen, then initLang. */
	public static void initLang() {
		LangManager langManager = new LangManager(RuntimeEnvironment.getApplication());
		langManager.setLang(new Lang("English", "en", "US"));
		langManager.initLang();
	}

	/** Posts straight to the stub (to set up or check an account). */
	public static String post(String path, String params) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url() + path).openConnection();
		con.setDoOutput(true);
		con.getOutputStream().write(("access_password=t&lang=en&" + params).getBytes(StandardCharsets.UTF_8));
		return new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	public static void addUser(String email) throws IOException {
		post("users/add_user.php", "name=Dana&email=" + email + "&current_password=" + PASSWORD
				+ "&app_package=x&security_question=Pet&security_answer=Rex");
	}

	/** Runs the main looper until the condition holds; the requests run on real threads. */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until no request's progress dialog shows; returns the latest dialog. */
	public static Dialog awaitReply() {
		await(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs())
				if (dialog.isShowing() && hasProgressBar(dialog.getWindow().getDecorView()))
					return false;
			return true;
		});
		return ShadowDialog.getLatestDialog();
	}

	private static boolean hasProgressBar(View view) {
		if (view instanceof ProgressBar)
			return true;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (hasProgressBar(((ViewGroup) view).getChildAt(i)))
				return true;
		return false;
	}

	public static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}
}
