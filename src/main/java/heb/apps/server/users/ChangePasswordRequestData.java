package heb.apps.server.users;

/**
 * The data of a change password request. The new password is saved unless set otherwise.
 * 
 * @see ChangePasswordTask
 */
public class ChangePasswordRequestData {
	private String email;
	private String oldPassword;
	private String newPassword;
	private boolean savePassword;

	public ChangePasswordRequestData() {
		this.email = null;
		this.oldPassword = null;
		this.newPassword = null;
		// As in ChangePasswordActivity, where a missing extra means the password is saved.
		this.savePassword = true;
	}

	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getOldPassword() {
		return oldPassword;
	}
	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}
	public String getNewPassword() {
		return newPassword;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	public boolean isSavePassword() {
		return savePassword;
	}
	public void setSavePassword(boolean savePassword) {
		this.savePassword = savePassword;
	}
}
