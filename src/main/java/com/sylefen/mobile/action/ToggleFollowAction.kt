/*
 * Follows or unfollows a user depending on the current follow state, and asks for confirmation
 * only before an unfollow.
 */
package com.sylefen.mobile.action

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.alvevo.lib.rx.EmptyConsumer
import com.sylefen.mobile.di.Environment2
import com.sylefen.mobile.model.user.User
import com.sylefen.mobile.model.user.UserController
import com.sylefen.mobile.rest.app.error.ToastError
import com.jet8coin.mobile.R
import io.reactivex.functions.Action

class ToggleFollowAction(
        private val context: Context,
        private val user: User?,
        private val userController: UserController,
        private val environment: Environment2) : Action {
    /**
     * Only implFollowing equal to true counts as following, which opens the dialog. False or null
     * follows at once, and a null user does nothing.
     */
    override fun run() {
        if (user != null) {
            if (user.implFollowing == true) showDialog(user)
            else follow(user)
        }
    }

    /**
     * Success is ignored and API errors are shown as a toast; the unfollow call in the dialog
     * handles its result the same way.
     */
    private fun follow(nonManagedUser: User) {
        userController.follow(nonManagedUser, environment)
                .subscribe(EmptyConsumer(), ToastError.onApiException(context))
    }


    /**
     * The unfollow request is sent only when the positive button is pressed; cancelling leaves the
     * follow state unchanged.
     */
    private fun showDialog(nonManagedUser: User) {
        MaterialDialog.Builder(context)
                .title(R.string.ft_profile_dialog_stopfollowing)
                .positiveText(R.string.ft_profile_dialog_unfollow)
                .negativeText(R.string.ft_profile_dialog_cancelunfollow)
                .onPositive { _, _ ->
                    userController.unfollow(nonManagedUser, environment)
                            .subscribe(EmptyConsumer(), ToastError.onApiException(context))
                }
                .show()
    }
}
