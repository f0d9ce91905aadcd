/*
 * Reads the "securityQuestion" field of a server reply into a result object. If the field is
 * missing, the exception is printed and the question stays unset.
 */
package heb.apps.server.users;

import org.json.JSONObject;

public class SecQstResultJSONParser
{
	public static SecQstResultData parseSecQstResultData(JSONObject jobj)
	{
		SecQstResultData data = new SecQstResultData();
		
		try
		{
			data.setSecurityQuestion(jobj.getString("securityQuestion"));
		}
		catch (Exception e)
		{
			e.printStackTrace();	
		}
		
		return data;
	}
}
