/*
 * Reads the "password" field of a server reply into a result object. If the field is missing, the
 * exception is printed and the password stays unset.
 */
package heb.apps.server.users;

import org.json.JSONObject;

public class RestorePasswordJSONParser
{
	public static RestorePasswordResultData parseRestorePasswordResultData(JSONObject jobj)
	{
		RestorePasswordResultData data = new RestorePasswordResultData();

		try
		{
			data.setPassword(jobj.getString("password"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return data;
	}
}
