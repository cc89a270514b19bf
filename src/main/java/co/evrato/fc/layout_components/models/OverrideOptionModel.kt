/*
 * Holds override settings read by Gson as raw strings. The card type and typography are resolved
 * from those strings each time the getters are read, so a changed string takes effect on the next
 * read.
 */
package co.evrato.fc.layout_components.models

import co.evrato.fc.layout_components.enums.CardType
import co.evrato.fc.layout_components.models.appearance.TypographyModel
import co.evrato.fc.layout_components.tools.ThemeGlobalHelper
import com.google.gson.annotations.SerializedName

class OverrideOptionModel(
    @SerializedName("card_type")
    var _cardType: String,
    @SerializedName("typography_reference")
    var _typographyReference: String,
    @SerializedName("text_alignment_setting")
    var textAlignment: String
) {
    val cardType: CardType
        get() = CardType.byLabel(_cardType)

    /**
     * Nullable because the theme lookup may find no typography for the reference.
     */
    val typography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_typographyReference)
}
