/*
 * Binds the mock_disconnect_dialog layout, with a ConstraintLayout root, to two buttons, an
 * EditText and three TextViews, all required. inflate loads the layout and calls bind. bind
 * resolves the six children in a fixed order and stops at the first missing one, so the error
 * names only that first gap. The IDs cancelButton, subtitle and title are also looked up by
 * MockReconnectDialogBinding, but each lookup searches only under the rootView it is given.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

/**
 * Instances from bind have every field non-null, so callers may use the views without checks.
 */
public final class MockDisconnectDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button disconnectButton;

  @NonNull
  public final EditText disconnectTimeEditText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView subtitleSeconds;

  @NonNull
  public final TextView title;

  public MockDisconnectDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull Button disconnectButton,
      @NonNull EditText disconnectTimeEditText, @NonNull TextView subtitle,
      @NonNull TextView subtitleSeconds, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.disconnectButton = disconnectButton;
    this.disconnectTimeEditText = disconnectTimeEditText;
    this.subtitle = subtitle;
    this.subtitleSeconds = subtitleSeconds;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MockDisconnectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, because no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MockDisconnectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the dialog's root.
    // The manual addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mock_disconnect_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockDisconnectDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.disconnectButton;
      Button disconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }

      id = R.id.disconnectTimeEditText;
      // The EditText type is enforced by the cast at this assignment. A plain TextView with this
      // ID throws ClassCastException rather than the missing-view message.
      EditText disconnectTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (disconnectTimeEditText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.subtitleSeconds;
      TextView subtitleSeconds = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSeconds == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all six lookups found views. The root cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new MockDisconnectDialogBinding((ConstraintLayout) rootView, cancelButton,
          disconnectButton, disconnectTimeEditText, subtitle, subtitleSeconds, title);
    }
    // id is the first required ID that was missing. For example, if both subtitle and title are
    // absent, only subtitle is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
