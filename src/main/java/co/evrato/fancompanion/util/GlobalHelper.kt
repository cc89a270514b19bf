package co.evrato.fancompanion.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.view.ViewGroup
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication

object GlobalHelper {

  /**
   * Gives a shown dialog the app's dialog width: a fixed width on tablets, 87% of the screen on
   * phones. The height stays as it is; a dialog without a window is left alone.
   */
  @JvmStatic
  fun fixDialogWidth(context: Context?, dialog: Dialog?) {
    val window = dialog?.window ?: return
    val resources = (context ?: dialog.context).resources
    val width = if (RMApplication.isTablet) {
      resources.getDimensionPixelSize(R.dimen.tablet_dialog_width)
    } else {
      (resources.displayMetrics.widthPixels * 0.87).toInt()
    }
    window.setLayout(width, window.attributes.height)
  }

  /**
   * Width of the grid panel left of the detail panel: half the screen in landscape, 60% in
   * portrait; the whole width without an activity.
   */
  @JvmStatic
  fun getTabletLeftPanelWidth(activity: Activity?): Int {
    val resources = activity?.resources ?: return ViewGroup.LayoutParams.MATCH_PARENT
    val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    return (resources.displayMetrics.widthPixels * if (landscape) 0.5 else 0.6).toInt()
  }
}
