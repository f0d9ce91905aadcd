/*
 * Turns the server's JSON reply into a list of Hakdasha objects, one per element of its
 * "hakdashot" array, each built by parseHakdasha from id, expiry date and text.
 */
package heb.apps.server.hakdashot;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHakdashotJSONParser {
	
	private static final String HAKDASHA_DATE_FORMAT = "dd/MM/yyyy";

	
	public static ArrayList<Hakdasha> parseHakdashot(JSONObject result){
		
		ArrayList<Hakdasha> hakdashotList = new ArrayList<>();
		try{
	
			JSONArray jsonArray = result.getJSONArray("hakdashot");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonHakdasha = jsonArray.getJSONObject(i);
				Hakdasha hakdasha = parseHakdasha(jsonHakdasha);
				// One entry missing its id or text makes the whole result null rather than a
				// shorter list.
				if (hakdasha == null)
					return null;
				hakdashotList.add(hakdasha);
			}
			return hakdashotList;
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	private static Hakdasha parseHakdasha(JSONObject json){
		
		Hakdasha hakdasha = null;
		try {
			int id = json.getInt("id");
			Date expiryDate = null;
			// Day, month and four-digit year separated by slashes.
			SimpleDateFormat sdf = new SimpleDateFormat(HAKDASHA_DATE_FORMAT, Locale.getDefault());
			
			// An unparsable date leaves expiryDate null but keeps the entry; a missing
			// "expiry_date" key throws a JSONException instead, caught below, so the whole entry
			// becomes null.
			try {
				String dateString = json.getString("expiry_date");
				expiryDate = sdf.parse(dateString);	
			} catch (ParseException pe) {
				// date stays null
			}
			
			String hakdashaText = json.getString("hakdasha_text");
			
			hakdasha = new Hakdasha(id, hakdashaText, expiryDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return hakdasha;
	}
	
	
}
