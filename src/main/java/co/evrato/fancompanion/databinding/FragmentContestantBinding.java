/*
 * Binds the fragment_contestant layout, whose root is a CardView holding an AspectRatioImageView
 * and two TextViews. Both inflate overloads build the view tree and hand it to bind. bind resolves
 * the three children by id in the order imageView, text1, text2, and stops at the first one that
 * is absent by throwing with that view's resource name.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;
import co.evrato.mercury.views.AspectRatioImageView;

public final class FragmentContestantBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AspectRatioImageView imageView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * The constructor does no checks of its own, so the non-null guarantee holds only for instances
   * created through bind.
   */
  public FragmentContestantBinding(@NonNull CardView rootView,
      @NonNull AspectRatioImageView imageView, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContestantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContestantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here. When attachToParent is true, the addView
    // below attaches the view and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contestant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContestantBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      // The result is assigned to the declared type, so a view with this id that is not an
      // AspectRatioImageView raises a ClassCastException rather than the missing-view exception.
      AspectRatioImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed.
      return new FragmentContestantBinding((CardView) rootView, imageView, text1, text2);
    }
    // For example, if imageView and text1 resolve but text2 does not, id is R.id.text2 when the
    // code reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
