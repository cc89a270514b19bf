/*
 * Binds the live info layout, exposing its background and label images, its title and subtitle
 * text, and the ConstraintLayout root. The root is stored twice, as rootView and as
 * relativeLayout. Both inflate overloads funnel into bind, which resolves the four children by ID
 * in order and stops at the first one absent, throwing an error that names it. The root itself
 * needs no lookup; it is cast, so it must be a ConstraintLayout.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class IncludeLiveInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView infoSubtitle;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final ImageView labelIcon;

  /**
   * Always the same object as rootView, since bind passes the one cast root for both.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  public IncludeLiveInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull TextView infoSubtitle, @NonNull TextView infoTitle, @NonNull ImageView labelIcon,
      @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.background = background;
    this.infoSubtitle = infoSubtitle;
    this.infoTitle = infoTitle;
    this.labelIcon = labelIcon;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLiveInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so a parent only supplies layout params; the addView below does the
    // attaching when requested.
    View root = inflater.inflate(R.layout.include_live_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLiveInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup so a break leaves the failing ID for the message below.
    // For example, with info_title missing, background and info_subtitle are found, then control
    // jumps to the throw naming info_title.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.info_subtitle;
      TextView infoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (infoSubtitle == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.label_icon;
      ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }

      // The root view itself is the relative layout.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      return new IncludeLiveInfoBinding((ConstraintLayout) rootView, background, infoSubtitle,
          infoTitle, labelIcon, relativeLayout);
    }
    // Reached only through a break; the resource name goes into a thrown NullPointerException, so
    // callers never get a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
