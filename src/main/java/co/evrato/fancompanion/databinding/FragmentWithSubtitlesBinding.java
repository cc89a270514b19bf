/*
 * Binds the fragment_with_subtitles layout, whose ConstraintLayout root holds a tab layout, a
 * ViewPager2 and a top background image. The inflate overloads inflate it and call bind, which
 * requires all three children and wraps them with the root. getRoot hands the root to the caller.
 * The frameLayout field is the root itself rather than a child.
 */
package co.evrato.fancompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.evrato.fancompanion.R;

import com.google.android.material.tabs.TabLayout;

public final class FragmentWithSubtitlesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TabLayout subtitlesTabLayout;

  @NonNull
  public final ViewPager2 subtitlesViewPager;

  @NonNull
  public final ImageView topNavBg;

  public FragmentWithSubtitlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout, @NonNull TabLayout subtitlesTabLayout,
      @NonNull ViewPager2 subtitlesViewPager, @NonNull ImageView topNavBg) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.subtitlesTabLayout = subtitlesTabLayout;
    this.subtitlesViewPager = subtitlesViewPager;
    this.topNavBg = topNavBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithSubtitlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithSubtitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but leaves attaching to the check below; true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_with_subtitles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithSubtitlesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException before a
      // missing child could be reported.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.subtitlesTabLayout;
      TabLayout subtitlesTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesTabLayout == null) {
        break missingId;
      }

      id = R.id.subtitlesViewPager;
      ViewPager2 subtitlesViewPager = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesViewPager == null) {
        break missingId;
      }

      // top_nav_bg is checked last; with the tab layout and pager both present but this image
      // absent, the exception names top_nav_bg.
      id = R.id.top_nav_bg;
      ImageView topNavBg = ViewBindings.findChildViewById(rootView, id);
      if (topNavBg == null) {
        break missingId;
      }

      return new FragmentWithSubtitlesBinding((ConstraintLayout) rootView, frameLayout,
          subtitlesTabLayout, subtitlesViewPager, topNavBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
