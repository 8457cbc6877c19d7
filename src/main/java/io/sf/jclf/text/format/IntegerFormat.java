package io.sf.jclf.text.format;

import java.util.Random;

public class IntegerFormat extends NumberFormat {

  public IntegerFormat() {
    super();
    // At least one digit, as in sprintf "%d".
    precision = 1;
  }

  /**
   * Format given object
   *
   * @param o numerical object (Integer, Long or Short)
   * @return formatted string
   */
  public String format(Object o) {
    if (!(o instanceof Integer || o instanceof Long || o instanceof Short))
      throw new IllegalArgumentException("Object must be an Integer, Short or Long");

    StringBuilder sb = new StringBuilder(14);
    String strVal = o.toString();

    // Precision 0 with value 0 prints no digits, only the padding.
    if (precision != 0 || !strVal.equals("0")) {
      // The sign goes before the zeros, e.g. -5 at precision 3 gives "-005"; '+' is added only
      // with the '+' flag and a non-negative value. Zero padding fills the digits up to width.
      boolean negative = strVal.charAt(0) == '-';
      if (negative || signpre)
        sb.append(negative ? '-' : '+');
      rightAppend(sb, strVal.substring(negative ? 1 : 0), '0',
                  zeropadding && ralign ? Math.max(precision, width - sb.length()) : precision, 0);
    }

    if (width > 0) {
      if (ralign) {
        char padchar = ' ';
        if (zeropadding)
          padchar = '0';
        // A result longer than width is cut to width and marked with '%'.
        return ObjectFormat.rightJustify(sb.toString(), padchar, width, '%');
      }
      else
        return ObjectFormat.leftJustify(sb.toString(), ' ', width, '%');
    }
    else
      return sb.toString();
  }

  /**
   * String representation.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();

    if (!ralign)
      sb.append('-');
    if (width != 0)
      sb.append(width);
    if (precision > 0)
      sb.append('.').append(precision);
    sb.append('d');

    return sb.toString();
  }

  /**
   * Sample
   */
  public Object sample() {
    return new Integer(new Random().nextInt());
  }
}
