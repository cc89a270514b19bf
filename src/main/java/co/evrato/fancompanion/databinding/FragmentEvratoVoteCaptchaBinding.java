/*
 * Wraps the fragment_evrato_vote_captcha layout, whose root is a FrameLayout, in typed fields.
 * inflate builds the tree and calls bind. bind casts the root, looks up progress and the included
 * no-connection view, and binds that view with IncludeVotingNoConnectionBinding.bind before
 * constructing the instance. Every field is required, and a missing one ends in a
 * NullPointerException naming its id.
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
 * Binding for fragment_evrato_vote_captcha. screenNoConnection wraps an included layout in its
 * own binding, not a raw View.
 */
public final class FragmentEvratoVoteCaptchaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final IncludeVotingNoConnectionBinding screenNoConnection;

  public FragmentEvratoVoteCaptchaBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ProgressBar progress,
      @NonNull IncludeVotingNoConnectionBinding screenNoConnection) {
    this.rootView = rootView;
    this.container = container;
    this.progress = progress;
    this.screenNoConnection = screenNoConnection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvratoVoteCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvratoVoteCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true, so a
    // null parent with true fails at addView.
    View root = inflater.inflate(R.layout.fragment_evrato_vote_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvratoVoteCaptchaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast throws ClassCastException if the layout root is not a FrameLayout; container is
      // that same root object.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.screen_no_connection;
      View screenNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (screenNoConnection == null) {
        break missingId;
      }
      // Child lookups for the included layout happen in IncludeVotingNoConnectionBinding.bind, not
      // here; this method only checks that the include's own root exists.
      IncludeVotingNoConnectionBinding binding_screenNoConnection = IncludeVotingNoConnectionBinding.bind(screenNoConnection);

      return new FragmentEvratoVoteCaptchaBinding((FrameLayout) rootView, container, progress,
          binding_screenNoConnection);
    }
    // id still holds whichever of progress or screen_no_connection was checked last, which is the
    // one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
