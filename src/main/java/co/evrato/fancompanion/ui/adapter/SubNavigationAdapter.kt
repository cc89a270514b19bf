package co.evrato.fancompanion.ui.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.evrato.fancompanion.R
import co.evrato.fancompanion.factory.ScreenTypeFactory
import co.evrato.fancompanion.model.apimodels.SubNavigationTab
import co.evrato.fancompanion.ui.SplitModeFragment
import co.evrato.fancompanion.ui.SubNavigationAppearanceListener
import co.evrato.fancompanion.ui.navigation.participants.ParticipantsListFragment

/**
 * A [FragmentStateAdapter] implementation for sub navigations items.
 * Manages fragment creation for each tab in the sub navigation.
 *
 * @param activity The [FragmentActivity] hosting the adapter.
 * @param tabs The list of [SubNavigationTab] items representing the tabs.
 * @param rootTabIndex The index of the root tab, passed on to the created fragments.
 * @param subNavigationAppearanceListener Optional listener for adjusting UI or appearance settings.
 */
class SubNavigationAdapter(
    activity: FragmentActivity,
    var tabs: List<SubNavigationTab>,
    val rootTabIndex: Int?,
    val subNavigationAppearanceListener: SubNavigationAppearanceListener?
) : FragmentStateAdapter(activity) {

    /**
     * Kept only to read the two theme strings in createFragment.
     */
    private var context: Context? = activity
    /**
     * Fragments by tab position. FragmentStateAdapter can call createFragment again for a position
     * it has dropped; the new fragment then takes that position.
     */
    val fragments: MutableMap<Int, Fragment> = sortedMapOf()

    /**
     * Creates a fragment for the given position.
     * Delegates fragment creation to [ScreenTypeFactory] and performs additional setup.
     *
     * @param position The position of the fragment in the list.
     * @return The created [Fragment] instance.
     */
    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        // Both strings are read again on every call and stay null when context is null. The
        // factory receives them unchanged.
        val votingSupport = context?.getString(R.string.theme_voting_support_type_func)
        val authProvider = context?.getString(R.string.theme_functionality_authentication_provider_type_func)

        // Create fragment using the factory
        return ScreenTypeFactory.getFragment(tab, rootTabIndex, votingSupport, authProvider)
            .also { fragment ->
                // Attach additional configuration if needed
                attachAppearanceListener(fragment)
                // Recorded only after the listener is attached, so every listed fragment already
                // has it.
                fragments.values.removeAll { it.lifecycle.currentState == Lifecycle.State.DESTROYED }
                fragments[position] = fragment
            }
    }

    /**
     * Returns the total number of tabs in the adapter.
     *
     * @return The count of sub navigation tab items.
     */
    override fun getItemCount() = tabs.size

    /**
     * Attaches the appearance listener to compatible fragments.
     * This allows dynamically updating UI elements for certain fragment types.
     *
     * @param fragment The fragment to which the listener should be attached.
     */
    private fun attachAppearanceListener(fragment: Fragment) {
        // These are two separate checks rather than else-if. A null listener is still assigned and
        // clears any earlier one.
        if (fragment is SplitModeFragment) {
            fragment.subNavigationAppearanceListener = subNavigationAppearanceListener
        }
        if (fragment is ParticipantsListFragment) {
            fragment.subNavigationAppearanceListener = subNavigationAppearanceListener
        }
    }
}
