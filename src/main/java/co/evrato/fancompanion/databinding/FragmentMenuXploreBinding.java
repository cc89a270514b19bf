/*
 * Binds fragment_menu_xplore to typed fields for an item list, a scroll view and an optional
 * tablet background image; the root is kept as a plain View. inflate builds the tree and calls
 * bind, which requires items and main_scroll and otherwise throws with the missing id's resource
 * name. The root is never cast, so any root view type binds.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class FragmentMenuXploreBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout items;

  /**
   * Left null when the layout has no iv_general_front_background_tablet, since bind skips the null
   * check for it.
   */
  @Nullable
  public final AppCompatImageView ivGeneralFrontBackgroundTablet;

  @NonNull
  public final ScrollView mainScroll;

  public FragmentMenuXploreBinding(@NonNull View rootView, @NonNull LinearLayout items,
      @Nullable AppCompatImageView ivGeneralFrontBackgroundTablet,
      @NonNull ScrollView mainScroll) {
    this.rootView = rootView;
    this.items = items;
    this.ivGeneralFrontBackgroundTablet = ivGeneralFrontBackgroundTablet;
    this.mainScroll = mainScroll;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuXploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuXploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, as the root is added with addView after
    // inflating unattached.
    View root = inflater.inflate(R.layout.fragment_menu_xplore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuXploreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // items is checked first, then main_scroll; if both are absent, the message names items.
      id = R.id.items;
      LinearLayout items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.iv_general_front_background_tablet;
      AppCompatImageView ivGeneralFrontBackgroundTablet = ViewBindings.findChildViewById(rootView, id);

      id = R.id.main_scroll;
      ScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      return new FragmentMenuXploreBinding(rootView, items, ivGeneralFrontBackgroundTablet,
          mainScroll);
    }
    // Only items or main_scroll can be in id here, since the tablet image lookup is followed by
    // the main_scroll assignment before any break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
