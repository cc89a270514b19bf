/*
 * Wraps the views of the dialog_promote_buzzer layout as typed final fields: a CardView holding a
 * title, body text, a cancel label, an ok button and three images. inflate builds the layout and
 * passes its root to bind, and bind can also be called on a tree inflated elsewhere. bind finds
 * every child by id and throws if any is absent, so an instance returned by bind or inflate has
 * every field set.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class DialogPromoteBuzzerBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final Button ok;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  public DialogPromoteBuzzerBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull ImageView image, @NonNull ImageView imageBg, @NonNull Button ok,
      @NonNull ImageView secondaryImage, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.image = image;
    this.imageBg = imageBg;
    this.ok = ok;
    this.secondaryImage = secondaryImage;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromoteBuzzerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached anywhere and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromoteBuzzerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of the parent, and bind needs
    // that root; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_promote_buzzer, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromoteBuzzerBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the first id not found; if
    // image and ok are both absent, the error names image.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.secondaryImage;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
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

      // A root that is not a CardView fails this cast with ClassCastException.
      return new DialogPromoteBuzzerBinding((CardView) rootView, cancel, image, imageBg, ok,
          secondaryImage, text, title);
    }
    // Converts the numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
