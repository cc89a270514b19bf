/*
 * Binds the live countdown layout, wrapping its countdown and title TextViews with the
 * RelativeLayout root. Inflation or an existing view tree goes through bind, which fetches each
 * child by ID. A missing child stops the lookup and throws an error naming its ID, so a returned
 * binding always has both views.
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

public final class IncludeLiveCountdownBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final TextView title;

  public IncludeLiveCountdownBinding(@NonNull RelativeLayout rootView, @NonNull TextView countdown,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.countdown = countdown;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLiveCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, a given parent only shapes the root's layout params; attaching is left to
    // the explicit addView that follows.
    View root = inflater.inflate(R.layout.include_live_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLiveCountdownBinding bind(@NonNull View rootView) {
    int id;
    // If countdown is missing, the break skips the title lookup entirely, so the message names
    // countdown even when both views are absent.
    missingId: {
      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new IncludeLiveCountdownBinding((RelativeLayout) rootView, countdown, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
