/*
 * Registers a new user. It collects an email, a password with confirmation, a name and a security
 * question and answer, validates them locally, and sends them as a User through AddUserTask. The
 * question comes from a spinner whose last item reveals a free-text field. The sign-in button
 * follows the terms checkbox, whose label links to the terms of use. On success the user is stored
 * in UserMemory as registered and remembered, and closing the success dialog ends the screen with
 * RESULT_OK; leaving any other way asks for confirmation first.
 */
package heb.apps.server.users;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import heb.apps.language.LangManager;
import heb.apps.server.util.ErrorDialog;
import heb.apps.server.util.ErrorResult;
import heb.apps.server.util.TermsOfUse;
import heb.apps.support.R;
import heb.apps.text.HebrewChar;
import heb.apps.util.HtmlSupport;

public class SignInActivity extends AppCompatActivity
{
	/**
	 * Makes the listener ignore its first non-custom selection, so the initial selection report
	 * does not hide the field or move focus to the answer.
	 */
	private boolean	flagFirstTime = true;
	private LangManager langManager = null;
	
	/*-------------------------------- UI members --------------------------------*/
	
	protected RelativeLayout 	rl_main;
	protected EditText			et_email;
	protected EditText			et_password;
	protected EditText			et_confirmPassword;
	protected EditText			et_name;
	protected EditText			et_securityQuestion;
	protected EditText			et_securityAnswer;
	protected Spinner			sp_securityQuestions;
	protected Button			bt_signIn;
	protected CheckBox			cb_acceptTerms;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		langManager = new LangManager(this);
		langManager.updateResources();
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_sign_in);
		
		setTitle(R.string.sign_in);

		rl_main 				= (RelativeLayout) 	findViewById(R.id.relativeLayout_main);
		et_email 				= (EditText) 		findViewById(R.id.editText_email);
		et_password 			= (EditText) 		findViewById(R.id.editText_password);
		et_confirmPassword 		= (EditText) 		findViewById(R.id.editText_confirmPassword);
		et_name 				= (EditText) 		findViewById(R.id.editText_name);
		et_securityQuestion 	= (EditText) 		findViewById(R.id.editText_securityQuestion);
		et_securityAnswer 		= (EditText) 		findViewById(R.id.editText_securityAnswer);
		sp_securityQuestions 	= (Spinner) 		findViewById(R.id.spinner_securityQuestions);
		bt_signIn 				= (Button) 			findViewById(R.id.button_signIn);
		cb_acceptTerms	 		= (CheckBox) 		findViewById(R.id.checkBox_acceptTerms);
		
		// The question list comes from a string array whose last entry stands for a question the
		// user writes.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.user_sign_in_security_questions, R.layout.spinner_textview);
		
		sp_securityQuestions.setAdapter(adapter);
		
		
		/*---------- Terms of use (checkbox) ----------*/

		String url = TermsOfUse.getTermsOfUseURL(this);
		
		// Builds an HTML label whose anchor points at the terms URL. The LinkMovementMethod set
		// below makes the link respond to taps.
		String termsStr = 
				getString(R.string.start_accept_terms_message) + " " +
				"<a href=\"" + url + "\">" + getString(R.string.terms) + "</a>";
		
		Spanned span = HtmlSupport.fromHtml(termsStr);
		cb_acceptTerms.setText(span);
		cb_acceptTerms.setMovementMethod(LinkMovementMethod.getInstance());
		
		
		sp_securityQuestions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id)
			{
				// Choosing the last item shows the custom question field. For example, with four
				// items index 3 shows it, and indices 0 to 2 hide it after the first report.
				if (index == sp_securityQuestions.getCount()-1)
				{
					et_securityQuestion.setVisibility(View.VISIBLE);
					et_securityQuestion.requestFocus();
				}
				else
				{
					// The visibility of et_securityQuestion later decides, through
					// isNeedSecurityQuestion, whether its text or the spinner's text is sent.
					if (flagFirstTime)
					{
						flagFirstTime = false;
					}
					else
					{
						et_securityQuestion.setVisibility(View.GONE);
						et_securityAnswer.requestFocus();
					}
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		
		
		cb_acceptTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Sign-in is possible only while the terms box is checked.
				bt_signIn.setEnabled(isChecked);
			}
		});
		
		
		
		bt_signIn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Invalid input is not sent; instead a dialog lists every failing field.
				if (isCorrertData())
				{
					sendAddUserRequestTask();
				}
				else
				{
					String invalidData = getInvalidData();
					
					String message =
							getString(R.string.invalid_data) + "\n\n" +
							invalidData;
					
					new ErrorDialog(SignInActivity.this, message).create().show();
				}
			}
		});

	}
	
	/**
	 * Gathers the fields into a User tagged with this app's package name and sends it. On success
	 * the returned user is saved with the register and remember flags before the dialog appears.
	 */
	private void sendAddUserRequestTask()
	{
		String email 				= et_email.getText().toString();
		String password 			= et_password.getText().toString();
		String name 				= et_name.getText().toString();
		String securityQuestion 	= getSecurityQuestion();
		String securityAnswer 		= et_securityAnswer.getText().toString();
		
		
		User user = new User();
		user.setName(name);
		user.setEmailAddress(email);
		user.setCurrentPassword(password);
		user.setSecurityQuestion(securityQuestion);
		user.setSecurityAnswer(securityAnswer);
		user.setAppPackages(getPackageName());
		
		
		AddUserTask at = new AddUserTask(SignInActivity.this);
		at.setOnAddUserListener(new AddUserTask.OnAddUserListener() {
			
			@Override
			public void onUserAddedSuccessfully(User addedUser)
			{
				UserMemory um = new UserMemory(getApplicationContext());
				um.setRegister(true);
				um.setRemember(true);
				um.setUser(addedUser);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(SignInActivity.this);
				builder.setTitle(R.string.sign_in);
				builder.setMessage(R.string.sign_in_succeeded_message);
				builder.setIcon(R.drawable.ic_action_tick);
				
				// Closing the success dialog in any way ends the screen with RESULT_OK.
				builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialogInterface)
					{
						exit(RESULT_OK);
					}
				});
				
				builder.setPositiveButton(android.R.string.ok, null);
				builder.create().show();
			}
			
			@Override
			public void onError(ErrorResult errorResult)
			{
			}
		});
		
		at.sendAddUserRequest(user);
	}

	private boolean isNeedSecurityQuestion()
	{
		return (et_securityQuestion.getVisibility() == View.VISIBLE);
	}
	
	/**
	 * Reads the custom field when it is visible. Otherwise it takes the text of the spinner's
	 * selected row view, which is cast to a TextView.
	 */
	private String getSecurityQuestion()
	{
		if (isNeedSecurityQuestion())
		{
			return et_securityQuestion.getText().toString();
		}
		
		TextView tv_securityQuestion = (TextView) sp_securityQuestions.getSelectedView();
		String securityQuestion = tv_securityQuestion.getText().toString();
		
		return securityQuestion;
	}
	
	/**
	 * Checks run in this order: email, password, confirmation, name, security question, answer.
	 * The method returns false at the first failure.
	 */
	private boolean isCorrertData()
	{
		String	email 				= et_email.getText().toString();
		String	password 			= et_password.getText().toString();
		String	confirmPassword 	= et_confirmPassword.getText().toString();
		String	name 				= et_name.getText().toString();
		String	securityAnswer 		= et_securityAnswer.getText().toString();
		
		if (!isValidEmail(email))
		{
			return false;
		}
		
		if (!isValidPassword(password))
		{
			return false;
		}
		
		// Requires an exact match. For example, "Passw0rd!" and "Passw0rd! " differ and fail.
		if (!password.equals(confirmPassword))
		{
			return false;
		}
		
		if (!isValidTextField(name))
		{
			return false;
		}
		
		if (!isValidSecurityQuestion())
		{
			return false;
		}
		
		if (!isValidTextField(securityAnswer))
		{
			return false;
		}
	
		return true;
	}
	
	/**
	 * A question picked from the spinner always counts as valid; only the visible custom field
	 * must hold something besides spaces.
	 */
	private boolean isValidSecurityQuestion()
	{
		if (isNeedSecurityQuestion())
		{
			String securityQuestion = et_securityQuestion.getText().toString();
			return isValidTextField(securityQuestion);
		}
		
		return true;
	}

	/**
	 * Repeats every check of isCorrertData without stopping, adding one line per failing field, so
	 * the two methods must change together.
	 */
	private String getInvalidData()
	{
		String	email 				= et_email.getText().toString();
		String	password 			= et_password.getText().toString();
		String	confirmPassword 	= et_confirmPassword.getText().toString();
		String	name 				= et_name.getText().toString();
		String	securityAnswer 		= et_securityAnswer.getText().toString();
		StringBuilder sb = new StringBuilder();
		
		if (!isValidEmail(email))
		{
			sb.append(getString(R.string.dot));
			sb.append(" ");
			sb.append(getString(R.string.email));
			sb.append(" ");
			sb.append(getString(R.string.invalid_email));
			sb.append("\n");
		}
		
		if (!isValidPassword(password))
		{
			sb.append(getString(R.string.dot));
			sb.append(" ");
			sb.append(getString(R.string.password));
			sb.append(" ");
			sb.append(getString(R.string.invalid_password));
			sb.append("\n");
		}
		
		if (!password.equals(confirmPassword))
		{
			sb.append(getString(R.string.dot));
			sb.append(" ");
			sb.append(getString(R.string.confirm_password));
			sb.append(" ");
			sb.append(getString(R.string.invalid_confirm_password));
			sb.append("\n");
		}
		
		if (!isValidTextField(name))
		{
			sb.append(getString(R.string.dot));
			sb.append(" ");
			sb.append(getString(R.string.user_name));
			sb.append(" ");
			sb.append(getString(R.string.field_empty));
			sb.append("\n");
		}
		
		if (!isValidSecurityQuestion())
		{
			sb.append(getString(R.string.dot));
			sb.append(" ");
			sb.append(getString(R.string.security_question));
			sb.append(" ");
			sb.append(getString(R.string.field_empty));
			sb.append("\n");
		}
		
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
	 * Only spaces are stripped, so null and an all-space string are rejected.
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

	private static boolean isValidEmail(String email)
	{
		// Check validate email.
		return email.matches("^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w-]+\\.)+[\\w]+[\\w]$") && !HebrewChar.containHebrewChars(email);
	}
	
	/**
	 * Requires at least eight characters, including an uppercase letter, a lowercase letter, a
	 * digit and one of the listed symbols. For example, "Abcdef1!" passes, while "abcdef1!" fails
	 * for lack of an uppercase letter.
	 */
	private static boolean isValidPassword(String password)
	{
		if (password.length() < 8)
		{
			return false;
		}
		
		if (!password.matches(".*[A-Z].*"))
		{
			return false;
		}
		
		if (!password.matches(".*[a-z].*"))
		{
			return false;
		}
		
		if (!password.matches(".*[0-9].*"))
		{
			return false;
		}
		
		if (!password.matches(".*[!@#$%^&*()_+\\-=\\[\\]{};':\"\\\\|,.<>\\/?].*"))
		{
			return false;
		}
		
		return true;
	}

	/**
	 * Back, the home button and any finish() call first ask for confirmation. Only OK leaves, with
	 * RESULT_CANCELED, through exit.
	 */
	@Override
	public void finish()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.exit);
		builder.setMessage(R.string.exit_activity_message);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				exit(RESULT_CANCELED);
			}
		});
		
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.create().show();
	}
	
	/**
	 * Calls the superclass finish directly, so the confirmation override is not entered again.
	 */
	protected void exit(int resultCode)
	{
		setResult(resultCode);
		super.finish();
	}
	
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
