/*
 * Binds the fragment_menu_more layout, a ConstraintLayout root holding a scrolling list of items,
 * left and right buttons, logo views and a version label. inflate builds the tree and calls bind,
 * which checks each required child, casts the root, and passes everything to the constructor. Only
 * the tablet background image may be null; every other field is non-null once an instance exists.
 * relativeLayout3 is the root itself, so it and rootView are the same object.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class FragmentMenuMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout items;

  /**
   * Nullable because bind never checks it: a layout variant without
   * iv_general_front_background_tablet still binds and leaves this field null.
   */
  @Nullable
  public final AppCompatImageView ivGeneralFrontBackgroundTablet;

  @NonNull
  public final View leftBtn;

  @NonNull
  public final RelativeLayout logosLayout;

  @NonNull
  public final ScrollView mainScroll;

  @NonNull
  public final ImageView evratoLogo;

  @NonNull
  public final LinearLayout poweredByLayout;

  /**
   * Holds the same ConstraintLayout as rootView; bind assigns it by casting the root, not through
   * a lookup.
   */
  @NonNull
  public final ConstraintLayout relativeLayout3;

  @NonNull
  public final View rightBtn;

  @NonNull
  public final TextView version;

  public FragmentMenuMoreBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout items,
      @Nullable AppCompatImageView ivGeneralFrontBackgroundTablet, @NonNull View leftBtn,
      @NonNull RelativeLayout logosLayout, @NonNull ScrollView mainScroll,
      @NonNull ImageView evratoLogo, @NonNull LinearLayout poweredByLayout,
      @NonNull ConstraintLayout relativeLayout3, @NonNull View rightBtn,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.items = items;
    this.ivGeneralFrontBackgroundTablet = ivGeneralFrontBackgroundTablet;
    this.leftBtn = leftBtn;
    this.logosLayout = logosLayout;
    this.mainScroll = mainScroll;
    this.evratoLogo = evratoLogo;
    this.poweredByLayout = poweredByLayout;
    this.relativeLayout3 = relativeLayout3;
    this.rightBtn = rightBtn;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards only on request, so attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_menu_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.items;
      LinearLayout items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.iv_general_front_background_tablet;
      // No null check follows, so this lookup can never make bind throw.
      AppCompatImageView ivGeneralFrontBackgroundTablet = ViewBindings.findChildViewById(rootView, id);

      id = R.id.left_btn;
      View leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.logos_layout;
      RelativeLayout logosLayout = ViewBindings.findChildViewById(rootView, id);
      if (logosLayout == null) {
        break missingId;
      }

      id = R.id.main_scroll;
      ScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.evrato_logo;
      ImageView evratoLogo = ViewBindings.findChildViewById(rootView, id);
      if (evratoLogo == null) {
        break missingId;
      }

      id = R.id.powered_by_layout;
      LinearLayout poweredByLayout = ViewBindings.findChildViewById(rootView, id);
      if (poweredByLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It runs after
      // the powered_by_layout lookup and before right_btn and version are checked.
      ConstraintLayout relativeLayout3 = (ConstraintLayout) rootView;

      id = R.id.right_btn;
      View rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Casts the root again; it has already passed the same cast above.
      return new FragmentMenuMoreBinding((ConstraintLayout) rootView, items,
          ivGeneralFrontBackgroundTablet, leftBtn, logosLayout, mainScroll, evratoLogo,
          poweredByLayout, relativeLayout3, rightBtn, version);
    }
    // id holds the last id set, so the message names the first required view missing, checked in
    // the order items, left_btn, logos_layout, main_scroll, evrato_logo, powered_by_layout,
    // right_btn, version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
