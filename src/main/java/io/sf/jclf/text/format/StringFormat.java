/*
 * Formats any object as text. Strings are used as they are, a String array by its first element,
 * and anything else by its toString. The text is then padded with spaces up to the width, or cut
 * to the precision.
 */
package io.sf.jclf.text.format;

import io.sf.jclf.text.LoremIpsum;

public class StringFormat extends ObjectFormat {
 
	public StringFormat() { 
		precision=0; 
	}
	
	@Override 
	protected char setFormat(final String format) throws SpecParsingException {
		char tipo=super.setFormat(format);
		// A precision of 0 means no limit, so a spec like 10.5s is rejected but 10s is accepted.
		if(precision!=0 && width>precision) throw new SpecParsingException("Width is greater than precision at a String format");
		return tipo;
	}	
	
	@Override
	public String format(final Object o) {
		String s;
		if (o instanceof String) s=(String) o;
		else if (o instanceof String[]) s=((String[]) o)[0];
		else s=o.toString();
		
		int buflen=s.length();				
		if (precision>buflen) buflen=precision;		
		StringBuilder sb=new StringBuilder(buflen+20);
		
		if(ralign) rightAppend(sb,s,' ',width,precision);
		else leftAppend(sb,s,' ',width,precision);
		
		return sb.toString();
	}

	
	/**
	 * Pads to minchars when shorter, otherwise cuts to maxchars; a bound of 0 turns that side off.
	 * Example: "abc" with 5 gives "abc  ", and "abcdefgh" with maxchars 5 gives "abcde".
	 */
	private void leftAppend(final StringBuilder sb, final String s, final char fillchar, final int minchars, final int maxchars) {
		final int len=s.length();
		if (minchars!=0 && len<minchars) {
			int l=minchars-len;
			sb.append(s);
			for(int i=0;i<l;i++) sb.append(fillchar);
			return;
		}
		if (maxchars!=0 && len>maxchars) {
			sb.append(s.substring(0,maxchars));
			return;
		}
		sb.append(s);
	}
	
	@Override
	public String toString() {
		StringBuilder sb=new StringBuilder(10);
		if(!ralign) sb.append('-');
		if (width!=0) sb.append(width);
		if (precision>0) sb.append('.').append(precision);
		// With right alignment, width 0 and precision 0, nothing is written and the result is
		// empty, so TemplateItem prints no spec.
		if (sb.length()>0) sb.append('s');
		return sb.toString();
	}
	
	@Override
	public Object sample() {
		// The sample is as long as the precision when one is set, otherwise twice the width plus
		// 8.
		if (precision>0) return new LoremIpsum().toString(precision);
		return new LoremIpsum().toString(width*2+8);
	}
	
	
}
