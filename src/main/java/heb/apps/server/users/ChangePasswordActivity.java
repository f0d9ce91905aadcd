/*
 * Lets the user set a new password. It checks the old, new and confirm fields locally, sends up to
 * five change requests through ChangePasswordTask, and on success stores the new password in
 * UserMemory. Intent extras supply the email, whether the server should save the password, and
 * optionally the old password, which then fills and hides the old-password field. finish is
 * overridden to ask for confirmation, so closing goes through exit, which sets the result and
 * calls the base finish: RESULT_OK after a successful change, RESULT_CANCELED otherwise.
 */
package heb.apps.server.users;

import android.app.Activity;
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

public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * Cap on requests sent by one screen instance; countRequests is compared with it before each
     * send.
     */
    private static final int NUM_REQUESTS = 5;

    public static final String EXTRA_OLD_PASSWORD = "old_password";
    public static final String EXTRA_SAVE_PASSWORD = "save_password";
    public static final String EXTRA_EMAIL_ADDRESS = "email_address";

    protected RelativeLayout rl_main;
    protected TextView tv_oldPasswordLabel;
    protected EditText et_oldPassword;
    protected EditText et_currentPassword;
    protected EditText et_confirmPassword;
    protected Button bt_changePassword;

    private LangManager langManager;
    /**
     * Created in onCreate and reused for every attempt; the email and save flag are set once from
     * the intent, the two passwords on each send.
     */
    private ChangePasswordRequestData changePasswordRequestData = null;
    private int countRequests = 0; // Used to control a limited amount of attempts to change password

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        langManager = new LangManager(this);
        langManager.updateResources();

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_change_password);
        setTitle(R.string.change_password_title);

        rl_main = findViewById(R.id.relativeLayout_main);
        tv_oldPasswordLabel = findViewById(R.id.textView_oldPasswordLabel);
        et_oldPassword = findViewById(R.id.editText_oldPassword);
        et_currentPassword = findViewById(R.id.editText_currentPassword);
        et_confirmPassword = findViewById(R.id.editText_confirmPassword);
        bt_changePassword = findViewById(R.id.button_changePassword);

        changePasswordRequestData = new ChangePasswordRequestData();

        // Set data from intent:
        final Intent intent = getIntent();
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                final String emailAddress = extras.getString(EXTRA_EMAIL_ADDRESS);
                changePasswordRequestData.setEmail(emailAddress);
                // With extras present but no save flag, true is used; with no extras at all the
                // request data keeps the initial values of ChangePasswordRequestData, email
                // included.
                final boolean savePassword = extras.getBoolean(EXTRA_SAVE_PASSWORD, true);
                changePasswordRequestData.setSavePassword(savePassword);

                final String oldPassword = extras.getString(EXTRA_OLD_PASSWORD, null);
                // A supplied old password is put into the field before hiding it, so isCorrertData
                // and sendChangePasswordRequest still read it from the EditText.
                if (oldPassword != null) {
                    et_oldPassword.setText(oldPassword);
                    tv_oldPasswordLabel.setVisibility(View.GONE);
                    et_oldPassword.setVisibility(View.GONE);
                }
            }
        }

        bt_changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only clicks that pass the checks count toward the limit; invalid input shows the
                // error list and uses no attempt.
                if (isCorrertData()) {
                    // Request limit has not reached yet:
                    if (countRequests < NUM_REQUESTS) {
                        sendChangePasswordRequest();
                        // Counted after the request starts, so with NUM_REQUESTS 5 the sends
                        // happen while countRequests is 0 to 4; the sixth valid click finds 5 < 5
                        // false and shows the limit dialog.
                        countRequests++;

                    } else {
                        showLimitRequestsDialog();
                    }

                } else {
                    final String ERROR_NEW_LINE = "\n\n";
                    final String invalidData = getInvalidData();
                    final String message = getString(R.string.invalid_data) + ERROR_NEW_LINE + invalidData;
                    final ErrorDialog errorDialog = new ErrorDialog(ChangePasswordActivity.this, message);
                    errorDialog.create().show();
                }
            }
        });

    }

    /**
     * Tells the user the limit is reached; dismissing the dialog by any means, OK included, closes
     * the screen with RESULT_CANCELED through exit, which skips the confirm dialog in finish.
     */
    private void showLimitRequestsDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(ChangePasswordActivity.this);
        builder.setTitle(R.string.error);
        builder.setMessage(R.string.limit_requests_error_message);
        builder.setIcon(R.drawable.ic_action_cancel);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                exit(Activity.RESULT_CANCELED);
            }
        });
        builder.setPositiveButton(android.R.string.ok, null);

        builder.create().show();
    }

    /**
     * Copies the current old and new password fields into the shared request data and sends it;
     * the success callback saves the new password locally and closes with RESULT_OK once its
     * dialog is dismissed.
     */
    private void sendChangePasswordRequest() {

        final String oldPassword = et_oldPassword.getText().toString();
        final String currentPassword = et_currentPassword.getText().toString();
        changePasswordRequestData.setOldPassword(oldPassword);
        // The new-password field is the one named currentPassword; its value, captured here, is
        // what the success callback stores.
        changePasswordRequestData.setNewPassword(currentPassword);

        final ChangePasswordTask changePasswordTask = new ChangePasswordTask(this);
        changePasswordTask.setOnChangePasswordListener(new ChangePasswordTask.OnChangePasswordListener() {
            @Override
            public void onPasswordChanged() {
                // Set new password:
                final UserMemory userMemory = new UserMemory(getBaseContext());
                final User user = userMemory.getUser();
                user.setCurrentPassword(currentPassword);
                userMemory.setUser(user);

                // Show dialog.
                final AlertDialog.Builder builder = new AlertDialog.Builder(ChangePasswordActivity.this);
                builder.setTitle(R.string.change_password_title);
                builder.setMessage(R.string.change_password_succeeded_message);
                builder.setIcon(R.drawable.ic_action_tick);
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Uses exit rather than finish, because finish would open the
                        // exit-confirmation dialog again.
                        exit(Activity.RESULT_OK);
                    }
                });
                builder.setPositiveButton(android.R.string.ok, null);
                builder.create().show();
            }

            @Override
            public void onError(ErrorResult errorResult) {

            }
        });
        changePasswordTask.sendChangePasswordRequest(changePasswordRequestData);
    }

    /**
     * The Up button calls this, so leaving by it needs confirmation; OK calls exit with
     * RESULT_CANCELED and Cancel leaves the screen open.
     */
    @Override
    public void finish() {
        // Show finish dialog:
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.exit);
        builder.setMessage(R.string.exit_activity_message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exit(Activity.RESULT_CANCELED);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);

        builder.create().show();
    }

    /**
     * Closes the activity for real: it records the result, then calls the base finish, bypassing
     * the confirmation override.
     */
    protected void exit(int result) {
        setResult(result);
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * True only when the old password isn't blank, the new password passes isValidPassword, and
     * the confirmation matches it exactly, case included.
     */
    private boolean isCorrertData() {
        final String oldPassword = et_oldPassword.getText().toString();
        final String currentPassword = et_currentPassword.getText().toString();
        final String confirmPassword = et_confirmPassword.getText().toString();

        return (isValidTextField(oldPassword) &&
                isValidPassword(currentPassword) &&
                currentPassword.equals(confirmPassword));
    }

    /**
     * Builds one bullet line per failed check, using the same three tests in the same order as
     * isCorrertData, so the two must change together; a form that passes gives an empty string.
     */
    private String getInvalidData() {
        final String ERROR_BULLET = getString(R.string.dot);
        final String ERROR_NEW_LINE = "\n";

        final String oldPassword = et_oldPassword.getText().toString();
        final String currentPassword = et_currentPassword.getText().toString();
        final String confirmPassword = et_confirmPassword.getText().toString();

        final StringBuilder sb = new StringBuilder();

        if (!isValidTextField(oldPassword)) {
            sb.append(ERROR_BULLET).append(" ");
            sb.append(getString(R.string.old_password)).append(" ");
            sb.append(getString(R.string.field_empty)).append(ERROR_NEW_LINE);
        }
        if (!isValidPassword(currentPassword)) {
            sb.append(ERROR_BULLET).append(" ");
            sb.append(getString(R.string.current_password)).append(" ");
            sb.append(getString(R.string.invalid_password)).append(ERROR_NEW_LINE);
        }
        if (!currentPassword.equals(confirmPassword)) {
            sb.append(ERROR_BULLET).append(" ");
            sb.append(getString(R.string.confirm_password)).append(" ");
            sb.append(getString(R.string.invalid_confirm_password)).append(ERROR_NEW_LINE);
        }

        return sb.toString();
    }

    /**
     * Only the plain space character is removed before the emptiness test, so a field of three
     * spaces is rejected while a lone tab or newline counts as text.
     */
    private static boolean isValidTextField(String text) {
        final String SPACE_STRING = " ";
        if (text == null) return false;

        // Without spaces:
        return (!text.replace(SPACE_STRING, "").isEmpty());
    }

    /**
     * Needs a length of at least 8 plus an upper-case letter, a lower-case letter, a digit and one
     * of the listed punctuation characters; "Abcdef1!" passes while "abcdef1!" fails the
     * upper-case test. The letter ranges are ASCII only, so a non-Latin letter meets neither
     * letter rule.
     */
    private static boolean isValidPassword(String password) {
        if (password.length() < 8) return false;
        if (!password.matches(".*[A-Z].*")) return false; // Need at least one upper case letter
        if (!password.matches(".*[a-z].*")) return false; // Need at least one lower case letter
        if (!password.matches(".*[0-9].*")) return false; // Need at least one digit
        // Need at least one non-alphanumeric (special) character:
        if (!password.matches(".*[!@#$%^&*()_+\\-=\\[\\]{};':\"\\\\|,.<>\\/?].*")) return false;

        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeats the onCreate language update after a configuration change such as rotation or a
        // locale switch.
        langManager.updateResources();
    }


}
