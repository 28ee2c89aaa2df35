package com.midetra.magicvideomaker.activity

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.pm.PackageManager
import com.midetra.magicvideomaker.NotificationReminder.AlarmReceiver
import com.midetra.magicvideomaker.NotificationReminder.ReminderService
import com.midetra.magicvideomaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    @Test
    fun launchStartsServiceAndSetsNineOClockReminder() {
        val activity = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        assertEquals(ReminderService::class.java.name, shadowOf(activity).nextStartedService.component!!.className)

        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertEquals(1, alarms.size)
        assertEquals(AlarmManager.RTC_WAKEUP, alarms[0].type)
        val fire = Calendar.getInstance().apply { timeInMillis = alarms[0].triggerAtTime }
        assertEquals(9, fire.get(Calendar.HOUR_OF_DAY))
        assertEquals(0, fire.get(Calendar.MINUTE))
        assertTrue(fire.timeInMillis > System.currentTimeMillis())
        assertTrue(fire.timeInMillis - System.currentTimeMillis() <= 86_400_000)
        val receiver = ComponentName(activity, AlarmReceiver::class.java)
        assertEquals(receiver, shadowOf(alarms[0].operation).savedIntent.component)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, activity.packageManager.getComponentEnabledSetting(receiver))

        alarms[0].operation!!.send()
        ShadowLooper.idleMainLooper()
        val posted = shadowOf(activity.getSystemService(NotificationManager::class.java))
        val notification = posted.getNotification(100)
        assertEquals(activity.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(SplashScreen::class.java.name, shadowOf(notification.contentIntent).savedIntents.last().component!!.className)
    }
}
