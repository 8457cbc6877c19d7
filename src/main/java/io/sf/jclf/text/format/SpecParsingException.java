/*
 * Signals a badly formed format spec, such as a String spec whose width exceeds its precision.
 */
package io.sf.jclf.text.format;

import io.sf.jclf.text.ParsingException;

public class SpecParsingException extends ParsingException {
	private static final long serialVersionUID = 1L;

	public SpecParsingException() { super(); }

	public SpecParsingException(final String desc) { super(desc); }
	
}
