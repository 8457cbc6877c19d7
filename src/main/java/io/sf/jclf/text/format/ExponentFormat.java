package io.sf.jclf.text.format;

/**
 * Scientific notation: a mantissa with one digit before the separator, then 'e' or 'E', a sign and
 * an exponent of at least two digits.
 */
public class ExponentFormat extends FloatFormat {

  /**
   * Format Exponential numbers
   *
   * @param o object must be Double (or Float)
   * @return exponential format of the object
   */

  public String format(Object o) {

    if (o instanceof Double || o instanceof Float)
      return roundExpNumber((Number)o);
    else
      throw new IllegalArgumentException("Object must be an Double or a Float");
  }

  private String roundExpNumber(Number num) {
    char expSign;
    double dnumero;
    double log10 = Math.log(10);
    String snumero, strexpon, fmtnum;
    String sgn;
    StringBuilder numbuf;
    int expon;
    double expfactor;
    long factor;

    dnumero = num.doubleValue();

    // Decimal exponent of the value, e.g. 3523.23 gives 3 and 0.0042 gives -3; 0 gives 0.
    expon = dnumero == 0 ? 0 : (int)Math.floor(Math.log(Math.abs(dnumero)) / log10);
    expfactor = Math.pow(10, -expon);
    // Scales the mantissa into [1, 10), e.g. 3523.23 * 10^-3 = 3.52323.
    dnumero *= expfactor;

    factor = getRoundingFactor();
    dnumero = (double)Math.round(dnumero * factor) / factor;
    // A mantissa that rounds up to 10, e.g. 9.999 at precision 2, becomes 1 and raises the exponent.
    if (Math.abs(dnumero) >= 10) {
      dnumero /= 10;
      expon++;
    }

    if (dnumero < 0)
      sgn = "-";
    else if (signpre)
      sgn = "+";
    else
      sgn = "";

    if (expon < 0)
      expSign = '-';
    else
      expSign = '+';

    strexpon = Integer.toString(Math.abs(expon)).trim();
    // The exponent always has at least two digits, e.g. 3 becomes "03".
    if (strexpon.length() == 1)
      strexpon = '0' + strexpon;

    snumero = Double.toString(Math.abs(dnumero));

    numbuf = new StringBuilder(32);
    numbuf.append(sgn).append(snumero);

    // Assumes one integer digit, so length - 2 is the count of fraction digits, e.g. "3.5" with
    // precision 3 gets two zeros: "3.500".
    for (int i = snumero.length() - 2; i < precision; i++)
      numbuf.append('0');

    if (tipo == 'e')
      numbuf.append('e').append(expSign).append(strexpon);
    else
      numbuf.append('E').append(expSign).append(strexpon);

    fmtnum = numbuf.toString();

    if (ralign) {
      if (zeropadding) {
        // Zeros go after the sign, e.g. "-001.50e+00".
        for (int i = numbuf.length(); i < width; i++)
          numbuf.insert(sgn.length(), '0');
        fmtnum = numbuf.toString();
      }
      else
        fmtnum = expandLeftToWidth(fmtnum, ' ');
    }
    else
      fmtnum = expandRightToWidth(fmtnum);

    return fmtnum;
  }
}
