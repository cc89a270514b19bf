/*
 * Wraps the fragment_simple_webview layout, whose FrameLayout root holds a progress bar and a web
 * view. inflate inflates the layout and passes the root to bind, which requires both children and
 * returns the instance; getRoot gives the root back for display.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class FragmentSimpleWebviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout object as rootView, not to a separate child.
   */
  @NonNull
  public final FrameLayout childContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final WebView webview;

  public FragmentSimpleWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout childContainer, @NonNull ProgressBar progress, @NonNull WebView webview) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.progress = progress;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_simple_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // The root itself is used as the container, so a root that is not a FrameLayout throws
      // ClassCastException before any child is checked.
      FrameLayout childContainer = (FrameLayout) rootView;

      // If progress is absent, id still holds R.id.progress when the block is left, so the message
      // names progress even when webview is missing too.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentSimpleWebviewBinding((FrameLayout) rootView, childContainer, progress,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
