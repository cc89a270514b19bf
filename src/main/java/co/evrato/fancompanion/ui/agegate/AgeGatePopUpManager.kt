package co.evrato.fancompanion.ui.agegate

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import co.evrato.fancompanion.locale.DateTimeDelegate
import co.evrato.fancompanion.model.AgeGateDataModel
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.ui.views.BaseAlertDialog
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Calendar
import java.util.TimeZone

/**
 * Manages age-gate popups, including dialogs and date pickers,
 * and interacts with the [AgeGateDelegate] for age verification and UI updates.
 *
 * @param context The context.
 * @param appSetupViewModel The view model for app setup data.
 * @param ageGateDelegate Interface for age-gate operations.
 */
class AgeGatePopUpManager(
    private val context: Context,
    private val appSetupViewModel: AppSetupViewModel,
    private val ageGateDelegate: AgeGateDelegate
) {
    /**
     * Nullable because it is built only when the picker is first requested. Its visibility guards
     * against stacking pickers.
     */
    private var datePicker: MaterialDatePicker<Long>? = null
    /**
     * These lateinit fields are set in showAgeGateCheckPopUp. Reaching the private flows before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentManager: FragmentManager
    private lateinit var legalAgeCalendar: Calendar
    private lateinit var selectedUserAgeDate: Calendar
    private lateinit var ageGateDialog: ChoseDateAgeGateDialog

    /**
     * Closes the age-gate dialog, if it was created.
     */
    fun closeAgeGateDialog() {
        // Returns quietly when no dialog has been shown, since touching the uninitialized lateinit
        // would throw.
        if (!this::ageGateDialog.isInitialized) {
            return
        }
        ageGateDialog.dismiss()
    }

    /**
     * Processes the selected date, validates it,
     * and updates the date picker.
     *
     * @param selectedDate The Calendar date that was selected.
     * @param isComplete Indicates if the age-gate check is complete.
     */
    private fun onDateSelected(selectedDate: Calendar?, isComplete: Boolean) {
        // Order matters. Null is checked first, then today's date is rejected. selectedUserAgeDate
        // starts as today, so confirming without picking shows the error. Only a valid date then
        // either updates the field or confirms.
        when {
            selectedDate == null -> rejectNullDate()
            DateTimeDelegate.isDatesEqualWithoutTime(
                selectedDate,
                DateTimeDelegate.currentDate()
            ) -> rejectCurrentDate()

            !isComplete -> ageGateDialog.setDate(formatSelectedDate())
            else -> confirmAgeGate()
        }
    }

    /**
     * Builds the data model for the age-gate dialog.
     */
    private fun buildAgeGateDataModel(): AgeGateDataModel {
        return AgeGateDataModel(
            appSetupViewModel.ageGateData.title,
            appSetupViewModel.ageGateData.mainInfo,
            appSetupViewModel.ageGateData.acceptButton,
            appSetupViewModel.ageGateData.popDoneBtn,
            appSetupViewModel.ageGateData.dobLabel,
            appSetupViewModel.ageGateData.editTextLabel,
            appSetupViewModel.ageGateData.errorDob
        )
    }

    /**
     * Formats the selected date for display.
     * @return Formatted date string.
     */
    private fun formatSelectedDate(): String {
        return DateTimeDelegate.getFormattedDate(selectedUserAgeDate.time)
    }

    /**
     * Updates the selected date after the user
     * picks a date from the date picker.
     *
     * @param selection Selected date in milliseconds.
     */
    private fun onDatePicked(selection: Long) {
        // Year, month (zero-based) and day are read here and rebuilt below, so the selection's
        // time of day is dropped.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            timeInMillis = selection
        }
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        // A pick that arrives after the dialog has closed is ignored, so it cannot change the
        // stored date or raise an error dialog.
        if (!ageGateDialog.isShowing) {
            return
        }

        val dateToConform = DateTimeDelegate.getCalendarWithCustomDate(year, month, day)
        // Future dates and today are clamped to today, which onDateSelected then rejects. For
        // example, picking tomorrow stores today and shows the error.
        selectedUserAgeDate =
            if (DateTimeDelegate.isFirstDateAfterOrEqualWithoutTime(
                    dateToConform,
                    DateTimeDelegate.currentDate()
                ) ||
                DateTimeDelegate.isDatesEqualWithoutTime(
                    dateToConform,
                    DateTimeDelegate.currentDate()
                )
            ) DateTimeDelegate.currentDate()
            else dateToConform

        onDateSelected(selectedUserAgeDate, false)
    }

    /**
     * Confirms the age-gate check, stores the date of birth,
     * and marks age-gate as checked.
     */
    private fun confirmAgeGate() {
        // The date of birth is stored before the check is marked done. Closing then fires the
        // dismiss listener and popupComplete.
        ageGateDelegate.setDateOfBirth(selectedUserAgeDate.time)
        ageGateDelegate.setAgeGateChecked()
        closeAgeGateDialog()
    }

    /**
     * Rejects a null date, resets the selected date,
     * and shows an error.
     */
    private fun rejectNullDate() {
        // Resetting to today keeps a later confirm rejected until a real date is picked.
        selectedUserAgeDate = DateTimeDelegate.currentDate()
        ageGateDialog.setDate(formatSelectedDate())
        showErrorDobDialog()
    }

    /**
     * Rejects the current date and shows an error.
     */
    private fun rejectCurrentDate() {
        ageGateDialog.setDate(formatSelectedDate())
        showErrorDobDialog()
    }

    /**
     * Displays the age check dialog.
     */
    private fun showAgeGateDialog(
        ageGateProps: AgeGateDataModel, popupComplete: () -> Unit
    ) {
        // Both callbacks read selectedUserAgeDate when they are invoked, not when the listener is
        // created.
        val listener = object : ChoseDateAgeGateDialog.AgeGatePopUpListener {
            override fun onShowDatePicker() {
                showDatePicker(selectedUserAgeDate)
            }

            override fun onComplete() {
                onDateSelected(selectedUserAgeDate, true)
            }
        }
        ageGateDialog = ChoseDateAgeGateDialog(
            context = context,
            ageGateDataModel = ageGateProps,
            ageGatePopUpListener = listener
        )
        // popupComplete runs on every dismiss, including the one after a confirmed date.
        ageGateDialog.setOnDismissListener { popupComplete() }
        ageGateDialog.show()
    }

    /**
     * Shows the date picker to let the user pick a date.
     * @param calendar Optional pre-selected date.
     */
    private fun showDatePicker(calendar: Calendar?) {
        // Prevents a second picker from opening while one is visible.
        if (datePicker?.isVisible == true) {
            return
        }

        // Selectable range runs from 99 years ago up to today.
        val subtractYear = DateTimeDelegate.getCalendarWithSubtractYear(99).timeInMillis
        val currentDate = DateTimeDelegate.currentDate().timeInMillis

        val constraintsBuilder = CalendarConstraints.Builder()
            .setStart(subtractYear)
            .setEnd(currentDate)

        val builder = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(constraintsBuilder.build())
            .setInputMode(MaterialDatePicker.INPUT_MODE_TEXT)

        // Preselects the current choice, which is today until the user picks.
        calendar?.let {
            builder.setSelection(it.timeInMillis)
        }

        datePicker = builder.build()
        datePicker?.apply {
            addOnPositiveButtonClickListener {
                onDatePicked(it)
            }
            show(this@AgeGatePopUpManager.fragmentManager, datePicker.toString())
        }
    }

    /**
     * Displays an error dialog for an invalid date of birth.
     */
    private fun showErrorDobDialog() {
        val message = appSetupViewModel.ageGateData.errorDob
        // Theme 0 leaves the dialog on its default theme.
        BaseAlertDialog(context, 0).apply {
            setMessage(message)
            setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _, _ ->
                dismiss()
            }
        }.show()
    }

    /**
     * Initiates the age-gate check.
     * @param fragmentManager The FragmentManager for dialogs.
     * @param popupComplete The callback for completion.
     */
    fun showAgeGateCheckPopUp(
        fragmentManager: FragmentManager,
        popupComplete: () -> Unit
    ) {
        // Each call resets the selected date to today and builds a new dialog, so no state carries
        // over from an earlier popup.
        val legalAge = ageGateDelegate.getLegalAge()
        val ageGateProps = buildAgeGateDataModel()

        legalAgeCalendar = DateTimeDelegate.getCalendarWithSubtractYear(legalAge)
        selectedUserAgeDate = DateTimeDelegate.currentDate()
        // Stored for showDatePicker, which is reached later from the dialog listener.
        this.fragmentManager = fragmentManager

        showAgeGateDialog(ageGateProps, popupComplete)
    }
}
