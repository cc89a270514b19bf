/*
 * Bundles the age-gate screen's text: title, info, button and field labels, and wrong-age error.
 */
package co.evrato.fancompanion.model

data class AgeGateDataModel(
    val title: String,
    val mainInfo: String,
    val acceptButtonText: String,
    val popDoneButtonText: String,
    val birthdayDobLAbelText: String,
    val editTextLabelText: String,
    val errorTextWrongAge: String
)
