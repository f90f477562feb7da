// Stand-in for the views the Kotlin Android Extensions Gradle plugin generates for the layout
// activity_settings_notification (that plugin cannot run in this Maven build): one property per view
// id, looked up in the activity.
@file:JvmName("ActivitySettingsNotificationKt")

package kotlinx.android.synthetic.main.activity_settings_notification

import android.app.Activity
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.jet8coin.mobile.R
import com.sylefen.mobile.view.SettingToggleViewGroup

/**
 * Every access calls findViewById again, while code built by the plugin caches each view per
 * activity after its first lookup.
 */
val Activity.coordinatorLayout: CoordinatorLayout get() = findViewById(R.id.coordinatorLayout)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.titleTextView: TextView get() = findViewById(R.id.titleTextView)
val Activity.friendRegisteredToggle: SettingToggleViewGroup get() = findViewById(R.id.friendRegisteredToggle)
val Activity.friendPublishedToggle: SettingToggleViewGroup get() = findViewById(R.id.friendPublishedToggle)
val Activity.nearPublishedToggle: SettingToggleViewGroup get() = findViewById(R.id.nearPublishedToggle)
val Activity.yourSubscriptionToggle: SettingToggleViewGroup get() = findViewById(R.id.yourSubscriptionToggle)
val Activity.someoneFollowsYouToggle: SettingToggleViewGroup get() = findViewById(R.id.someoneFollowsYouToggle)
val Activity.someoneLikesYourPostToggle: SettingToggleViewGroup get() = findViewById(R.id.someoneLikesYourPostToggle)
