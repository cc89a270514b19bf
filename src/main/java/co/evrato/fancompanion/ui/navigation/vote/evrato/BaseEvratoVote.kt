/*
 * Registers a state listener when the fragment is created. The host activity's open-vote timer
 * starts when the state is Open and stops for any other state.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato

import android.os.Bundle

abstract class BaseEvratoVote : BaseVoteFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeState(this)
    }

    fun handleState(state: Any) {
        // Nothing happens while homeActivity is null. The timer calls are posted to the UI thread,
        // so the listener can be invoked from any thread.
        homeActivity?.let { homeActivity ->
            homeActivity.runOnUiThread {
                // the open-vote timer only runs while the vote is open
                if (state == IEvratoVote.State.Open) homeActivity.startOpenVoteTimer()
                else homeActivity.stopOpenVoteTimer()
            }
        }
    }

    fun observeState(fragment: IEvratoVote) {
        fragment.setStateListener { _, state -> handleState(state)}
    }
}
