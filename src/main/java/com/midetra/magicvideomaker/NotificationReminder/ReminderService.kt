/*
 * Runs a background service that checks the clock every 30 seconds and posts one notification on
 * Saturday at 9:00 pm. onCreate starts a Timer whose task posts each check to a Handler on the
 * service's main thread. There the day and time strings are compared, and
 * NotificationScheduler.showNotification is called with a random id and a random message. The
 * isForShowPush flag, shared across ticks, limits the notification to one per Saturday and is
 * reset on any other day.
 */
package com.midetra.magicvideomaker.NotificationReminder

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.widget.Toast

import com.midetra.magicvideomaker.R
import com.midetra.magicvideomaker.activity.SplashScreen

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.Timer
import java.util.TimerTask

class ReminderService : Service() {
    private var mTimer: Timer? = null
    /**
     * Messages are picked by index 0 to 5; adding entries also needs the upper bound of
     * random(0,5) raised.
     */
    private var  notificationMessages= arrayOf(
        "Save your video in personal gallery and share your lovely moments",
        "Add lots of clipart to make your memories more valuable",
        "Make your own movie with different frames and music",
        "Share your memory to social media and save to phone",
        "Add Music to video and make your celebration special",
        "Select beautiful photos from your gallery and edit using our app to make video slideshow")

    /**
     * Binding throws, so the service can only be used by starting it.
     */
    override fun onBind(intent: Intent): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {

        if (mTimer != null) // Cancel if already existed
            mTimer!!.cancel() else
            mTimer = Timer()   //recreate new

        // Runs TimeDisplay at once and then every notify milliseconds, which is 30000, or 30
        // seconds.
        mTimer!!.scheduleAtFixedRate(TimeDisplay(), 0, notify.toLong())
        //Start the timer and execute the TimeDisplay() task
    }
    override fun onDestroy() {
        super.onDestroy()
        //Stop the timer when the service is destroyed.
        mTimer!!.cancel()
        Toast.makeText(this,"Service is Destroyed", Toast.LENGTH_SHORT).show()
    }
    inner class TimeDisplay : TimerTask() {

        override fun run() {
            // run on the handler's thread
            mHandler.post {
                // The day name and am/pm marker are formatted in English, so they match on any locale.
                if (getCurrentDayOfWeek().equals("Saturday")) {
                    // Because ticks are 30 seconds apart, the minute "09:00 pm" is seen about
                    // twice; the flag stops the second match from posting again.
                    if (getCurrentDate("hh:mm a").equals("09:00 pm", ignoreCase = true)) {
                        if (isForShowPush) {
                            NotificationScheduler.showNotification(
                                this@ReminderService,
                                SplashScreen::class.java, random(
                                    0,
                                    1000
                                ).toString(), resources.getString(R.string.app_name), notificationMessages.get(random(0,5))
                            )
                            // Stays false for the rest of Saturday, so nothing more is posted
                            // until the day changes.
                            isForShowPush = false
                        }
                    }
                } else {
                    // Any tick on another day rearms the flag for the next Saturday.
                    isForShowPush = true
                }
            }
        }
    }
    /**
     * Created while the service is constructed on the main thread, so blocks posted from the Timer
     * thread run on the main thread.
     */
    private val mHandler = Handler()
    fun random(min:Float, max:Float):Float {
        return (min + (Math.random() * ((max - min) + 1))).toFloat()
    }
    /**
     * Inclusive on both ends: random(0, 5) calls nextInt(6) and returns one of 0 through 5.
     */
    fun random(min:Int, max:Int):Int {
        val random = Random()
        return random.nextInt((max - min) + 1) + min
    }
    private var isForShowPush = true

    fun getCurrentDayOfWeek(): String {

        // "EEEE" gives the full day name, such as "Saturday".
        return SimpleDateFormat("EEEE", Locale.ENGLISH).format(Date())
    }

    fun getCurrentDate(requiredFormat: String): String {


        return SimpleDateFormat(requiredFormat, Locale.ENGLISH).format(Date())

    }
    companion object {
        const val notify = 30000
    }
}
