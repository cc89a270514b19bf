/*
 * Binds the general_dialog layout: a FrameLayout root holding a SelectableButton and two text
 * views. inflate inflates the layout and passes it to bind, which requires button, text and title
 * and builds the instance; getRoot returns the root. The root field and rootView point to the same
 * FrameLayout.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.ui.views.SelectableButton;

public final class GeneralDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SelectableButton button;

  /**
   * Assigned from the root view in bind, so it is the same object as rootView.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  public GeneralDialogBinding(@NonNull FrameLayout rootView, @NonNull SelectableButton button,
      @NonNull FrameLayout root, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.root = root;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving it to the caller to place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.general_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.button;
      SelectableButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This cast runs only after the button was found, so a missing button is reported before a
      // wrong root type can throw ClassCastException.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // R.id.title is also looked up by other bindings; the search stays under this rootView, so
      // each finds its own title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new GeneralDialogBinding((FrameLayout) rootView, button, root, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
