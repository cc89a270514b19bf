package co.evrato.fancompanion.util

import java.net.URLEncoder

object EncodeHelper {

  /**
   * Percent-encodes text for a URL query value (UTF-8, a space as %20).
   */
  @JvmStatic
  fun applyPercentEncoding(text: String): String =
    URLEncoder.encode(text, "UTF-8").replace("+", "%20")
}
