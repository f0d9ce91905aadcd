/*
 * Carries the email address, password and app package of a log in, set one at a time after the
 * empty constructor; any value never set stays null.
 */
package heb.apps.server.users;

/**
 * The data of a log in request.
 * 
 * @see LogInTask
 */
public class LogInRequestData {
	private String emailAddress;
	private String password;
	private String appPackage;

	/**
	 * All three start null, so the setters may run in any order.
	 */
	public LogInRequestData() {
		this.emailAddress = null;
		this.password = null;
		this.appPackage = null;
	}

	public String getEmailAddress() {
		return emailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getAppPackage() {
		return appPackage;
	}
	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}
}
