/*
 * Gives typed access to the dialog_notification layout: cancel and ok SelectableButtons, an image,
 * a ScrollView, title and text views, and the root ConstraintLayout. inflate builds the tree and
 * passes its root to bind. bind finds six children by id in a fixed order, stops at the first
 * missing one and throws a NullPointerException naming it. The root is reachable as both rootView
 * and root.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.ui.views.SelectableButton;

public final class DialogNotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SelectableButton cancel;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final SelectableButton ok;

  /**
   * Same object as rootView, taken from the root by cast rather than found by id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  public DialogNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectableButton cancel, @NonNull ImageView imageView2, @NonNull SelectableButton ok,
      @NonNull ConstraintLayout root, @NonNull ScrollView scroll, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.imageView2 = imageView2;
    this.ok = ok;
    this.root = root;
    this.scroll = scroll;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_notification, parent, false);
    // attachToRoot was false, so the returned view is the layout root; attaching here needs a
    // non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    // If several views are missing, only the first in this order is reported; for example, cancel
    // and text both absent yields cancel.
    missingId: {
      id = R.id.cancel;
      // cancel and ok share the SelectableButton type but are looked up by separate ids, so each
      // field gets its own view.
      SelectableButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ok;
      SelectableButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The child lookup searches below the root, so the root is taken by cast; another root type
      // throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as root, so both fields alias one view.
      return new DialogNotificationBinding((ConstraintLayout) rootView, cancel, imageView2, ok,
          root, scroll, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
