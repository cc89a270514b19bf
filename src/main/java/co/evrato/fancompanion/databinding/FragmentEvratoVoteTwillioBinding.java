/*
 * Gives typed access to the fragment_evrato_vote_twillio layout, a FrameLayout root holding a
 * progress bar. inflate builds the tree and passes its root to bind, which needs only one child
 * lookup. If the progress view is absent, bind throws with that id's resource name.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

/**
 * Binding for fragment_evrato_vote_twillio. container and rootView are the same FrameLayout.
 */
public final class FragmentEvratoVoteTwillioBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progress;

  public FragmentEvratoVoteTwillioBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.container = container;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvratoVoteTwillioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvratoVoteTwillioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because the root is inflated unattached
    // and then added with addView.
    View root = inflater.inflate(R.layout.fragment_evrato_vote_twillio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvratoVoteTwillioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting here means a root that is not a FrameLayout throws ClassCastException before any
      // id lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentEvratoVoteTwillioBinding((FrameLayout) rootView, container, progress);
    }
    // Only the progress lookup can break out of the block, so the message always names
    // R.id.progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
