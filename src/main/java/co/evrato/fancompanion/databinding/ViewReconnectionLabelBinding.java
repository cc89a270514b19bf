/*
 * Binds the view_reconnection_label layout, a LinearLayout root that is also exposed as
 * reconnectionLabel and holds one countdown text. inflate builds the layout and delegates to bind.
 * bind must find the countdown child, or it throws naming its id; the label needs no lookup
 * because it is the root.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class ViewReconnectionLabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView reconnectionCountdown;

  /**
   * The same instance as rootView, taken from the root by a cast rather than found by id.
   */
  @NonNull
  public final LinearLayout reconnectionLabel;

  public ViewReconnectionLabelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView reconnectionCountdown, @NonNull LinearLayout reconnectionLabel) {
    this.rootView = rootView;
    this.reconnectionCountdown = reconnectionCountdown;
    this.reconnectionLabel = reconnectionLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReconnectionLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReconnectionLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_reconnection_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReconnectionLabelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The countdown is the one lookup that can fail, so a break here leaves id as
    // R.id.reconnection_countdown.
    missingId: {
      id = R.id.reconnection_countdown;
      TextView reconnectionCountdown = ViewBindings.findChildViewById(rootView, id);
      if (reconnectionCountdown == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; the same cast is repeated for
      // rootView.
      LinearLayout reconnectionLabel = (LinearLayout) rootView;

      return new ViewReconnectionLabelBinding((LinearLayout) rootView, reconnectionCountdown,
          reconnectionLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
