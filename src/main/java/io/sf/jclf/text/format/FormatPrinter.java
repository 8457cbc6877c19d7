package io.sf.jclf.text.format;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Template printer: each "${name}" or "${name,spec}" is removed from the text and recorded as an
 * item holding the offset where its value is inserted.
 */
public class FormatPrinter {

  protected String formato; // the processed format string
  protected List<TemplateItem> items = new ArrayList<>();
  private String nullStrText = null; // String to be used for null values
  private DecimalFormatSymbols symbols; // used by FloatFormat's

  /**
   * Create a FormatPrinter, where '${arg}' items
   * are replaced by the corresponding arguments passed
   * to its format(...) methods.
   *
   * @param format Format string containing items of the form
   *               '${name}' or '${name,type}', see for example, ObjectFormat
   *               for types and flags.
   */
  public FormatPrinter(String format) throws SpecParsingException {
    // Null values print as the empty string by default.
    this(format, new DecimalFormatSymbols(), "");
  }

  /**
   * Create a FormatPrinter, where '${arg}' items
   * are replaced by the corresponding arguments passed
   * to its format(...) methods.
   *
   * @param format Format string containing items of the form
   *               '${name}' or '${name,type}', see for example, ObjectFormat
   *               for types and flags.
   * @param symbols symbols used to format numbers
   */
  public FormatPrinter(String format, DecimalFormatSymbols symbols)
    throws SpecParsingException
  {
    this(format, symbols, "");
  }

  /**
   * Create a FormatPrinter, where '${arg}' items
   * are replaced by the corresponding arguments passed
   * to its format(...) methods.
   *
   * @param format Format string containing items of the form
   *               '${name}' or '${name,type}', see for example, ObjectFormat
   *               for types and flags.
   *  @param nullStrText Specifies the text to replace null values when they are formatted
   */
  public FormatPrinter(String format, String nullStrText)
    throws SpecParsingException
  {
    this(format, new DecimalFormatSymbols(), nullStrText);
  }

  /**
   * Create a FormatPrinter, where '${arg}' items
   * are replaced by the corresponding arguments passed
   * to its format(...) methods.
   *
   * @param format Format string containing items of the form
   *               '${name}' or '${name,type}', see for example, ObjectFormat
   *               for types and flags.
   *  @param symbols symbols used to format numbers
   *  @param nullStrText Specifies the text to replace null values when they are formatted
   */
  public FormatPrinter(String format, DecimalFormatSymbols symbols, String nullStrText)
    throws SpecParsingException
  {
    int i, j, k, pos;
    StringBuilder sb;
    String s;
    ObjectFormat ofmt;
    TemplateItem item;
    int l = format.length();

    this.nullStrText = nullStrText;
    this.symbols = symbols;
    formato = format;
    sb = new StringBuilder(l);

    j = 0;
    // j marks the start of text not yet copied.
    while ((i=formato.indexOf('$', j)) >= 0) {
      sb.append(format.substring(j, i));
      i++;
      // Finds the next '{' anywhere after the '$'; the i == j test checks it follows directly.
      j = format.indexOf('{', i);
      if (j == -1) {
        // No item can follow: keep the '$' as plain text
        sb.append('$');
        j = i;
        continue;
      }
      else if (i == j) {
        // Skips the '{'; i is now the start of the item body.
        i++;
        if ((j=format.indexOf('}',i)) < 0) {
          throw new SpecParsingException("Unmatched '${' pair at char "+Integer.toString(i));
        }
        s = format.substring(i,j);
        // The first comma splits the name from the spec; with no comma the value is printed as a
        // plain "s" string.
        k = s.indexOf(',');
        // Offset in the processed text, where the "${...}" itself is never copied.
        pos = sb.length();

        if (k < 0) {
          ofmt = new StringFormat();
          ofmt.setFormat("s");
          item = new TemplateItem(s.trim(), ofmt, pos);
          items.add(item);
        }
        else {
          ofmt = ObjectFormat.create(s.substring(k+1).trim());
          // ExponentFormat items are FloatFormat too and get the same symbols.
          if (ofmt instanceof FloatFormat)
            ((FloatFormat)ofmt).setDecimalFormatSymbols(symbols);
          item = new TemplateItem(s.substring(0,k).trim(), ofmt, pos);
          items.add(item);
        }

      }
      else {
        sb.append('$');
        // A '$' not followed by '{' stays literal; after j++ scanning resumes just past the '$'.
        j = i - 1;
      }

      // Move past the '}' or the '$'
      j++;
    }

    // Text after the last item.
    sb.append(format.substring(j));
    formato = sb.toString();
  }

  /**
   * Formatting with named arguments
   */
  public String format(ResultSet env) throws SQLException {
    int i,j;
    int l = formato.length();
    StringBuilder sb = new StringBuilder((int)(l*1.2));
    Iterator<TemplateItem> it=items.iterator();
    TemplateItem item;
    Object o;

    j = 0;
    while (it.hasNext()) {
      item = it.next();
      i = item.getPos();
      sb.append(formato.substring(j,i));

      // An unknown column name makes the ResultSet throw SQLException.
      o = env.getObject(item.getName());
      // java.sql.Date becomes a java.util.Date with the same millisecond value before formatting.
      if (o instanceof Date)
        o = new java.util.Date(((Date)o).getTime());
      addFormattedObject(sb, item, o);

      // Items take no characters in formato, so the next copy starts at this offset.
      j = i;
    }

    if (j < l)
      sb.append(formato.substring(j));

    return sb.toString();
  }

  /**
   * Formatting with named arguments
   */
  public String format(Map<String, ? extends Object> env) {
    int i,j;
    int l = formato.length();
    StringBuilder sb = new StringBuilder((int)(l*1.2));
    Iterator<TemplateItem> it=items.iterator();
    TemplateItem item;
    Object o;

    j = 0;
    while (it.hasNext()) {
      item = it.next();
      i = item.getPos();
      sb.append(formato.substring(j,i));

      // A missing key gives null and prints the null text.
      o = env.get(item.getName());
      addFormattedObject(sb, item, o);

      j = i;
    }

    if (j < l)
      sb.append(formato.substring(j));

    return sb.toString();
  }

  /**
   * Formatting with positional arguments
   */
  public String format(Object[] array) {
    int aidx,i,j;
    int l = formato.length();
    StringBuilder sb = new StringBuilder((int)(l*1.2));
    Iterator<TemplateItem> it=items.iterator();
    TemplateItem item;
    Object o;

    j = 0;
    aidx = 0;
    // Stops at the shorter of items and array: extra elements are ignored, and items past the
    // array's end print nothing while the literal text after them is still copied.
    while (it.hasNext() && (aidx < array.length)) {
      item = it.next();
      i = item.getPos();
      sb.append(formato.substring(j,i));

      o = array[aidx];
      addFormattedObject(sb, item, o);

      j = i;
      aidx++;
    }

    if (j < l)
      sb.append(formato.substring(j));

    return sb.toString();
  }

  /**
   * Samples are keyed by name, so items sharing a name all print the last sample drawn.
   */
  public String sample() {
    TemplateItem item;
    ObjectFormat of;
    Map<String, Object> samples = new HashMap<>();
    Iterator<TemplateItem> it = getFormats();

    while (it.hasNext()) {
      item = it.next();
      of = item.getFormat();
      samples.put(item.getName(), of.sample());
    }

    return format(samples);
  }

  /**
   * Null prints nullStrText, or the item's own text when that is null; a format failure is
   * rethrown with the item's name and value.
   */
  protected void addFormattedObject(StringBuilder sb, TemplateItem item, Object o) {

    if (o != null) {
      try {
        sb.append(item.getFormat().format(o));
      }
      catch (RuntimeException e) {
        String msg = "Cannot format object of name "+item.getName()+
                     ", value: "+o;
        throw new RuntimeException(msg,e);
      }
    }
    else {
      if (nullStrText != null)
        sb.append(nullStrText);
      else
        sb.append(item.toString());
    }
  }

  public Iterator<TemplateItem> getFormats() {
    return items.iterator();
  }

  public boolean hasArguments() {
    return !items.isEmpty();
  }

  /**
   * Set decimal format symbols (ie decimal separator,
   * thousands separator) used for formatting.
   */
  public void setDecimalFormatSymbols(DecimalFormatSymbols symbols) {
    try {
      // The printer keeps a clone, while each FloatFormat below gets the caller's object itself;
      // if cloning fails the old symbols stay.
      this.symbols = (DecimalFormatSymbols)symbols.clone();
    }
    catch (Exception e) { /* Ignore */ }
    ObjectFormat ofmt;
    Iterator<TemplateItem> formats = getFormats();
    while (formats.hasNext()) {
      ofmt = formats.next().getFormat();
      if (ofmt instanceof FloatFormat)
        ((FloatFormat)ofmt).setDecimalFormatSymbols(symbols);
    }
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

  public String toString() {
    // The processed text, with every "${...}" removed, not the format given.
    return formato;
  }
}
