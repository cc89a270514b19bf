/*
 * Button that drops to 70% alpha on ACTION_DOWN and returns to full alpha on any other touch
 * action. It then passes every event to the normal button handling, so clicks still fire.
 */
package co.evrato.fancompanion.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

public class SelectableButton extends AppCompatButton {

	public final float normalAlpha = 1.0f;
	public final float pressedAlpha = 0.7f;

	public SelectableButton(Context context) {
		super(context);
	}

	public SelectableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectableButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.setAlpha(pressedAlpha);
			break;

		case MotionEvent.ACTION_UP:
			// UP falls through to default, and that branch also catches MOVE and CANCEL, so the
			// dimming lasts only until the next non-DOWN event.
			this.setAlpha(normalAlpha);
			// falls through

		default:
			this.setAlpha(normalAlpha);
			break;
		}

		return super.onTouchEvent(event);
	}
}
