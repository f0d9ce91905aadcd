/*
 * Builder preset with an error title and icon, the given message, and an OK button that only
 * dismisses; callers still create and show it.
 */
package heb.apps.server.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import heb.apps.support.R;

/**
 * Dialog for showing error message.
 *
 */
public class ErrorDialog extends AlertDialog.Builder{


	public ErrorDialog( Context context, String message )
	{
		super( context );
		
		setTitle( R.string.error );
		setIcon( R.drawable.ic_action_cancel );
		setMessage( message );
		setPositiveButton(android.R.string.ok, null);
	}
	
	
}
