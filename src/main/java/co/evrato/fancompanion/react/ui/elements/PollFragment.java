/*
 * Shows a LViS regular poll through the React Native "Poll" component, with launch options that
 * snapshot the question, options, user vote, stop flag, vote limits and any results. When the JS
 * side reports it has rendered, the fragment registers as the poll's callback. It then starts a
 * countdown that sends the remaining whole seconds to JS and replays the current vote, results and
 * stop state. Later poll callbacks reach JS as "voted", "results" and "stopped" messages, and
 * onDestroyView stops the timer and unregisters the callback.
 */
package co.evrato.fancompanion.react.ui.elements;

import android.os.CountDownTimer;

import co.evrato.fancompanion.react.ui.BaseReactFragment;
import co.evrato.mercury.MLog;
import co.evrato.mercury.tools.GsonTools;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

import uk.co.evrato.lvis.core.LViS;
import uk.co.evrato.lvis.model.elements.RegularPoll;

public class PollFragment extends BaseReactFragment implements RegularPoll.Callback {
	protected static final String TAG = "PollFragment";

	protected RegularPoll mRegularPoll;
	public CountDownTimer countdownTimer;
	/**
	 * Told only when the poll changes to Stopped.
	 */
	public ExternalObserver externalObserver;
	public int remainingSeconds = 0;

	@Override
	public String getMainComponentName() {
		return "Poll";
	}

	@Override
	public JsonObject getSpecificLaunchOptions() {
		// Sets mRegularPoll, which the timer, the state replay and the callbacks all read.
		mRegularPoll = (RegularPoll) getLViSElement();

		JsonObject launchOptions = new JsonObject();
		launchOptions.add("question", mRegularPoll.getQuestion());
		launchOptions.add("options", mRegularPoll.getOptions());
		launchOptions.add("fields", mRegularPoll.getCustomFields());
		launchOptions.addProperty("reveal_results_mode", mRegularPoll.getRevealResultsMode());

		// Votes go out as text, for example "[0, 2]". When the user has not voted, they go out as
		// "[]" with is_voted set to false.
		int[] userVote = mRegularPoll.getUserVote() != null ? mRegularPoll.getUserVote() : new int[0];
		launchOptions.addProperty("votes", Arrays.toString(userVote));
		launchOptions.addProperty("is_voted", mRegularPoll.getUserVote() != null);
		launchOptions.addProperty("stopped", mRegularPoll.isStopped());

		launchOptions.addProperty("max_options_per_vote", mRegularPoll.getMaxOptionsPerVote());
		launchOptions.addProperty("max_votes_per_option", mRegularPoll.getMaxVotesPerOption());

		JsonElement results = mRegularPoll.getResults();
		if (results != null && mRegularPoll.hasResults()) {
			// The results are re-parsed from their string form, giving the payload its own JSON
			// tree.
			JsonElement resultsElement = GsonTools.getJsonParser().parse(results.toString());
			launchOptions.add("results", resultsElement);
		}

		return launchOptions;
	}

	// *********************** Game State ***********************

	public final void initVoteState() {
		MLog.d(TAG, "initVoteState");

		// Replays the state already reached when the callback was registered, in the order vote,
		// results, stop.
		if (mRegularPoll.hasUserVoted()) onVote();
		if (mRegularPoll.hasResults()) onResults();
		if (mRegularPoll.isStopped()) onStateChanged(RegularPoll.State.Stopped);
	}

	// *********************** Game Timer ***********************

	public final void startCountdownTimer() {
		MLog.d(TAG, "startCountdownTimer");

		long time = LViS.getInstance().getServerTime();
		// delta is how far the server clock runs ahead of the device clock; both are treated as
		// milliseconds.
		long delta = time - System.currentTimeMillis();

		long endTime = (mRegularPoll.getPublishedAt() + mRegularPoll.getDuration()) * 1000L;
		// Example: publishedAt 1000 s and duration 30 s give endTime 1,030,000 ms. With a server
		// time of 1,010,400 ms, 19,600 ms remain, which rounds to 20 s. A non-positive result
		// makes the CountDownTimer finish at once, which sends 0.
		int duration = Math.round((endTime - delta - System.currentTimeMillis()) / 1000.0F);

		countdownTimer = new CountDownTimer(duration * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				int remainingSeconds = (int) (millisUntilFinished / 1000);
				// Ticks need not land on whole seconds, so a message goes out only when the
				// whole-second value changes.
				if (remainingSeconds != PollFragment.this.remainingSeconds) {
					PollFragment.this.remainingSeconds = remainingSeconds;
					send(TAG, "duration", String.valueOf(PollFragment.this.remainingSeconds));
				}
			}

			@Override
			public void onFinish() {
				send(TAG, "duration", String.valueOf(0));
			}
		}.start();
	}

	public final void stopCountdownTimer() {
		MLog.d(TAG, "stopCountdownTimer");

		if (countdownTimer != null) {
			// onFinish is called directly so that JS gets a final "0" before the timer is
			// cancelled. Each later call sends it again while the field still holds a timer.
			countdownTimer.onFinish();
			countdownTimer.cancel();
		}
	}

	// *********************** Lifecycle ***********************

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		stopCountdownTimer();

		if (mRegularPoll != null) {
			mRegularPoll.registerCallback(null);
		}
	}

	@Override
	public void onJsRendered() {
		super.onJsRendered();
		MLog.e(TAG, "onJsRendered");

		// Registers first, so that changes from here on arrive through the callbacks, and then
		// replays the state reached so far.
		mRegularPoll.registerCallback(this);

		if (!mRegularPoll.isStopped()) {
			startCountdownTimer();
		}

		initVoteState();
	}

	// *********************** External Listener ***********************

	public interface ExternalObserver {
		void onElementStopped();
	}

	// *********************** LViS ***********************

	@Override
	public void onVote() {
		send(TAG, "voted", Arrays.toString(mRegularPoll.getUserVote()));
	}

	@Override
	public void onResults() {
		send(TAG, "results", mRegularPoll.getResults().toString());
	}

	@Override
	public void onStateChanged(RegularPoll.State state) {
		// Any state change stops the countdown; only Stopped notifies JS and the external
		// observer.
		stopCountdownTimer();

		if (state == RegularPoll.State.Stopped) {
			send(TAG, "stopped", null);
			if (externalObserver != null) {
				externalObserver.onElementStopped();
			}
		}
	}
}
