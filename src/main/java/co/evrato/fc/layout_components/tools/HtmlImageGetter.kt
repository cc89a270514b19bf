/*
 * Supplies images for Html.fromHtml without blocking it. Each request returns a holder at once,
 * while Glide loads the real image on the IO dispatcher inside the given scope. After a successful
 * load the image is sized to the holder's width, keeping its aspect ratio, and stored in the
 * holder. The text view's text is then reassigned on the main thread so the view draws again with
 * the new content.
 */
package co.evrato.fc.layout_components.tools

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView

import co.evrato.fancompanion.extensions.fixUrl

import com.bumptech.glide.RequestManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HtmlImageGetter(
    private val scope: CoroutineScope,
    private val context: Context,
    private val glide: RequestManager,
    private val imageWidth: Int,
    private val htmlTextView: TextView,
) : Html.ImageGetter {

    private fun fetchDrawable(
        imageUrl: String,
        drawableWrapper: BitmapDrawableHolder
    ): Drawable? {
        return try {
            // submit().get() blocks until Glide finishes, so this must run off the main thread.
            // Any failure, such as a bad URL, returns null and leaves the holder unchanged.
            val drawable = glide.asDrawable().load(imageUrl.fixUrl()).submit().get()
            drawable?.let {
                // The height follows the aspect ratio: an 800x400 image with drawableWidth 300
                // gives ratio 2 and height 150.
                val ratio = it.intrinsicWidth.toFloat() / it.intrinsicHeight.toFloat()
                val height = (drawableWrapper.drawableWidth / ratio).toInt()
                it.setBounds(0, 0, drawableWrapper.drawableWidth, height)
                drawableWrapper.setDrawable(it)
                drawableWrapper.setBounds(0, 0, drawableWrapper.drawableWidth, height)
            }
            drawable
        } catch (e: Exception) {
            null
        }
    }

    override fun getDrawable(url: String): Drawable {
        // A new holder is created for every image URL the HTML parser asks for.
        val holder = BitmapDrawableHolder(context = context, imageWidth = this.imageWidth)

        scope.launch(Dispatchers.IO) {
            val drawable = fetchDrawable(url, holder)
            drawable?.let {
                withContext(Dispatchers.Main) {
                    // Setting the same text again makes the TextView lay out and draw again, so it
                    // picks up the holder's new drawable and bounds.
                    htmlTextView.text = htmlTextView.text
                }
            }
        }

        return holder
    }
}
