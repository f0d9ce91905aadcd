/*
 * Builds an intent that opens LogInActivity, or a subclass given as the class argument. It stores
 * the restore-password and change-password class names under the keys that LogInActivity.onCreate
 * reads.
 */
package heb.apps.server.users;

import android.content.Context;
import android.content.Intent;

/**
 * Used to create {@link LogInActivity LogInActivity} intent.
 */
public class LogInIntent extends Intent {

	public LogInIntent(Context packageContext) {
		super(packageContext, LogInActivity.class);
	}

	public LogInIntent(Context packageContext,
			Class<? extends LogInActivity> logInActivityClass) {
		super(packageContext, logInActivityClass);
	}
	
	/**
	 * LogInActivity loads this name with Class.forName, so it must be a fully qualified class
	 * name.
	 */
	public void putExtraRestorePasswordClassName(String restorePasswordActivityClassName){
		putExtra(LogInActivity.EXTRA_RESTORE_PASSWORD_CLASS_NAME, restorePasswordActivityClassName);
	}
	
	public void putExtraChangePasswordClassName(String changePasswordActivityClassName){
		putExtra(LogInActivity.EXTRA_CHANGE_PASSWORD_CLASS_NAME, changePasswordActivityClassName);
	}
}
