/*
 * View binding for the activity_brightcove_ima layout: it holds the root FrameLayout and six
 * required child views found by id. inflate always inflates without attaching, adds the root to
 * the parent afterwards if asked, and hands the root to bind. bind looks up each child in a fixed
 * order and stops at the first missing one, throwing with that view's resource name.
 */
package co.evrato.fc.brightcove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fc.brightcove.R;

import com.brightcove.player.view.BrightcoveExoPlayerVideoView;

public final class ActivityBrightcoveImaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView adsBackButton;

  @NonNull
  public final BrightcoveExoPlayerVideoView brightcoveVideoView;

  @NonNull
  public final ProgressBar disconnectProgressBar;

  @NonNull
  public final FrameLayout guidanceLayoutContainer;

  @NonNull
  public final ConstraintLayout guidanceLayoutRoot;

  @NonNull
  public final FrameLayout viewProgressBar;

  public ActivityBrightcoveImaBinding(@NonNull FrameLayout root,
      @NonNull ImageView adsBackButton, @NonNull BrightcoveExoPlayerVideoView brightcoveVideoView,
      @NonNull ProgressBar disconnectProgressBar, @NonNull FrameLayout guidanceLayoutContainer,
      @NonNull ConstraintLayout guidanceLayoutRoot, @NonNull FrameLayout viewProgressBar) {
    this.root = root;
    this.adsBackButton = adsBackButton;
    this.brightcoveVideoView = brightcoveVideoView;
    this.disconnectProgressBar = disconnectProgressBar;
    this.guidanceLayoutContainer = guidanceLayoutContainer;
    this.guidanceLayoutRoot = guidanceLayoutRoot;
    this.viewProgressBar = viewProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBrightcoveImaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrightcoveImaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated. Keeping attachToParent false
    // here makes inflate return the layout root rather than the parent, so bind receives the right
    // view.
    View root = inflater.inflate(R.layout.activity_brightcove_ima, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrightcoveImaBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.adsBackButton;
      ImageView adsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (adsBackButton == null) {
        break missingId;
      }

      id = R.id.brightcove_video_view;
      BrightcoveExoPlayerVideoView brightcoveVideoView = ViewBindings.findChildViewById(rootView, id);
      if (brightcoveVideoView == null) {
        break missingId;
      }

      id = R.id.disconnect_progress_bar;
      ProgressBar disconnectProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (disconnectProgressBar == null) {
        break missingId;
      }

      id = R.id.guidanceLayoutContainer;
      FrameLayout guidanceLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (guidanceLayoutContainer == null) {
        break missingId;
      }

      id = R.id.guidanceLayoutRoot;
      ConstraintLayout guidanceLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (guidanceLayoutRoot == null) {
        break missingId;
      }

      id = R.id.view_progress_bar;
      FrameLayout viewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressBar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type throws
      // ClassCastException here rather than the NullPointerException below.
      return new ActivityBrightcoveImaBinding((FrameLayout) rootView, adsBackButton,
          brightcoveVideoView, disconnectProgressBar, guidanceLayoutContainer, guidanceLayoutRoot,
          viewProgressBar);
    }
    // id still holds the id whose lookup failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
