package heb.apps.server.users;

/**
 * The data of a security question request.
 * 
 * @see RequestSecQstTask
 */
public class SecQstRequestData {
	private String emailAddress;

	public SecQstRequestData(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getEmailAddress() {
		return emailAddress;
	}
}
