/*
 * Holds typed references to the views of the recommended_content_layout layout. The root is a
 * DynamicConstraintLayout that contains a background view, an empty-state container, a name label,
 * a progress bar and a rail container with a RecyclerView. Both inflate overloads pass through
 * bind. bind looks up six children by id and throws at the first one missing. It then exposes the
 * root itself a second time, as rootLayout, so rootView and rootLayout always refer to one object.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;
import co.evrato.mercury.views.DynamicConstraintLayout;

public final class RecommendedContentLayoutBinding implements ViewBinding {
    @NonNull
    public final DynamicConstraintLayout rootView;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final RelativeLayout emptyView;

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final ProgressBar progressView;

    @NonNull
    public final ConstraintLayout railContainer;

    @NonNull
    public final RecyclerView railRV;

    /**
     * Same object as rootView, set from the root cast in bind rather than from a child lookup.
     */
    @NonNull
    public final DynamicConstraintLayout rootLayout;

    public RecommendedContentLayoutBinding(@NonNull DynamicConstraintLayout rootView,
            @NonNull View backgroundView, @NonNull RelativeLayout emptyView,
            @NonNull TextView nameTextView, @NonNull ProgressBar progressView,
            @NonNull ConstraintLayout railContainer, @NonNull RecyclerView railRV,
            @NonNull DynamicConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.emptyView = emptyView;
        this.nameTextView = nameTextView;
        this.progressView = progressView;
        this.railContainer = railContainer;
        this.railRV = railRV;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public DynamicConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendedContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the caller gets a detached tree and must add getRoot() to
        // a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendedContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added afterwards only if asked, so bind always
        // receives the layout's own root view.
        View root = inflater.inflate(R.layout.recommended_content_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendedContentLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in this order, and the first missing id is the one reported. For
            // example, a layout that lacks both emptyView and railRV fails on emptyView and never
            // checks railRV.
            id = R.id.backgroundView;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.emptyView;
            RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.nameTextView;
            TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.progressView;
            ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.railContainer;
            ConstraintLayout railContainer = ViewBindings.findChildViewById(rootView, id);
            if (railContainer == null) {
                break missingId;
            }

            id = R.id.railRV;
            RecyclerView railRV = ViewBindings.findChildViewById(rootView, id);
            if (railRV == null) {
                break missingId;
            }

            // No lookup is needed here because the root is itself rootLayout. A root that is not a
            // DynamicConstraintLayout throws ClassCastException at this cast instead of the
            // missing-view error.
            DynamicConstraintLayout rootLayout = (DynamicConstraintLayout) rootView;

            return new RecommendedContentLayoutBinding((DynamicConstraintLayout) rootView,
                    backgroundView, emptyView, nameTextView, progressView, railContainer, railRV,
                    rootLayout);
        }
        // Builds a readable message from the id left by the failed lookup and reports it as a
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
