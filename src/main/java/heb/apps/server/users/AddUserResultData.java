package heb.apps.server.users;

/**
 * The result of adding a user: the id the server gave, or -1 if none was read.
 * 
 * @see AddUserTask
 */
public class AddUserResultData {
	private int userId;

	public AddUserResultData() {
		setUserId(-1);
	}

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
}
