package io.sf.jclf.text;

/**
 * Filler text: the lorem ipsum passage, repeated as needed.
 */
public class LoremIpsum {

	private static final String TEXT="Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do "
		+"eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis "
		+"nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. ";

	/**
	 * The first n characters of the passage repeated, e.g. 11 gives "Lorem ipsum".
	 */
	public String toString(final int n) {
		// Each pass appends only what is still needed, so the result is exactly n long. An n of 0
		// gives an empty string, and a negative n throws.
		final StringBuilder sb=new StringBuilder(n);
		while (sb.length()<n) sb.append(TEXT, 0, Math.min(TEXT.length(), n-sb.length()));
		return sb.toString();
	}
}
