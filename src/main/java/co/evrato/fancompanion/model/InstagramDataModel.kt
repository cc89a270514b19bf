/*
 * Gson-mapped media item with nested gallery children. The raw media_type strings stay private and
 * are converted to InstagramMediaType on every read of type, which may be null for both the item
 * and each child.
 */
package co.evrato.fancompanion.model

import co.evrato.fancompanion.ui.navigation.latest.grid.InstagramMediaType

import com.google.gson.annotations.SerializedName

class InstagramDataModel
    (@SerializedName("media_type") private val mediaType: String, @SerializedName("media_url") val url: String, val caption: String?, val id: String, private val children: InstagramDataSubModel) {

    class InstagramDataSubModel(val data: ArrayList<InstagramGalleryItem>)
    class InstagramGalleryItem(@SerializedName("media_type") private val mediaType: String, @SerializedName("media_url") val url: String) {
        val type: InstagramMediaType?
            get() = InstagramMediaType.getType(mediaType)
    }

    // Returns the list held by children itself, so changes made through it also show in this
    // model.
    val subItems: ArrayList<InstagramGalleryItem>
        get() = children.data
    val type: InstagramMediaType?
        get() = InstagramMediaType.getType(mediaType)
}
