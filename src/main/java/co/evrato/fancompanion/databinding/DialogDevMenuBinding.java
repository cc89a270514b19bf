/*
 * Gives typed access to the dialog_dev_menu layout, a FrameLayout root holding one EditText.
 * inflate builds the tree and bind looks up the EditText by id, throwing NullPointerException
 * naming et_dev_menu when it is absent.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class DialogDevMenuBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText etDevMenu;

  public DialogDevMenuBinding(@NonNull FrameLayout rootView, @NonNull EditText etDevMenu) {
    this.rootView = rootView;
    this.etDevMenu = etDevMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDevMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDevMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the FrameLayout root rather than the parent; attachToParent true
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_dev_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDevMenuBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.et_dev_menu;
      // A null here means no view below the root carries this id, which sends control to the
      // throw.
      EditText etDevMenu = ViewBindings.findChildViewById(rootView, id);
      if (etDevMenu == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException instead of the missing-view exception.
      return new DialogDevMenuBinding((FrameLayout) rootView, etDevMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
