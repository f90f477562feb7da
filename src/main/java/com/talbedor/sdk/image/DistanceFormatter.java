/*
 * Static helper that uses Locale.US, so the decimal separator is always a dot; exactly 1000
 * already prints 1.0 km, and 999.6 rounds to 1000 m.
 */
package com.talbedor.sdk.image;

import java.util.Locale;

/**
 * Formats a distance in metres for a place row: "350 m" below one kilometre, "1.2 km" above.
 */
public final class DistanceFormatter {

    private DistanceFormatter() {
    }

    public static String format(double meters) {
        if (meters < 1000) {
            return String.format(Locale.US, "%d m", Math.round(meters));
        }
        return String.format(Locale.US, "%.1f km", meters / 1000);
    }
}
