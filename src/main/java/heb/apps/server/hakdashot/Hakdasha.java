package heb.apps.server.hakdashot;

import java.util.Date;

/**
 * One dedication from the server. The expiry date is null when the server's date could not be
 * parsed.
 *
 * @see GetHakdashotJSONParser
 */
public class Hakdasha {
	private int id;
	private String hakdashaText;
	private Date expiryDate;

	public Hakdasha(int id, String hakdashaText, Date expiryDate) {
		this.id = id;
		this.hakdashaText = hakdashaText;
		this.expiryDate = expiryDate;
	}

	public String getHakdashaText() {
		return hakdashaText;
	}

}
