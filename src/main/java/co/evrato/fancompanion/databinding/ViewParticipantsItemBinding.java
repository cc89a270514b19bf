/*
 * Binds the view_participants_item layout, whose LinearLayout root is also exposed as
 * itemContainer, so both fields refer to one view. inflate creates the layout and optionally
 * attaches it to a parent, and bind wraps the root after a null check.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.evrato.fancompanion.R;

public final class ViewParticipantsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same instance as rootView; children added to it go straight into the root.
   */
  @NonNull
  public final LinearLayout itemContainer;

  public ViewParticipantsItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContainer) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParticipantsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParticipantsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true adds the root afterwards, and
    // a null parent then fails at addView.
    View root = inflater.inflate(R.layout.view_participants_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParticipantsItemBinding bind(@NonNull View rootView) {
    // A null root is rejected before the cast, with the argument name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    LinearLayout itemContainer = (LinearLayout) rootView;

    return new ViewParticipantsItemBinding((LinearLayout) rootView, itemContainer);
  }
}
