package com.obsalor.anzj.app

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.Vibrator
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.util.Logger
import com.obsalor.anzj.R
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

/**
 * Bound in-process service that holds a wake lock and a Wi-Fi lock for its whole lifetime, runs
 * repeating vibration, and plays a network audio clip that repeats after a 30 s pause.
 */
class MainService : Service() ,MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,  MediaPlayer.OnErrorListener {
    // 此类主要供前台activity到 后台本地 Service 的连接绑定
    inner class MainBinder : android.os.Binder() {
        // 获取 Service 本身供外部使用
        fun getService(): MainService {
            return this@MainService
        }
    }

    // 服务绑定对象
    lateinit var mainBinder: MainBinder
    var timer : Timer? = null
    var alarmIntent : PendingIntent? = null
    var player : MediaPlayer? = null
    lateinit var wakeLock : PowerManager.WakeLock
    lateinit var wifiLock : WifiManager.WifiLock

    override fun onCreate() {
        Log.e("MainService", "onCreate")
        super.onCreate()
        mainBinder = MainBinder()

        // The locks are taken here and released only in onDestroy, so they stay held while the
        // service exists, not just while an alert runs.
        acquireWakeLock()
        acquireWifiLock()
    }

    override fun onRebind(intent: Intent?) {
        Log.e("MainService", "onRebind")
        super.onRebind(intent)
    }

    /**
     * Alerts, the notification and the player are stopped before the locks are released, so
     * nothing keeps running after the CPU and Wi-Fi may sleep.
     */
    override fun onDestroy() {
        Log.e("MainService", "onDestroy")
        stopAlerts()
        cancelNotification()
        stopPlayer()

        releaseWakeLock()
        releaseWifiLock()

        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder {
        Log.e("MainService", "onBind")
        return mainBinder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    fun startForegroundNotification() {
        Log.e("MainService", "foreground")
        val notify = buildNotification()
        // The notification id comes from a string resource parsed with toInt, so that resource
        // must be numeric or this throws. cancelNotification parses the same resource, so it
        // cancels this notification.
        startForeground(getString(R.string.notify_id).toInt(), notify)
    }

    fun stopForegroundNotification() {
            stopForeground(true)
    }

    /**
     * Shares the service's monitor with scheduleVibration, so stopping and scheduling cannot
     * interleave on timer.
     */
    @Synchronized
    fun stopAlerts() {
        cancelVibration()
        cancelAlarm()

        (baseContext?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.cancel()
    }

    /**
     * Period is in ms. With the default, the device buzzes for 500 ms every 2 s, starting at once.
     */
    fun startVibrating(period: Long = 2000) {
        scheduleVibration(period)
    }

    fun cancelVibration() {
        timer?.cancel()
        timer = null
    }

    @Synchronized
    fun scheduleVibration(period: Long) {
        // A second call while a timer exists does nothing, and its period is ignored. A cancelled
        // Timer cannot be reused, which is why cancelVibration resets it to null.
        if (timer == null) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // execute task .
                    (baseContext?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.vibrate(500)
                }
            }, 0, period)
        }
    }

    fun cancelAlarm() {
        // Clearing alarmIntent after cancelling makes repeated calls no-ops.
        if (alarmIntent != null) {
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(alarmIntent!!)
            alarmIntent = null
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) : Int {
        Log.e("MainService", "onStartCommand")
        // 如果 service 被强杀，则系统自动重启这个 service
        return START_STICKY
    }

    fun buildNotification(): Notification {
        val builder: NotificationCompat.Builder
        val channelId = getString(R.string.notify_id)

        val app = application as NurseApp
        val unreadCount = app.repository.getUnreadCount()
        // For example, 3 unread gives "您有( 3 )条消息需要处理！".
        val noticeText: String = "您有( "+unreadCount+" )条消息需要处理！"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建通知渠道
            //创建通知管理器
            val notificationManager = NotificationManagerCompat.from(applicationContext)

            // 得到通知渠道名称
            val chanenname = getString(R.string.app_name)
            //创建通知渠道
            var mChannel: NotificationChannel? = notificationManager.getNotificationChannel(channelId)
            // Created only when absent. After a channel exists, the app cannot change its
            // importance or lights, so edits here reach only new installs.
            if (mChannel == null) {
                mChannel = NotificationChannel(channelId, chanenname, NotificationManager.IMPORTANCE_DEFAULT)
                mChannel.enableLights(true)
                mChannel.lightColor = Color.RED
                mChannel.importance = NotificationManager.IMPORTANCE_DEFAULT
                mChannel.setShowBadge(true)
                notificationManager.createNotificationChannel(mChannel)
            }
        }

        // 定制Notification的View
        val mRemoteViews = RemoteViews(packageName, R.layout.notify)
        mRemoteViews.setImageViewResource(R.id.notify_icon, R.mipmap.logo)
        mRemoteViews.setTextViewText(R.id.notify_txt, noticeText)

        // 创建通知
        builder = NotificationCompat.Builder(applicationContext, channelId)
        val intent = Intent(applicationContext, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(this, 0,intent, 0)
        builder.setContentIntent(pendingIntent)
        //设置点击后是否删除通知
        builder.setAutoCancel(true)
        builder.setWhen(System.currentTimeMillis())
        //设置滑动删除后是否持续通知
        builder.setOngoing(true)
        //设置消息内容左边的Icon
        builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.icon))
        //设置内容文字
        builder.setContentText(noticeText)
        //设置通知优先级
        builder.setPriority(Notification.PRIORITY_MAX)
        //设置锁屏可见性
        // Notification.VISIBILITY_PRIVATE：通知在锁屏上可见，但内容隐藏。
        // Notification.VISIBILITY_PUBLIC：通知在锁屏上可见，且内容可见。
        // Notification.VISIBILITY_SECRET：通知在锁屏上不可见。
        builder.setVisibility(Notification.VISIBILITY_PUBLIC)
        builder.setShowWhen(true)

        builder.setNumber(unreadCount)
        builder.setCustomContentView(mRemoteViews)
        builder.setSmallIcon(R.mipmap.outbed)
        // 构建通知对象
        val notification = builder.build()
        return notification
    }

    fun cancelNotification() {
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        notificationManager.cancel(getString(R.string.notify_id).toInt())
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    ///////////////////////////////////////////////
    // media player
    fun createPlayer() {
        Logger.companion.logError("MainService", "MediaPlayer createPlayer")
        val audioUrl = "http://dev.sleepcare.example:8000/static/audio60s.mp3"
        try {
            // Each call makes a new player and replaces the reference. onCompletion releases the
            // previous one before it schedules this call.
            player = (MediaPlayer())
            player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            player?.setDataSource(audioUrl)
            player?.setScreenOnWhilePlaying(true)
            // prepareAsync -> onPrepared -> start()
            player?.setOnPreparedListener(this)
            player?.setOnCompletionListener(this)
            player?.setOnErrorListener(this)

            player?.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
            // Returns at once. Playback starts in onPrepared, and preparation or network failures
            // arrive in onError rather than in the catches below.
            player?.prepareAsync()
            Logger.companion.logError("MainService", "MediaPlayer prepareAsync")
        } catch (ia: IllegalArgumentException) {
            Logger.companion.logError("MainService", "MediaPlayer ia ex = " + ia.message)
        } catch (io: IOException) {
            Logger.companion.logError("MainService", "MediaPlayer io ex = " + io.message)
        }
    }

    fun stopPlayer() {
        try {
            val playing = player?.isPlaying
            Logger.companion.logError("MainService", "MediaPlayer stopPlayer , playing = $playing")
            // A null player means nothing to release. On a player that is already released,
            // isPlaying throws, and the catch below logs it.
            if (playing == null) return
            if (playing) {
                player?.stop()
            }
            player?.release()
        } catch (ex : Exception) {
            Logger.companion.logError("MainService", "MediaPlayer stopPlayer ex = " + ex.message)
        }
    }

    fun acquireWakeLock() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        val wl = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "Nurse::LockActivity"
        )
        wl.acquire()
        wakeLock = wl
    }

    fun releaseWakeLock() {
        // Releasing a reference-counted lock that is not held throws, so the release is guarded.
        // It pairs with the single acquire in onCreate.
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }

    fun acquireWifiLock() {
        val wm = baseContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // High-performance mode keeps the Wi-Fi radio fully active while the screen is off, so the
        // audio stream keeps loading.
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "com.sleepcare.anzj")
        wifiLock.acquire()
    }

    fun releaseWifiLock() {
        if (wifiLock.isHeld) {
            wifiLock.release()
        }
    }

    /**
     * Repeat loop: completion releases the player, then a new one is created and prepared 30 s
     * later.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        Logger.companion.logError("MainService", "MediaPlayer onCompletion")
        stopPlayer()
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                createPlayer()
            }
        }, 30000)
    }

    override fun onPrepared(mp: MediaPlayer?) {
        Logger.companion.logError("MainService", "MediaPlayer onPrepared")
        mp?.start()
        Logger.companion.logError("MainService", "MediaPlayer playing")
    }

    /**
     * Returning true marks the error handled, so onCompletion is not called. A retry 10 s later
     * happens only while the screen is off.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        Logger.companion.logError("MainService", "MediaPlayer onError ,what = $what ,extra = $extra")
        val powerManager = this.getSystemService(POWER_SERVICE) as PowerManager
        val screenOn = powerManager.isScreenOn
        if (! screenOn)  {
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    createPlayer()
                }
            }, 10000)
        }
        return true
    }

    ///////////////////////////////////////////////
}
