/*
 * Binds the mock_reconnect_dialog layout, with a ConstraintLayout root, to two buttons and two
 * TextViews, all required. inflate loads the layout and calls bind. bind checks cancelButton,
 * reconnectButton, subtitle and title in that order and throws at the first one missing, naming
 * its resource ID.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

/**
 * Instances from bind carry four non-null child views plus the root.
 */
public final class MockReconnectDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button reconnectButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public MockReconnectDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull Button reconnectButton, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.reconnectButton = reconnectButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MockReconnectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MockReconnectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching during inflation, so the returned view is this layout's root. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.mock_reconnect_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockReconnectDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.cancelButton is shared with MockDisconnectDialogBinding. The search is limited to
      // this rootView, so each dialog binds its own button.
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.reconnectButton;
      Button reconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (reconnectButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root must be a ConstraintLayout or the
      // cast throws.
      return new MockReconnectDialogBinding((ConstraintLayout) rootView, cancelButton,
          reconnectButton, subtitle, title);
    }
    // id names the first missing required view. For example, a missing reconnectButton is reported
    // even if title is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
