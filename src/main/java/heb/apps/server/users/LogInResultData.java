/*
 * Holds the two values parsed from the log-in reply: whether the password was confirmed, and the
 * user id. The no-argument constructor starts at false and -1, and those values remain when the
 * reply lacks the keys.
 */
package heb.apps.server.users;

/**
 * The result of log in.
 * 
 * @see LogInTask
 */
public class LogInResultData {
	private boolean containsPassword;
	private int userId;
	
	public LogInResultData() {
		this.containsPassword = false;
		setUserId(-1);
	}

	public LogInResultData(boolean containsPassword, int userId) {
		this.containsPassword = containsPassword;
		setUserId(userId);
	}
	
	public boolean isContainsPassword() {
		return containsPassword;
	}
	public void setContainsPassword(boolean containsPassword) {
		this.containsPassword = containsPassword;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	@Override
	public String toString() {
		return "LogInResultData [containsPassword=" + containsPassword
				+ ", userId=" + userId + "]";
	}
}
