package co.evrato.mercury.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that the app's layouts use under this name.
 */
public class DynamicConstraintLayout extends ConstraintLayout {

    public DynamicConstraintLayout(Context context) {
        super(context);
    }

    public DynamicConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
