package com.midetra.magicvideomaker.NotificationReminder

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.midetra.magicvideomaker.activity.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.eq
import org.mockito.Mockito.doReturn
import org.mockito.Mockito.mockConstruction
import org.mockito.Mockito.spy
import org.mockito.Mockito.verify
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import java.util.Timer

@RunWith(RobolectricTestRunner::class)
class ReminderServiceTest {
    @Test
    fun remindsOncePerSaturdayAtNinePm() {
        mockConstruction(Timer::class.java).use { timers ->
            val service = spy(Robolectric.setupService(ReminderService::class.java))
            verify(timers.constructed().single()).scheduleAtFixedRate(any(), eq(0L), eq(30000L))
            doReturn(1, 2).`when`(service).random(0, 1000)
            Locale.setDefault(Locale.forLanguageTag("es"))
            assertTrue(service.getCurrentDayOfWeek() in DayOfWeek.values().map { it.getDisplayName(TextStyle.FULL, Locale.ENGLISH) })
            assertTrue(service.getCurrentDate("a") in setOf("AM", "PM"))
            val tick = { day: String, time: String ->
                doReturn(day).`when`(service).getCurrentDayOfWeek()
                doReturn(time).`when`(service).getCurrentDate("hh:mm a")
                service.TimeDisplay().run()
                ShadowLooper.idleMainLooper()
            }
            val posted = shadowOf(service.getSystemService(NotificationManager::class.java))
            tick("Saturday", "08:59 PM")
            tick("Saturday", "09:00 PM")
            tick("Saturday", "09:00 PM")
            assertEquals(1, posted.size())
            tick("Friday", "09:00 PM")
            tick("Saturday", "09:00 PM")
            assertEquals(2, posted.size())
            val messages = ReflectionHelpers.getField<Array<String>>(service, "notificationMessages")
            val notification = posted.getNotification(2)
            assertEquals("Magic Video Maker", notification.extras.getString(Notification.EXTRA_TITLE))
            assertTrue(notification.extras.getString(Notification.EXTRA_TEXT) in messages)
            assertEquals(SplashScreen::class.java.name, shadowOf(notification.contentIntent).savedIntents.last().component!!.className)
        }
    }

    @Test
    fun destroyShowsToastAndBindThrows() {
        val controller = Robolectric.buildService(ReminderService::class.java).create()
        assertThrows(UnsupportedOperationException::class.java) { controller.get().onBind(Intent()) }
        controller.destroy()
        assertEquals("Service is Destroyed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun randomStaysInRange() {
        val service = ReminderService()
        assertEquals(setOf(3, 4, 5), List(200) { service.random(3, 5) }.toSet())
        val floats = List(200) { service.random(1f, 2f) }
        assertTrue(floats.all { it >= 1f && it < 3f } && floats.any { it > 2f })
    }
}
