/*
 * Binds the fragment_advanced_webview_internal layout, whose FrameLayout root holds a back button
 * and a web view. The inflate overloads inflate the layout and pass the result to bind. bind finds
 * each child by id and returns a binding only when both are present; otherwise it throws a
 * NullPointerException naming the missing resource. childContainer is not a separate view but the
 * root itself.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class FragmentAdvancedWebviewInternalBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout childContainer;

  @NonNull
  public final WebView webview;

  public FragmentAdvancedWebviewInternalBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backButton, @NonNull FrameLayout childContainer,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.childContainer = childContainer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvancedWebviewInternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvancedWebviewInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed at false here; attaching is done by the addView below, and that
    // call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_advanced_webview_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvancedWebviewInternalBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the shared throw below, carrying the id that
    // was last assigned.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // This is taken from the root itself, so no id is set and it can never trigger the
      // missing-view path; childContainer and rootView are the same object.
      FrameLayout childContainer = (FrameLayout) rootView;

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentAdvancedWebviewInternalBinding((FrameLayout) rootView, backButton,
          childContainer, webview);
    }
    // id still holds the last id tried. For example, if the back button is found but the web view
    // is not, id is R.id.webview here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
