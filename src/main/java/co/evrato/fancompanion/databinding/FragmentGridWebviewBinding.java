/*
 * Binds the fragment_grid_webview layout: a FrameLayout root containing two RelativeLayouts, a
 * progress bar and a GridWebviewFragment.VideoEnabledWebView. The inflate overloads create the
 * tree and call bind. bind resolves the four children by id in a fixed order and throws a
 * NullPointerException naming the first one that is missing. The root is exposed twice, once as
 * rootView and once as webviewContainer.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.ui.views.GridWebviewFragment;

public final class FragmentGridWebviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout nonVideoLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout videoLayout;

  /**
   * This is typed as the fragment's nested web view class, so the layout must declare that class
   * at this id.
   */
  @NonNull
  public final GridWebviewFragment.VideoEnabledWebView webview;

  /**
   * The same object as rootView, filled from the cast root rather than found by id.
   */
  @NonNull
  public final FrameLayout webviewContainer;

  public FragmentGridWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout nonVideoLayout, @NonNull ProgressBar progress,
      @NonNull RelativeLayout videoLayout, @NonNull GridWebviewFragment.VideoEnabledWebView webview,
      @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.nonVideoLayout = nonVideoLayout;
    this.progress = progress;
    this.videoLayout = videoLayout;
    this.webview = webview;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. When attachToParent is true, the addView below
    // attaches the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_grid_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGridWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nonVideoLayout;
      RelativeLayout nonVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonVideoLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.webview;
      // The assignment casts the found view, so a plain WebView at this id produces a
      // ClassCastException rather than the missing-view exception.
      GridWebviewFragment.VideoEnabledWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      FrameLayout webviewContainer = (FrameLayout) rootView;

      // Both the first and last arguments come from the same root cast, so a root that is not a
      // FrameLayout fails here with a ClassCastException.
      return new FragmentGridWebviewBinding((FrameLayout) rootView, nonVideoLayout, progress,
          videoLayout, webview, webviewContainer);
    }
    // For example, if nonVideoLayout is found but progress is not, id is R.id.progress and the
    // lookups for videoLayout and webview never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
