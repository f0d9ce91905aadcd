/*
 * Shows the signed-in user's account: email, a greeting, the email verification state, and buttons
 * to resend verification, change the password or log out. onCreate reads the stored User from
 * UserMemory and shows its email at once. It then asks the server for fresh user info, and the
 * callback merges the reply into the stored User and reveals the greeting and, for an unverified
 * account, the verification controls. Both server requests take the email and current password
 * from the stored User. An optional intent extra picks which ChangePasswordActivity subclass the
 * change-password button starts, and log out clears UserMemory after confirmation.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import heb.apps.language.LangManager;
import heb.apps.server.util.ErrorResult;
import heb.apps.support.R;

public class AccountSettingsActivity extends AppCompatActivity {

    /**
     * Extra key holding a fully qualified class name; onCreate reads it and
     * setChangePasswordActivityClass resolves it.
     */
    public static final String EXTRA_CHANGE_PASSWORD_CLASS_NAME = "change_password_class_name";

    protected RelativeLayout rl_main;
    protected TextView tv_userNameMessage;
    protected TextView tv_emailLabel;
    protected TextView tv_email;
    protected TextView tv_emailNotVerified;
    protected Button bt_sendVerificationEmail;
    protected Button bt_changePassword;
    protected Button bt_logOut;

    /**
     * Default target for the change-password button; it is replaced only when the intent extra
     * names a class that Class.forName can load.
     */
    private Class<? extends ChangePasswordActivity> changePasswordActivityClass = ChangePasswordActivity.class;
    private LangManager langManager;
    private UserMemory userMemory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        langManager = new LangManager(this);
        // Runs before setContentView so that any resource update it makes is in place when the
        // layout and title are loaded.
        langManager.updateResources();

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_account_settings);
        setTitle(R.string.account_settings_title);

        rl_main = findViewById(R.id.relativeLayout_main);
        tv_userNameMessage = findViewById(R.id.textView_userNameMessage);
        tv_emailLabel = findViewById(R.id.textView_emailLabel);
        tv_email = findViewById(R.id.textView_email);
        tv_emailNotVerified = findViewById(R.id.textView_emailNotVerified);
        bt_sendVerificationEmail = findViewById(R.id.button_sendVerficationEmail);
        bt_changePassword = findViewById(R.id.button_changePassword);
        bt_logOut = findViewById(R.id.button_logOut);

        userMemory = new UserMemory(this);
        final User user = userMemory.getUser();

        // The email comes from local storage, so it shows even if the user-info request below
        // fails.
        tv_email.setText(user.getEmailAddress());

        // Started before the click listeners are set; its callback fills the greeting and may
        // reveal the verification views, which keep their layout-defined visibility until then.
        sendRequestUserInfo();

        final Intent intent = getIntent();
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                final String changePasswordClassName = extras.getString(EXTRA_CHANGE_PASSWORD_CLASS_NAME);
                // A null or unloadable class name leaves the default ChangePasswordActivity in
                // place.
                setChangePasswordActivityClass(changePasswordClassName);
            }
        }

        bt_sendVerificationEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequestVerifyEmail();
            }
        });

        bt_changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time from UserMemory, so it reflects the latest saved User.
                final String emailAddress = userMemory.getUser().getEmailAddress();
                final ChangePasswordIntent changePasswordIntent = new ChangePasswordIntent(
                        AccountSettingsActivity.this, changePasswordActivityClass);
                changePasswordIntent.putExtraEmailAddress(emailAddress);
                // Asks the change-password screen to save the new password; ChangePasswordTask
                // sends this flag to the server as save_password.
                changePasswordIntent.putExtraSavePassword(true);
                startActivity(changePasswordIntent);
            }
        });

        bt_logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(AccountSettingsActivity.this);
                builder.setTitle(R.string.log_out);
                builder.setMessage(R.string.log_out_dialog_message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Delete users memory:
                        userMemory.deleteAll();

                        final String message = getString(R.string.log_out_dialog_succeeded_message);
                        Toast.makeText(AccountSettingsActivity.this, message, Toast.LENGTH_LONG).show();
                        // Closes the screen once the stored user is gone; the Cancel button has no
                        // listener and only dismisses the dialog.
                        finish();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, null);

                builder.create().show();
            }
        });

    }

    /**
     * Asks the server to send a verification email to the stored address, using the stored current
     * password. On success it shows a confirmation naming that address and disables the button, so
     * it can't be pressed again on this screen.
     */
    private void sendRequestVerifyEmail() {
        final User user = userMemory.getUser();
        final String emailAddress = user.getEmailAddress();
        final String currentPassword = user.getCurrentPassword();

        final VerifyEmailRequestData verifyEmailRequestData =
                new VerifyEmailRequestData(emailAddress, currentPassword);
        final RequestVerifyEmailTask requestVerifyEmailTask = new RequestVerifyEmailTask(this);
        requestVerifyEmailTask.setOnRequestVerifyEmailListener(new RequestVerifyEmailTask.OnRequestVerifyEmailListener() {
            @Override
            public void onRequestVerifyEmailCompleted() {
                // Show dialog:
                final AlertDialog.Builder builder = new AlertDialog.Builder(AccountSettingsActivity.this);
                builder.setTitle(R.string.send_verification_button);
                builder.setMessage(getString(R.string.send_verification_succeeded_dialog_message) + " " + emailAddress);
                builder.setIcon(R.drawable.ic_action_tick);
                builder.setPositiveButton(android.R.string.ok, null);
                builder.create().show();

                bt_sendVerificationEmail.setEnabled(false);
            }

            @Override
            public void onError(ErrorResult errorResult) {

            }
        });
        requestVerifyEmailTask.sendVerifyEmailRequest(verifyEmailRequestData);
    }

    /**
     * Fetches the name, security question, app packages and verification flag for the stored user
     * and writes them back to UserMemory; on failure it falls back to a name already held in
     * storage, if any.
     */
    private void sendRequestUserInfo() {
        final User user = userMemory.getUser();
        final String emailAddress = user.getEmailAddress();
        final String currentPassword = user.getCurrentPassword();

        final UserInfoRequestData userInfoRequestData = new UserInfoRequestData(emailAddress, currentPassword);
        final RequestUserInfoTask requestUserInfoTask = new RequestUserInfoTask(this);
        requestUserInfoTask.setOnRequestUserInfoListener(new RequestUserInfoTask.OnRequestUserInfoListener() {
            @Override
            public void onRequestUserInfoCompleted(UserInfoResultData userInfoResultData) {
                // Re-reads the stored User inside the callback and overwrites only the four fields
                // the server returned, so email and password stay as stored.
                User user = userMemory.getUser();
                user.setName(userInfoResultData.getName());
                user.setSecurityQuestion(userInfoResultData.getSecurityQuestion());
                user.setAppPackages(userInfoResultData.getAppsPackages());
                user.setVerified(userInfoResultData.isVerified());
                // Save user in memory:
                userMemory.setUser(user);

                final String hello = getString(R.string.hello) + " " + userInfoResultData.getName();
                tv_userNameMessage.setText(hello);
                tv_userNameMessage.setVisibility(View.VISIBLE);

                // The verification views are only shown here and never hidden again, so a verified
                // account keeps whatever visibility the layout gives them.
                if (!userInfoResultData.isVerified()) {
                    tv_emailNotVerified.setVisibility(View.VISIBLE);
                    bt_sendVerificationEmail.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ErrorResult errorResult) {
                final String userName = userMemory.getUser().getName();
                // With no stored name the greeting view is left untouched instead of showing the
                // hello text alone.
                if (userName != null) {
                    final String hello = getString(R.string.hello) + " " + userName;
                    tv_userNameMessage.setText(hello);
                    tv_userNameMessage.setVisibility(View.VISIBLE);
                }
            }
        });
        requestUserInfoTask.sendRequestUserInfo(userInfoRequestData);
    }

    /**
     * Loads the named class with Class.forName; any exception, such as ClassNotFoundException, is
     * printed and the previous class is kept.
     */
    private void setChangePasswordActivityClass(String changePasswordClassName) {
        if (changePasswordClassName != null) {
            try {
                changePasswordActivityClass = (Class<? extends ChangePasswordActivity>)
                        Class.forName(changePasswordClassName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action-bar Up button closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeats the language update from onCreate, since a configuration change can reset the
        // resources' locale.
        langManager.updateResources();
    }
}
