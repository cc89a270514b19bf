/*
 * Finds the quoted poster URL of each video tag in an HTML string and loads those images with
 * Glide on an IO thread. Each image becomes a layered drawable, scaled to a set width with a
 * centred play icon, and is stored by decoded URL in a shared map. When loading ends, the callback
 * gets the HTML with padded closing video tags, plus that map. setPosterWidth should come before
 * load, since the scaling reads the width field, which starts at 0.
 */
package co.evrato.fc.layout_components.tools

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.Html
import android.view.Gravity

import androidx.appcompat.content.res.AppCompatResources

import co.evrato.fc.layout_components.R
import co.evrato.fc.layout_components.fixUrl

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class HtmlVideoPosterManager(private val context: Context, private val htmlText: String) {
    private var loadCompleteCallback: ((String, Map<String, Drawable>) -> Unit)? = null
    private var width = 0
    private val requestManager: RequestManager = Glide.with(context)
    /**
     * Keyed by the entity-decoded poster URL, so lookups must use the decoded form. A URL repeated
     * in the HTML ends up as a single entry.
     */
    private val posterDrawables = HashMap<String, Drawable>()
    private val disposable = CompositeDisposable()

    private fun addPlayIconAndResizePoster(imageDrawable: Drawable): Drawable {
        // Keeps the poster's aspect ratio: a 1920x1080 image gives a ratio of about 1.78, so with
        // width 1080 the poster layer becomes 1080x607.
        val ratio = imageDrawable.intrinsicWidth.toFloat() / imageDrawable.intrinsicHeight.toFloat()
        val playDrawable = AppCompatResources.getDrawable(context, R.drawable.icon_play)
        val adjustedHeight = (width / ratio).toInt()
        return LayerDrawable(arrayOf(imageDrawable, playDrawable!!)).apply {
            setLayerSize(0, width, adjustedHeight)
            // The icon layer stays a fixed 110x110 pixels, centred, whatever size the poster is.
            setLayerSize(1, PLAY_ICON_SIZE, PLAY_ICON_SIZE)
            setLayerGravity(1, Gravity.CENTER)
        }
    }

    private fun getVideoPosterUrls(): List<String> {
        // Captures the quoted poster value of every video tag, in document order; for <video
        // controls poster="a.jpg"> the match is a.jpg. Tags with no poster, or with an unquoted
        // one, are skipped.
        return Regex("<video[^>]+poster\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>")
            .findAll(htmlText)
            .map { it.groupValues[1] }
            .toList()
    }

    // Pads every closing video tag with a non-breaking space and a line break
    private fun insertSpaceAroundVideoTags(content: String): String {
        // Only the exact lowercase closing tag is matched.
        return content
            .replace("</video>", " &nbsp; </video> <br> ")
    }

    private fun loadPosterDrawable(url: String): Drawable? {
        return try {
            // The attribute text may still carry HTML entities such as &amp;, so it is decoded
            // before loading.
            val fixedUrl = Html.fromHtml(url.fixUrl(), Html.FROM_HTML_MODE_COMPACT).toString()
            // submit().get() blocks until Glide finishes, which is why this runs inside the
            // IO-scheduled chain built in load. Any failure, including an interrupted wait, yields
            // null.
            requestManager.asDrawable().load(fixedUrl).submit().get()
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Pairs the raw matched URL with its drawable, which is null when the load failed or timed
     * out.
     */
    data class Poster(
        val srcKey: String,
        val drawableValue: Drawable?
    )

    private fun loadPosterDrawables(posterUrls: List<String>): Single<List<Poster>> {
        val observables: MutableList<Single<Poster>> = mutableListOf()

        for (url in posterUrls) {
            // A failed load emits nothing; the timeout falls back to a poster without a drawable
            val obs: Single<Poster> = Single.create<Poster> { emitter ->
                val drawable = loadPosterDrawable(url)

                if (drawable != null) {
                    emitter.onSuccess(Poster(url, drawable))
                }
            }
                .timeout(5, TimeUnit.SECONDS)
                .onErrorResumeNext { Single.just(Poster(url, null)) }

            observables.add(obs)
        }

        /**
         * The zipped list keeps the order of posterUrls. Zip is given a non-empty list because
         * load returns early when there are no posters.
         */
        return Single.zip(observables) { logosArrays ->
            logosArrays.toList() as List<Poster>
        }
    }

    private fun onLoadComplete() {
        disposable.clear()
        val newHtmlContent = insertSpaceAroundVideoTags(htmlText)
        loadCompleteCallback?.invoke(newHtmlContent, posterDrawables)
    }

    private fun onRequestError(): (Throwable) -> Unit {
        // An error reaching the subscriber still completes the load, delivering whatever posters
        // were stored so far, possibly none.
        return {
            onLoadComplete()
        }
    }

    private fun onRequestSuccess(): (List<Poster>) -> Unit {
        return { posters ->
            posters.forEach { poster ->
                val posterUrlPlainText = Html.fromHtml(poster.srcKey, Html.FROM_HTML_MODE_COMPACT).toString()
                // A failed or timed-out poster gets the error_image resource, so every matched URL
                // still gets an entry with a play icon.
                val drawableValue =
                    poster.drawableValue ?: AppCompatResources.getDrawable(
                        context,
                        R.drawable.error_image
                    )!!
                val drawableResized = addPlayIconAndResizePoster(drawableValue)
                posterDrawables[posterUrlPlainText] = drawableResized
            }
            onLoadComplete()
        }
    }

    fun load(callback: (String, Map<String, Drawable>) -> Unit) {
        loadCompleteCallback = callback

        val posterUrls = getVideoPosterUrls()
        // With no posters the callback runs at once on the caller's thread; otherwise observeOn
        // delivers it on the main thread.
        if (posterUrls.isEmpty()) {
            onLoadComplete()
            return
        }

        loadPosterDrawables(posterUrls)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onRequestSuccess(), onRequestError())
            .let { disposable.add(it) }
    }

    fun setPosterWidth(width: Int): HtmlVideoPosterManager {
        this.width = width
        return this
    }

    companion object {
        val TAG: String = HtmlVideoPosterManager::class.java.simpleName
        const val PLAY_ICON_SIZE = 110
    }
}
