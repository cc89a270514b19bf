/*
 * View binding for the my_media_controller layout, whose root is a BrightcoveControlBar. It keeps
 * nine children found by id, plus the root itself exposed under two names. inflate inflates
 * without attaching, adds the root to the parent if asked, then calls bind. bind resolves each
 * child in a fixed order and throws with the resource name of the first one it cannot find.
 */
package co.evrato.fc.brightcove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.evrato.fc.brightcove.R;

import com.brightcove.player.mediacontroller.BrightcoveControlBar;
import com.brightcove.player.mediacontroller.BrightcoveSeekBar;

public final class MyMediaControllerBinding implements ViewBinding {
  @NonNull
  public final BrightcoveControlBar root;

  @NonNull
  public final ImageView backButton;

  /**
   * Same object as root: bind fills it by casting the root view, not by looking up a child.
   */
  @NonNull
  public final BrightcoveControlBar brightcoveControlBar;

  @NonNull
  public final ImageView ccToggle;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView imageViewPlayPause;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button play;

  @NonNull
  public final BrightcoveSeekBar seekBar;

  @NonNull
  public final Button vrMode;

  public MyMediaControllerBinding(@NonNull BrightcoveControlBar root,
      @NonNull ImageView backButton, @NonNull BrightcoveControlBar brightcoveControlBar,
      @NonNull ImageView ccToggle, @NonNull TextView currentTime, @NonNull TextView endTime,
      @NonNull ImageView imageViewPlayPause, @NonNull LinearLayout linearLayout,
      @NonNull Button play, @NonNull BrightcoveSeekBar seekBar, @NonNull Button vrMode) {
    this.root = root;
    this.backButton = backButton;
    this.brightcoveControlBar = brightcoveControlBar;
    this.ccToggle = ccToggle;
    this.currentTime = currentTime;
    this.endTime = endTime;
    this.imageViewPlayPause = imageViewPlayPause;
    this.linearLayout = linearLayout;
    this.play = play;
    this.seekBar = seekBar;
    this.vrMode = vrMode;
  }

  @Override
  @NonNull
  public BrightcoveControlBar getRoot() {
    return root;
  }

  @NonNull
  public static MyMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps inflate returning the layout root rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.my_media_controller, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyMediaControllerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // This cast runs after the first lookup and before the rest, so a root of another type
      // throws ClassCastException even when every child exists.
      BrightcoveControlBar brightcoveControlBar = (BrightcoveControlBar) rootView;

      id = R.id.cc_toggle;
      ImageView ccToggle = ViewBindings.findChildViewById(rootView, id);
      if (ccToggle == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.imageViewPlayPause;
      ImageView imageViewPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayPause == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.play;
      Button play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      BrightcoveSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.vr_mode;
      Button vrMode = ViewBindings.findChildViewById(rootView, id);
      if (vrMode == null) {
        break missingId;
      }

      return new MyMediaControllerBinding((BrightcoveControlBar) rootView, backButton,
          brightcoveControlBar, ccToggle, currentTime, endTime, imageViewPlayPause, linearLayout,
          play, seekBar, vrMode);
    }
    // id holds the last id assigned, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
