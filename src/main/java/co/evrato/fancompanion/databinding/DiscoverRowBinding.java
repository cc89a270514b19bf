/*
 * Wraps the views of the discover_row layout as typed final fields: a ConstraintLayout root with a
 * RecyclerView collection, a label, a see-all TextView and a RelativeLayout see-all container.
 * inflate creates the layout and passes its root to bind, which resolves the four children by id
 * and throws on the first one that is absent.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class DiscoverRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView discoverCollection;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView seeAll;

  @NonNull
  public final RelativeLayout seeAllContainer;

  /**
   * label and seeAll are both TextViews, so swapping them in a call still compiles; the order must
   * follow the field list.
   */
  public DiscoverRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView discoverCollection, @NonNull TextView label, @NonNull TextView seeAll,
      @NonNull RelativeLayout seeAllContainer) {
    this.rootView = rootView;
    this.discoverCollection = discoverCollection;
    this.label = label;
    this.seeAll = seeAll;
    this.seeAllContainer = seeAllContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the ConstraintLayout root that bind casts, not the
    // parent.
    View root = inflater.inflate(R.layout.discover_row, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverRowBinding bind(@NonNull View rootView) {
    int id;
    // id records each lookup before it runs, so a break reports the first missing view; if label
    // is absent, see_all and see_all_container are never checked.
    missingId: {
      id = R.id.discover_collection;
      RecyclerView discoverCollection = ViewBindings.findChildViewById(rootView, id);
      if (discoverCollection == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.see_all;
      TextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.see_all_container;
      RelativeLayout seeAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (seeAllContainer == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
      return new DiscoverRowBinding((ConstraintLayout) rootView, discoverCollection, label, seeAll,
          seeAllContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
