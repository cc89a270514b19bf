/*
 * Displays an element's media as a single image, a video player or a swipeable gallery. All three
 * are stacked in one ConstraintLayout, and only the chosen one is visible. setElementData runs
 * from the constructor and again on each rebind: it hides all three children, then picks one by
 * the model's media type, or shows a participant's thumbnail image. The height is derived from the
 * width and an aspect ratio, recomputed on every measure and once in a posted block after
 * construction; RATIO_NONE hides the whole view. Video first-frame and mute events are forwarded
 * to the element's autoplay callback.
 */
package co.evrato.fc.layout_components.views.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import co.evrato.fc.layout_components.R
import co.evrato.fc.layout_components.enums.AspectRatio
import co.evrato.fc.layout_components.enums.MediaType
import co.evrato.fc.layout_components.fixUrl
import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.MediaModel
import co.evrato.fc.layout_components.models.ParticipantDataModel
import co.evrato.fc.layout_components.views.misc.CustomPagerAdapter
import co.evrato.fc.layout_components.views.misc.GridVideoPlayerView
import com.bumptech.glide.Glide
import java.util.ArrayList

@SuppressLint("ViewConstructor")
class ElementMediaComponent(
    context: Context,
    private val aspectRatio: AspectRatio,
    elementData: BaseDataModel,
    private val themeVideoPlayerMuteIcon: String,
    private val themeVideoPlayerUnmuteIcon: String
) : ConstraintLayout(context), BaseComponentInterface {

    private var elementData = elementData

    private val imageElement: ImageView = ImageView(context)
    private val videoElement: GridVideoPlayerView = GridVideoPlayerView(context)
    val galleryElement: ViewPager = ViewPager(context)

    private var galleryElementAdapter: CustomPagerAdapter? = null

    // One listener for every gallery bind, so a rebind does not add another.
    private val galleryPageListener = object : ViewPager.SimpleOnPageChangeListener() {
        // This cast relies on the listener being registered only in setGallery, right after a
        // CustomPagerAdapter has been set.
        override fun onPageSelected(position: Int) {
            (galleryElement.adapter as CustomPagerAdapter).onPageChanged(position)
        }
    }

    /**
     * Models that are not elements, such as participants, count as images.
     */
    val mediaType: MediaType
        get() = if (elementData is ElementDataModel) {
            (elementData as ElementDataModel).mediaType
        } else {
            MediaType.IMAGE
        }

    /**
     * Participants always use the constructor ratio, and elements may override it with
     * forcedRatio. Any other model gets RATIO_NONE, which hides the view.
     */
    private fun getAspectRatio(): AspectRatio {
        if (elementData is ParticipantDataModel) {
            return aspectRatio
        }
        return if (elementData is ElementDataModel) {
            (elementData as ElementDataModel).forcedRatio ?: aspectRatio
        } else AspectRatio.RATIO_NONE
    }

    init {
        post {
            updateViewsConstraintDimension()
        }

        videoElement.id = R.id.element_media_component_video

        // Each child starts with height 0, which ConstraintLayout treats as match-constraint, so
        // its height comes from the dimensionRatio set in updateViewsConstraintDimension; the
        // image is added last and draws on top.
        addView(galleryElement, LayoutParams.MATCH_PARENT, 0)
        addView(videoElement, LayoutParams.MATCH_PARENT, 0)
        addView(imageElement, LayoutParams.MATCH_PARENT, 0)

        setElementData(elementData)
    }

    private fun setGallery(gallery: ArrayList<MediaModel>?) {
        // A null list makes the left side null, which is not equal to false, so both a null list
        // and an empty list hide the gallery.
        if (gallery?.isEmpty() != false) {
            galleryElement.visibility = GONE
        } else {
            galleryElement.visibility = VISIBLE
            galleryElement.id = R.id.element_media_component_gallery
            // All pages stay alive off screen: a 5-item gallery keeps 4 off-screen pages. For a
            // single item the value is 0, which is below ViewPager's minimum of 1.
            galleryElement.offscreenPageLimit = gallery.size - 1

            galleryElementAdapter = CustomPagerAdapter(
                context,
                gallery,
                themeVideoPlayerUnmuteIcon,
                themeVideoPlayerMuteIcon
            )

            galleryElement.adapter = galleryElementAdapter

            // Removing the listener first keeps exactly one registration when setGallery runs
            // again on a rebind.
            galleryElement.removeOnPageChangeListener(galleryPageListener)
            galleryElement.addOnPageChangeListener(galleryPageListener)
        }
    }

    private fun setImage(imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) {
            imageElement.visibility = GONE
        } else {
            imageElement.visibility = VISIBLE
            // The Glide load is posted, so it starts after the current bind returns.
            post {
                Glide.with(context).load(imageUrl.fixUrl()).placeholder(R.drawable.placeholder)
                    .centerCrop().error(R.drawable.placeholder).into(imageElement)
            }
        }
    }

    private fun setVideo(videoUrl: String?) {
        if (videoUrl.isNullOrEmpty()) {
            videoElement.visibility = GONE
            videoElement.tag = ""
        } else {
            videoElement.visibility = VISIBLE
            videoElement.tag = videoUrl

            videoElement.setMuteIcon(themeVideoPlayerUnmuteIcon)
            videoElement.setUnmuteIcon(themeVideoPlayerMuteIcon)
            videoElement.setBackgroundColor(Color.BLACK)

            videoElement.setVideoListener(object : GridVideoPlayerView.GridVideoListener {
                override fun onVideoStop(videoTitle: String?, duration: Long, percentage: Float) {}

                // On each first rendered frame, the element's autoplay callback, if there is one,
                // is asked to start playing.
                override fun onRenderedFirstFrame(videoTitle: String?) {
                    if (elementData is ElementDataModel) {
                        (elementData as ElementDataModel).autoplayCallback?.startPlaying()
                    }
                }

                // Mute toggles are passed on to the autoplay callback, and they are ignored for
                // models that are not elements.
                override fun onToggleMute(videoTitle: String?, mute: Boolean) {
                    if (elementData is ElementDataModel) {
                        if (mute) {
                            (elementData as ElementDataModel).autoplayCallback?.mute()
                        } else {
                            (elementData as ElementDataModel).autoplayCallback?.unmute()
                        }
                    }
                }
            })
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The dimensions are recomputed after every measure, so the height follows changes in
        // width.
        updateViewsConstraintDimension()
    }

    private fun updateViewsConstraintDimension() {
        val aspectRatio = getAspectRatio()
        // RATIO_NONE hides the whole component and leaves the children's ratios untouched.
        if (aspectRatio == AspectRatio.RATIO_NONE) {
            visibility = GONE
            return
        }

        layoutParams = layoutParams.apply {
            // For example, a 1080 px wide view with a ratio of 0.5 becomes 540 px tall.
            height = (measuredWidth * aspectRatio.ratio).toInt()
        }

        (imageElement.layoutParams as LayoutParams).apply {
            // All three children get the same ratio, so whichever one is visible fills the width
            // at the matching height.
            dimensionRatio = aspectRatio.constraintDimensionRatio
            imageElement.layoutParams = this
        }

        (videoElement.layoutParams as LayoutParams).apply {
            dimensionRatio = aspectRatio.constraintDimensionRatio
            videoElement.layoutParams = this
        }

        (galleryElement.layoutParams as LayoutParams).apply {
            dimensionRatio = aspectRatio.constraintDimensionRatio
            galleryElement.layoutParams = this
        }
    }

    override fun setElementData(elementDataModel: BaseDataModel) {
        this.elementData = elementDataModel

        // Everything is reset first, so a rebind never leaves an earlier media type showing, and a
        // view hidden by RATIO_NONE becomes visible again until the next measure.
        galleryElement.visibility = GONE
        videoElement.visibility = GONE
        imageElement.visibility = GONE
        visibility = VISIBLE

        if (elementData is ElementDataModel) {
            (elementData as ElementDataModel).media?.let {
                when (mediaType) {
                    MediaType.GALLERY -> {
                        setGallery(it)
                    }
                    MediaType.VIDEO -> {
                        // Video and image use only the first media item; an empty list shows
                        // nothing.
                        setVideo(it.firstOrNull()?.url)
                    }
                    MediaType.IMAGE -> {
                        setImage(it.firstOrNull()?.url)
                    }
                    else -> {}
                }
            }
        } else if (elementData is ParticipantDataModel) {
            // Participants show only their thumbnail, through the same path as an image.
            setImage((elementData as ParticipantDataModel).thumbnailImage)
        }
    }
}
