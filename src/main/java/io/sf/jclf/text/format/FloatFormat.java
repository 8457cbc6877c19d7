package io.sf.jclf.text.format;

import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

/**
 * Fixed point number format.<br>
 *
 * The '#' flag makes numbers without fractional
 * digits end with the decimal separator.
 */
public class FloatFormat extends NumberFormat {

  protected boolean numpre = false; // to write a number of the form nnn. instead of nnn

  private DecimalFormatSymbols symbols;

  public FloatFormat() {
    super();
    // Default of six fraction digits, as in sprintf "%f".
    precision = 6;
    symbols = new DecimalFormatSymbols();
  }

  /**
   * Create a new FloatFormat, according to
   * the given format String.
   *
   * @param format the string format
   * @param locale the locale used to obtain decimal format symbols
   */
  public static FloatFormat create(String format, Locale locale)
    throws SpecParsingException
  {
    return create(format, new DecimalFormatSymbols(locale));
  }

  /**
   * Create a new FloatFormat, according to
   * the given format String.
   *
   * @param format the string format
   * @param symbols symbols used for number formatting
   */
  public static FloatFormat create(String format, DecimalFormatSymbols symbols)
    throws SpecParsingException
  {
    // The cast holds for types f, g, G, e and E; other types build classes outside FloatFormat and
    // throw ClassCastException.
    FloatFormat fmt = (FloatFormat)create(format);
    fmt.setDecimalFormatSymbols(symbols);
    return fmt;
  }

  /**
   * Flags known to the parents are tried first; only '#' is added here.
   */
  protected boolean setFlag(char flag, int i) {
    if (!super.setFlag(flag, i)) switch (flag) {
      case '#':
        numpre = true;
        break;

      default:
        return false;
    }

    return true;
  }

  /**
   * Format a floating point number
   *
   * @param o object must be Double (or Float)
   * @return formatted object
   */
  public String format(Object o) {
    if (!(o instanceof Double || o instanceof Float))
      throw new IllegalArgumentException("Object must be a Double or a Float");
    return roundFixedPointNumber((Number)o);
  }

  private String roundFixedPointNumber(Number num) {
    CharSequence intPart, fractPart;
    int nwsChars, rlen;

    char decimalPoint;
    StringBuilder numbuf;
    double dnumero = num.doubleValue();
    // The value becomes an integer carrying precision implied decimals, e.g. 3.14159 at precision
    // 2 gives 314.
    long rounded = Math.round(dnumero * getRoundingFactor());
    String strRounded = Long.toString(rounded).trim();

    rlen = strRounded.length();

    // Round to zero
    if (rounded == 0 && precision == 0) {
      numbuf = new StringBuilder(width);
      for (int i = 0; i < width; i++)
        numbuf.append(' ');

      return numbuf.toString();
    }

    // The sign comes from the rounded digits, so a negative value that rounds to 0 prints without
    // '-'.
    boolean negative = strRounded.charAt(0) == '-';
    int hasSign = signpre || negative ? 1 : 0;

    decimalPoint = this.symbols.getDecimalSeparator();
    numbuf = new StringBuilder(rlen >= width ? rlen+1 : width+1);

    // At most precision digits means the absolute value is below 1, e.g. 5 at precision 2 prints
    // "0.05".
    if (rlen - (negative ? 1 : 0) <= precision) {
      // Only a fractional part: write it as 0.ddd
      if (ralign) {
        if (zeropadding) {
          // Repeat sign if needed
          if (negative)
            numbuf.append('-');
          else if (signpre)
            numbuf.append('+');
          // precision + hasSign + 2 counts the sign, the "0", the separator and the fraction
          // digits.
          for (int i = precision + hasSign + 2; i < width; i++)
            numbuf.append('0');
        }
        else {
          for (int i = precision + hasSign + 2; i < width; i++)
            numbuf.append(' ');
          // Write sign near number
          if (negative) numbuf.append('-');
          else if (signpre) numbuf.append('+');
        }
      }
      else {
        // Write sign near number
        if (negative) numbuf.append('-');
        else if (signpre) numbuf.append('+');
      }

      numbuf.append('0').append(decimalPoint);

      // Leading fraction zeros, e.g. rounded 5 at precision 2 needs one: "0.05".
      for (int i = rlen - (negative ? 1 : 0); i < precision; i++)
        numbuf.append('0');

      numbuf.append(strRounded.subSequence(negative ? 1 : 0, rlen));

      if (!ralign) {
        for (int i = precision + hasSign + 2; i < width; i++)
          numbuf.append(' ');
      }
    }
    else {

      // Splits the rounded digits, e.g. 314159 at precision 2 gives "3141" and "59".
      intPart = strRounded.subSequence(negative ? 1 : 0, rlen - precision);
      fractPart = strRounded.subSequence(rlen - precision, rlen);

      // Digits plus the decimal separator
      nwsChars = intPart.length() + fractPart.length() + 1;

      if (ralign) {
        // The fraction is empty only when precision is 0.
        if (fractPart.length() > 0) {
          leftPadding(negative, hasSign, nwsChars, numbuf);
          numbuf.append(intPart).append(decimalPoint).append(fractPart);
        }
        else if (numpre) {
          leftPadding(negative, hasSign, nwsChars, numbuf);
          numbuf.append(intPart).append(decimalPoint);
        }
        else {
          // One less because no separator is written.
          leftPadding(negative, hasSign, nwsChars-1, numbuf);
          numbuf.append(intPart);
        }
      }
      else {
        if (fractPart.length() > 0) {
          if (negative) numbuf.append('-');
          else if (signpre) numbuf.append('+');

          numbuf.append(intPart).append(decimalPoint).append(fractPart);
        }
        else if (numpre) {
          if (negative) numbuf.append('-');
          else if (signpre) numbuf.append('+');

          numbuf.append(intPart).append(decimalPoint);
        }
        else {
          // One less because no separator is written.
          nwsChars--;

          if (negative) numbuf.append('-');
          else if (signpre) numbuf.append('+');

          numbuf.append(intPart);
        }

        for (int i = nwsChars + hasSign; i < width; i++)
          numbuf.append(' ');
      }
    }

    return numbuf.toString();
  }

  /**
   * Zero padding writes the sign before the zeros ("-0042"), blank padding
   * after the blanks ("  -42").
   */
  private void leftPadding(boolean negative, int hasSign, int nwsChars, StringBuilder numbuf) {
    if (zeropadding) {
      // Repeat sign if needed
      if (negative)
        numbuf.append('-');
      else if (signpre)
        numbuf.append('+');

      for (int i = nwsChars + hasSign; i < width; i++)
        numbuf.append('0');
    }
    else {
      for (int i = nwsChars + hasSign; i < width; i++)
        numbuf.append(' ');
      // Write sign near number
      if (negative) numbuf.append('-');
      else if (signpre) numbuf.append('+');
    }
  }

  /**
   * Set decimal format symbols (ie decimal separator,
   * thousands separator) used for formatting.
   */
  public void setDecimalFormatSymbols(DecimalFormatSymbols symbols) {
    // Keeps the reference given, with no copy.
    this.symbols = symbols;
  }

  /**
   * Get decimal format symbols (ie decimal separator,
   * thousands separator) used for formatting.
   *
   * @return the symbols used
   */
  public DecimalFormatSymbols getDecimalFormatSymbols() {
    return symbols;
  }

  /**
   * Only '-', '#', '0', width and precision are written back, and the type is always 'f'.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();

    if (!ralign)
      sb.append('-');
    if (numpre)
      sb.append('#');
    if (zeropadding)
      sb.append('0');
    if (width != 0)
      sb.append(width);
    if (precision >= 0)
      sb.append('.').append(precision);
    sb.append('f');

    return sb.toString();
  }

  /**
   * Sample number (Double)
   */
  public Object sample() {
    // Value in [0, 10).
    return new Double(new Random().nextDouble()*10);
  }
}
