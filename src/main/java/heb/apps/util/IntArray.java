package heb.apps.util;

/**
 * Converts an int array to one string and back, so it can be stored as a single preference value.
 * The ints are written in order, separated by commas: {3, 1, 2} becomes "3,1,2", and an empty array
 * becomes "".
 */
public class IntArray {

	private static final String SEPARATOR = ",";

	/**
	 * @return The ints separated by commas; "" for an empty array.
	 */
	public static String convertToString(int[] array) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < array.length; i++) {
			if (i > 0)
				sb.append(SEPARATOR);
			sb.append(array[i]);
		}

		return sb.toString();
	}

	/**
	 * Reverses {@link #convertToString(int[])}. Empty items are skipped, so "" gives an empty
	 * array. A non-numeric item throws NumberFormatException.
	 */
	public static int[] parseIntArray(String str) {
		String[] items = str.split(SEPARATOR);

		int count = 0;
		int[] values = new int[items.length];

		for (String item : items) {
			if (!item.isEmpty())
				values[count++] = Integer.parseInt(item);
		}

		int[] result = new int[count];
		System.arraycopy(values, 0, result, 0, count);
		return result;
	}
}
