/*
 * Binds the include_header layout: a ConstraintLayout root with a tap area and four images. The
 * inflate overloads inflate it and pass the root to bind, which requires all five children and
 * builds the instance; getRoot returns the root. The class keeps no state beyond the view
 * references.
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

public final class IncludeHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any kind of view with id dev_menu_tapzone satisfies the lookup.
   */
  @NonNull
  public final View devMenuTapzone;

  @NonNull
  public final ImageView headerSponsorLogo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelfie;

  @NonNull
  public final ImageView mainLogo;

  public IncludeHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View devMenuTapzone,
      @NonNull ImageView headerSponsorLogo, @NonNull ImageView ivBack, @NonNull ImageView ivSelfie,
      @NonNull ImageView mainLogo) {
    this.rootView = rootView;
    this.devMenuTapzone = devMenuTapzone;
    this.headerSponsorLogo = headerSponsorLogo;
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
  public static IncludeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Lookups run dev_menu_tapzone, header_sponsor_logo, ivBack, ivSelfie, mainLogo; the first one
    // absent ends the block with id set to it, so a header lacking ivSelfie and mainLogo reports
    // ivSelfie.
    missingId: {
      id = R.id.dev_menu_tapzone;
      View devMenuTapzone = ViewBindings.findChildViewById(rootView, id);
      if (devMenuTapzone == null) {
        break missingId;
      }

      id = R.id.header_sponsor_logo;
      ImageView headerSponsorLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerSponsorLogo == null) {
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

      // Casting requires a ConstraintLayout root; any other root type throws ClassCastException
      // after all five children were found.
      return new IncludeHeaderBinding((ConstraintLayout) rootView, devMenuTapzone,
          headerSponsorLogo, ivBack, ivSelfie, mainLogo);
    }
    // Reached only through a break, since the block otherwise returns; getResourceName supplies
    // the readable id name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
