package io.sf.jclf.text.format;

/**
 * Inspired by the sprintf specifications:<br>
 * " + - # 0" flags<br>
 * d i u   : decimal integer<br>
 * o       : octal<br>
 * x       : hexadecimal<br>
 * f g G   : decimal floating point (3523.23)<br>
 * e E     : scientific notation (mantissa/exponent) (3.523e+03)<br>
 *
 */
public abstract class NumberFormat extends ObjectFormat {

  protected char tipo; // format type character

  protected boolean signpre = false;  // to write a '+' before positive numbers
  protected boolean blankpre = false; // ' ' flag
  protected boolean zeropadding = false;
  /**
   * 10^precision; stays 1 when no precision was given.
   */
  private transient long roundfactor = 1;

  protected NumberFormat() {
    super();
  }

  /**
   * Parse the format and return its type character
   */
  protected char setFormat(String format) throws SpecParsingException {
    tipo = super.setFormat(format);
    // precision -1 means no ".n" was given.
    if (precision >= 0)
      setRoundFactor();
    return tipo;
  }

  protected boolean setFlag(char flag, int i) {
    if (!super.setFlag(flag, i)) switch (flag) {
      case ' ':
        blankpre = true;
        break;
      case '+':
        signpre = true;
        break;
      case '0':
        // '0' means zero padding only as the last flag and with right alignment, so "-0" gives
        // none.
        if (ralign && i == flags.length-1)
          zeropadding = true;
        break;
      default:
        return false;
    }
    return true;
  }

  void setRoundFactor() {
    // E.g. precision 2 gives 100.
    roundfactor = (long)Math.pow(10, precision);
  }

  protected long getRoundingFactor() {
    return roundfactor;
  }

  /**
   * The spec written back, e.g. "-5x"; the default precision of 1 is left out.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();

    if (!ralign)
      sb.append('-');
    if (width != 0)
      sb.append(width);
    if (precision != 1)
      sb.append('.').append(precision);
    sb.append(tipo);

    return sb.toString();
  }

  /**
   * Rounds to precision decimals but prints with Double.toString, so no trailing zeros are added:
   * 2.5 at precision 2 gives "2.5".
   */
  protected final String roundNumber(Number num) {
    double dnumero = num.doubleValue();
    dnumero = (double)Math.round(dnumero * roundfactor) / roundfactor;
    String fmtnum = Double.toString(dnumero);

    if (ralign)
      fmtnum = expandLeftToWidth(fmtnum, ' ');
    else
      fmtnum = expandRightToWidth(fmtnum);

    return fmtnum;
  }
}
