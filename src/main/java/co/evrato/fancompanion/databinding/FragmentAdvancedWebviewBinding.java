/*
 * Holds typed references to the close button, close countdown text and web view of the
 * fragment_advanced_webview layout, plus its FrameLayout root. Both inflate overloads build the
 * view tree and hand it to bind, and callers can also pass an already inflated root to bind
 * directly. bind looks up each child by id and either returns a fully populated binding or throws
 * an exception naming the first id it could not find, so no field of an instance built by bind is
 * null.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class FragmentAdvancedWebviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView closeCountdown;

  @NonNull
  public final WebView webview;

  /**
   * The same FrameLayout object as rootView: bind fills it with the cast root view, not with a
   * child lookup.
   */
  @NonNull
  public final FrameLayout webviewContainer;

  public FragmentAdvancedWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView closeCountdown, @NonNull WebView webview,
      @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeCountdown = closeCountdown;
    this.webview = webview;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvancedWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvancedWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is done with the attach flag fixed at false, so parent only supplies layout
    // params. The addView below does the attaching, which means a true flag with a null parent
    // fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_advanced_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvancedWebviewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id of the view that
    // was not found. Because lookups run in this order, if both close_button and webview are
    // absent only close_button is reported.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_countdown;
      TextView closeCountdown = ViewBindings.findChildViewById(rootView, id);
      if (closeCountdown == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      FrameLayout webviewContainer = (FrameLayout) rootView;

      // The casts throw ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentAdvancedWebviewBinding((FrameLayout) rootView, closeButton, closeCountdown,
          webview, webviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
