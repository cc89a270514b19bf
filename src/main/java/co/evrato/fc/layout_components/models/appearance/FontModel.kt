/*
 * Describes a theme font and builds its Typeface. It first asks DownloadHelper for an asset using
 * the font name and the https-prefixed source. It then falls back to the file at filepath, which
 * is assigned from outside after construction. A file that exists but fails to load is deleted,
 * and null is returned.
 */
package co.evrato.fc.layout_components.models.appearance

import android.content.Context
import android.graphics.Typeface
import co.evrato.fc.layout_components.tools.DownloadHelper
import com.google.gson.annotations.SerializedName
import java.io.File

class FontModel(
        @SerializedName("key_name") var key: String,
        @SerializedName("font_name") var name: String,
        @SerializedName("font_binary") var _src: String
) {
    var filepath: String? = null

    val src: String get() {
        // Only the scheme is prepended, so _src is expected to begin with "//".
        return "https:" + _src
    }

    fun getTypeface(context: Context): Typeface? {
        DownloadHelper.loadTypefaceFromAssets(context, name, src)?.let {
            return it
        }

        filepath?.takeUnless { it.isEmpty() }?.let {
            val file = File(it)
            if (file.exists() && file.isFile) {
                try {
                    return Typeface.createFromFile(file)
                }
                catch (e: Exception) {
                    // Deleting the unreadable file means later calls skip the file branch and
                    // return null.
                    if (file.exists()) {
                        file.delete()
                    }

                    return null
                }
            }
        }

        return null
    }
}
