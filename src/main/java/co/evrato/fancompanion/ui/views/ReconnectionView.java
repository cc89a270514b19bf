/*
 * Frame layout holding a reconnection label that counts down whole seconds and then shows a
 * retrying message. initViews inflates the label and prepares two strings from app setup: a
 * color-wrapped countdown format and an outer time template. show converts milliseconds to
 * seconds, fades the label in and starts tickRunnable, which rewrites the text once a second until
 * the count passes zero. close fades the label out after 100 ms. One shared handler runs all of
 * this, so show and close each cancel the other's pending work, including the tick loop.
 */
package co.evrato.fancompanion.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.lvis.AppSetup;
import co.evrato.mercury.MLog;
import co.evrato.mercury.tools.AnimationTools;

public class ReconnectionView extends FrameLayout {

	/*================================================= CONSTANTS =======================================================*/

	public static final String TAG = "ReconnectionView";

	/*===================================================================================================================*/

	/*================================================== WIDGETS ========================================================*/

	public TextView countdownView;
	public View labelView;

	/*===================================================================================================================*/

	/*================================================== VARIABLES ======================================================*/

	public String countdownFormat;
	public String timeTemplate;
	/**
	 * Created without a looper argument, so it posts to the looper of the thread that builds the
	 * view.
	 */
	public Handler handler = new Handler();
	/**
	 * Shared by show and tickRunnable; show resets it and each tick decrements it.
	 */
	public long countdownSeconds = 0;

	/*===================================================================================================================*/

	/*=================================================== METHODS =======================================================*/

	public ReconnectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews();
	}

	public ReconnectionView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews();
	}

	public ReconnectionView(Context context) {
		super(context);

		initViews();
	}

	public void close() {

		MLog.d(TAG, "close");

		// Clearing every callback also stops a running tick loop, so the countdown freezes before
		// the fade-out.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override public void run() {

				MLog.d(TAG, "hideReconnectionLabel post");

				labelView.setClickable(false);
				labelView.setFocusable(false);

				AnimationTools.changeVisibilityWithAlpha(labelView, false);
			}
		}, 100);
	}

	public final void initViews() {

		labelView = inflate(getContext(), R.layout.view_reconnection_label, null);
		addView(labelView);

		// Searches this layout's children, so it only finds the countdown after addView has
		// attached the label.
		countdownView = (TextView) findViewById(R.id.reconnection_countdown);
		countdownFormat = AppSetup.getString("theme_localizable_reconnection_countdown_string");

		// The mask drops the alpha byte so only RGB goes into the font tag; 0xFF336699 becomes
		// "#336699".
		int color = ContextCompat.getColor(getContext(), R.color.theme_global_connection_retrying_bar_text_secondary_colour) & 0xffffff;
		String hexColor= "#" + Integer.toHexString(color);
		// countdownFormat must still hold a format specifier, because each tick fills it with the
		// seconds value as a long.
		countdownFormat = "<font color=" + hexColor + ">" + countdownFormat + "</font>";

		timeTemplate = AppSetup.getString("theme_localizable_reconnection_template_string");
	}

	public void show(long countdownMillis) {

		MLog.d(TAG, "show countdownMillis=" + countdownMillis);

		// Integer division truncates, so 5900 ms gives a 5-second countdown.
		countdownSeconds = countdownMillis / 1000L;

		// Cancels any pending close fade or earlier tick loop, so repeated show calls do not run
		// two countdowns.
		handler.removeCallbacksAndMessages(null);
		handler.post(new Runnable() {
			@Override public void run() {

				MLog.d(TAG, "show post");

				labelView.setClickable(true);
				labelView.setFocusable(true);

				AnimationTools.changeVisibilityWithAlpha(labelView, true);

				// The first tick runs straight after the fade-in starts, so the initial number
				// shows without a one-second delay.
				handler.post(tickRunnable);
			}
		});
	}

	public Runnable tickRunnable = new Runnable() {
		@Override public void run() {
			// Starting from 2, the ticks show 2, 1 and 0 a second apart. At -1 the retrying text
			// appears and no further tick is posted, though the decrement below still runs.
			if (countdownSeconds >= 0) {
				// The inner format puts the seconds into the colored fragment, the outer format
				// places that into the template, and the result is parsed as HTML for the font
				// color.
				countdownView.setText(Html.fromHtml(String.format(timeTemplate, String.format(countdownFormat, countdownSeconds))));
				handler.postDelayed(tickRunnable, 1000);
			} else {
				countdownView.setText(AppSetup.getString("theme_localizable_retrying_string"));
			}

			countdownSeconds--;
		}
	};

	/*===================================================================================================================*/
}
