/*
 * Binds the view_grid_ui_kit layout, whose root LinearLayout also serves as uiKitContainer, so
 * both fields hold the same object. Callers either inflate a fresh layout, optionally adding it to
 * a parent, or wrap an existing root with bind; both paths end in bind.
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

public final class ViewGridUiKitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same instance as rootView, because bind takes it from the root itself rather than looking
   * up a child.
   */
  @NonNull
  public final LinearLayout uiKitContainer;

  public ViewGridUiKitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout uiKitContainer) {
    this.rootView = rootView;
    this.uiKitContainer = uiKitContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGridUiKitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGridUiKitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params, and attaching is done by hand
    // afterwards; attachToParent true therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_grid_ui_kit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGridUiKitBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException naming the argument, before either cast
    // can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout uiKitContainer = (LinearLayout) rootView;

    return new ViewGridUiKitBinding((LinearLayout) rootView, uiKitContainer);
  }
}
