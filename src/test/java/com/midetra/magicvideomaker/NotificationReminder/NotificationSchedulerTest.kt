package com.midetra.magicvideomaker.NotificationReminder

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.pm.PackageManager
import com.midetra.magicvideomaker.activity.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NotificationSchedulerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

    @Test
    fun setReminderFiresAtNextOccurrenceOncePerId() {
        val remindIn = { minutes: Int ->
            val at = Calendar.getInstance().apply { add(Calendar.MINUTE, minutes) }
            NotificationScheduler.setReminder(context, AlarmReceiver::class.java, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), 1)
            alarms.scheduledAlarms.single().triggerAtTime - System.currentTimeMillis()
        }
        val hour = 3_600_000L
        assertTrue(remindIn(-60) in 22 * hour..24 * hour)
        assertTrue(remindIn(60) in 0..hour)
        NotificationScheduler.setReminder(context, AlarmReceiver::class.java, 9, 0, 2)
        assertEquals(2, alarms.scheduledAlarms.size)
    }

    @Test
    fun cancelReminderClearsOnlyId100AndDisablesReceiver() {
        NotificationScheduler.setReminder(context, AlarmReceiver::class.java, 9, 0, 100)
        NotificationScheduler.setReminder(context, AlarmReceiver::class.java, 9, 0, 7)
        NotificationScheduler.cancelReminder(context, AlarmReceiver::class.java)
        assertEquals(7, shadowOf(alarms.scheduledAlarms.single().operation).requestCode)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            context.packageManager.getComponentEnabledSetting(ComponentName(context, AlarmReceiver::class.java)))
    }

    @Test
    fun showNotificationPostsNumericIdsOnly() {
        NotificationScheduler.showNotification(context, SplashScreen::class.java, "42", "Title", "Text")
        NotificationScheduler.showNotification(context, SplashScreen::class.java, "x", "Title", "Text")
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertEquals(1, posted.size())
        val notification = posted.getNotification(42)
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Text", notification.extras.getString(Notification.EXTRA_TEXT))
        assertTrue(notification.flags and Notification.FLAG_AUTO_CANCEL != 0)
        assertEquals(SplashScreen::class.java.name, shadowOf(notification.contentIntent).savedIntents.last().component!!.className)
    }
}
