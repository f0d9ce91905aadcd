/*
 * Strips Hebrew vowel points (nikud) and cantillation marks from text by deleting Unicode ranges
 * with regular expressions, after first turning hyphens and the maqaf into spaces; remove picks
 * which marks to strip according to a NikudOption.
 */
package heb.apps.nikud;

public class NikudManager {
	
	private static final String FIRST_NIKUD_UNICODE_CHAR = "\u05b0";
	private static final String END_NIKUD_UNICODE_CHAR = "\u05c7";
	
	private static final String FIRST_CANTILLATION_UNICODE_CHAR = "\u0591";
	private static final String END_CANTILLATION_UNICODE_CHAR = "\u05af";
	
	public static String removeNikudAndCantillation(String s) {
		s = fixHyphens(s);
		// One class spans both ranges; the maqaf lies inside it, which is why fixHyphens runs
		// first and turns it into a space instead of letting it be deleted.
		String regex = "[" + FIRST_CANTILLATION_UNICODE_CHAR + "-" + END_NIKUD_UNICODE_CHAR + "]";
		s = s.replaceAll(regex, "");
		// A vertical bar between two spaces collapses to a single space.
		s = s.replaceAll(" \\| ", " ");
		return s;
	}
	
	/**
	 * Removes nikud only.
	 */
	public static String removeNikud(String s) {
		s = fixHyphens(s);
		String regex = "[" + FIRST_NIKUD_UNICODE_CHAR + "-" + END_NIKUD_UNICODE_CHAR + "]";
		s = s.replaceAll(regex, "");
		return s;
	}
	
	public static String removeCantillation(String s) {
		s = fixHyphens(s);
		String regex = "[" + FIRST_CANTILLATION_UNICODE_CHAR + "-" + END_CANTILLATION_UNICODE_CHAR + "]";
		s = s.replaceAll(regex, "");
		s = s.replaceAll(" \\| ", " ");
		return s;
	}

	/**
	 * Helper method that replaces hyphens and the maqaf with a space.
	 */
	private static String fixHyphens(String s) {
		s = s.replaceAll("[-\u05be]", " ");
		return s;
	}
	
	public static String remove(NikudOption nikudOption, String s) {
		switch (nikudOption) {
		case REMOVE_NC: return removeNikudAndCantillation(s);
		case REMOVE_C: return removeCantillation(s);
		case SHOW: return s;
		}
		return s;
	}
	
}
