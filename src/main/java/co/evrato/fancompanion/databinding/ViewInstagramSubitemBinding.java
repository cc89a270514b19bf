/*
 * Holds typed references to the view_instagram_subitem layout: a RelativeLayout root holding an
 * aspect-ratio image and a grid video player. inflate creates the views and passes the root to
 * bind. bind must find both children by id, or it throws naming the missing one.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;
import co.evrato.fc.layout_components.views.misc.GridVideoPlayerView;
import co.evrato.mercury.views.SimpleAspectRatioImageView;

public final class ViewInstagramSubitemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleAspectRatioImageView instagramSubImage;

  @NonNull
  public final GridVideoPlayerView instagramSubPlayerView;

  public ViewInstagramSubitemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleAspectRatioImageView instagramSubImage,
      @NonNull GridVideoPlayerView instagramSubPlayerView) {
    this.rootView = rootView;
    this.instagramSubImage = instagramSubImage;
    this.instagramSubPlayerView = instagramSubPlayerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInstagramSubitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInstagramSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used just for the root's layout params; when attachToParent is true, addView
    // runs on the parent, so a null parent fails there.
    View root = inflater.inflate(R.layout.view_instagram_subitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInstagramSubitemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The image is checked before the player, so if both are missing the exception names
    // instagram_sub_image and the player lookup never runs.
    missingId: {
      id = R.id.instagram_sub_image;
      SimpleAspectRatioImageView instagramSubImage = ViewBindings.findChildViewById(rootView, id);
      if (instagramSubImage == null) {
        break missingId;
      }

      id = R.id.instagram_sub_player_view;
      GridVideoPlayerView instagramSubPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (instagramSubPlayerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here, after both children were found.
      return new ViewInstagramSubitemBinding((RelativeLayout) rootView, instagramSubImage,
          instagramSubPlayerView);
    }
    // Reached only through a break, with id still set to the failed lookup; the numeric id becomes
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
