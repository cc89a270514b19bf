/*
 * Binds the fragment_dev_menu layout: a ConstraintLayout root with two buttons, a ScrollView, a
 * LinearLayout and a TextView. inflate builds the tree and delegates to bind, and bind can also be
 * called on a root that was inflated elsewhere. bind checks five child ids one after another and
 * constructs the binding only when all five resolve, so no field of a returned instance is null.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class FragmentDevMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button crashAppBtn;

  @NonNull
  public final Button librariesInfoButton;

  @NonNull
  public final LinearLayout linearLayoutContainerScroll;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  /**
   * The public constructor stores whatever it is given without checks, so the non-null guarantee
   * applies only to instances produced by bind.
   */
  public FragmentDevMenuBinding(@NonNull ConstraintLayout rootView, @NonNull Button crashAppBtn,
      @NonNull Button librariesInfoButton, @NonNull LinearLayout linearLayoutContainerScroll,
      @NonNull ScrollView scrollView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.crashAppBtn = crashAppBtn;
    this.librariesInfoButton = librariesInfoButton;
    this.linearLayoutContainerScroll = linearLayoutContainerScroll;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed at false; the addView below does any attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dev_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevMenuBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out to the shared throw below with id still set to the view that
    // was being looked for.
    missingId: {
      id = R.id.crashAppBtn;
      Button crashAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (crashAppBtn == null) {
        break missingId;
      }

      id = R.id.librariesInfoButton;
      Button librariesInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (librariesInfoButton == null) {
        break missingId;
      }

      id = R.id.linear_layout_container_scroll;
      LinearLayout linearLayoutContainerScroll = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContainerScroll == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException is
      // thrown.
      return new FragmentDevMenuBinding((ConstraintLayout) rootView, crashAppBtn, librariesInfoButton,
          linearLayoutContainerScroll, scrollView, textView);
    }
    // For example, if only textView is missing, the four earlier lookups succeed and id still
    // holds R.id.textView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
