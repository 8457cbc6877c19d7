/*
 * Tests ObjectFormat.create, which builds a format either from a spec or from a class with width
 * and precision. The formats covered are integers in decimal, hex and octal, fixed and exponential
 * floats, padded or cut text, and dates. A spec is flags, width, an optional precision and a
 * conversion letter; for dates the flags part holds a SimpleDateFormat pattern. The tests also
 * check alignment switching and that toString writes the spec back.
 */
package io.sf.jclf.text.format;

import static io.sf.jclf.text.format.ObjectFormat.create;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ObjectFormatTest {

  @Test
  void createsEachTypeAndRejectsBrokenSpecs() throws Exception {
    // i and u act like d, G prints six decimals like f, and S acts like s.
    assertEquals("42", create("i").format(42));
    assertEquals("42", create("u").format(42L));
    assertEquals("3.140000", create("G").format(3.14));
    assertEquals("ab", create("S").format("ab"));
    // The next three specs are expected to fail: an unknown letter, a precision on T, a precision
    // below the width on s, and the # flag on d.
    assertThrows(SpecParsingException.class, () -> create("5q"));
    assertThrows(SpecParsingException.class, () -> create("8.2T"));
    assertThrows(SpecParsingException.class, () -> create("8.4s"));
    assertThrows(SpecParsingException.class, () -> create("#5d"));
  }

  @Test
  void createsFromClassWithItsPrecision() throws Exception {
    // A String class gives left-aligned text padded to the width.
    assertEquals("ab    ", ObjectFormat.create(String.class, 6, 0).format("ab"));
    assertEquals("    3.14", ObjectFormat.create(Float.class, 8, 2).format(3.14159f));
    // A Double class with precision 3 gives an exponent form with a capital E.
    assertEquals("   3.523E+03", ObjectFormat.create(Double.class, 12, 3).format(3523.23));
    // For a Long class the precision adds no zeros: 7 is padded to width 4.
    assertEquals("   7", ObjectFormat.create(Long.class, 4, 1).format(7L));
    Date d = new Date(0);
    assertEquals(new SimpleDateFormat("dd/MMM/yyyy").format(d),
                 ObjectFormat.create(Timestamp.class, 0, 0).format(d));
    assertThrows(SpecParsingException.class, () -> ObjectFormat.create(Object.class, 4, 1));
  }

  @Test
  void formatsIntegersWithFlagsAndCuts() throws Exception {
    assertEquals("  +42", create("+5d").format(42));
    assertEquals("42   ", create("-5d").format(42));
    assertEquals("-0042", create("05d").format(-42));
    // The precision sets a minimum digit count after the sign: -5 becomes "-005".
    assertEquals("-005", create(".3d").format(-5));
    assertEquals("+005", create("+.3d").format(5));
    // A value too wide for the field keeps its last width-1 digits behind a "%": 12345 in width 3
    // becomes "%45".
    assertEquals("%45", create("3d").format(12345));
    // 255 is "ff", then padded to 3 digits as "0ff", then to width 5.
    assertEquals("  0ff", create("5.3x").format(255));
    // -1 prints as its 64-bit two's complement, sixteen f digits.
    assertEquals("ffffffffffffffff", create("x").format(-1));
    assertEquals("10", create("o").format(8));
    assertEquals("10  ", create("-4o").format(8));
    assertEquals("<10>", new FormatPrinter("<${n,o}>").format(Map.of("n", 8)));
    // An integer conversion rejects a fractional value.
    assertThrows(IllegalArgumentException.class, () -> create("d").format(2.5));
  }

  @Test
  void formatsFixedPointAndExponents() throws Exception {
    // Zeros are inserted after the sign: -3.14 fills width 8 as "-0003.14".
    assertEquals("-0003.14", create("08.2f").format(-3.14159));
    // The # flag keeps the decimal point when there are no decimals.
    assertEquals("42.", create("#.0f").format(42.0));
    assertEquals("   +2.50", create("+8.2f").format(2.5));
    assertEquals("-3.14   ", create("-8.2f").format(-3.14159));
    assertEquals("+0.05   ", create("-+8.2f").format(0.05));
    assertEquals(" 3.523e+03", create("10.3e").format(3523.23));
    assertEquals("-4.200000E-03", create("E").format(-0.0042));
    // -9.999 rounds at 2 decimals to -10.00, normalised to "-1.00e+01", then padded with zeros to
    // 12 characters.
    assertEquals("-0001.00e+01", create("012.2e").format(-9.999));
    // Zero takes exponent +00 in both lowercase and capital forms.
    assertEquals("0.50    |0.000000e+00|0.000000E+00",
                 new FormatPrinter("${a,-8.2f}|${b,e}|${c,E}").format(Map.of("a", 0.5, "b", 0.0, "c", 0.0)));
  }

  @Test
  void padsCutsAndJustifiesText() throws Exception {
    // The precision cuts the text to 5 characters.
    assertEquals("abcde", create("5.5s").format("abcdefgh"));
    assertEquals("ab    ", create("-6s").format("ab"));
    assertEquals("    ab", create("6s").format("ab"));
    // T cuts text to the width and marks the cut with "*" at the end; with "#" it keeps the tail
    // and marks the cut at the front.
    assertEquals("abcd*", create("-5T").format("abcdefg"));
    assertEquals("#defg", create("#5T").format("abcdefg"));
    // T rejects a value that is not a String.
    assertThrows(IllegalArgumentException.class, () -> create("5T").format(3));
  }

  @Test
  void formatsDatesWithThePatternInTheFlags() throws Exception {
    Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-02-29 13:45");
    assertEquals("2024-02-29", create("yyyy-MM-ddD").format(d));
    // A leading "-" before the pattern makes the date format left-aligned (alignment 1).
    ObjectFormat left = create("-HH:mmD");
    assertEquals("13:45", left.format(d));
    assertEquals(1, left.getAlignment());
    // A bare D uses the dd/MMM/yyyy pattern.
    assertEquals(new SimpleDateFormat("dd/MMM/yyyy").format(d), create("D").format(d));
    assertThrows(IllegalArgumentException.class, () -> create("D").format("2024"));
    // Each created date format holds its own DateFormat instance.
    assertNotSame(((TemplateDateFormat) create("D")).getDateFormat(),
                  ((TemplateDateFormat) create("D")).getDateFormat());
  }

  @Test
  void alignsLeftOrRight() throws Exception {
    ObjectFormat f = create("5d");
    // Formats are right-aligned (2) unless set otherwise; align(1) moves the padding to the
    // right-hand side.
    assertEquals(2, f.getAlignment());
    f.align(1);
    assertEquals("42   ", f.format(42));
    assertEquals(1, f.getAlignment());
    f.align(2);
    assertEquals("   42", f.format(42));
  }

  @Test
  void writesTheSpecBack() throws Exception {
    for (String spec : new String[] { "08.2f", "-10s", "5.5s", "8.8d", "5.3x", "-4o", "#-8T", "yyyyD", "D" })
      assertEquals(spec, create(spec).toString());
    // The default spec "s" writes back as an empty string.
    assertEquals("", create("s").toString());
  }
}
