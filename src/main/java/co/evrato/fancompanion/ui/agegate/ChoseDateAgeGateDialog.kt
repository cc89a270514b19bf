package co.evrato.fancompanion.ui.agegate

import android.content.Context
import android.os.Bundle
import co.evrato.fancompanion.R
import co.evrato.fancompanion.databinding.DialogAgeGateChoseDateBinding
import co.evrato.fancompanion.model.AgeGateDataModel
import co.evrato.fancompanion.ui.views.BaseAlertDialog
import co.evrato.fancompanion.util.GlobalHelper

/**
 * Dialog for age gate displays a title, a main informational message,
 * and a date input field. Users can select their date of birth through a date picker.
 *
 * @property ageGateDataModel model containing the data displayed within the dialog,
 *                        such as the title, message, and hints.
 * @property ageGatePopUpListener listener to handle dialog actions, including date picker interaction
 *                                and confirmation of the selected date.
 */
class ChoseDateAgeGateDialog(
    context: Context,
    private val ageGateDataModel: AgeGateDataModel,
    private val ageGatePopUpListener: AgeGatePopUpListener
) : BaseAlertDialog(context, R.style.DialogTheme) {

    /**
     * Set in onCreate. Calling setDate before the dialog has been created throws.
     */
    private lateinit var binding: DialogAgeGateChoseDateBinding

    /**
     * Lifecycle method called when the dialog is created.
     * Inflates the view binding, sets data to views, and configures click listeners.
     *
     * @param savedInstanceState The saved instance state bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base dialog is set up before the binding is inflated and the content is replaced.
        super.onCreate(savedInstanceState)
        binding = DialogAgeGateChoseDateBinding.inflate(layoutInflater)

        // Prevent dialog from being dismissed by user interaction.
        setCancelable(false)
        // Content must be set before the views below are filled, because they belong to this
        // inflated binding.
        setContentView(binding.root)

        // Set the UI texts from the data model.
        binding.btnContinueAgeGate.text = ageGateDataModel.acceptButtonText
        // The date field has only a hint here. Its text stays empty until setDate is called.
        binding.tvFiledEnterDate.hint = ageGateDataModel.editTextLabelText
        binding.tvAgeGateTitle.text = ageGateDataModel.title
        binding.tvAgeGateMainInfo.text = ageGateDataModel.mainInfo
        binding.titleFieldBirthday.text = ageGateDataModel.birthdayDobLAbelText

        // Set click listener for the confirmation button.
        binding.btnContinueAgeGate.setOnClickListener {
            // The button does not dismiss the dialog. The listener decides whether to close it or
            // show an error.
            ageGatePopUpListener.onComplete()
        }

        // Set click listener for the date input field to open the date picker.
        binding.tvFiledEnterDate.setOnClickListener {
            // The field only asks the listener, which owns and shows the picker.
            ageGatePopUpListener.onShowDatePicker()
        }

        // Adjust the width of the dialog based on the context.
        window?.let {
            // The width is adjusted only once a window exists, using this dialog instance.
            GlobalHelper.fixDialogWidth(context, this)
        }
    }

    /**
     * Updates the date input field with the provided date string.
     *
     * @param text String representing the date to be displayed.
     */
    fun setDate(text: String?) {
        // Passing null clears the text so the hint shows again.
        binding.tvFiledEnterDate.text = text
    }

    /**
     * Listener interface for receiving events from the age gate dialog.
     * Includes actions for completing the age check and showing the date picker.
     */
    interface AgeGatePopUpListener {

        /**
         * Called when the age check is successfully completed.
         */
        fun onComplete()

        /**
         * Called when the date picker should be displayed.
         */
        fun onShowDatePicker()
    }
}
