/*
 * Binds the menu_xplore_sub_item layout, with a LinearLayout root, to a divider view and a text
 * view, both required. inflate loads the layout and calls bind. bind looks up the divider first,
 * then the text, and throws on the first one missing, naming its ID.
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

/**
 * Both child fields and the root are non-null in any instance built by bind.
 */
public final class MenuXploreSubItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View exploreSubItemDivider;

  @NonNull
  public final TextView exploreSubItemText;

  public MenuXploreSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View exploreSubItemDivider, @NonNull TextView exploreSubItemText) {
    this.rootView = rootView;
    this.exploreSubItemDivider = exploreSubItemDivider;
    this.exploreSubItemText = exploreSubItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuXploreSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuXploreSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root reaches bind. A true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.menu_xplore_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuXploreSubItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exploreSubItemDivider;
      // The divider is typed only as View, so any view type carrying this ID satisfies the lookup.
      View exploreSubItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (exploreSubItemDivider == null) {
        break missingId;
      }

      id = R.id.exploreSubItemText;
      TextView exploreSubItemText = ViewBindings.findChildViewById(rootView, id);
      if (exploreSubItemText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new MenuXploreSubItemBinding((LinearLayout) rootView, exploreSubItemDivider,
          exploreSubItemText);
    }
    // id holds whichever of the two IDs failed. If the divider is missing, the text lookup never
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
