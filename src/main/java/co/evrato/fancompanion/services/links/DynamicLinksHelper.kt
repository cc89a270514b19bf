/*
 * Builds a deep link that carries an in-app route and its query, turns it into a Firebase Dynamic
 * Links short link with social preview tags, and opens the Android share sheet with it. share and
 * participantShare assemble the route in different ways. Both fall back to a fixed web link when
 * no share link is given, then call createShortLink. That call is asynchronous: on success it
 * passes the short link to startShareIntent, and on failure it only logs, so no sheet appears.
 */
package co.evrato.fancompanion.services.links

import android.content.Context
import android.content.Intent
import android.net.Uri

import co.evrato.fancompanion.extensions.fixUrl
import co.evrato.mercury.MLog

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase

import java.net.URLEncoder

import uk.co.evrato.lvis.core.LViS

class DynamicLinksHelper(private val appContext: Context) {

  /**
   * Query parameter names: APP_URI carries the in-app route and SOURCE tags where the share came
   * from.
   */
  companion object {
    const val SOURCE = "source"
    const val APP_URI = "appUri"
  }

  fun share(
      titleText: String?,
      descriptionText: String?,
      image: String?,
      path: String?,
      elementId: String?,
      eventId: String?,
      shareLink: String?) {
    // The inner '=' and '&' are percent-encoded as %3D and %26, so the whole route stays a single
    // appUri value instead of splitting the outer query. A null path or id shows up as the text
    // null.
    val source = "${SOURCE}%3DappShare"
    val appUri = "/$path?" +
        "elementId%3D$elementId%26" +
        "eventId%3D$eventId%26" +
        "projectId%3D${LViS.getInstance().projectUuid}%26$source"

    val finalLink = if (shareLink.isNullOrEmpty())
      "https://www.streaming.example/watch-online/tv/show/7128307173688504112"
    else
      shareLink

    val uri = Uri.parse("$finalLink/?$APP_URI=$appUri")
    createShortLink(uri, titleText, descriptionText, image)
  }

  fun participantShare(shareId: String, titleText: String?, descriptionText: String?, image: String?, tabUri: String, shareLink: String? = null) {

    val source = "${SOURCE}%3DappShare"
    // shareId is URL-encoded so that its own reserved characters cannot break the nested query.
    val appUri = "${tabUri}?shareId%3D${URLEncoder.encode(shareId, "UTF-8")}%26$source"

    val finalLink = if (shareLink.isNullOrEmpty())
      "https://www.streaming.example/watch-online/tv/show/7128307173688504112"
    else
      shareLink

    // Drop trailing slashes before appending the app link query
    val newFinalLink = finalLink.dropLastWhile { c -> c == '/' }
    val uri = Uri.parse("$newFinalLink/?$APP_URI=$appUri")
    createShortLink(uri, titleText, descriptionText, image)
  }

  fun createShortLink(uri: Uri?, titleText: String?, descriptionText: String?, image: String?) {

    Firebase.dynamicLinks.shortLinkAsync {
      link = uri

      domainUriPrefix = "applinks:companion.example".replace("applinks:", "https://")

      androidParameters {
        build()
      }

      iosParameters("com.example.companion") {
        appStoreId = "YOUR_APP_STORE_ID"
      }

      socialMetaTagParameters {
        // Null or empty values leave the tag unset.
        if (titleText.isNullOrEmpty().not())
          title = titleText

        if (descriptionText.isNullOrEmpty().not())
          description = descriptionText

        if (!image.isNullOrEmpty())
          imageUrl = Uri.parse(image.fixUrl())
      }

    }.addOnSuccessListener { result ->
      startShareIntent(result.shortLink)
    }.addOnFailureListener { exception ->
      MLog.d("DynamicLinksHelper", exception.toString())
      FirebaseCrashlytics.getInstance().log("Unable to generate Firebase Dynamic share link")
    }
  }

  fun startShareIntent(shortLink: Uri?) {
    val intent = Intent()

    intent.type = "text/plain"
    intent.action = Intent.ACTION_SEND

    intent.putExtra(Intent.EXTRA_TEXT, shortLink.toString())

    val chooser = Intent.createChooser(intent, "Share")
    // appContext is not an Activity, and starting an activity from such a context needs a new
    // task.
    chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK

    appContext.startActivity(chooser)
  }
}
