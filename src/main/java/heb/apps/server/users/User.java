/*
 * Keeps one user's server record as mutable fields, each with its own getter and setter, and
 * nothing is validated or linked between fields. The constructor sets the id to -1, the date to
 * null and verified to false; the other String fields start null by Java's defaults. A caller can
 * therefore tell a user the server has not numbered yet by an id of -1.
 */
package heb.apps.server.users;

import java.util.Date;

/**
 * A user of the HebApps server, as kept by {@link UserMemory}. Unknown values are null, the id is
 * -1 until the server gives one, and the user is not verified.
 */
public class User {
	private int id;
	private Date date;
	private String name;
	private String emailAddress;
	private String currentPassword;
	/**
	 * Stored as one String each; this class neither splits nor joins the values they hold.
	 */
	private String passwords;
	private String appPackages;
	private String verifyKey;
	private String securityQuestion;
	private String securityAnswer;
	private String note;
	private boolean verified;

	public User() {
		// -1 marks a user the server has not given an id yet; setId replaces it once one is known.
		this.id = -1;
		this.date = null;
		this.verified = false;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getEmailAddress() {
		return emailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	public String getCurrentPassword() {
		return currentPassword;
	}
	/**
	 * Kept as plain text; the setter stores the given reference as it is.
	 */
	public void setCurrentPassword(String currentPassword) {
		this.currentPassword = currentPassword;
	}
	public String getPasswords() {
		return passwords;
	}
	public void setPasswords(String passwords) {
		this.passwords = passwords;
	}
	public String getAppPackages() {
		return appPackages;
	}
	public void setAppPackages(String appPackages) {
		this.appPackages = appPackages;
	}
	public String getVerifyKey() {
		return verifyKey;
	}
	public void setVerifyKey(String verifyKey) {
		this.verifyKey = verifyKey;
	}
	public String getSecurityQuestion() {
		return securityQuestion;
	}
	public void setSecurityQuestion(String securityQuestion) {
		this.securityQuestion = securityQuestion;
	}
	public String getSecurityAnswer() {
		return securityAnswer;
	}
	public void setSecurityAnswer(String securityAnswer) {
		this.securityAnswer = securityAnswer;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public boolean isVerified() {
		return verified;
	}
	public void setVerified(boolean verified) {
		this.verified = verified;
	}
}
