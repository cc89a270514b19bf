/*
 * Turns a JSON theme spec into card models by resolving each card type's layout references against
 * a shared pool of named layouts. Each get…Card method pairs a CardType with its own reference
 * list and appearance reference string, then passes them with the caller's data to CardModel.
 * getCardContents does the lookup, so every card builder reads the same mutable layouts list, and
 * changes to it affect cards built afterwards. getParticipantsHeader builds a view directly,
 * taking typography and alignment from ThemeGlobalHelper's global theme model.
 */
package co.evrato.fc.layout_components.models

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.compose.runtime.internal.StabilityInferred

import co.evrato.fc.layout_components.enums.Alignment
import co.evrato.fc.layout_components.enums.CardType
import co.evrato.fc.layout_components.tools.ThemeGlobalHelper
import co.evrato.fc.layout_components.views.components.TitleLabelComponent

import com.google.gson.annotations.SerializedName

/**
 * Fields are filled by Gson through the SerializedName keys. Each card type has a list of layout
 * references (…_layout_contents) and an appearance reference string, while layouts is the shared
 * pool those references point into. layouts is nullable, and getCardContents returns an empty list
 * when it is null.
 */
class SpecModel(
    @SerializedName("layouts_dictionary")
    var layouts: ArrayList<StackModel>? = ArrayList(),
    @SerializedName("theme_media_card_layout_contents")
    var mediaContents: ArrayList<LayoutReference> = ArrayList(),
    @SerializedName("theme_media_card_appearance_reference")
    var mediaAppearanceReference: String,
    @SerializedName("theme_editorial_card_layout_contents")
    var editorialContents: ArrayList<LayoutReference> = ArrayList(),
    @SerializedName("theme_editorial_card_appearance_reference")
    var editorialAppearanceReference: String,
    @SerializedName("theme_interactive_card_layout_contents")
    var interactiveContents: ArrayList<LayoutReference> = ArrayList(),
    @SerializedName("theme_interactive_card_appearance_reference")
    var interactiveAppearanceReference: String,
    @SerializedName("theme_twitter_card_layout_contents")
    var twitterContents: ArrayList<LayoutReference> = ArrayList(),
    @SerializedName("theme_twitter_card_appearance_reference")
    var twitterAppearanceReference: String,
    @SerializedName("theme_instagram_card_layout_contents")
    var instagramContents: ArrayList<LayoutReference> = ArrayList(),
    @SerializedName("theme_instagram_card_appearance_reference")
    var instagramAppearanceReference: String,
    @SerializedName("theme_mpu_card_layout_contents")
    var mpuContents: ArrayList<LayoutReference> = ArrayList(),
    @SerializedName("theme_mpu_card_appearance_reference")
    var mpuAppearanceReference: String,
    @SerializedName("theme_global_card_padding_dimen")
    var globalCardPadding: Int,
    @SerializedName("theme_promo_card_layout_contents")
    var promoContents: ArrayList<LayoutReference> = ArrayList(),
    @SerializedName("theme_promo_card_appearance_reference")
    var promoAppearanceReference: String,
    @SerializedName("mock_data")
    var mockData: ArrayList<ElementDataModel> = ArrayList(),
    @SerializedName("mock_participants")
    var mockParticipants: ArrayList<MockParticipantsCategoryModel> = ArrayList(),
    @SerializedName("theme_participants_card_layout_contents")
    var participantsContents: ArrayList<LayoutReference> = ArrayList(),
    @SerializedName("theme_latest_content_rail_card_layout_contents")
    var recommendedRailContents: ArrayList<LayoutReference> = ArrayList(),
    @SerializedName("theme_participants_card_appearance_reference")
    var participantsAppearanceReference: String,
    @SerializedName("theme_latest_content_rail_card_appearance_reference")
    var recommendedRailAppearanceReference: String,
    @SerializedName("theme_participants_card_padding_dimen")
    var participantsPadding: Int,
    @SerializedName("theme_participants_header_padding_dimen")
    var participantsHeaderPadding: Int
) {

    // Like the media, instagram, interactive, MPU, promo and twitter builders, this applies
    // globalCardPadding to the card.
    fun getEditorialCard(elementData: ElementDataModel): CardModel {
        return CardModel(
            globalCardPadding,
            CardType.EDITORIAL,
            getCardContents(editorialContents),
            elementData,
            editorialAppearanceReference
        )
    }

    fun getInstagramCard(elementData: ElementDataModel): CardModel {
        return CardModel(
            globalCardPadding,
            CardType.INSTAGRAM,
            getCardContents(instagramContents),
            elementData,
            instagramAppearanceReference
        )
    }

    fun getInteractiveCard(elementData: ElementDataModel): CardModel {
        return CardModel(
            globalCardPadding,
            CardType.INTERACTIVE,
            getCardContents(interactiveContents),
            elementData,
            interactiveAppearanceReference
        )
    }

    fun getMPUCard(elementData: ElementDataModel): CardModel {
        return CardModel(
            globalCardPadding,
            CardType.MPU,
            getCardContents(mpuContents),
            elementData,
            mpuAppearanceReference
        )
    }

    fun getMediaCard(elementData: ElementDataModel): CardModel {
        return CardModel(
            globalCardPadding,
            CardType.MEDIA,
            getCardContents(mediaContents),
            elementData,
            mediaAppearanceReference
        )
    }

    // The padding argument is fixed at 0, so neither globalCardPadding nor participantsPadding
    // reaches this card through this call.
    fun getParticipantsCard(participantDataModel: ParticipantDataModel): CardModel {
        return CardModel(
            0,
            CardType.PARTICIPANTS,
            getCardContents(participantsContents),
            participantDataModel,
            participantsAppearanceReference
        )
    }

    // The result is a full-width, wrap-height LinearLayout holding a single TitleLabelComponent.
    // The caller gets the wrapper, not the label itself.
    fun getParticipantsHeader(context: Context, headerText: String): View {
        val horizontalParent = LinearLayout(context)
        horizontalParent.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        horizontalParent.orientation = LinearLayout.VERTICAL

        // If globalThemeModel is null, both the typography and the alignment label are passed as
        // null. What that produces depends on TitleLabelComponent and Alignment.byLabel.
        val header = TitleLabelComponent(
            context,
            headerText,
            ThemeGlobalHelper.globalThemeModel?.participantsHeaderTypography,
            Alignment.byLabel(ThemeGlobalHelper.globalThemeModel?.participantsHeaderAlignmentSetting)
        )
        // Only the horizontal padding is set here, from participantsHeaderPadding. The wrapper
        // itself gets no padding.
        header.setHorizontalPadding(participantsHeaderPadding)

        horizontalParent.addView(header)

        return horizontalParent
    }

    // Unlike the other builders, this accepts any BaseDataModel and uses a padding of 0.
    fun getRecommendedRailCard(elementData: BaseDataModel): CardModel {
        return CardModel(
            0,
            CardType.RECOMMENDED_CONTENT_RAIL,
            getCardContents(recommendedRailContents),
            elementData,
            recommendedRailAppearanceReference
        )
    }

    fun getPromoCard(elementData: ElementDataModel): CardModel {
        return CardModel(
            globalCardPadding,
            CardType.PROMO,
            getCardContents(promoContents),
            elementData,
            promoAppearanceReference
        )
    }

    fun getTwitterCard(elementData: ElementDataModel): CardModel {
        return CardModel(
            globalCardPadding,
            CardType.TWITTER,
            getCardContents(twitterContents),
            elementData,
            twitterAppearanceReference
        )
    }

    // For each reference in order, adds the first layout whose reference matches it, ignoring
    // case. A reference with no match is dropped. A reference that appears twice adds the same
    // StackModel twice. Example: references ["Header", "body", "footer"] against layouts with
    // references "header", "BODY", "header" give [the first "header" layout, "BODY"]. "footer" is
    // skipped, and the second "header" layout is never reached.
    fun getCardContents(cardContentsList: ArrayList<LayoutReference>?): ArrayList<StackModel> {
        val contents = ArrayList<StackModel>()
        // A null reference list skips the loop, so the result is empty.
        cardContentsList?.forEach { layoutReference ->
            run reference@{
                layouts?.let { layoutsList ->
                    for (layout in layoutsList) {
                        // Kotlin's lowercase() uses the invariant locale, so the comparison does
                        // not depend on the device language.
                        if (layoutReference.layoutReference.lowercase()
                                .contentEquals(layout.reference.lowercase())
                        ) {
                            contents.add(layout)
                            return@reference
                        }
                    }
                }
            }
        }
        return contents
    }

    // Holds one entry of a …_layout_contents list. Its layoutReference is matched, ignoring case,
    // against StackModel.reference in getCardContents.
    @StabilityInferred(parameters = 0)
    class LayoutReference(
        @SerializedName("layout_reference") var layoutReference: String
    )
}
