/*
 * Binds the general_dialog_second_option layout, whose RelativeLayout root holds a title, a
 * content text and two SelectableButtons. The inflate overloads inflate it and call bind, which
 * requires all four children in order and builds the instance; getRoot returns the root. The root
 * field is the RelativeLayout root itself.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.ui.views.SelectableButton;

public final class GeneralDialogSecondOptionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SelectableButton cancelButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final SelectableButton retryButton;

  /**
   * Set from the root view in bind, so it equals rootView.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView title;

  public GeneralDialogSecondOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull SelectableButton cancelButton, @NonNull TextView content,
      @NonNull SelectableButton retryButton, @NonNull RelativeLayout root, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.content = content;
    this.retryButton = retryButton;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralDialogSecondOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralDialogSecondOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params; attaching is done below only when asked, and then the
    // parent must not be null.
    View root = inflater.inflate(R.layout.general_dialog_second_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralDialogSecondOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Checks run cancel_button, content, retry_button, title; for instance, a layout without
    // content and retry_button reports content, the first miss.
    missingId: {
      id = R.id.cancel_button;
      SelectableButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.retry_button;
      SelectableButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The root is cast after three children were found, so a non-RelativeLayout root throws
      // ClassCastException only when those three exist.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new GeneralDialogSecondOptionBinding((RelativeLayout) rootView, cancelButton, content,
          retryButton, root, title);
    }
    // The id is turned into its resource name so the message names the missing view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
