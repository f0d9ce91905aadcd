package heb.apps.server.util;

import static heb.apps.server.StubServer.awaitReply;
import static heb.apps.server.StubServer.message;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.sun.net.httpserver.HttpServer;

import heb.apps.server.StubServer;
import heb.apps.support.R;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Check connection and the replies HebAppsServerTask cannot use. */
@RunWith(RobolectricTestRunner.class)
public class ServerTasksTest {

	private Activity activity;
	private final List<String> results = new ArrayList<>();

	@BeforeClass
	public static void startStub() throws Exception {
		StubServer.start();
	}

	@AfterClass
	public static void stopStub() {
		StubServer.stop();
	}

	@Before
	public void setUp() {
		StubServer.initLang();
		ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
		controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
		activity = controller.setup().get();
	}

	@After
	public void pointAtStub() {
		System.setProperty("heb.apps.server.url", StubServer.url());
	}

	@Test
	public void checkConnectionReachesTheStub() {
		checkConnection();
		assertEquals("[ok]", results.toString());
	}

	@Test
	public void unreachableServerGivesTheConnectionError() throws Exception {
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("heb.apps.server.url", "http://127.0.0.1:" + closedPort + "/apps/");
		String error = activity.getString(R.string.error_connection);
		assertEquals(error, checkConnection());
		assertEquals("[" + error + "]", results.toString());
	}

	@Test
	public void unreadableRepliesGiveTheConnectionError() throws Exception {
		HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		busy.createContext("/", exchange -> {
			byte[] page = "<html>Service unavailable</html>".getBytes();
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		busy.start();
		String error = activity.getString(R.string.error_connection);
		try {
			System.setProperty("heb.apps.server.url", "http://127.0.0.1:" + busy.getAddress().getPort() + "/apps/");
			assertEquals(error, checkConnection());
		} finally {
			busy.stop(0);
		}

		// A reply file that can't be read reaches the listener as the same error.
		HebAppsServerTask task = new HebAppsServerTask(activity);
		task.setOnResultListener(new HebAppsServerTask.OnResultListener() {
			@Override
			public void onResultCompleted(JSONObject jsonObject) {
				results.add("ok");
			}

			@Override
			public void onErrorResult(ErrorResult errorResult) {
				results.add(errorResult.getErrorMessage());
			}
		});
		task.onDownloadCompleted(new File(activity.getCacheDir(), "missing.json"));
		assertEquals("[" + error + ", " + error + "]", results.toString());
	}

	@Test
	public void termsAndPrivacyLinksCarryTheStoredLanguage() {
		assertEquals("https://www.appserver.example?act=terms_of_use&lang=en", TermsOfUse.getTermsOfUseURL(activity));
		assertEquals("https://www.appserver.example?act=privacy&lang=en", PrivacyPolicy.getPrivacyPolicyURL(activity));
	}

	/** @return the message of the dialog left after the reply. */
	private String checkConnection() {
		CheckConnectionTask task = new CheckConnectionTask(activity);
		task.setOnGetResultListener(new CheckConnectionTask.OnGetResultListener() {
			@Override
			public void onResultOk() {
				results.add("ok");
			}

			@Override
			public void onError(ErrorResult errorResult) {
				results.add(errorResult.getErrorMessage());
			}
		});
		task.sendRequest();
		return message(awaitReply());
	}
}
