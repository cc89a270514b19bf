/*
 * Binds fragment_player_layer, a FrameLayout root holding a WebView, to typed fields. inflate
 * builds the tree and calls bind, which requires the webview child and throws naming its id if it
 * is absent. webviewContainer is the root itself, so it and rootView are the same FrameLayout.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class FragmentPlayerLayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final WebView webview;

  @NonNull
  public final FrameLayout webviewContainer;

  public FragmentPlayerLayerBinding(@NonNull FrameLayout rootView, @NonNull WebView webview,
      @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.webview = webview;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent must be non-null when attachToParent is true, since the unattached root is then added
    // with addView.
    View root = inflater.inflate(R.layout.fragment_player_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerLayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast happens after the webview lookup, so a missing webview is reported first, and a
      // non-FrameLayout root then throws ClassCastException.
      FrameLayout webviewContainer = (FrameLayout) rootView;

      return new FragmentPlayerLayerBinding((FrameLayout) rootView, webview, webviewContainer);
    }
    // R.id.webview is the only id that can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
