/*
 * Each test opens a More menu item of the Evening Show and reaches the report form, as the only
 * child of that item's page or of the voting history. The form test fills fields through the
 * fragment's own text fields and presses Send, reading a refusal from the error dialog it shows.
 * The report is counted only through the analytics events the fake backend records after the form
 * opens.
 */
package co.evrato.fancompanion.ui.navigation.menu

import android.widget.Button
import android.widget.ListView
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.ui.HomeActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** More → Report a problem checks its form before it reports; More → Voting history leads to the same form. */
@RunWith(RobolectricTestRunner::class)
class ReportProblemFragmentTest {
    @get:Rule
    val run = AppRun()

    /** Opens the More menu's [item] of the Evening Show. */
    private fun openMenuItem(item: String): MenuItemFragment {
        val home = run.openHome("Evening Show") as HomeActivity
        home.findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(4)!!.select()
        run.settle()
        assertTrue(run.tap(item))
        run.settle()
        return home.supportFragmentManager.findFragmentByTag("MenuItemFragment") as MenuItemFragment
    }

    /**
     * Name and question always hold text, so only the email and phone decide whether a report goes
     * out.
     */
    private fun fill(form: ReportProblemFragment, email: String, phone: String) {
        form.nameText.setText("Sam")
        form.emailText.setText(email)
        form.phoneText.setText(phone)
        form.questionText.setText("My vote did not count")
    }

    /** True when the form's error dialog shows; it is closed again. */
    private fun refused(): Boolean {
        assertTrue(run.tap("Send"))
        run.settle(1000)
        if ("Missing details" !in run.texts()) return false
        assertTrue(run.tap("OK"))
        run.settle(1000)
        return true
    }

    @Test
    fun aReportIsRefusedUntilEveryFieldHoldsAValueAndThenSent() {
        val page = openMenuItem("Report a problem")
        val form = page.childFragmentManager.fragments.filterIsInstance<ReportProblemFragment>().single()
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Name", "Email", "Phone", "What happened?", "Send")))
        // A user who has agreed to tracking (this show asks no consent, so the start leaves it muted).
        RMApplication.sGlobalAnalyticsTracker.muted = false
        // Events from before the form was filled are skipped by dropping this many.
        val before = run.server.backend.tracked.size

        // In order: an empty form, a missing phone, an email without "@" form, and then valid
        // values; only the last should pass.
        assertTrue(refused())
        fill(form, "sam@example.com", "")
        assertTrue(refused())
        fill(form, "sam at example", "0123456789")
        assertTrue(refused())
        fill(form, "sam@example.com", "0123456789")
        assertTrue(!refused())
        assertTrue(run.runUntil { run.server.backend.tracked.drop(before).any { it["eventname"].asString == "Report a problem_Submit" } })
        // Exactly one submit event is recorded, so the refused attempts reported nothing.
        assertEquals(1, run.server.backend.tracked.drop(before).count { it["eventname"].asString == "Report a problem_Submit" })
    }

    @Test
    fun theVotingHistoryListsItsEntriesAndOpensTheReportForm() {
        val page = openMenuItem("Voting history")
        val history = page.childFragmentManager.fragments.filterIsInstance<VotingHistoryFragment>().single()
        val list = history.requireView().findViewById<ListView>(R.id.history_list)
        // Nothing hands this screen its entries: the list stays empty.
        assertEquals(0, list.adapter.count)

        val report = history.requireView().findViewById<Button>(R.id.button_report)
        assertEquals("Report a problem", report.text.toString())
        assertTrue(report.performClick())
        run.settle()
        // The report form opens as the only child of the history's own fragment manager.
        assertTrue(history.childFragmentManager.fragments.single() is ReportProblemFragment)
        assertTrue(run.texts().containsAll(listOf("Name", "Email", "Phone", "What happened?")))
        // Closing it removes the form, so the history's child fragment list is empty again.
        history.closeReportProblemFragment()
        run.settle()
        assertTrue(history.childFragmentManager.fragments.isEmpty())
    }
}
