package app.settings

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.adddevice.ShareListener
import app.core.guardDualClick
import app.core.runOnUi
import app.login.LoginFragment
import app.session.SessionCleaner
import app.ui.binding.SettingBinding
import app.util.SoundIds
import app.widget.BadgeView
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.MainActivity
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.setting.ShareMsg
import kotlin.concurrent.thread

class SettingFragment : Fragment(), ShareListener {

    var binding: SettingBinding? = null
        private set

    /**
     * The badge is built on first use and then kept, so the binding must already be set by then or
     * the badge gets no target view.
     */
    private val badgeLazy = lazy(::createBadge)

    val badge: BadgeView
        get() = badgeLazy.value

    fun createBadge(): BadgeView {
        return BadgeView(context).apply {
            setTargetView(binding?.shareTxt)
            setText("")
            setBadgeGravity(Gravity.TOP or Gravity.RIGHT)
            setWidth(20)
            setHeight(20)
            // A fixed count of 1 with empty text makes this a plain 20×20 marker at the top right
            // of shareTxt.
            setBadgeCount(1)
        }
    }

    fun bindView(v: View) {
        // This requires the fragment to be attached; a null activity makes the cast throw.
        val app = activity?.application as NurseApp

        binding = DataBindingUtil.bind(v)

        // The settings and account objects are bound into the layout, so its views read their
        // state from them.
        binding?.apply {
            settings = app.settings()
        }

        binding?.apply {
            login = app.account()
        }

        binding?.apply {
            exitTxt?.setOnClickListener(::onExitClicked)
        }

        binding?.apply {
            aboutGroup?.setOnClickListener(::onAboutClicked)
        }

        binding?.apply {
            helpIcon?.setOnClickListener(::onHelpClicked)
        }

        binding?.apply {
            audioGroup?.setOnClickListener(::onAudioClicked)
        }

        binding?.apply {
            vibrateGroup?.setOnClickListener(::onVibrateClicked)
        }

        binding?.apply {
            messageGroup?.setOnClickListener(::onMessageClicked)
        }

        binding?.apply {
            voiceGroup?.setOnClickListener(::onVoiceClicked)
        }

        binding?.apply {
            pushGroup?.setOnClickListener(::onPushClicked)
        }

        binding?.apply {
            settingAccount?.setOnClickListener(::onAccountClicked)
        }

        // Both account entries open the same account page.
        binding?.apply {
            settingMore?.setOnClickListener(::onAccountClicked)
        }

        binding?.apply {
            shareGroup?.setOnClickListener(::onMsgCenterClicked)
        }

        binding?.apply {
            privacyGroup?.setOnClickListener(::onPrivacyClicked)
        }
    }

    fun onMsgCenterClicked(v: View) {
        // Opening the message center hides the unread marker; the next onShare shows it again.
        badge.visibility = View.GONE

        activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
            ft.b(R.id.main, MsgCenterFragment(), "MsgTag")
            ft.f("MsgFrgmt")
            ft.g()
        }
    }

    fun onPrivacyClicked(v: View) {
        // A true result drops the click as a repeat.
        if (guardDualClick(v)) return

        activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
            ft.b(R.id.main, PrivacyPactFragment(), "PrivacyPactTag")
            ft.f("PrivacyPactFrgmt")
            ft.g()
        }
    }

    fun onAccountClicked(v: View) {
        if (guardDualClick(v)) return

        activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
            ft.b(R.id.main, AccountFragment(), "AccountTag")
            ft.f("AccountFrmgt")
            ft.g()
        }
    }

    fun onAudioClicked(v: View) {
        if (guardDualClick(v)) return

        val app = activity?.application as NurseApp

        // The flag is flipped and saved before it is read, so the branch below acts on the new
        // value.
        app.settings().run { isAudioOn = !isAudioOn }

        app.settings().save()

        if (app.settings().isAudioOn) {
            app.controller().startAudio()
        } else {
            SoundIds.stopAll()
        }
    }

    fun onVoiceClicked(v: View) {
        if (guardDualClick(v)) return

        activity?.application?.let {
            val app = it as NurseApp

            // The requested state is the inverse of the current one; for example, voice off sends
            // 1. The local flag changes only when ToggleVoice gets result 0.
            app.controller().setVoiceRemote(
                    if (!app.settings().isVoiceOn) 1 else 0,
                    ToggleVoice(app, if (!app.settings().isVoiceOn) 1 else 0, this, v)
            )
        }
    }

    fun onMessageClicked(v: View) {
        if (guardDualClick(v)) return

        activity?.application?.let {
            val app = it as NurseApp

            // Same scheme as voice: message on sends 0, and ToggleMessage updates the flag only on
            // success.
            app.controller().setMessageRemote(
                    if (!app.settings().isMessageOn) 1 else 0,
                    ToggleMessage(app, if (!app.settings().isMessageOn) 1 else 0, this, v)
            )
        }
    }

    fun onVibrateClicked(v: View) {
        if (guardDualClick(v)) return

        val app = (activity as MainActivity).application as NurseApp

        app.settings().run { isVibrateOn = !isVibrateOn }
        app.settings().save()
        app.controller().applyVibrate()
    }

    fun onPushClicked(v: View) {
        if (guardDualClick(v)) return

        val app = activity?.application as NurseApp

        // Turning push on needs system notifications enabled first. If they stay off, a failure
        // snackbar is shown and no remote call is made.
        if (!app.settings().isPushOn) {
            val ctx = activity as MainActivity

            ctx.checkNotificationEnabled { opened ->
                if (!opened) {
                    Snackbar.make(
                            binding!!.pushIcon,
                            "设置失败",
                            Snackbar.LENGTH_SHORT
                    ).show()
                } else {
                    app.controller().setPushRemote(1) { result, msg ->
                        runOnUi {
                            if (result != 0) {
                                Snackbar.make(
                                        v,
                                        msg,
                                        Snackbar.LENGTH_SHORT
                                ).show()
                            } else {
                                // The flag is set and saved only after the remote call returns 0.
                                app.settings().run { isPushOn = true }
                                app.settings().save()
                            }
                        }
                    }
                }
            }
        } else {
            // Turning push off skips the notification check and goes straight to the remote call.
            app.controller().setPushRemote(0) { result, msg ->
                runOnUi {
                    if (result != 0) {
                        Snackbar.make(
                                v,
                                msg,
                                Snackbar.LENGTH_SHORT
                        ).show()
                    } else {
                        app.settings().run { isPushOn = false }
                        app.settings().save()
                    }
                }
            }
        }
    }

    fun onHelpClicked(v: View) {
        if (guardDualClick(v)) return

        activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
            ft.f("help")
            ft.b(R.id.main, HelpFragment(), "help")
            ft.g()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun onExitClicked(v: View) {
        if (guardDualClick(v)) return

        val ctx = activity as MainActivity
        val app = ctx.application as NurseApp

        // The logged-out state is saved before audio, work and the session are torn down.
        app.account().run { loggedIn = false }
        app.account().save()

        app.controller().stopAudio()
        SoundIds.stopAll()

        ctx.stopMainWork()

        ctx.mainService?.stopForegroundNotification()

        SessionCleaner.clear()

        ctx.supportFragmentManager.beginTransaction().let { ft ->
            ft.p(R.id.main, LoginFragment(), "login")
            ft.g()
        }

        // Cached sharing and account data are cleared off the main thread
        thread(block = ClearCache(app))
    }

    /**
     * This is a function object so it can be passed as the thread block. It runs after the login
     * screen transaction is committed.
     */
    class ClearCache(private val app: NurseApp) : () -> Unit {
        override fun invoke() {
            app.sharing().clearCache()
            app.account().clear()
        }
    }

    class ToggleVoice(
            private val app: NurseApp,
            private val voice: Int,
            private val fragment: SettingFragment,
            private val view: View
    ) : (Int, String) -> Unit {

        /**
         * A non-zero result shows the returned message and leaves the saved setting as it was.
         */
        override fun invoke(result: Int, msg: String) {
            fragment.runOnUi {
                if (result != 0) {
                    Snackbar.make(
                            view,
                            msg,
                            Snackbar.LENGTH_SHORT
                    ).show()
                } else {
                    // Only 1 means on. Any other requested value stores off.
                    app.settings().run { isVoiceOn = voice == 1 }
                    app.settings().save()
                }
            }
        }
    }

    class ToggleMessage(
            private val app: NurseApp,
            private val message: Int,
            private val fragment: SettingFragment,
            private val view: View
    ) : (Int, String) -> Unit {

        override fun invoke(result: Int, msg: String) {
            fragment.runOnUi {
                if (result != 0) {
                    Snackbar.make(
                            view,
                            msg,
                            Snackbar.LENGTH_SHORT
                    ).show()
                } else {
                    // Only 1 means on. Any other requested value stores off.
                    app.settings().run { isMessageOn = message == 1 }
                    app.settings().save()
                }
            }
        }
    }

    fun onAboutClicked(v: View) {
        activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
            ft.f("about")
            ft.b(R.id.main, AboutFragment(), "about")
            ft.g()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.setting, container, false).also { v ->
            bindView(v)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val app = activity?.application as NurseApp

        // This registration is paired with the removal in onDestroyView, so each created view adds
        // this fragment once.
        app.sharing().listeners().add(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        val app = activity?.application as NurseApp

        // After removal, onShare no longer reaches this fragment's badge.
        app.sharing().listeners().remove(this)

        release()
    }

    override fun onResume() {
        super.onResume()

        val ctx = activity as MainActivity
        val app = ctx.application as NurseApp

        // Push stays on only while system notifications are allowed
        app.settings().run { isPushOn = ctx.areNotificationsEnabled && isPushOn }
    }

    fun release() {

    }

    /**
     * The badge is a view, so the update goes through runOnUi.
     */
    override fun onShare(msg: ShareMsg) {
        runOnUi {
            badge.visibility = View.VISIBLE
        }
    }
}
