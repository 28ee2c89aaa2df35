package com.midetra.magicvideomaker.NotificationReminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.midetra.magicvideomaker.R
import com.midetra.magicvideomaker.activity.SplashScreen

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        NotificationScheduler.showNotification(
            context,
            SplashScreen::class.java, NotificationScheduler.DAILY_REMINDER_REQUEST_CODE.toString(),
            context.getString(R.string.app_name), context.getString(R.string.reminder_text)
        )
    }
}
