/*
 * Holds typed references to the view_grid_other layout, a ConstraintLayout root containing a
 * barrier, an image and a spacer view. The root is exposed a second time as rootLayout. The
 * inflate overloads end in bind. bind checks barrier and image, casts the root, and then checks
 * spaceGap. It throws at the first missing id, so a returned binding has every field set.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class ViewGridOtherBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageView image;

    /**
     * Same object as rootView; bind casts the root once for rootLayout and again when it builds
     * the binding.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View spaceGap;

    public ViewGridOtherBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull ImageView image, @NonNull ConstraintLayout rootLayout,
            @NonNull View spaceGap) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.image = image;
        this.rootLayout = rootLayout;
        this.spaceGap = spaceGap;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGridOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGridOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added to parent only when asked, so bind always gets
        // the layout's own root.
        View root = inflater.inflate(R.layout.view_grid_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGridOtherBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order is barrier, then image, then spaceGap. If barrier is missing, the error
            // names barrier even when the other two are also absent.
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The cast comes before the spaceGap lookup. A root that is not a ConstraintLayout
            // therefore throws ClassCastException here, even if spaceGap is also missing.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.spaceGap;
            View spaceGap = ViewBindings.findChildViewById(rootView, id);
            if (spaceGap == null) {
                break missingId;
            }

            return new ViewGridOtherBinding((ConstraintLayout) rootView, barrier, image, rootLayout,
                    spaceGap);
        }
        // The id left by the last failed lookup is turned into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
