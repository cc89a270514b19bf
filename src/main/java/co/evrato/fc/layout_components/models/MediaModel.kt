/*
 * One media item as parsed: a raw type label mapped by MediaType.byLabel, and a URL that becomes
 * null when empty and gains "http:" when its http prefix is missing.
 */
package co.evrato.fc.layout_components.models

import co.evrato.fc.layout_components.enums.MediaType
import com.google.gson.annotations.SerializedName

class MediaModel(@SerializedName("media_type") var _mediaType: String, @SerializedName("url") var _url: String?) {

    val mediaType: MediaType
        get() = MediaType.byLabel(_mediaType)

    val url: String?
        get() = when {
            _url.isNullOrEmpty() -> null
            _url!!.startsWith("http") -> _url
            else -> "http:$_url"
        }
}
