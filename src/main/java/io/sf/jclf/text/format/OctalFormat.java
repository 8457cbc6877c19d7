/*
 * Renders an Integer or Long as octal digits, then pads the result with spaces to the width,
 * right- or left-aligned by the flag.
 */
package io.sf.jclf.text.format;

import java.util.Random;

public class OctalFormat extends NumberFormat {

	public OctalFormat(){
		precision=1;
	}
	
	@Override
	public String format(Object o) {
		if (!(o instanceof Integer) && !(o instanceof Long)) throw new IllegalArgumentException("Object must be an Integer or a Long");
		StringBuilder sb=new StringBuilder(14);
		// The value is widened to long before conversion, so a negative value prints as 64-bit
		// two's complement: -1 gives 1777777777777777777777.
		this.rightAppend(sb,Long.toOctalString(((Number) o).longValue()).trim(),'0', precision,0);
		if (width<=0) return sb.toString();
		if (ralign) return ObjectFormat.rightJustify(sb.toString(),' ',width,'%');
		return ObjectFormat.leftJustify(sb.toString(),' ',width,'%');
	}

	@Override
	public Object sample() { return new Random().nextInt(); }		
}
