/*
 * Wraps the view_emojies_item layout, whose root is a LinearLayout and which has no child views
 * looked up by id. The inflate overloads inflate the layout and hand the root to bind. bind only
 * checks for null and casts the root.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.evrato.fancompanion.R;

public final class ViewEmojiesItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public ViewEmojiesItemBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEmojiesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEmojiesItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_emojies_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEmojiesItemBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, this explicit check is the only validation, and it throws
        // for a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout fails with ClassCastException here.
        return new ViewEmojiesItemBinding((LinearLayout) rootView);
    }
}
