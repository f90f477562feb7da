package com.sylefen.mobile.filter;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Utility class for large numbers.
 */
public final class HumanReadableCount {

  private static final NavigableMap<Long, String> SUFFIXES = new TreeMap<>();

  static {
    SUFFIXES.put(1_000L, "k");
    SUFFIXES.put(1_000_000L, "M");
    SUFFIXES.put(1_000_000_000L, "G");
    SUFFIXES.put(1_000_000_000_000L, "T");
    SUFFIXES.put(1_000_000_000_000_000L, "P");
    // E is the largest key; Long.MAX_VALUE is about 9.2E, so no larger suffix is needed.
    SUFFIXES.put(1_000_000_000_000_000_000L, "E");
  }

  /**
   * Converts large numbers into a string with appropriate suffix.
   *
   * 0 -> 0
   * 1,000 -> 1k
   * ...
   * 1,234,567 -> 1.2M  (Auto Rounding)
   * ...
   * Long.MAX_VALUE (9,223,372,036,854,775,807) -> 9.2E
   *
   * @param enumeration {@link Long} to convert
   * @return string with 3 digits and appropriate suffix
   */
  public static String format(long enumeration) {
    // Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
    if (enumeration == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
    if (enumeration < 0) return "-" + format(-enumeration);
    if (enumeration < 1000) return Long.toString(enumeration); //deal with easy case

    // Picks the largest power of 1000 not above the value; values of 1000 or more always find one.
    Map.Entry<Long, String> e = SUFFIXES.floorEntry(enumeration);
    Long divideBy = e.getKey();
    String suffix = e.getValue();

    // Digits are truncated, not rounded: 1,999 / 100 = 19 gives 1.9k, and 12,345 / 100 = 123 gives
    // 12k.
    long truncated = enumeration / (divideBy / 10); //the number part of the output times 10
    //noinspection SimplifiableIfStatement
    boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
    return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
  }

}
