/*
 * Binds the tracking popup layout, giving typed access to its agree button, background image,
 * content container, two body text parts, title, a SwitchCompat with labels for its on and off
 * states, and the ConstraintLayout root. Both inflate overloads build the tree from the layout
 * resource and pass it to bind. Bind resolves nine children by ID in a fixed order and casts the
 * root, storing it twice, as rootView and as root. A missing child aborts with an error naming the
 * first absent ID, so every field of a returned binding is set.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.ui.views.SelectableButton;
import co.evrato.mercury.views.ImageScaleView;

public final class LayoutTrackingPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SelectableButton agreeButton;

  @NonNull
  public final ImageScaleView bgImage;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView mainBodyTextEnding;

  @NonNull
  public final TextView mainBodyTextStart;

  @NonNull
  public final TextView offToggleLabel;

  @NonNull
  public final TextView onToggleLabel;

  /**
   * Same object as rootView; bind casts the root once for this field and again for the constructor
   * argument.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchCompat trackingSwitch;

  public LayoutTrackingPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectableButton agreeButton, @NonNull ImageScaleView bgImage,
      @NonNull LinearLayout content, @NonNull TextView mainBodyTextEnding,
      @NonNull TextView mainBodyTextStart, @NonNull TextView offToggleLabel,
      @NonNull TextView onToggleLabel, @NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull SwitchCompat trackingSwitch) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.bgImage = bgImage;
    this.content = content;
    this.mainBodyTextEnding = mainBodyTextEnding;
    this.mainBodyTextStart = mainBodyTextStart;
    this.offToggleLabel = offToggleLabel;
    this.onToggleLabel = onToggleLabel;
    this.root = root;
    this.title = title;
    this.trackingSwitch = trackingSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTrackingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTrackingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since attach is false, a parent only informs the root's layout params here; adding to the
    // parent happens next, and bind works on the root in both cases.
    View root = inflater.inflate(R.layout.layout_tracking_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrackingPopupBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set so a break lands at the throw with the failing ID. The lookups
    // go in the order below, so if both title and trackingSwitch are absent, only title is
    // reported.
    missingId: {
      id = R.id.agreeButton;
      SelectableButton agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.bgImage;
      ImageScaleView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.mainBodyTextEnding;
      TextView mainBodyTextEnding = ViewBindings.findChildViewById(rootView, id);
      if (mainBodyTextEnding == null) {
        break missingId;
      }

      id = R.id.mainBodyTextStart;
      TextView mainBodyTextStart = ViewBindings.findChildViewById(rootView, id);
      if (mainBodyTextStart == null) {
        break missingId;
      }

      id = R.id.offToggleLabel;
      TextView offToggleLabel = ViewBindings.findChildViewById(rootView, id);
      if (offToggleLabel == null) {
        break missingId;
      }

      id = R.id.onToggleLabel;
      TextView onToggleLabel = ViewBindings.findChildViewById(rootView, id);
      if (onToggleLabel == null) {
        break missingId;
      }

      // The root is cast, not looked up, and id is left unchanged. A root that is not a
      // ConstraintLayout throws ClassCastException here, before title and trackingSwitch are
      // checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trackingSwitch;
      SwitchCompat trackingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trackingSwitch == null) {
        break missingId;
      }

      return new LayoutTrackingPopupBinding((ConstraintLayout) rootView, agreeButton, bgImage,
          content, mainBodyTextEnding, mainBodyTextStart, offToggleLabel, onToggleLabel, root,
          title, trackingSwitch);
    }
    // Reached only via a break; the resource name gives the failing ID in package:id/name form for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
