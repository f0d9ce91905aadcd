package heb.apps.server.users;

/**
 * The result of a restore password request. The password stays null if none was returned.
 * 
 * @see RestorePasswordTask
 */
public class RestorePasswordResultData {
	private String password;

	public RestorePasswordResultData() {
		this.password = null;
	}

	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
