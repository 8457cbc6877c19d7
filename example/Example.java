/*
 * Builds one printer from a template of five named items and prints it three ways: filled from a
 * Map, filled by position from an array, and with generated sample values.
 */
import io.sf.jclf.text.format.FormatPrinter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills one template from a Map, from an array, and with sample values.
 */
public class Example {

  public static void main(String[] args) throws Exception {
    // The second argument is the text printed in place of an item that has no value.
    FormatPrinter printer = new FormatPrinter(
      "${name,-10s}|${qty,5d}|${price,8.2f}|${id,x}|${day,yyyy-MM-ddD}", "-");

    Map<String, Object> row = new HashMap<>();
    row.put("name", "widget");
    row.put("qty", 42);
    row.put("price", 3.14159);
    row.put("id", 255);
    row.put("day", new Date(0));
    System.out.println(printer.format(row));
    // This array holds four values for five items, matched by position, so the date item gets no
    // value here.
    System.out.println(printer.format(new Object[] { "gadget", -7, 1234.5, 4096 }));
    System.out.println(printer.sample());
  }
}
