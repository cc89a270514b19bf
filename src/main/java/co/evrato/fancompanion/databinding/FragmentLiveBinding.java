/*
 * Binds the fragment_live layout: a FrameLayout root with two included sub-layouts, a progress bar
 * and two FrameLayout containers. For the countdown and info screens, bind finds each include's
 * root view by id and passes it to the nested binding's own bind. The result therefore exposes
 * those screens as IncludeLiveCountdownBinding and IncludeLiveInfoBinding rather than as plain
 * views. Any missing direct child stops binding with a NullPointerException naming its id.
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

public final class FragmentLiveBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This is a nested binding built from the view with id countdown_screen; that sub-layout's views
   * are reached through it.
   */
  @NonNull
  public final IncludeLiveCountdownBinding countdownScreen;

  @NonNull
  public final IncludeLiveInfoBinding infoScreen;

  @NonNull
  public final FrameLayout liveFragmentContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout sstoFragmentContainer;

  /**
   * The constructor stores the nested bindings and views without checks; only bind ensures they
   * are present.
   */
  public FragmentLiveBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeLiveCountdownBinding countdownScreen,
      @NonNull IncludeLiveInfoBinding infoScreen,
      @NonNull FrameLayout liveFragmentContainer, @NonNull ProgressBar progress,
      @NonNull FrameLayout sstoFragmentContainer) {
    this.rootView = rootView;
    this.countdownScreen = countdownScreen;
    this.infoScreen = infoScreen;
    this.liveFragmentContainer = liveFragmentContainer;
    this.progress = progress;
    this.sstoFragmentContainer = sstoFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed at false; attaching happens through the addView below and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countdown_screen;
      // The view is fetched as a plain View because its concrete type is handled by the nested
      // binding.
      View countdownScreen = ViewBindings.findChildViewById(rootView, id);
      if (countdownScreen == null) {
        break missingId;
      }
      // The nested bind runs right away, before the later ids are checked. Any exception it throws
      // propagates directly instead of going through the missing-view message below.
      IncludeLiveCountdownBinding binding_countdownScreen = IncludeLiveCountdownBinding.bind(countdownScreen);

      id = R.id.info_screen;
      View infoScreen = ViewBindings.findChildViewById(rootView, id);
      if (infoScreen == null) {
        break missingId;
      }
      // This runs only after the countdown binding has succeeded, so the nested bindings are built
      // in the order countdown then info.
      IncludeLiveInfoBinding binding_infoScreen = IncludeLiveInfoBinding.bind(infoScreen);

      id = R.id.live_fragment_container;
      FrameLayout liveFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveFragmentContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ssto_fragment_container;
      FrameLayout sstoFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (sstoFragmentContainer == null) {
        break missingId;
      }

      return new FragmentLiveBinding((FrameLayout) rootView, binding_countdownScreen,
          binding_infoScreen, liveFragmentContainer, progress, sstoFragmentContainer);
    }
    // For example, if info_screen is absent, id is R.id.info_screen here and the countdown binding
    // already built is discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
