/*
 * Adapts the Twitter SDK callback to a coroutine: the continuation resumes with the loaded tweet,
 * or with null on failure or an empty result.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.models.Tweet
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TweetLoadCallback(private val continuation: Continuation<Tweet?>) : Callback<Tweet?>() {
  /**
   * Failure resumes with null rather than an exception, so the awaiting caller only has to check
   * for null.
   */
  override fun failure(exception: TwitterException?) {
    continuation.resume(null)
  }

  override fun success(result: Result<Tweet?>?) {
    continuation.resume(result?.data)
  }
}
