/*
 * Binds the evrato_vote_auth0_register_fragment layout to typed view fields. Either inflate
 * overload loads the layout and passes its root to bind, which looks up each child by ID in a
 * fixed order and hands the results to the constructor. Inside the labelled block, id holds the ID
 * of the lookup in progress, so breaking out on a missing required view reports exactly that ID.
 * The guideline lookups have no null check, so those fields may be null, while any other missing
 * view aborts binding with an exception.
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

/**
 * Holds typed references to the views of the evrato_vote_auth0_register_fragment layout. The
 * two guidelines are optional; every other view is required.
 */
public final class EvratoVoteAuth0RegisterFragmentBinding implements ViewBinding {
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
  public final AppCompatImageView voteRegisterBanner;

  @NonNull
  public final Button voteRegisterButton;

  @NonNull
  public final TextView voteRegisterInfo;

  @NonNull
  public final TextView voteRegisterTitle;

  public EvratoVoteAuth0RegisterFragmentBinding(@NonNull ConstraintLayout rootView,
      @Nullable Guideline guidelineEnd, @Nullable Guideline guidelineStart,
      @NonNull AppCompatImageView header, @NonNull AppCompatImageView headerIcon,
      @NonNull AppCompatImageView voteRegisterBanner, @NonNull Button voteRegisterButton,
      @NonNull TextView voteRegisterInfo, @NonNull TextView voteRegisterTitle) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.header = header;
    this.headerIcon = headerIcon;
    this.voteRegisterBanner = voteRegisterBanner;
    this.voteRegisterButton = voteRegisterButton;
    this.voteRegisterInfo = voteRegisterInfo;
    this.voteRegisterTitle = voteRegisterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvratoVoteAuth0RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root is detached and the caller must
    // add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvratoVoteAuth0RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the call returns the layout's own root
    // rather than the parent. The parent only supplies layout params, and the addView below does
    // the attaching. If attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.evrato_vote_auth0_register_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvratoVoteAuth0RegisterFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The two guidelines are looked up without a null check, so a layout variant that lacks them
      // still binds and leaves these fields null.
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

      id = R.id.vote_register_banner;
      AppCompatImageView voteRegisterBanner = ViewBindings.findChildViewById(rootView, id);
      if (voteRegisterBanner == null) {
        break missingId;
      }

      id = R.id.vote_register_button;
      Button voteRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (voteRegisterButton == null) {
        break missingId;
      }

      id = R.id.vote_register_info;
      TextView voteRegisterInfo = ViewBindings.findChildViewById(rootView, id);
      if (voteRegisterInfo == null) {
        break missingId;
      }

      id = R.id.vote_register_title;
      TextView voteRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (voteRegisterTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // every child was found.
      return new EvratoVoteAuth0RegisterFragmentBinding((ConstraintLayout) rootView,
          guidelineEnd, guidelineStart, header, headerIcon, voteRegisterBanner, voteRegisterButton,
          voteRegisterInfo, voteRegisterTitle);
    }
    // Reached only through a break. For example, if header_icon is absent, id is still
    // R.id.header_icon when the block exits, and the message ends with that ID's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
