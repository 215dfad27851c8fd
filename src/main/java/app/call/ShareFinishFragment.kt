/*
 * Collects a phone number and shares the devices whose ids arrive in the "ids" argument with it
 * through the app's device model. The binding's finished flag drives a two-stage finish button:
 * while it is false, a tap checks the number and sends the share request; once the callback sets
 * it true, the next tap pops two back-stack entries. Any edit to the number field clears the flag
 * through the text watcher, so changing the number after a share makes the button send again.
 */
package app.call

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.core.hiddenKeyboard
import app.core.runOnUi
import app.ui.binding.ShareFinishBinding
import app.ui.binding.TitleBarBinding
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp

class ShareFinishFragment : Fragment() {

    /**
     * Bound in initViews from the inflated view, so it stays null until onCreateView has run.
     */
    var binding: ShareFinishBinding? = null

    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Runs after every edit, so a shown result never stays attached to a changed number.
        override fun afterTextChanged(s: Editable?) {
            binding?.finished = false
        }
    }

    fun onBackClicked(v: View) {
        hiddenKeyboard(v)
        requireFragmentManager().popBackStack()
    }

    /**
     * Example: "12345" stops at the length check, "23812345678" passes length but stops at the
     * first-digit check, and "13812345678" goes on to the request.
     */
    fun onFinishClicked(v: View) {
        if (true == binding?.finished) {
            val mgr = activity?.supportFragmentManager
            hiddenKeyboard(v)
            // Two pops remove this screen and the entry pushed before it.
            mgr?.popBackStack()
            mgr?.popBackStack()
            return
        }
        if (binding?.finishEdit?.text?.length!! < 11) {
            Snackbar.make(v, "请输入正确的手机号!", Snackbar.LENGTH_SHORT).show()
            return
        }
        if ('1' != binding?.finishEdit?.text.toString()[0]) {
            Snackbar.make(v, "请输入正确的手机号!", Snackbar.LENGTH_SHORT).show()
            return
        }
        val app = activity?.application as NurseApp
        val tel = binding?.finishEdit?.text.toString()
        // With no "ids" list the tap ends quietly, sending nothing.
        val ids = arguments?.getIntegerArrayList("ids") ?: return
        // The result is stored and finished is set whatever result comes back, and runOnUi moves
        // these binding updates onto the UI thread.
        app.deviceModel.shareDevice(tel, ids) { result, message -> runOnUi {
            binding?.result = result
            hiddenKeyboard(v)
            binding?.finished = true
        }}
    }

    private fun initViews(v: View) {
        binding = DataBindingUtil.bind(v)
        binding?.finished = false
        binding?.finishEdit?.addTextChangedListener(textWatcher)
        binding?.finishBtn?.setOnClickListener(this::onFinishClicked)
    }

    private fun initTitle(v: View) {
        val titleBinding = DataBindingUtil.bind<TitleBarBinding>(v.findViewById(R.id.share_finish_title))
        titleBinding?.titleBack?.setOnClickListener(this::onBackClicked)
        titleBinding?.title = "分享到"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.share_finish, container, false)
        initViews(view)
        initTitle(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the watcher added in initViews before calling the empty onPostDestroy hook.
        binding?.finishEdit?.removeTextChangedListener(textWatcher)
        onPostDestroy()
    }

    open fun onPostDestroy() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
}
