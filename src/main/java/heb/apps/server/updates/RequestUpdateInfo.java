package heb.apps.server.updates;

/**
 * The app's name, package and installed version name, sent to ask whether an update is needed.
 *
 * @see CheckUpdateTask
 */
public class RequestUpdateInfo
{
	private String appName;
	private String appPackage;
	private String appVersionName;

	public RequestUpdateInfo()
	{
		appName = null;
		appPackage = null;
		appVersionName = null;
	}

	public String getAppName()
	{
		return appName;
	}
	public void setAppName(String appName)
	{
		this.appName = appName;
	}
	public String getAppPackage()
	{
		return appPackage;
	}
	public void setAppPackage(String appPackage)
	{
		this.appPackage = appPackage;
	}
	public String getAppVersionName()
	{
		return appVersionName;
	}
	public void setAppVersionName(String appVersionName)
	{
		this.appVersionName = appVersionName;
	}
}
