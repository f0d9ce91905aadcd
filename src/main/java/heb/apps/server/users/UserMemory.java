/*
 * Keeps the signed-in account in one private SharedPreferences file, with two flags (registered,
 * remembered) stored beside the user's fields. setUser writes the fields and getUser builds a
 * fresh User from them, with defaults for absent keys; deleteAll wipes the flags and the fields
 * together. Each write ends with commit, so the values are on disk when the call returns.
 */
package heb.apps.server.users;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Manage the isRemembered user.
 *
 */
public class UserMemory {
	
	/**
	 * The flags share the file with the user fields, so deleteAll resets them too.
	 */
	private static final String KEY_REGISTERED = "registered";
	private static final String KEY_REMEMBERED = "remembered";
	
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_USER_DATE = "user_date";
	private static final String KEY_USER_NAME = "user_name";
	private static final String KEY_USER_EMAIL_ADDRESS = "user_email_address";
	private static final String KEY_USER_CURRENT_PASSWORD = "user_current_password";
	private static final String KEY_USER_PASSWORDS = "user_passwords";
	private static final String KEY_USER_APPS_PACKAGES = "user_apps_packages";
	private static final String KEY_USER_VERIFY_KEY = "user_verify_key";
	private static final String KEY_USER_SECURITY_QUESTION = "user_security_question";
	private static final String KEY_USER_SECURITY_ANSWER = "user_security_answer";
	private static final String KEY_USER_NOTE = "user_note";
	private static final String KEY_USER_VERIFIED = "user_verified";
	
	
	
	/**
	 * Every instance opens the same "USER_MEMORY" file by name, so separate instances see each
	 * other's writes.
	 */
	private SharedPreferences sp;

	
	public UserMemory( Context context )
	{
		sp = context.getSharedPreferences( "USER_MEMORY", Context.MODE_PRIVATE );
	}
	
	
	
	/**
	 * Delete all the isRemembered user information.
	 */
	public void deleteAll()
	{
		// After this, both flags read false and getUser returns a User made only of defaults.
		sp.edit().clear().commit();
	}
	
	
	
	/**
	 * Set if the user is isRegistered.
	 */
	public void setRegister( boolean registered )
	{
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(KEY_REGISTERED, registered);
		edit.commit();
	}
	
	
	/**
	 * @return True if user is isRegistered.
	 */
	public boolean isRegistered()
	{
		// Defaults to false when the flag was never set.
		return sp.getBoolean(KEY_REGISTERED, false);
	}
	
	
	
	/**
	 * Set if to remember user.
	 */
	public void setRemember( boolean remembered )
	{
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(KEY_REMEMBERED, remembered);
		edit.commit();
	}
	
	
	/**
	 * @return True if to remember user.
	 */
	public boolean isRemembered()
	{
		return sp.getBoolean(KEY_REMEMBERED, false);
	}
	
	
	
	public void setUser( User user )
	{
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(KEY_USER_ID, user.getId());
		
		Date date = user.getDate();
		// With a null date nothing is written, so a date stored by an earlier setUser stays and
		// getUser still returns it.
		if( date != null )
			edit.putLong(KEY_USER_DATE, date.getTime());
		
		
		edit.putString(KEY_USER_NAME, user.getName());
		edit.putString(KEY_USER_EMAIL_ADDRESS, user.getEmailAddress());
		edit.putString(KEY_USER_CURRENT_PASSWORD, user.getCurrentPassword());
		// Past passwords and the security answer are not kept in this plain file: nothing reads
		// them back. The current password stays, as later requests authenticate with it.
		edit.remove(KEY_USER_PASSWORDS);
		edit.putString(KEY_USER_APPS_PACKAGES, user.getAppPackages());
		edit.putString(KEY_USER_VERIFY_KEY, user.getVerifyKey());
		edit.putString(KEY_USER_SECURITY_QUESTION, user.getSecurityQuestion());
		edit.remove(KEY_USER_SECURITY_ANSWER);
		edit.putString(KEY_USER_NOTE, user.getNote());
		edit.putBoolean(KEY_USER_VERIFIED, user.isVerified());
		
		edit.commit();
	}
	
	
	public User getUser()
	{
		User user = new User();
		
		// -1 marks a missing id. The date also uses -1 as "absent", so a stored time of exactly -1
		// ms reads back as null.
		user.setId( sp.getInt( KEY_USER_ID, -1));
		
		long time = sp.getLong( KEY_USER_DATE, -1); 
		user.setDate( time != -1 ? new Date( time ) : null );
		
		user.setName( sp.getString( KEY_USER_NAME, null ) );
		user.setEmailAddress( sp.getString(KEY_USER_EMAIL_ADDRESS, null) );
		user.setCurrentPassword( sp.getString( KEY_USER_CURRENT_PASSWORD, null) );
		user.setPasswords( sp.getString( KEY_USER_PASSWORDS, null) );
		user.setAppPackages( sp.getString( KEY_USER_APPS_PACKAGES, null) );
		user.setVerifyKey( sp.getString( KEY_USER_VERIFY_KEY, null) );
		user.setSecurityQuestion( sp.getString( KEY_USER_SECURITY_QUESTION, null) );
		user.setSecurityAnswer( sp.getString( KEY_USER_SECURITY_ANSWER, null) );
		user.setNote( sp.getString( KEY_USER_NOTE, null) );
		user.setVerified( sp.getBoolean(KEY_USER_VERIFIED, false) );
		
		return user;
	}
}
