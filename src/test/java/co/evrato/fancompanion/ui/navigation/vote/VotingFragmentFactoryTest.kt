package co.evrato.fancompanion.ui.navigation.vote

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.HostReactNative
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.factory.VotingFragmentFactory
import co.evrato.fancompanion.react.ReactBridge
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.SubNavigationFragment
import co.evrato.fancompanion.ui.adapter.SubNavigationAdapter
import co.evrato.fancompanion.ui.navigation.vote.evrato.AnonymousAuthFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.IEvratoVote
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.Auth0VoteFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.VoteLoginRegistrationFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.twilio.TwilioVoteFragment
import co.evrato.mercury.tools.SecurePrefsTools
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The vote tab holds the screen that VotingFragmentFactory makes for the app's voting type and
 * sign-in provider (theme_voting_support_type_func, theme_functionality_authentication_provider_type_func):
 * Twilio in this build; the m-id screens that other builds pick are made by the same factory call.
 */
@RunWith(RobolectricTestRunner::class)
class VotingFragmentFactoryTest {
    @get:Rule
    val run = AppRun()
    private lateinit var home: HomeActivity

    @After
    fun reset() {
        RMApplication.reactBridge = null
        HostReactNative.emitted.clear()
        run.server.restart()
    }

    /**
     * The vote tab ([tab]) of [show], once it shows its first screen; given [type] and [provider],
     * with the fragment that the factory makes for them in place of this build's.
     */
    private fun openVoteTab(type: String? = null, provider: String? = null, show: String = "Weekend Show", tab: Int = 2): Fragment {
        home = run.openHome(show) as HomeActivity
        home.findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(tab)!!.select()
        val shown = { f: Fragment -> f.isAdded && f.childFragmentManager.findFragmentById(R.id.container)?.view != null }
        val pages = { home.supportFragmentManager.fragments.filterIsInstance<SubNavigationFragment>()
            .firstOrNull { sub -> sub.getFragments().any { it is IEvratoVote && shown(it) } } }
        check(run.runUntil { pages() != null })
        val adapter = pages()!!.requireView().findViewById<ViewPager2>(R.id.subtitlesViewPager).adapter as SubNavigationAdapter
        val (position, page) = adapter.fragments.entries.first { it.value is IEvratoVote }
        if (type == null) return page
        // The same factory call that the tab's adapter makes, with these values.
        val fragment = VotingFragmentFactory.getVotingFragment(type, provider!!)!!
        home.supportFragmentManager.beginTransaction().remove(page)
            .add((page.requireView().parent as View).id, fragment).commitNow()
        adapter.fragments[position] = fragment
        check(run.runUntil { shown(fragment) })
        return fragment
    }

    private fun registration(vote: Fragment): VoteLoginRegistrationFragment =
        vote.childFragmentManager.findFragmentById(R.id.container) as VoteLoginRegistrationFragment

    @Test
    fun theAnonymousVoteAsksToRegisterWithTheShowsTexts() {
        val vote = openVoteTab("m-id", "core", "Evening Show", 3)
        assertTrue(vote is AnonymousAuthFragment)
        val view = registration(vote).requireView()
        assertEquals("Register to vote", view.findViewById<TextView>(R.id.vote_register_title).text.toString())
        assertEquals("Register once to vote for your favourite act.", view.findViewById<TextView>(R.id.vote_register_info).text.toString())
        assertEquals("Register", view.findViewById<Button>(R.id.vote_register_button).text.toString())

        // The sign-in provider is removed (AuthenticationProvider.isRemoved): the tap signs no one in.
        assertTrue(run.tap("Register"))
        run.settle()
        assertFalse((vote as AnonymousAuthFragment).authenticated)
        assertTrue(vote.childFragmentManager.findFragmentById(R.id.container) is VoteLoginRegistrationFragment)
    }

    @Test
    fun theAuth0VoteAsksToRegisterAndWaitsForTheSignIn() {
        val vote = openVoteTab("m-id", "auth0", "Evening Show", 3) as Auth0VoteFragment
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

    /** The React screen in the vote tab: its component and its launch options, as the JS gets them. */
    private fun screen(vote: Fragment): Pair<String, JSONObject> {
        assertFalse(home.isFinishing)
        val root = run.find(vote.requireView()) { it is ReactRootView } as ReactRootView
        return root.jsModuleName to JSONObject(root.appProperties!!.getString("payload")!!)
    }

    private fun js(vararg payload: Any?) =
        Arguments.makeNativeMap(mapOf("is_live" to false, "is_vote" to true, "payload" to payload.toList()))

    @Test
    fun aTwilioVoterRegistersVotesSeesTheTallyAndThenTheClose() {
        val vote = openVoteTab() as TwilioVoteFragment
        assertEquals("VoteRegistrationTwilio", screen(vote).first)

        // A ticket that the sign-in service refuses is dropped and registration asked again.
        val bridge = RMApplication.reactBridge!!
        bridge.onSaveRegistrationTicket(js("a-ticket-from-long-ago"))
        assertTrue(run.runUntil { "Your registration has expired. Please register again." in run.texts() })
        assertEquals("", SecurePrefsTools.readString("key_registration_ticket"))
        assertFalse(vote.authenticated)
        assertEquals("VoteRegistrationTwilio", screen(vote).first)
        assertTrue(run.tap("OK"))

        // The registration's JS checks the phone, gets its ticket from the sign-in service and hands it on.
        bridge.onSaveRegistrationTicket(js(run.server.signer.issueTicket("voter-1")))
        assertTrue(run.runUntil { HostReactNative.emitted.any { it.first == ReactBridge.Events.LOGIN_SUCCESSFUL } })
        bridge.onStartVoting(js())
        assertTrue(run.runUntil { run.find(vote.requireView()) { it is ReactRootView }?.let { screen(vote).first } == "Vote" })
        val (_, options) = screen(vote)
        assertTrue(options.getBoolean("is_vote"))
        assertEquals("Who should win the weekend final?", options.getJSONObject("question").getString("text"))
        // While the vote is open, the vote tab's caption blinks "Open".
        assertTrue(run.runUntil { "Open" in run.texts() })

        bridge.onJsRendered(js())
        bridge.onVote(js(1)) // Solo Sam, the second option
        val poll = run.server.show.polls[3001L]!!
        assertTrue(run.runUntil { poll.counters.toList() == listOf(0, 1, 0) })
        assertTrue(HostReactNative.emitted.any { it.first == "voted" })
        // This vote reveals no results while it runs.
        assertFalse(HostReactNative.emitted.any { it.first == "results" })

        run.server.stopPoll(3001)
        assertTrue(run.runUntil { HostReactNative.emitted.any { it.first == "stopped" } })
        assertTrue(run.runUntil { screen(vote).first == "VoteClosed" })
        run.runUntil(3) { false }
        assertFalse("Open" in run.texts())
    }
}
