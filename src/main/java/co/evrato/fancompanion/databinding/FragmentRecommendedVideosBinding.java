/*
 * Holds typed references to the views of the fragment_recommended_videos layout so callers can
 * reach them without repeated lookups. Either inflate overload inflates the layout and hands the
 * root to bind, which looks up each child by id, checks the required ones and builds the instance.
 * getRoot then returns the root for the caller to display. Two fields may be null because the
 * layout may omit those views, while a missing required view stops bind with an exception.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class FragmentRecommendedVideosBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Null when no discover_row view exists under the root; otherwise it wraps that view through
   * DiscoverRowBinding.bind.
   */
  @Nullable
  public final DiscoverRowBinding discoverRow;

  /**
   * Null when the layout has no tintImage view; bind never treats its absence as an error.
   */
  @Nullable
  public final ImageView tintImage;

  @NonNull
  public final ImageView videoImageView;

  @NonNull
  public final TextView watchAgain;

  public FragmentRecommendedVideosBinding(@NonNull ConstraintLayout rootView,
      @Nullable DiscoverRowBinding discoverRow, @Nullable ImageView tintImage,
      @NonNull ImageView videoImageView, @NonNull TextView watchAgain) {
    this.rootView = rootView;
    this.discoverRow = discoverRow;
    this.tintImage = tintImage;
    this.videoImageView = videoImageView;
    this.watchAgain = watchAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendedVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendedVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater size the root with the parent's
    // layout params; attaching happens separately below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_recommended_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendedVideosBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      View discoverRow;
      id = R.id.discover_row;
      discoverRow = ViewBindings.findChildViewById(rootView, id);
      DiscoverRowBinding discoverRow_binding = null;
      if (discoverRow != null) {
        discoverRow_binding = DiscoverRowBinding.bind(discoverRow);
      }
      // Looked up without updating id, so a missing tintImage can never be the name reported in
      // the exception.
      ImageView tintImage = ViewBindings.findChildViewById(rootView, R.id.tintImage);
      id = R.id.video_image_view;
      ImageView videoImageView = ViewBindings.findChildViewById(rootView, id);
      if (videoImageView == null) {
        break missingId;
      }

      id = R.id.watch_again;
      TextView watchAgain = ViewBindings.findChildViewById(rootView, id);
      if (watchAgain == null) {
        break missingId;
      }

      return new FragmentRecommendedVideosBinding((ConstraintLayout) rootView, discoverRow_binding,
          tintImage, videoImageView, watchAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
