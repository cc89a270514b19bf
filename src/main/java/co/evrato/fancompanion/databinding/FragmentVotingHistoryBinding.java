/*
 * Binds the fragment_voting_history layout: two buttons, a list view and a nested FrameLayout, all
 * under a FrameLayout root. The inflate overloads produce the root and delegate to bind, which
 * requires all four children and builds the instance; getRoot returns the root.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class FragmentVotingHistoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button buttonReport;

  @NonNull
  public final Button buttonRestorePurchase;

  /**
   * Found by id as a descendant, so unlike rootView it is a separate FrameLayout inside the
   * layout.
   */
  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final ListView historyList;

  public FragmentVotingHistoryBinding(@NonNull FrameLayout rootView, @NonNull Button buttonReport,
      @NonNull Button buttonRestorePurchase, @NonNull FrameLayout childFragmentContainer,
      @NonNull ListView historyList) {
    this.rootView = rootView;
    this.buttonReport = buttonReport;
    this.buttonRestorePurchase = buttonRestorePurchase;
    this.childFragmentContainer = childFragmentContainer;
    this.historyList = historyList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVotingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVotingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; if attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_voting_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVotingHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Lookups go button_report, button_restore_purchase, child_fragment_container, history_list;
    // leaving the block early keeps id at the first one not found, which is what the exception
    // names.
    missingId: {
      id = R.id.button_report;
      Button buttonReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonReport == null) {
        break missingId;
      }

      id = R.id.button_restore_purchase;
      Button buttonRestorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestorePurchase == null) {
        break missingId;
      }

      id = R.id.child_fragment_container;
      FrameLayout childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.history_list;
      ListView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      // Casting the root requires it to be a FrameLayout; otherwise ClassCastException is thrown
      // even though every child was found.
      return new FragmentVotingHistoryBinding((FrameLayout) rootView, buttonReport,
          buttonRestorePurchase, childFragmentContainer, historyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
