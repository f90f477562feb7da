/*
 * Keeps a daily 09:00 alarm that posts a reminder notification. Boot and clock or timezone changes
 * set the alarm again through scheduleDaily. When the alarm action arrives and a user is logged
 * in, a notification is shown only within the 9 o'clock hour, and the alarm is then set for 09:00
 * the next day. The message and button depend on whether the user is validated. Every alarm
 * PendingIntent is built from the same component, action and request code, so schedule and
 * cancelAlarm address one alarm, and NOTIF_ID makes each new notification replace the previous
 * one.
 */
package com.sylefen.mobile.service.job

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat

import com.sylefen.mobile.activity.SplashActivity
import com.sylefen.mobile.model.user.UserController
import com.sylefen.mobile.prefs.UserPreferences
import com.jet8coin.mobile.R

import java.util.Calendar

class J8NotificationReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    // The when has no else branch, so actions other than the four listed are ignored.
    if (intent.action == null) return

    when (intent.action) {
      // The stored 09:00 time was computed under the old clock, so it is cancelled and computed
      // again.
      Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED -> {
        cancelAlarm(context)
        scheduleDaily(context)
      }
      // Alarms do not survive a reboot, so the chain starts again from here.
      Intent.ACTION_BOOT_COMPLETED -> {
        scheduleDaily(context)
      }
      ACTION_NOTIFICATION -> {
        val controller = UserController(context)
        controller.markCreated()
        val user = controller.getCurrentUser()
        controller.markDestroyed()
        // Returning here also skips the schedule call at the end, so this branch sets no next
        // alarm.
        if (user == null) return

        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // Only notify when the alarm fires within the 9 o'clock hour
        if (hour in 9..9) {
          val userPreferences = UserPreferences(context)
          val notification = if (userPreferences.isJet8Validated) {
            // J8 validated notification
            val builder = createBuilder(context)
            val msg = context.getString(R.string.ft_daily_notification_validated_users)
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(msg))
            builder.setContentText(msg)

            // Both branches use the same component and request code, so they share one
            // PendingIntent; FLAG_UPDATE_CURRENT makes its "extra-validated" extra the value set
            // here.
            val intent = Intent(context, SplashActivity::class.java).apply {
              putExtra("extra-validated", true)
            }

            // Add action to notification
            val pendingIntent = PendingIntent.getActivity(context, NOTIF_REQUEST_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
            // Both branches add the same button, one through the icon-title-intent overload and
            // one through an Action object.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
              builder.addAction(R.drawable.ic_jets_shop,
                  context.getString(R.string.ft_open_jets_shop),
                  pendingIntent)
            } else {
              val action = NotificationCompat.Action(R.drawable.ic_jets_shop,
                  context.getString(R.string.ft_open_jets_shop),
                  pendingIntent)
              builder.addAction(action)
            }
            builder.build()
          } else {
            // J8 not validated notification
            val builder = createBuilder(context)
            val msg = context.getString(R.string.ft_daily_notification_unvalidated_users)
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(msg))
            builder.setContentText(msg)

            val intent = Intent(context, SplashActivity::class.java).apply {
              putExtra("extra-validated", false)
            }

            // Add action to notification
            val pendingIntent = PendingIntent.getActivity(context, NOTIF_REQUEST_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
              builder.addAction(R.drawable.ic_validate_account,
                  context.getString(R.string.ft_validate_jets_account),
                  pendingIntent)
            } else {
              val action = NotificationCompat.Action(R.drawable.ic_validate_account,
                  context.getString(R.string.ft_validate_jets_account),
                  pendingIntent)
              builder.addAction(action)
            }
            builder.build()
          }

          val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
          // Shows the notification under the fixed NOTIF_ID, replacing one that is still shown.
          manager.notify(NOTIF_ID, notification)
        }
        // next=true always points to tomorrow, so an alarm firing at 09:00 does not set another
        // alarm for the same moment.
        schedule(context, true)
      }
    }
  }

  companion object NotificationScheduler {
    /**
     * These values must stay the same across schedule, cancelAlarm and cancelNotification, or
     * those calls would no longer address the same alarm or notification.
     */
    private val ACTION_NOTIFICATION = "sylefen.jet8.action.notification"
    private val NOTIF_ID = 1
    private val NOTIF_REQUEST_ID = 161016

    @JvmStatic
    fun scheduleDaily(context: Context) {
      // If it is already past 09:00, today's time lies in the past and the alarm fires at once. At
      // 14:00 the hour check fails, so there is no notification, and schedule(next=true) moves the
      // alarm to 09:00 tomorrow.
      schedule(context, false)
    }

    @JvmStatic
    fun cancelAlarm(context: Context) {
      val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
      val intent = Intent(context, J8NotificationReceiver::class.java)
      intent.action = ACTION_NOTIFICATION
      // The request code, action and component match those in schedule, so this PendingIntent
      // identifies the alarm set there.
      val pending = PendingIntent.getBroadcast(context, NOTIF_REQUEST_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT)
      manager.cancel(pending)
    }

    @JvmStatic
    fun cancelNotification(context: Context) {
      val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      manager.cancel(NOTIF_ID)
    }

    private fun createBuilder(context: Context): NotificationCompat.Builder {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On Android O and later a notification needs a channel; creating a channel id that
        // already exists does not add a second channel. The id must match the one passed to the
        // builder.
        manager.createNotificationChannel(NotificationChannel("Jet 8", "Jet 8", NotificationManager.IMPORTANCE_DEFAULT))
      }
      val builder = NotificationCompat.Builder(context, "Jet 8")
          .setSmallIcon(R.drawable.ic_notification_icon_lib)
          .setContentTitle(context.getString(R.string.app_name))
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        builder.setColor(ContextCompat.getColor(context, R.color.all_primary))
      }
      return builder
    }

    // Sets the alarm for 09:00 today, or tomorrow when next is true
    private fun schedule(context: Context, next: Boolean) {
      val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

      val intent = Intent(context, J8NotificationReceiver::class.java)
      intent.action = ACTION_NOTIFICATION
      val pending = PendingIntent.getBroadcast(context, NOTIF_REQUEST_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT)

      val calendar = Calendar.getInstance()
      calendar.timeInMillis = System.currentTimeMillis()
      calendar.apply {
        set(Calendar.HOUR_OF_DAY, 9)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        // Calendar.add rolls the month and year over, so January 31 becomes February 1.
        if (next) add(Calendar.DAY_OF_MONTH, 1)
      }
      val time = calendar.timeInMillis

      // On newer platforms set is inexact and may fire late. A delivery after 09:59 fails the hour
      // check in onReceive, so that day gets no notification.
      manager.set(AlarmManager.RTC_WAKEUP, time, pending)
    }
  }
}
