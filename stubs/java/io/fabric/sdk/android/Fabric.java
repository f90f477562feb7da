/*
 * Stand-in for the Fabric SDK loader, which no package registry here serves: it only remembers the
 * kits it was given.
 */
package io.fabric.sdk.android;

import android.content.Context;
import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static List<Object> kits;

    public static synchronized void with(Context context, Object... kits) {
        Fabric.kits = Arrays.asList(kits);
    }
}
