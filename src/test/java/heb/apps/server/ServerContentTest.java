/*
 * Runs the message, dialog-message and update managers against the stub server as a caller app
 * would, then checks what their views and dialogs show and which intents they start. Replies
 * arrive on idle(), started activities are read with nextStarted(), and a cache file is deleted
 * wherever a test needs the server asked again.
 */
package heb.apps.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import heb.apps.server.dialog.messages.DialogMessage;
import heb.apps.server.dialog.messages.DialogMessagesFilesInfo;
import heb.apps.server.dialog.messages.DialogMessagesManager;
import heb.apps.server.messages.Message;
import heb.apps.server.messages.MessagesManager;
import heb.apps.server.messages.MessagesView;
import heb.apps.server.updates.CheckUpdateManager;
import heb.apps.server.updates.ResultUpdateInfo;
import heb.apps.server.updates.UpdatesFilesInfo;

import java.util.ArrayList;

import org.junit.Test;

/** Messages, dialog messages and updates from the stub, as a caller app runs them. */
public class ServerContentTest extends StubContentTestBase {

	@Test
	public void messagesLoadRotateAndOpenTheirLink() {
		ArrayList<Message> loaded = new ArrayList<>();
		MessagesManager manager = new MessagesManager(host);
		// This listener gets the whole list, hence addAll.
		manager.setOnLoadMessagesListener(loaded::addAll);
		manager.startLoadMessages();
		idle();
		assertEquals(2, loaded.size()); // the Hebrew-only message is not sent to English

		MessagesView view = new MessagesView(host);
		view.loadMessages(loaded);
		idle();
		assertEquals("A new city list is on its way", view.getText().toString());
		assertEquals(0xFF1565C0, view.getCurrentTextColor());
		view.performClick();
		// A click opens the message's link with ACTION_VIEW.
		Intent open = nextStarted();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("https://example.org/hebrew-date-widget/cities", open.getDataString());

		// Eight seconds of looper time move the view to the next message; with two messages, a
		// second step wraps back to the first.
		idleFor(8);
		assertEquals("The widgets turn to the next day at sunset", view.getText().toString());
		assertFalse(view.hasOnClickListeners()); // no link
		idleFor(8);
		assertEquals("A new city list is on its way", view.getText().toString());
	}

	@Test
	public void firstUnseenDialogMessageIsShownOnceOnly() {
		ArrayList<DialogMessage> loaded = new ArrayList<>();
		DialogMessagesManager manager = new DialogMessagesManager(host);
		// This listener gets one message per call, so a size of 1 means one message was offered.
		manager.setOnLoadMessagesListener(loaded::add);
		manager.startLoadDialogMessages();
		idle();
		assertEquals(1, loaded.size());

		manager.showDialogMessage(loaded.get(0));
		AlertDialog d = dialog();
		assertEquals("Try the Hebrew calendar app of the same makers", message(d));
		assertEquals("Open", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		press(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals("https://example.org/hebrew-calendar", nextStarted().getDataString());

		// Seen: offered neither from the saved reply nor from the stub again.
		manager.startLoadDialogMessages();
		idle();
		assertTrue(DialogMessagesFilesInfo.getDialogMessagesFile(host).delete());
		manager.startLoadDialogMessages();
		idle();
		assertTrue(DialogMessagesFilesInfo.getDialogMessagesFile(host).exists());
		assertEquals(1, loaded.size());
	}

	@Test
	public void updateIsOfferedOnlyWhenTheStubHasANewerVersion() {
		ArrayList<ResultUpdateInfo> results = new ArrayList<>();
		CheckUpdateManager manager = new CheckUpdateManager(host);
		manager.setOnNeedUpdateListener(results::add);
		manager.startCheckUpdate("Hebrew Date");
		idle();
		assertTrue(results.get(0).isNeedUpdate());
		// The installed version is 1.0, as the dialog text below states.
		assertEquals("1.1", results.get(0).getAppVersion());

		manager.showUpdateDialog(results.get(0));
		AlertDialog d = dialog();
		assertEquals("Update available", title(d));
		assertEquals("A new version is available for 'Hebrew Date'\nInstalled version: 1.0\n"
				+ "Latest version: 1.1", message(d));
		press(d, DialogInterface.BUTTON_POSITIVE);
		// Accepting opens the store page for the app's package.
		assertEquals("market://details?id=heb.apps.hebrewdatewidget", nextStarted().getDataString());

		// Sets the installed version to the latest one in Robolectric's package manager.
		shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName())
				.versionName = "1.1";
		// Without deleting the record, a check within a week would not ask the stub.
		assertTrue(UpdatesFilesInfo.getCheckUpdateFile(host).delete());
		manager.startCheckUpdate("Hebrew Date");
		idle();
		assertFalse(results.get(1).isNeedUpdate());
		// No update is offered, yet the reported version is still the latest.
		assertEquals("1.1", results.get(1).getAppVersion());
	}
}
