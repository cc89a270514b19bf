/*
 * Wraps the views of the fragment_evrato_vote_auth0 layout in one object so callers reach them
 * through typed fields instead of repeated lookups. Either inflate overload builds the view tree
 * and hands its root to bind. bind looks up each child by id, fails fast when a required view is
 * missing, and passes everything to the constructor. The instance only holds view references and
 * keeps no other state, and each call to inflate or bind creates a new instance.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

/**
 * Binding for fragment_evrato_vote_auth0. Only container and progress are required. background,
 * both guidelines and ivGeneralFrontBackgroundTablet may be null.
 */
public final class FragmentEvratoVoteAuth0Binding implements ViewBinding {
  @NonNull
  public final View rootView;

  @Nullable
  public final ImageView background;

  @NonNull
  public final FrameLayout container;

  @Nullable
  public final Guideline guidelineEnd;

  @Nullable
  public final Guideline guidelineStart;

  @Nullable
  public final AppCompatImageView ivGeneralFrontBackgroundTablet;

  /**
   * Set from the root view itself in bind, so mainContainer and rootView refer to the same object.
   */
  @NonNull
  public final View mainContainer;

  @NonNull
  public final ProgressBar progress;

  public FragmentEvratoVoteAuth0Binding(@NonNull View rootView,
      @Nullable ImageView background, @NonNull FrameLayout container,
      @Nullable Guideline guidelineEnd, @Nullable Guideline guidelineStart,
      @Nullable AppCompatImageView ivGeneralFrontBackgroundTablet, @NonNull View mainContainer,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivGeneralFrontBackgroundTablet = ivGeneralFrontBackgroundTablet;
    this.mainContainer = mainContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvratoVoteAuth0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvratoVoteAuth0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // root yet; the root is added below only when asked, so parent must be non-null whenever
    // attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.fragment_evrato_vote_auth0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvratoVoteAuth0Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed required lookup jump straight to the error path, with id
    // still holding the id that was not found.
    missingId: {
      id = R.id.background;
      // background, both guidelines and the tablet image are looked up but never checked, so a
      // layout variant without them yields null fields instead of an exception.
      ImageView background = ViewBindings.findChildViewById(rootView, id);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_general_front_background_tablet;
      AppCompatImageView ivGeneralFrontBackgroundTablet = ViewBindings.findChildViewById(rootView, id);

      View mainContainer = rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentEvratoVoteAuth0Binding(rootView, background, container, guidelineEnd,
          guidelineStart, ivGeneralFrontBackgroundTablet, mainContainer, progress);
    }
    // Example: if container is found but progress is not, id is R.id.progress here and the message
    // ends in that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
