/*
 * Stores each refreshed FCM token in CorePreferences and marks it unsent, so the next
 * FcmManager.start sends it through CoreFcmHandler.sendToken.
 */
package com.alvevo.lib.core.fcm

import com.alvevo.lib.storage.CorePreferences
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

class FCMInstanceIDService : FirebaseInstanceIdService() {

    override fun onTokenRefresh() {
        val refreshedToken = FirebaseInstanceId.getInstance().getToken()
        timber.log.Timber.v("onTokenRefresh: %s.", refreshedToken)

        val corePrefs = CorePreferences(this)
        corePrefs.setFcmId(refreshedToken)
        corePrefs.setFcmSent(false)
    }
}
