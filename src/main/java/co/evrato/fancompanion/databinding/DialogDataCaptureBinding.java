/*
 * Gives typed access to the dialog_data_capture layout: its root ConstraintLayout and a single
 * WebView. inflate builds the tree and passes the root to bind, which finds the WebView by id and
 * throws NullPointerException naming that id when it is absent.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class DialogDataCaptureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WebView dataCaptureWebview;

  public DialogDataCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView dataCaptureWebview) {
    this.rootView = rootView;
    this.dataCaptureWebview = dataCaptureWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDataCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value equal to the layout root; a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_data_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataCaptureBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    // With one lookup, any exception from this block names data_capture_webview.
    missingId: {
      id = R.id.data_capture_webview;
      WebView dataCaptureWebview = ViewBindings.findChildViewById(rootView, id);
      if (dataCaptureWebview == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here rather than the missing-view
      // exception.
      return new DialogDataCaptureBinding((ConstraintLayout) rootView, dataCaptureWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
