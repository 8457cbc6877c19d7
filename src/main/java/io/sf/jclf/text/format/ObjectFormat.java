/*
 * Parses a printf-like spec of the form flags, width, '.precision' and type, and builds the
 * subclass chosen by the type character. It holds the alignment, width, precision and flags shared
 * by all formats, plus the padding and justification helpers that subclasses call from their
 * format methods. create builds the object, then setFormat reads the precision, then the width,
 * and passes the leading characters left over to setFlag. Subclasses override setFlag and try this
 * one first.
 */
package io.sf.jclf.text.format;

import io.sf.jclf.doc.style.Alignable;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Inspired by the sprintf specifications:<br>
 * "-" flag<br>
 * s S     : String<br>
 * D       : date<br>
 * T       : text<br>
 */
public abstract class ObjectFormat implements Alignable {

  protected char[] flags;
  protected boolean ralign = true; // right alignment
  protected int width, precision;

  protected ObjectFormat() {
    flags = null;
    width = 0;
    // -1 marks that no precision was given; numeric subclasses set their own default in their
    // constructors.
    precision = -1;
  }

  /**
   * Create a new ObjectFormat, according to
   * one of the specifications format.
   *
   * @param format an ObjectFormat format specification.
   */
  public static ObjectFormat create(String format)
    throws SpecParsingException
  {
    ObjectFormat o;
    int l = format.length();
    // The type is always the last character, so an empty spec fails here with an index exception.
    char tipo = format.charAt(l-1);

    switch (tipo) {
      case 'x':
        o = new HexFormat();
        break;
      case 'o':
        o = new OctalFormat();
        break;
      case 'f':

      case 'g':
      case 'G':
        o = new FloatFormat();
        break;
      case 'i':
      case 'u':
      case 'd':
        o = new IntegerFormat();
        break;
      case 'e':
      case 'E':
        o = new ExponentFormat();
        break;
      case 'T':
        o = new TextFormat();
        break;
      case 'D':
        o = new TemplateDateFormat();
        break;
      case 's':
      case 'S':
        o = new StringFormat();
        break;

      default:
        throw new SpecParsingException("Unknown type: " + format);
    }
    // Runs after the constructor so that subclass defaults, such as precision 1, are overridden
    // only by what the spec states.
    o.setFormat(format);
    return o;
  }

  /**
   * Note: default text align is left for String, right for other fields
   */
  public static ObjectFormat create(Class<?> clase, int width, int precision)
    throws SpecParsingException
  {
    if (clase.equals(String.class))
      return create(clase, width, precision, false);
    else
      return create(clase, width, precision, true);
  }

  public static ObjectFormat create(Class<?> clase, int width, int precision, boolean right_align)
    throws SpecParsingException
  {
    ObjectFormat o;

    if (clase.equals(String.class))
      o = new StringFormat();
    else if (clase.equals(Float.class))
      o = new FloatFormat();
    else if (clase.equals(Double.class))
      o = new ExponentFormat();
    else if (clase.equals(Integer.class) || clase.equals(Long.class))
      o = new IntegerFormat();
    else if (clase.equals(Date.class) || clase.equals(Timestamp.class) || clase.equals(Time.class))
      o = new TemplateDateFormat();
    else
      throw new SpecParsingException("Cannot format class: "+clase.getName());

    o.width = width;
    o.precision = precision;
    o.ralign = right_align;
    // Width and precision are set directly here rather than by setFormat, so the rounding factor
    // must be recomputed here.
    if (o instanceof NumberFormat && precision >= 0)
      ((NumberFormat)o).setRoundFactor();
    return o;
  }

  /**
   * Analyze a format specification
   * and set flags and precision.
   */
  protected char setFormat(String format) throws SpecParsingException {
    int i;
    int l = format.length();
    char tipo = format.charAt(l-1);

    if ((i=format.indexOf('.')) < 0)
      i = l-2;
    else {
      // The digits between '.' and the type form the precision; an empty run, as in "5.f", makes
      // parseInt throw NumberFormatException.
      precision = Integer.parseInt(format.substring(i+1, l-1));
      i--;
    }

    int j = i;
    // Scans left over the digit run that ends at i. For "-08.3f": the precision is 3, i is 2, and
    // the scan stops at j=0, on '-'.
    while (j >= 0 && Character.isDigit(format.charAt(j)))
      j--;

    if (j == i)
      width = 0;
    else if (format.charAt(j+1) == '0') {
      if (++j == i)
        width = 0;
      else
        parseWidth(format, i, j);
    }
    else
      parseWidth(format, i, j);

    if (j < 0)
      flags = null;
    else
      flags = format.substring(0, j+1).toCharArray();

    if (flags != null)
      setFlags(flags);

    return tipo;
  }

  private void parseWidth(String format, int i, int j) {
    width = Integer.parseInt(format.substring(j+1,i+1));
  }

  /**
   *
   * Format flags setter
   */
  protected void setFlags(char[] flags) throws SpecParsingException {
    for (int i = 0; i < flags.length; i++) {
      // The flag's index is passed so that a subclass can require a position, as in NumberFormat,
      // where '0' counts only when it is the last flag.
      if (!setFlag(flags[i], i))
        throw new SpecParsingException("Unknown or wrong flag: "+flags[i]);
    }
  }

  /**
   * Format flags setter, should be overriden by child classes,
   * which should then invoke this method.
   *
   * @return true if the flag was set, false otherwise
   */
  protected boolean setFlag(char flag, int i) {
    switch (flag) {
      case '-':
        ralign = false;
        break;  // Left-align

      // Other flags are supposed to be set by child classes
      default:
        // Returning false lets an overriding setFlag try its own flags; if none claims the
        // character, setFlags throws.
        return false;
    }
    return true;
  }

  /**
   * Prepends fillchar until s reaches minchars, or cuts s to its first maxchars characters; a zero
   * disables either limit. For example, "a" with '0' and minchars 3 gives "00a".
   */
  protected final void rightAppend(StringBuilder sb, String s, char fillchar,
                                   int minchars, int maxchars)
  {
    int len = s.length();

    if (minchars != 0 && len < minchars) {
      // number of zeroed chars
      int l = minchars - len;
      for (int i = 0; i < l; i++)
        sb.append(fillchar);
      sb.append(s);
    }
    else if (maxchars != 0 && len > maxchars)
      sb.append(s.substring(0,maxchars));
    else
      sb.append(s);
  }

  protected final String expandLeftToWidth(String field, char cjust) {
    // Only pads, never truncates: a width of 0, or a field already that wide, comes back
    // unchanged.
    if (width == 0)
      return field;

    int l = width - field.length();
    if (l <= 0)
      return field;

    char[] ca = new char[l];
    for (int i=0; i < l; i++)
      ca[i] = cjust;

    return new StringBuilder(width).append(ca).append(field).toString();
  }

  protected final String expandRightToWidth(String field) {
    if (width == 0)
      return field;

    int l = width - field.length();
    if (l <= 0)
      return field;

    char[] ca = new char[l];
    for (int i=0; i < l; i++)
      ca[i] = ' ';

    return new StringBuilder(width).append(field).append(ca).toString();
  }

  public abstract String format(Object o);

  public abstract Object sample();

  /** Implémentation de l'interface Alignable */
  public void align(int i) {
    // 1 means left and 2 means right; any other value leaves the alignment as it was.
    switch (i) {
      case 1: ralign = false; break;
      case 2: ralign = true;  break;
    }
  }

  /** Implémentation de l'interface Alignable */
  public int getAlignment() {
    return ralign ? 2 : 1;
  }

  static String leftJustify(String s, char c, int n, char overchar) {
    if (n <= 0)
      throw new IllegalArgumentException("Cannot left-justify String with zero width");
    int l = n - s.length();

    if (l == 0)
      return s;

    // Overflow keeps the first n-1 characters and ends with overchar, so "abcdef" at n=4 gives
    // "abc%".
    if (l < 0)
      return new StringBuilder(n).append(s.substring(0, n-1)).append(overchar).toString();
    else {
      char[] ca = new char[l];
      for (int i=0; i < l; i++)
        ca[i] = c;

      return new StringBuilder(n).append(s).append(ca).toString();
    }
  }

  static String rightJustify(String s, char c, int n, char overchar) {
    if (n <= 0)
      throw new IllegalArgumentException("Cannot right-justify String with zero width");
    int l = n - s.length();

    if (l == 0)
      return s;

    // Overflow keeps the last n-1 characters after overchar, so "abcdef" at n=4 gives "%def".
    if (l < 0)
      return new StringBuilder(n).append(overchar).append(s.substring(-l+1))
        .toString();
    else {
      char[] ca = new char[l];
      for (int i=0; i < l; i++)
        ca[i] = c;

      return new StringBuilder(n).append(ca).append(s).toString();
    }
  }

}
