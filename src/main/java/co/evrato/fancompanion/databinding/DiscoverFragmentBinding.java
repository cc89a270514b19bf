/*
 * Wraps the views of the discover_fragment layout as typed final fields. The FrameLayout root
 * holds a NestedScrollView dashboard and a RecyclerView, plus a featured carousel made of a
 * container, an image, a paging indicator and a ViewPager. It also holds two featured tile images
 * in a LinearLayout, two ImageScaleView layers, a ProgressBar and several FrameLayout panels and
 * containers. inflate creates the layout and hands its root to bind, which resolves sixteen
 * children by id in a fixed order and throws on the first one absent. bind reuses the root as
 * discoverRootLayout, so that field and rootView refer to the same view.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.ui.views.AnimateReplacingImageView;
import co.evrato.fc.layout_components.views.misc.PagingIndicatorView;
import co.evrato.mercury.views.AspectRatioImageView;
import co.evrato.mercury.views.ImageScaleView;

public final class DiscoverFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NestedScrollView discoverDashboard;

  @NonNull
  public final RecyclerView discoverRV;

  @NonNull
  public final FrameLayout discoverRightPanel;

  /**
   * When built by bind this is always the same instance as rootView.
   */
  @NonNull
  public final FrameLayout discoverRootLayout;

  @NonNull
  public final ImageScaleView featuredBaseBottom;

  @NonNull
  public final ImageScaleView featuredBaseTop;

  @NonNull
  public final ConstraintLayout featuredCarouselContainer;

  @NonNull
  public final AnimateReplacingImageView featuredCarouselImage;

  @NonNull
  public final PagingIndicatorView featuredCarouselIndicator;

  @NonNull
  public final ViewPager featuredCarouselViewPager;

  @NonNull
  public final AspectRatioImageView featuredTileFirstImage;

  @NonNull
  public final AspectRatioImageView featuredTileSecondImage;

  @NonNull
  public final LinearLayout featuredTilesContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout rightPanel;

  @NonNull
  public final ImageView rightPanelPlaceholder;

  @NonNull
  public final FrameLayout sstoFragmentContainer;

  /**
   * Takes eighteen views by position, and five of them are FrameLayouts while several others share
   * types. The compiler therefore cannot catch a swapped pair such as rightPanel and
   * sstoFragmentContainer, so the argument order must match the field list.
   */
  public DiscoverFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView discoverDashboard, @NonNull RecyclerView discoverRV,
      @NonNull FrameLayout discoverRightPanel, @NonNull FrameLayout discoverRootLayout,
      @NonNull ImageScaleView featuredBaseBottom, @NonNull ImageScaleView featuredBaseTop,
      @NonNull ConstraintLayout featuredCarouselContainer,
      @NonNull AnimateReplacingImageView featuredCarouselImage,
      @NonNull PagingIndicatorView featuredCarouselIndicator,
      @NonNull ViewPager featuredCarouselViewPager,
      @NonNull AspectRatioImageView featuredTileFirstImage,
      @NonNull AspectRatioImageView featuredTileSecondImage,
      @NonNull LinearLayout featuredTilesContainer, @NonNull ProgressBar progress,
      @NonNull FrameLayout rightPanel, @NonNull ImageView rightPanelPlaceholder,
      @NonNull FrameLayout sstoFragmentContainer) {
    this.rootView = rootView;
    this.discoverDashboard = discoverDashboard;
    this.discoverRV = discoverRV;
    this.discoverRightPanel = discoverRightPanel;
    this.discoverRootLayout = discoverRootLayout;
    this.featuredBaseBottom = featuredBaseBottom;
    this.featuredBaseTop = featuredBaseTop;
    this.featuredCarouselContainer = featuredCarouselContainer;
    this.featuredCarouselImage = featuredCarouselImage;
    this.featuredCarouselIndicator = featuredCarouselIndicator;
    this.featuredCarouselViewPager = featuredCarouselViewPager;
    this.featuredTileFirstImage = featuredTileFirstImage;
    this.featuredTileSecondImage = featuredTileSecondImage;
    this.featuredTilesContainer = featuredTilesContainer;
    this.progress = progress;
    this.rightPanel = rightPanel;
    this.rightPanelPlaceholder = rightPanelPlaceholder;
    this.sstoFragmentContainer = sstoFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, inflate would return the parent rather than
    // the layout's FrameLayout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.discover_fragment, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break out of this block leaves id naming the first
    // view not found. If progress and rightPanel were both missing, only progress would be
    // reported, because it is checked earlier.
    missingId: {
      id = R.id.discoverDashboard;
      NestedScrollView discoverDashboard = ViewBindings.findChildViewById(rootView, id);
      if (discoverDashboard == null) {
        break missingId;
      }

      id = R.id.discoverRV;
      // findChildViewById searches only the root's descendants and returns null when rootView is
      // not a ViewGroup.
      RecyclerView discoverRV = ViewBindings.findChildViewById(rootView, id);
      if (discoverRV == null) {
        break missingId;
      }

      id = R.id.discoverRightPanel;
      FrameLayout discoverRightPanel = ViewBindings.findChildViewById(rootView, id);
      if (discoverRightPanel == null) {
        break missingId;
      }

      // The root view itself carries the discoverRootLayout id
      FrameLayout discoverRootLayout = (FrameLayout) rootView;

      // The root cast just before this runs in the middle of the lookups. A root that is not a
      // FrameLayout therefore throws ClassCastException before featured_base_bottom and the later
      // ids are checked, instead of producing the missing-view message.
      id = R.id.featured_base_bottom;
      ImageScaleView featuredBaseBottom = ViewBindings.findChildViewById(rootView, id);
      if (featuredBaseBottom == null) {
        break missingId;
      }

      id = R.id.featured_base_top;
      ImageScaleView featuredBaseTop = ViewBindings.findChildViewById(rootView, id);
      if (featuredBaseTop == null) {
        break missingId;
      }

      id = R.id.featured_carousel_container;
      // If the view found under this id has a different type, the assignment throws
      // ClassCastException rather than breaking out of the block.
      ConstraintLayout featuredCarouselContainer = ViewBindings.findChildViewById(rootView, id);
      if (featuredCarouselContainer == null) {
        break missingId;
      }

      id = R.id.featured_carousel_image;
      AnimateReplacingImageView featuredCarouselImage = ViewBindings.findChildViewById(rootView, id);
      if (featuredCarouselImage == null) {
        break missingId;
      }

      id = R.id.featured_carousel_indicator;
      PagingIndicatorView featuredCarouselIndicator = ViewBindings.findChildViewById(rootView, id);
      if (featuredCarouselIndicator == null) {
        break missingId;
      }

      id = R.id.featured_carousel_view_pager;
      ViewPager featuredCarouselViewPager = ViewBindings.findChildViewById(rootView, id);
      if (featuredCarouselViewPager == null) {
        break missingId;
      }

      id = R.id.featured_tile_first_image;
      AspectRatioImageView featuredTileFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (featuredTileFirstImage == null) {
        break missingId;
      }

      id = R.id.featured_tile_second_image;
      AspectRatioImageView featuredTileSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (featuredTileSecondImage == null) {
        break missingId;
      }

      id = R.id.featured_tiles_container;
      LinearLayout featuredTilesContainer = ViewBindings.findChildViewById(rootView, id);
      if (featuredTilesContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rightPanel;
      FrameLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.rightPanelPlaceholder;
      ImageView rightPanelPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (rightPanelPlaceholder == null) {
        break missingId;
      }

      id = R.id.ssto_fragment_container;
      FrameLayout sstoFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (sstoFragmentContainer == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded; construction itself performs no further
      // checks.
      return new DiscoverFragmentBinding((FrameLayout) rootView, discoverDashboard, discoverRV,
          discoverRightPanel, discoverRootLayout, featuredBaseBottom, featuredBaseTop,
          featuredCarouselContainer, featuredCarouselImage, featuredCarouselIndicator,
          featuredCarouselViewPager, featuredTileFirstImage, featuredTileSecondImage,
          featuredTilesContainer, progress, rightPanel, rightPanelPlaceholder,
          sstoFragmentContainer);
    }
    // getResourceName turns the int id into a package:type/entry string, so the message shows the
    // view's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers of bind and inflate
    // either get a full binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
