/*
 * Holds typed references to the views of the see_all_fragment layout: a RelativeLayout root with a
 * content RecyclerView, a progress bar and a title TextView. The inflate overloads delegate to
 * bind. bind resolves the three children by id in order, then casts the root. A child that cannot
 * be found stops the process with an exception that names the missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class SeeAllFragmentBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RecyclerView contentRecyclerView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView titleTextView;

    public SeeAllFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView contentRecyclerView, @NonNull ProgressBar progress,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.contentRecyclerView = contentRecyclerView;
        this.progress = progress;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeeAllFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attach, so the returned root is detached until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeeAllFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand after inflating so that the value returned is always this
        // layout's root view.
        View root = inflater.inflate(R.layout.see_all_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeeAllFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order is content_recycler_view, then progress, then title_text_view. A layout
            // missing only the title passes the first two checks and fails on the third.
            id = R.id.content_recycler_view;
            RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (contentRecyclerView == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only when all three lookups returned views. A root that is not a
            // RelativeLayout throws ClassCastException here.
            return new SeeAllFragmentBinding((RelativeLayout) rootView, contentRecyclerView,
                    progress, titleTextView);
        }
        // The id still set from the last lookup is the missing one; its resource name makes the
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
