/*
 * Holds one sub-navigation tab, serializable with kotlinx.serialization and Parcelable for passing
 * between Android components.
 */
package co.evrato.fancompanion.model.apimodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nullable fields without defaults must be present when decoded; isDefault and promoData default
 * to false and null, and promoData is keyed by its property name.
 */
@Serializable
@Parcelize
data class SubNavigationTab(
    @SerialName(value = "type")
    val type: String?,
    @SerialName(value = "name")
    val name: String?,
    @SerialName(value = "uri")
    val uri: String?,
    @SerialName(value = "webviewUrl")
    val webViewUrl: String?,
    @SerialName(value = "webviewUnderageUrl")
    val webViewUnderAgeUrl: String?,
    @SerialName(value = "isDefault")
    val isDefault: Boolean = false,
    val promoData: PromotionalData? = null
) : Parcelable
