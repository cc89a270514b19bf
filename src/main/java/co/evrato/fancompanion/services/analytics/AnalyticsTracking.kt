/*
 * Describes analytics events as immutable-ish records and supplies one factory function per
 * tracked screen or interaction. Each event holds a category and action, an optional label and
 * numeric value, a group of omniture_* fields, and a oncePerLabel flag. The builders fill the
 * record by position, so the argument order in every call must match the constructor order
 * exactly. Most builders follow one of two shapes. Plain events set only category, action and
 * label. Richer events also fill the omniture_* fields: views put the title in
 * omniture_content_viewed with user action "view", and clicks put it in omniture_content_selected
 * with "click". One builder skips the constructor and parses the record from JSON.
 */
package co.evrato.fancompanion.services.analytics

import android.content.Context
import co.evrato.fancompanion.services.analytics.fa.FirebaseAdaptor
import co.evrato.mercury.tools.DeviceTools
import co.evrato.mercury.tools.GsonTools
import java.util.Locale

/**
 * The companion builders call this constructor positionally, and seven of its parameters are
 * nullable Strings. Moving or inserting one of those would silently shift values into the wrong
 * omniture slot with no compile error. Because this is a data class, equals, hashCode and copy
 * cover all twelve properties, so two events that differ only in an omniture field are not equal.
 * The omniture_* properties are var and can be changed after a builder returns. Category, action,
 * label, value and oncePerLabel are val and fixed once built.
 */
data class AnalyticsTracking(val category: String,
                             val action: String,
                             val label: String? = null,
                             val value: Long? = null,
                             /**
                              * Use for special events (not pageviews) that does not have a Omniture Action Name
                              */
                             var omniture_method_state: Boolean = false,
                             var omniture_param: String? = null,
                             var omniture_screenname: String? = null,
                             var omniture_page_type: String? = null,
                             /**
                              * Ie: Name of the element (ie: "Latest Sport News: label)
                              */
                             var omniture_content_selected: String? = null,
                             /**
                              * Ie: Name of the article: label
                              */
                             var omniture_content_viewed: String? = null,
                             /**
                              * Type of user action: "view" or "click"
                              */
                             var omniture_user_action: String? = null,
                             val oncePerLabel: Boolean = false) {

        /**
         * Static Builders
         * ---------------------------
         */
        companion object{
                /************** Builders ****************/

                /** Builds a VOTE action */
                @JvmStatic fun getVoteClickDynamic(actionLabel: Analytics.Action): AnalyticsTracking{
                        // The label is the only derived part: FirebaseAdaptor.stringValue turns
                        // the Analytics.Action into a string. Every omniture field keeps its
                        // default, so the event carries just "Vote", "Click" and that label.
                        return AnalyticsTracking("Vote",
                                "Click",
                                FirebaseAdaptor.stringValue(actionLabel))
                }

                /** Builds a PAGEVIEW for the Selfie section */
                @JvmStatic fun getSelfieView(): AnalyticsTracking {
                        // This is the only builder that passes true for omniture_method_state. By
                        // position, "selfieFilter" lands in omniture_param, "selfie_filter" in
                        // omniture_screenname and "selfieFilter" in omniture_page_type. Content
                        // selected, content viewed and user action are left at their null
                        // defaults, and label stays null.
                        return AnalyticsTracking("Selfie Filters",
                                "View",
                                null,
                                null,
                                true,
                                "selfieFilter",
                                "selfie_filter",
                                "selfieFilter")
                }

                /**
                 * Current element clicked
                 */
                @JvmStatic fun getSelfieFiltersClick(): AnalyticsTracking {
                        // This click has no label. The constant "Selfie Filters" goes into
                        // omniture_content_selected, and the screen name is "home" rather than the
                        // "selfie_filter" used by the other selfie builders.
                        return AnalyticsTracking("Selfie Filters",
                                "Click",
                                null,
                                null,
                                false,
                                "trackClick",
                                "home",
                                "selfieFilter",
                                "Selfie Filters",
                                null,
                                "click")
                }

                /**
                 * The filter name fills both label and omniture_content_selected, so a null
                 * filterName leaves both null while category and action stay set. The save and
                 * share builders below reuse this shape and change only the action and
                 * omniture_param.
                 */
                @JvmStatic fun getSelfieFiltersFilterSelection(filterName: String?): AnalyticsTracking {
                        return AnalyticsTracking("Selfie Filters",
                                "Filter selection",
                                filterName,
                                null,
                                false,
                                "trackFilter",
                                "selfie_filter",
                                "selfieFilter",
                                filterName,
                                null,
                                "click")
                }

                /**
                 * This is the same layout as the filter selection with action "Save" and
                 * omniture_param "trackSave". The user action stays "click" even though the
                 * interaction is a save.
                 */
                @JvmStatic fun getSelfieFiltersSave(filterName: String?): AnalyticsTracking {
                        return AnalyticsTracking("Selfie Filters",
                                "Save",
                                filterName,
                                null,
                                false,
                                "trackSave",
                                "selfie_filter",
                                "selfieFilter",
                                filterName,
                                null,
                                "click")
                }

                /**
                 * Sharing is also recorded with user action "click". Only the action "Share" and
                 * omniture_param "trackShare" set it apart from the save event.
                 */
                @JvmStatic fun getSelfieFiltersShare(filterName: String?): AnalyticsTracking {
                        return AnalyticsTracking("Selfie Filters",
                                "Share",
                                filterName,
                                null,
                                false,
                                "trackShare",
                                "selfie_filter",
                                "selfieFilter",
                                filterName,
                                null,
                                "click")
                }

                /** Builds an element Share event */
                @JvmStatic fun getElementShare(contentType: String): AnalyticsTracking {
                        // This is a minimal event: contentType becomes the label, and every
                        // omniture field and oncePerLabel stays at its default of false or null.
                        return AnalyticsTracking("Share",
                                "Click",
                                contentType)
                }

                /**
                 * Live click event
                 */
                @JvmStatic fun getLiveClickEvent(label: String): AnalyticsTracking {
                        // This has the same three-field form as the share event, with the caller's
                        // label passed through unchanged.
                        return AnalyticsTracking("Live",
                                "Click",
                                label)
                }

                /** Builds a GallerySlideShow view*/
                @JvmStatic fun getGalleryView(title: String): AnalyticsTracking {
                        // This is the view shape. For example, getGalleryView("Final") gives label
                        // "Final" and omniture_content_viewed "Final", with
                        // omniture_content_selected null. It uses "gallery" for both screen name
                        // and page type, and user action "view".
                        return AnalyticsTracking("Gallery",
                                "View",
                                title,
                                null,
                                false,
                                "trackView",
                                "gallery",
                                "gallery",
                                null,
                                title,
                                "view")
                }

                /**
                 * This is the click counterpart of the gallery view: the title moves into
                 * omniture_content_selected, content viewed is null, and omniture_param is
                 * "trackClick".
                 */
                @JvmStatic fun getGalleryClick(title: String): AnalyticsTracking {
                        return AnalyticsTracking("Gallery",
                                "Click",
                                title,
                                null,
                                false,
                                "trackClick",
                                "gallery",
                                "gallery",
                                title,
                                null,
                                "click")

                }

                /**
                 * Share keeps the click layout and user action "click"; only the action and the
                 * "trackShare" param differ from the gallery click.
                 */
                @JvmStatic fun getGalleryShare(title: String): AnalyticsTracking {
                        return AnalyticsTracking("Gallery",
                                "Share",
                                title,
                                null,
                                false,
                                "trackShare",
                                "gallery",
                                "gallery",
                                title,
                                null,
                                "click")
                }

                /** Builds an ArticleView pageview*/
                @JvmStatic fun getArticleView(title: String): AnalyticsTracking {
                        // This mirrors the gallery view with "article" for both screen name and
                        // page type. The title fills label and omniture_content_viewed.
                        return AnalyticsTracking("Article",
                                "View",
                                title,
                                null,
                                false,
                                "trackView",
                                "article",
                                "article",
                                null,
                                title,
                                "view")
                }

                /** Builds a share event from an article view*/
                @JvmStatic fun getArticleShare(title: String): AnalyticsTracking {
                        // The article share uses the click layout, so the title sits in
                        // omniture_content_selected even though the action is "Share".
                        return AnalyticsTracking("Article",
                                "Share",
                                title,
                                null,
                                false,
                                "trackShare",
                                "article",
                                "article",
                                title,
                                null,
                                "click")
                }

                /**
                 * This is identical to the article share except for action "Click" and
                 * omniture_param "trackClick".
                 */
                @JvmStatic fun getArticleClick(title: String): AnalyticsTracking {
                        return AnalyticsTracking("Article",
                                "Click",
                                title,
                                null,
                                false,
                                "trackClick",
                                "article",
                                "article",
                                title,
                                null,
                                "click")
                }

                /** Builds a click event from the buzzer pop up*/
                @JvmStatic fun getBuzzerPopUpClick(label: String): AnalyticsTracking {
                        // The label is passed straight in, and no omniture data is attached.
                        return AnalyticsTracking("Buzzer pop up",
                                "Click",
                                label)
                }

                @JvmStatic fun getBuzzerPopUpView(): AnalyticsTracking {
                        // This is a two-argument call, so label and value are null. Only the
                        // action tells this view apart from the buzzer click above.
                        return AnalyticsTracking("Buzzer pop up",
                                "View")
                }


                /**
                 * Podcast events
                 */
                @JvmStatic fun getPodcastClick(title: String): AnalyticsTracking {
                        // This is a plain click with the podcast title as label. Impressions use
                        // the same category and label with a different action.
                        return AnalyticsTracking("Podcast",
                                "Click",
                                title)

                }

                @JvmStatic fun getPodcastImpression(title: String): AnalyticsTracking {
                        // The action "Impression" distinguishes this from the podcast click, while
                        // category and label stay aligned for the same title.
                        return AnalyticsTracking("Podcast",
                                "Impression",
                                title)
                }

                /** Builds a VideoView pageview*/
                @JvmStatic fun getVideoView(title: String): AnalyticsTracking {
                        // Unlike the article and gallery views, omniture_page_type is null here
                        // and only the screen name "video" is set. The title still fills label and
                        // omniture_content_viewed.
                        return AnalyticsTracking("Video",
                                "View",
                                title,
                                null,
                                false,
                                "trackView",
                                "video",
                                null,
                                null,
                                title,
                                "view")
                }

                /** Builds a AutoPlay Click event*/
                @JvmStatic fun getAutoplayClick(elementId: String): AnalyticsTracking {
                        // The element id becomes the label, and the mute and start events below
                        // use the same label so they group under one element.
                        return AnalyticsTracking("Autoplay video",
                                "Click",
                                elementId)

                }

                /** Builds a AutoPlay Mute/Unmute event*/
                @JvmStatic fun getAutoplayMute(mute: Boolean, elementId: String): AnalyticsTracking {
                        // The action is picked from the flag. getAutoplayMute(true, "v1") gives
                        // action "Mute" and getAutoplayMute(false, "v1") gives "Unmute", both with
                        // label "v1".
                        return AnalyticsTracking("Autoplay video",
                                if (mute) "Mute" else "Unmute",
                                elementId)
                }

                /** Builds a AutoPlay Act as Start event*/
                @JvmStatic fun getAutoplayStart(elementId: String): AnalyticsTracking {
                        // The run of explicit nulls exists only to reach the twelfth positional
                        // argument, oncePerLabel, which this is the only builder to set to true.
                        // Dropping one null would push true into the String? user-action slot and
                        // fail to compile.
                        return AnalyticsTracking("Autoplay video",
                                "Play",
                                elementId,
                                null,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                true)
                }



                /** Builds a Nav event */
                @JvmStatic fun getNav(caption: String): AnalyticsTracking {
                        // The caption fills both label and omniture_content_selected. This uses
                        // "trackAction" rather than "trackClick", with page type "navigation" and
                        // screen name "nav".
                        return AnalyticsTracking("Nav",
                                "Click",
                                caption,
                                null,
                                false,
                                "trackAction",
                                "nav",
                                "navigation",
                                caption,
                                null,
                                "click")
                }

                /** Builds a Top Nav event */
                @JvmStatic fun getTopNav(title: String): AnalyticsTracking {
                        // This matches the nav event apart from category "Top Nav" and screen name
                        // "top_nav", and shares page type "navigation".
                        return AnalyticsTracking("Top Nav",
                                "Click",
                                title,
                                null,
                                false,
                                "trackAction",
                                "top_nav",
                                "navigation",
                                title,
                                null,
                                "click")
                }

                /** Explore PageView */
                @JvmStatic fun getExploreView(): AnalyticsTracking {
                        // This pageview has no label and a null omniture_param. It still sets user
                        // action "view" and "explore" for both screen name and page type.
                        return AnalyticsTracking("Explore",
                                "View",
                                null,
                                null,
                                false,
                                null,
                                "explore",
                                "explore",
                                null,
                                null,
                                "view")
                }

                /** Explore Click */
                @JvmStatic fun getExploreClick(title: String): AnalyticsTracking {
                        // This is the click counterpart of the explore view, with the title in
                        // label and omniture_content_selected and param "trackClick".
                        return AnalyticsTracking("Explore",
                                "Click",
                                title,
                                null,
                                false,
                                "trackClick",
                                "explore",
                                "explore",
                                title,
                                null,
                                "click")
                }

                @JvmStatic fun getAgeGateAdultClick(): AnalyticsTracking {
                    // The label is a fixed snake_case string and takes no input, so every call
                    // returns an equal event under data class equality.
                    return AnalyticsTracking("Age gate adult",
                            "Click",
                            "age_gate_adult")
                }

                @JvmStatic fun getAgeGateUnderageClick(): AnalyticsTracking {
                        // This has the same fixed form as the adult click, with its own category
                        // and label.
                        return AnalyticsTracking("Age gate underage",
                                "Click",
                                "age_gate_underage")
                }

                @JvmStatic fun getVotingHistoryView(): AnalyticsTracking {
                        // This is a two-argument call, so the label, value and all omniture fields
                        // are left at their defaults.
                        return AnalyticsTracking("Voting history",
                                "View")
                }

                @JvmStatic fun getOnShareFromAppLink(): AnalyticsTracking {
                        // Both share-link builders use category "Share" and action "View" and
                        // differ only in label. The label is therefore the only field that
                        // separates the two link sources.
                        return AnalyticsTracking("Share",
                                "View",
                                "Link-From-Button")
                }

                @JvmStatic fun getOnShareFromMICLink(): AnalyticsTracking {
                        // This is the second share-link source. Its label is a fixed literal and
                        // must stay distinct from the one above for the sources to remain
                        // separable.
                        return AnalyticsTracking("Share",
                                "View",
                                "Link-From-M/IC")
                }

                /**
                 * Participant view
                 */
                @JvmStatic fun getParticipantView(title: String): AnalyticsTracking {
                        // The title is prefixed before use. For example, getParticipantView("Team
                        // 7") gives label and omniture_content_viewed "participant Team 7", with
                        // both screen name and page type "participant".
                        return AnalyticsTracking("Participant",
                                "View",
                                "participant $title",
                                null,
                                false,
                                "trackView",
                                "participant",
                                "participant",
                                null,
                                "participant $title",
                                "view")
                }

                /**
                 * Participant click
                 */
                @JvmStatic fun getParticipantClick(title: String): AnalyticsTracking {
                        // This builds the same prefixed string as the view, but places it in
                        // omniture_content_selected and uses "trackClick" with user action
                        // "click".
                        return AnalyticsTracking("Participant",
                                "Click",
                                "participant $title",
                                null,
                                false,
                                "trackClick",
                                "participant",
                                "participant",
                                "participant $title",
                                null,
                                "click")
                }

                /**
                 * Participant banner click
                 */
                @JvmStatic fun getParticipantAdClick(title: String): AnalyticsTracking {
                        // The string gets both the prefix and a " banner" suffix, so "Team 7"
                        // becomes "participant Team 7 banner" in both label and content selected.
                        return AnalyticsTracking("Participant",
                                "Click",
                                "participant $title banner",
                                null,
                                false,
                                "trackClick",
                                "participant",
                                "participant",
                                "participant $title banner",
                                null,
                                "click")
                }

                /**
                 * Participant share click
                 */
                @JvmStatic fun getParticipantShareClick(title: String): AnalyticsTracking {
                        // The action is "Click" but omniture_param is "trackShare". The " share"
                        // suffix on the label is what separates it from a plain participant click.
                        return AnalyticsTracking("Participant",
                                "Click",
                                "participant $title share",
                                null,
                                false,
                                "trackShare",
                                "participant",
                                "participant",
                                "participant $title share",
                                null,
                                "click")
                }

                /**
                 * Device screen resolution impression
                 */
                @JvmStatic fun getScreenResolution(context: Context): AnalyticsTracking {
                        // The label is whatever DeviceTools.getScreenResolution returns for this
                        // context; the builder neither formats nor checks it.
                        val screenResolution = DeviceTools.getScreenResolution(context)
                        return AnalyticsTracking("Device Screen Resolution",
                                "Impression",
                                screenResolution)
                }

                @JvmStatic fun getReactBridgeAnalytics(json: String): AnalyticsTracking {
                        // This builds the record by parsing JSON with the Gson instance from
                        // GsonTools instead of calling the constructor, so none of the positional
                        // layouts above apply. Malformed JSON makes fromJson throw
                        // JsonSyntaxException.
                        return GsonTools.getGson().fromJson(json, AnalyticsTracking::class.java)
                }

                @JvmStatic fun getPromoTileImpression(title: String): AnalyticsTracking {
                        // The promo tile impression is recorded in the view shape, with screen
                        // name "promo_tile" and page type "latest", and the title in
                        // omniture_content_viewed.
                        return AnalyticsTracking("Promo tile",
                                "Impression",
                                title,
                                null,
                                false,
                                "trackView",
                                "promo_tile",
                                "latest",
                                null,
                                title,
                                "view")
                }

                @JvmStatic fun getPromoTileClick(title: String): AnalyticsTracking {
                        // This is the click counterpart of the promo tile impression, with the
                        // title in omniture_content_selected.
                        return AnalyticsTracking("Promo tile",
                                "Click",
                                title,
                                null,
                                false,
                                "trackClick",
                                "promo_tile",
                                "latest",
                                title,
                                null,
                                "click")
                }

                @JvmStatic fun getMpuImpression(title: String): AnalyticsTracking {
                        // This uses the view shape with screen name "mpu" and the same "latest"
                        // page type as the promo tile and ad scroller events.
                        return AnalyticsTracking("MPU",
                                "Impression",
                                title,
                                null,
                                false,
                                "trackView",
                                "mpu",
                                "latest",
                                null,
                                title,
                                "view")
                }

                @JvmStatic fun getMpuClick(title: String, adUrl: String): AnalyticsTracking {
                        // Only the category and screen name separate this from the promo tile
                        // click: the title goes into label and omniture_content_selected, with
                        // "trackClick" and "click".
                        return AnalyticsTracking("MPU",
                                "Click",
                                title,
                                null,
                                false,
                                "trackClick",
                                "mpu",
                                "latest",
                                title,
                                null,
                                "click")
                }

                @JvmStatic fun getElementDynamicView(contentType: String, title: String): AnalyticsTracking {
                        // The category starts as the raw contentType, so an empty string stays
                        // empty when the guard below is skipped.
                        var eventCategory = contentType

                        // Without this check, contentType[0] would throw
                        // StringIndexOutOfBoundsException on an empty string.
                        if (contentType.length > 0) {
                                // Make this event Capital Initial
                                eventCategory = contentType[0].let {
                                        (if (it.isLowerCase()) {
                                                // Title-casing follows the device's default locale,
                                                // so the result can vary; for example, under a
                                                // Turkish locale a leading 'i' becomes 'İ'.
                                                // Char.titlecase returns a String, which can be
                                                // longer than one character.
                                                it.titlecase(Locale.getDefault())
                                        } else {
                                                // A first character that is already upper case, a
                                                // digit or a symbol is kept as it is. For example,
                                                // "Quiz" stays "Quiz".
                                                it.toString()
                                        }) + contentType.substring(1)
                                }
                        }

                        // Only the category is capitalised. For example, contentType "quiz" with
                        // title "Week 3" gives category "Quiz", while omniture_screenname and
                        // omniture_page_type keep the raw "quiz".
                        return AnalyticsTracking(eventCategory,
                                "View",
                                title,
                                null,
                                false,
                                "trackView",
                                contentType,
                                contentType,
                                null,
                                title,
                                "view")
                }

                @JvmStatic fun getElementDynamicClick(contentType: String, title: String): AnalyticsTracking {
                    var eventCategory = contentType

                    // This applies the same empty-string guard and locale-dependent first-letter
                    // capitalisation as the dynamic view, so both produce the same category for
                    // the same contentType.
                    if (contentType.length > 0) {
                            // Make this event Capital Initial
                            eventCategory = contentType[0].let {
                                    (if (it.isLowerCase()) {
                                            it.titlecase(Locale.getDefault())
                                    } else {
                                            it.toString()
                                    }) + contentType.substring(1)
                            }
                    }

                    // As in every other click, the title goes in the ninth position
                    // (omniture_content_selected) with null in the tenth. The action is "Click"
                    // and the tracking strings are "trackClick" and "click".
                    return AnalyticsTracking(eventCategory,
                            "Click",
                            title,
                            null,
                            false,
                            "trackClick",
                            contentType,
                            contentType,
                            title,
                            null,
                            "click")
                }

                @JvmStatic fun getElementBannerAdClick(title: String): AnalyticsTracking {
                        // This builds an "Ad Banner" "Impression" in the view shape:
                        // omniture_param "trackView", screen name "ad_banner", a null page type,
                        // and the title in label and omniture_content_viewed.
                        return AnalyticsTracking("Ad Banner",
                                "Impression",
                                title,
                                null,
                                false,
                                "trackView",
                                "ad_banner",
                                null,
                                null,
                                title,
                                "view")
                }

                @JvmStatic fun getAdBannerClickRegister(): AnalyticsTracking {
                        // The label is the fixed "Register". omniture_content_selected stays null,
                        // unlike most click builders, so the label alone carries what was clicked.
                        return AnalyticsTracking("Ad Banner",
                                "Click",
                                "Register",
                                null,
                                false,
                                "trackClick",
                                "ad_banner",
                                null,
                                null,
                                null,
                                "click")
                }

                /**
                 * Ad scroller click
                 */
                @JvmStatic fun getAdScrollerClick(title: String): AnalyticsTracking {
                        // This uses the click shape with screen name "ad_scroller" and page type
                        // "latest", and the title in label and omniture_content_selected.
                        return AnalyticsTracking("Ad scroller",
                                "Click",
                                title,
                                null,
                                false,
                                "trackClick",
                                "ad_scroller",
                                "latest",
                                title,
                                null,
                                "click")
                }

                /**
                 * Impression Ad with title
                 */
                @JvmStatic fun getAdScrollerImpression(title: String): AnalyticsTracking {
                        // This is the impression counterpart of the ad scroller click, so the
                        // title moves to omniture_content_viewed with "trackView" and "view".
                        return AnalyticsTracking("Ad scroller",
                                "Impression",
                                title,
                                null,
                                false,
                                "trackView",
                                "ad_scroller",
                                "latest",
                                null,
                                title,
                                "view")
                }

                @JvmStatic fun getSubmitReportClick(): AnalyticsTracking {
                        // This is a two-argument event with action "Submit", and no label or
                        // omniture data.
                        return AnalyticsTracking("Report a problem",
                                "Submit")
                }

                @JvmStatic fun getSplashView(): AnalyticsTracking {
                        // This is the only builder using "trackScreen". It leaves
                        // omniture_user_action null, unlike the other views, which set "view".
                        return AnalyticsTracking("Splash screen",
                                "View",
                                null,
                                null,
                                false,
                                "trackScreen",
                                "splash_screen",
                                "splash_screen",
                                null,
                                null,
                                null)
                }

                @JvmStatic fun getMoreView(): AnalyticsTracking {
                        // Like the explore view, this has a null omniture_param but still sets
                        // user action "view", with "more" for both screen name and page type.
                        return AnalyticsTracking("More",
                                "View",
                                null,
                                null,
                                false,
                                null,
                                "more",
                                "more",
                                null,
                                null,
                                "view")
                }

                @JvmStatic fun getMoreClick(title: String): AnalyticsTracking {
                        // This is the click counterpart of the "More" view, with the title in
                        // label and omniture_content_selected.
                        return AnalyticsTracking("More",
                                "Click",
                                title,
                                null,
                                false,
                                "trackClick",
                                "more",
                                "more",
                                title,
                                null,
                                "click")
                }

                /************** Promoted Content ****************/

                @JvmStatic fun getPromotionalClick(): AnalyticsTracking {
                        // The click has no label, and no omniture_content_selected is set.
                        // Category, screen name and page type alone identify it.
                        return AnalyticsTracking("Promotional",
                                "Click",
                                null,
                                null,
                                false,
                                "trackClick",
                                "promotional",
                                "promotional",
                                null,
                                null,
                                "click")
                }

                /************** Widgets ****************/

                /**
                 * Discover category "See All" clicked
                 */
                @JvmStatic fun getDiscoverSeeAllClick(categoryTitle: String): AnalyticsTracking {
                        // The label and content selected differ. For example, categoryTitle
                        // "Music" gives label "SeeAll_Music", but omniture_content_selected is the
                        // bare "Music" and the page type is null.
                        return AnalyticsTracking("Discover",
                                "Click",
                                "SeeAll_$categoryTitle",
                                null,
                                false,
                                "trackClick",
                                "discover",
                                null,
                                categoryTitle,
                                null,
                                "click")
                }

                /**
                 * X clicked from Promoted Content Rail
                 */
                @JvmStatic fun getPromotionalRailClick(): AnalyticsTracking {
                        // This is a two-argument event, so nothing records which rail item was
                        // clicked.
                        return AnalyticsTracking("Promoted Content Rail",
                                "Click")
                }

                /**
                 * X clicked from Recommended Content Rail
                 */
                @JvmStatic fun getRecommendedRailClick(): AnalyticsTracking {
                        // This has the same bare form as the promoted rail click, differing only
                        // in category.
                        return AnalyticsTracking("Recommended Content Rail",
                                "Click")
                }

                /**
                 * X clicked from Recommended Content Rail, "See All" button
                 */
                @JvmStatic fun getRecommendedSeeAllClick(categoryTitle: String): AnalyticsTracking {
                        // The category is "More Video", not the rail's category, and the title is
                        // prefixed. For example, "Highlights" becomes "SeeAll_Highlights".
                        return AnalyticsTracking("More Video",
                                "Click",
                                "SeeAll_$categoryTitle")
                }

                /**
                 * More Video item clicked
                 */
                @JvmStatic fun getMoreVideoClick(title: String): AnalyticsTracking {
                        // This shares the "More Video" category with the see-all click. Only the
                        // "SeeAll_" prefix on that label separates the two.
                        return AnalyticsTracking("More Video",
                                "Click",
                                title)
                }

                /**
                 * Viewed tags
                 */
                @JvmStatic fun getViewTags(tags: String): AnalyticsTracking {
                        // The whole tags string becomes one label; the builder does not split or
                        // reformat it.
                        return AnalyticsTracking("Viewed Tags",
                                "View",
                                tags)
                }

                /**
                 * Reaction selected or deselected
                 */
                @JvmStatic fun getReactionClick(type: String, selected: Boolean): AnalyticsTracking {
                        // The action comes from the flag. getReactionClick("like", true) gives
                        // "Selection" and getReactionClick("like", false) gives "Deselection",
                        // both labelled "like".
                        return AnalyticsTracking("Reactions",
                                if (selected) "Selection" else "Deselection",
                                type)
                }

                @JvmStatic fun getHeaderSponsorClick(): AnalyticsTracking {
                        // This uses the unique param "trackHeaderClick" and a fixed
                        // "headerSPONSOR" in omniture_content_selected, with label left null.
                        return AnalyticsTracking("Header SPONSOR",
                                "Click",
                                null,
                                null,
                                false,
                                "trackHeaderClick",
                                "header",
                                "header",
                                "headerSPONSOR",
                                null,
                                "click")
                }

                @JvmStatic fun getHeaderSponsorImpression(): AnalyticsTracking {
                        // This is the impression pair of the header click. It uses "trackHeader",
                        // and "headerSPONSOR" moves to omniture_content_viewed with user action
                        // "view".
                        return AnalyticsTracking("Header SPONSOR",
                                "Impression",
                                null,
                                null,
                                false,
                                "trackHeader",
                                "header",
                                "header",
                                null,
                                "headerSPONSOR",
                                "view")
                }

                fun getSpecialPromoTileClick(label: String): AnalyticsTracking {
                        return AnalyticsTracking("Special Promo",
                                "Click",
                                label,
                                null,
                                false,
                                "trackClick",
                                "discover",
                                null,
                                label, null,
                                "click")
                }

                fun getSpecialPromoTileView(label: String): AnalyticsTracking {
                        return AnalyticsTracking("Special Promo",
                                "View",
                                label,
                                null,
                                false,
                                "trackView",
                                "discover",
                                null,
                                null,
                                label,
                                "view")
                }

                /**
                 * This is the only builder that fills the value field. For example,
                 * getGridScroll(12) gives label "Scrolled Items" and value 12, with no omniture
                 * data.
                 */
                @JvmStatic fun getGridScroll(counter: Long): AnalyticsTracking {
                        return AnalyticsTracking("Grid",
                                "Scroll",
                                "Scrolled Items",
                                counter)
                }

                /**
                 * This shares category "Ad Banner" and action "Click" with the register click, but
                 * uses label "Thanks For Vote" and leaves every omniture field at its default.
                 */
                @JvmStatic fun getAdBannerClickThanksForVote(): AnalyticsTracking {
                        return AnalyticsTracking("Ad Banner", "Click", "Thanks For Vote")
                }

        }

}
