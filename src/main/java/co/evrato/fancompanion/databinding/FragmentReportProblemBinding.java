/*
 * Gives typed access to the form in the fragment_report_problem layout: a submit button, four
 * label and input pairs for name, email, phone and question, plus a title and subtitle. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up all eleven
 * children, requires every one of them, and builds the instance around the ScrollView root.
 * getRoot returns that root for the caller to display.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class FragmentReportProblemBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final EditText emailText;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final EditText nameText;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final EditText phoneText;

  @NonNull
  public final TextView questionLabel;

  @NonNull
  public final EditText questionText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public FragmentReportProblemBinding(@NonNull ScrollView rootView, @NonNull Button buttonSubmit,
      @NonNull TextView emailLabel, @NonNull EditText emailText, @NonNull TextView nameLabel,
      @NonNull EditText nameText, @NonNull TextView phoneLabel, @NonNull EditText phoneText,
      @NonNull TextView questionLabel, @NonNull EditText questionText, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.emailLabel = emailLabel;
    this.emailText = emailText;
    this.nameLabel = nameLabel;
    this.nameText = nameText;
    this.phoneLabel = phoneLabel;
    this.phoneText = phoneText;
    this.questionLabel = questionLabel;
    this.questionText = questionText;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportProblemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachment is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_report_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Static so that a root already inflated elsewhere can be bound without inflating again; each
   * returned instance holds the views found under that root.
   */
  @NonNull
  public static FragmentReportProblemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Checks run in a fixed order and stop at the first absent view, with id still holding that
    // view's id; for example, if both email_text and title are missing, only email_text is
    // reported.
    missingId: {
      id = R.id.button_submit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.email_text;
      EditText emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.name_text;
      EditText nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phone_label;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.phone_text;
      EditText phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.question_label;
      TextView questionLabel = ViewBindings.findChildViewById(rootView, id);
      if (questionLabel == null) {
        break missingId;
      }

      id = R.id.question_text;
      EditText questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type throws
      // ClassCastException here after all children were found.
      return new FragmentReportProblemBinding((ScrollView) rootView, buttonSubmit, emailLabel,
          emailText, nameLabel, nameText, phoneLabel, phoneText, questionLabel, questionText,
          subtitle, title);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message ends
    // with something like id/email_text instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
