package heb.apps.server.util;

/**
 * Help fix the result of JSON format.
 *
 */
public class JSONResultFixer {


	/**
	 * Fix the data.
	 * @param data
	 * @return
	 */
	public static String fixData( String data )
	{
		return data == null ? null : data.trim();
	}
}
