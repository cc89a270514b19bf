/*
 * Holds typed references to the views of fragment_menu_item: a FrameLayout root, an inner frame, a
 * ViewPager, a TabLayout and a tabs LinearLayout. inflate builds the tree and calls bind, which
 * checks the four children in order and builds the instance only when all of them are present. No
 * field is nullable, so code using this binding can dereference every field directly.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import co.evrato.fancompanion.R;

import com.google.android.material.tabs.TabLayout;

public final class FragmentMenuItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout menuItemFrameLayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout tabs;

  public FragmentMenuItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout menuItemFrameLayout, @NonNull ViewPager pager,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout tabs) {
    this.rootView = rootView;
    this.menuItemFrameLayout = menuItemFrameLayout;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; addView runs only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in the order menu_item_frame_layout, pager, tab_layout, tabs; the first one
      // missing stops the block and is the one reported.
      id = R.id.menu_item_frame_layout;
      FrameLayout menuItemFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuItemFrameLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, after all lookups, so a wrong root type surfaces as
      // ClassCastException only once every child was found.
      return new FragmentMenuItemBinding((FrameLayout) rootView, menuItemFrameLayout, pager,
          tabLayout, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
