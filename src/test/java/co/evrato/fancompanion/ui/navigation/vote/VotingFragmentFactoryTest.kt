package co.evrato.fancompanion.ui.navigation.vote

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.factory.VotingFragmentFactory
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.SubNavigationFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.AnonymousAuthFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.IEvratoVote
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.Auth0VoteFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.VoteLoginRegistrationFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A7: the vote tab holds the screen that VotingFragmentFactory makes for the app's voting type and
 * sign-in provider (theme_voting_support_type_func, theme_functionality_authentication_provider_type_func).
 */
@RunWith(RobolectricTestRunner::class)
class VotingFragmentFactoryTest {
    private val run = AppRun()
    private lateinit var home: HomeActivity

    @After
    fun reset() {
        RMApplication.sGlobalAnalyticsTracker.muted = false
        run.server.restart()
    }

    /** The Evening Show's vote tab, with the fragment the factory makes for [type] and [provider] in it. */
    private fun openVoteTab(type: String? = null, provider: String? = null): Fragment {
        home = run.openHome("Evening Show") as HomeActivity
        home.findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(3)!!.select()
        run.settle()
        val tab = home.supportFragmentManager.fragments.filterIsInstance<SubNavigationFragment>()
            .first { sub -> sub.getFragments().any { it is IEvratoVote } }
        val page = tab.getFragments().first { it is IEvratoVote }
        if (type == null) return page
        // The same factory call that the tab's adapter makes, with these values.
        val fragment = VotingFragmentFactory.getVotingFragment(type, provider!!)!!
        home.supportFragmentManager.beginTransaction().remove(page)
            .add((page.requireView().parent as View).id, fragment).commitNow()
        (tab.getFragments() as MutableList<Fragment>)[tab.getFragments().indexOf(page)] = fragment
        run.settle()
        return fragment
    }

    private fun registration(vote: Fragment): VoteLoginRegistrationFragment =
        vote.childFragmentManager.findFragmentById(R.id.container) as VoteLoginRegistrationFragment

    @Test
    fun theAnonymousVoteAsksToRegisterWithTheShowsTexts() {
        val vote = openVoteTab()
        assertTrue(vote is AnonymousAuthFragment)
        val view = registration(vote).requireView()
        assertEquals("Register to vote", view.findViewById<TextView>(R.id.vote_register_title).text.toString())
        assertEquals("Register once to vote for your favourite act.", view.findViewById<TextView>(R.id.vote_register_info).text.toString())
        assertEquals("Register", view.findViewById<Button>(R.id.vote_register_button).text.toString())

        // This build's sign-in provider is removed (AuthenticationProvider.isRemoved): the tap signs no one in.
        assertTrue(run.tap("Register"))
        run.settle()
        assertFalse((vote as AnonymousAuthFragment).authenticated)
        assertTrue(vote.childFragmentManager.findFragmentById(R.id.container) is VoteLoginRegistrationFragment)
    }

    @Test
    fun theAuth0VoteAsksToRegisterAndWaitsForTheSignIn() {
        val vote = openVoteTab("m-id", "auth0") as Auth0VoteFragment
        val button = registration(vote).requireView().findViewById<Button>(R.id.vote_register_button)
        assertEquals("Register", button.text.toString())
        assertTrue(run.texts().contains("Register to vote"))

        assertTrue(button.performClick())
        assertFalse(button.isEnabled)
        assertEquals(View.VISIBLE, vote.requireView().findViewById<View>(R.id.progress).visibility)
        // No answer comes from the removed provider: after 5 s the button and the screen are back.
        assertTrue(run.runUntil(15) { button.isEnabled && vote.requireView().findViewById<View>(R.id.progress).visibility == View.GONE })
        assertFalse(vote.authenticated)
    }
}
