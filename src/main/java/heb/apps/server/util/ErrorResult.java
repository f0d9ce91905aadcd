package heb.apps.server.util;

/**
 * An error of a server request: the server's error code (100 for a connection or parse error, -1
 * for a failed download) and the message to show.
 *
 * @see HebAppsServerTask
 */
public class ErrorResult
{
	private int errorCode;
	private String errorMessage;

	public ErrorResult(int errorCode, String errorMessage)
	{
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

}
