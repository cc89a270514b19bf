/*
 * Shows a date as an all-caps label formatted by DateTimeDelegate, and includes the year only when
 * the date falls in an earlier calendar year than today.
 */
package co.evrato.fc.layout_components.views.components

import android.content.Context
import co.evrato.fancompanion.locale.DateTimeDelegate
import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.appearance.AppearanceModel
import co.evrato.fc.layout_components.models.appearance.TypographyModel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class DateLabelComponent(
    context: Context, dateInMillis: Long, typography: TypographyModel?, appearance: AppearanceModel?
) : BaseTextLabelComponent(context, typography, appearance), BaseComponentInterface {

    init {
        isAllCaps = true
    }

    private fun showYear(date: LocalDate) : Boolean{
        // Only calendar years are compared: a date last December shows its year, while a date this
        // year or a future date never does.
        return date.year < LocalDate.now().year
    }

    override fun setElementData(elementDataModel: BaseDataModel) {
        // Other model types leave the current text unchanged.
        if (elementDataModel is ElementDataModel) {
            // The date field is read as epoch seconds and converted to a local date in the
            // device's default time zone.
            val localDate = Instant.ofEpochSecond(elementDataModel.date).atZone(ZoneId.systemDefault()).toLocalDate()
            text = DateTimeDelegate.getFormattedDate(localDate, showYear(localDate))
        }
    }
}
