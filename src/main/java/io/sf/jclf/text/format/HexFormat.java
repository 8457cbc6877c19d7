/*
 * Formats an Integer or Long as lowercase hex digits, zero-filled to at least the precision (1 by
 * default). When a width is set, the digits are padded with blanks to that width, on the right
 * when the '-' flag is given and on the left otherwise.
 */
package io.sf.jclf.text.format;

import java.util.Random;

public class HexFormat extends NumberFormat {

  public HexFormat() {
    super();
    precision = 1;
  }

  /**
   * Format given object in hexadecimal
   *
   * @param o numerical object
   * @return formatted string
   */
  public String format(Object o) {
    if (!(o instanceof Integer || o instanceof Long))
      throw new IllegalArgumentException("Object must be an Integer or a Long");

    StringBuilder sb = new StringBuilder(14);
    // Long.toHexString prints a negative value as its 64-bit two's complement, so -1 gives sixteen
    // 'f' digits.
    long l = ((Number)o).longValue();
    rightAppend(sb, Long.toHexString(l).trim(), '0', precision, 0);
    if (width <= 0)
      return sb.toString();
    if (ralign)
      return ObjectFormat.rightJustify(sb.toString(), ' ', width, '%');
    else
      return ObjectFormat.leftJustify(sb.toString(), ' ', width, '%');
  }

  /**
   * Sample
   */
  public Object sample() {
    return new Integer(new Random().nextInt());
  }
}
