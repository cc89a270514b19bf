/*
 * Wraps the tablet header layout in an object holding typed references to its root
 * ConstraintLayout and five child views, so callers reach them as fields instead of repeated
 * lookups. Either inflate overload builds the view tree from the layout resource and hands it to
 * bind. Bind looks up each child by ID and constructs the binding, and it can also be called
 * directly on a tree inflated elsewhere. The lookups stop at the first missing view and raise an
 * error naming it, so every field of a returned binding is non-null.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class IncludeHeaderTabletBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View devMenuTapzone;

  @NonNull
  public final ImageView headerSponsorLogoTablet;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelfie;

  @NonNull
  public final ImageView mainLogo;

  public IncludeHeaderTabletBinding(@NonNull ConstraintLayout rootView,
      @NonNull View devMenuTapzone, @NonNull ImageView headerSponsorLogoTablet,
      @NonNull ImageView ivBack, @NonNull ImageView ivSelfie, @NonNull ImageView mainLogo) {
    this.rootView = rootView;
    this.devMenuTapzone = devMenuTapzone;
    this.headerSponsorLogoTablet = headerSponsorLogoTablet;
    this.ivBack = ivBack;
    this.ivSelfie = ivSelfie;
    this.mainLogo = mainLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHeaderTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHeaderTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so a non-null parent only supplies layout params; attaching
    // happens separately below, and bind then runs on the same root either way.
    View root = inflater.inflate(R.layout.include_header_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHeaderTabletBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the ID that
    // failed; the checks run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.dev_menu_tapzone;
      View devMenuTapzone = ViewBindings.findChildViewById(rootView, id);
      if (devMenuTapzone == null) {
        break missingId;
      }

      id = R.id.header_sponsor_logo_tablet;
      ImageView headerSponsorLogoTablet = ViewBindings.findChildViewById(rootView, id);
      if (headerSponsorLogoTablet == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSelfie;
      ImageView ivSelfie = ViewBindings.findChildViewById(rootView, id);
      if (ivSelfie == null) {
        break missingId;
      }

      id = R.id.mainLogo;
      ImageView mainLogo = ViewBindings.findChildViewById(rootView, id);
      if (mainLogo == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new IncludeHeaderTabletBinding((ConstraintLayout) rootView, devMenuTapzone,
          headerSponsorLogoTablet, ivBack, ivSelfie, mainLogo);
    }
    // getResourceName turns the numeric ID into its package:id/name form, for example ending in
    // id/ivSelfie when that view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
