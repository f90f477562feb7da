package com.alvevo.lib.core.fcm

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import com.alvevo.lib.storage.CorePreferences
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * init must run before start, stop or any notification handling. Otherwise the lateinit
 * properties, including coreFcmHandler read by CoreNotificationHandler, throw
 * UninitializedPropertyAccessException.
 */
object FcmManager {

    private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

    lateinit var coreFcmHandler: CoreFcmHandler
    private lateinit var notificationManager : NotificationManager

    private lateinit var corePreferences: CorePreferences

    @JvmStatic
    fun init(context: Context, coreFcmHandler: CoreFcmHandler) {
        this.corePreferences = CorePreferences(context)
        this.notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        this.coreFcmHandler = coreFcmHandler
    }

    @JvmStatic
    fun start(context : Context) {
        checkAndRegisterFcmId(context)
    }

    @JvmStatic
    fun stop() {
        // Resetting the flag makes the next start resend the id. Only the single notification is
        // cancelled here, so the aggregated one stays.
        corePreferences.setFcmSent(false)
        clearNotification()
    }

    /**
     * Dismisses the single (non aggregated) notification
     */
    private fun clearNotification() {
        notificationManager.cancel(CoreNotification.NOTIFICATION_ID)
    }

    /**
     * Sends the stored FCM id through the [CoreFcmHandler] when Play services are available
     * and the id has not been sent yet, storing whether sending succeeded
     *
     * @param context the context
     */
    private fun checkAndRegisterFcmId(context: Context) {
        // If the result is false or an error occurs, the sent flag stays false, so every later
        // start retries until sending succeeds.
        if (checkPlayServices(context)) {

            // Nothing to do if we have already sent the fcmId
            if (!corePreferences.getFcmSent()) {
                // Register the fcmId with the servers
                registerFcm()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                { sent ->
                                    corePreferences.setFcmSent(sent)
                                },
                                { error ->
                                    timber.log.Timber.e("Sending FCM: %s.", error.message)
                                    timber.log.Timber.v(error)
                                })
            }
        }
    }

    /**
     * Emits whether the FCM id stored in [CorePreferences] was sent, or false when no id is stored
     */
    private fun registerFcm(): Observable<Boolean> {
        val fcmId: String?
        fcmId= corePreferences.getFcmId()

        // Send FCM ID
        var sendObserver = io.reactivex.Observable.just(false)
        // With no stored id this emits false, which leaves the id marked as unsent.
        if (fcmId != null) {
            sendObserver = io.reactivex.Observable.create { emitter ->
                try {
                    // sendToken runs on the subscribeOn scheduler. Any exception it throws reaches
                    // the error callback instead of crashing.
                    emitter.onNext(coreFcmHandler.sendToken(fcmId))
                    emitter.onComplete()
                }  catch(e:Exception){
                    emitter.onError(e)
                }
            }
        }
        return sendObserver
    }

    /**
     * Checks that services for the app are available
     *
     * @param ctx
     * @return whether we are able to communicate with Google Play services
     */
    private fun checkPlayServices(ctx: Context): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(ctx)
        // 0 means the services are available
        if (result != 0) {
            // Non-Activity contexts just get false. An Activity either has getErrorDialog
            // shown or is finished, depending on googleAPI.isUserResolvableError(result).
            if (ctx is Activity) {
                if (googleAPI.isUserResolvableError(result)) {
                    googleAPI.getErrorDialog(ctx, result, PLAY_SERVICES_RESOLUTION_REQUEST).show()
                } else {
                    ctx.finish()
                }
            }
            return false
        }
        return true
    }

}
