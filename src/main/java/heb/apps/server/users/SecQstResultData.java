package heb.apps.server.users;

/**
 * The result of a security question request. The question stays null if none was returned.
 * 
 * @see RequestSecQstTask
 */
public class SecQstResultData {
	private String securityQuestion;

	public SecQstResultData() {
		this.securityQuestion = null;
	}

	public String getSecurityQuestion() {
		return securityQuestion;
	}
	public void setSecurityQuestion(String securityQuestion) {
		this.securityQuestion = securityQuestion;
	}
}
