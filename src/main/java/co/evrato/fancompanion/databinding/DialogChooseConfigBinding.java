/*
 * Gives typed access to the views of the dialog_choose_config layout: a spinner and its
 * RelativeLayout container, title and description texts, an ok SelectableButton and the root
 * ConstraintLayout. inflate builds the tree and calls bind. bind fetches five children by id in a
 * fixed order and throws a NullPointerException naming the first id it does not find. The root is
 * exposed both as rootView and as dialogContainer.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.ui.views.SelectableButton;

public final class DialogChooseConfigBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout containerSpinnerSelectConfig;

  @NonNull
  public final TextView description;

  /**
   * Aliases rootView; bind assigns it from the root itself, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final SelectableButton ok;

  @NonNull
  public final AppCompatSpinner spinnerSelectConfig;

  @NonNull
  public final TextView title;

  public DialogChooseConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout containerSpinnerSelectConfig, @NonNull TextView description,
      @NonNull ConstraintLayout dialogContainer, @NonNull SelectableButton ok,
      @NonNull AppCompatSpinner spinnerSelectConfig, @NonNull TextView title) {
    this.rootView = rootView;
    this.containerSpinnerSelectConfig = containerSpinnerSelectConfig;
    this.description = description;
    this.dialogContainer = dialogContainer;
    this.ok = ok;
    this.spinnerSelectConfig = spinnerSelectConfig;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout params from a container at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind expects. Attachment
    // follows by hand, and attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.dialog_choose_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseConfigBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    // Order decides the report: if both description and title are missing, only description is
    // named.
    missingId: {
      id = R.id.container_spinner_select_config;
      RelativeLayout containerSpinnerSelectConfig = ViewBindings.findChildViewById(rootView, id);
      if (containerSpinnerSelectConfig == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root is not a child, so the child lookup cannot find it; the cast throws
      // ClassCastException if the layout's root is another type.
      ConstraintLayout dialogContainer = (ConstraintLayout) rootView;

      id = R.id.ok;
      // SelectableButton comes from the app's ui.views package; the generic lookup makes this an
      // unchecked cast, so another view class under R.id.ok throws ClassCastException.
      SelectableButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.spinner_select_config;
      AppCompatSpinner spinnerSelectConfig = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSelectConfig == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as dialogContainer, so the two fields alias one
      // view.
      return new DialogChooseConfigBinding((ConstraintLayout) rootView,
          containerSpinnerSelectConfig, description, dialogContainer, ok, spinnerSelectConfig,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
