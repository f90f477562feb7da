/*
 * Gives a listener one device location, preferring a fresh fused fix and falling back to a
 * location saved in preferences. The controller observes the given lifecycle: it requests periodic
 * high-accuracy updates on start, removes them on stop and unregisters itself on destroy. Every
 * update it receives is saved as the last known location. getLocation first checks the device
 * location settings, then asks the fused provider for its last location; if that is null, the
 * takeOne flag makes the next update or availability callback deliver at most one result.
 * Resolution and settings screens use REQ_CODE_LOCATION, so the host activity sees their outcome
 * in its activity result.
 */
package com.alvevo.lib.controller

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.os.Looper
import android.provider.Settings
import com.afollestad.materialdialogs.MaterialDialog
import com.alvevo.lib.R
import com.alvevo.lib.storage.CorePreferences
import com.alvevo.lib.util.DateUtil
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class LocationController(
  private val activity: Activity,
  private val lifecycle: Lifecycle,
  private val locationListener: LocationListener
) : LifecycleObserver {
  private val corePreferences: CorePreferences
  private val locationRequest: LocationRequest
  private val locationCallback: LocationCallback
  private val locationSettingsRequest: LocationSettingsRequest
  /**
   * Set when a caller is waiting for a location. getAndSet(false) in both callbacks lets only the
   * first of them answer, so one wait yields at most one delivery from the callbacks.
   */
  private var takeOne: AtomicBoolean = AtomicBoolean(false)
  private val settingsClient: SettingsClient
  private val locationProviderClient: FusedLocationProviderClient

  init {
    lifecycle.addObserver(this)

    corePreferences = CorePreferences(activity)
    // Runs before any update is requested, so the fallbacks cannot hand out a stale saved
    // location.
    validateSavedLocation()

    locationRequest = createRequest()

    locationProviderClient = LocationServices.getFusedLocationProviderClient(activity)
    settingsClient = LocationServices.getSettingsClient(activity)
    locationCallback = object : LocationCallback() {
      override fun onLocationResult(result: LocationResult?) {
        result?.run {
          val fusedLocation = this.lastLocation
          // Saved even when no one is waiting, which keeps the stored fallback current.
          corePreferences.setLastKnownLocation(fusedLocation)

          if (takeOne.getAndSet(false)) {
            Timber.d("Using fused location")
            locationListener.onLocationFound(fusedLocation)
          }
        }
      }

      override fun onLocationAvailability(availability: LocationAvailability?) {
        super.onLocationAvailability(availability)

        // Availability may be reported before a fix arrives; if so, the pending request is
        // answered from the stored location instead of waiting for onLocationResult.
        if (availability != null && availability.isLocationAvailable && takeOne.getAndSet(false)) {
          val lastLocation = corePreferences.getLastKnownLocation()
          if (lastLocation != null) {
            Timber.d("Using last stored location")
            locationListener.onLocationFound(lastLocation)
          } else {
            Timber.d("No location found")
            locationListener.onNoLocationFound()
          }
        }
      }
    }
    locationSettingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
  }

  // The JVM names are the ones LocationController_LifecycleAdapter calls.
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  @JvmName("startLocationRequest\$android_libraries_release")
  internal fun startLocationRequest() {
    Timber.d("Start location request")
    // Callbacks run on the looper of the thread that dispatched ON_START.
    locationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  @JvmName("stopLocationRequest\$android_libraries_release")
  internal fun stopLocationRequest() {
    Timber.d("Stop location request")
    locationProviderClient.removeLocationUpdates(locationCallback)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  @JvmName("cleanup\$android_libraries_release")
  internal fun cleanup() {
    lifecycle.removeObserver(this)
  }

  fun getLocation() {
    // When the settings check fails, both failure listeners run in order, so a resolution attempt
    // and the stored-location fallback both happen. The continuation throws on failure, which
    // fails the chained task and keeps the success listener from running. On success it yields the
    // fused provider's last location, which may be null.
    settingsClient.checkLocationSettings(locationSettingsRequest)
        // Device location disabled
        .addOnFailureListener(activity, OnFailureListener { this.doOnDisabledGps(it) })
        // Fall back to the stored location
        .addOnFailureListener(activity, OnFailureListener { tryStoredLocation() })
        // Use fused location if possible
        .continueWithTask({ task -> useFusedLocationIfPossible(task) })
        // Prepare for fused location if exists
        .addOnSuccessListener(activity, OnSuccessListener { this.listenForFusedLocation(it) })
  }

  private fun tryStoredLocation() {
    Timber.d("No fused location available. Trying stored location")
    val lastLocation = corePreferences.getLastKnownLocation()
    if (lastLocation != null) {
      Timber.d("Using stored location")
      locationListener.onLocationFound(lastLocation)
    } else {
      Timber.d("No location found")
      locationListener.onNoLocationFound()
    }
  }

  private fun listenForFusedLocation(it: Location?) {
    Timber.d("Success")
    it?.run {
      Timber.d("Using fused location")
      locationListener.onLocationFound(it)
    } ?: run {
      Timber.d("Waiting for fused location")
      takeOne.set(true)
    }
  }

  /**
   * Turns a failed settings check into a failed task so the fused lookup is skipped.
   */
  private fun useFusedLocationIfPossible(
    locationSettings: Task<LocationSettingsResponse>
  ): Task<Location> =
    if (locationSettings.isSuccessful) locationProviderClient.lastLocation else throw Exception(
        "No location available"
    )

  private fun doOnDisabledGps(it: Exception) {
    // Only exceptions that pass canResolve get a resolution attempt; any other failure reports no
    // location straight away.
    if (it is ApiException && canResolve(it)) {
      Timber.d("No suitable location provider found")
      try {
        (it as ResolvableApiException).startResolutionForResult(activity, REQ_CODE_LOCATION)
      } catch (e: ClassCastException) {
        // If the exception is not resolvable or the resolution intent cannot be sent, a dialog
        // offers the system location settings screen instead.
        e.printStackTrace()
        showFallbackRequestDialog()
      } catch (e: IntentSender.SendIntentException) {
        e.printStackTrace()
        showFallbackRequestDialog()
      }
    } else {
      Timber.d("Unable to fix location")
      locationListener.onNoLocationFound()
    }
  }

  /* If the saved location is weeks old, remove it so the lastKnownLocation becomes null */
  private fun validateSavedLocation() {
    val lastKnownLocation = corePreferences.getLastKnownLocation()
    lastKnownLocation
        ?: return
    if (DateUtil.isWeeksOld(lastKnownLocation.time)) {
      corePreferences.clearLastKnownLocation()
    }
  }

  private fun canResolve(apiException: ApiException): Boolean {
    return apiException.statusCode == 6 // Location settings are not satisfied. But could be fixed by showing the user a dialog.
  }

  private fun showFallbackRequestDialog() {
    MaterialDialog.Builder(activity)
        .title(R.string.location_controller_dialog_title_lib)
        .content(R.string.location_controller_dialog_message_lib)
        .positiveText(R.string.location_controller_dialog_positive_lib)
        .onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
          val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
          // Uses the same request code as the resolution dialog, so the activity sees both returns
          // under one request code.
          activity.startActivityForResult(intent, REQ_CODE_LOCATION)
        })
        .show()
  }

  private fun createRequest(): LocationRequest {
    // Asks for updates about every 30 s, accepted no more often than every 5 s, at high accuracy.
    return LocationRequest.create()
        .setInterval(INTERVAL)
        .setFastestInterval(FASTEST_INTERVAL)
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
  }

  interface LocationListener {
    fun onLocationFound(location: Location)
    fun onNoLocationFound()
  }

  companion object {
    private const val INTERVAL = 30000L
    private const val FASTEST_INTERVAL = 5000L

    const val REQ_CODE_LOCATION = 99
  }
}
