/*
 * Drives password recovery for one email address. On creation it reads the address and an optional
 * change-password activity class name from the launching intent, then asks the server for that
 * account's security question and shows it. Each button press checks the typed answer and sends it
 * with the address through RestorePasswordTask, up to five sends. On success a dialog offers to
 * open the change-password screen with the recovered password as the old one, and that screen's
 * return closes this one with RESULT_OK. Every way out goes through exit(), which sets the result
 * before the real finish.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import heb.apps.language.LangManager;
import heb.apps.server.util.ErrorDialog;
import heb.apps.server.util.ErrorResult;
import heb.apps.support.R;

public class RestorePasswordActivity extends AppCompatActivity
{
	/**
	 * Extra keys that RestorePasswordIntent writes and onCreate reads.
	 */
	public static final String	EXTRA_EMAIL_ADDRESS  				= "email_address";
	public static final String	EXTRA_CHANGE_PASSWORD_CLASS_NAME	= "change_password_class_name";
	/**
	 * Matched in onActivityResult to recognise the return from the change-password screen.
	 */
	private static final int	CHANGE_PASSWORD_REQUEST_CODE		= 0;
	/**
	 * Cap on answer submissions for one opening of this screen; the click handler shows the count
	 * in action.
	 */
	private static final int	NUM_REQUESTS						= 5;
	
	/**
	 * Holds the email address from the intent and the latest typed answer, and is handed to every
	 * RestorePasswordTask.
	 */
	private RestorePasswordRequestData	restorePasswordRequestData	= null;
	
	/**
	 * Stays ChangePasswordActivity unless the intent names another class that Class.forName can
	 * load.
	 */
	private Class<? extends ChangePasswordActivity> changePasswordActivityClass = ChangePasswordActivity.class;
	private LangManager 	langManager;
	/**
	 * Counts sends, not failures: it grows with every request that goes out, whatever the server
	 * later answers.
	 */
	private int				countRequests = 0;
	
	/*-------------------------------- UI members --------------------------------*/
	
	protected RelativeLayout 	rl_main;
	protected TextView			tv_email;
	protected TextView			tv_securityQuestion;
	protected EditText			et_securityAnswer;
	protected Button			bt_restorePassword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Language resources are updated before setContentView so that the inflated layout and the
		// title use the chosen language.
		langManager = new LangManager(this);
		langManager.updateResources();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_restore_password);

		setTitle(R.string.restore_password);
		
		rl_main				= (RelativeLayout) 	findViewById(R.id.relativeLayout_main);
		tv_email			= (TextView) 		findViewById(R.id.textView_email);
		tv_securityQuestion	= (TextView) 		findViewById(R.id.textView_securityQuestion);
		et_securityAnswer	= (EditText) 		findViewById(R.id.editText_securityAnswer);
		bt_restorePassword	= (Button) 			findViewById(R.id.button_restorePassword);
		
		restorePasswordRequestData = new RestorePasswordRequestData();
		
		Intent intent = getIntent();

		if (intent != null)
		{
			Bundle extras = intent.getExtras();

			if (extras != null)
			{
				// A missing or unloadable class name leaves the default class in place.
				setChangePasswordActivityClass(extras.getString(EXTRA_CHANGE_PASSWORD_CLASS_NAME));
				
				String emailAddress = extras.getString(EXTRA_EMAIL_ADDRESS);

				// Without an email extra, no security question is requested.
				if (emailAddress != null)
				{
					restorePasswordRequestData.setEmailAddress(emailAddress);
					tv_email.setText(emailAddress);
					
					sendRequestSecurityQuestion();
				}
			}
		}
	
		bt_restorePassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Five sends are allowed. After the fifth, countRequests is 5, so the sixth press
				// shows the limit dialog, and dismissing that dialog closes the screen.
				if (countRequests >= NUM_REQUESTS)
				{
					showLimitRequestsDialog();
				}
				else if (isCorrertData())
				{
					sendRestorePasswordRequest();
					// Incremented as soon as the request is started, so every send counts whatever
					// its later outcome.
					countRequests++;
				}
				else
				{
					// Only the answer is validated here, so the message lists at most one problem
					// line.
					String invalidData = getInvalidData();
					
					String message =
							getString(R.string.invalid_data) + "\n\n" +
							invalidData;
					
					new ErrorDialog(RestorePasswordActivity.this, message).create().show();
				}	
			}
		});
	}
	
	/**
	 * Loads the class by its fully qualified name. Any failure is printed and swallowed, keeping
	 * the previous class.
	 */
	private void setChangePasswordActivityClass(String className)
	{
		if (className != null)
		{
			try
			{
				changePasswordActivityClass = (Class<? extends ChangePasswordActivity>) Class.forName(className);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the security question for the stored address. A failure shows an error dialog, and
	 * dismissing it by OK or otherwise closes the screen with RESULT_CANCELED.
	 */
	private void sendRequestSecurityQuestion()
	{
		String emailAddress = restorePasswordRequestData.getEmailAddress();

		RequestSecQstTask rsqt = new RequestSecQstTask(RestorePasswordActivity.this);
		rsqt.setOnRequestSecQstListener(new RequestSecQstTask.OnRequestSecQstListener() {

			@Override
			public void onRequestSecQstCompleted(SecQstResultData result)
			{
				String securityQuestion = result.getSecurityQuestion();
				tv_securityQuestion.setText(securityQuestion);
			}
			
			@Override
			public void onError(ErrorResult errorResult)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(RestorePasswordActivity.this);
				builder.setTitle(R.string.error);
				builder.setMessage(errorResult.getErrorMessage());
				builder.setIcon(R.drawable.ic_action_cancel);
				
				builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialogInterface)
					{
						exit(RESULT_CANCELED);
					}
				});
				
				builder.setPositiveButton(android.R.string.ok, null);
				builder.create().show();
			}
		});
		
		SecQstRequestData secQstRequestData = new SecQstRequestData(emailAddress);
		rsqt.sendRequestSecQst(secQstRequestData);
	}

	/**
	 * Copies the current answer into the shared request data and sends it. On success the
	 * recovered password is carried into the change-password screen; on error the answer field is
	 * cleared for another try.
	 */
	private void sendRestorePasswordRequest()
	{
		String securityAnswer = et_securityAnswer.getText().toString();
		restorePasswordRequestData.setSecurityAnswer(securityAnswer);

		RestorePasswordTask rpt = new RestorePasswordTask(RestorePasswordActivity.this);
		rpt.setOnRestorePasswordListener(new RestorePasswordTask.OnRestorePasswordListener() {
			
			@Override
			public void onRestorePasswordCompleted(final RestorePasswordResultData restorePasswordResultData)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(RestorePasswordActivity.this);
				builder.setTitle(R.string.restore_password);
				builder.setMessage(R.string.restore_password_succeeded_dialog_message);
				builder.setIcon(R.drawable.ic_action_tick);
				// The dialog cannot be cancelled, so its change-password button is the only way
				// out.
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.change_password_title, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Builds the intent for whichever class setChangePasswordActivityClass
						// chose, passing the address and the recovered password as the old
						// password.
						ChangePasswordIntent intent = new ChangePasswordIntent(RestorePasswordActivity.this, changePasswordActivityClass);
						intent.putExtraEmailAddress(restorePasswordRequestData.getEmailAddress());
						intent.putExtraOldPassword(restorePasswordResultData.getPassword());
						intent.putExtraSavePassword(true);
						startActivityForResult(intent, CHANGE_PASSWORD_REQUEST_CODE);
					}
				});
				
				builder.create().show();
			}
			
			@Override
			public void onError(ErrorResult errorResult)
			{
				et_securityAnswer.setText("");
			}
		});
		
		rpt.sendRestorePasswordRequest(restorePasswordRequestData);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any result from the change-password screen, including a cancel, ends this screen with
		// RESULT_OK.
		if (requestCode == CHANGE_PASSWORD_REQUEST_CODE)
		{
			exit(RESULT_OK);
		}
	}
	
	/**
	 * Valid only when the answer holds something other than plain spaces.
	 */
	private boolean isCorrertData()
	{
		String	securityAnswer	= et_securityAnswer.getText().toString();
		
		if (!isValidTextField(securityAnswer))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Must run the same checks as isCorrertData so that the dialog explains exactly why validation
	 * failed.
	 */
	private String getInvalidData()
	{
		String	securityAnswer	= et_securityAnswer.getText().toString();
		StringBuilder sb = new StringBuilder();
		
		if (!isValidTextField(securityAnswer))
		{
			sb.append(getString(R.string.dot));
			sb.append(" ");
			sb.append(getString(R.string.security_answer));
			sb.append(" ");
			sb.append(getString(R.string.field_empty));
			sb.append("\n");
		}
		
		return sb.toString();
	}
	
	/**
	 * Only the space character is removed, so "   " and null are rejected, while a string made
	 * only of tabs passes.
	 */
	private static boolean isValidTextField(String str)
	{
		if (str == null)
		{
			return false;
		}

		str = str.replace(" ", "");

		if (str.isEmpty())
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Shown once the send limit is reached. Dismissing it closes the screen with RESULT_CANCELED.
	 */
	private void showLimitRequestsDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.error);
		builder.setMessage(R.string.limit_requests_error_message);
		builder.setIcon(R.drawable.ic_action_cancel);
		
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialogInterface)
			{
				exit(RESULT_CANCELED);
			}
		});
		
		builder.setPositiveButton(android.R.string.ok, null);
		builder.create().show();
	}
	
	/**
	 * Routes back navigation and any finish() call through exit, so the caller receives
	 * RESULT_CANCELED. Code that needs another result calls exit directly.
	 */
	@Override
	public void finish()
	{
		exit(RESULT_CANCELED);
	}
	
	/**
	 * Calls the superclass finish directly, bypassing the override above, which would otherwise
	 * replace the result with RESULT_CANCELED.
	 */
	protected void exit(int resultCode)
	{
		setResult(resultCode);
		super.finish();
	}
	
	/**
	 * The action-bar home button acts like back and leaves with RESULT_CANCELED.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Reapplies the chosen language after a configuration change.
		super.onConfigurationChanged(newConfig);
		langManager.updateResources();
	}
}
