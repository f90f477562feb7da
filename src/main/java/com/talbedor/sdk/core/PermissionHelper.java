package com.talbedor.sdk.core;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.talbedor.sdk.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Utility for handling runtime permissions.
 */
public final class PermissionHelper {

    /** Request code used when asking for READ_PHONE_STATE. */
    public static int REQUEST_CODE_PHONE_STATE = 100;

    /** Request code used when asking for CAMERA. */
    public static int REQUEST_CODE_CAMERA = 101;

    /** Request code used when asking for location. */
    public static int REQUEST_CODE_LOCATION = 102;

    /** Request code used when asking for storage. */
    public static int REQUEST_CODE_STORAGE = 103;

    /**
     * Process-wide flag shared by every activity. Nothing in this class sets it back to true, so
     * requestPhoneState can act at most once while this class stays loaded.
     */
    private static final AtomicBoolean FIRST_RUN = new AtomicBoolean(true);

    // =========================================================================
    // Read Phone State
    // =========================================================================

    /**
     * Requests {@code READ_PHONE_STATE} permission if not already granted.
     * Only the first call does anything. If the system suggests a rationale,
     * a dialog explaining the request is shown first.
     *
     * @param activity current activity
     */
    public static void requestPhoneState(Activity activity) {
        // getAndSet clears the flag in one atomic step, so if two threads call at once, only one
        // gets past this check. The flag is cleared before the grant check, so a call that finds
        // the permission already granted, or a dialog the user declines, still uses up the single
        // attempt.
        if (!FIRST_RUN.getAndSet(false)) {
            // Later calls are ignored
            return;
        }

        // Already granted: no dialog and no request.
        if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // On this path the permission is requested only if the user taps the ok button. The no
        // button just dismisses, and since FIRST_RUN is already false, later calls will not ask
        // again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.READ_PHONE_STATE)) {
            // User denied once — show rationale
            new AlertDialog.Builder(
                    activity)
                    .setMessage(R.string.jet_8_permission_read_phone_state_rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The result reaches the activity's permission-result callback
                                    // tagged with REQUEST_CODE_PHONE_STATE.
                                    ActivityCompat.requestPermissions(
                                            activity,
                                            new String[]{
                                                    Manifest.permission.READ_PHONE_STATE
                                            },
                                            REQUEST_CODE_PHONE_STATE);
                                }
                            })
                    .setNeutralButton(android.R.string.no, new DismissDialogListener())
                    .show();
        } else {
            // No rationale needed, ask directly
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            Manifest.permission.READ_PHONE_STATE
                    },
                    REQUEST_CODE_PHONE_STATE);
        }
    }

    // =========================================================================
    // Camera
    // =========================================================================

    /**
     * Requests {@code CAMERA} permission.
     *
     * @param activity current activity
     */
    public static void requestCameraPermission(Activity activity) {
        // The rationale result is not used
        ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.CAMERA);
        // Always sends the request, even when CAMERA is already granted. Check hasCameraPermission
        // first to avoid a needless prompt.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA},
                REQUEST_CODE_CAMERA);
    }

    /**
     * Returns {@code true} if the {@code CAMERA} permission is granted.
     */
    public static boolean hasCameraPermission(Activity activity) {
        // Only checks the permission and never prompts.
        return ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    // =========================================================================
    // Storage
    // =========================================================================

    /**
     * Requests {@code WRITE_EXTERNAL_STORAGE} permission.
     *
     * @param activity current activity
     */
    public static void requestStoragePermission(Activity activity) {
        // The rationale result is not used
        ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Always sends the request, even when storage access is already granted.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_CODE_STORAGE);
    }

    /**
     * Returns {@code true} if the {@code WRITE_EXTERNAL_STORAGE} permission is
     * granted.
     */
    public static boolean hasStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    // =========================================================================
    // Location
    // =========================================================================

    /**
     * Checks the location permissions. If they are not both granted, either
     * shows a rationale dialog or requests them directly.
     *
     * @param activity current activity
     * @return {@code true} if both location permissions are already granted
     */
    public static boolean requestLocationPermission(Activity activity) {
        // A true result means both are granted now. A false result means a dialog or request was
        // started, and the outcome arrives later under REQUEST_CODE_LOCATION.
        if (hasLocationPermission(activity)) {
            return true;
        }

        // The rationale dialog is shown only when the system suggests it for both coarse and fine.
        // If it suggests it for just one of them, the request is sent directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                && ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Show custom rationale
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.jet_8_permission_location_rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The ok button leads to askLocationPermission, which requests
                                    // both permissions together.
                                    askLocationPermission(activity);
                                }
                            })
                    .setNeutralButton(android.R.string.no, new DismissDialogListener())
                    .show();
        } else {
            // Both permissions go in one call, so the callback gets a single REQUEST_CODE_LOCATION
            // result with two entries.
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    REQUEST_CODE_LOCATION);
        }
        // Still false after a request is sent, because the grant is not known until the callback.
        return false;
    }

    /**
     * Requests both location permissions without showing a rationale.
     *
     * @param activity current activity
     */
    public static void askLocationPermission(Activity activity) {
        // The rationale results are not used
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Runs whatever the rationale checks above return.
        ActivityCompat.requestPermissions(activity,
                new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                },
                REQUEST_CODE_LOCATION);
    }

    /**
     * Returns {@code true} if both location permissions are granted.
     */
    public static boolean hasLocationPermission(Activity activity) {
        // Both must be granted: fine location alone still gives false.
        return ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED;
    }

    // =========================================================================
    // Internal helpers
    // =========================================================================

    public static void openAppSettings(Activity activity) {
        // A null activity makes this a no-op.
        if (activity != null) {
            android.content.Intent intent = new android.content.Intent();
            intent.setAction(
                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(android.content.Intent.CATEGORY_DEFAULT);
            // The "package:" URI points the details screen at this app, e.g. "package:" +
            // "com.example.app".
            intent.setData(android.net.Uri.parse(
                    "package:" + activity.getPackageName()));
            // NEW_TASK starts settings in its own task.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack
            // and the recents list once the user leaves it.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
        }
    }

    /**
     * Shows a dialog offering to open the app settings.
     */
    public static void showOpenSettingsDialog(Activity activity) {
        // The open-setting button hands off to OpenSettingsListener. The no button only closes the
        // dialog and sends no request.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.jet_8_permission_open_setting_title)
                .setMessage(R.string.jet_8_permission_open_setting_description)
                .setCancelable(false)
                .setPositiveButton(R.string.jet_8_permission_open_setting,
                        new OpenSettingsListener(activity))
                .setNeutralButton(android.R.string.no, new DismissSettingsListener())
                .show();
    }

    /**
     * Shows a dialog offering to open the app settings because storage
     * access was denied.
     */
    public static void showStorageDeniedDialog(Activity activity) {
        // Same flow as showOpenSettingsDialog, with storage-specific text and its own dismiss
        // listener.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.jet_8_permission_storage_denied_title)
                .setMessage(R.string.jet_8_permission_storage_description)
                .setCancelable(false)
                .setPositiveButton(R.string.jet_8_permission_open_setting,
                        new OpenSettingsListener(activity))
                .setNeutralButton(android.R.string.no, new DismissStorageListener())
                .show();
    }
}
