/*
 * Builds an Intent that opens the account settings screen, either AccountSettingsActivity or a
 * given subclass, and can carry the class name of the change-password screen that settings should
 * launch.
 */
package heb.apps.server.users;

import android.content.Context;
import android.content.Intent;

public class AccontSettingsIntent extends Intent {

    public AccontSettingsIntent(Context context) {
        super(context, AccountSettingsActivity.class);
    }

    public AccontSettingsIntent(Context context, Class<? extends AccountSettingsActivity> accountSettingsActivityClass) {
        super(context, accountSettingsActivityClass);
    }

    public void putExtraChangePasswordClassName(String changePasswordActivtyClassName) {
        putExtra(AccountSettingsActivity.EXTRA_CHANGE_PASSWORD_CLASS_NAME, changePasswordActivtyClassName);
    }

}
