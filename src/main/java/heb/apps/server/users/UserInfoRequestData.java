package heb.apps.server.users;

/**
 * The data of a user information request.
 * 
 * @see RequestUserInfoTask
 */
public class UserInfoRequestData {
	private String email;
	private String password;

	public UserInfoRequestData(String email, String password) {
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
