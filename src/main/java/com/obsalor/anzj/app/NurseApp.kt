/*
 * Builds, once per process, the shared objects the screens reach through this Application, after
 * setting the global context and starting the sound player, crash handler and lifecycle logger.
 */
package com.obsalor.anzj.app

import android.app.Application
import app.adddevice.SocketListener
import app.call.DeviceModel
import app.core.CrashHandler
import app.core.LifecycleLogger
import app.core.NetworkMonitor
import app.core.g_context
import app.login.UserSession
import app.settings.Settings2
import app.settings.ShareMsgModel
import app.util.SoundPlayer

/**
 * The application: holds the one instance of each shared object, which the screens reach through
 * `activity.application as NurseApp`.
 */
class NurseApp : Application() {
    lateinit var session: UserSession
    lateinit var settings: Settings2
    lateinit var connection: SocketListener
    lateinit var networkMonitor: NetworkMonitor
    lateinit var deviceModel: DeviceModel
    lateinit var repository: ShareMsgModel

    override fun onCreate() {
        super.onCreate()
        g_context = this
        SoundPlayer.instance.initialize(this)
        CrashHandler(this).installHandler()
        registerActivityLifecycleCallbacks(LifecycleLogger())

        networkMonitor = NetworkMonitor()
        connection = SocketListener(this)
        settings = Settings2(this)
        session = UserSession(this)
        // DeviceModel only stores this app at construction and reads connection, session and
        // settings later, when its methods run.
        deviceModel = DeviceModel(this)
        repository = ShareMsgModel(this)
    }
}
