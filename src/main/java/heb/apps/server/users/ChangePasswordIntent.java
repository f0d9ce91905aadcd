/*
 * Builds an Intent for ChangePasswordActivity or a given subclass, with setters that store each
 * extra under the key constants that ChangePasswordActivity.onCreate reads back.
 */
package heb.apps.server.users;

import android.content.Context;
import android.content.Intent;

public class ChangePasswordIntent extends Intent {

    public ChangePasswordIntent(Context context) {
        super(context, ChangePasswordActivity.class);
    }

    public ChangePasswordIntent(Context context, Class<? extends ChangePasswordActivity> changePasswordActivityClass) {
        super(context, changePasswordActivityClass);
    }

    /**
     * Supplying an old password makes the target screen fill in and hide its old-password field.
     */
    public void putExtraOldPassword(String oldPassword) {
        putExtra(ChangePasswordActivity.EXTRA_OLD_PASSWORD, oldPassword);
    }

    public void putExtraSavePassword(boolean savePassword) {
        putExtra(ChangePasswordActivity.EXTRA_SAVE_PASSWORD, savePassword);
    }

    public void putExtraEmailAddress(String emailAddress) {
        putExtra(ChangePasswordActivity.EXTRA_EMAIL_ADDRESS, emailAddress);
    }

}
