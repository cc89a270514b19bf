/*
 * Binds the fragment_latest layout. Its FrameLayout root exposes a RecyclerView grid, a
 * SwipeRefreshLayout, a progress bar with its text, two placeholder images and several FrameLayout
 * containers. Both inflate overloads lead to bind, which resolves ten child ids in field order and
 * returns a binding only when every one resolves. The first gap stops the lookups and raises a
 * NullPointerException naming that id. gridRootLayout is not looked up; it is the root itself.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fancompanion.R;

public final class FragmentLatestBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout detailContainer;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final FrameLayout gridLayout;

  /**
   * The same object as rootView, assigned from the cast root rather than found by id.
   */
  @NonNull
  public final FrameLayout gridRootLayout;

  @NonNull
  public final ImageView noDataBackground;

  @NonNull
  public final FrameLayout popupNewItems;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final FrameLayout sstoFragmentContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ImageView tabletContentPlaceholder;

  /**
   * The constructor takes all twelve references in field order and stores them without checks, so
   * only bind guarantees they are non-null.
   */
  public FragmentLatestBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout detailContainer, @NonNull RecyclerView grid,
      @NonNull FrameLayout gridLayout, @NonNull FrameLayout gridRootLayout,
      @NonNull ImageView noDataBackground, @NonNull FrameLayout popupNewItems,
      @NonNull ProgressBar progress, @NonNull TextView progressText,
      @NonNull FrameLayout sstoFragmentContainer,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ImageView tabletContentPlaceholder) {
    this.rootView = rootView;
    this.detailContainer = detailContainer;
    this.grid = grid;
    this.gridLayout = gridLayout;
    this.gridRootLayout = gridRootLayout;
    this.noDataBackground = noDataBackground;
    this.popupNewItems = popupNewItems;
    this.progress = progress;
    this.progressText = progressText;
    this.sstoFragmentContainer = sstoFragmentContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabletContentPlaceholder = tabletContentPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLatestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLatestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed at false; the addView below attaches the view when attachToParent
    // is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_latest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLatestBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break out of this block always carries the id of
    // the view that was not found.
    missingId: {
      id = R.id.detail_container;
      FrameLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.grid;
      RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.grid_layout;
      FrameLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      // This sits between the lookups but changes no id, so a failure on the next lookup still
      // reports R.id.no_data_background correctly.
      FrameLayout gridRootLayout = (FrameLayout) rootView;

      id = R.id.no_data_background;
      ImageView noDataBackground = ViewBindings.findChildViewById(rootView, id);
      if (noDataBackground == null) {
        break missingId;
      }

      id = R.id.popup_new_items;
      FrameLayout popupNewItems = ViewBindings.findChildViewById(rootView, id);
      if (popupNewItems == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.ssto_fragment_container;
      FrameLayout sstoFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (sstoFragmentContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tablet_content_placeholder;
      ImageView tabletContentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tabletContentPlaceholder == null) {
        break missingId;
      }

      // rootView is cast once more here, and gridRootLayout passes the same object again as a
      // separate argument.
      return new FragmentLatestBinding((FrameLayout) rootView, detailContainer, grid, gridLayout,
          gridRootLayout, noDataBackground, popupNewItems, progress, progressText,
          sstoFragmentContainer, swipeRefreshLayout, tabletContentPlaceholder);
    }
    // For example, if only tablet_content_placeholder is absent, the nine earlier lookups succeed
    // and id is R.id.tablet_content_placeholder here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
