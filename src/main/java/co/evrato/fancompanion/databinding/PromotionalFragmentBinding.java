/*
 * Holds typed references to the views of the promotional_fragment layout: a FrameLayout root, a
 * description TextView and an image. Both inflate overloads end in bind, and bind can also be
 * called on a view tree that already exists. bind looks up each required child by id in a fixed
 * order and throws as soon as one is absent, so every constructed binding has all of its fields
 * set.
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

public final class PromotionalFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView promotionalDescription;

    @NonNull
    public final ImageView promotionalImage;

    public PromotionalFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull TextView promotionalDescription, @NonNull ImageView promotionalImage) {
        this.rootView = rootView;
        this.promotionalDescription = promotionalDescription;
        this.promotionalImage = promotionalImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PromotionalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false means the view comes back detached, and it has no layout
        // params from a container until it is added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromotionalFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and then added by hand when attachToParent is
        // set. That way the returned root is the inflated view itself, not the parent that
        // LayoutInflater returns when it attaches.
        View root = inflater.inflate(R.layout.promotional_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromotionalFragmentBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block to the error path, and id still holds
        // the id that was not found.
        missingId: {
            id = R.id.promotionalDescription;
            TextView promotionalDescription = ViewBindings.findChildViewById(rootView, id);
            if (promotionalDescription == null) {
                break missingId;
            }

            id = R.id.promotionalImage;
            ImageView promotionalImage = ViewBindings.findChildViewById(rootView, id);
            if (promotionalImage == null) {
                break missingId;
            }

            return new PromotionalFragmentBinding((FrameLayout) rootView, promotionalDescription,
                    promotionalImage);
        }
        // getResourceName turns the failing integer id into its package:type/entry name, so the
        // message names the view, such as promotionalImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
