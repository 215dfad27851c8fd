/*
 * Inflates setting_account, binds it, and gives the binding the app's UserSession and a title; the
 * title bar's back button pops the fragment back stack.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.ui.binding.AccountBinding
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp

/**
 * 账号信息: the signed-in user's nick, gender and phone, bound from the session.
 */
class AccountFragment : Fragment() {
    var binding: AccountBinding? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.setting_account, container, false)
        // The binding stays in the public binding property once the view is made; its setters run
        // through ?., so they are skipped when it is null.
        binding = DataBindingUtil.bind(v)
        binding?.setUser((activity?.application as NurseApp).session)
        binding?.included?.setTitle("账号信息")
        binding?.included?.titleBack?.setOnClickListener { requireFragmentManager().popBackStack() }
        return v
    }
}
