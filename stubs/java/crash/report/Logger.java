/*
 * Stand-in for the crash reporting facade crash.report.Logger, which no package registry here
 * serves: it hands the exception to Crashlytics (itself a stand-in here).
 */
package crash.report;

import com.crashlytics.android.Crashlytics;

public final class Logger {
    private Logger() {
    }

    public static void log(Throwable throwable) {
        Crashlytics.logException(throwable);
    }
}
