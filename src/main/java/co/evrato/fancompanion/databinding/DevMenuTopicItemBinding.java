/*
 * Gives typed access to the views of the dev_menu_topic_item layout. inflate builds the view tree
 * and hands its root to bind, which finds the check box and the topic name text by id and throws
 * if either is absent. The root ConstraintLayout is stored twice, as rootView and as
 * constraintLayoutTopicItem, so both fields point at one object.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class DevMenuTopicItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBoxState;

  @NonNull
  public final ConstraintLayout constraintLayoutTopicItem;

  @NonNull
  public final TextView textViewNameTopic;

  public DevMenuTopicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBoxState,
      @NonNull ConstraintLayout constraintLayoutTopicItem, @NonNull TextView textViewNameTopic) {
    this.rootView = rootView;
    this.checkBoxState = checkBoxState;
    this.constraintLayoutTopicItem = constraintLayoutTopicItem;
    this.textViewNameTopic = textViewNameTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevMenuTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevMenuTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root, which bind needs.
    // The parent still supplies layout params. Attaching is done by addView below, so
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dev_menu_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevMenuTopicItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    // Lookups run in a fixed order and the first null breaks out, so if both views are missing
    // only check_box_state is reported.
    missingId: {
      id = R.id.check_box_state;
      AppCompatCheckBox checkBoxState = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxState == null) {
        break missingId;
      }

      // The root is the layout's top view, not a child, so it is taken by cast instead of a
      // lookup; a root of another type throws ClassCastException here.
      ConstraintLayout constraintLayoutTopicItem = (ConstraintLayout) rootView;

      id = R.id.text_view_name_topic;
      TextView textViewNameTopic = ViewBindings.findChildViewById(rootView, id);
      if (textViewNameTopic == null) {
        break missingId;
      }

      return new DevMenuTopicItemBinding((ConstraintLayout) rootView, checkBoxState,
          constraintLayoutTopicItem, textViewNameTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
