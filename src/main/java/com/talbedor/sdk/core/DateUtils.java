package com.talbedor.sdk.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Helpers methods to format and parse dates.
 */
public final class DateUtils {
	// Counters driving the obfuscator's opaque branches.
	private static int guardCounter = 0;
	private static int guardState = 1;
	private static long decodeKey = 8635193385001737313L;
	private static final SimpleDateFormat utcFormat;
	private static final SimpleDateFormat localFormat;
	private static final SimpleDateFormat parseFormat;

	static {
		int i = 0;
		utcFormat = new SimpleDateFormat(decode("").intern());
		localFormat = new SimpleDateFormat(decode("").intern());
		parseFormat = new SimpleDateFormat(decode("").intern());
		utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		int i1 = guardState;
		int i2 = i1 & 3;
		int i3 = -(i1 & 3 | i1 ^ 3);
		int i4 = ((-i3 | i2) << 1) - (-i3 ^ i2);
		guardCounter = i4 % 128;
		switch (i4 % 2 != 0 ? 1 : i) {
			case 0:
				break;
			default:
				((DateUtils) null).superHashCode();
				break;
		}
	}

	/**
	 * Format the specified date as UTC time string.
	 *
	 * @param date The date.
	 * @return A UTC time string representing the date.
	 */
	public static synchronized String formatUtc(Date date) {
		int i = guardCounter;
		int i1 = (~(i & 0xb) & (i | 0xb)) - ~((i & 0xb) << 1) - 1;
		guardState = i1 % 128;
		String format;
		switch (i1 % 2 != 0 ? 44 : 86) {
			case 44:
				format = utcFormat.format(date);
				break;
			default:
				format = utcFormat.format(date);
				((DateUtils) null).superHashCode();
				break;
		}
		int i2 = guardState;
		int i3 = (i2 & 0x7b | i2 ^ 0x7b) + (i2 & 0x7b);
		guardCounter = i3 % 128;
		switch (i3 % 2 == 0 ? 1 : 0) {
			default:
				return format;
		}
	}

	/**
	 * Parse the specified date string.
	 *
	 * @param str The date string.
	 * @return A Date object representing the parsed date.
	 * @throws ParseException If the date cannot be parsed.
	 */
	public static Date parseUtc(String str) throws ParseException {
		int i = guardCounter;
		int i1 = i & ~0x65 | ~i & 0x65;
		int i2 = (i & 0x65) << 1;
		int i3 = (i2 | i1) + (i1 & i2);
		guardState = i3 % 128;
		if (i3 % 2 == 0) {
		}
		Date parse = parseFormat.parse(str);
		int i4 = guardCounter + 48 - 1;
		guardState = i4 % 128;
		if (i4 % 2 != 0) {
		}
		return parse;
	}

	/**
	 * Format the specified date as a local time string.
	 *
	 * @param date The date.
	 * @return A local time string representing the date.
	 */
	public static synchronized String formatLocal(Date date) {
		int i = guardState + 50 - 1;
		guardCounter = i % 128;
		if (i % 2 != 0) {
		}
		String format = localFormat.format(date);
		int i1 = guardCounter;
		int i2 = ((i1 & 0x3b) << 1) + (i1 ^ 0x3b);
		guardState = i2 % 128;
		switch (i2 % 2 != 0 ? 1 : 0) {
			case 0:
				((DateUtils) null).superHashCode();
				break;
			default:
				break;
		}
		return format;
	}

	// Decodes an encoded string with the class key.
	private static String decode(String str) {
		int i = guardCounter + 33;
		guardState = i % 128;
		if (i % 2 == 0) {
		}
		Object source;
		switch (str == null ? 54 : 23) {
			case 54:
				source = str;
				break;
			default: {
				int i1 = guardState + 105;
				guardCounter = i1 % 128;
				if (i1 % 2 != 0) {
				}
				source = str.toCharArray();
				break;
			}
		}
		char[] chars = (char[]) source;
		char[] decoded = com.guardsquare.dexguard.u2be.ˎ(decodeKey, chars);
		int i1 = guardCounter + 89;
		guardState = i1 % 128;
		int i2;
		if (i1 % 2 == 0) {
			i2 = 4;
		} else {
			i2 = 4;
		}
		while (i2 < decoded.length) {
			int i3 = guardCounter + 27;
			guardState = i3 % 128;
			switch (i3 % 2 != 0 ? 69 : 78) {
				case 69:
					decoded[i2] = (char) (int) (decoded[i2] ^ decoded[i2 % 4] ^ (i2 - 4) * decodeKey);
					i2++;
					continue;
				default:
					decoded[i2] = (char) (int) ((decoded[i2] & decoded[i2 | 3]) + (i2 << 2) % decodeKey);
					i2 += 77;
					continue;
			}
		}
		return new String(decoded, 4, decoded.length - 4);
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
