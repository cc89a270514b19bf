/*
 * Shows a dialog where the user sets a tracking choice with a switch and confirms it. onCreate
 * inflates the layout and builds the bordered image background. It fills the title, the two HTML
 * body texts, the button and toggle labels and the switch's starting state from
 * appSetupViewModel.trackingData. Tapping the agree button reports the switch state through
 * TrackPopUpListener.onConfirmed and dismisses the dialog. A cancel is reported through onCancel.
 */
package co.evrato.fancompanion.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import co.evrato.fancompanion.R
import co.evrato.fancompanion.databinding.LayoutTrackingPopupBinding
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.util.GlobalHelper
import co.evrato.fancompanion.util.Utils
import co.evrato.fancompanion.util.ViewUtils

class TrackingPopup(
    context: Context,
    private val trackPopUpListener: TrackPopUpListener,
    private val interstitialDialog: InterstitialDialog?,
    private val appSetupViewModel: AppSetupViewModel
) : AlertDialog(context, R.style.DialogTheme) {
    /**
     * Assigned in onCreate; every method that reads it runs only after that, because the click
     * listener is attached there too.
     */
    private lateinit var binding: LayoutTrackingPopupBinding

    interface TrackPopUpListener {
        fun onConfirmed(isConfirmed: Boolean)
        fun onCancel()
    }

    /**
     * Since onCreate calls setCancelable(false), back presses and outside taps do not cancel the
     * dialog, so this listener fires only when cancel() is called from code.
     */
    init {
        setOnCancelListener {
            trackPopUpListener.onCancel()
        }
    }

    /**
     * The switch is read at click time, so the listener receives the user's final choice rather
     * than the trackingDefault it started from.
     */
    private fun onAgreeClicked(v: View) {
        trackPopUpListener.onConfirmed(binding.trackingSwitch.isChecked)
        dismiss()
    }

    /**
     * Layers the themed background image with a transparent GradientDrawable that supplies the
     * rounded corners and optional border, and sets the combined result on bgImage.
     */
    private fun applyBackground() {
        //Reading theme attributes from resources
        val cornerRadiusFloat =
            context.resources.getDimension(R.dimen.theme_global_tracking_popup_border_radius_dimen)
        val cornerBorderWidth =
            context.resources.getDimension(R.dimen.theme_global_tracking_popup_border_width_dimen)
        val cornerBackgroundImage = ResourcesCompat.getDrawable(context.resources, R.drawable.theme_global_tracking_popup_background_image, null)
        val cornerBorderColor =
            context.resources.getColor(R.color.theme_global_tracking_popup_border_colour, null)

        //Building rounded, bordered background for the popup image
        val drawable = GradientDrawable()
        drawable.cornerRadius = cornerRadiusFloat
        drawable.setColor(Color.TRANSPARENT)
        // A border width of 0 or less draws no stroke; a positive width is truncated by toInt, so
        // 1.5px becomes a 1px stroke.
        if (cornerBorderWidth > 0) {
            drawable.setStroke(cornerBorderWidth.toInt(), cornerBorderColor)
        }
        binding.bgImage.background =
            ViewUtils.setBackgroundCombined(cornerBackgroundImage, drawable)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before applyBackground and the text assignments below, which all
        // go through it.
        binding = LayoutTrackingPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)

        applyBackground()

        val htmlBodyStart = appSetupViewModel.trackingData.popupBodyStart
        val htmlBodyEnding = appSetupViewModel.trackingData.popupBodyEnding
        Utils.setTextViewHTML(interstitialDialog, context, binding.mainBodyTextStart, htmlBodyStart)
        Utils.setTextViewHTML(interstitialDialog, context, binding.mainBodyTextEnding, htmlBodyEnding)
        binding.title.text = appSetupViewModel.trackingData.popupTitle
        // Sets the switch's initial position only; the value actually reported is read later in
        // onAgreeClicked.
        binding.trackingSwitch.isChecked = appSetupViewModel.trackingData.trackingDefault


        binding.agreeButton.text = this.appSetupViewModel.trackingData.popupButton
        binding.offToggleLabel.text = this.appSetupViewModel.trackingData.toggleOffLabel
        binding.onToggleLabel.text = this.appSetupViewModel.trackingData.toggleOnLabel

        binding.agreeButton.setOnClickListener {
            onAgreeClicked(it)
        }

        // Width and animation changes apply only when the dialog has a window.
        window?.let { win ->
            GlobalHelper.fixDialogWidth(context, this)
            win.attributes?.windowAnimations = R.style.DialogAnimation
        }
    }
}
