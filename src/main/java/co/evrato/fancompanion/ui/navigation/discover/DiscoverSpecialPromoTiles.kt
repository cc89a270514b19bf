/*
 * Sets up to two promo image tiles from the discovery settings and sends analytics for their
 * clicks and views. build pairs each configured image with its view, hides the container when
 * tiles are off or no image is set, and loads the remaining images with Glide. A tile counts as
 * drawn once its bitmap arrives. A view event is sent at that point if the screen is resumed, and
 * again for each drawn, visible tile on every later resume, using the visible flag that the
 * lifecycle observer keeps.
 */
package co.evrato.fancompanion.ui.navigation.discover

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.views.InterstitialDialog
import co.evrato.fc.layout_components.enums.AspectRatio
import co.evrato.fancompanion.extensions.fixUrl
import co.evrato.mercury.tools.UrlTools
import co.evrato.mercury.views.AspectRatioImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class DiscoverSpecialPromoTiles(
    lifecycleOwner: LifecycleOwner,
    private val appSetup: AppSetupViewModel,
    private val activity: FragmentActivity?,
    private val interstitialDialog: InterstitialDialog?
) {

    /**
     * Only build sets this, so trackVisibleTiles checks isInitialized because a resume can come
     * before build.
     */
    private lateinit var tiles: List<Tile>
    /**
     * Holds the first tile's view so that a click can tell whether to use the first or the second
     * tile target; it stays null when the tiles are hidden.
     */
    private var firstTileView: ImageView? = null
    /**
     * These settings are read once, at construction, while openTileTarget reads the targets from
     * discoveryData at click time.
     */
    private val firstTileImage: String = appSetup.discoveryData.firstTileImage
    private val firstTileUri: String = appSetup.discoveryData.firstTileUri
    private val firstTileUrl: String = appSetup.discoveryData.firstTileUrl
    private val secondTileImage: String = appSetup.discoveryData.secondTileImage
    private val secondTileUri: String = appSetup.discoveryData.secondTileUri
    private val secondTileUrl: String = appSetup.discoveryData.secondTileUrl
    private val tilesEnabled: Boolean = appSetup.discoveryData.tilesEnabled

    /**
     * True between onResume and onPause; it decides whether a view event is sent when an image
     * finishes loading.
     */
    private var visible = false

    init {
        lifecycleOwner.lifecycle.addObserver(
            object : DefaultLifecycleObserver {

                override fun onPause(owner: LifecycleOwner) {
                    visible = false
                }

                override fun onResume(owner: LifecycleOwner) {
                    visible = true
                    trackVisibleTiles()
                }
            }
        )
    }

    fun build(
        tilesContainer: LinearLayout,
        firstTile: AspectRatioImageView,
        secondTile: AspectRatioImageView
    ) {
        tiles =
            listOf(
                Tile(
                    image = firstTileImage,
                    uri = firstTileUri,
                    url = firstTileUrl,
                    view = firstTile
                ),
                Tile(
                    image = secondTileImage,
                    uri = secondTileUri,
                    url = secondTileUrl,
                    view = secondTile
                )
            )

        // Example: with the first image set, the second empty and tiles enabled, the container
        // shows, the first tile is bound and the second is set GONE.
        val atLeastOneTileExists = tiles.any { it.image.isNotEmpty() }
        if (atLeastOneTileExists && tilesEnabled) {
            firstTileView = firstTile
            tilesContainer.visibility = View.VISIBLE
            tiles.forEach { tile ->
                // Handle visibility states for tiles
                if (tile.image.isNotEmpty()) {
                    bindTile(tile)
                } else {
                    tile.view.visibility = View.GONE
                }
            }
        } else {
            // Hide the tiles entirely if no tile has an image
            tilesContainer.visibility = View.GONE
        }
    }

    private fun loadTileImage(tile: Tile) {
        // Without an activity no request is made, and the tile keeps whatever visibility it had.
        val currentActivity = activity ?: return
        Glide.with(currentActivity)
            .asBitmap()
            .centerCrop()
            .load(tile.image.fixUrl())
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    tile.view.setImageBitmap(resource)
                    tile.view.visibility = View.VISIBLE
                    // Only a successful load marks the tile as drawn, so a tile whose image failed
                    // to load is left out of view tracking.
                    markTileDrawn(tile)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // no op
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Hide the tile in case the image failed to load
                    tile.view.visibility = View.GONE
                }
            })
    }

    /**
     * A null activity skips the call.
     */
    private fun openUri(uri: String) {
        (activity as HomeActivity?)?.openAnyURI(uri)
    }

    private fun openTileTarget(url: String, firstTile: Boolean) {
        val tileTarget =
            if (firstTile)
                appSetup.discoveryData.firstTileTarget
            else
                appSetup.discoveryData.secondTileTarget
        // Only the exact value "external" sends the url to the interstitial dialog, and only when
        // both the activity and the dialog exist; any other target opens the url in the app.
        if (tileTarget == "external") {
            activity?.let {
                interstitialDialog?.handleUrl(it, url)
            }
        } else {
            UrlTools.openUrlInternally(
                activity,
                url,
                R.color.colorNotificationBackground
            )
        }
    }

    private fun bindTile(tile: Tile) {
        // Adjust the aspect ratio accordingly
        val aspectRatioToUse = if (tile.image.isNotEmpty()) {
            AspectRatio.RATIO_1_1
        } else {
            AspectRatio.RATIO_16_9
        }

        tile.view.setAspectRatio(aspectRatioToUse.ratio)
        loadTileImage(tile)

        // Each click first sends an analytics event labelled by describeTile, then opens the uri
        // if one is set, and otherwise opens the url with the first or second tile's target.
        tile.view.setOnClickListener {
            val tileLabel = describeTile(tile.uri, tile.url)
            val tileClickEvent = AnalyticsTracking.getSpecialPromoTileClick(
                tileLabel
            )
            RMApplication.sGlobalAnalyticsTracker.track(tileClickEvent)

            if (tile.uri.isNotEmpty()) {
                openUri(tile.uri)
            } else {
                openTileTarget(
                    tile.url,
                    (tile.view == firstTileView)
                )
            }
        }
    }

    private fun markTileDrawn(tile: Tile) {
        if (visible) trackTileView(tile)
        // Tiles are compared by equality, so the matching entry is replaced by a copy flagged as
        // drawn, which trackVisibleTiles reads later.
        tiles = tiles.map { old -> if (old == tile) old.copy(
            isTileDrawn = true
        ) else old }
    }

    private fun describeTile(
        uri: String,
        url: String
    ): String {
        // The uri wins when both are set, so a uri "a" and a url "b" give "URI a".
        return if (uri.isNotEmpty()) "URI $uri" else "URL $url"
    }

    private fun trackTileView(tile: Tile) {
        val tileLabel =
            describeTile(
                tile.uri,
                tile.url
            )
        val tileViewEvent =
            AnalyticsTracking.getSpecialPromoTileView(tileLabel)
        RMApplication.sGlobalAnalyticsTracker.track(tileViewEvent)
    }

    private fun trackVisibleTiles() {
        // Returns early when tiles are disabled or build has not run yet; after that, only tiles
        // that are both shown and drawn are reported.
        if (!tilesEnabled || !::tiles.isInitialized) return
        tiles.forEach { tile ->
            if (tile.view.visibility == View.VISIBLE && tile.isTileDrawn)
                trackTileView(tile)
        }
    }
}
