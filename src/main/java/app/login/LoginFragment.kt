/*
 * Runs a login screen. The user enters a phone number, requests a verification code through the
 * app session, and then logs in; a successful login replaces this screen with MainFragment. The
 * layout is bound in onCreateView, and bindViews gives the layout the session and the shared
 * countdownData counter that the click handlers read. onViewCreated stores reconnect as the
 * activity's pending action. onDestroyView stops the countdown timer.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.core.MainFragment
import app.core.dualClick
import app.ui.binding.LoginBinding
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableInt
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.MainActivity
import com.obsalor.anzj.app.NurseApp
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.thread

/**
 * 登陆页面的 Fragment 类
 * 负责展示 UI 和处理用户的交互请求
 */

class LoginFragment : Fragment() {
    /**
     * Set by bindViews from the inflated view, so it stays null until onCreateView has run.
     */
    var binding: LoginBinding? = null

    /**
     * 用于更新登陆验证码的倒计时的
     */
    private var countdownTimer: Timer? = null
    /**
     * Seconds left before another code may be requested; a value of 0 or below lets onVCodeClicked
     * send a request.
     */
    val countdownData = ObservableInt(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.login, container, false)
        bindViews(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ma = activity as MainActivity
        // Stored on the activity so it can trigger reconnect later; the lambda keeps a reference
        // to this fragment.
        ma.pendingAction = {
            reconnect()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer so its background thread no longer updates the counter after the view is
        // gone.
        releaseResources()
    }

    fun releaseResources() {
        stopCountdown()
    }

    /**
     * 启动/重启倒计时
     */
    fun startCountdown() {
        // 先把倒计时设置为 60
        countdownData.set(60)

        // 启动计时器
        countdownTimer?.cancel()
        // A cancelled java.util.Timer cannot be scheduled again, so each restart creates a new
        // one.
        countdownTimer = Timer()
        // The first tick comes after 1000 ms, then one every 1000 ms. Example: starting from 60,
        // the counter reaches 0 after about 60 s and -1 on the next tick, which stops the timer.
        countdownTimer?.schedule(object : TimerTask() {
            override fun run() {
                // 每经过一秒就把倒计时减少 1
                var cd: Int = countdownData.get()
                // Writes through binding.countdown, which bindViews points at countdownData, so
                // the read and the write use the same counter. These ticks run on the Timer
                // thread, not the UI thread.
                cd -= 1
                // 更新倒计时
                binding?.countdown?.set(cd)
                // 倒计时小于 0 ，停止计时器
                if (cd < 0) {
                    stopCountdown()
                }
            }
        }, 1000, 1000)
    }

    /**
     * 停止倒计时
     */
    fun stopCountdown() {
        countdownTimer?.cancel()
        // Clearing the field lets the next startCountdown, or a repeated stop, run without
        // touching a cancelled timer.
        countdownTimer = null
    }

    /**
     * 请求获取验证码
     */
    fun onVCodeClicked(v: View) {
        // ----- 防止用户狂点按钮 -----
        if (v.dualClick()) {
            return
        }

        // ----- 获取用户输入的手机号 -----
        // 获取用户输入的手机号
        val sphone: String = binding?.phoneNumber?.text.toString().trim()
        // 手机号不能是空的
        if (sphone.length < 1) {
            Snackbar.make(v, "手机号不能为空！", Snackbar.LENGTH_SHORT).show()
            return
        }

        // 倒计时大于 0，说明验证码还没过期，禁止获取
        if (countdownData.get() > 0) {
            // A positive counter means the last code has not expired yet, so no new request is
            // sent.
            return
        }

        // ----- 请求获取验证码 -----
        val app = activity?.application as NurseApp
        // Passes the number, the device IMEI and two callbacks: the error callback posts its
        // Snackbar to the UI thread, and the success callback restarts the countdown and stores
        // the code and its expiry.
        app.session.requestVcode(1, sphone, app.connection.getImei(), { errMsg: String? ->
            activity?.runOnUiThread() {
                Snackbar.make(v, errMsg!!, Snackbar.LENGTH_SHORT).show()
            }
        }, { code: String, expire: Long ->
            // 开启或重启倒计时
            startCountdown()
            // 保存验证码过期时间
            vcodeTime = expire
            // 保存验证码
            verifyCode = code
        })
    }

    /**
     * 进入隐私协议条款页
     */
    fun onClauseClicked(v: View) {
        // Adds the clause page over the main container and puts it on the back stack, so Back
        // returns to login.
        val ft = fragmentManager?.beginTransaction()
        if (ft != null) {
            ft.addToBackStack("clause")
            ft.add(R.id.main, ClauseFragment(), "clause")
            ft.commit()
        }
    }

    fun bindViews(view: View) {
        // 绑定视图
        binding = DataBindingUtil.bind(view)
        // 登陆按键的单击事件
        binding?.btnLogin?.setOnClickListener(::loginClicked)
        // 获取验证码按键的单击事件
        binding?.btnVcode?.setOnClickListener(::onVCodeClicked)
        // 进入隐私协议条款页按键的单击事件
        binding?.loginClause?.setOnClickListener(::onClauseClicked)
        // 设置登陆对象
        val app = activity?.application as NurseApp
        // Exposes the session to the layout under the name login.
        binding?.login = app?.session
        // 绑定倒计时
        binding?.countdown = countdownData
    }

    /**
     *  上次获取验证码的过期时间
     */
    var vcodeTime: Long = 0

    /**
     * Checks both inputs, resets the session, starts the device model, then sends the login with
     * the expiry saved by the last code request.
     */
    fun loginClicked(view: View) {
        // ----- 防止用户狂点按钮 -----
        if (view.dualClick()) {
            return
        }

        // ----- 读取数据 -----
        val app = activity?.application as NurseApp

        // 获取用户输入的手机号
        val sphone: String = binding?.phoneNumber?.text.toString().trim()
        // 手机号不能是空的
        if (sphone.length < 1) {
            Snackbar.make(view, R.string.alert_phonenumber_empty, Snackbar.LENGTH_SHORT).show()
            return
        }

        // 获取用户输入的验证码
        val svcode: String = binding?.vcode?.text.toString().trim()
        // 验证码也不能是空的
        if (svcode.length < 1) {
            Snackbar.make(view, R.string.alert_vcode_empty, Snackbar.LENGTH_SHORT).show()
            return
        }

        app.session.reset()

        val dev = app?.deviceModel
        dev?.start()
        // 发送登陆请求
        app?.session?.login(sphone, svcode, vcodeTime, { reason ->
            // 显示错误信息
            if (context == null) {
                // A null context means the fragment is no longer attached, so no Toast is shown.
                return@login
            }
            activity?.runOnUiThread() {
                Toast.makeText(context, reason, Toast.LENGTH_SHORT).show()
            }
        }, {
            // 进入主界面
            val frg = activity
            val sfm = frg?.supportFragmentManager
            val ft = sfm?.beginTransaction()

            val fragment = MainFragment()
            if (ft != null) {
                // Replaces the login screen without adding to the back stack, so Back does not
                // return to it.
                ft.replace(R.id.main, fragment, "MainTag")
                ft.setPrimaryNavigationFragment(fragment)
                ft.commit()
            }
        })
    }

    fun reconnect() {
        val ma = activity as MainActivity
        val app = ma.application as NurseApp
        val mqttPlg = app.connection

        // Runs retryConnect on a new background thread so the caller's thread is not blocked.
        thread { mqttPlg.retryConnect() }
    }

    /**
     * 最近一次获取到的验证码
     */
    var verifyCode: String = ""
}
