/*
 * Binds the evrato_vote_auth0_thanks_for_registration_fragment layout to typed view fields,
 * including an AspectRatioImageView from the mercury views package. inflate loads the layout and
 * passes its root to bind. bind resolves the children in order and stops at the first required one
 * that is missing, reporting the ID recorded in id. Only the guideline fields can end up null, and
 * the root must be a ConstraintLayout because bind casts it.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;
import co.evrato.mercury.views.AspectRatioImageView;

/**
 * Holds typed references to the views of the evrato_vote_auth0_thanks_for_registration_fragment
 * layout. Both guidelines are optional; the other seven views are required, including the
 * voteLogout image.
 */
public final class EvratoVoteAuth0ThanksForRegistrationFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @Nullable
  public final Guideline guidelineEnd;

  @Nullable
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageView header;

  @NonNull
  public final AppCompatImageView headerIcon;

  @NonNull
  public final AppCompatImageView voteLogout;

  @NonNull
  public final AspectRatioImageView voteRegisterThanksBanner;

  @NonNull
  public final Button voteRegisterThanksButton;

  @NonNull
  public final TextView voteRegisterThanksInfo;

  @NonNull
  public final TextView voteRegisterThanksTitle;

  public EvratoVoteAuth0ThanksForRegistrationFragmentBinding(
      @NonNull ConstraintLayout rootView, @Nullable Guideline guidelineEnd,
      @Nullable Guideline guidelineStart, @NonNull AppCompatImageView header,
      @NonNull AppCompatImageView headerIcon, @NonNull AppCompatImageView voteLogout,
      @NonNull AspectRatioImageView voteRegisterThanksBanner,
      @NonNull Button voteRegisterThanksButton, @NonNull TextView voteRegisterThanksInfo,
      @NonNull TextView voteRegisterThanksTitle) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.header = header;
    this.headerIcon = headerIcon;
    this.voteLogout = voteLogout;
    this.voteRegisterThanksBanner = voteRegisterThanksBanner;
    this.voteRegisterThanksButton = voteRegisterThanksButton;
    this.voteRegisterThanksInfo = voteRegisterThanksInfo;
    this.voteRegisterThanksTitle = voteRegisterThanksTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvratoVoteAuth0ThanksForRegistrationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller receives a detached
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvratoVoteAuth0ThanksForRegistrationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's root and bind can cast
    // it. Attaching is done manually below and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.evrato_vote_auth0_thanks_for_registration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvratoVoteAuth0ThanksForRegistrationFragmentBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      // No null checks follow the guideline lookups, so their absence is tolerated and the fields
      // stay null.
      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      id = R.id.header;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_icon;
      AppCompatImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.vote_logout;
      AppCompatImageView voteLogout = ViewBindings.findChildViewById(rootView, id);
      if (voteLogout == null) {
        break missingId;
      }

      id = R.id.vote_register_thanks_banner;
      // findChildViewById is generic, so the cast to AspectRatioImageView happens at this
      // assignment. A view with this ID but of another type throws ClassCastException here instead
      // of producing the missing-view message.
      AspectRatioImageView voteRegisterThanksBanner = ViewBindings.findChildViewById(rootView, id);
      if (voteRegisterThanksBanner == null) {
        break missingId;
      }

      id = R.id.vote_register_thanks_button;
      Button voteRegisterThanksButton = ViewBindings.findChildViewById(rootView, id);
      if (voteRegisterThanksButton == null) {
        break missingId;
      }

      id = R.id.vote_register_thanks_info;
      TextView voteRegisterThanksInfo = ViewBindings.findChildViewById(rootView, id);
      if (voteRegisterThanksInfo == null) {
        break missingId;
      }

      id = R.id.vote_register_thanks_title;
      TextView voteRegisterThanksTitle = ViewBindings.findChildViewById(rootView, id);
      if (voteRegisterThanksTitle == null) {
        break missingId;
      }

      // Reached only when all seven required lookups succeeded. The root cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new EvratoVoteAuth0ThanksForRegistrationFragmentBinding(
          (ConstraintLayout) rootView, guidelineEnd, guidelineStart, header, headerIcon, voteLogout,
          voteRegisterThanksBanner, voteRegisterThanksButton, voteRegisterThanksInfo,
          voteRegisterThanksTitle);
    }
    // id still holds the first required ID that failed. For example, a missing vote_logout yields
    // a message ending in that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
