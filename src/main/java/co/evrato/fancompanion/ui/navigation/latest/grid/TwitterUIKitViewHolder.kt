/*
 * Binds a grid card to a tweet fetched by id through the Twitter SDK. bind cancels any earlier
 * load, awaits fetchTweet on an IO coroutine, then switches to the main thread and calls
 * bindTweetToCard. That method builds an ElementDataModel holding the text, at most one media
 * item, reaction state and autoplay tracking, stores it and pushes it to the card. Card clicks and
 * reaction taps are reported to analytics, and reaction taps also go to onReactionListener.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import android.util.Patterns
import android.view.View
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.isReacted
import co.evrato.fancompanion.extensions.isReactionsEnabled
import co.evrato.fancompanion.extensions.mediaRatio
import co.evrato.fancompanion.extensions.reactionSet
import co.evrato.fancompanion.extensions.tweetId
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.navigation.latest.utils.RatioEnum
import co.evrato.fancompanion.util.LabelsHelper
import co.evrato.fc.layout_components.enums.MediaType
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.MediaModel
import co.evrato.fc.layout_components.models.SpecModel
import co.evrato.mercury.tools.AnimationTools
import com.twitter.sdk.android.core.models.Tweet
import com.twitter.sdk.android.tweetui.TweetUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

class TwitterUIKitViewHolder(
  itemView              : View,
  private val specModel : SpecModel?,
  private val onReactionListener: GridAdapter.OnReactionListener

) : ReactionGridViewHolder(itemView) {

  override var elementDataModel: ElementDataModel? = null

  /**
   * Held so a rebind can cancel the previous element's load before it writes stale data into a
   * recycled card.
   */
  private var loadJob: Job? = null

  override fun bind(element: Element, position: Int, adapter: GridAdapter) {
    loadJob?.cancel()
    // Without a spec model no tweet is loaded or bound.
    if (specModel != null) {
      cardView.adjustHeightForTwitter(false)

      // Load the tweet off the main thread, then bind it on the main thread
      loadJob = CoroutineScope(Dispatchers.IO).launch {
        val tweet = fetchTweet(element)

        withContext(Dispatchers.Main) {
          // isActive reflects the launched job, so a load cancelled by a later bind, or a tweet
          // that failed to load, leaves the card untouched.
          if (tweet != null && isActive) {
            bindTweetToCard(tweet, element)
          }
        }
      }
    }
  }

  private fun bindTweetToCard(tweet: Tweet, element: Element) {
    val imageUrl: String? = if (
      tweet.extendedEntities != null
      && tweet.extendedEntities.media.size > 0
    ) {
      tweet.extendedEntities.media[0].mediaUrl
    } else {
      null
    }

    val videoUrl: String? = if (tweet.extendedEntities != null
      && tweet.extendedEntities.media.size > 0
      && tweet.extendedEntities.media[0].videoInfo != null
    ) {
      tweet.extendedEntities.media[0].videoInfo.variants[0].url
    } else {
      null
    }

    val mediaList: ArrayList<MediaModel> = ArrayList()

    // If the first media item has video info, only a VIDEO entry is added, even though imageUrl is
    // also set. Otherwise an IMAGE entry is added, and with neither URL the list stays empty.
    if (videoUrl.isNullOrEmpty().not()) {
      mediaList.add(
        MediaModel(
          MediaType.VIDEO.label,
          videoUrl
        )
      )
    } else if (imageUrl.isNullOrEmpty().not()) {
      mediaList.add(
        MediaModel(
          MediaType.IMAGE.label,
          imageUrl
        )
      )
    }

    // The text has its last URL removed; contentType and publishedAt come from the element, not
    // the tweet.
    val elementDataModel = ElementDataModel(
      stripTrailingUrl(tweet.text),
      mediaList,
      element.contentType,
      element.publishedAt,
      null
    )

    elementDataModel.tweet = tweet
    elementDataModel.typeLabel = LabelsHelper.getElementLabel(element.contentType)

    elementDataModel.muteIconRes = R.drawable.theme_latest_general_element_unmute_icon
    elementDataModel.unMuteIconRes = R.drawable.theme_latest_general_element_mute_icon

    //reactions
    val reactionName = element.reactionSet()
    val reactionEnabled = element.isReactionsEnabled

    // Reaction fields and the click handler are filled only when reactions are enabled, while
    // reactionsEnabled is set either way.
    if (reactionEnabled) {
      elementDataModel.reacted = element.isReacted
      elementDataModel.reactionName = reactionName
      elementDataModel.reactionResult = element.reactionData?.reactions
      elementDataModel.reactionClick = { view, isReacted, button ->
        notifyReaction(element, view, isReacted, button)
      }
    }

    elementDataModel.reactionsEnabled = reactionEnabled

    elementDataModel.forcedRatio = getRatio(RatioEnum.findByValue(element.mediaRatio()))
    elementDataModel.autoplayCallback = TweetAutoplayCallback(element)
    this.elementDataModel = elementDataModel

    cardView.adjustHeightForTwitter(true)
    cardView.updateElementData(elementDataModel)
    cardView.setOnClickListener {
      onCardClicked(elementDataModel, element, it)
    }
  }

  /**
   * Only VIDEO cards record an autoplay click, but every click records a dynamic view event for
   * the element's id.
   */
  private fun onCardClicked(elementData: ElementDataModel, element: Element, view: View) {
    if (elementData.mediaType == MediaType.VIDEO) {
      RMApplication.sGlobalAnalyticsTracker.track(
        AnalyticsTracking.getAutoplayClick(
          element.id
        )
      )
    }

    RMApplication.sGlobalAnalyticsTracker.track(
      AnalyticsTracking.getElementDynamicView(
        "stweet",
        element.id
      )
    )
  }

  /**
   * Routes the tap to onReacted or onUnReacted depending on isReacted, logs the click with the
   * same flag, then plays the overshoot scale animation on the tapped view.
   */
  private fun notifyReaction(
    element: Element,
    view: View,
    isReacted: Boolean,
    reactionName: String,
  ) {
    if (isReacted) {
      onReactionListener.onReacted(element, reactionName)
    } else {
      onReactionListener.onUnReacted(element, reactionName)
    }

    RMApplication.sGlobalAnalyticsTracker.track(
      AnalyticsTracking.getReactionClick(
        reactionName,
        isReacted,
      )
    )

    AnimationTools.scaleOvershoot(view)
  }

  /**
   * Returns null without calling the SDK when the element has no tweet id; otherwise it suspends
   * until TweetLoadCallback resumes with the tweet or null.
   */
  private suspend fun fetchTweet(element: Element) = element.tweetId()?.let { id ->
    suspendCoroutine { continuation ->
      TweetUtils.loadTweet(id, TweetLoadCallback(continuation))
    }
  }

  // Removes the last URL found in the text
  private fun stripTrailingUrl(text: String): String {
    val webMatcher = Patterns.WEB_URL.matcher(text)
    val urlList: MutableList<String> = ArrayList()
    while (webMatcher.find()) {
      val tmpStr = webMatcher.group()
      urlList.add(tmpStr)
    }

    return if (urlList.size > 0) { text.replace(urlList[urlList.size - 1], "") } else { text }
  }
}
