/*
 * Holds typed references to the view_emojis layout, a LinearLayout root with one inner
 * ConstraintLayout. The root is exposed twice, as rootView and as emojisLayout. Both inflate
 * overloads finish in bind. bind resolves the inner layout by id and throws with the id's name if
 * it is missing, so a constructed binding always has all three fields set.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class ViewEmojisBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout emojiesInnerLayout;

    /**
     * Refers to the same object as rootView; bind assigns both from the same cast root.
     */
    @NonNull
    public final LinearLayout emojisLayout;

    public ViewEmojisBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout emojiesInnerLayout, @NonNull LinearLayout emojisLayout) {
        this.rootView = rootView;
        this.emojiesInnerLayout = emojiesInnerLayout;
        this.emojisLayout = emojisLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEmojisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEmojisBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, then added to parent when attachToParent is true, so bind
        // receives the layout root itself.
        View root = inflater.inflate(R.layout.view_emojis, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEmojisBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only child lookup, so any missing-view error from this method names
            // emojies_inner_layout.
            id = R.id.emojies_inner_layout;
            ConstraintLayout emojiesInnerLayout = ViewBindings.findChildViewById(rootView, id);
            if (emojiesInnerLayout == null) {
                break missingId;
            }

            // Taken straight from the root instead of being looked up. A root that is not a
            // LinearLayout throws ClassCastException here.
            LinearLayout emojisLayout = (LinearLayout) rootView;

            return new ViewEmojisBinding((LinearLayout) rootView, emojiesInnerLayout, emojisLayout);
        }
        // Reached only when the inner layout was not found; the id's resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
