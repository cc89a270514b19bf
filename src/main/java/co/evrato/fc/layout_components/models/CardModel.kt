/*
 * Describes one card: padding, card type, stacked contents and element data, with its appearance
 * looked up by reference name through ThemeGlobalHelper.
 */
package co.evrato.fc.layout_components.models

import co.evrato.fc.layout_components.enums.CardType
import co.evrato.fc.layout_components.models.appearance.AppearanceModel
import co.evrato.fc.layout_components.tools.ThemeGlobalHelper
import com.google.gson.annotations.SerializedName

class CardModel(var padding: Int, var type: CardType, var contents: ArrayList<StackModel> = ArrayList(), var elementData: BaseDataModel, @SerializedName("appearance_reference") var _appearanceReference: String?) {
    /**
     * The lookup runs again on every read and nothing is stored, so a change to
     * _appearanceReference takes effect at once.
     */
    val appearance: AppearanceModel?
    get() = ThemeGlobalHelper.getAppearanceByReference(_appearanceReference)

}
