/*
 * Holds typed references to the view_grid_progress layout, a LinearLayout root with one bottom
 * ProgressBar. Both inflate overloads pass the inflated root to bind. bind looks up the progress
 * bar by id, and if it is missing, bind throws with that id's resource name instead of returning a
 * binding.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class ViewGridProgressBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ProgressBar bottomProgress;

    public ViewGridProgressBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar bottomProgress) {
        this.rootView = rootView;
        this.bottomProgress = bottomProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGridProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached view tree; nothing is added to any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGridProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and added to parent afterwards when attachToParent is true,
        // so the returned root is this layout's own view.
        View root = inflater.inflate(R.layout.view_grid_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGridProgressBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only required child, so any missing-view error from this method names
            // bottom_progress.
            id = R.id.bottom_progress;
            ProgressBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
            if (bottomProgress == null) {
                break missingId;
            }

            // The progress bar was found. A root that is not a LinearLayout fails with
            // ClassCastException at this cast.
            return new ViewGridProgressBinding((LinearLayout) rootView, bottomProgress);
        }
        // Reached only when bottom_progress was absent; its resource name makes the thrown message
        // point to the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
