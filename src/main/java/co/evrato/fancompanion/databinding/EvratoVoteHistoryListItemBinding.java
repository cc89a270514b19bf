/*
 * Binds the evrato_vote_history_list_item layout, whose root must be a LinearLayout, to a single
 * required TextView. inflate loads the layout and calls bind, which either returns the binding or
 * throws naming the missing ID.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

/**
 * Holds a typed reference to the single text row of the evrato_vote_history_list_item layout.
 */
public final class EvratoVoteHistoryListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView logRow;

  public EvratoVoteHistoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView logRow) {
    this.rootView = rootView;
    this.logRow = logRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvratoVoteHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvratoVoteHistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the layout's root comes back for bind. Attaching with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.evrato_vote_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvratoVoteHistoryListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.log_row;
      TextView logRow = ViewBindings.findChildViewById(rootView, id);
      if (logRow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new EvratoVoteHistoryListItemBinding((LinearLayout) rootView, logRow);
    }
    // Only reachable when log_row was not found, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
