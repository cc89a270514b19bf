/*
 * Gives typed access to the views of the dialog_age_gate_chose_date layout: a continue button, a
 * background image, four text views and the root ConstraintLayout. inflate builds the tree from
 * that layout and passes the root to bind. bind resolves the six children by id in a fixed order
 * and throws on the first one it cannot find, so a returned binding always has every field set.
 * The root field and rootView refer to the same object, and getRoot returns it as the ViewBinding
 * contract requires.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class DialogAgeGateChoseDateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinueAgeGate;

  @NonNull
  public final AppCompatImageView ivThemeAgeGateGeneralPopUpBackgroundImage;

  /**
   * Same object as rootView: bind assigns both from the one root view instead of looking this up
   * by id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView titleFieldBirthday;

  @NonNull
  public final AppCompatTextView tvAgeGateMainInfo;

  @NonNull
  public final AppCompatTextView tvAgeGateTitle;

  @NonNull
  public final AppCompatTextView tvFiledEnterDate;

  public DialogAgeGateChoseDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnContinueAgeGate,
      @NonNull AppCompatImageView ivThemeAgeGateGeneralPopUpBackgroundImage,
      @NonNull ConstraintLayout root, @NonNull AppCompatTextView titleFieldBirthday,
      @NonNull AppCompatTextView tvAgeGateMainInfo, @NonNull AppCompatTextView tvAgeGateTitle,
      @NonNull AppCompatTextView tvFiledEnterDate) {
    this.rootView = rootView;
    this.btnContinueAgeGate = btnContinueAgeGate;
    this.ivThemeAgeGateGeneralPopUpBackgroundImage = ivThemeAgeGateGeneralPopUpBackgroundImage;
    this.root = root;
    this.titleFieldBirthday = titleFieldBirthday;
    this.tvAgeGateMainInfo = tvAgeGateMainInfo;
    this.tvAgeGateTitle = tvAgeGateTitle;
    this.tvFiledEnterDate = tvFiledEnterDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgeGateChoseDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's XML
    // layout_width and layout_height are not applied until some container supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgeGateChoseDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the layout root rather than the parent.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_age_gate_chose_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgeGateChoseDateBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    // Checks stop at the first gap. For example, if btn_continue_age_gate and tv_age_gate_title
    // are both missing, the exception names only btn_continue_age_gate, and the second surfaces
    // once the first is restored.
    missingId: {
      id = R.id.btn_continue_age_gate;
      // findChildViewById is generic, so the declared type is an unchecked cast; a view of another
      // class under this id throws ClassCastException instead of returning null.
      AppCompatButton btnContinueAgeGate = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueAgeGate == null) {
        break missingId;
      }

      id = R.id.iv_theme_age_gate_general_pop_up_background_image;
      AppCompatImageView ivThemeAgeGateGeneralPopUpBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeAgeGateGeneralPopUpBackgroundImage == null) {
        break missingId;
      }

      // Taken by cast because the child lookup searches below the root; a non-ConstraintLayout
      // root fails here before the remaining lookups run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title_field_birthday;
      AppCompatTextView titleFieldBirthday = ViewBindings.findChildViewById(rootView, id);
      if (titleFieldBirthday == null) {
        break missingId;
      }

      id = R.id.tv_age_gate_main_info;
      AppCompatTextView tvAgeGateMainInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeGateMainInfo == null) {
        break missingId;
      }

      id = R.id.tv_age_gate_title;
      AppCompatTextView tvAgeGateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeGateTitle == null) {
        break missingId;
      }

      id = R.id.tv_filed_enter_date;
      AppCompatTextView tvFiledEnterDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFiledEnterDate == null) {
        break missingId;
      }

      return new DialogAgeGateChoseDateBinding((ConstraintLayout) rootView, btnContinueAgeGate,
          ivThemeAgeGateGeneralPopUpBackgroundImage, root, titleFieldBirthday, tvAgeGateMainInfo,
          tvAgeGateTitle, tvFiledEnterDate);
    }
    // getResourceName turns the numeric id back into a package:type/entry name; an id unknown to
    // these resources would instead throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
