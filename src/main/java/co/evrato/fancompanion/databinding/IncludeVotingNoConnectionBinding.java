/*
 * Binds the no-connection voting layout: a LinearLayout root holding a ProgressBar and a TextView.
 * Inflating from the layout resource or binding an existing tree both end in bind, which looks up
 * the progress bar and then the text by ID. The first absent view ends the lookup with an error
 * naming its ID, so a returned binding has both children.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class IncludeVotingNoConnectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressNoConnection;

  @NonNull
  public final TextView text;

  public IncludeVotingNoConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressNoConnection, @NonNull TextView text) {
    this.rootView = rootView;
    this.progressNoConnection = progressNoConnection;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVotingNoConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVotingNoConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so a non-null parent only supplies layout params; the later
    // addView is what attaches the root.
    View root = inflater.inflate(R.layout.include_voting_no_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVotingNoConnectionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the throw below can name it; with only the text view
    // missing, the message ends in id/text.
    missingId: {
      id = R.id.progress_no_connection;
      ProgressBar progressNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (progressNoConnection == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new IncludeVotingNoConnectionBinding((LinearLayout) rootView, progressNoConnection,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
