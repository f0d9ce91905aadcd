/*
 * Reads needUpdate and appVersion from the server answer. Both setters run only after both reads
 * succeed, so on any failure neither field is set.
 */
package heb.apps.server.updates;

import org.json.JSONObject;

public class CheckUpdateJSONParser
{
	public static ResultUpdateInfo parseCheckUpdate(JSONObject jsonObject)
	{
		ResultUpdateInfo ruInfo = new ResultUpdateInfo();
		try
		{
			boolean isNeedUpdate = jsonObject.getBoolean("needUpdate");
			String appVersion = jsonObject.getString("appVersion");
			ruInfo.setNeedUpdate(isNeedUpdate);
			ruInfo.setAppVersion(appVersion);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return ruInfo;
	}
}
