/*
 * Schedules one-shot exact wake-up alarms that broadcast to a given receiver class, cancels them,
 * and posts notifications that open a given activity. setReminder enables the receiver component
 * before arming the alarm, and cancelReminder disables it before cancelling, so the component's
 * enabled state follows whether a reminder is set. The object holds no mutable state, so callers
 * pass the Context and target class on every call.
 */
package com.midetra.magicvideomaker.NotificationReminder

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder

import com.midetra.magicvideomaker.R

import java.util.Calendar

object NotificationScheduler {
    val TAG = "NotificationScheduler"
    /**
     * cancelReminder uses this request code to rebuild the PendingIntent; AlarmManager only
     * cancels an alarm whose PendingIntent has the same request code and an equal Intent.
     */
    val DAILY_REMINDER_REQUEST_CODE = 100

    /**
     * setExact needs API 19; the alarm fires once and this method does not repeat it.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun setReminder(context: Context, cls: Class<*>, hour: Int, min: Int,id:Int)
    {
        val currentTime: Calendar = Calendar.getInstance()

        val calendar: Calendar = Calendar.getInstance()

        // Set the alarm for a particular time.
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, min)
        calendar.set(Calendar.SECOND, 0)
        // If the chosen time has already passed today, the alarm moves to tomorrow: at 18:30 with
        // hour 9 and min 0, 09:00 today is earlier, so the alarm is set for 09:00 the next day.
        if (calendar.before(currentTime)) {
            calendar.add(Calendar.DATE, 1)

        }

        val receiver = ComponentName(context, cls)
        val pm = context.packageManager

        // The receiver is enabled so the broadcast can be delivered; DONT_KILL_APP keeps the
        // running process alive through the change.
        pm.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        val alarmIntent = Intent(context, cls)
        // The id keys the PendingIntent: different ids give separate alarms, and reusing an id
        // replaces the earlier alarm with this time.
        val pending = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
        am.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pending)


    }

    fun cancelReminder(context: Context, cls: Class<*>) { // Disable the receiver component.
        val receiver = ComponentName(context, cls)
        val pm = context.packageManager
        pm.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
        val intent = Intent(context, cls)
        val sender = PendingIntent.getBroadcast(
            context, DAILY_REMINDER_REQUEST_CODE,
            intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.cancel(sender)
        sender.cancel()
    }

    fun showNotification(
        context: Context,
        cls: Class<*>,
        id: String,
        title: String,
        content: String
    ) {
        try {
            val soundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationIntent = Intent(context, cls)
            notificationIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(context)
            // Adds the parent activities declared for cls in the manifest, so Back from the opened
            // screen goes up that chain.
            stackBuilder.addParentStack(cls)

            stackBuilder.addNextIntent(notificationIntent)
            val pendingIntent: PendingIntent =
                stackBuilder.getPendingIntent(id.toInt(), PendingIntent.FLAG_UPDATE_CURRENT)


            val notification: Notification = NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)

                .build()
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(id.toInt(), notification)
        } catch (e: Exception) {
        }
    }
}
