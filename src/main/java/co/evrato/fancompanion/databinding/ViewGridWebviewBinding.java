/*
 * Holds typed references to the view_grid_webview layout: a DynamicHeightRelativeLayout root with
 * a drag area, its vertical label, a drag view and an AdvancedWebView. inflate builds the layout
 * and hands the root to bind. bind looks up each child by id in a fixed order and either returns a
 * binding holding all four or throws, naming the first id it could not find. The binding keeps no
 * other state, and callers read its public final fields.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.ui.views.AdvancedWebView;
import co.evrato.fancompanion.ui.views.VerticalTextView;
import co.evrato.mercury.views.DynamicHeightRelativeLayout;

public final class ViewGridWebviewBinding implements ViewBinding {
  @NonNull
  public final DynamicHeightRelativeLayout rootView;

  @NonNull
  public final ConstraintLayout adScrollerDragArea;

  @NonNull
  public final VerticalTextView adScrollerDragText;

  @NonNull
  public final View adScrollerDragView;

  @NonNull
  public final AdvancedWebView adScrollerWebView;

  public ViewGridWebviewBinding(@NonNull DynamicHeightRelativeLayout rootView,
      @NonNull ConstraintLayout adScrollerDragArea, @NonNull VerticalTextView adScrollerDragText,
      @NonNull View adScrollerDragView, @NonNull AdvancedWebView adScrollerWebView) {
    this.rootView = rootView;
    this.adScrollerDragArea = adScrollerDragArea;
    this.adScrollerDragText = adScrollerDragText;
    this.adScrollerDragView = adScrollerDragView;
    this.adScrollerWebView = adScrollerWebView;
  }

  @Override
  @NonNull
  public DynamicHeightRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGridWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGridWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added by hand when attachToParent
    // is true, which needs a non-null parent, and bind runs after that attachment.
    View root = inflater.inflate(R.layout.view_grid_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGridWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup stores its id first, so a break leaves exactly the id that failed. For example,
    // if the drag text is absent, id holds R.id.ad_scroller_drag_text and the last two lookups are
    // skipped.
    missingId: {
      id = R.id.ad_scroller_drag_area;
      ConstraintLayout adScrollerDragArea = ViewBindings.findChildViewById(rootView, id);
      if (adScrollerDragArea == null) {
        break missingId;
      }

      id = R.id.ad_scroller_drag_text;
      VerticalTextView adScrollerDragText = ViewBindings.findChildViewById(rootView, id);
      if (adScrollerDragText == null) {
        break missingId;
      }

      id = R.id.ad_scroller_drag_view;
      View adScrollerDragView = ViewBindings.findChildViewById(rootView, id);
      if (adScrollerDragView == null) {
        break missingId;
      }

      id = R.id.ad_scroller_web_view;
      AdvancedWebView adScrollerWebView = ViewBindings.findChildViewById(rootView, id);
      if (adScrollerWebView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a DynamicHeightRelativeLayout.
      return new ViewGridWebviewBinding((DynamicHeightRelativeLayout) rootView, adScrollerDragArea,
          adScrollerDragText, adScrollerDragView, adScrollerWebView);
    }
    // Converts the numeric id into its resource name, so the message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
