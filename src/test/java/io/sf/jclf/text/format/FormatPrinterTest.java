/*
 * Tests FormatPrinter end to end. The tests parse a template into TemplateItems, leaving lone
 * dollar signs as literal text, and fill those items from a Map, an Object array or a JDBC
 * ResultSet. They also cover sample output, the configurable text printed for absent values, and
 * the decimal separator used for floats. Each test builds its own printers, so no state passes
 * between tests.
 */
package io.sf.jclf.text.format;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

class FormatPrinterTest {

  @Test
  void parsesItemsAndKeepsLoneDollars() throws Exception {
    FormatPrinter p = new FormatPrinter("cost $5: ${a} and ${ b , 5d }$", new DecimalFormatSymbols());
    // The printer's text is the template with each item removed; "$5" and the final "$" stay
    // because neither dollar is followed by a brace.
    assertEquals("cost $5:  and $", p.toString());
    assertTrue(p.hasArguments());
    Iterator<TemplateItem> it = p.getFormats();
    TemplateItem a = it.next(), b = it.next();
    assertEquals("a", a.getName());
    // Positions are offsets into the stripped text: "cost $5: " is 9 characters, and the 5
    // characters of " and " put b at 14.
    assertEquals(9, a.getPos());
    assertEquals("b", b.getName());
    assertEquals(14, b.getPos());
    // Blanks around the name and the spec are dropped, and "5d" yields an IntegerFormat.
    assertTrue(b.getFormat() instanceof IntegerFormat);
    assertFalse(it.hasNext());
    assertFalse(new FormatPrinter("no items $").hasArguments());
    // A template whose item has no closing brace is rejected when the printer is constructed.
    assertThrows(SpecParsingException.class, () -> new FormatPrinter("x ${a,5d"));
  }

  @Test
  void fillsByNameAndRethrowsWithTheName() throws Exception {
    FormatPrinter p = new FormatPrinter("${name,-6s}|${n,3d}|${missing}|");
    // "missing" has no key, so the default null text adds nothing between its bars.
    assertEquals("bob   | 42||", p.format(Map.of("name", "bob", "n", 42)));
    RuntimeException e = assertThrows(RuntimeException.class, () -> p.format(Map.of("n", "x")));
    // A value that the item's format cannot take is rethrown with a message naming the item.
    assertTrue(e.getMessage().contains("name n"));
  }

  @Test
  void fillsFromDatabaseRow() throws Exception {
    // Needs the H2 driver on the test classpath; the database exists only in memory for this
    // connection.
    try (Connection c = DriverManager.getConnection("jdbc:h2:mem:template")) {
      c.createStatement().execute(
        "CREATE TABLE t (name VARCHAR(20), n INT, price DOUBLE, born DATE)");
      try (PreparedStatement ps = c.prepareStatement("INSERT INTO t VALUES (?, ?, ?, ?)")) {
        ps.setString(1, "bob");
        ps.setInt(2, 42);
        ps.setDouble(3, 3.14159);
        ps.setDate(4, java.sql.Date.valueOf("2024-02-29"));
        ps.executeUpdate();
      }
      ResultSet rs = c.createStatement().executeQuery("SELECT * FROM t");
      assertTrue(rs.next());
      FormatPrinter p = new FormatPrinter("${name,-6s}|${n,3d}|${price,6.2f}|${born,yyyy-MM-ddD}");
      // Columns are looked up by item name, and the SQL DATE goes through the pattern written
      // before D.
      assertEquals("bob   | 42|  3.14|2024-02-29", p.format(rs));
      // An item that names no column lets the ResultSet's SQLException through.
      assertThrows(SQLException.class, () -> new FormatPrinter("${nope}").format(rs));
    }
  }

  @Test
  void fillsByPositionUpToTheShorter() throws Exception {
    FormatPrinter p = new FormatPrinter("${a}-${b,2d}-${c}.");
    // c has no element, so it prints empty; in the next line the fourth element has no item and is
    // ignored.
    assertEquals("x- 5-.", p.format(new Object[] { "x", 5 }));
    assertEquals("x- 5-y.", p.format(new Object[] { "x", 5, "y", "extra" }));
  }

  @Test
  void samplesEveryItem() throws Exception {
    String s = new FormatPrinter("${s,-10s}|${t,-8T}|${n,5d}|${f,8.2f}|${d,yyyyD}").sample();
    // Sample text for an s item is not cut to its width, while T cuts "Lorem ipsum" to 8
    // characters; numbers and the year only have to match their shape.
    assertTrue(s.matches("Lorem ipsum dolor sit amet, \\|Lorem ip\\|.{5}\\| {4}\\d\\.\\d\\d\\|\\d+"), s);
  }

  @Test
  void printsNullTextOrTheItemItself() throws Exception {
    String t = "a ${n,5x} b ${t,o} c ${d,yyyy-MM-ddD} e ${u,-8T} ${f,08.2f}${s}";
    assertEquals("a {n,5x} b {t,o} c {d,yyyy-MM-ddD} e {u,-8T} {f,08.2f}{s}",
                 new FormatPrinter(t, (String) null).format(Map.of()));
    // Each unfilled item becomes "?", and the last two items are adjacent, giving "??".
    assertEquals("a ? b ? c ? e ? ??", new FormatPrinter(t, "?").format(Map.of()));
  }

  @Test
  void usesTheGivenDecimalSeparator() throws Exception {
    FormatPrinter p = new FormatPrinter("${x,6.2f}", new DecimalFormatSymbols(Locale.GERMANY));
    assertEquals("  3,14", p.format(Map.of("x", 3.14159)));
    // Replacing the symbols on an existing printer changes the separator in its next output.
    p.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
    assertEquals("  3.14", p.format(Map.of("x", 3.14159)));
    // FloatFormat can also take its separator from a Locale, here the French comma.
    assertEquals("2,50", FloatFormat.create(".2f", Locale.FRANCE).format(2.5));
  }
}
