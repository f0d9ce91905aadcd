/*
 * Builds the intent that starts RestorePasswordActivity or a subclass of it, writing extras under
 * the keys that activity's onCreate reads.
 */
package heb.apps.server.users;

import android.content.Context;
import android.content.Intent;

public class RestorePasswordIntent extends Intent
{
	public RestorePasswordIntent(Context context)
	{
		super(context, RestorePasswordActivity.class);
	}
	
	/**
	 * Lets callers start a subclass of the restore screen instead.
	 */
	public RestorePasswordIntent(Context context, Class<? extends RestorePasswordActivity> cls)
	{
		super(context, cls);
	}
		
	public void putExtraEmailAddress(String emailAddress)
	{
		putExtra(RestorePasswordActivity.EXTRA_EMAIL_ADDRESS, emailAddress);
	}
	
	/**
	 * Expects a fully qualified class name, because the activity loads it with Class.forName.
	 */
	public void putExtraChangePasswordClassName(String changePasswordClassName)
	{
		putExtra(RestorePasswordActivity.EXTRA_CHANGE_PASSWORD_CLASS_NAME, changePasswordClassName);
	}
}
