/*
 * Holds typed references to the three TextViews, text1 to text3, inside the three_line_list_item
 * layout, whose root is a LinearLayout. The inflate overloads inflate the layout and pass the root
 * to bind. bind looks up the three text views in order and throws, naming the id, if any of them
 * is absent.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class ThreeLineListItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    public ThreeLineListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView text1,
            @NonNull TextView text2, @NonNull TextView text3) {
        this.rootView = rootView;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThreeLineListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached tree; the caller is responsible for adding getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThreeLineListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added to parent only on request, so bind always works on the
        // item's own root.
        View root = inflater.inflate(R.layout.three_line_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThreeLineListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // text1 is checked first, then text2, then text3. With text2 and text3 both missing,
            // the error reports text2.
            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            // All three views were found. The root must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new ThreeLineListItemBinding((LinearLayout) rootView, text1, text2, text3);
        }
        // Converts the id of the failed lookup into its resource name so that the exception says
        // which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
