/*
 * Binds the voting_history_list_item layout, a LinearLayout root holding one log_row text. inflate
 * creates the views and passes the root to bind. bind returns a binding when the text is found and
 * otherwise throws a NullPointerException naming R.id.log_row.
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

public final class VotingHistoryListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView logRow;

  public VotingHistoryListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView logRow) {
    this.rootView = rootView;
    this.logRow = logRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VotingHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VotingHistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the root is attached afterwards when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.voting_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VotingHistoryListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // There is a single lookup, so any break leaves id at R.id.log_row and the message names that
    // id.
    missingId: {
      id = R.id.log_row;
      TextView logRow = ViewBindings.findChildViewById(rootView, id);
      if (logRow == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout, even though log_row
      // was found.
      return new VotingHistoryListItemBinding((LinearLayout) rootView, logRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
