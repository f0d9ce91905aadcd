package heb.apps.server.updates;

/**
 * The server's answer to an update check: whether an update is needed and the latest version name.
 * A null version means no answer was parsed.
 *
 * @see CheckUpdateJSONParser
 */
public class ResultUpdateInfo
{
	private boolean needUpdate;
	private String appVersion;

	public ResultUpdateInfo()
	{
		needUpdate = false;
		appVersion = null;
	}

	public ResultUpdateInfo(boolean needUpdate, String appVersion)
	{
		this.needUpdate = needUpdate;
		this.appVersion = appVersion;
	}

	public boolean isNeedUpdate()
	{
		return needUpdate;
	}
	public void setNeedUpdate(boolean needUpdate)
	{
		this.needUpdate = needUpdate;
	}
	public String getAppVersion()
	{
		return appVersion;
	}
	public void setAppVersion(String appVersion)
	{
		this.appVersion = appVersion;
	}
}
