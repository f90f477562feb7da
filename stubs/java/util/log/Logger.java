/*
 * Stand-in for the debug logging facade util.log.Logger, which no package registry here serves:
 * it writes to logcat.
 */
package util.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    /** Logs the message, formatted with the arguments when there are any. */
    public static void debug(String message, Object... args) {
        Log.d(TAG, args.length == 0 ? message : String.format(message, args));
    }
}
