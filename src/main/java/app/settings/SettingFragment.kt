/*
 * Runs the settings screen: it binds the settings layout to the app's settings and session objects
 * and sends each row's tap to a handler. Rows that navigate add a child fragment onto R.id.main
 * with a back-stack entry. Toggle rows flip a flag in app.settings and persist it with saveConfig,
 * either at once (audio, vibrate) or only after a remote call reports result 0 (voice, message,
 * push). The fragment registers as a share listener in onViewCreated and unregisters in
 * onDestroyView; share messages show a badge that opening the message center hides again.
 */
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
import app.core.dualClick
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

    /**
     * Stays null until bindView runs; only this class can assign it.
     */
    var binding: SettingBinding? = null
        private set

    /**
     * Created lazily so the badge is built on first use, after bindView, because createBadge
     * targets binding.shareTxt.
     */
    private val badgeLazy = lazy(::createBadge)

    val badge: BadgeView
        get() = badgeLazy.value

    /**
     * Builds a 20x20 badge in the top-right corner of the share text, with empty text and a count
     * of 1.
     */
    fun createBadge(): BadgeView {
        return BadgeView(context).apply {
            setTargetView(binding?.shareTxt)
            setText("")
            setBadgeGravity(Gravity.TOP or Gravity.RIGHT)
            setWidth(20)
            setHeight(20)
            setBadgeCount(1)
        }
    }

    /**
     * The cast to NurseApp throws if the fragment is not attached to an activity, so this must run
     * while attached, as it does from onCreateView.
     */
    fun bindView(v: View) {
        val app = activity?.application as NurseApp

        binding = DataBindingUtil.bind(v)

        binding?.apply {
            settings = app.settings
        }

        binding?.apply {
            login = app.session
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

        // Uses the same handler as settingAccount, so both rows open AccountFragment.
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

    /**
     * Unlike most handlers here, this one has no dualClick guard; it hides the badge before
     * opening the message center.
     */
    fun onMsgCenterClicked(v: View) {
        badge.visibility = View.GONE

        activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
            ft.add(R.id.main, MsgCenterFragment(), "MsgTag")
            ft.addToBackStack("MsgFrgmt")
            ft.commit()
        }
    }

    fun onPrivacyClicked(v: View) {
        // When v.dualClick() reports true the tap is ignored; the same guard opens most handlers
        // below.
        if (v.dualClick()) return

        activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
            ft.add(R.id.main, PrivacyPactFragment(), "PrivacyPactTag")
            ft.addToBackStack("PrivacyPactFrgmt")
            ft.commit()
        }
    }

    fun onAccountClicked(v: View) {
        if (v.dualClick()) return

        activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
            ft.add(R.id.main, AccountFragment(), "AccountTag")
            ft.addToBackStack("AccountFrmgt")
            ft.commit()
        }
    }

    /**
     * Flips heartAlert and saves it, then acts on the new value: true starts device audio, false
     * resets the sounds.
     */
    fun onAudioClicked(v: View) {
        if (v.dualClick()) return

        val app = activity?.application as NurseApp

        app.settings.run { setHeartAlert(!heartAlert) }

        app.settings.saveConfig()

        if (app.settings.heartAlert) {
            app.deviceModel.startAudio()
        } else {
            SoundIds.companion.resetSound()
        }
    }

    /**
     * The flag is not changed here; the requested value is sent remotely and ToggleVoice stores it
     * only on success. For example, sosAlert false sends 1, and result 0 then sets sosAlert to
     * true.
     */
    fun onVoiceClicked(v: View) {
        if (v.dualClick()) return

        activity?.application?.let {
            val app = it as NurseApp

            app.deviceModel.setVoiceRemote(
                    if (!app.settings.sosAlert) 1 else 0,
                    ToggleVoice(app, if (!app.settings.sosAlert) 1 else 0, this, v)
            )
        }
    }

    /**
     * Same pattern as onVoiceClicked, applied to callAlert through ToggleMessage.
     */
    fun onMessageClicked(v: View) {
        if (v.dualClick()) return

        activity?.application?.let {
            val app = it as NurseApp

            app.deviceModel.setMessageRemote(
                    if (!app.settings.callAlert) 1 else 0,
                    ToggleMessage(app, if (!app.settings.callAlert) 1 else 0, this, v)
            )
        }
    }

    /**
     * Flips breatheAlert, saves it, then lets the device model apply the new vibrate setting.
     */
    fun onVibrateClicked(v: View) {
        if (v.dualClick()) return

        val app = (activity as MainActivity).application as NurseApp

        app.settings.run { setBreatheAlert(!breatheAlert) }
        app.settings.saveConfig()
        app.deviceModel.applyVibrate()
    }

    /**
     * Turning push on first asks the activity whether notifications are enabled; turning it off
     * skips that check.
     */
    fun onPushClicked(v: View) {
        if (v.dualClick()) return

        val app = activity?.application as NurseApp

        if (!app.settings.warningAlert) {
            val ctx = activity as MainActivity

            ctx.checkNotificationEnabled { opened ->
                if (!opened) {
                    // Notifications are off, so the remote call is never made and warningAlert
                    // stays false.
                    Snackbar.make(
                            binding!!.pushIcon,
                            "设置失败",
                            Snackbar.LENGTH_SHORT
                    ).show()
                } else {
                    // warningAlert becomes true and is saved only when the remote result is 0; any
                    // other result shows the returned message.
                    app.deviceModel.setPushRemote(1) { result, msg ->
                        runOnUi {
                            if (result != 0) {
                                Snackbar.make(
                                        v,
                                        msg,
                                        Snackbar.LENGTH_SHORT
                                ).show()
                            } else {
                                app.settings.run { setWarningAlert(true) }
                                app.settings.saveConfig()
                            }
                        }
                    }
                }
            }
        } else {
            app.deviceModel.setPushRemote(0) { result, msg ->
                runOnUi {
                    if (result != 0) {
                        Snackbar.make(
                                v,
                                msg,
                                Snackbar.LENGTH_SHORT
                        ).show()
                    } else {
                        app.settings.run { setWarningAlert(false) }
                        app.settings.saveConfig()
                    }
                }
            }
        }
    }

    fun onHelpClicked(v: View) {
        if (v.dualClick()) return

        activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
            ft.addToBackStack("help")
            // The transaction is only committed after both calls, so placing addToBackStack before
            // add has no effect on the result.
            ft.add(R.id.main, HelpFragment(), "help")
            ft.commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Logout order: mark the session logged out and save it, stop audio and reset sounds, stop the
     * activity's main work and foreground notification, clear the session helper, then show the
     * login screen.
     */
    fun onExitClicked(v: View) {
        if (v.dualClick()) return

        val ctx = activity as MainActivity
        val app = ctx.application as NurseApp

        app.session.run { loggedIn = false }
        app.session.saveSession()

        app.deviceModel.stopAudio()
        SoundIds.companion.resetSound()

        ctx.stopMainWork()

        ctx.mainService?.stopForegroundNotification()

        SessionCleaner.clear()

        // Uses replace with no back-stack entry, so Back does not return to the settings screen.
        ctx.supportFragmentManager.beginTransaction().let { ft ->
            ft.replace(R.id.main, LoginFragment(), "login")
            ft.commit()
        }

        // The push connection is logged out and the account cleared off the main thread
        thread(block = ClearCache(app))
    }

    /**
     * A function object so it can be passed straight to thread(); it logs out the connection and
     * then clears the session.
     */
    class ClearCache(private val app: NurseApp) : () -> Unit {
        override fun invoke() {
            app.connection.logout()
            app.session.clear()
        }
    }

    /**
     * voice holds the requested value (1 or 0) that is stored as sosAlert only when the remote
     * call succeeds.
     */
    class ToggleVoice(
            private val app: NurseApp,
            private val voice: Int,
            private val fragment: SettingFragment,
            private val view: View
    ) : (Int, String) -> Unit {

        /**
         * The callback may run off the main thread, so the UI and settings work goes through
         * runOnUi; a non-zero result shows msg and leaves the settings unchanged.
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
                    app.settings.run { setSosAlert(voice == 1) }
                    app.settings.saveConfig()
                }
            }
        }
    }

    /**
     * Same as ToggleVoice, but stores the requested value as callAlert.
     */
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
                    app.settings.run { setCallAlert(message == 1) }
                    app.settings.saveConfig()
                }
            }
        }
    }

    /**
     * No dualClick guard, so quick repeated taps can each add an AboutFragment.
     */
    fun onAboutClicked(v: View) {
        activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
            ft.addToBackStack("about")
            ft.add(R.id.main, AboutFragment(), "about")
            ft.commit()
        }
    }

    /**
     * Inflates without attaching to the container and wires all listeners before the view is
     * returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.setting, container, false).also { v ->
            bindView(v)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val app = activity?.application as NurseApp

        // Pairs with the removal in onDestroyView so that onShare only runs while this view
        // exists.
        app.connection.shareListeners.add(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        val app = activity?.application as NurseApp

        // Must match the add in onViewCreated, so the connection keeps no reference to a fragment
        // whose view is gone.
        app.connection.shareListeners.remove(this)

        release()
    }

    /**
     * Recomputes warningAlert each time the screen resumes. For example, if it is true but
     * notifications are now disabled, it becomes false. The value is not saved here.
     */
    override fun onResume() {
        super.onResume()

        val ctx = activity as MainActivity
        val app = ctx.application as NurseApp

        // Push stays on only while system notifications are allowed
        app.settings.run { setWarningAlert(ctx.areNotificationsEnabled() && warningAlert) }
    }

    fun release() {

    }

    /**
     * Share messages can arrive on any thread, so the badge is shown through runOnUi; this is also
     * the first use of badge if it was never shown before.
     */
    override fun onShare(msg: ShareMsg) {
        runOnUi {
            badge.visibility = View.VISIBLE
        }
    }
}
