/*
 * Wraps the views of the discover_featured_cell layout as typed final fields: a ConstraintLayout
 * root holding a text label, a type-label image, two ImageScaleView layers and an
 * AspectRatioFrameLayout container. inflate creates the layout and passes its root to bind. bind
 * looks up five children by id, throws on the first one that is absent, and fills relativeLayout2
 * from the root itself.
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
import co.evrato.mercury.views.AspectRatioFrameLayout;
import co.evrato.mercury.views.ImageScaleView;

public final class DiscoverFeaturedCellBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cellText;

  @NonNull
  public final ImageView cellTypeLabel;

  @NonNull
  public final ImageScaleView featuredCreativeBottom;

  @NonNull
  public final ImageScaleView featuredCreativeTop;

  @NonNull
  public final AspectRatioFrameLayout featuredCreativeTopContainer;

  /**
   * When built by bind this is the same instance as rootView, so a change made through either
   * field affects the one root view.
   */
  @NonNull
  public final ConstraintLayout relativeLayout2;

  /**
   * Same-typed parameters, the two ImageScaleViews and the two ConstraintLayouts, are matched only
   * by position, so their order must follow the field list.
   */
  public DiscoverFeaturedCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cellText, @NonNull ImageView cellTypeLabel,
      @NonNull ImageScaleView featuredCreativeBottom, @NonNull ImageScaleView featuredCreativeTop,
      @NonNull AspectRatioFrameLayout featuredCreativeTopContainer,
      @NonNull ConstraintLayout relativeLayout2) {
    this.rootView = rootView;
    this.cellText = cellText;
    this.cellTypeLabel = cellTypeLabel;
    this.featuredCreativeBottom = featuredCreativeBottom;
    this.featuredCreativeTop = featuredCreativeTop;
    this.featuredCreativeTopContainer = featuredCreativeTopContainer;
    this.relativeLayout2 = relativeLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverFeaturedCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverFeaturedCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that inflate returns the layout root rather than the parent, before any
    // optional attachment.
    View root = inflater.inflate(R.layout.discover_featured_cell, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverFeaturedCellBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the first missing view in lookup
    // order.
    missingId: {
      id = R.id.cell_text;
      TextView cellText = ViewBindings.findChildViewById(rootView, id);
      if (cellText == null) {
        break missingId;
      }

      id = R.id.cell_type_label;
      ImageView cellTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (cellTypeLabel == null) {
        break missingId;
      }

      id = R.id.featured_creative_bottom;
      ImageScaleView featuredCreativeBottom = ViewBindings.findChildViewById(rootView, id);
      if (featuredCreativeBottom == null) {
        break missingId;
      }

      id = R.id.featured_creative_top;
      ImageScaleView featuredCreativeTop = ViewBindings.findChildViewById(rootView, id);
      if (featuredCreativeTop == null) {
        break missingId;
      }

      id = R.id.featured_creative_top_container;
      // findChildViewById searches only beneath the root, which is why the root's own id is not
      // looked up here but taken by casting.
      AspectRatioFrameLayout featuredCreativeTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (featuredCreativeTopContainer == null) {
        break missingId;
      }

      // The root view itself carries the relativeLayout2 id
      ConstraintLayout relativeLayout2 = (ConstraintLayout) rootView;

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // before construction instead of the missing-view error.
      return new DiscoverFeaturedCellBinding((ConstraintLayout) rootView, cellText, cellTypeLabel,
          featuredCreativeBottom, featuredCreativeTop, featuredCreativeTopContainer,
          relativeLayout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
