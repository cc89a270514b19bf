/*
 * Builds ViewPager pages for a list of media, each page a FrameLayout with a GridVideoPlayerView
 * under a full-size ImageView. For video items the URL is stored in the player's tag. Other types
 * load into the image through Glide, sized to the pager. Each page container is tagged "inst" plus
 * its position. Each created player is kept in a list until destroyItem drops the ones whose
 * parent is the removed page. onPageChanged compares those tags to let only the current page's
 * player play.
 */
package co.evrato.fc.layout_components.views.misc

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import co.evrato.fc.layout_components.R
import co.evrato.fc.layout_components.enums.MediaType
import co.evrato.fc.layout_components.fixUrl
import co.evrato.fc.layout_components.models.MediaModel
import com.bumptech.glide.Glide

class CustomPagerAdapter(private val context: Context,
                         private val media: ArrayList<MediaModel>,
                         private val muteIcon: String,
                         private val unMuteIcon: String) : PagerAdapter() {

    private val videoViews = ArrayList<GridVideoPlayerView>()

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
        // Players are matched by parent identity against the removed page, so players of destroyed
        // pages leave the list.
        videoViews.removeAll { it.parent === view }
    }

    override fun getCount(): Int {
        return media.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the container view itself as the page key, so an identity check
        // is enough.
        return view === `object`
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        // create root container
        val container = FrameLayout(context)

        // add video view
        val playerView = GridVideoPlayerView(context)
        playerView.id = R.id.element_media_subcomponent_video
        container.addView(playerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        playerView.setMuteIcon(muteIcon)
        playerView.setUnmuteIcon(unMuteIcon)

        // add image view
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Added after the player, so the image covers it; on video pages nothing is loaded into
        // the image.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val url = media[position].url
        if (url != null) {
            when (media[position].mediaType) {
                MediaType.VIDEO -> {
                    playerView.tag = url
                }
                else            -> {
                    Glide.with(context).load(url.fixUrl())
                        .override(collection.width, collection.height).into(imageView)
                }
            }
        }

        // Position 3 gives "inst3", the tag onPageChanged looks for.
        container.tag = "inst$position"
        // Keeps the player for as long as its page exists.
        videoViews.add(playerView)

        collection.addView(container)

        return container
    }

    fun getItem(position: Int): MediaModel {
        return media[position]
    }

    fun onPageChanged(position: Int) {
        for (i in 0 until videoViews.size) {
            val player = videoViews[i].player
            if (player != null) {
                // For position 3, only the player whose parent container is tagged "inst3" gets
                // true; every other player with a player instance is paused.
                player.playWhenReady = (videoViews[i].parent as? View)?.tag == "inst$position"
                videoViews[i].toggleMute(true, false)
            }
        }
    }

}
