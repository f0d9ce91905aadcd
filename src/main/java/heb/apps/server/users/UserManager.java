package heb.apps.server.users;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import heb.apps.support.R;

/**
 * Manager for logged for getting user.
 *
 */
public class UserManager {


	private Activity activity;
	private UserMemory userMemory = null;
	private int logInRequestCode = -1;
	private int signInRequestCode = -1;
	private OnUserConnectListener onUserConnectListener = null;
	private Class<? extends LogInActivity> logInActivityClass = LogInActivity.class;
	private Class<? extends SignInActivity> signInActivityClass = SignInActivity.class;
	private Class<? extends RestorePasswordActivity> restorePasswordActivityClass = RestorePasswordActivity.class;
	private Class<? extends ChangePasswordActivity> changePasswordActivityClass = ChangePasswordActivity.class;



	/**
	 *
	 * @param activity
	 * @param logInRequestCode Request code for start {@link LogInActivity}.
	 * @param signInRequestCode Request code for start {@link SignInActivity}.
	 */
	public UserManager( Activity activity, int logInRequestCode, int signInRequestCode )
	{
		this.activity = activity;
		
		this.logInRequestCode = logInRequestCode;
		this.signInRequestCode = signInRequestCode;
		
		this.userMemory = new UserMemory( activity );
	}
	
	
	/**
	 * Show Alert dialog with sign in and log in buttons.
	 * @param message Message to show.
	 */
	private void showUserConnectMessage( String message )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( activity );
		
		builder.setMessage( message ); 
		
		builder.setPositiveButton( R.string.log_in, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				LogInIntent logInIntent = new LogInIntent( activity, logInActivityClass );
				logInIntent.putExtraRestorePasswordClassName(restorePasswordActivityClass.getCanonicalName());
				logInIntent.putExtraChangePasswordClassName(changePasswordActivityClass.getCanonicalName());
				activity.startActivityForResult( logInIntent, logInRequestCode);
				
			}
		});
		
		builder.setNegativeButton( R.string.sign_in, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				Intent in = new Intent( activity, signInActivityClass );
				activity.startActivityForResult( in, signInRequestCode);
				
			}
		});
		
		builder.setNeutralButton( android.R.string.cancel , null );
		
		AlertDialog dialog = builder.create();
		
		dialog.show();
	}
	
	

	/**
	 * Call for start connect request to user.
	 * If user is not connected and not remembered show message to log in.
	 * @param message
	 */
	public void startRequestConnect( String message )
	{
		if( userMemory.isRegistered() )
		{
			if( userMemory.isRemembered() )
			{
				if( onUserConnectListener != null )
					onUserConnectListener.onUserConnected( userMemory.getUser() );
			}
			else
			{
				showUserConnectMessage( message );
			}
		}
		else
		{
			showUserConnectMessage( message );
		}
	}
	
	
	
	/**
     * @see {@link Activity#onActivityResult(int, int, Intent)}
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	if( ( requestCode == signInRequestCode || requestCode == logInRequestCode ) && resultCode == Activity.RESULT_OK )
    		if( onUserConnectListener != null )
    			onUserConnectListener.onUserConnected( userMemory.getUser() );
    }




	/**
	 * @return User form user memory.
	 */
	public User getUser()
	{
		return userMemory.getUser();
	}




	public void setLogInActivityClass(Class<? extends LogInActivity> logInActivityClass) {
		this.logInActivityClass = logInActivityClass;
	}
	
	
	public void setSignInActivityClass(Class<? extends SignInActivity> signInActivityClass) {
		this.signInActivityClass = signInActivityClass;
	}



	public void setOnUserConnectListener(
			OnUserConnectListener onUserConnectListener) {
		this.onUserConnectListener = onUserConnectListener;
	}



	/**
	 * Set Restore password activity class to use.
	 */
	public void setRestorePasswordActivityClass(Class<? extends RestorePasswordActivity> restorePasswordActivityClass) {
		this.restorePasswordActivityClass = restorePasswordActivityClass;
	}




	public void setChangePasswordActivityClass(Class<? extends ChangePasswordActivity> changePasswordActivityClass) {
		this.changePasswordActivityClass = changePasswordActivityClass;
	}




	/**
	 * Listen when user login to the system.
	 *
	 */
	public interface OnUserConnectListener
	{
		/**
		 * Connect to user is succeed.
		 * @param user
		 */
		public void onUserConnected( User user );
	}


}
