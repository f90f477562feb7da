package com.sylefen.mobile.filter;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatter that formats dates into the ISO 8601 format.
 */
public final class Iso8601Formatter {
  private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
  private static final TimeZone UTC_ZONE;

  static {
    UTC_ZONE = UTC;
  }

  /** Formats the given date into the ISO 8601 format (RFC 3339).
   *
   * @param date Date to be formatted.
   * @return formatted date or "-1" if date is null.
   */
  public static String format(Date date) {
    // Null gives the sentinel "-1" rather than throwing, so callers must check for it.
    if (date == null) return "-1";

    TimeZone zone = UTC;
    // A fixed UTC calendar makes the fields below UTC values whatever the device time zone is.
    Calendar calendar = new GregorianCalendar(zone, Locale.US);
    calendar.setTime(date);

    // Capacity is 19 characters plus 1 for "Z" or 6 for "+hh:mm"; with UTC this is always 20.
    int capacity = "yyyy-MM-ddThh:mm:ss".length();
    capacity += zone.getRawOffset() == 0 ? "Z".length() : "+hh:mm".length();
    StringBuilder formatted = new StringBuilder(capacity);
    appendZeroPadded(formatted, calendar.get(Calendar.YEAR), 4);
    formatted.append('-');
    // Calendar months are 0-based, so January (0) is written as 01.
    appendZeroPadded(formatted, calendar.get(Calendar.MONTH) + 1, 2);
    formatted.append('-');
    appendZeroPadded(formatted, calendar.get(Calendar.DAY_OF_MONTH), 2);
    formatted.append('T');
    appendZeroPadded(formatted, calendar.get(Calendar.HOUR_OF_DAY), 2);
    formatted.append(':');
    appendZeroPadded(formatted, calendar.get(Calendar.MINUTE), 2);
    formatted.append(':');
    appendZeroPadded(formatted, calendar.get(Calendar.SECOND), 2);
    // With the fixed UTC zone the offset is always 0, so the output ends in Z.
    int offset = zone.getOffset(calendar.getTimeInMillis());
    if (offset != 0) {
      // For example, -19800000 ms is -330 minutes, which gives hours 5, minutes 30 and the text
      // -05:30.
      int hours = Math.abs(offset / (60 * 1000) / 60);
      int minutes = Math.abs((offset / (60 * 1000)) % 60);
      formatted.append(offset < 0 ? '-' : '+');
      appendZeroPadded(formatted, hours, 2);
      formatted.append(':');
      appendZeroPadded(formatted, minutes, 2);
    } else {
      formatted.append('Z');
    }
    return formatted.toString();
  }

  /**
   * Given a StringBuilder object, zero-pad the value by the characters that
   * will be width of result and append the value.
   */
  private static void appendZeroPadded(StringBuilder builder, int value, int width) {
    // This pads but never truncates: year 12345 keeps five digits. Negative values put the zeros
    // before the sign, so -5 at width 4 gives "00-5".
    String string = Integer.toString(value);
    width -= string.length();
    while (width > 0) {
      builder.append('0');
      --width;
    }
    builder.append(string);
  }

}
