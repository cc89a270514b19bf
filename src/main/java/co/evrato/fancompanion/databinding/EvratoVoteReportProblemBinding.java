/*
 * Binds the evrato_vote_report_problem layout, whose root is cast to FrameLayout, to three
 * required child views. inflate loads the layout and calls bind, which checks button_report,
 * child_fragment_container and history_list in that order. Binding stops at the first one missing
 * and throws with its resource name, so later views are never looked up.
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

/**
 * Holds typed references to the views of the evrato_vote_report_problem layout: a report
 * button, a history list and a nested FrameLayout container.
 */
public final class EvratoVoteReportProblemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button buttonReport;

  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final ListView historyList;

  public EvratoVoteReportProblemBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonReport, @NonNull FrameLayout childFragmentContainer,
      @NonNull ListView historyList) {
    this.rootView = rootView;
    this.buttonReport = buttonReport;
    this.childFragmentContainer = childFragmentContainer;
    this.historyList = historyList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvratoVoteReportProblemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvratoVoteReportProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of inflation so the returned view is this layout's root. addView
    // below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.evrato_vote_report_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvratoVoteReportProblemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_report;
      Button buttonReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonReport == null) {
        break missingId;
      }

      id = R.id.child_fragment_container;
      // The container is a required FrameLayout, so this field is never null once binding
      // succeeds.
      FrameLayout childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.history_list;
      ListView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      // All three lookups succeeded to reach this point. A root that is not a FrameLayout still
      // fails here with ClassCastException.
      return new EvratoVoteReportProblemBinding((FrameLayout) rootView, buttonReport,
          childFragmentContainer, historyList);
    }
    // id is the ID whose lookup failed. For example, a missing history_list gives a message ending
    // in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
