/*
 * Gives typed access to the dialog_event_summary layout: a FrameLayout root, close button and logo
 * images, title and two text lines, points texts and a LinearLayout score layout. inflate builds
 * the tree and hands the root to bind. bind resolves eight children by id in a fixed order and
 * throws a NullPointerException naming the first one missing, so a returned binding has every
 * field non-null. Unlike the ConstraintLayout bindings, the root is held only as rootView.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class DialogEventSummaryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView title;

  public DialogEventSummaryBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView logo, @NonNull TextView points, @NonNull TextView pointsText,
      @NonNull LinearLayout scoreLayout, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.logo = logo;
    this.points = points;
    this.pointsText = pointsText;
    this.scoreLayout = scoreLayout;
    this.text1 = text1;
    this.text2 = text2;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEventSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEventSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value equal to the FrameLayout root that bind casts. attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_event_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEventSummaryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    // Order decides the report: if points and title are both missing, the exception names points,
    // because the block exits at its check before title is tried.
    missingId: {
      id = R.id.close_button;
      // The generic lookup makes each declared type an unchecked cast; a view of another class
      // under an id throws ClassCastException rather than yielding null.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.score_layout;
      // Must be a LinearLayout or a subclass; another ViewGroup type under score_layout fails at
      // this assignment.
      LinearLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast to FrameLayout; a root of another type throws ClassCastException after all eight
      // lookups have passed.
      return new DialogEventSummaryBinding((FrameLayout) rootView, closeButton, logo, points,
          pointsText, scoreLayout, text1, text2, title);
    }
    // getResourceName maps the failing id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
