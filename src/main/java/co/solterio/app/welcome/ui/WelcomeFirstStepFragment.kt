/*
 * The first welcome page, a static view inflated from its binding with no arguments or behaviour
 * of its own. newInstance only calls the constructor.
 */
package co.solterio.app.welcome.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import co.solterio.databinding.FragmentWelcomeFirstStepBinding

class WelcomeFirstStepFragment : Fragment() {
    companion object {
        fun newInstance() = WelcomeFirstStepFragment()
    }

    private lateinit var layout: FragmentWelcomeFirstStepBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        layout = FragmentWelcomeFirstStepBinding.inflate(layoutInflater)
        return layout.root
    }
}
