/*
 * Shows a LViS trivia question through the React Native "Quiz" component, sending the question,
 * options and custom fields at launch. After the JS side renders, the fragment registers as the
 * trivia's callback and runs a countdown that reports the whole remaining seconds to JS. It also
 * replays any vote, results, stop or reveal already reached. Callbacks become "voted", "results",
 * "stopped" and "revealed" messages, the last carrying the correct option, and onDestroyView
 * cancels the timer and unregisters.
 */
package co.evrato.fancompanion.react.ui.elements;

import android.os.CountDownTimer;

import co.evrato.fancompanion.react.ui.BaseReactFragment;
import co.evrato.mercury.MLog;

import com.google.gson.JsonObject;

import java.util.Arrays;

import uk.co.evrato.lvis.core.LViS;
import uk.co.evrato.lvis.model.elements.Trivia;
import uk.co.evrato.lvis.model.elements.base.Quiz;

public class QuizQuestionFragment extends BaseReactFragment implements Quiz.Callback {
	public static final String TAG = "QuizQuestionFragment";

	public CountDownTimer countdownTimer;

	public Trivia trivia;

	public int remainingSeconds = 0;

	@Override
	public String getMainComponentName() {
		return "Quiz";
	}

	@Override
	public JsonObject getSpecificLaunchOptions() {
		// Sets trivia, which the timer, the state replay and the callbacks read.
		trivia = (Trivia) getLViSElement();

		JsonObject launchOptions = new JsonObject();
		launchOptions.add("question", trivia.getQuestion());
		launchOptions.add("options", trivia.getOptions());
		launchOptions.add("fields", trivia.getCustomFields());

		return launchOptions;
	}

	// *********************** Game State ***********************

	public final void initVoteState() {
		MLog.d(TAG, "initVoteState");

		// Replays the current state in the order vote, results, stopped, revealed; each state call
		// also stops the countdown.
		if (trivia.hasUserVoted()) onVote();
		if (trivia.hasResults()) onResults();
		if (trivia.isStopped()) onStateChanged(Quiz.State.Stopped);
		if (trivia.isRevealed()) onStateChanged(Quiz.State.Revealed);
	}

	// *********************** Game Timer ***********************

	public final void startCountdownTimer() {
		MLog.d(TAG, "startCountdownTimer");

		long time = LViS.getInstance().getServerTime();
		long delta = time - System.currentTimeMillis();

		long endTime = (trivia.getPublishedAt() + trivia.getDuration()) * 1000L;
		// The end time is publishedAt plus duration in seconds, converted to milliseconds and
		// shifted by the server-device clock difference. The division by 1000L is integer
		// division, so the seconds are truncated before Math.round runs: 19,600 ms left gives 19.
		int duration = Math.round((endTime - delta - System.currentTimeMillis()) / 1000L);

		countdownTimer = new CountDownTimer(duration * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				int remainingSeconds = (int) (millisUntilFinished / 1000);
				// Only a change in the whole-second value produces a message.
				if (remainingSeconds != QuizQuestionFragment.this.remainingSeconds) {
					QuizQuestionFragment.this.remainingSeconds = remainingSeconds;
					send(TAG, "duration", String.valueOf(QuizQuestionFragment.this.remainingSeconds));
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
			// Calling onFinish directly sends a last "0" to JS before cancelling. Repeat calls
			// send it again while the field holds a timer.
			countdownTimer.onFinish();
			countdownTimer.cancel();
		}
	}

	// *********************** Lifecycle ***********************

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		stopCountdownTimer();

		if (trivia != null) {
			trivia.registerCallback(null);
		}
	}

	@Override
	public void onJsRendered() {
		super.onJsRendered();
		MLog.e(TAG, "onJsRendered");

		trivia.registerCallback(this);

		if (!trivia.isStopped()) {
			startCountdownTimer();
		}

		initVoteState();
	}

	// *********************** LViS ***********************


	@Override
	public void onVote() {
		send(TAG, "voted", Arrays.toString(trivia.getUserVote()));
	}

	@Override
	public void onResults() {
		send(TAG, "results", trivia.getResults().toString());
	}

	@Override
	public void onStateChanged(Quiz.State state) {
		// Every state change ends the countdown, so a reveal that follows a stop sends a second
		// final "0".
		stopCountdownTimer();

		if (state == Quiz.State.Stopped) {
			send(TAG, "stopped", null);
		}

		if (state == Quiz.State.Revealed) {
			// The correct option is sent as its string value.
			send(TAG, "revealed", String.valueOf(trivia.getCorrectOption()));
		}
	}
}
