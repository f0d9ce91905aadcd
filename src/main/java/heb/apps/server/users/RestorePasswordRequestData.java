/*
 * Holds the email address and security answer of a password restore, set through setters after the
 * empty constructor.
 */
package heb.apps.server.users;

/**
 * The data of a restore password request.
 * 
 * @see RestorePasswordTask
 */
public class RestorePasswordRequestData {
	private String emailAddress;
	private String securityAnswer;

	/**
	 * Both start null until set, so the setters may run in either order.
	 */
	public RestorePasswordRequestData() {
		this.emailAddress = null;
		this.securityAnswer = null;
	}

	public String getEmailAddress() {
		return emailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	public String getSecurityAnswer() {
		return securityAnswer;
	}
	public void setSecurityAnswer(String securityAnswer) {
		this.securityAnswer = securityAnswer;
	}
}
