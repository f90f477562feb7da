/*
 * Keeps a Google Play services location client tied to the activity lifecycle and stores the
 * latest fix in a static field shared by every instance. getLocation builds the client from
 * onCreate when permission is already held, after a granted permission request, or after a
 * successful activity result. onStart and onResume connect it, and onStop disconnects it. Each
 * connection reads the last known location and passes any non-null fix to handleLocation, which
 * subclasses can override.
 */
package com.talbedor.sdk.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationServices;
import com.talbedor.sdk.core.PermissionHelper;

public class J8BaseWithLocationActivity extends J8BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static, so one value is shared across all instances and outlives any single activity. Each
     * connection overwrites it, even with null.
     */
    private static Location lastLocation;
    /**
     * Stays null when Play services are unavailable or getLocation has not built it yet, so every
     * lifecycle method checks it before use.
     */
    private GoogleApiClient apiClient;

    public static Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without permission no client is built here, and onRequestPermissionsResult builds it
        // after a grant.
        if (PermissionHelper.hasLocationPermission(this)) {
            getLocation();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnect only when the client is not already connected.
        if (apiClient != null && !apiClient.isConnected()) {
            apiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9001 combined with RESULT_OK counts, and any other result is ignored.
        boolean resolved = requestCode == 9001 && resultCode == RESULT_OK;
        if (resolved) {
            getLocation();
            // getLocation only builds the client, so it is connected here straight away instead of
            // waiting for onStart.
            if (apiClient != null && !apiClient.isConnected()) {
                apiClient.connect();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and an empty array counts as a denial. The
        // client built here stays unconnected until onStart or onResume runs.
        if (requestCode == PermissionHelper.REQUEST_CODE_LOCATION
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        }
    }

    // Builds the location client once, if the device can provide one.
    private void getLocation() {
        // The null check keeps one client per activity. If Play services report anything but
        // SUCCESS, no client is built and no location ever arrives.
        if (apiClient == null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this).addConnectionCallbacks(this);
            Preconditions.checkNotNull(this, "Listener must not be null");
            builder.addOnConnectionFailedListener(this);
            apiClient = builder.addApi((com.google.android.gms.common.api.Api) LocationServices.API).build();
        }
    }

    @Override
    public void onConnected(final Bundle bundle) {
        // Reads the cached fix rather than requesting updates, so the result can be null and still
        // replaces the static value.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (lastLocation != null) {
            handleLocation(lastLocation);
        }
    }

    @Override
    public void onConnectionFailed(final com.google.android.gms.common.ConnectionResult result) {
        // Only a short toast is shown, and no retry happens until the next onStart or onResume.
        Toast.makeText(this, "Unable to connect to google play services", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionSuspended(final int cause) {
    }

    /**
     * Empty hook, called from onConnected only with a non-null location.
     */
    public void handleLocation(final Location location) {
    }
}
