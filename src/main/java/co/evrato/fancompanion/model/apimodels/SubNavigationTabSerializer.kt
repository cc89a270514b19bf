/*
 * Reshapes a raw JSON array of tab objects into the form SubNavigationTab decodes from. Each entry
 * is read key by key. The nested uri object collapses to one id, and the promo keys fold into a
 * PromotionalData. The rebuilt tabs are encoded back to a JsonElement with the default Json
 * instance, which the inherited list serializer then decodes.
 */
package co.evrato.fancompanion.model.apimodels

import co.evrato.fancompanion.lvis.parser.toStringAndTrim
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * Only decoding is reshaped; transformSerialize is not overridden, so encoding writes the list as
 * it stands.
 */
object SubNavigationTabSerializer : JsonTransformingSerializer<List<SubNavigationTab>>(
    tSerializer = ListSerializer(SubNavigationTab.serializer())
) {

    private const val TYPE_KEY = "type"
    private const val NAME_KEY = "name"
    private const val URI_KEY = "uri"
    private const val DATA_KEY = "data"
    private const val ID_KEY = "id"

    private const val WEB_VIEW_URL_KEY = "webviewUrl"
    private const val WEB_VIEW_UNDER_AGE_URL_KEY = "webviewUnderageUrl"
    private const val IS_DEFAULT_KEY = "isDefault"
    private const val PROMO_PHONE_IMAGE = "promotional_screen_phone_image"
    private const val PROMO_TABLET_IMAGE = "promotional_screen_tablet_image"
    private const val PROMO_DESCRIPTION = "promotional_screen_alt_description"
    private const val PROMO_URL = "promotional_screen_url"
    private const val PROMO_URL_TARGET = "promotional_screen_url_target"
    private const val PROMO_UNDERAGE_URL = "promotional_screen_underage_url"

    // Reduces the nested uri object to the id of its first data entry and collects the promo fields.
    @Suppress("UNCHECKED_CAST")
    override fun transformDeserialize(element: JsonElement): JsonElement =
        Json.encodeToJsonElement(
            element.jsonArray.map {
                // The casts succeed only when uri is an object whose data is a non-empty array of
                // objects; otherwise this throws. For example, an empty data array fails at index
                // 0.
                val subNavId = if (it.jsonObject.containsKey(URI_KEY)) {
                    val uriObject = it.jsonObject[URI_KEY] as Map<String, *>
                    ((uriObject[DATA_KEY] as List<*>)[0] as Map<String, *>)[ID_KEY].toStringAndTrim()
                } else null

                // Both image keys gate the promo; the other four keys may be absent and are passed
                // exactly as looked up.
                val promoData = if (it.jsonObject.containsKey(PROMO_PHONE_IMAGE) &&
                    it.jsonObject.containsKey(PROMO_TABLET_IMAGE)) {
                    PromotionalData(
                        it.jsonObject[PROMO_DESCRIPTION].toStringAndTrim(),
                        it.jsonObject[PROMO_PHONE_IMAGE].toStringAndTrim(),
                        it.jsonObject[PROMO_TABLET_IMAGE].toStringAndTrim(),
                        it.jsonObject[PROMO_URL].toStringAndTrim(),
                        it.jsonObject[PROMO_UNDERAGE_URL].toStringAndTrim(),
                        it.jsonObject[PROMO_URL_TARGET].toStringAndTrim(),
                    )
                } else null

                // Missing keys give null through the safe calls. isDefault is true only when the
                // trimmed text equals "true", so a missing key yields false.
                SubNavigationTab(
                    type = it.jsonObject[TYPE_KEY]?.toStringAndTrim(),
                    name = it.jsonObject[NAME_KEY]?.toStringAndTrim(),
                    uri = subNavId,
                    webViewUrl = it.jsonObject[WEB_VIEW_URL_KEY]?.toStringAndTrim(),
                    webViewUnderAgeUrl = it.jsonObject[WEB_VIEW_UNDER_AGE_URL_KEY]?.toStringAndTrim(),
                    isDefault = it.jsonObject[IS_DEFAULT_KEY]?.toStringAndTrim() == "true",
                    promoData = promoData
                )
            }
        )
}
