package heb.apps.server.util;

import heb.apps.util.KeyValue;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Build url parameters string.
 *
 */
public class UrlParamsBulider {

	
	private static final String CHARSET_NAME = "UTF-8";
	
	
	
	/**
	 * 
	 * @param parameters 
	 * @return Return url parameters string.
	 */
	public static String buildUrlParameters( List<? extends KeyValue> parameters )
	{
		String parametersString = "";

		try
		{
			for( int i = 0; i < parameters.size(); i++)
			{
				KeyValue<String,String> keyValue = parameters.get(i);
				parametersString += "&" + URLEncoder.encode( keyValue.getKey(), CHARSET_NAME) + "=" + URLEncoder.encode( keyValue.getValue(), CHARSET_NAME);
			}
		}
		catch ( UnsupportedEncodingException e) 
		{
			e.printStackTrace();
			return null;
		}

		return parametersString.substring( 1 );
	}
	
	
	
	
	/**
	 * 
	 * @param parameters 
	 * @return Return url parameters string. Used for GET method request.
	 */
	public static String buildUrlParametersGetMethod( List<KeyValue<String,String>> parameters )
	{
		return "?" + buildUrlParameters(parameters);
	}
	
}
