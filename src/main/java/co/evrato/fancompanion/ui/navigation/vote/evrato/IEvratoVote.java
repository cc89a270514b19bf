package co.evrato.fancompanion.ui.navigation.vote.evrato;

import androidx.fragment.app.Fragment;

import java.util.Observer;

import uk.co.evrato.lvis.model.Event;

/**
 * Contract a vote screen implements so its host can drive it through initialisation, trigger
 * changes, connection changes and the current event.
 */
public interface IEvratoVote {
	/**
	 * Initializes the vote
	 */
	void onInit();

	/**
	 * Callback to triggerState changed
	 * @param newState newState
	 * @param event current event
	 */
	void onTriggerStateChanged(TriggerState newState, Event event);

	/**
	 * Callback for network connection states
	 * @param isConnected current connection state
	 */
	void onConnectionChanged(boolean isConnected);

	/**
	 * Setter of current Event
	 */
	void setEvent(Event event);

	/**
	 * Returns the detail fragment of the vote
	 */
	Fragment getDetailFragment();

	/**
	 * Adds callback listener for State manager
	 */
	void setStateListener(Observer listener);


	// enums
	enum TriggerState {
		/**
		 * Passed to onTriggerStateChanged together with the event it applies to.
		 */
		ACTIVE,
		NOT_ACTIVE
	}

	enum State {
		Open,
		Closed
	}

}
