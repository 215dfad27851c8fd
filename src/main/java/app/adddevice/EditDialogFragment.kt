/*
 * Edits one text value in a bottom-anchored dialog and, when vtype is positive, also collects a
 * typed verification code. showDialog stores the callback, onCreateDialog builds the window, and
 * bindViews wires the layout to this fragment's fields. A successful code request starts a
 * countdown in countdownState, which blocks further requests while it is above zero. onOkClicked
 * checks the fields, hands (content, vcode) to the callback and dismisses.
 */
package app.adddevice

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.core.hiddenKeyboard
import app.ui.binding.VcodeDialogBinding
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import java.util.Timer
import java.util.TimerTask

class EditDialogFragment(private val title: String, private var content: String = "",
                         private val hint: String = "", private val vtype: Int = -1, private val maxEms: Int = 0) : DialogFragment() {
    /**
     * Set only in onCreateDialog; the cancel and OK handlers dismiss through it, so they need the
     * dialog to exist first.
     */
    private lateinit var dlg: Dialog
    var binding: VcodeDialogBinding? = null
    private var countdownTimer: Timer? = null
    private var callback: ((String, String) -> Unit)? = null
    /**
     * Holds the code from a successful request until onOkClicked replaces it with the typed code
     * for positive vtype; for other vtypes it is passed on as is, empty unless a request
     * succeeded.
     */
    var vcode: String = ""
    /**
     * Seconds left before another request is allowed; zero or below permits one.
     */
    val countdownState: ObservableInt = ObservableInt(0)

    fun onCodeTimeSet(time: Long) {

    }

    /**
     * show uses title as the fragment tag.
     */
    fun showDialog(fm: FragmentManager, callback: (String, String) -> Unit) {
        super.show(fm, title)
        this.callback = callback
    }

    fun onVcodeClicked(v: View) {
        if (countdownState.get() > 0) return
        val phone = binding?.contentEdit?.text?.toString()?.trim()
        if (phone!!.length < 1) {
            binding?.ctoast?.set("不能为空!")
            return
        }

        val app = (activity?.application as NurseApp)
        // On failure the message goes to ctoast; on success the countdown restarts and the
        // received code is kept.
        app.session.requestVcode(vtype, phone, app.connection.imei, { msg ->
            binding?.ctoast?.set(msg)
        }, {code: String, time: Long ->
            startCountdown()
            vcode = code
            onCodeTimeSet(time)
        })
    }

    /**
     * binding.left is the countdownState object bound in bindViews, so each tick lowers it: from
     * 60, the 60th tick reaches 0 and the 61st gives -1 and cancels the timer. Any earlier timer
     * is cancelled first, so only one ticks.
     */
    fun startCountdown() {
        countdownState.set(60)
        countdownTimer?.cancel()
        countdownTimer = Timer()
        countdownTimer?.schedule(object : TimerTask() {
            override fun run() {
                var l = countdownState.get() - 1
                binding?.left?.set(l)
                if (l < 0) stopCountdown()
            }

        }, 1000, 1000)
    }

    fun stopCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
    }



    fun bindViews(v: View) {
        binding = DataBindingUtil.bind(v)
        binding?.vtype = vtype
        binding?.title = title
        binding?.content = content
        binding?.ctoast = ObservableField<String>("")
        binding?.vtoast = ObservableField<String>("")
        binding?.hint = hint
        binding?.left = countdownState

        binding?.cancelBtn?.setOnClickListener { onCancelClicked(it) }
        binding?.okBtn?.setOnClickListener {
            onOkClicked(it)
        }

        binding?.vcodeBtn?.setOnClickListener {
            onVcodeClicked(it)
        }

        binding?.contentEdit?.addTextChangedListener(phoneWatcher)
        binding?.vcodeEdit?.addTextChangedListener(codeWatcher)

        // Negative vtype edits a name as text; zero or positive expects a phone number.
        if (vtype < 0)  binding?.contentEdit?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        else            binding?.contentEdit?.setInputType(InputType.TYPE_CLASS_PHONE)
        // A caller's field width (maxEms characters shown, longer text scrolls) is a name or password,
        // not an age: it lifts the length limit the layout takes from vtype 0.
        binding?.executePendingBindings()
        if (maxEms > 0) binding?.contentEdit?.run { filters = arrayOf(); setMaxEms(maxEms) }
    }

    fun onCancelClicked(v: View) {
        hiddenKeyboard(v)
        stopCountdown()
        dlg.dismiss()
    }

    fun onOkClicked(v:View) {
        var s = binding?.contentEdit?.text
        content = s.toString().trim()
        // Blank content just returns and leaves the dialog open.
        if (content.length < 1) return

        // Only positive vtypes need a code; a blank one shows a Snackbar and keeps the dialog
        // open.
        if (vtype > 0) {

            s = binding?.vcodeEdit?.text
            var vs = s.toString().trim()
            if (vs.length < 1) {
                Snackbar.make(v, "验证码为空", Snackbar.LENGTH_SHORT).show()
                return
            }

            vcode = binding?.vcodeEdit?.text.toString().trim()
            stopCountdown()
        }

        Log.e("EditDlg", "content = $content , vtype = $vtype")
        hiddenKeyboard(v)
        callback?.invoke(content, vcode)
        dlg.dismiss()
    }

    /**
     * Shows the empty-field text when content becomes empty; otherwise clears it and keeps the
     * cursor at the end.
     */
    private val phoneWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (s.length < 1) {
                binding?.ctoast?.set("不能为空!")
            }
            else {
                binding?.ctoast?.set("")
                binding?.contentEdit?.setSelection(s.length)
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }
    }

    private val codeWatcher = object: TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (s.length < 1) {
                binding?.vtoast?.set("不能为空!")
            }
            else binding?.vtoast?.set("")
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        binding?.contentEdit?.removeTextChangedListener(phoneWatcher)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Window attributes are edited in place: bottom gravity, full width, content height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dlg =
            Dialog(requireActivity(), R.style.dialog)

        val mView = View.inflate(context, R.layout.edit_dlg, null)
        dlg.setContentView(mView)
        bindViews(mView)

        val mWindow = dlg.window


        val layoutParams = mWindow!!.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        return dlg
    }


    fun release() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        release()
    }
}
