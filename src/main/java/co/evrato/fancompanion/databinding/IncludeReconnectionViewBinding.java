/*
 * Binds the reconnection layout, whose root is itself a ReconnectionView. No child lookup is
 * needed: bind casts the root and stores it in both fields. Inflation from the layout resource
 * ends in the same bind call.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.ui.views.ReconnectionView;

public final class IncludeReconnectionViewBinding implements ViewBinding {
  @NonNull
  public final ReconnectionView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ReconnectionView reconnectionView;

  public IncludeReconnectionViewBinding(@NonNull ReconnectionView rootView,
      @NonNull ReconnectionView reconnectionView) {
    this.rootView = rootView;
    this.reconnectionView = reconnectionView;
  }

  @Override
  @NonNull
  public ReconnectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeReconnectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeReconnectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_reconnection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeReconnectionViewBinding bind(@NonNull View rootView) {
    // Guards a direct bind call with null, raising a NullPointerException named after the
    // parameter before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    ReconnectionView reconnectionView = (ReconnectionView) rootView;

    return new IncludeReconnectionViewBinding((ReconnectionView) rootView, reconnectionView);
  }
}
