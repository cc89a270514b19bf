/*
 * Opens the developer menu through a hidden gesture. A tap listener counts rapid taps and then
 * shows a passcode dialog, and a matching entry adds DevMenuFragment to the activity's fragment
 * container. The subscribed topics are recorded when the menu opens, and when the fragment's view
 * is destroyed, OnCloseListener is told whether they still match. The close listener is read only
 * at close time, so setOnCloseListener may be called before or after the menu opens.
 */
package co.evrato.fancompanion.ui.navigation.developer

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import co.evrato.fancompanion.R
import co.evrato.fancompanion.ui.topics.TopicsHelper

class DevMenuHelper(
        private val activity: Activity,
        private val fragmentManager: FragmentManager,
        private val topicsHelper: TopicsHelper
) {

    val context: Activity get() = activity

    val devMenuTapListener: View.OnClickListener get() = tapListener

    private var tapCount: Int = 0
    private var lastTapTime: Long = 0
    private var closeListener: OnCloseListener? = null
    private var subscribedTopics: List<String>? = null

    private val tapListener = View.OnClickListener{
        onDevMenuTap(it)
    }

    // Ten taps within three seconds of the first one bring up the passcode dialog.
    private fun onDevMenuTap(view: View) {
        val tapTime = System.currentTimeMillis()
        // A lastTapTime of 0 means no tap yet, and only a reset moves the window start. For
        // example, a first tap at 0 ms and nine more up to 2900 ms reach ten, but a tap at 3100 ms
        // starts a new count of 1.
        if (lastTapTime != 0L && (tapTime - lastTapTime) <= 3000) {
            tapCount += 1
        } else {
            lastTapTime = tapTime
            tapCount = 1
        }
        if (tapCount == 10) {
            // Reset so that further taps must build a fresh run of ten.
            tapCount = 0
            showPasscodeDialog()
        }
    }

    private fun onPasscodeConfirmed(view: View, dl: DialogInterface, which: Int) {
        val etPasscode = view.findViewById<EditText>(R.id.et_dev_menu)
        val passcode = etPasscode.text.toString()
        // Exact, case-sensitive comparison; the dialog is dismissed whether or not the entry
        // matches.
        if (passcode.contentEquals("TsgPr!y~BQw((d7X")) {
            openDevMenu()
        }
        dl.dismiss()
    }

    private fun dismissDialog(dl: DialogInterface, which: Int) {
        dl.dismiss()
    }

    private fun openDevMenu() {
        // Avoids stacking a second menu when the container already shows one.
        if (isDevMenuOpen()) return

        // The snapshot is taken before the fragment is added, so changes made inside the menu show
        // up as a difference on close.
        subscribedTopics = topicsHelper.subscribedTopics
        val fragment = DevMenuFragment()
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
        transaction.add(R.id.fragment_container, fragment, DevMenuFragment::class.java.simpleName)
        // On close, tells the listener whether the topic subscriptions are as they were on opening.
        fragment.addOnDestroyViewListener { closeListener?.proceed(subscribedTopics == topicsHelper.subscribedTopics) }
        transaction.commit()
    }

    private fun showPasscodeDialog() {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_dev_menu, null)
        val builder = AlertDialog.Builder(activity, R.style.DialogTheme)
        builder.setView(view)
        builder.setPositiveButton(R.string.theme_localizable_ok_string) { dl, which -> onPasscodeConfirmed(view, dl, which) }
        builder.setNegativeButton(R.string.theme_localizable_cancel_string) { dl, which -> dismissDialog(dl, which) }
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false)
        builder.create().show()
    }

    fun isDevMenuOpen(): Boolean {
        // Looks only at the fragment currently in the container by id, not at the tag used when it
        // was added.
        val fragment = fragmentManager.findFragmentById(R.id.fragment_container)
        return fragment is DevMenuFragment
    }

    fun setOnCloseListener(listener: OnCloseListener) {
        this.closeListener = listener
    }

    interface OnCloseListener {
        fun proceed(isSubscriptionsTheSame: Boolean)
    }
}
