package co.evrato.fancompanion.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import co.evrato.fancompanion.databinding.FragmentErrorBinding

/**
 * Stands in for a tab whose type cannot be served (see ScreenTypeFactory): an empty page.
 */
class ErrorFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentErrorBinding.inflate(inflater, container, false).root
}
