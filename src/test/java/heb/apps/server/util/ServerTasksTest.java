/*
 * Runs CheckConnectionTask and HebAppsServerTask against the stub, a closed port and a server that
 * replies with HTML. Each listener call is collected in results so the order and count of calls
 * compare as one string. The server address is switched through the heb.apps.server.url system
 * property before a task is created. Each failing case is expected to reach the listener as
 * error_connection, and checkConnection also reads that same text from the dialog left after the
 * reply.
 */
package heb.apps.server.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import heb.apps.server.StubContentTestBase;
import heb.apps.support.R;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Check connection and the replies HebAppsServerTask cannot use. */
public class ServerTasksTest extends StubContentTestBase {

	/**
	 * Each listener call appends "ok" or the error message, so toString gives, for example, "[ok]"
	 * for a single success.
	 */
	private final List<String> results = new ArrayList<>();

	@Test
	public void checkConnectionReachesTheStub() {
		checkConnection();
		assertEquals("[ok]", results.toString());
	}

	@Test
	public void unreachableServerGivesTheConnectionError() throws Exception {
		int closedPort;
		// Binding port 0 picks a free port on the loopback address. Closing the socket when the
		// try block ends leaves that port with nothing listening.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("heb.apps.server.url", "http://127.0.0.1:" + closedPort + "/apps/");
		String error = host.getString(R.string.error_connection);
		assertEquals(error, checkConnection());
		assertEquals("[" + error + "]", results.toString());
	}

	@Test
	public void unreadableRepliesGiveTheConnectionError() throws Exception {
		HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		busy.createContext("/", exchange -> {
			// This server answers 200 with an HTML page, so a reply arrives but is not JSON.
			byte[] page = "<html>Service unavailable</html>".getBytes();
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		busy.start();
		String error = host.getString(R.string.error_connection);
		try {
			System.setProperty("heb.apps.server.url", "http://127.0.0.1:" + busy.getAddress().getPort() + "/apps/");
			assertEquals(error, checkConnection());
		} finally {
			// stop(0) runs in finally so the port is released even if the assertion fails.
			busy.stop(0);
		}

		// A reply file that can't be read reaches the listener as the same error.
		HebAppsServerTask task = new HebAppsServerTask(host);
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
		// A file that does not exist is passed straight to onDownloadCompleted. It adds a second
		// error_connection after the one left by the HTML reply.
		task.onDownloadCompleted(new File(host.getCacheDir(), "missing.json"));
		assertEquals("[" + error + ", " + error + "]", results.toString());
	}

	@Test
	public void termsAndPrivacyLinksCarryTheStoredLanguage() {
		assertEquals("https://www.appserver.example?act=terms_of_use&lang=en", TermsOfUse.getTermsOfUseURL(host));
		assertEquals("https://www.appserver.example?act=privacy&lang=en", PrivacyPolicy.getPrivacyPolicyURL(host));
	}

	/** @return the message of the dialog left after the reply. */
	private String checkConnection() {
		// Sends the request, then returns the text of the dialog that reply() yields once the
		// server has answered.
		CheckConnectionTask task = new CheckConnectionTask(host);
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
		return message(reply());
	}
}
