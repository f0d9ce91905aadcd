/*
 * Checks rules shared by the messages, dialog-message and dedication managers: how long a saved
 * reply is used, that a stale reply is served when the server answers with an error, and that
 * empty lists reach no listener. It also checks the update check's weekly limit. Each listener
 * adds the first item's text to seen, and load clears seen, runs one start call, idles, and
 * returns the last text or null. Cache files are aged by moving their modification time back.
 */
package heb.apps.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import heb.apps.server.dialog.messages.DialogMessagesFilesInfo;
import heb.apps.server.dialog.messages.DialogMessagesManager;
import heb.apps.server.hakdashot.HakdashotFilesInfo;
import heb.apps.server.hakdashot.HakdashotManager;
import heb.apps.server.messages.MessagesFilesInfo;
import heb.apps.server.messages.MessagesManager;
import heb.apps.server.updates.CheckUpdateManager;
import heb.apps.server.updates.ResultUpdateInfo;
import heb.apps.server.updates.UpdatesFilesInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

import stubs.AppsServerStub;

/** The rules the content managers rest on: cache ages, the fallback on an error, empty replies. */
public class ServerContentRulesTest extends StubContentTestBase {

	/**
	 * Each saved reply holds one item with the text saved, so a cache hit can be told apart from
	 * the stub's own text.
	 */
	private static final String OK = "{\"result\":\"ok\",";
	private static final String MESSAGE = OK + "\"messages\":[{\"id\":9,\"date\":\"01/01/2024 00:00:00\","
			+ "\"appPackage\":\"p\",\"text\":\"saved\",\"link\":\"\",\"textColor\":\"#FF000000\","
			+ "\"textClickedColor\":\"#FF000000\"}]}";
	private static final String DIALOG = OK + "\"dialogMessages\":[{\"id\":9,\"date\":\"01/01/2024 00:00:00\","
			+ "\"app_package\":\"p\",\"message\":\"saved\",\"link\":\"\",\"button_text\":\"OK\"}]}";
	private static final String HAKDASHA = OK + "\"hakdashot\":[{\"id\":9,\"hakdasha_text\":\"saved\","
			+ "\"expiry_date\":\"31/12/2099\"}]}";

	private final ArrayList<String> seen = new ArrayList<>();
	private MessagesManager messages;
	private DialogMessagesManager dialogs;
	private HakdashotManager hakdashot;

	private void managers() {
		messages = new MessagesManager(host);
		messages.setOnLoadMessagesListener(list -> seen.add(list.get(0).getMessageText()));
		dialogs = new DialogMessagesManager(host);
		dialogs.setOnLoadMessagesListener(m -> seen.add(m.getMessageText()));
		hakdashot = new HakdashotManager(host);
		hakdashot.setOnLoadHakdashotListener(list -> seen.add(list.get(0).getHakdashaText()));
	}

	private String load(Runnable start) {
		seen.clear();
		start.run();
		idle();
		// Returns null when no listener ran, as with the empty lists below.
		return seen.isEmpty() ? null : seen.get(seen.size() - 1);
	}

	/** A saved reply younger than maxDays is used as is; an older one is asked again, or kept on an error. */
	private void checkAge(File cache, String saved, int maxDays, Runnable start, String fromStub)
			throws Exception {
		// With no file written by the test yet, the first load gives the stub's text.
		assertEquals(fromStub, load(start));
		Files.write(cache.toPath(), saved.getBytes(StandardCharsets.UTF_8));
		// One day short of the limit, the file is used as is.
		age(cache, maxDays - 1);
		assertEquals("saved", load(start));
		// One day past the limit, the server is asked again, so the stub's text comes back.
		age(cache, maxDays + 1);
		assertEquals(fromStub, load(start));
		// Written again so the error case starts from the saved reply.
		Files.write(cache.toPath(), saved.getBytes(StandardCharsets.UTF_8));
		age(cache, maxDays + 1);
		// Requests now go to the 404 path; the old file is kept and served.
		serverUp(false);
		assertEquals("saved", load(start));
		serverUp(true);
	}

	@Test
	public void savedRepliesLastAWeekOrThreeDaysAndServeOnAServerError() throws Exception {
		managers();
		// Seven days for messages and dialog messages, three for dedications.
		checkAge(MessagesFilesInfo.getMessagesFile(host), MESSAGE, 7, messages::startLoadMessages,
				"A new city list is on its way");
		checkAge(DialogMessagesFilesInfo.getDialogMessagesFile(host), DIALOG, 7,
				dialogs::startLoadDialogMessages, "Try the Hebrew calendar app of the same makers");
		checkAge(HakdashotFilesInfo.getHakdashotFile(host), HAKDASHA, 3,
				hakdashot::startLoadHakdashot, "לעילוי נשמת אברהם בן שרה");

		// An update check within a week of the last one reports no update without asking.
		ArrayList<ResultUpdateInfo> results = new ArrayList<>();
		CheckUpdateManager update = new CheckUpdateManager(host);
		update.setOnNeedUpdateListener(results::add);
		// On day 0 there is no record, so the check asks; at 6 days it reports no update and no
		// version; at 8 days it asks again.
		for (int days : new int[] {0, 6, 8}) {
			if (days > 0)
				age(UpdatesFilesInfo.getCheckUpdateFile(host), days);
			update.startCheckUpdate("Hebrew Date");
			idle();
		}
		assertTrue(results.get(0).isNeedUpdate());
		assertFalse(results.get(1).isNeedUpdate());
		assertNull(results.get(1).getAppVersion());
		assertTrue(results.get(2).isNeedUpdate());
	}

	@Test
	public void emptyListsFromTheStubShowNothing() throws Exception {
		server.stop(0);
		File empty = File.createTempFile("empty", ".properties");
		empty.deleteOnExit();
		// Port 0 takes any free port, so serverUp runs again to point requests at the new server.
		server = AppsServerStub.start(0, empty.getPath(), false);
		serverUp(true);
		managers();
		// With empty lists there is no listener call, so load returns null.
		assertNull(load(messages::startLoadMessages));
		assertNull(load(dialogs::startLoadDialogMessages));
		assertNull(load(hakdashot::startLoadHakdashot));
		assertTrue(HakdashotFilesInfo.getHakdashotFile(host).exists()); // the stub did answer
	}
}
