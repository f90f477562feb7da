/*
 * Shows six push-notification toggles, fills them from the view model's setting state and saves
 * changes back through its update use case. The LiveData observer drives the UI: loading is
 * ignored, success dismisses any error snackbar and sets each toggle, and any other status shows
 * the state's message in an indefinite snackbar. Toggle clicks flow through an Rx pipeline that
 * plays a switch sound for each click, waits for 250 ms without clicks, then sends one copy of the
 * setting with all six flags read from the views. The subscription is created in onCreate and
 * disposed in onDestroy.
 */
package com.sylefen.mobile.activity.settingnotification

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar

import dagger.android.AndroidInjection
import com.alvevo.lib.presentation.ResourceState
import com.alvevo.lib.util.transitionRightToLeft
import com.sylefen.mobile.base.NewSylefenActivity
import com.sylefen.mobile.event.Signal
import com.sylefen.mobile.filter.SoundPlayer
import com.sylefen.mobile.model.setting.Setting
import com.sylefen.mobile.presentation.SettingViewModel
import com.sylefen.mobile.view.SettingToggleViewGroup
import com.talbedor.sdk.core.J8Client
import com.talbedor.sdk.core.event.J8Event
import com.jet8coin.mobile.R

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import java.util.concurrent.TimeUnit
import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_settings_notification.*

class SettingNotificationActivity : NewSylefenActivity() {
    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.transitionRightToLeft(Intent(activity, SettingNotificationActivity::class.java))
        }
    }

    @Inject
    lateinit var viewModel: SettingViewModel

    @Inject
    lateinit var soundManager: SoundPlayer

    // Currently shown error snackbar, or null when none; the observer only creates a new one while
    // this is null, so repeated errors don't stack.
    private var snackbar: Snackbar? = null
    // Starts as an already-disposed placeholder so the field is non-null before onCreate assigns
    // the real subscription.
    private var disposable: Disposable = Disposables.disposed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects dependencies
        AndroidInjection.inject(this)

        setContentView(R.layout.activity_settings_notification)

        setSupportActionBar(toolbar)

        // The toolbar's own title is turned off below, so the activity title is shown through this
        // text view instead.
        titleTextView.text = title

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        friendRegisteredToggle.setText(R.string.ft_settings_textview_friendregistered)
        friendPublishedToggle.setText(R.string.ft_settings_textview_friendpublished)
        nearPublishedToggle.setText(R.string.ft_settings_textview_nearpublished)
        yourSubscriptionToggle.setText(R.string.ft_settings_textview_yoursubscription)
        someoneFollowsYouToggle.setText(R.string.ft_settings_textview_someonefollowsyou)
        someoneLikesYourPostToggle.setText(R.string.ft_settings_textview_someonelikesyourpost)

        viewModel.settingState.observe(this, Observer { state ->
            when (state?.status) {
                // Loading leaves the toggles and any visible snackbar unchanged.
                ResourceState.LOADING -> return@Observer
                ResourceState.SUCCESS -> {
                    snackbar?.dismiss()
                    snackbar = null
                    state?.data?.let { setting ->
                        friendRegisteredToggle.setChecked(setting.isPushFriendReg)
                        friendPublishedToggle.setChecked(setting.isPushFriendPub)
                        nearPublishedToggle.setChecked(setting.isPushNear)
                        yourSubscriptionToggle.setChecked(setting.isPushSubscriptions)
                        someoneFollowsYouToggle.setChecked(setting.isPushNewFollower)
                        someoneLikesYourPostToggle.setChecked(setting.isPushLikes)
                    }
                    return@Observer
                }
                else -> Unit
            }

            // Reached for any status other than loading or success, including a null status; a
            // state without a message shows nothing.
            if (snackbar == null && state != null) {
                state.message?.let {
                    snackbar = Snackbar.make(coordinatorLayout, it, Snackbar.LENGTH_INDEFINITE).apply { show() }
                }
            }
        })

        //Update won't happen for every switch click
        disposable = Flowable.create<Signal>({ emitter ->
            val listener = object : SettingToggleViewGroup.ToggleListener {
                // One listener instance is shared by all six toggles, so every click on any of
                // them emits the same signal into this stream.
                override fun onToggle() = emitter.onNext(Signal.INSTANCE)
            }
            friendRegisteredToggle.setSettingToggleViewGroupListener(listener)
            friendPublishedToggle.setSettingToggleViewGroupListener(listener)
            nearPublishedToggle.setSettingToggleViewGroupListener(listener)
            yourSubscriptionToggle.setSettingToggleViewGroupListener(listener)
            someoneFollowsYouToggle.setSettingToggleViewGroupListener(listener)
            someoneLikesYourPostToggle.setSettingToggleViewGroupListener(listener)
        }, BackpressureStrategy.LATEST).doOnNext { SoundPlayer.play(this, R.raw.sound_switch) }
                .debounce(250, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // Debounce emits on a background timer, so observeOn moves this block to the
                    // main thread before the views are read. All six toggles are read when the
                    // debounce fires, so three clicks 100 ms apart play three sounds but produce
                    // one update carrying the final state of every switch.
                    val friendRegisteredResult = friendRegisteredToggle.isChecked()
                    val friendPublishedResult = friendPublishedToggle.isChecked()
                    val nearPublishedResult = nearPublishedToggle.isChecked()
                    val yourSubscriptionResult = yourSubscriptionToggle.isChecked()
                    val someoneLikesYourPostResult = someoneLikesYourPostToggle.isChecked()
                    val someoneFollowsYouResult = someoneFollowsYouToggle.isChecked()
                    // Starts from the view model's current setting and replaces only the six push
                    // flags; the success and error observers report the outcome back to the view
                    // model.
                    viewModel.updateSettingUseCase.execute(
                            Setting.copy(viewModel.setting,
                                    isPushFriendReg = friendRegisteredResult,
                                    isPushFriendPub = friendPublishedResult,
                                    isPushNear = nearPublishedResult,
                                    isPushLikes = someoneLikesYourPostResult,
                                    isPushNewFollower = someoneFollowsYouResult,
                                    isPushSubscriptions = yourSubscriptionResult
                            ),
                            SettingViewModel.SuccessObserver(viewModel),
                            SettingViewModel.ErrorObserver(viewModel)
                    )
                }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another view event.
        val j8Event = J8Event("view_screen")
        j8Event.addAttribute("viewed_screen", "settingsNotifications_screen")
        J8Client.sendEvent(j8Event)
    }

    override fun onDestroy() {
        // Ending the subscription here drops any debounced signal still pending, so no update
        // reads the toggles after destroy.
        disposable.dispose()
        super.onDestroy()
    }
}
