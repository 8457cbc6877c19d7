package io.sf.jclf.text.format;

import io.sf.jclf.text.LoremIpsum;

public class TextFormat extends ObjectFormat {

	private char overchar='*';
	
	public TextFormat(){ precision=0; }
	
	@Override
	protected char setFormat(final String format) throws SpecParsingException {
		final char tipo=super.setFormat(format);
		// Text is only justified to width, never cut by precision.
		if (precision!=0) throw new SpecParsingException("This format has no 'precision'");
		return tipo;
	}

	@Override
	protected boolean setFlag(final char flag, final int i) {
		// An unknown first flag is taken as the overflow character
		if (!super.setFlag(flag, i)) {
			// Only the first unknown flag sets the overflow character; later ones are ignored, and
			// no flag is ever rejected.
			if (i==0) overchar=flag;
		}
		return true;
	}
	
	@Override
	public String format(final Object o) {
		// A null argument fails here on getClass with a NullPointerException.
		if (!(o instanceof String)) throw new IllegalArgumentException("Expected a String but got a "+o.getClass().getName());
		String s;
		if(ralign) s=rightJustify((String) o,' ',width,overchar);
		else s=leftJustify((String) o,' ',width,overchar);
		return s;
	}

	/**
	 * The spec written back; an overflow character other than '*' comes first, as the parser takes it.
	 */
	@Override
	public String toString() {
		final StringBuilder sb=new StringBuilder(10);
		if (overchar!='*') sb.append(overchar);
		if (!ralign) sb.append('-');
		if (width!=0) sb.append(width);
		return sb.append('T').toString();
	}

	@Override
	public Object sample() { return new LoremIpsum().toString(width); }
}
