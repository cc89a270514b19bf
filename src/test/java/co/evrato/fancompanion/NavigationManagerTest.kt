/*
 * Robolectric tests of NavigationManager's per-tab back stack, run against a real
 * FragmentActivity. Each test adds Screen fragments to the activity's content container and
 * registers them with the manager. It then drives navigateBack, forceNavigateBack,
 * updateNavigationForTab or removeAttachedFragments and checks which fragments are still added or
 * hidden. The fragment must be added before the manager is told of it. Reads go through shown(),
 * so that the manager's commits have landed first.
 */
package co.evrato.fancompanion

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import co.evrato.fancompanion.listeners.OnNavigationListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationManagerTest {

    /**
     * A screen with a null parentTabPosition counts for every tab. stepsInside is how many back
     * presses the screen takes in itself before it lets itself be closed.
     */
    class Screen(
        override val parentTabPosition: Int? = null,
        private val stepsInside: Int = 0
    ) : Fragment(), OnNavigationListener {
        private var stepsLeft = stepsInside
        /**
         * Each read has a side effect and uses up one inner step. With stepsInside = 1, the first
         * read returns false (stepsLeft drops to 0) and the second returns true.
         */
        override val shouldNavigateBack: Boolean
            get() = if (stepsLeft > 0) { stepsLeft--; false } else true
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val manager = NavigationManager()

    private fun open(screen: Screen): Screen {
        // commitNow adds the fragment at once, so it is already added when attachFragment
        // registers it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        manager.attachFragment(screen)
        return screen
    }

    /**
     * Runs pending transactions first, so the list shows what the manager has committed and not
     * what it has only queued.
     */
    private fun shown() = activity.supportFragmentManager.apply { executePendingTransactions() }.fragments

    @Test
    fun backClosesTheLastScreenOfTheTabFirst() {
        val first = open(Screen(parentTabPosition = 0))
        val second = open(Screen(parentTabPosition = 0))

        // navigateBack returns true when it closed a screen, and it closes the most recently
        // opened screen of the tab first.
        assertTrue(manager.navigateBack(0))
        assertEquals(listOf(first), shown())
        assertTrue(manager.navigateBack(0))
        assertEquals(emptyList<Fragment>(), shown())
        assertFalse(manager.navigateBack(0))
        assertFalse(second.isAdded)
    }

    @Test
    fun screensOfOtherTabsStayAndScreensWithoutTabBelongToAll() {
        val otherTab = open(Screen(parentTabPosition = 1))

        // Only a tab-1 screen is open, so back on tab 0 finds nothing to close.
        assertFalse(manager.navigateBack(0))
        val overAll = open(Screen())
        assertTrue(manager.navigateBack(0))
        assertEquals(listOf(otherTab), shown())
        assertFalse(overAll.isAdded)
    }

    @Test
    fun aScreenThatStepsBackInsideItselfStaysOpen() {
        val web = open(Screen(parentTabPosition = 0, stepsInside = 1))

        // The first back is taken by the screen's own inner step: it reports true but keeps the
        // screen open.
        assertTrue(manager.navigateBack(0))
        assertEquals(listOf(web), shown())
        assertTrue(manager.navigateBack(0))
        assertEquals(emptyList<Fragment>(), shown())
    }

    @Test
    fun forcedBackClosesWhateverTheScreenSaysThenRunsTheCallback() {
        // With five inner steps an ordinary back would be refused five times, and the forced back
        // ignores them.
        val web = open(Screen(stepsInside = 5))
        var ran = false

        manager.forceNavigateBack { ran = true }

        // Called only to run the manager's pending transactions.
        shown()
        assertFalse(web.isAdded)
        assertTrue(ran)
    }

    @Test
    fun switchingTabsHidesTheScreensOfTheOtherTabs() {
        val tab0 = open(Screen(parentTabPosition = 0))
        val tab1 = open(Screen(parentTabPosition = 1))

        manager.updateNavigationForTab(1)
        shown()
        assertTrue(tab0.isHidden)
        assertFalse(tab1.isHidden)

        manager.removeAttachedFragments()
        assertEquals(emptyList<Fragment>(), shown())
    }
}
