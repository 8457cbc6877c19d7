/*
 * Formats Date values with a SimpleDateFormat pattern taken from the spec's flag characters, and
 * falls back to dd/MMM/yyyy when no flags are given. A leading '-' in the flags turns off right
 * alignment and is left out of the pattern.
 */
package io.sf.jclf.text.format;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class TemplateDateFormat extends ObjectFormat {
	private final static DateFormat DEFAULT_FORMAT = new SimpleDateFormat("dd/MMM/yyyy");
	
	/**
	 * Each instance clones the shared static formatter, because a DateFormat holds mutable state
	 * and must not be shared.
	 */
	private DateFormat df=(DateFormat) DEFAULT_FORMAT.clone();
	private String formatSpec="dd/MMM/yyyy";
	
	public TemplateDateFormat(){ precision=0; }
	
	@Override
	protected char setFormat(final String format) throws SpecParsingException {
		final char tipo=super.setFormat(format);
		// The spec without its type letter is kept only for toString.
		formatSpec=format.substring(0, format.length()-1);
		return tipo;
	}
	
	@Override
	protected void setFlags(final char[] flags) {
		if (flags!=null) {
			String sfl;
			if (flags[0]=='-') {
				ralign=false;
				sfl=new String(flags,1,flags.length-1);
			} else sfl=new String(flags);
			// A new formatter replaces the default only when flags are given.
			df=new SimpleDateFormat(sfl);
		}
	}
	
	@Override
	public String format(final Object o) {
		if (!(o instanceof Date)) throw new IllegalArgumentException("Argument must be a Date");
		return df.format((Date) o);
	}

	
	public DateFormat getDateFormat(){ return df; }
	
	
	@Override
	public String toString() {
		final StringBuilder sb=new StringBuilder(20);
		// D is written as the type letter in place of the one that setFormat stripped.
		sb.append(formatSpec).append("D");
		return sb.toString();
	}
	

	@Override
	public Object sample() { return new Date(new Random().nextLong());	}
	
}
