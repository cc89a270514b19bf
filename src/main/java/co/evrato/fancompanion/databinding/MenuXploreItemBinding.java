/*
 * Binds one explore-menu item layout, exposing a LinearLayout root and seven children: a clickable
 * ConstraintLayout, background and expand-icon images, a label, and a sub-item LinearLayout with
 * its ImageScaleView background and ConstraintLayout view. Inflation from the layout resource,
 * with or without a parent, ends in bind. Bind resolves the seven IDs in a fixed order and wraps
 * them with the cast root. The first absent ID stops the lookups and is reported in a thrown
 * error, so a returned binding has all fields set.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;
import co.evrato.mercury.views.ImageScaleView;

public final class MenuXploreItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout exploreClickableLayout;

  @NonNull
  public final ImageView exploreItemBackground;

  @NonNull
  public final ImageView exploreItemExpandIcon;

  @NonNull
  public final TextView exploreItemText;

  @NonNull
  public final LinearLayout exploreSubItemsContainer;

  @NonNull
  public final ImageScaleView exploreSubItemsContainerBG;

  @NonNull
  public final ConstraintLayout exploreSubItemsContainerView;

  public MenuXploreItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout exploreClickableLayout,
      @NonNull ImageView exploreItemBackground, @NonNull ImageView exploreItemExpandIcon,
      @NonNull TextView exploreItemText, @NonNull LinearLayout exploreSubItemsContainer,
      @NonNull ImageScaleView exploreSubItemsContainerBG,
      @NonNull ConstraintLayout exploreSubItemsContainerView) {
    this.rootView = rootView;
    this.exploreClickableLayout = exploreClickableLayout;
    this.exploreItemBackground = exploreItemBackground;
    this.exploreItemExpandIcon = exploreItemExpandIcon;
    this.exploreItemText = exploreItemText;
    this.exploreSubItemsContainer = exploreSubItemsContainer;
    this.exploreSubItemsContainerBG = exploreSubItemsContainerBG;
    this.exploreSubItemsContainerView = exploreSubItemsContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuXploreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuXploreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so a parent only supplies layout params; attaching is done by the addView
    // below.
    View root = inflater.inflate(R.layout.menu_xplore_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuXploreItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup result is assigned to a local of the field's type, so a view under one of these
    // IDs with a different class throws ClassCastException at the assignment. A null result
    // instead breaks out with id naming that view.
    missingId: {
      id = R.id.exploreClickableLayout;
      ConstraintLayout exploreClickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (exploreClickableLayout == null) {
        break missingId;
      }

      id = R.id.exploreItemBackground;
      ImageView exploreItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (exploreItemBackground == null) {
        break missingId;
      }

      id = R.id.exploreItemExpandIcon;
      ImageView exploreItemExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (exploreItemExpandIcon == null) {
        break missingId;
      }

      id = R.id.exploreItemText;
      TextView exploreItemText = ViewBindings.findChildViewById(rootView, id);
      if (exploreItemText == null) {
        break missingId;
      }

      id = R.id.exploreSubItemsContainer;
      LinearLayout exploreSubItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (exploreSubItemsContainer == null) {
        break missingId;
      }

      id = R.id.exploreSubItemsContainerBG;
      ImageScaleView exploreSubItemsContainerBG = ViewBindings.findChildViewById(rootView, id);
      if (exploreSubItemsContainerBG == null) {
        break missingId;
      }

      // This is the last lookup, and only when it succeeds does control reach the constructor;
      // with the first six found and this one absent, the error names
      // exploreSubItemsContainerView.
      id = R.id.exploreSubItemsContainerView;
      ConstraintLayout exploreSubItemsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (exploreSubItemsContainerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new MenuXploreItemBinding((LinearLayout) rootView, exploreClickableLayout,
          exploreItemBackground, exploreItemExpandIcon, exploreItemText, exploreSubItemsContainer,
          exploreSubItemsContainerBG, exploreSubItemsContainerView);
    }
    // Runs only after a break, turning the failing numeric ID into its package:id/name form for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
