/*
 * Reads the nested "userInfo" object of a server reply into a UserInfoResultData; a missing
 * object, a missing field or a null argument makes it print the exception and return null.
 */
package heb.apps.server.users;

import org.json.JSONObject;

public class UserInfoResultJSONParser {


	public static UserInfoResultData parseUserInfoResultData( JSONObject jsonObject )
	{
		UserInfoResultData userInfoResultData = null;
		
		try
		{
			JSONObject userInfoObject = jsonObject.getJSONObject("userInfo");
			
			String name =  userInfoObject.getString("name");
			String appsPackages =  userInfoObject.getString("appsPackages");
			String securityQuestion =  userInfoObject.getString("securityQuestion");
			// Only the exact text "1" counts as verified; "0", "true" or anything else gives
			// false.
			boolean verified = userInfoObject.getString("verified").equals("1");
			
			userInfoResultData = new UserInfoResultData(name, appsPackages, securityQuestion, verified);
		}
		catch (Exception e)
		{
			
			e.printStackTrace();
		}
		
		
		
		return userInfoResultData;
	}
}
