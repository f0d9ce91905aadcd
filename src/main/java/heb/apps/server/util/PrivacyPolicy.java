/*
 * Builds the privacy-policy page address: a GET query holding act=privacy and the current language
 * code, appended to the server's base address.
 */
package heb.apps.server.util;

import android.content.Context;

import heb.apps.language.LangManager;
import heb.apps.util.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Return file of privacy policy url.
 *
 */
public class PrivacyPolicy {


	
	/**
	 * @return Privacy policy url.
	 */
	public static String getPrivacyPolicyURL( Context context )
	{
		LangManager langManager = new LangManager( context );
		String lang = langManager.getLang().getLanguage();
		
		List<KeyValue<String, String>> list = new ArrayList<KeyValue<String,String>>();
		list.add( new KeyValue<String, String>("act", "privacy") );
		list.add( new KeyValue<String, String>("lang", lang) );
		
		String parameters = UrlParamsBulider.buildUrlParametersGetMethod( list );
		// The builder's output starts with "?", giving base?act=privacy&lang=<code>, with both
		// values URL-encoded.
		String url =  "https://www.appserver.example" + parameters; 
		
		return url;
	}
}
