/*
 * Binds fragment_participants, a ConstraintLayout root holding a RecyclerView, to typed fields.
 * inflate builds the tree and calls bind, which requires participants_recycler and throws with its
 * resource name if it is absent. rootLayout and rootView refer to the same root object.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class FragmentParticipantsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView participantsRecycler;

  @NonNull
  public final ConstraintLayout rootLayout;

  public FragmentParticipantsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView participantsRecycler, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.participantsRecycler = participantsRecycler;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so layout params come from parent; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParticipantsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.participants_recycler;
      RecyclerView participantsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (participantsRecycler == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the recycler lookup succeeds, so a missing
      // recycler is reported before a wrong root type.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new FragmentParticipantsBinding((ConstraintLayout) rootView, participantsRecycler,
          rootLayout);
    }
    // participants_recycler is the only id that can be missing at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
