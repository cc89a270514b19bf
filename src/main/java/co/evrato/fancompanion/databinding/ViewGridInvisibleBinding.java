/*
 * Wraps the view_grid_invisible layout, whose single root view is exposed twice, as rootView and
 * as invisibleView. The inflate overloads delegate to bind. bind does no lookups by id; it only
 * rejects a null root.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.evrato.fancompanion.R;

public final class ViewGridInvisibleBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    /**
     * Same object as rootView; bind assigns it from the root rather than finding a child.
     */
    @NonNull
    public final View invisibleView;

    public ViewGridInvisibleBinding(@NonNull View rootView, @NonNull View invisibleView) {
        this.rootView = rootView;
        this.invisibleView = invisibleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGridInvisibleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGridInvisibleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_grid_invisible, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGridInvisibleBinding bind(@NonNull View rootView) {
        // This explicit check is the only way bind fails, because no child ids are looked up.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view itself serves as invisibleView, so no cast or lookup is needed and any
        // View type is accepted.
        View invisibleView = rootView;

        return new ViewGridInvisibleBinding(rootView, invisibleView);
    }
}
