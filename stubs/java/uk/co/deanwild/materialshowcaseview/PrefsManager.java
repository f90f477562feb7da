/*
 * Stand-in for the MaterialShowcaseView library's PrefsManager (not served by Maven Central): which
 * tutorial sequences were already shown, and how far.
 */
package uk.co.deanwild.materialshowcaseview;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    private static final String PREFS = "material_showcaseview_prefs";
    static final int SEQUENCE_FINISHED = -1;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The index of the next item to show, or SEQUENCE_FINISHED. */
    static int getSequenceStatus(Context context, String sequenceId) {
        return prefs(context).getInt(sequenceId, 0);
    }

    static void setSequenceStatus(Context context, String sequenceId, int status) {
        prefs(context).edit().putInt(sequenceId, status).apply();
    }

    /** Forgets every sequence, so each one shows again. */
    public static void resetAll(Context context) {
        prefs(context).edit().clear().apply();
    }
}
