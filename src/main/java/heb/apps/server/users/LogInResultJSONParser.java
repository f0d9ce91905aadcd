/*
 * Turns the log-in JSON reply into a LogInResultData and never returns null.
 */
package heb.apps.server.users;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses {@link LogInResultData LogInResultData} object from JSON result.
 * 
 * @see LogInTask
 */
public class LogInResultJSONParser {

	private static final String KEY_CONTAINS_PASSWORD = "containsPassword";
	private static final String KEY_USER_ID = "userId";
	
	/**
	 * A missing or non-boolean containsPassword, or a null json, stops parsing and leaves false
	 * and -1. A missing userId alone is ignored, so {"containsPassword":true} gives true with id
	 * -1.
	 */
	public static LogInResultData parseLogInResult(JSONObject json){
		LogInResultData result = new LogInResultData();
		try {
			boolean containsPassword = json.getBoolean(KEY_CONTAINS_PASSWORD);
			result.setContainsPassword(containsPassword);
			try{
				int userId = json.getInt(KEY_USER_ID);
				result.setUserId(userId);
			}catch (JSONException ignore) { }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
