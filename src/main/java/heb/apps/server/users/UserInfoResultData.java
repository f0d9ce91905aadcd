/*
 * Holds the four values of a user information answer, fixed by the constructor since there are no
 * setters; the getters return them unchanged.
 */
package heb.apps.server.users;

/**
 * The user information the server returned.
 * 
 * @see RequestUserInfoTask
 * @see UserInfoResultJSONParser
 */
public class UserInfoResultData {
	private String name;
	/**
	 * The packages come as one String; this class does not split them.
	 */
	private String appsPackages;
	private String securityQuestion;
	private boolean verified;

	public UserInfoResultData(String name, String appsPackages,
			String securityQuestion, boolean verified) {
		this.name = name;
		this.appsPackages = appsPackages;
		this.securityQuestion = securityQuestion;
		this.verified = verified;
	}

	public String getName() {
		return name;
	}
	public String getAppsPackages() {
		return appsPackages;
	}
	public String getSecurityQuestion() {
		return securityQuestion;
	}
	public boolean isVerified() {
		return verified;
	}
}
