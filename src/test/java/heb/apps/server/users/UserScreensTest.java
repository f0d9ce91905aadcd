/*
 * Drives the account screens (sign-in, log-in, password restore and change, account settings) and
 * UserManager against the stub server from StubContentTestBase. Robolectric builds each activity
 * from the intent the previous screen started. Each test fills EditText fields by id and clicks a
 * button. It then checks the dialog shown after the server's reply and presses its button. Finally
 * it checks the activity's result code and what UserMemory saved. Accounts are seeded and checked
 * by posting straight to the stub's PHP paths, so those checks do not depend on the screens.
 */
package heb.apps.server.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import heb.apps.server.StubContentTestBase;
import heb.apps.support.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user screens against the stub server, each started from its intent. */
public class UserScreensTest extends StubContentTestBase {

	/**
	 * PASSWORD passes the screens' password rules: sign-in accepts it, while "abcdefgh" is
	 * reported as invalid_password. addUser gives every seeded account this password.
	 */
	private static final String PASSWORD = "Abcdef1!";
	/**
	 * NEW_PASSWORD replaces PASSWORD in the restore test. The log_in.php posts there then show the
	 * stub accepts it and refuses the old one.
	 */
	private static final String NEW_PASSWORD = "Zyxwvu9#";

	@Test
	public void signInCreatesAndRemembersTheAccount() throws Exception {
		// setup() takes the activity through create, start and resume, so its views exist and its
		// listeners are attached before findViewById is called.
		SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
		Button signIn = a.findViewById(R.id.button_signIn);
		Spinner questions = a.findViewById(R.id.spinner_securityQuestions);
		View ownQuestion = a.findViewById(R.id.editText_securityQuestion);
		// With the form empty the button starts disabled. It is enabled after the fields are
		// filled and the terms box is checked, as the check below shows.
		assertFalse(signIn.isEnabled());
		assertEquals(View.GONE, ownQuestion.getVisibility());
		// The last spinner entry shows the free-text question field and entry 1 hides it again.
		// Entry 1 stays selected for the account created below.
		select(questions, questions.getCount() - 1);
		assertEquals(View.VISIBLE, ownQuestion.getVisibility());
		select(questions, 1);
		assertEquals(View.GONE, ownQuestion.getVisibility());

		// fill takes id and text pairs in order. The answer "Rex" is typed here, but the stored
		// user is later expected to hold no answer.
		fill(a, R.id.editText_name, "Dana", R.id.editText_email, "new@my-mail.example.org", R.id.editText_password, PASSWORD,
				R.id.editText_confirmPassword, PASSWORD, R.id.editText_securityAnswer, "Rex");
		((CheckBox) a.findViewById(R.id.checkBox_acceptTerms)).setChecked(true);
		assertTrue(signIn.isEnabled());
		// performClick sends the request. closeWithOk checks the success text and presses OK,
		// after which the screen must be finishing with RESULT_OK.
		signIn.performClick();
		closeWithOk(reply(), a.getString(R.string.sign_in_succeeded_message));
		assertResult(a, Activity.RESULT_OK);

		// A fresh UserMemory on the activity reads back what the sign-in saved, not what the
		// screen holds in its own fields.
		UserMemory memory = new UserMemory(a);
		assertTrue(memory.isRegistered() && memory.isRemembered());
		// The id can only come from the server's reply, so a positive value shows the reply was
		// stored. The security answer itself is not kept in memory.
		assertTrue(memory.getUser().getId() > 0);
		assertNull(memory.getUser().getSecurityAnswer());
		// Entry 1 of the question array is the one selected above. Asking the stub for the new
		// address's question shows the server received that text.
		String question = a.getResources().getStringArray(R.array.user_sign_in_security_questions)[1];
		assertTrue(post("users/request_security_question.php", "email=new@my-mail.example.org").contains(question));
	}

	@Test
	public void userManagerAsksToConnectLogsInAndThenRemembers() throws Exception {
		// addUser seeds the account on the stub so the log-in below has an account to match.
		addUser("log@example.org");
		List<User> connected = new ArrayList<>();
		// The test later passes request code 1 to handleActivityResult after the log-in finishes.
		UserManager userManager = new UserManager(host, 1, 2);
		// Every connected user is appended, so the list size counts how many times the listener
		// fired.
		userManager.setOnUserConnectListener(connected::add);

		userManager.startRequestConnect("Please connect");
		// The negative button of the connect prompt starts SignInActivity for a result and the
		// positive one starts LogInActivity. Neither calls the listener.
		press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(SignInActivity.class.getName(), shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
		userManager.startRequestConnect("Please connect");
		press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		// The started intent is kept so LogInActivity is built from exactly what UserManager sent.
		Intent logInIntent = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(LogInActivity.class.getName(), logInIntent.getComponent().getClassName());
		assertTrue(connected.isEmpty());

		LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class, logInIntent).setup().get();
		fill(logIn, R.id.editText_email, "log@example.org", R.id.editText_password, PASSWORD);
		((CheckBox) logIn.findViewById(R.id.checkBox_rememberMe)).setChecked(true);
		// Remember-me is checked before logging in. The end of this test shows the manager then
		// connects without prompting again.
		logIn.findViewById(R.id.button_logIn).performClick();
		closeWithOk(reply(), logIn.getString(R.string.log_in_succeeded_message));
		assertResult(logIn, Activity.RESULT_OK);

		// The result is passed to the manager directly with request code 1. The listener then
		// receives the stored user with its email, password and server id.
		userManager.handleActivityResult(1, Activity.RESULT_OK, null);
		assertEquals("log@example.org", connected.get(0).getEmailAddress());
		assertEquals(PASSWORD, connected.get(0).getCurrentPassword());
		assertTrue(connected.get(0).getId() > 0);
		// The latest dialog is saved so the check below proves no new prompt was made: the
		// remembered user goes straight to the listener, making the count 2.
		Dialog lastDialog = ShadowDialog.getLatestDialog();
		userManager.startRequestConnect("Please connect");
		assertEquals(2, connected.size());
		assertTrue(lastDialog == ShadowDialog.getLatestDialog());
	}

	@Test
	public void restoreThroughTheSecurityQuestionThenChangeThePassword() throws Exception {
		addUser("restore@example.org");
		LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
		fill(logIn, R.id.editText_email, "restore@example.org");
		// With the email already filled, forgot-password starts RestorePasswordActivity. Its
		// intent is reused so the restore screen opens for that address.
		logIn.findViewById(R.id.textView_forgetPassword).performClick();
		Intent restoreIntent = shadowOf(logIn).getNextStartedActivity();
		assertEquals(RestorePasswordActivity.class.getName(), restoreIntent.getComponent().getClassName());

		RestorePasswordActivity restore = Robolectric.buildActivity(RestorePasswordActivity.class, restoreIntent).setup().get();
		// idle drains the main looper so the question fetched from the stub is shown before the
		// views are read.
		idle();
		assertEquals("restore@example.org", text(restore, R.id.textView_email));
		assertEquals("Pet", text(restore, R.id.textView_securityQuestion));
		// The stored answer is "Rex" and "rex" is accepted, so the answer check is not
		// case-sensitive.
		fill(restore, R.id.editText_securityAnswer, "rex");
		restore.findViewById(R.id.button_restorePassword).performClick();
		closeWithOk(reply(), restore.getString(R.string.restore_password_succeeded_dialog_message));
		// After OK on the success dialog, the restore screen starts ChangePasswordActivity for a
		// result.
		Intent changeIntent = shadowOf(restore).getNextStartedActivityForResult().intent;

		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, changeIntent).setup().get();
		// Opened from a restore, the change screen hides the old-password field, so only the new
		// password and its confirmation are filled.
		assertEquals(View.GONE, change.findViewById(R.id.editText_oldPassword).getVisibility());
		fill(change, R.id.editText_currentPassword, NEW_PASSWORD, R.id.editText_confirmPassword, NEW_PASSWORD);
		change.findViewById(R.id.button_changePassword).performClick();
		closeWithOk(reply(), change.getString(R.string.change_password_succeeded_message));
		assertResult(change, Activity.RESULT_OK);
		// The change screen's result is fed back to the restore screen, which then also finishes
		// with RESULT_OK.
		shadowOf(restore).receiveResult(changeIntent, Activity.RESULT_OK, null);
		assertResult(restore, Activity.RESULT_OK);

		assertEquals(NEW_PASSWORD, new UserMemory(change).getUser().getCurrentPassword());
		// log_in.php reports containsPassword true for the new password and false for the old one,
		// so the change reached the server.
		assertTrue(post("users/log_in.php", "email=restore@example.org&password=" + NEW_PASSWORD).contains("\"containsPassword\":true"));
		assertTrue(post("users/log_in.php", "email=restore@example.org&password=" + PASSWORD).contains("\"containsPassword\":false"));
	}

	@Test
	public void accountSettingsShowsTheUserVerifiesTheEmailAndLogsOut() throws Exception {
		addUser("acc@example.org");
		// Memory gets a registered user holding only email and password. The settings screen fills
		// in the rest from the server, as the name "Dana" and question "Pet" checked below show.
		UserMemory memory = new UserMemory(RuntimeEnvironment.getApplication());
		User user = new User();
		user.setEmailAddress("acc@example.org");
		user.setCurrentPassword(PASSWORD);
		memory.setRegister(true);
		memory.setUser(user);

		AccountSettingsActivity a = Robolectric.buildActivity(AccountSettingsActivity.class, new AccontSettingsIntent(RuntimeEnvironment.getApplication())).setup().get();
		idle();
		assertEquals(a.getString(R.string.hello) + " Dana", text(a, R.id.textView_userNameMessage));
		assertEquals("acc@example.org", text(a, R.id.textView_email));
		// The seeded account is not verified yet, so the not-verified notice is visible.
		assertEquals(View.VISIBLE, a.findViewById(R.id.textView_emailNotVerified).getVisibility());
		assertEquals("Pet", memory.getUser().getSecurityQuestion());
		Button verify = a.findViewById(R.id.button_sendVerficationEmail);
		// The reply message ends with the address the email went to, and the send button stays
		// disabled afterwards.
		verify.performClick();
		assertTrue(message(reply()).endsWith(" acc@example.org"));
		assertFalse(verify.isEnabled());

		a.findViewById(R.id.button_changePassword).performClick();
		Intent changeIntent = shadowOf(a).getNextStartedActivity();
		assertEquals(ChangePasswordActivity.class.getName(), changeIntent.getComponent().getClassName());
		assertEquals("acc@example.org", changeIntent.getStringExtra(ChangePasswordActivity.EXTRA_EMAIL_ADDRESS));

		// A second screen reloads the account. By now the stub reports it as verified, so the
		// notice is hidden and the user in memory is marked verified.
		a = Robolectric.buildActivity(AccountSettingsActivity.class, new AccontSettingsIntent(a)).setup().get();
		idle();
		assertEquals(View.GONE, a.findViewById(R.id.textView_emailNotVerified).getVisibility());
		assertTrue(memory.getUser().isVerified());
		a.findViewById(R.id.button_logOut).performClick();
		// Confirming the log-out dialog clears registration, shows a toast and finishes the
		// screen.
		press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(memory.isRegistered());
		assertEquals(a.getString(R.string.log_out_dialog_succeeded_message), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void logInRulesAndErrors() throws Exception {
		addUser("rules@example.org");
		LogInActivity a = Robolectric.buildActivity(LogInActivity.class).setup().get();
		EditText password = a.findViewById(R.id.editText_password);
		View logIn = a.findViewById(R.id.button_logIn);

		// Both fields fail before any request. The expected message is the invalid_data header and
		// a blank line, then one line per failing field in form order: dot, field name, space,
		// reason, newline.
		fill(a, R.id.editText_email, "not-an-address", R.id.editText_password, " ");
		logIn.performClick();
		String dot = a.getString(R.string.dot) + " ";
		assertEquals(a.getString(R.string.invalid_data) + "\n\n"
				+ dot + a.getString(R.string.email) + " " + a.getString(R.string.invalid_email) + "\n"
				+ dot + a.getString(R.string.password) + " " + a.getString(R.string.field_empty) + "\n",
				message(ShadowDialog.getLatestDialog()));

		// A valid address with a wrong password reaches the server. Its error dialog appears and
		// the password field is emptied.
		fill(a, R.id.editText_email, "rules@example.org", R.id.editText_password, "Wrong1!x");
		logIn.performClick();
		assertEquals(a.getString(R.string.log_in_error_message), message(reply()));
		assertEquals("", password.getText().toString());

		// An unknown address returns the server's own English message, and nothing is stored in
		// memory.
		fill(a, R.id.editText_email, "nobody@no-such.example.org", R.id.editText_password, PASSWORD);
		logIn.performClick();
		assertEquals("There is no account with this e-mail address", message(reply()));
		assertFalse(new UserMemory(a).isRegistered());

		// Each wrong attempt is left to finish with idle. Together with the earlier attempts,
		// these push past the stub's request limit, so the next try with the right password is
		// refused.
		for (int i = 0; i < 3; i++) {
			fill(a, R.id.editText_password, "Wrong1!x");
			logIn.performClick();
			idle();
		}
		fill(a, R.id.editText_password, PASSWORD);
		logIn.performClick();
		Dialog limit = ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.limit_requests_error_message), message(limit));
		// Dismissing the limit dialog ends the screen with RESULT_CANCELED, and memory still holds
		// no registered user.
		limit.dismiss();
		idle();
		assertResult(a, Activity.RESULT_CANCELED);
		assertFalse(new UserMemory(a).isRegistered());
	}

	@Test
	public void signInRestoreAndChangeRulesAndErrors() throws Exception {
		addUser("taken@example.org");
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		// "abcdefgh" breaks the password rules and the confirmation differs, so exactly those two
		// lines appear. The taken address is only rejected once the server is asked.
		fill(signIn, R.id.editText_name, "Dana", R.id.editText_email, "taken@example.org", R.id.editText_password, "abcdefgh",
				R.id.editText_confirmPassword, "abcdefgi", R.id.editText_securityAnswer, "Rex");
		((CheckBox) signIn.findViewById(R.id.checkBox_acceptTerms)).setChecked(true);
		signIn.findViewById(R.id.button_signIn).performClick();
		String dot = signIn.getString(R.string.dot) + " ";
		assertEquals(signIn.getString(R.string.invalid_data) + "\n\n"
				+ dot + signIn.getString(R.string.password) + " " + signIn.getString(R.string.invalid_password) + "\n"
				+ dot + signIn.getString(R.string.confirm_password) + " " + signIn.getString(R.string.invalid_confirm_password) + "\n",
				message(ShadowDialog.getLatestDialog()));
		// With both passwords valid the request reaches the stub, which refuses the existing
		// address.
		fill(signIn, R.id.editText_password, PASSWORD, R.id.editText_confirmPassword, PASSWORD);
		signIn.findViewById(R.id.button_signIn).performClick();
		assertEquals("An account with this e-mail address already exists", message(reply()));
		assertFalse(new UserMemory(signIn).isRegistered());

		// An intent built with an email address opens the change screen with the old-password
		// field checked, unlike the path from a restore.
		ChangePasswordIntent changeIntent = new ChangePasswordIntent(signIn);
		changeIntent.putExtraEmailAddress("taken@example.org");
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, changeIntent).setup().get();
		// All three fields fail locally: the old password is empty, the new one is too short, and
		// the confirmation does not match.
		fill(change, R.id.editText_oldPassword, "", R.id.editText_currentPassword, "short", R.id.editText_confirmPassword, "other");
		change.findViewById(R.id.button_changePassword).performClick();
		assertEquals(change.getString(R.string.invalid_data) + "\n\n"
				+ dot + change.getString(R.string.old_password) + " " + change.getString(R.string.field_empty) + "\n"
				+ dot + change.getString(R.string.current_password) + " " + change.getString(R.string.invalid_password) + "\n"
				+ dot + change.getString(R.string.confirm_password) + " " + change.getString(R.string.invalid_confirm_password) + "\n",
				message(ShadowDialog.getLatestDialog()));
		// The new passwords pass local checks, but the server rejects the wrong old password and
		// the screen stays open.
		fill(change, R.id.editText_oldPassword, "Wrong1!x", R.id.editText_currentPassword, NEW_PASSWORD, R.id.editText_confirmPassword, NEW_PASSWORD);
		change.findViewById(R.id.button_changePassword).performClick();
		assertEquals("The password is wrong", message(reply()));
		assertFalse(change.isFinishing());

		RestorePasswordIntent restoreIntent = new RestorePasswordIntent(signIn);
		restoreIntent.putExtraEmailAddress("taken@example.org");
		RestorePasswordActivity restore = Robolectric.buildActivity(RestorePasswordActivity.class, restoreIntent).setup().get();
		idle();
		// A wrong answer gets the server's error, and the answer field is cleared for another try.
		fill(restore, R.id.editText_securityAnswer, "Fido");
		restore.findViewById(R.id.button_restorePassword).performClick();
		assertEquals("The answer to the security question is wrong", message(reply()));
		assertEquals("", text(restore, R.id.editText_securityAnswer));

		// The same intent object gets a new address. For an unknown address the question request
		// fails as soon as the screen opens, and dismissing that error cancels the screen.
		restoreIntent.putExtraEmailAddress("nobody@example.org");
		restore = Robolectric.buildActivity(RestorePasswordActivity.class, restoreIntent).setup().get();
		Dialog error = reply();
		assertEquals("There is no account with this e-mail address", message(error));
		error.dismiss();
		idle();
		assertResult(restore, Activity.RESULT_CANCELED);
	}

	/** Posts straight to the stub (to set up or check an account). */
	private String post(String path, String params) throws IOException {
		// Builds the URL from the stub's bound port and prefixes the access_password and lang
		// parameters sent with every post here. params are sent as given, with no URL encoding.
		HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort()
				+ "/apps/" + path).openConnection();
		con.setDoOutput(true);
		con.getOutputStream().write(("access_password=t&lang=en&" + params).getBytes(StandardCharsets.UTF_8));
		// Reading the input stream sends the request and returns the whole body decoded as UTF-8.
		return new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private void addUser(String email) throws IOException {
		// Every seeded account has name Dana, PASSWORD, question Pet and answer Rex, which the
		// tests compare against.
		post("users/add_user.php", "name=Dana&email=" + email + "&current_password=" + PASSWORD
				+ "&app_package=x&security_question=Pet&security_answer=Rex");
	}

	/**
	 * Arguments alternate an Integer id and a String text. An odd count throws
	 * ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException.
	 */
	private static void fill(Activity activity, Object... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2)
			((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		// Android posts the spinner's selection callback, so idle lets it run before visibility is
		// checked.
		idle();
	}

	private static void closeWithOk(Dialog dialog, String expectedMessage) {
		assertEquals(expectedMessage, message(dialog));
		// The message is asserted before OK is pressed, since pressing OK can finish the activity
		// or start the next screen.
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	private static void assertResult(Activity activity, int resultCode) {
		// The screen must be finishing, and the result code it set must equal the expected one.
		assertTrue(activity.isFinishing());
		assertEquals(resultCode, shadowOf(activity).getResultCode());
	}}
