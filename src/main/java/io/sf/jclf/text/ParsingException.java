package io.sf.jclf.text;

/**
 * Thrown when a text cannot be parsed.
 */
public class ParsingException extends Exception {
	/**
	 * Exceptions are Serializable, so a fixed id keeps the serialized form stable across
	 * recompiles.
	 */
	private static final long serialVersionUID = 1L;

	public ParsingException() { super(); }

	public ParsingException(final String desc) { super(desc); }
	
}
