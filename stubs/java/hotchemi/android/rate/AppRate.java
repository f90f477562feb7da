/*
 * Stand-in for the android-rate library's AppRate (not served by Maven Central). It counts launches
 * and days since install in shared preferences and, once both thresholds are met, asks the user to
 * rate the app in the Play Store (Rate / Later / No thanks).
 */
package hotchemi.android.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

public final class AppRate {
    private static final String PREFS = "app_rate";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_REMIND_DATE = "remind_date";
    private static final String KEY_OPT_OUT = "opt_out";

    private static AppRate singleton;

    private final SharedPreferences prefs;
    private int installDays = 10;
    private int launchTimes = 10;
    private int remindInterval = 1;
    private String message;

    private AppRate(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AppRate with(Context context) {
        if (singleton == null) {
            singleton = new AppRate(context);
        }
        return singleton;
    }

    public AppRate setInstallDays(int installDays) {
        this.installDays = installDays;
        return this;
    }

    public AppRate setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }

    public AppRate setRemindInterval(int remindInterval) {
        this.remindInterval = remindInterval;
        return this;
    }

    public AppRate setMessage(String message) {
        this.message = message;
        return this;
    }

    /** Counts this launch; the first one also stores the install date. */
    public void monitor() {
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    public static boolean showRateDialogIfMeetsConditions(final Activity activity) {
        final AppRate appRate = singleton;
        // Before any with() call, this stub answers false. The library reads its singleton
        // directly here, so the same call fails there.
        if (appRate == null || !appRate.shouldShowRateDialog()) {
            return false;
        }
        if (!activity.isFinishing()) {
            // The dialog has no title and shows only the text given to setMessage, or no text if
            // that was never called. The library gives the dialog a default title and message.
            new AlertDialog.Builder(activity)
                    .setMessage(appRate.message)
                    .setPositiveButton("Rate it now", (dialog, which) -> {
                        appRate.prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException ignored) {
                        }
                    })
                    .setNeutralButton("Remind me later", (dialog, which) ->
                            appRate.prefs.edit().putLong(KEY_REMIND_DATE, System.currentTimeMillis()).apply())
                    .setNegativeButton("No, thanks", (dialog, which) ->
                            appRate.prefs.edit().putBoolean(KEY_OPT_OUT, true).apply())
                    .show();
        }
        return true;
    }

    private boolean shouldShowRateDialog() {
        long now = System.currentTimeMillis();
        return !prefs.getBoolean(KEY_OPT_OUT, false)
                && prefs.getInt(KEY_LAUNCH_TIMES, 0) >= launchTimes
                && now - prefs.getLong(KEY_INSTALL_DATE, now) >= TimeUnit.DAYS.toMillis(installDays)
                && now - prefs.getLong(KEY_REMIND_DATE, 0) >= TimeUnit.DAYS.toMillis(remindInterval);
    }
}
