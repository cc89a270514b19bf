/*
 * Wraps the fragment_error layout, whose FrameLayout root is the only view it exposes. inflate
 * builds the layout and bind just checks and casts the root. Because bind does no child lookups,
 * it cannot fail on a missing id, only on a null or non-FrameLayout root.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.evrato.fancompanion.R;

public final class FragmentErrorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public FragmentErrorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed at false; the addView below does the attaching when asked and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorBinding bind(@NonNull View rootView) {
    // This explicit check is needed because no lookup would otherwise touch rootView before the
    // cast. Without it, a null root would pass through the cast and the error would only surface
    // later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentErrorBinding((FrameLayout) rootView);
  }
}
