package heb.apps.text;

/**
 * Tests for Hebrew letters: alef (U+05D0) to tav (U+05EA), final forms included. Nikud,
 * cantillation marks and the maqaf are not letters.
 */
public class HebrewChar {

	private static final char FIRST_HEBREW_LETTER = '\u05d0';
	private static final char LAST_HEBREW_LETTER = '\u05ea';

	public static boolean isHebrewChar(char ch) {
		return ch >= FIRST_HEBREW_LETTER && ch <= LAST_HEBREW_LETTER;
	}

	/**
	 * @return True if at least one char of s is a Hebrew letter.
	 */
	public static boolean containHebrewChars(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (isHebrewChar(s.charAt(i)))
				return true;
		}
		return false;
	}
}
