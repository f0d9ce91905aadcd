/*
 * Shows a log-in form, checks the typed email and password locally and hands valid input to
 * LogInTask. A successful reply stores the user through UserMemory and closes the screen with
 * RESULT_OK. onCreate reads optional class names from the launching intent, pre-fills the email
 * from the stored user and wires two click handlers. The forgot-password link opens the restore
 * screen with the typed email. The log-in button counts sent requests and stops at a limit. The
 * overridden finish() only asks for confirmation; every real close goes through exit(), which sets
 * the result first.
 */
package heb.apps.server.users;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import heb.apps.language.LangManager;
import heb.apps.server.util.ErrorDialog;
import heb.apps.server.util.ErrorResult;
import heb.apps.support.R;
import heb.apps.text.HebrewChar;

/**
 * An activity that represents user log in.
 */
public class LogInActivity extends AppCompatActivity{
	/** 
	 * Represent the key for getting from intent the full name of the {@link RestorePasswordActivity RestorePasswordActivity} class. 
	 * 
	 * So, before log in, it's recommend to set full Restore Password Activity name, else default will be used.
	 */
	public static final String EXTRA_RESTORE_PASSWORD_CLASS_NAME = "restore_password_class_name";
	
	/** 
	 * Represent the key for getting from intent the full name of the {@link ChangePasswordActivity ChangePasswordActivity} class. 
	 * 
	 * So, before log in, it's recommend to set this value, else default will be used.
	 */
	public static final String EXTRA_CHANGE_PASSWORD_CLASS_NAME = "change_password_class_name";
	
	/** A number of max request to server. */
	private static final int NUM_REQUESTS = 5;
	
	/**
	 * Bound in onCreate by findViewById and null until setContentView has run; they are protected,
	 * so a subclass can reach them.
	 */
	protected RelativeLayout rl_main;
	protected EditText et_email;
	protected EditText et_password;
	protected CheckBox cb_rememberMe;
	protected Button bt_logIn;
	protected TextView tv_forgetPassword;
	
	/**
	 * Created in onCreate and used again in onConfigurationChanged, so that method relies on
	 * onCreate having run first.
	 */
	private LangManager langManager;
	
	/** A number of times the request was sent to server. */
	private int countRequests = 0;
	
	/**
	 * Defaults to RestorePasswordActivity and is replaced only when the intent supplies a class
	 * name that Class.forName can load.
	 */
	private Class<? extends RestorePasswordActivity> restorePasswordActivityClass = RestorePasswordActivity.class;
	
	/**
	 * Stays null when the intent has no such extra; it is passed on unchanged to the
	 * restore-password intent.
	 */
	private String changePasswordActivityClassName = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// updateResources runs before setContentView and setTitle, so any resource change it makes
		// already applies when the layout and title strings are loaded.
		langManager = new LangManager(this);
		langManager.updateResources();
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_log_in);
		setTitle(R.string.log_in);
		
		rl_main = (RelativeLayout) findViewById(R.id.relativeLayout_main);
		
		et_email = (EditText) findViewById(R.id.editText_email);
		et_password = (EditText) findViewById(R.id.editText_password);
		cb_rememberMe = (CheckBox) findViewById(R.id.checkBox_rememberMe);
		bt_logIn = (Button) findViewById(R.id.button_logIn);
		tv_forgetPassword = (TextView) findViewById(R.id.textView_forgetPassword);
		
		//Get RestorePasswordActivity class name from Intent extras.
		Intent intent = getIntent();
		// Either the intent or its extras bundle may be null; in both cases the default restore
		// class and a null change-password name are kept.
		if(intent != null){
			Bundle extras = intent.getExtras();
			if(extras != null){
				String className = extras.getString(EXTRA_RESTORE_PASSWORD_CLASS_NAME);
				// A missing key yields null, which setRestorePasswordClass ignores.
				setRestorePasswordClass(className);
				
				changePasswordActivityClassName = extras.getString(EXTRA_CHANGE_PASSWORD_CLASS_NAME);
			}
		}
		
		UserMemory userMemory = new UserMemory(this);
		// Assumes getUser returns a non-null User; a stored user without an address leaves the
		// email field empty.
		User user = userMemory.getUser();
		String emailAddress = user.getEmailAddress();
		if(emailAddress != null)
			et_email.setText(emailAddress);
		
		//Forgot password.
		tv_forgetPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String email = et_email.getText().toString();
				// The restore screen opens only when the typed email passes isValidEmail;
				// otherwise an error dialog names the email field.
				if(isValidEmail(email)){
					RestorePasswordIntent restoreIntent = new RestorePasswordIntent(
							LogInActivity.this, restorePasswordActivityClass);
					restoreIntent.putExtraEmailAddress(email);
					restoreIntent.putExtraChangePasswordClassName(changePasswordActivityClassName);
					startActivity(restoreIntent);
				}else{
					String invalid = getString(R.string.email) + " " + getString(R.string.invalid_email);
					new ErrorDialog(LogInActivity.this, invalid).create().show();
				}
			}
		});
		
		bt_logIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The limit check runs before validation, so once five requests were sent every
				// further tap shows the limit dialog, and dismissing it closes the activity.
				if (countRequests >= NUM_REQUESTS) {
					showLimitRequestsDialog();
					return;
				}

				if (isCorrertData()) {
					LogInRequestData logInRequestData = buildLogInRequestData();
					sendLogInRequest(logInRequestData);
					// Counted after sending, whatever the server answers; for example, five wrong
					// passwords in a row make the sixth tap hit the limit. Taps with invalid input
					// are not counted.
					countRequests++;
				}else{ // Invalid data.
					String invalid = getInvalidData();
					String invalidMessage = getString(R.string.invalid_data) + "\n\n" + invalid;
					new ErrorDialog(LogInActivity.this, invalidMessage).create().show();
				}
			}
		});
	}
	
	/**
	 * Any exception from Class.forName is printed, and the previously set class stays in place.
	 */
	private void setRestorePasswordClass(String className){
		if(className != null){
			try{
				restorePasswordActivityClass = (Class<? extends RestorePasswordActivity>) Class.forName(className);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private static boolean isValidEmail(String email){
		return 
				email.matches("^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w-]+\\.)+[\\w]+[\\w]$")
				&& !HebrewChar.containHebrewChars(email);
	}
	
	/**
	 * The OK button has no listener of its own, but any dismissal, including through that button,
	 * triggers onDismiss and exits with RESULT_CANCELED.
	 */
	private void showLimitRequestsDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.error);
		builder.setMessage(R.string.limit_requests_error_message);
		builder.setIcon(R.drawable.ic_action_cancel);
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				exit(RESULT_CANCELED);
			}
		});
		builder.setPositiveButton(android.R.string.ok, null);
		builder.create().show();
	}
	
	
	/**
	 * True only when both fields pass; getInvalidData repeats the same two checks to say which one
	 * failed.
	 */
	private boolean isCorrertData(){
		String email = et_email.getText().toString();
		String password = et_password.getText().toString();
		return isValidEmail(email) && isValidTextField(password);
	}
	
	/**
	 * Adds one line per failing field, each starting with the dot string. A good email with a
	 * blank password yields only the password line followed by a newline.
	 */
	private String getInvalidData(){
		String email = et_email.getText().toString();
		String password = et_password.getText().toString();
		
		StringBuilder invalid = new StringBuilder();
		
		if(!isValidEmail(email)){
			invalid.append(getString(R.string.dot));
			invalid.append(" ");
			invalid.append(getString(R.string.email));
			invalid.append(" ");
			invalid.append(getString(R.string.invalid_email));
			invalid.append("\n");
		}
		
		if(!isValidTextField(password)){
			invalid.append(getString(R.string.dot) + " ");
			invalid.append(getString(R.string.password));
			invalid.append(" ");
			invalid.append(getString(R.string.field_empty));
			invalid.append("\n");
		}
		
		return invalid.toString();
	}
	
	/**
	 * Only space characters are stripped. A password of three spaces is rejected, while one made
	 * only of tabs or newlines passes.
	 */
	private static boolean isValidTextField(String text){
		if(text == null) return false;
		String s = text.replace(" ", "");
		return !s.isEmpty();
	}
	
	/**
	 * Reads the fields again at send time and adds this app's package name, which LogInTask sends
	 * as app_package.
	 */
	private LogInRequestData buildLogInRequestData(){
		String email = et_email.getText().toString();
		String password = et_password.getText().toString();
		String appPackage = getPackageName();
		
		LogInRequestData logInRequestData = new LogInRequestData();
		logInRequestData.setEmailAddress(email);
		logInRequestData.setPassword(password);
		logInRequestData.setAppPackage(appPackage);
		
		return logInRequestData;
	}
	
	/**
	 * On success the callback saves the user, marks it registered and stores the remember-me
	 * choice. It then shows a confirmation whose dismissal exits with RESULT_OK. On any error it
	 * only clears the password field and keeps the email for another try.
	 */
	private void sendLogInRequest(final LogInRequestData logInRequestData){
		LogInTask logInTask = new LogInTask(this);
		logInTask.setOnLogInListener(new LogInTask.OnLogInListener() {
			@Override
			public void onLogInCompleted(LogInRequestData logInRequestData, LogInResultData logInResultData) {
				//Save password and mail address.
				boolean rememberMe = cb_rememberMe.isChecked();
				
				User user = new User();
				user.setEmailAddress(logInRequestData.getEmailAddress());
				// The password from the request is stored as the current password; the id comes
				// from the server result.
				user.setCurrentPassword(logInRequestData.getPassword());
				user.setId(logInResultData.getUserId());
				
				UserMemory userMemory = new UserMemory(getApplicationContext());
				userMemory.setRegister(true);
				userMemory.setRemember(rememberMe);
				userMemory.setUser(user);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(LogInActivity.this);
				builder.setTitle(R.string.log_in);
				builder.setMessage(R.string.log_in_succeeded_message);
				builder.setIcon(R.drawable.ic_action_tick);
				builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						exit(RESULT_OK);
					}
				});
				builder.setPositiveButton(android.R.string.ok, null);
				builder.create().show();
			}
			@Override
			public void onError(ErrorResult errorResult) {
				et_password.setText("");
			}
		});
		logInTask.sendLogInRequest(logInRequestData);
	}
	
	
	@Override
	public void finish() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.exit);
		builder.setMessage(R.string.exit_activity_message);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				exit(RESULT_CANCELED);
			}
		});
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.create().show();
	}
	
	/**
	 * Sets the result before super.finish, so the caller receives resultCode. Calling this class's
	 * finish() here would only show the confirmation dialog again.
	 */
	protected void exit(int resultCode){
		setResult(resultCode);
		super.finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up button goes through the confirming finish() rather than closing directly.
			case android.R.id.home:
				finish();
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-applies the language setting whenever the configuration changes while this activity
		// is running.
		langManager.updateResources();
	}
}
