/*
 * Holds typed references to the views of the see_all_cell layout. The root is a CardView holding
 * an aspect-ratio image, a text label, a type-label image and two ImageScaleView layers. Both
 * inflate overloads end in bind, which resolves five children by id in a fixed order. bind throws
 * on the first child that is absent, so a returned binding never has an unset field.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;
import co.evrato.mercury.views.AspectRatioImageView;
import co.evrato.mercury.views.ImageScaleView;

public final class SeeAllCellBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final AspectRatioImageView cellImage;

    @NonNull
    public final TextView cellText;

    @NonNull
    public final ImageView cellTypeLabel;

    @NonNull
    public final ImageScaleView discoverCreativeLayerBottom;

    @NonNull
    public final ImageScaleView discoverCreativeLayerTop;

    public SeeAllCellBinding(@NonNull CardView rootView, @NonNull AspectRatioImageView cellImage,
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
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SeeAllCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeeAllCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The cell is inflated without attaching; when attachToParent is true it is added to
        // parent afterwards, and bind gets the cell's own root.
        View root = inflater.inflate(R.layout.see_all_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeeAllCellBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checks run from cell_image through discover_creative_layer_top. If cell_text and
            // cell_type_label are both absent, the error names cell_text because it is checked
            // first.
            id = R.id.cell_image;
            AspectRatioImageView cellImage = ViewBindings.findChildViewById(rootView, id);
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

            // The snake_case layout id discover_creative_layer_bottom is stored in the camelCase
            // field discoverCreativeLayerBottom. The same mapping applies to every id in this
            // method.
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

            // The root must be a CardView. Any other root type fails with ClassCastException here,
            // after all five child lookups have succeeded.
            return new SeeAllCellBinding((CardView) rootView, cellImage, cellText, cellTypeLabel,
                    discoverCreativeLayerBottom, discoverCreativeLayerTop);
        }
        // Only reached through a break, with id holding the lookup that returned null; the
        // resolved resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
