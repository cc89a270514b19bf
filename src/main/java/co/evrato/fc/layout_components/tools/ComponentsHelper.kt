/*
 * Builds the Android view for a component reference, styled from the global theme model held by
 * ThemeGlobalHelper. Each reference maps to one component class, which gets the context plus the
 * theme typography, appearance or colours it needs, and often the data model itself. The title
 * label branch is the only one that mixes in per-type overrides, taking typography and alignment
 * from the override first and the global theme second. The global theme must be loaded before any
 * call; until then every reference yields a spacer.
 */
package co.evrato.fc.layout_components.tools

import android.content.Context
import android.text.TextUtils
import android.view.View

import co.evrato.fc.layout_components.UIKitBridge
import co.evrato.fc.layout_components.enums.Alignment
import co.evrato.fc.layout_components.enums.ComponentReference
import co.evrato.fc.layout_components.enums.ElementType
import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.OverrideOptionModel
import co.evrato.fc.layout_components.models.ParticipantDataModel
import co.evrato.fc.layout_components.models.ReactionModel
import co.evrato.fc.layout_components.models.RecommendedRailModel
import co.evrato.fc.layout_components.models.appearance.TypographyModel
import co.evrato.fc.layout_components.views.components.AdBannerComponent
import co.evrato.fc.layout_components.views.components.DateLabelComponent
import co.evrato.fc.layout_components.views.components.ElementMediaComponent
import co.evrato.fc.layout_components.views.components.ElementTypeIconComponent
import co.evrato.fc.layout_components.views.components.ElementTypeLabelComponent
import co.evrato.fc.layout_components.views.components.GuidanceLabelComponent
import co.evrato.fc.layout_components.views.components.GuidanceOverlayComponent
import co.evrato.fc.layout_components.views.components.PagingIndicatorComponent
import co.evrato.fc.layout_components.views.components.ReactionsComponent
import co.evrato.fc.layout_components.views.components.ShareComponent
import co.evrato.fc.layout_components.views.components.SocialCaptionComponent
import co.evrato.fc.layout_components.views.components.SocialHeaderComponent
import co.evrato.fc.layout_components.views.components.SpacerComponent
import co.evrato.fc.layout_components.views.components.StateLabelComponent
import co.evrato.fc.layout_components.views.components.TextButtonComponent
import co.evrato.fc.layout_components.views.components.TitleLabelComponent

object ComponentsHelper {

    /**
     * The when is an expression over an enum, so the compiler requires a branch for every
     * ComponentReference, and a new constant needs a branch here; the nullable uiKitBridge is
     * passed only to the social header and caption.
     */
    fun getComponentByReference(
        context: Context,
        componentReference: ComponentReference,
        data: BaseDataModel,
        uiKitBridge: UIKitBridge?,
    ): View {
        // With no theme loaded, the reference and data are ignored and a SpacerComponent is
        // returned, so callers get a view instead of an exception.
        val globalTheme = ThemeGlobalHelper.globalThemeModel ?: return SpacerComponent(context)
        return when (componentReference) {
            // Primary and secondary buttons differ only in which theme typography and appearance
            // they take and in the flag, true for primary and false for secondary.
            ComponentReference.TEXT_BUTTON_PRIMARY -> {
                TextButtonComponent(
                    context,
                    globalTheme.primaryButtonTypography,
                    globalTheme.primaryButtonAppearance,
                    true
                )
            }

            ComponentReference.TEXT_BUTTON_SECONDARY -> {
                TextButtonComponent(
                    context,
                    globalTheme.secondaryButtonTypography,
                    globalTheme.secondaryButtonAppearance,
                    false
                )
            }

            // The three icon references build the same class and pass their own reference on, so
            // the component receives which of the three was requested.
            ComponentReference.ELEMENT_TYPE_ICON -> ElementTypeIconComponent(
                context,
                data,
                ComponentReference.ELEMENT_TYPE_ICON
            )

            ComponentReference.ELEMENT_TYPE_ICON_MEDIUM -> ElementTypeIconComponent(
                context,
                data,
                ComponentReference.ELEMENT_TYPE_ICON_MEDIUM
            )

            ComponentReference.ELEMENT_TYPE_ICON_SMALL -> ElementTypeIconComponent(
                context,
                data,
                ComponentReference.ELEMENT_TYPE_ICON_SMALL
            )

            ComponentReference.TITLE_LABEL -> {
                // Defaults kept when the data is none of the three handled models: an empty title
                // and null for both values below, so only rail models pass 3 and TruncateAt.END.
                var titleText = ""
                var translateRange: Int? = null
                var translateMode: TextUtils.TruncateAt? = null

                // The model type chooses both the title text and which per-type overrides are
                // looked up: rails and participants use fixed element types, while element data
                // uses its own type field; any other model gets no overrides.
                val overrideOptions: OverrideOptionModel? = when (data) {
                    is RecommendedRailModel -> {
                        titleText = data.title
                        translateRange = 3
                        translateMode = TextUtils.TruncateAt.END

                        ThemeGlobalHelper.getTitleOverridesByType(ElementType.RECOMMENDED_CONTENT_RAIL)
                    }

                    is ParticipantDataModel -> {
                        titleText = (data as ParticipantDataModel).title
                        ThemeGlobalHelper.getTitleOverridesByType(ElementType.PARTICIPANTS)
                    }

                    is ElementDataModel -> {
                        titleText = (data as ElementDataModel).title
                        ThemeGlobalHelper.getTitleOverridesByType((data as ElementDataModel).type)
                    }

                    else -> {
                        null
                    }
                }

                // Typography and alignment fall back to the theme independently; for example an
                // override with a text alignment but null typography keeps its alignment and takes
                // globalTheme.titleLabelTypography, while a null override makes both come from the
                // theme.
                val appearances: TypographyModel? = overrideOptions?.typography
                    ?: globalTheme.titleLabelTypography
                val alignment: String = overrideOptions?.textAlignment
                    ?: globalTheme.titleLabelAlignmentSetting
                val alignmentVertical = Alignment.byLabel(alignment)

                TitleLabelComponent(
                    context,
                    titleText,
                    appearances,
                    alignmentVertical,
                    translateRange,
                    translateMode
                )
            }

            ComponentReference.ELEMENT_TYPE_LABEL -> {
                // The value holds the label text looked up for the element's type; non-element
                // data gets an empty string.
                val date = if (data is ElementDataModel) {
                    ThemeGlobalHelper.getLabelTextByType(data.type)
                } else {
                    ""
                }
                ElementTypeLabelComponent(
                    context,
                    date,
                    globalTheme.elementTypeLabelTypography,
                    globalTheme.elementTypeLabelAppearance
                )

            }

            ComponentReference.STATE_LABEL -> {
                StateLabelComponent(
                    context,
                    globalTheme.stateLabelTypography,
                    globalTheme.stateLabelAppearance
                )

            }

            ComponentReference.DATE_LABEL -> {
                // Only element data supplies a date; every other model passes 0L to the date
                // label.
                val date = if (data is ElementDataModel) data.date else 0L
                DateLabelComponent(
                    context,
                    date,
                    globalTheme.dateLabelTypography,
                    globalTheme.dateLabelAppearance
                )
            }

            ComponentReference.SHARE -> {
                ShareComponent(
                    context,
                    globalTheme.shareTypography
                )

            }
            ComponentReference.GUIDANCE -> {
                GuidanceLabelComponent(
                    context,
                    globalTheme.guidanceLabelTypography,
                    globalTheme.guidanceLabelAppearance
                )
            }
            ComponentReference.REACTIONS -> {
                // The theme's reaction sets may be null and are passed through unchanged, together
                // with the data model.
                val reactionSets: ArrayList<ReactionModel>? = globalTheme.reactionSets
                ReactionsComponent(
                    context,
                    reactionSets,
                    data
                )
            }
            ComponentReference.PAGING_INDICATOR -> {
                PagingIndicatorComponent(
                    context,
                    globalTheme.pagingIndicatorAppearance,
                    globalTheme.pagingIndicatorActiveColour,
                    globalTheme.pagingIndicatorInactiveColour
                )
            }
            ComponentReference.ELEMENT_MEDIA_COMPONENT -> {
                // Element data uses the aspect ratio configured for its type; any other model,
                // rail models included, uses the participants aspect ratio.
                val aspectRatio = if (data is ElementDataModel) {
                    ThemeGlobalHelper.getAspectRatioByType(data.type)
                } else {
                    ThemeGlobalHelper.getParticipantsAspectRatio()
                }
                ElementMediaComponent(
                    context,
                    aspectRatio,
                    data,
                    globalTheme.theme_video_player_mute_icon,
                    globalTheme.theme_video_player_unmute_icon
                )
            }
            // The social header and caption receive the whole theme model and the nullable bridge
            // rather than single theme fields.
            ComponentReference.SOCIAL_HEADER -> {
                SocialHeaderComponent(
                    context,
                    data,
                    globalTheme,
                    uiKitBridge
                )
            }
            ComponentReference.SOCIAL_CAPTION -> {
                SocialCaptionComponent(
                    context,
                    data,
                    globalTheme,
                    uiKitBridge
                )
            }
            // The ad banner is built from the data alone, with no theme values.
            ComponentReference.AD_BANNER -> {
                AdBannerComponent(
                    context,
                    data
                )
            }
            ComponentReference.GUIDANCE_OVERLAY -> {
                GuidanceOverlayComponent(
                    context,
                    data,
                    globalTheme
                )
            }
            ComponentReference.SPACER -> {
                SpacerComponent(context)
            }
        }
    }

}
