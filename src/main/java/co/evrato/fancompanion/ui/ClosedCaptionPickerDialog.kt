/*
 * Shows a single-choice caption picker. show puts fixed Off and Auto entries ahead of the given
 * captions, sorted by label, and the chosen value goes to onSelected only when OK is pressed.
 */
package co.evrato.fancompanion.ui

import android.content.Context
import android.content.DialogInterface
import android.util.Pair
import androidx.appcompat.app.AlertDialog
import co.evrato.fc.brightcove.R

class ClosedCaptionPickerDialog(private val context: Context) {

    /**
     * Holds the value (the pair's second), not the label, of the checked item, and is overwritten
     * by each show call and each tap.
     */
    private var selectedCaption: String = CAPTION_AUTO

    companion object {
        const val CAPTION_OFF = "off"
        const val CAPTION_AUTO = "auto"
    }

    private fun onCaptionSelected(captions: Array<Pair<String, String>>, which: Int) {
        selectedCaption = captions[which].second
    }

    private fun onPositiveClick(onSelected: (String) -> Unit) {
        onSelected.invoke(selectedCaption)
    }

    private fun onNegativeClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun showDialog(captions: Array<Pair<String, String>>, onSelected: (String) -> Unit) {
        val alertDialog = AlertDialog.Builder(context, R.style.CaptionAlert)
        // Returns -1 when no value matches, which leaves no item checked. For example, with
        // captions English/en and Spanish/es, selectedOption en gives index 2, after Off and Auto.
        val selectedCaptionPosition = captions.indexOfFirst { it.second == selectedCaption }

        alertDialog.setTitle("Subtitles & CC")
            .setCancelable(false)
            .setSingleChoiceItems(captions.map { it.first }.toTypedArray(), selectedCaptionPosition) { _, which ->
                onCaptionSelected(captions, which)
            }
            .setPositiveButton("OK") { _, _ -> onPositiveClick(onSelected) }
            .setNegativeButton("Cancel") { dialog, _ -> onNegativeClick(dialog) }

        alertDialog.create().show()
    }

    fun show(captions: List<Pair<String, String>>, selectedOption: String, onSelected: (String) -> Unit) {
        val captionsList = mutableListOf<Pair<String, String>>().apply {
            add(0, Pair("Off", CAPTION_OFF))
            add(1, Pair("Auto (Recommended)", CAPTION_AUTO))
            addAll(captions.sortedBy { it.first })
        }
        selectedCaption = selectedOption

        showDialog(captionsList.toTypedArray(), onSelected)
    }
}
