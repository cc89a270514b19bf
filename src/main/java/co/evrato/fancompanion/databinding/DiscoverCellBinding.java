/*
 * Wraps the views of the discover_cell layout as typed final fields: a FrameLayout root with an
 * image, a text label, a type-label image and two ImageScaleView layers. inflate creates the
 * layout and forwards its root to bind, which resolves the five children by id in a fixed order
 * and throws on the first one that is absent.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;
import co.evrato.mercury.views.ImageScaleView;

public final class DiscoverCellBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView cellImage;

  @NonNull
  public final TextView cellText;

  @NonNull
  public final ImageView cellTypeLabel;

  @NonNull
  public final ImageScaleView discoverCreativeLayerBottom;

  @NonNull
  public final ImageScaleView discoverCreativeLayerTop;

  /**
   * Arguments are matched by position, and the two ImageScaleView parameters share a type, so
   * passing bottom and top in swapped order still compiles.
   */
  public DiscoverCellBinding(@NonNull FrameLayout rootView, @NonNull ImageView cellImage,
      @NonNull TextView cellText, @NonNull ImageView cellTypeLabel,
      @NonNull ImageScaleView discoverCreativeLayerBottom,
      @NonNull ImageScaleView discoverCreativeLayerTop) {
    this.rootView = rootView;
    this.cellImage = cellImage;
    this.cellText = cellText;
    this.cellTypeLabel = cellTypeLabel;
    this.discoverCreativeLayerBottom = discoverCreativeLayerBottom;
    this.discoverCreativeLayerTop = discoverCreativeLayerTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own FrameLayout root, which bind
    // casts; with true it would return the parent instead.
    View root = inflater.inflate(R.layout.discover_cell, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverCellBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the return, and id then names the lookup that
    // failed; for example, it is cell_text when cell_image was found but cell_text was not.
    missingId: {
      id = R.id.cell_image;
      ImageView cellImage = ViewBindings.findChildViewById(rootView, id);
      if (cellImage == null) {
        break missingId;
      }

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

      id = R.id.discover_creative_layer_bottom;
      ImageScaleView discoverCreativeLayerBottom = ViewBindings.findChildViewById(rootView, id);
      if (discoverCreativeLayerBottom == null) {
        break missingId;
      }

      id = R.id.discover_creative_layer_top;
      ImageScaleView discoverCreativeLayerTop = ViewBindings.findChildViewById(rootView, id);
      if (discoverCreativeLayerTop == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here rather than
      // the missing-view error.
      return new DiscoverCellBinding((FrameLayout) rootView, cellImage, cellText, cellTypeLabel,
          discoverCreativeLayerBottom, discoverCreativeLayerTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
