package heb.apps.server.users;

/**
 * The data of a verify email request.
 * 
 * @see RequestVerifyEmailTask
 */
public class VerifyEmailRequestData {
	private String email;
	private String password;

	public VerifyEmailRequestData(String email, String password) {
		this.email = email;
		this.password = password;
	}

	public String getEmail() {
		return email;
	}
	public String getPassword() {
		return password;
	}
}
